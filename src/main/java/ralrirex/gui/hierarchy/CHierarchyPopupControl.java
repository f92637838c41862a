package ralrirex.gui.hierarchy;

import ralrirex.CMenuObject;
import ralrirex.CObjProp;
import ralrirex.IIDocSheet;
import ralrirex.business.hierarchy.CDimensionNode;
import ralrirex.business.hierarchy.CPopupModel;
import ralrirex.business.hierarchy.IIPopupEventProcessor;
import ralrirex.gui.CMenuPanel;
import ralrirex.gui.CMultiselectionPanel;

import java.awt.event.MouseEvent;

import ixleTo.COutParam;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.ui.CSystemButton;
import ixleTo.ui.IIDatatipPainter;
import ixleTo.ui.IITooltipManager;
import ixleTo.ui.events.CMouseClickEvent;
import ixleTo.ui.events.CMouseMoveEvent;
import ixleTo.ui.events.CMouseUpEvent;
import ixleTo.ui.events.IIMouseClickListener;
import ixleTo.ui.events.IIMouseUpListener;

/**
 * A CHierarchyPopupControl is a CPopupControl with a node tree view.
 *
 * A CHierarchyPopupControl
 * <ul>
 * <li>draws a hierarchy tree.
 * <li>may contain a CMultiselectionPanel to select multiple entries
 * </ul>
 *
 * @see CPopupControl
 * @see CMenuPopupControl
 */
public class CHierarchyPopupControl extends CPopupControl implements IIMouseUpListener {
	/**
	 * Constructor.
	 * 
	 */
	public CHierarchyPopupControl(IIDocSheet sheet, CPopupModel model, CMenuObject object, CMenuPanel menupanel, IITooltipManager tooltipManager, IIDatatipPainter datatipPainter) {
		// The base constructor must run first: m_model and the other inherited fields used below
		// are set by it.
		super(sheet, model, object, menupanel, tooltipManager, datatipPainter);

		// The multiselection panel starts hidden; the no-choice flag from the object properties
		// decides whether it gets a no-choice button.
		m_MultiselectionPanel = new CMultiselectionPanel(sheet.GetAppNet(), m_model.GetProp().IsShowNoChoiceButton(), tooltipManager, datatipPainter);
		m_MultiselectionPanel.SetVisible(false);

		// These asserts only run with assertions enabled; the listener registration below uses
		// both buttons without null checks.
		assert m_MultiselectionPanel.GetOKButton() != null;
		assert m_MultiselectionPanel.GetCancelButton() != null;

		//HIER KOMMEN DIE BUTTON LISTENER REIN
		//if button==OK
		COKButtonListener myOKButtonListener = new COKButtonListener(this);
		m_MultiselectionPanel.GetOKButton().AddMouseClickListener((IIMouseClickListener) myOKButtonListener);

		//if button==CANCEL
		CCancelButtonListener myCancelButtonListener = new CCancelButtonListener(this);
		m_MultiselectionPanel.GetCancelButton().AddMouseClickListener((IIMouseClickListener) myCancelButtonListener);

		// The NoChoice button is not always visible 
		CSystemButton noChoiceButton = m_MultiselectionPanel.GetNoChoiceButton();
		// The panel may have no no-choice button, and then no listener is attached.
		if (noChoiceButton != null) {
			//if button==NoChoiceButton
			CNoChoiceButtonListener myNoChoiceButtonListener = new CNoChoiceButtonListener(this);
			noChoiceButton.AddMouseClickListener((IIMouseClickListener) myNoChoiceButtonListener);
		}

		// Paint it in the popup background color.
		m_MultiselectionPanel.SetBackgroundColor(m_model.GetProp().GetPopupBackColor());
		// The control listens to its own mouse-up events; MouseUp below handles all clicks on
		// nodes.
		this.AddMouseUpListener(this);
	}

	/**
	 * This listeners calls OK button clicked
	 */
	private class COKButtonListener implements IIMouseClickListener {
		private CHierarchyPopupControl m_hierarchyPopupControl;

		public COKButtonListener(CHierarchyPopupControl hierarchyPopupControl) {
			m_hierarchyPopupControl = hierarchyPopupControl;
		}

		public void MouseClicked(CMouseClickEvent e) {
			// The click is ignored while OK is disabled; MouseUp disables it when a multiselection
			// click leaves zero nodes selected.
			if (m_hierarchyPopupControl.m_MultiselectionPanel.GetOKButton().IsEnable()) {
				//OK Button was clicked
				m_hierarchyPopupControl.RemovePopUpFromMainPanel();
				m_hierarchyPopupControl.m_model.ProcessEventForMultiSelection();
				m_hierarchyPopupControl.m_buttonControl.Focus();
			}
		}
	}
	
	/**
	 * This Listener calls onCancel
	 */
	private class CCancelButtonListener implements IIMouseClickListener {

		private CHierarchyPopupControl 	m_hierarchyPopupControl;
		
		public CCancelButtonListener(CHierarchyPopupControl hierarchyPopupControl) {
			m_hierarchyPopupControl = hierarchyPopupControl;
		}
		
		public void MouseClicked(CMouseClickEvent e) {
			// In multiselect mode loseFocus restores the temporary selection before hiding, so
			// Cancel discards the changes made in the popup.
			m_hierarchyPopupControl.loseFocus();
			IIPopupEventProcessor processor = m_hierarchyPopupControl.m_model.GetEventProcessor();
			// Without an event processor, Cancel only restores the selection and hides the popup.
			if (processor != null)
				processor.CancelPopup();
			// Dont allow key events to change the selection.
			m_hierarchyPopupControl.m_buttonControl.Focus();
		}		
	}
	
	/**
	 * This Listener calls(multiselect mode) the behavior of no choice button 
	 */
	private class CNoChoiceButtonListener implements IIMouseClickListener {

		private CHierarchyPopupControl 	m_hierarchyPopupControl;
		
		public CNoChoiceButtonListener(CHierarchyPopupControl hierarchyPopupControl) {
			m_hierarchyPopupControl = hierarchyPopupControl;
		}
		
		public void MouseClicked(CMouseClickEvent e) {
			// No choice from multiselection popup
			m_hierarchyPopupControl.m_model.DeSelectAllKnots();
			m_hierarchyPopupControl.m_model.ClearSelectionList();
			m_hierarchyPopupControl.m_model.ClearSelectedNodesTemp();

			m_hierarchyPopupControl.m_buttonControl.Invalidate();
			m_hierarchyPopupControl.Invalidate();
			
			// Dont allow key events to change the selection.
			m_hierarchyPopupControl.m_buttonControl.Focus();
		}
		
	}

	@Override
	public void loseFocus() {

		// Losing focus in multiselect mode discards pending changes. In single selection mode the
		// popup is only hidden.
		if (m_isMultiSelect) {
			// multiselect popup menu
			m_model.RestoreTemporarySelection(m_model.GetSelectedNodesTemp());
			// The selection has been changed back, thus invalidate.
			m_buttonControl.Invalidate();
		}
		//hiding popmenu
		RemovePopUpFromMainPanel();
	}

	/**
	 * When popup panel is hided then clean up multiselection panel, so this is removed fro mainpanel and assign null to objectview. And everything what is needed. 
	 * 
	 */
	private void RemovePopUpFromMainPanel() {
		SetVisible(false);
		// Just be sure.
		m_hasOpenOrCloseNode = false;

		// Open or close clicks in multiselect mode set this flag, so it is reset here and the next
		// popup starts without it.
		m_model.SetIgnoreSelectStates(false);
		m_buttonControl.Focus();	

		m_doc.RemovePopup();

		m_MultiselectionPanel.SetVisible(false);
		m_doc.GetAppNet().GetMainPanel().RemoveControl(m_MultiselectionPanel);	
		// The temporary copy is cleared here, so any restore from it must happen before this
		// method is called, as loseFocus does.
		m_model.ClearSelectedNodesTemp();
		m_doc.SetPopupObject(null, false);
		// A pending popup position reopens the menu there after cleanup. The field is cleared
		// before the reopen, so reaching this method again from the reopen does not reopen a
		// second time.
		if (m_popupPos != null) {
			CPoint pos = new CPoint(m_popupPos);
			m_popupPos = null;
			m_popupValid = false;
			m_model.GetDocument().GetMainPanel().ExecuteShowHierMenu(pos);
		}
	
	}

	@Override
	public void MouseMoved(CMouseMoveEvent mme) {

		// Box style (0) skips mouse-move handling; other styles use the base behavior.
		if (GetModel().GetProp().m_displayStyle != 0 /* not Box-style */)
			super.MouseMoved(mme);
	}
	
	@Override
	public void MouseUp(CMouseUpEvent mue) {
		// The bounds are in parent coordinates, but the event position is local. Zeroing X and Y
		// gives a local rectangle, and a release outside it is ignored.
		CRectangle bounds = GetBounds();
		bounds.SetX(0); // position is always 0 relative to dialog
		bounds.SetY(0); // position is always 0 relative to dialog				
		if (!(bounds.Contains(mue.GetPosition()))) {
			return;
		}
		CObjProp prop = m_model.GetProp();
		MouseEvent mouseEvent = mue.GetPlatformArguments();
		if (m_doc.IsEventHandlingOk()) {
			// With selection disabled, the click goes to the menu object as a mouse-down and no
			// node is touched.
			if (!prop.selectionEnabled) {
				m_object.MouseDown(mouseEvent, mouseEvent.getX(), mouseEvent.getY());
				return;
			}
			//setting flag, that popup is clicked
			m_clicked = true;
			CPoint curPos = new CPoint(mue.GetPosition());
			CPaintNode nod = GetView().GetPaintNodeByPos(curPos);
			// Separator rows swallow the click entirely, so it is not even forwarded to the menu
			// object.
			if (nod instanceof CTreePaintNode && nod.IsSeparator()) {
				// a separator line is not clickable
				return;
			}
			COutParam<CDimensionNode> node = new COutParam<CDimensionNode>();	
			COutParam<CRectangle> parent = new COutParam<CRectangle>();
			COutParam<Integer> position = new COutParam<Integer>();
			int typ = m_view.GetClickEventAndNode(curPos, node,parent,position);
			CDimensionNode nodeInfo = node.GetValue();//extract node from out param
			int pos = position.GetValue().intValue()+1;//indent is one based
			// spaceLinePos is zero based and pos is one based. For example, with spaceLinePos 3 a
			// click on row index 3 gives pos 4 and is skipped.
			if (prop.spaceLinePos+1 != pos) {//empty line is also counted
				switch (typ) {
					case 2:	//knot click
					    ClickedKnotFlag = true;
					    // This branch returns early, so multiselect knot clicks never set the
					    // document mouse-down position and never reach m_object.MouseDown.
					    if (m_isMultiSelect) {
					        // multiselect popup menu
					        if (m_model.ClickNodeByMultiSelectionMode(nodeInfo)) {
					        	//click knot and it was content, so show warning 
					        	if (m_model.GetSelectedNodesCount()==0) {
					        		m_MultiselectionPanel.GetOKButton().SetEnable(false);
					        		m_MultiselectionPanel.SetTooltipText(m_model.GetDocument().GetAppNet().GetRalrirexStrings().getMessageString(51543L));
					        	} else {
					        		m_MultiselectionPanel.GetOKButton().SetEnable(true);
					        		//hide warning message
					        		m_MultiselectionPanel.SetTooltipText("");		        		
					        	}
					            // The display must be refreshed. Selection changes.
					            Invalidate();
					            // After Selection State changed, repaint the dialog. 
					            // The ok and cancel button should be painted.
					            m_buttonControl.Invalidate();
					            //paint only own line
					            InvalidatePaintNodeRect(nod);
						    } 
					        // The flags must be reset here because the early return skips the code
					        // after the switch.
					        m_changeTopRow = true;
					        ClickedKnotFlag = false;
					        return;
					    } else  {
					        // popup menu
					        m_model.ClickNode(nodeInfo, pos, mue.IsShiftDown());
					        m_changeTopRow = true;
					        ClickedKnotFlag = false;
					    }
						break;
					case 3:	//open click
						m_hasOpenOrCloseNode = true;
						// In multiselect mode, open or close node is allowed, 
						// but the changes of ignore states prohibit the okButton from being enabled
						if (m_isMultiSelect) {
							// This flag stays set until RemovePopUpFromMainPanel clears it.
							m_model.SetIgnoreSelectStates(true);
							m_buttonControl.Invalidate();
						}
						m_model.OpenNode(nodeInfo, pos);
						break;
					case 4:	//close click
						m_hasOpenOrCloseNode = true;
						// In multiselect mode, open or close node is allowed, but the changes 
						// of ignore states prohibit the OK button.
						if (m_isMultiSelect) {
							m_model.SetIgnoreSelectStates(true);
							m_buttonControl.Invalidate();
						}
						m_model.CloseNode(nodeInfo, pos);
						break;
					case 5: // tooltip
						break;
				}
			}
			// This is the same spacer-row test as above, written as pos - 1. The mouse-down
			// position is converted to document coordinates by adding the object location and
			// FirstPos.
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
		// Only single selection closes on a click. The popup is removed and the document refreshed
		// before ProcessEvent runs.
		if (!m_isMultiSelect) {
			if (m_doc.IsEventHandlingOk() && 
					m_model.GetSelectedNodes().GetCount() > 0 &&
					m_model.IsSelectedContent()) {//something selected from popup what isn't node and wasn't called open or close node
					m_model.SetSelectedContent(false);// otherwise this methode is called two times, it so get sure that disabled now
					RemovePopUpFromMainPanel();
					m_doc.Refresh();
					m_doc.SetPopupObject(null, true);
					m_model.ProcessEvent(m_model.GetSelectedKnotPos());
			}
		}
	}
}
