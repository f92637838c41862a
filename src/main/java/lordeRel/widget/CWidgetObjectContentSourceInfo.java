package lordeRel.widget;

import ixleTo.util.CStringTools;

public class CWidgetObjectContentSourceInfo extends CWidgetSourceInfoBase
{
	public CWidgetObjectContentSourceInfo(String application, String document, int objectID)
	{
		super(application, document);
		
		assert objectID > 0;
		
		m_objectID = objectID;
	}
	
	public int GetObjectID()
	{
		return m_objectID;
	}
	
	@Override
	protected String GetRootNodeName()
	{
		return "widgetSource";
	}
	
	@Override
	protected String GetActionParametersElementsString()
	{
		return "<objectId>" + CStringTools.StringFromInt(m_objectID)  + "</objectId>";
	}

	private int  m_objectID = 0;
}
