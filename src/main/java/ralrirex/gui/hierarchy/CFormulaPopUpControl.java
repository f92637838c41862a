/*
 * Cascading popup menu over a hierarchy: each control shows one level of nodes, and hovering a
 * node that has children (or pressing Right) creates a child control beside it, forming a chain
 * linked through m_parentControl and m_childControl. A mouse release on a leaf passes the click to
 * the CFormulaPopupModel, and once the model reports selected content the whole chain is hidden
 * and the model sends its reply. The arrow keys, Enter and Escape drive the same paths as the
 * mouse: they move the hot-tracked row, open or close levels, synthesize a mouse up, or cancel.
 * SetSizeAndPosition first measures the free area of the document, then sizes the popup from its
 * hierarchy rows and columns, then picks a side to open on.
 */
package ralrirex.gui.hierarchy;

import ralrirex.CApplications;
import ralrirex.CClientApplet;
import ralrirex.CConstants;
import ralrirex.CDocSheet;
import ralrirex.CFrameFormat;
import ralrirex.CObjProp;
import ralrirex.IIDocSheet;
import ralrirex.business.hierarchy.CDimensionNode;
import ralrirex.business.hierarchy.CFormulaPopupModel;
import ralrirex.business.hierarchy.CHierarchyNode;
import ralrirex.business.hierarchy.CPopupModel;
import ralrirex.gui.CBorderPainter;

import ixleTo.COutParam;
import ixleTo.drawing.CColor;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CSize;
import ixleTo.math.CMath;
import ixleTo.ui.CInsets;
import ixleTo.ui.IIBorderPainter;
import ixleTo.ui.IIDatatipPainter;
import ixleTo.ui.IITooltipManager;
import ixleTo.ui.events.CKeyDownEvent;
import ixleTo.ui.events.CMouseDownEvent;
import ixleTo.ui.events.CMouseHoverEvent;
import ixleTo.ui.events.CMouseUpEvent;
import ixleTo.ui.events.CScrollValueChangedEvent;
import ixleTo.ui.events.IIKeyDownListener;
import ixleTo.ui.events.IIMouseDownListener;
import ixleTo.ui.events.IIMouseHoverListener;
import ixleTo.ui.events.IIMouseUpListener;

/**
 * Registers itself in Init as its own hover, mouse-down, mouse-up and key listener, so all input
 * for one menu level arrives in the methods below; hover and selection state lives in the
 * inherited fields m_lastMouseActiveNode, m_lastMouseHoverNode and m_mouseState.
 */
public class CFormulaPopUpControl extends CPopupControl implements IIMouseHoverListener, IIMouseDownListener, IIMouseUpListener, IIKeyDownListener {

    /**************************************************************************
     * Inheritance methods
     **************************************************************************/

    @Override
    public void loseFocus() {

        // Hides only this level and detaches the popup from the main panel; other levels of the
        // chain are closed beforehand by callers, as the Escape key does through SendPopupCancel.
        this.SetVisible(false);
        this.GetModel().GetDocument().GetMainPanel().removePopup();
        this.GetModel().GetDocument().GetMainPanel().setPopupObject(null, false);

    }

    protected void Init() {
        SetView(new CFormulaPopUpView(GetModel(), this));
        m_formulaView = (CFormulaPopUpView) GetView();
        // The row count is read once, after the view exists, so ProcessArrowKey wraps with the
        // number of rows the view had when this control was built.
        m_nodeCount = m_formulaView.GetNumberOfRows();

        this.AddMouseHoverListener(this);
        this.AddMouseDownListener(this);
        this.AddMouseUpListener(this);
        this.AddKeyDownListener(this);
    }


    @Override
    public void RemoveAllChildControls() {
        // Walks down the child chain from the direct child, hiding each level and removing it from
        // the main panel; the document is invalidated only if at least one level was removed, and
        // focus returns here so key input continues on this level.
        boolean change = false;
        CFormulaPopUpControl theLastChild = this.m_childControl;
        while (theLastChild != null) {
            theLastChild.SetVisible(false);
            this.GetModel().GetDocument().GetMainPanel().RemoveControl(theLastChild);

            change = true;
            theLastChild = theLastChild.m_childControl;
        }
        if (change) m_doc.InvalidateDoc();
        // Only this level's link is cleared; the removed descendants keep their own m_childControl
        // links.
        this.m_childControl = null;
        this.Focus();
    }

    /**
     * All the control, which are above the actual, should be removed. 
     */
    protected void RemoveAllParentAndChildren() {
        // This level itself stays visible and registered; callers hide it separately, as MouseUp
        // does with SetVisible(false) and Escape does with loseFocus.
        CFormulaPopUpControl theTopLevelControl = this.m_parentControl;
        while (theTopLevelControl != null) {
            theTopLevelControl.SetVisible(false);
            this.GetModel().GetDocument().GetMainPanel().RemoveControl(theTopLevelControl);

            theTopLevelControl = theTopLevelControl.m_parentControl;
        }

        CFormulaPopUpControl theLastChild = this.m_childControl;
        while (theLastChild != null) {
            theLastChild.SetVisible(false);
            this.GetModel().GetDocument().GetMainPanel().RemoveControl(theLastChild);

            theLastChild = theLastChild.m_childControl;
        }

    }

    /**
     * p_keyCode is the row step: -1 for up, 1 for down, and 0 when a new child selects its first
     * row. With no active node the start is row 0 whatever the step.
     */
    protected void ProcessArrowKey(int p_keyCode) {
        int newRowNum = 0;

        // Find the new position

        if (m_lastMouseActiveNode != null) {
            m_lastMouseActiveNode.SetHotTracking(false);
            InvalidatePaintNodeRect(m_lastMouseActiveNode);
            newRowNum = m_lastMouseActiveNode.GetDisplayRow() + p_keyCode;
        }

        // Wraps around the ends: with 5 rows, stepping down from row 4 gives 5, which exceeds the
        // count and becomes 0; stepping up from row 0 gives -1, which becomes 4.
        if (newRowNum + 1 > m_nodeCount) newRowNum = 0;
        if (newRowNum < 0) newRowNum = m_nodeCount - 1;

        CFormulaPopUpNode node = m_formulaView.GetPaintNodeByRow(newRowNum);

        // A separator is passed over by taking one more step in the same direction with the same
        // wrapping; only one extra step is taken.
        if (node.IsSeparator()) {
            newRowNum = newRowNum + p_keyCode;

            if (newRowNum + 1 > m_nodeCount) newRowNum = 0;
            if (newRowNum < 0) newRowNum = m_nodeCount - 1;

            node = m_formulaView.GetPaintNodeByRow(newRowNum);
        }

        // Scroll positions below treat every row as having the height of the target row.
        int rowHeight = node.GetPaintRect().GetHeight();

        // Scroll

        if (this.GetVScrollBar().IsVisible()) {
            // a position of a current row
            int positionOfCurrentRow = m_formulaView.GetOriginPosition().GetY() + rowHeight * newRowNum;

            // The first row scrolls to the top. The last row sets the value to the maximum minus
            // the number of whole rows that fit, plus one: maximum 20, paint height 100 and row
            // height 20 give 20 - 5 + 1 = 16.
            if (newRowNum == 0) {
                this.GetVScrollBar().SetValue(0);
                this.Invalidate();
            } else if (newRowNum == m_nodeCount - 1) {
                int scrollTo = this.GetVScrollBar().GetMaximum() - this.GetPaintSize().GetHeight() / rowHeight;
                this.GetVScrollBar().SetValue(scrollTo + 1);
                this.Invalidate();
            } else if ((p_keyCode == 1 && (positionOfCurrentRow > this.GetPaintSize().GetHeight()))
                    || (p_keyCode == -1 && (positionOfCurrentRow < 0) && (this.GetVScrollBar().GetValue() > 0))) {
                // Otherwise the scroll moves by one in the key's direction only if the target row
                // lies below the visible height while moving down, or above the top while moving
                // up and the value is above zero; the row position is the origin's Y plus row
                // height times row index, so origin -40, height 20 and row 5 give 60.
                this.GetVScrollBar().SetSmallIncrement(rowHeight);
                this.GetVScrollBar().SetValue(this.GetVScrollBar().GetValue() + p_keyCode);
                this.Invalidate();
            }
        }

        // Set the Hot TrackIng

        node.SetHotTracking(true);
        // The new node becomes the active node that the next arrow key, Right or Enter starts
        // from.
        m_lastMouseActiveNode = node;
        InvalidatePaintNodeRect(node);

    }

    /**************************************************************************
     * CFormulaPopupControl methods
     **************************************************************************/

    public CFormulaPopUpControl(IIDocSheet p_docSheet, CPopupModel p_formulaPopupModel,
            IITooltipManager tooltipManager, IIDatatipPainter datatipPainter) {

        // The root level shows the data root of the first dimension, so the model's dimension list
        // must hold at least one entry; the model must also be a CFormulaPopupModel, because later
        // methods cast it.
        super(p_docSheet, p_formulaPopupModel, null, null, tooltipManager, datatipPainter);

        m_hierarchyNode = p_formulaPopupModel.GetDimensionList().At(0).GetDataRoot();
        m_isRootNode = true;

        Init();
    }

    public CFormulaPopUpControl(IIDocSheet p_docSheet, CPopupModel p_formulaPopupModel,
            CFormulaPopUpNode p_node, IITooltipManager tooltipManager, IIDatatipPainter datatipPainter) {

        super(p_docSheet, p_formulaPopupModel, null, null, tooltipManager, datatipPainter);

        m_isRootNode = false;

        // A child level shows the hierarchy node behind the paint node it was opened from;
        // CalculatePopupPosition reads m_paintNode for the parent row height.
        m_paintNode = p_node;
        m_hierarchyNode = m_paintNode.GetNode();

        Init();
    }

    public CHierarchyNode GetNode() {
        return m_hierarchyNode;
    }

    public CFormulaPopUpNode GetPaintNode() {
        return m_paintNode;
    }

    public boolean IsHierarchieRootNode() {
        return m_isRootNode;
    }

    /**
     * Convenience Method - Accessor for the member var
     * 
     * @return the property of this control's model
     */
    public CObjProp GetProp() {
        return GetModel().GetProp();
    }

    /**
     * Convenience Method - Accessor for the member var
     * 
     * @return the interactive query feature
     */
    public int GetInteractiveQuery() {
        // Casts the model, so this throws ClassCastException if the control was built with a
        // different CPopupModel.
        return ((CFormulaPopupModel) GetModel()).GetInteractiveQuery();
    }

    public void SetParentControl(CFormulaPopUpControl p_parentControl) {
        // Set by CreateChildControl on the new child; the root keeps null, which ends every upward
        // walk.
        m_parentControl = p_parentControl;
    }

    public void SetKeyhandled(boolean p_keyhandled) {
        this.m_keyhandled = p_keyhandled;
    }
    /**
     * Set after the keyboard opens a submenu; MouseHovered consumes and clears it on the next
     * hover event.
     */
    public void SetLockForMouseHover(boolean p_lockForMouseHover) {
        this.m_lockForMouseHover = p_lockForMouseHover;
    }

    public void SetKeyHandedForMenu(boolean p_handled) {
        // Sets the same key-handled flag on this level, every ancestor and every descendant, so
        // the whole open chain agrees on it.
        this.SetKeyhandled(p_handled);

        CFormulaPopUpControl theTopLevelControl = this.m_parentControl;
        while (theTopLevelControl != null) {
            theTopLevelControl.SetKeyhandled(p_handled);
            theTopLevelControl = theTopLevelControl.m_parentControl;
        }

        CFormulaPopUpControl theLastChild = this.m_childControl;
        while (theLastChild != null) {
            theLastChild.SetKeyhandled(p_handled);
            theLastChild = theLastChild.m_childControl;
        }
    }

    /**
     * @see IIMouseDownListener#MouseDown(CMouseDownEvent)
     */
    public void MouseDown(CMouseDownEvent p_event) {
        // Only records the press; the click is acted on in MouseUp.
        m_mouseState = TEMouseState.EPressed;
    }

    /**
     * @see IIMouseUpListener#MouseUp(CMouseUpEvent)
     */
    public void MouseUp(CMouseUpEvent p_event) {
        // The bounds are moved to 0,0 so the event position is tested as a position relative to
        // this control; a release outside the control is ignored.
        CRectangle rectangle = GetBounds();
        rectangle.SetX(0);
        rectangle.SetY(0);

        if (!rectangle.Contains(p_event.GetPosition())) return;

        CFormulaPopupModel theModel = (CFormulaPopupModel) this.GetModel();
        CObjProp prop = theModel.GetProp();
        CDocSheet docSheet = theModel.GetDocument();

        if (theModel.GetDocument().GetAppNet().IsEventHandlingOk(theModel.GetDocument())) {
            CPoint thePosition = new CPoint(p_event.GetPosition());

            CFormulaPopUpNode thePaintNode = null;

            CPaintNode node = GetView().GetPaintNodeByPos(thePosition);
            if (node instanceof CFormulaPopUpNode) {
                thePaintNode = (CFormulaPopUpNode) node;
            }

            // Releasing over a separator or over a node with children selects nothing; the state
            // returns to hover and any submenu opened on hover stays open.
            if (thePaintNode != null) {
                if (thePaintNode.IsSeparator()) {
                    m_mouseState = TEMouseState.EOnHover;
                    return;
                }

                if (thePaintNode.HasChild()) {
                    // nodes with children only open their submenu
                    m_mouseState = TEMouseState.EOnHover;
                    return;
                }
            }

            COutParam theNode = new COutParam<>();
            COutParam theClickLocation = new COutParam<>();
            COutParam theColNum = new COutParam<>();

            // GetClickEventAndNode fills the node, click location and column through the out
            // parameters and returns a location code; only code 2 leads to ClickNode. The column
            // is made one-based, so with spaceLinePos 3 a click in column index 3 becomes 4 and is
            // skipped as the special column.
            int theLocationParam = GetView().GetClickEventAndNode(thePosition, theNode, theClickLocation, theColNum);
            CDimensionNode theNodeClicked = (CDimensionNode) theNode.GetValue();
            int theColumnClicked = ((Integer) theColNum.GetValue()).intValue();
            theColumnClicked++;

            boolean specialBackground = ((prop.spaceLinePos + 1) == theColumnClicked);
            if (!specialBackground) {
                switch (theLocationParam) {
                    case 2:
                        // Perform the action for the clicked node
                        theModel.ClickNode(theNodeClicked, theColumnClicked, p_event.IsShiftDown());
                        break;
                }
            }
        }
        // The closing step runs even when the click block above was skipped, provided the document
        // allows event handling.
        if (!docSheet.IsEventHandlingOk()) return;

        // The selected-content flag is cleared first; then the other levels are removed, this
        // level is hidden, the document refreshed and the popup object cleared before the model
        // replies with the selected node's position from the top; an application state of 1 is
        // then reset to -1.
        if (theModel.GetSelectedNodes().GetCount() > 0 && theModel.IsSelectedContent()) {
            theModel.SetSelectedContent(false);

            // delete the parents and children
            this.RemoveAllParentAndChildren();
            this.SetVisible(false);
            docSheet.Refresh();
            docSheet.GetAppNet().GetMainPanel().setPopupObject(null, false);
            theModel.SendReply(theModel.GetSelectedNodePositionFromTop());
            docSheet.GetMainPanel().removePopup();
            if(docSheet.GetAppNet().GetState() == 1){
            	docSheet.GetAppNet().setState(-1);
            }
        }
    }

    /**************************************************************************
     * Key/Mouse Hover methods
     **************************************************************************/

    public void MouseHovered(CMouseHoverEvent p_event) {
        // A set lock swallows exactly one hover event and clears itself, so that hover does not
        // move the selection the keyboard just made. The paint node is cast without a type check;
        // a null result reaches HandleMouseHover, which ignores it.
        if (m_lockForMouseHover) m_lockForMouseHover = false;
        else {
            CPoint thePoint = p_event.GetPosition();

            CFormulaPopUpNode node = (CFormulaPopUpNode) m_view.GetPaintNodeByPos(thePoint);
            HandleMouseHover(node);
        }
    }

    public void KeyDown(CKeyDownEvent e) {
        CMouseUpEvent mouseEvent;

        // Only unhandled key-down events are processed, and each one is marked handled at the end
        // even if its key code matches none of the cases.
        if (e.IsKeyDown() && !e.GetHandled()) {
            switch (e.GetKeyValue()) {
                // Left closes this level and everything below it by asking the parent to remove
                // its children; on the root level, which has no parent, it does nothing.
                case 37: // left
                    if (m_parentControl != null) {
                        m_parentControl.RemoveAllChildControls();
                        m_parentControl.SetKeyHandedForMenu(true);
                    }
                    break;
                case 39: // right

                    // Something like a mouse hover: open the submenu of the active node
                    if (m_lastMouseActiveNode != null) {
                        CFormulaPopUpNode node = null;
                        if (m_lastMouseActiveNode instanceof CFormulaPopUpNode) {
                            node = (CFormulaPopUpNode) m_lastMouseActiveNode;
                        }
                        // The new child starts on its first row through ProcessArrowKey(0), which
                        // finds no active node there and picks row 0; its hover lock keeps the
                        // next hover from overriding that choice.
                        if (node != null && node.HasChild()) {
                            CFormulaPopUpControl theChildControl = this.CreateChildControl(node);
                            theChildControl.ProcessArrowKey(0);
                            theChildControl.SetLockForMouseHover(true);
                            theChildControl.SetKeyHandedForMenu(true);
                        }
                    }
                    break;
                case 38: // up
                    this.ProcessArrowKey(-1);
                    this.SetKeyHandedForMenu(true);
                    break;

                case 40: // down
                    this.ProcessArrowKey(1);
                    this.SetKeyHandedForMenu(true);
                    break;
                // Escape closes the ancestors and descendants and tells the model to cancel, then
                // loseFocus hides this level and detaches the popup.
                case 27: // escape
                    this.SendPopupCancel();
                    this.loseFocus();
                    break;
                case 10: // enter
                    // Something like a mouse click on the active node
                    if (m_lastMouseActiveNode != null) {
                        // Enter builds a mouse-up at the active node's paint rectangle, shifting Y
                        // by the view origin as ProcessArrowKey does for row positions, and runs
                        // it through MouseUp, so a leaf is clicked while a node with children is
                        // left alone.
                        mouseEvent = CMouseUpEvent.CreateCMouseUpEvent(this, m_lastMouseActiveNode.GetPaintRect()
                                .GetLocation().GetX(), m_lastMouseActiveNode.GetPaintRect().GetY()
                                + m_formulaView.GetOriginPosition().GetY());
                        this.MouseUp(mouseEvent);
                    }
                    break;
            }
            e.SetHandled(true); // when we use keys, we never want the model to get the key event, also
        }
    }

    public void ScrollValueChanged(CScrollValueChangedEvent e) {
        // Child levels were placed from this level's row positions before the scroll, so they are
        // removed before the base class applies the new value.
        this.RemoveAllChildControls();
        super.ScrollValueChanged(e);

    }

    /**************************************************************************
     * Private methods
     **************************************************************************/
    private void HandleMouseHover(CFormulaPopUpNode p_node) {
        // Hovering the same node again, a separator, or no node changes nothing, so moving within
        // one row does not rebuild its submenu.
        if (p_node == null || p_node == m_lastMouseHoverNode || p_node.IsSeparator()) return;

        // Any open submenu is closed for each newly hovered node, so a leaf leaves no submenu
        // open.
        RemoveAllChildControls();

        if (p_node.HasChild()) {
            // need new child
            if (p_node.GetChildControl() != null) {
                GetModel().GetDocument().GetMainPanel().RemoveControl(p_node.GetChildControl());
                p_node.SetChildControl(null);
            }
            CFormulaPopUpControl popupControl = CreateChildControl(p_node);
            if (m_doc.GetVerticalScrollVisible()) {
                popupControl.SetKeyHandedForMenu(true);
            }

            p_node.SetHotTracking(true);
            InvalidatePaintNodeRect(p_node);
            m_mouseState = TEMouseState.EOnHover;
            m_lastMouseActiveNode = p_node;
        }

        // Leaves are recorded as the last hovered node too, but they are not hot-tracked here and
        // do not become the active node the keyboard starts from.
        m_lastMouseHoverNode = p_node;
    }

    private CFormulaPopUpControl CreateChildControl(CFormulaPopUpNode p_node) {
        // Get some necessary information
        CDocSheet docSheet = GetModel().GetDocument();
        CFormulaPopupModel model = (CFormulaPopupModel) GetModel();
        CFormulaPopUpControl popupControl = new CFormulaPopUpControl(docSheet, model, p_node, GetTooltipManager(),
                GetDatatipPainter());

        // Punkt berechnen
        CPoint thePoint = GetPosition();
        CSize theSize = GetPaintSize();
        // The child overlaps this level's right edge by mc_overlapWidth and starts one pixel above
        // the node: with this level at (100, 50), width 200 and the node at y 40, x is 296 and the
        // y passed on is 89 before CalculateYPosByVerticalScroll adjusts it.
        int x = thePoint.GetX() + theSize.GetWidth() - CFormulaPopUpControl.mc_overlapWidth;
        int y = CalculateYPosByVerticalScroll(thePoint.GetY() + p_node.GetPosition().GetY() - CFormulaPopUpControl.mc_offsetHeight);
        
        // Tell design
        m_childControl = popupControl;
        popupControl.SetParentControl(this);

        // And inform the MainPanel under
        docSheet.GetAppNet().GetMainPanel().AddFormulaPopup(popupControl, x, y);

        // Set it on to make the cleaning easier
        p_node.SetChildControl(popupControl);
        // The node now references its submenu so HandleMouseHover can remove it later, and the
        // child is raised above the other controls.
        popupControl.BringToFront();
        return popupControl;
    }

    /** calculate the position of the popup, depending on its size*/
    private CRectangle CalculatePopupPosition(int x, int y, CSize popupSize, CSize availableSize) {
        // Coordinates are in document space: the visible area starts at the current horizontal and
        // vertical scroll values and spans availableSize. Four fit tests feed a fixed order of
        // choices, below-right, below-left, above-right, above-left, then fallbacks; every branch
        // keeps popupSize unchanged.
        CRectangle popupPosition = new CRectangle();

        boolean needSpaceRight = false;
        boolean needSpaceLeft = false;
        boolean needSpaceBelow = false;
        boolean needSpaceAbove = false;

        int parentRowHeight = 0;
        int parentScrollBarWidth = 0;
        int parentPopupWidth = 0;

        // The space below is reduced by the horizontal scroll bar height plus 4.
        int scBarheight =  GetHorizontalScrollBarHeight() + 4;

        //check position of parent
        if (m_parentControl != null) {
            // For a child level, the parent row height is its node's height plus one and the
            // parent width excludes the overlap; a root level keeps all three parent values at
            // zero.
            parentRowHeight = m_paintNode.GetPaintRect().GetHeight() + 1;

            parentPopupWidth =  m_parentControl.GetPaintSize().GetWidth() - mc_overlapWidth;

            if (m_parentControl.GetVScrollBar().IsVisible()) {
                parentScrollBarWidth = m_parentControl.GetVerticalScrollBarWidth();
            }
        }

        // Fit example: with available width 800, horizontal scroll 0, x 600 and popup width 150,
        // 800 + 0 - 600 = 200 exceeds 150, so the popup fits to the right; it fits to the left
        // only if x minus the scroll and the parent width exceeds 150.
        int horScrollbarValue = m_doc.GetHorizontalScrollValue();
        int verScrollbarValue = m_doc.GetVerticalScrollValue();

        //child fits to the right
        if (availableSize.GetWidth() + horScrollbarValue - x > popupSize.GetWidth()) needSpaceRight = true;

        //child fits below
        if (availableSize.GetHeight() + verScrollbarValue - y - scBarheight > popupSize.GetHeight()) needSpaceBelow = true;

        //child fits to the left
        if (x - horScrollbarValue - parentPopupWidth > popupSize.GetWidth()) needSpaceLeft = true;

        //child fits above
        if (y + parentRowHeight - verScrollbarValue > popupSize.GetHeight()) needSpaceAbove = true;

        //fits right and below: open to the right, downwards from y
        if (needSpaceBelow && needSpaceRight) {
            // Opening to the right shifts left by the parent's vertical scroll bar width when that
            // bar is visible.
            popupPosition = new CRectangle(x - parentScrollBarWidth, y, popupSize.GetWidth(), popupSize.GetHeight());
        }
        //fits left and below: open to the left, downwards from y
        else if (needSpaceBelow && needSpaceLeft) {
            // Opening to the left puts the child's right edge at x minus the parent width; with x
            // set as in CreateChildControl, that is the parent's left edge.
            popupPosition = new CRectangle(x - popupSize.GetWidth() - parentPopupWidth, y, popupSize.GetWidth(), popupSize
                    .GetHeight());
        }
        //fits right and above: open to the right, upwards from the parent row
        else if (needSpaceAbove && needSpaceRight) {
            // Opening upwards aligns the child's bottom with the bottom of the parent row: the top
            // is y minus the popup height plus the parent row height.
            popupPosition = new CRectangle(x - parentScrollBarWidth, y - popupSize.GetHeight() + parentRowHeight, popupSize.GetWidth(), 
            popupSize.GetHeight());
        }
        //fits left and above: open to the left, upwards from the parent row
        else if (needSpaceAbove && needSpaceLeft) {
            popupPosition = new CRectangle(x - popupSize.GetWidth() - parentPopupWidth, y - popupSize.GetHeight() + parentRowHeight,
                    popupSize.GetWidth(), popupSize.GetHeight());
        }

        //fits neither left nor right: align to the left side of the visible area
        else if (!needSpaceLeft && !needSpaceRight) {
            // When neither side fits, the child goes to the left edge of the visible area, opening
            // upwards but no higher than 7 below the top of the visible area.
            int top = CMath.Max(y - popupSize.GetHeight() + parentRowHeight, verScrollbarValue + 7);
            popupPosition = new CRectangle(horScrollbarValue, top, popupSize.GetWidth(), popupSize.GetHeight());
        }
        //fits neither above nor below: align to the top of the visible area
        else if (!needSpaceBelow && !needSpaceAbove) {

            // When the popup fits neither above nor below, its top is pinned 7 below the top of
            // the visible area and the side is chosen by the right-fit test.
            if (needSpaceRight)
            //enough space at the right side
            {
                popupPosition = new CRectangle(x - parentScrollBarWidth, verScrollbarValue + 7, popupSize.GetWidth(), popupSize
                        .GetHeight());

            } else {
                popupPosition = new CRectangle(x - popupSize.GetWidth() - parentPopupWidth, verScrollbarValue + 7,
                        popupSize.GetWidth(), popupSize.GetHeight());

            }
        }
        //not enough space
        else {
            popupPosition = new CRectangle(horScrollbarValue, verScrollbarValue + 7, popupSize.GetWidth(), popupSize
                    .GetHeight());
        }

        return popupPosition;

    }

    //calculates the popup size depending on the menu which is displayed and on the size of the workbook
    private CSize CalculatePopupSize(CFormulaPopupModel model, CDocSheet docSheet, CSize availableSize) {
        CSize popupSize = new CSize(0, 0);
        boolean overFlowHorizontal = false, overFlowVertical = false;
        IIBorderPainter theBorder = GetBorderPainter();
        CInsets inset = theBorder.GetInsets();

        CSize borderSize = new CSize(inset.GetRight(), inset.GetBottom());
        CPoint theActProp = new CPoint(0, 0);
        boolean lsTest = false;

        // Row and column counts are refreshed first, since the natural size below is derived from
        // them; theActProp is 0,0, so it adds nothing to the width.
        SetHierarchyRowsAndColumns();

        GetPopupProp().GetSize().SetWidth(CApplications.getRealSize(GetPopupProp().GetColWidthAt(0))
                * (GetModel().GetNumOfHierCols() - theActProp.GetX()) + theActProp.GetY());
        
        
        GetPopupProp().GetSize().SetHeight(CApplications.getRealSize(GetPopupProp().RowHeight) * model.GetNumOfHierRows());

        //popup does not fit horizontally in current workbook
        if (GetPopupProp().GetSize().GetWidth() + borderSize.GetWidth() > availableSize.GetWidth()) {
            popupSize.SetWidth(availableSize.GetWidth() - 14);
            overFlowHorizontal = true;
        } else {
            popupSize.SetWidth(GetPopupProp().GetSize().GetWidth() + borderSize.GetWidth());
        }

        //popup does not fit vertically in current workbook 
        if (GetPopupProp().GetSize().GetHeight() + borderSize.GetHeight() > availableSize.GetHeight()) {
            popupSize.SetHeight(availableSize.GetHeight() - 14);
            overFlowVertical = true;
        } else {
            popupSize.SetHeight(GetPopupProp().GetSize().GetHeight() + borderSize.GetHeight());
        }

        //only vertical overflow
        if (overFlowVertical && !overFlowHorizontal) {
            SetVerticalScrollBarEnabled(true);
            popupSize.SetWidth(popupSize.GetWidth() + GetVerticalScrollBarWidth());
        }

        //only horizontal overflow
        if (!overFlowVertical && overFlowHorizontal) {
            SetHorizontalScrollBarEnabled(true);
            popupSize.SetHeight(popupSize.GetHeight() + GetHorizontalScrollBarHeight());
        }

        //enlarge the popup properties to the popup size
        if (lsTest) {
            if (GetPopupProp().GetSize().GetHeight() < popupSize.GetHeight()) {
                GetPopupProp().GetSize().SetHeight(popupSize.GetHeight());
            }
            if (GetPopupProp().GetSize().GetWidth() < popupSize.GetWidth()) {
                GetPopupProp().GetSize().SetWidth(popupSize.GetWidth());
            }
        }

        //extra width for the popup
        popupSize.SetWidth(popupSize.GetWidth() + 15);
        
        // The document is laid out again after the popup properties were resized.
        docSheet.PerformLayout();

        return popupSize;
    }

    //calculates the size of the current workbook
    private CSize CalculateAvailableSize(CClientApplet clientApplet, CSize DocSize) {
        // Starts from the smaller of document and applet in each axis, then subtracts 30 for a
        // toolbar, 20 for a status bar, the title bar height, and the horizontal scroll bar height
        // plus 1; a 1000 by 700 document in a 900 by 600 applet with toolbar and status bar gives
        // 900 by 550.
        int width = 0, height = 0;

        //client applet size
        width = CMath.Min(DocSize.GetWidth(), (int) clientApplet.getSize().getWidth());
        height = CMath.Min(DocSize.GetHeight(), (int) clientApplet.getSize().getHeight());

        //set height of toolbar
        if (clientApplet.GetToolBarFlag()) {
            height = height - 30;
        }

        //height of status bar
        if (clientApplet.GetStatusBarFlag()) {
            height = height - 20;
        }

        //height of document title bar
        if (this.GetModel().GetDocument().getTitleBarEnabled()) {
            height = height - CConstants.TITLEBARHEIGHT;
        }

        //is horizontal scroll bar visible 
        if (m_doc.GetHorizontalScrollVisible()) {
            height = height - GetHorizontalScrollBarHeight() - 1;
        }

        //is vertical scroll bar visible 
        if (m_doc.GetVerticalScrollVisible()) {
            width = width - GetHorizontalScrollBarHeight() - 4;
        }

        return new CSize(width, height);
    }

    /**
     * @see ralrirex.gui.hierarchy.CPopupControl#SetBorderFormat()
     */
    public void SetBorderFormat() {
        IIBorderPainter border = new CBorderPainter();
        CFrameFormat theFrameFormat = GetPopupProp().MyFrameFormat;
        // The frame format object of the popup properties is changed in place before
        // CFrameFormat.GetFrame converts it, so the type stays changed for later readers.
        theFrameFormat.type = 5;
        border.SetFrameFormat(CFrameFormat.GetFrame(theFrameFormat));
        border.SetControlColor(this.GetModel().GetPopupBackgroundColor());
        border.SetBackgroundColor(new CColor(this.GetModel().GetDocument().GetDocColor()));
        SetBorderPainter(border);
    }
    

    
    /**
     * Set this popup's size and position.
     * Its larger dimension may be limited by the size of its parent app
     * 
     *  @param p_OriginX       x location from which this popup emerged
     *  @param p_OriginY       y location from which this popup emerged
     *  @param p_clientApplet  our app
     *  @return                    The modified size of this popup, and its
     *                             co-ordinates
     */
    public CRectangle SetSizeAndPosition(int p_OriginX, int p_OriginY, CClientApplet p_clientApplet) {
        // The steps must run in this order: the popup size depends on the available area, and the
        // position needs the final size. CalculatePopupSize also enables scroll bars and resizes
        // the popup properties, which SetScrollBarProperties receives after the bounds are set.
        CFormulaPopupModel model = (CFormulaPopupModel) GetModel();
        CDocSheet docSheet = model.GetDocument();
        

        CSize availableSize = CalculateAvailableSize(p_clientApplet, docSheet.GetDocSize());
        CSize popupSize = CalculatePopupSize(model, docSheet, availableSize);
        CRectangle popupPosition = CalculatePopupPosition(p_OriginX, p_OriginY, popupSize, availableSize);

        this.SetBounds(new CRectangle(popupPosition.GetX(), popupPosition.GetY(), popupPosition.GetWidth(), popupPosition.GetHeight()));
        this.Invalidate();

        // Adjust the vertical scrollbar of the popup to fit the size
        SetScrollBarProperties(model, super.GetPopupProp(), false);

        // Returns the same rectangle that was applied as bounds.
        return popupPosition;
    }

    /**
     * sends closing signal to server, deletes popup on client   
     */
    public void SendPopupCancel() {
        // Removes every other level of the chain but leaves this one visible; the caller hides it,
        // as the Escape key does through loseFocus.
        RemoveAllParentAndChildren();
        this.GetModel().GetDocument().Refresh();

        CFormulaPopupModel theModel = (CFormulaPopupModel) this.GetModel();
        theModel.SendPopupCancel();
    }


    /**************************************************************************
     * Members
     **************************************************************************/

    private final static int mc_overlapWidth = 4;
    /**
     * CreateChildControl places a child this many pixels above its node's top; mc_overlapWidth is
     * how far a child overlaps its parent's right edge and is also subtracted from the parent
     * width during placement.
     */
    private final static int mc_offsetHeight = 1;
    
    /**
     * Doubly linked chain of open levels: the root has no parent and the deepest open level has no
     * child; CreateChildControl sets both links.
     */
    private CFormulaPopUpControl m_parentControl;
    private CFormulaPopUpControl m_childControl;

    private CFormulaPopUpView m_formulaView;
    private CHierarchyNode m_hierarchyNode = null;
    private CFormulaPopUpNode m_paintNode = null;
    private boolean m_isRootNode;
    /**
     * Number of rows in the view when Init ran; it bounds the wrap-around in ProcessArrowKey.
     */
    private int m_nodeCount;
    private boolean m_lockForMouseHover = false;

}
