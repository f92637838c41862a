package ralrirex.gui.hierarchy;

import ralrirex.CMenuObject;
import ralrirex.CObjProp;
import ralrirex.IIDocSheet;
import ralrirex.business.hierarchy.CDimensionNode;
import ralrirex.business.hierarchy.CPopupModel;
import ralrirex.gui.CMenuPanel;
import ralrirex.gui.CMultiselectionPanel;

import java.awt.event.MouseEvent;

import ixleTo.COutParam;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.ui.IIDatatipPainter;
import ixleTo.ui.IITooltipManager;
import ixleTo.ui.events.CMouseClickEvent;
import ixleTo.ui.events.CMouseUpEvent;
import ixleTo.ui.events.IIMouseClickListener;
import ixleTo.ui.events.IIMouseUpListener;

/**
 * A CMenuPopupControl is a CPopupControl with a node tree view, that
 * participates in a menu system.
 *
 * A CMenuPopupControl
 * <ul>
 * <li>draws a hierarchy tree.
 * <li>may contain a CMultiselectionPanel to select multiple entries
 * </ul>
 *
 * @see CPopupControl
 * @see CHierarchyPopupControl
 */
public class CMenuPopupControl extends CPopupControl implements IIMouseUpListener  {
	/**
	 * Constructor.
	 */
	public CMenuPopupControl(IIDocSheet sheet, CPopupModel model, CMenuObject object, CMenuPanel menupanel, IITooltipManager tooltipManager, IIDatatipPainter datatipPainter) {
		super(sheet, model, object, menupanel, tooltipManager, datatipPainter);
		// This panel gets no no-choice listener and no popup background color.
		m_MultiselectionPanel = new CMultiselectionPanel(sheet.GetAppNet(), m_model.GetProp().IsShowNoChoiceButton(), tooltipManager, datatipPainter);
		m_MultiselectionPanel.SetVisible(false);
		//hier kommen die Button Listeners rein
		//if button==OK
		COKButtonListener myOKButtonListener = new COKButtonListener(this);
		m_MultiselectionPanel.GetOKButton().AddMouseClickListener((IIMouseClickListener) myOKButtonListener);
		//if button==CANCEL
		CCancelButtonListener myCancelButtonListener = new CCancelButtonListener(this);
		m_MultiselectionPanel.GetCancelButton().AddMouseClickListener((IIMouseClickListener) myCancelButtonListener);
		
		this.AddMouseUpListener(this);
	}
	
	/**
	 * Listener of the OK button.
	 */
	private class COKButtonListener implements IIMouseClickListener {

		private CMenuPopupControl 	m_menuPopupControl;
		
		public COKButtonListener(CMenuPopupControl menuPopupControl) {
			m_menuPopupControl = menuPopupControl;
		}
		
		/**
		 * OK keeps the current selection as it is. It only hides the popup and never calls
		 * ProcessEvent.
		 */
		public void MouseClicked(CMouseClickEvent e) {
			//OK Button was clicked
			m_menuPopupControl.m_buttonControl.Invalidate();
			m_menuPopupControl.RemovePopUpFromMainPanel();
		}		
	}
	
	private class CCancelButtonListener implements IIMouseClickListener {

		private CMenuPopupControl 	m_menuPopupControl;
		
		public CCancelButtonListener(CMenuPopupControl menuPopupControl) {
			m_menuPopupControl = menuPopupControl;
		}
		
		public void MouseClicked(CMouseClickEvent e) {
			//Cancel Button was clicked
			m_menuPopupControl.m_model.RestoreTemporarySelection(m_menuPopupControl.m_model.GetSelectedNodesTemp());
			m_menuPopupControl.RemovePopUpFromMainPanel();
		}		
	}

	@Override
	public void loseFocus() {

		if (m_isMultiSelect)
			m_model.RestoreTemporarySelection(m_model.GetSelectedNodesTemp());
		RemovePopUpFromMainPanel();	
		//hiding popmenu	
	}
	
	public void MouseUp(CMouseUpEvent mue) {
		CRectangle bounds = GetBounds();
		bounds.SetX(0); // position is always 0 relative to dialog
		bounds.SetY(0); // position is always 0 relative to dialog				
		// Bounds are zeroed to local coordinates; a release outside the control is ignored.
		if (!(bounds.Contains(mue.GetPosition()))) {
			return;
		}
		CObjProp prop = m_model.GetProp();
		MouseEvent mouseEvent = mue.GetPlatformArguments();
		if (m_doc.IsEventHandlingOk()) {
			if (!prop.selectionEnabled) {
				m_object.MouseDown(mouseEvent, mouseEvent.getX(), mouseEvent.getY());
				return;
			}
			m_clicked = true;
			CPoint curPos = new CPoint(mue.GetPosition());
			CPaintNode nod = GetView().GetPaintNodeByPos(curPos);
			// Any separator node ends handling here, and the click is not forwarded to the menu
			// object.
			if (nod!=null && nod.IsSeparator()) //line separator
				return;
			
			COutParam<CDimensionNode> node = new COutParam<CDimensionNode>();	
			COutParam<CRectangle> parent = new COutParam<CRectangle>();
			COutParam<Integer> position = new COutParam<Integer>();
			int typ = m_view.GetClickEventAndNode(curPos, node,parent,position);
			CDimensionNode nodeInfo = node.GetValue();//extract node from out param
			int pos = position.GetValue().intValue()+1;//indent is one based
			if (prop.spaceLinePos+1 != pos) {//empty line is also counted
	
				switch (typ) {
					// Only knot clicks act here: they select the node and repaint its own row.
					// Open and close clicks are ignored.
					case 2:
						//knot click
					    ClickedKnotFlag = true;
	                    //select node
						m_model.ClickNode(nodeInfo, pos, mue.IsShiftDown());
						InvalidatePaintNodeRect(nod);
                        m_changeTopRow = true;
                        ClickedKnotFlag = false;
						break;
					case 3:	//open click
						break;
					case 4:	//close click
						break;
					case 5: // tooltip
						break;
				}
			}
			if (m_model.GetProp().spaceLinePos != pos - 1) {
				// set document start position for Clicks on popups.
				m_doc.SetMouseDownPosition(mue.GetPosition().GetX()+prop.GetLocation().GetX()+FirstPos.GetX(),mue.GetPosition().GetY()+prop.GetLocation().GetY()+FirstPos.GetY()); 
	
			}

			m_object.MouseDown(mouseEvent, mouseEvent.getX(), mouseEvent.getY());
		} else {
			// tooltip mode has changed from popup to document -> this means
			//   that the mouse has pressed/hold/released on a visible tooltip
			if (m_object.GetApp().GetState() == 2 )
				m_doc.mouseDown(mouseEvent);
		}
		// ProcessEvent runs last, after the popup has been hidden, removed and the document
		// refreshed.
		if (!m_isMultiSelect) {
			if (m_doc.IsEventHandlingOk() && 
					m_model.GetSelectedNodes().GetCount() > 0 &&
					m_model.IsSelectedContent()) {
					//something selected from popup what isn't node and wasn't called open or close node
					m_model.SetSelectedContent(false);//otherwise this methode is called two times, it so get sure that disabled now
					this.SetVisible(false);
					m_doc.Refresh();
					m_doc.SetPopupObject(null, true);
					RemovePopUpFromMainPanel();
					m_model.ProcessEvent(m_model.GetSelectedKnotPos());
			}
		}
	}

	/**
	 * when popup panel is hided then clean up multiselection panel, so this is removed fro mainpanel and assign null to objectview. And everything what is needed. 
	 * 
	 */
	private void RemovePopUpFromMainPanel() {
		// Unlike the hierarchy popup, a pending popup position is discarded rather than reopened.
		SetVisible(false);
		m_buttonControl.Focus();	
			
		m_doc.RemovePopup();
		
		m_MultiselectionPanel.SetVisible(false);
		m_doc.GetAppNet().GetMainPanel().RemoveControl(m_MultiselectionPanel);	
		m_model.ClearSelectedNodesTemp();
		
		m_doc.SetPopupObject(null, false);
		if (m_popupPos != null) {
			m_popupPos = null;
			m_popupValid = false;
		}
	}
}
