/*
 * Object wrapper that joins a hierarchy model to its hierarchy control on a document sheet. The
 * model supplies properties and event definitions and does validation. The control does painting,
 * scrolling, visibility and drag and drop. SetControl and SetModel must be called before
 * properties are set or the object is painted, scrolled or validated, because those calls go
 * straight to the two fields.
 */
package ralrirex;

import ralrirex.business.CDeSerializeInvoker;
import ralrirex.business.hierarchy.CHierarchyModel;
import ralrirex.gui.hierarchy.CHierarchyControl;

import java.awt.Graphics;

import javax.swing.JComponent;

import ixleTo.drawing.CGraphics;
import ixleTo.ui.CControl;
import ixleTo.ui.dnd.CDragAndDropHandler;
import ixleTo.util.CStringTools;

public class CHierObject extends CObject
{
	
	/**
	 * Assigns neither doc nor app, unlike the sheet constructor.
	 */
	public CHierObject()
	{
	}
	
	public CHierObject(CDocSheet doc)
	{
		super();
		this.doc = doc;
		this.app = doc.GetAppNet();
	}

	public void SetControl(CHierarchyControl ctrl)
	{
		m_control = ctrl;
		// A new drag-and-drop handler is made each time a control is set, with the control passed
		// as both arguments.
		m_dragDropHandler = new CDragAndDropHandler(m_control, m_control);
	}
	
	public void SetModel(CHierarchyModel model)
	{
		m_model = model;
	}
	
	@Override
	public boolean isEventDefined(int eventKind)
	{
		return m_model.IsEventDefined(eventKind);
	}
	
	public void ValidateProp(boolean fLock, boolean fScrollbars)
	{
		// The model validates its properties before the base class does. The hand cursor is
		// switched on only when the app allows it, event 2 is defined and selection is enabled. It
		// is never switched off here.
		m_model.ValidateProp(fLock, fScrollbars);
		super.ValidateProp(fLock, fScrollbars);
		
		// Hand-Cursor nur bei definiertem Ereignis 2 und aktivierter Auswahl
		if ( app.IsHandCursorOnObjectWithEvent() && 
			 isEventDefined(2) &&
			 Prop.selectionEnabled )
		{
			m_model.SetIsHandCursor(true);
		}
	}


	public void ValidateCont(boolean fLock, boolean fScrollbars) 
	{
		m_model.ValidateCont(fLock, fScrollbars);		
	}


	public void InvalidateObjectCont()
	{
		// Only marks the content invalid; the control is repainted at once only while the main
		// panel is printing.
		Cont.SetValid(false);
		if(app.GetMainPanel().IsPrinting())	m_control.Invalidate();
	}

	public void InvalidateObjectProp()
	{
		Prop.SetValid( false );
		if(app.GetMainPanel().IsPrinting())	m_control.Invalidate();
	}

	
	public void DeSerializeCont(CIODeSerializer serializer, CIOReadNode contentNode)
	{
		// The model reads the node through an invoker run by InvokeAndWait on the control, so this
		// call returns only after the content has been decoded.
		CDeSerializeInvoker invoker = new CDeSerializeInvoker(m_model, contentNode);
		m_control.InvokeAndWait(invoker);
	}
	
	public void UpdateVertScrollMax()
	{
		// Sets the offset flag only when the horizontal scroll bar is visible; nothing here clears
		// it.
		if (m_control.GetHScrollBar().IsVisible())
		{
			m_vertScrollOffset = true;
		}
	}

	@Override
	public void bufferPaint(Graphics g)
	{
		m_control.BufferPaint(new CGraphics(g, app.GetTextrenderingHint()));
	}

	public int GetVPos()
	{
		return m_control.GetVPos();
	}

	public void SetVPos(int pos)
	{
		m_control.SetVPos(pos);
	}

	public int GetHPos()
	{
		return m_control.GetHPos();
	}

	public void SetHPos(int pos)
	{
		m_control.SetHPos(pos);
	}

	public CObjProp GetProp()
	{
		// Properties are read from the model.
		return m_model.GetProp();
	}

	public boolean IsVScrollBarVisible()
	{
		return m_control.IsVerticalScrollBarEnabled() && 
			   m_control.GetVScrollBar() != null  && 
			   m_control.GetVScrollBar().IsVisible();
	}


	public boolean IsHScrollBarVisible()
	{
		return m_control.IsHorizontalScrollBarEnabled() && 
			   m_control.GetHScrollBar() != null  && 
			   m_control.GetHScrollBar().IsVisible();
	}

	
	protected boolean HasHoriScrollBar()
	{
		if ( m_control.GetHScrollBar() != null )
			return IsHScrollBarVisible();
		return false;

	}

	public void keepVLast()
	{
		// keepVLast and keepHLast take a snapshot of the current scroll positions, which GetVLastD
		// and GetHLastD return until the next snapshot; both start at 0.
		m_vLast = GetVPos();
	}

	public void keepHLast()
	{
		m_hLast = GetHPos();
	}

	public int GetHLastD()
	{
		return m_hLast;
	}

	public int GetVLastD()
	{
		return m_vLast;
	}
	
	public void Show()
	{
		m_control.SetVisible(true);
	}
	
	public void Hide()
	{
		m_control.SetVisible(false);
	}
	
	public JComponent GetControl()
	{
		return m_control.GetPlatformControl();
	}
	
	public CControl GetControler()
	{
		return m_control;
	}
	
	public void InvalidateControl()
	{
		m_control.Invalidate();
	}
	
	public void HideControl()
	{
		m_control.Hide();
	}
	
	public boolean IsVisible()
	{
		return m_control.IsVisible();
	}

	@Override
	public void directPaint(Graphics g) 
	{
		m_control.BufferPaintWithoutScrollBorder(new CGraphics(g, app.GetTextrenderingHint()));		
	}

	@Override
	public void SetProp(CObjProp prop)
	{
		// The control must exist first, because its name is set from the properties: ObjectName,
		// or the ID as text when the name is null or empty, so ID 42 gives the name "42".
		assert(m_control != null);
		super.SetProp(prop);
		if (!CStringTools.IsNullOrEmpty(prop.ObjectName))
		{
			m_control.SetControlName(prop.ObjectName);
		} else
		{
			m_control.SetControlName(CStringTools.StringFromInt(prop.ID));
		}
	}

	@Override
	public boolean ApplySizeAndLocation()
	{
		// Base sizing runs first; the scroll bars are then set up from the model and the current
		// properties.
		boolean result = super.ApplySizeAndLocation();
		m_control.SetScrollBarProperties(m_model, GetProp(), true);
		return result;
	}
	
	@Override
	public void setOpaque(boolean isOpaque)
	{
		// Does nothing when no control has been set yet.
		if (m_control != null){
			GetControl().setOpaque(isOpaque);
		}
	}
	
	private static final long serialVersionUID = -5021934792636241323L;	
	
	/**
	 * Paint, scroll and visibility calls use these fields directly.
	 */
	CHierarchyControl m_control;
	CHierarchyModel   m_model;
	int m_hLast = 0;
	int m_vLast = 0;
	
}
