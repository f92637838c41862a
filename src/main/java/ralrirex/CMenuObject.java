/*
 * Ties a menu-style object to its popup model, its button panel and its popup control, and
 * forwards validation, painting, visibility and position calls to them. The constructor sets only
 * the document and the application. SetModel, SetControl and SetPopupControl must supply the rest
 * before most methods run, because those methods use the fields without null checks. keepLastEntry
 * records the current position and, for one base type, the text of the first selected item, which
 * GetLastEntry and GetLastPos later return.
 */
package ralrirex;

import ralrirex.business.CDeSerializeInvoker;
import ralrirex.business.hierarchy.CPopupModel;
import ralrirex.business.hierarchy.TESelectionMode;
import ralrirex.gui.CMenuPanel;
import ralrirex.gui.hierarchy.CPopupControl;

import java.awt.Graphics;

import javax.swing.JComponent;

import ixleTo.drawing.CGraphics;
import ixleTo.ui.dnd.CDragAndDropHandler;

public class CMenuObject extends CObject {

	private static final long serialVersionUID = -5021934792636241323L;
	private CPopupControl m_popupControl;	
	private CMenuPanel m_buttonControl;
	private CPopupModel m_model;

	/**
	 * Written only by keepLastEntry and left unchanged when there is no selection.
	 */
	private String m_lastEntry;
	private int m_lastPos;

	
	public CMenuObject(CDocSheet doc, CObjProp prop) {
		super();

		this.doc = doc;
		// The application is taken from the document, so doc must not be null.
		app = this.doc.GetAppNet();
	}
	
	public void ValidateProp(boolean validateProperties,	boolean validateContents) {
		
		// The model is validated before the base class.
		m_model.ValidateProp(validateProperties, validateContents);
		
		super.ValidateProp(validateProperties, validateContents);
	}
	
	public void ValidateCont(boolean validateProperties,	boolean validateContents) {
		// Only the model is validated here; the base class is not called.
		m_model.ValidateCont(validateProperties, validateContents);
	}
	
	public void bufferPaint (Graphics g)
	{		
		// Wraps the AWT Graphics with the application's text rendering hint before the panel
		// paints.
		m_buttonControl.BufferPaint(new CGraphics(g, app.GetTextrenderingHint()));
	}
	
	public void SetClickEvent(boolean val) {
		m_popupControl.SetClickEvent(val);
	}
	
	
	public CObjProp GetProp() {
		return m_model.GetProp();
	}
	
	public CObjProp GetPopupProp() {
		// Returns null until a popup control has been set.
		if(m_popupControl != null) {
		return m_popupControl.GetPopupProp();
		}
		
		return null;
	}
	
	public void DeSerializeCont(CIODeSerializer serializer, CIOReadNode node) {
		// deserialize the model on the control's thread
		CDeSerializeInvoker invoker = new CDeSerializeInvoker(m_model, node);
		m_buttonControl.InvokeAndWait(invoker);
	}
	
	public CPopupControl GetPopupControl() {
		return m_popupControl;
	}
	
	public CMenuPanel GetMenuPanel() {
		return m_buttonControl;
	}
	
	public void SetPopupSelectionMode() {
		// Selection modes other than EMulti and ESingle leave the popup's setting unchanged.
		if(Prop.GetSelectionMode() == TESelectionMode.EMulti) {
			m_popupControl.SetIsMultiSelect(true);
		} else if(Prop.GetSelectionMode() == TESelectionMode.ESingle) {
			m_popupControl.SetIsMultiSelect(false);
		}
	}
	
	public void SetControl(CMenuPanel control) {
		m_buttonControl = control;
		
		// Each new panel also gets a new drag-and-drop handler, which takes the panel in both of
		// its arguments.
		this.m_dragDropHandler = new CDragAndDropHandler(m_buttonControl, m_buttonControl);
		}
	
	public JComponent GetControl() {
		return m_buttonControl.GetPlatformControl();
	}
	
	public void  SetPopupControl(CPopupControl control){
		m_popupControl = control;
	}
	
	public CPopupModel GetModel() {
		return m_model;
	}
	
	public CClientApplet GetApp()
	{
		return app;
	}
	
	public void SetModel(CPopupModel model) {
		m_model = model;
	}
	
	public void keepLastEntry() {
			// The position is recorded for every base type. For 196611 the first selected node's
			// item text is also kept when at least one node is selected; otherwise the previous
			// entry stays.
			switch (Prop.BaseType){
		case 196611:
			if(m_model.GetSelectedNodes() != null)
			{
			if (m_model.GetSelectedNodes().GetCount() > 0)
				m_lastEntry = m_model.GetSelectedNodes().At(0).GetNode().GetItem().toString();
			}
			m_lastPos = Prop.ySetting;
		
			break;
		default:
			m_lastPos = Prop.ySetting;
			break;
			}
	}
	
	public String GetLastEntry() {
		return m_lastEntry;
	}
	
	public int GetLastPos() {
		return m_lastPos;
	}
	
	public boolean incPosition() {
		return m_popupControl.IncPosition();
	}
	
	public void setDefaultPosition() {
		m_popupControl.SetDefaultPosition();
	}
	
	public void InvalidateControl() {
		m_buttonControl.Invalidate();
		
		m_popupControl.Invalidate();
	}
	
	public void HideControl() {
		m_buttonControl.Hide();
	}
	
	public boolean IsVisible() {
		return m_buttonControl.IsVisible();
	}
	
	public String GetSelectedContentAsString() {
		return this.m_model.GetSelectionAsString();
	}
	
	public void directPaint(Graphics g)
	{  
		// Paints like bufferPaint but through the panel's variant without the scroll border.
		m_buttonControl.BufferPaintWithoutScrollBorder (new CGraphics(g, app.GetTextrenderingHint()));
	}

	public void setOpaque(boolean set) {
		// Does nothing until a panel has been set.
		if(m_buttonControl!=null)
			this.GetControl().setOpaque(set);
	}

	public boolean ApplySizeAndLocation()
	{
		boolean sizeChanged;
		
		sizeChanged = super.ApplySizeAndLocation();
		
		// The drop-down symbol is moved on every call, but the popup loses focus only when the
		// base class reports a size change while the popup is visible.
		m_buttonControl.CalculateDropDownSymbolPosition();
		
		if (sizeChanged && m_popupControl.IsVisible())
		{
			this.m_popupControl.loseFocus();
		}
		
		return sizeChanged;
	}

}
