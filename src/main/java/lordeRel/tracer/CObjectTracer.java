package lordeRel.tracer;

import ixleTo.tracer.CTraceManager;
import ixleTo.tracer.IIObjectTracer;
import ixleTo.ui.CControl;
import ixleTo.util.CStringTools;

public class CObjectTracer implements IIObjectTracer
{
	// Construction
	//		
	public CObjectTracer(int objectID, CControl objectControl)
	{
		m_objectID = objectID;
		m_objectControl = objectControl;
		m_typeString = objectControl.GetTypeName();
	}

	// Interface implementation
	@Override
	public void TraceObjectPaintMessage()
	{
		String objectIDString = CStringTools.StringFromInt(m_objectID);
		CTraceManager.TraceMsg("OnPaint ID: " + objectIDString + " (" + m_typeString + ")");
	}
	@Override
	public void TraceMouseDownMessage()
	{
		String objectIDString = CStringTools.StringFromInt(m_objectID);
		CTraceManager.TraceMsg("MouseDown on ID: " + objectIDString + " (" + m_typeString + ")");
	}
	@Override
	public void TraceMouseUpMessage()
	{
		String objectIDString = CStringTools.StringFromInt(m_objectID);
		CTraceManager.TraceMsg("MouseUp on ID: " + objectIDString + " (" + m_typeString + ")");
	}
	
	// Data members
	//
	int m_objectID;
	CControl m_objectControl;
	String m_typeString;
}
