package ralrirex.gui.hierarchy;

import ralrirex.CApplications;
import ralrirex.CDocSheet;
import ralrirex.CDropEvent;
import ralrirex.CFrameFormat;
import ralrirex.CHierObject;
import ralrirex.CObjProp;
import ralrirex.CObject;
import ralrirex.CSelectNodeEvent;
import ralrirex.CSimpleButton;
import ralrirex.business.hierarchy.CDimensionNode;
import ralrirex.business.hierarchy.CHierarchyProperties;
import ralrirex.business.hierarchy.IIHierarchyModel;
import ralrirex.gui.CBorderPainter;
import ralrirex.gui.CImageBackgroundPainter;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import ixleTo.CNotImplementedException;
import ixleTo.COutParam;
import ixleTo.drawing.CColor;
import ixleTo.drawing.CFont;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CSize;
import ixleTo.math.CMath;
import ixleTo.ui.CScrollBar;
import ixleTo.ui.IIBorderPainter;
import ixleTo.ui.IIDatatipPainter;
import ixleTo.ui.IIScrollBar;
import ixleTo.ui.IITooltipManager;
import ixleTo.ui.TECursorType;
import ixleTo.ui.TEDatatipSizeMode;
import ixleTo.ui.dnd.CObjectRefData;
import ixleTo.ui.dnd.TEDataFlavor;
import ixleTo.ui.events.CDragDropEvent;
import ixleTo.ui.events.CDragEnterEvent;
import ixleTo.ui.events.CDragOverEvent;
import ixleTo.ui.events.CDragStartEvent;
import ixleTo.ui.events.CKeyDownEvent;
import ixleTo.ui.events.CMouseDownEvent;
import ixleTo.ui.events.CMouseEnterEvent;
import ixleTo.ui.events.CMouseLeaveEvent;
import ixleTo.ui.events.CMouseMoveEvent;
import ixleTo.ui.events.CMouseWheelEvent;
import ixleTo.ui.events.CScrollValueChangedEvent;
import ixleTo.ui.events.CScrollingEndedEvent;
import ixleTo.ui.events.IIDragDropEventListener;
import ixleTo.ui.events.IIDragStartListener;
import ixleTo.ui.events.IIKeyDownListener;
import ixleTo.ui.events.IIMouseDownListener;
import ixleTo.ui.events.IIMouseLeaveListener;
import ixleTo.ui.events.IIMouseMoveListener;
import ixleTo.ui.events.IIScrollingEndedListener;
import ixleTo.ui.events.TEDragDropEffect;

/**
 * Hierarchy control.
 */
public class CHierarchyControl extends CScrollableHierarchyControl implements IIMouseDownListener, IIScrollingEndedListener, IIMouseMoveListener, IIMouseLeaveListener, IIDragDropEventListener, IIDragStartListener, IIKeyDownListener
{

    /**
     * Constructs the platform control and initializes.
     * 
     * @param doc
     *            doc sheet
     * @param model
     *            hierachy model
     * @param obj
     *            hierarchy object
     * @param tooltipManager
     *            tooltip manager
     * @param datatipPainter
     *            datatip painter
     */
    public CHierarchyControl(CDocSheet doc, IIHierarchyModel model, CHierObject obj, IITooltipManager tooltipManager,
            IIDatatipPainter datatipPainter) {
        SetTextRenderHint(doc.GetAppNet().GetTextrenderingHint());
        m_doc = doc;
        m_model = model;
        m_object = obj;
        SetTooltipManager(tooltipManager);
        SetDatatipPainter(datatipPainter);

        SetBorderPainter(new CBorderPainter());

        SetBackgroundPainter(new CImageBackgroundPainter());

        AddMouseDownListener(this);

        AddMouseMoveListener(this);

        AddDragDropEventListener(this);
        AddMouseLeaveListener(this);
        SetAllowDrop(true);

        // Both bars report here; ScrollingEnded tells them apart by orientation.
        GetVScrollBar().AddScrollingEndedListener(this);
        GetHScrollBar().AddScrollingEndedListener(this);

        AddKeyDownListener(this);
    }

    /**
     * Resizes the hierarchy.
     */
    public void ResizeHierarchy() {

        // The column count has to reach the model before SetSize, because
        // AdjustControlSizeToContent reads it for the minimum width.
        m_model.SetNumberOfHierCols(m_view.GetNumberOfColumns());
        SetSize();
        m_model.UpdateDependingVertObjects();
    }

    /**
     * Sets the size of the control.
     */
    public void SetSize() {
        COutParam<Integer> squareWidth = new COutParam<Integer>();
        CSize newSize = DetermineNewSize(squareWidth);

        // When the doc does not allow adjusting now, the control is queued on the doc and the size
        // is applied later.
        if (m_doc.IsSizeAdjustToContentAllowed()) {
            AdjustControlSizeToContent(newSize);
        }
        else {
            // Report this hierarchy to be adjusted later on.
            m_doc.AddToListOfToAdjustHierarchies(this);
        }

        if (m_view != null) {
            m_model.SetNumberOfHierRows(m_view.GetNumberOfRows());
        }

        // An empty m_mySize never counts as equal, so the first sizing always goes on to set up
        // the scroll bars.
        boolean sizeIsEqual = !m_mySize.IsEmpty() && newSize.GetWidth() == m_mySize.GetWidth() && newSize.GetHeight() == m_mySize.GetHeight();

        // If the size is unchanged, or either dimension is zero or negative, both bars are hidden
        // and the content is not marked valid.
        if (sizeIsEqual || newSize.GetWidth() <= 0 || newSize.GetHeight() <= 0) {
            GetVScrollBar().SetVisible(false);
            GetHScrollBar().SetVisible(false);
        }
        else {
            SetScrollBarProperties(m_model, m_model.GetProp(), m_doc.GetAppNet().IsNetScrollBehavior());

            // Must run after SetScrollBarProperties, because the button placement depends on
            // whether the horizontal bar ended up visible.
            CheckObjectButton();

            if (m_model.GetProp().IsValid()) {
                m_model.SetContValid(true);
            }
        }
        Invalidate();
    }

    /**
     * Adjusts the size of the control to its content, if the object is set to adjust to content.
     * 
     * @param calculatedSize
     *            calculated size of the control
     */
    private void AdjustControlSizeToContent(CSize calculatedSize) {
        if (m_model.GetProp().IsAdjustToContent()) {
            // For this base type only the height follows the content; for every other type only
            // the width does.
            if (m_model.GetProp().BaseType == 83886083) {
                m_doc.AdjustObjectHeight(m_object, calculatedSize);
            }
            else {
                // get the Column-Width
                // (in porportion to
                // the size of the Column-Labels)

                // Support resize by the colmun-labels ...
                calculatedSize.SetWidth(CMath.Max(calculatedSize.GetWidth(), m_model.GetNumOfHierCols() * m_model.GetProp().GetColWidthAt(0) / 100));

                // Correct the size.
                m_doc.AdjustObjectWidth(m_object, calculatedSize);
            }
        }
    }

    /**
     * Adjust controls size to its original size.
     */
    public void AdjustControlToOriginalSize() {
        m_doc.AdjustObjectHeight(m_object, m_model.GetProp().GetOriginalSize());
        m_doc.AdjustObjectWidth(m_object, m_model.GetProp().GetOriginalSize());
    }

    /**
     * Calculates the scroll bar size correctly.
     * 
     * @return corrected size
     */
    public CSize CalculateScrollBarSize() {
        int width = 0;
        int height = 0;

        if (IsHorizontalScrollBarEnabled()) {
            if (GetHScrollBar().IsVisible()) {
                height = GetHorizontalScrollBarHeight();
            }
        }

        if (IsVerticalScrollBarEnabled()) {
            if (GetVScrollBar().IsVisible()) {
                width = GetVerticalScrollBarWidth();
            }
        }

        return new CSize(width, height);
    }

    /**
     * Gets the platform-correct control size.
     * 
     * @return size
     */
    @Override
    protected CSize GetCorrectControlSize() {
        return m_model.GetProp().GetSize();
    }

    /**
     * Moves the object button above the horizontal scroll bar while it is visible, otherwise restores the button's
     * original bounds.
     */
    private void CheckObjectButton() {
        if (GetHScrollBar().IsVisible()) {
            if (m_model.GetProp().ObjectButton != null) {
                CObject button = m_model.GetProp().ObjectButton;
                if (button instanceof CSimpleButton) {
                    CSimpleButton simpleButton = (CSimpleButton) button;
                    CRectangle controlRect = GetBounds();
                    int controlYSpace = controlRect.GetY() + controlRect.GetHeight();
                    Rectangle buttonRect = simpleButton.getBounds();

                    if (simpleButton.getLocation().y + buttonRect.height > controlYSpace) {
                        // A copy is saved because buttonRect is changed below and then handed to
                        // setBounds.
                        simpleButton.SetOriginBounds(new Rectangle(buttonRect.x, buttonRect.y, buttonRect.width, buttonRect.height));

                        // The button moves up by the bar height plus 1 plus half its own height.
                        // For example, a 17 pixel bar and a 20 pixel button move it up 17 + 1 + 10
                        // = 28.
                        buttonRect.y = buttonRect.y - (GetHScrollBar().GetHeight() + (1 + (buttonRect.height / 2)));
                        simpleButton.setBounds(buttonRect);
                    }
                }
            }

        }
        else {
            if (m_model.GetProp().ObjectButton != null) {
                CObject temp = m_model.GetProp().ObjectButton;
                if (temp instanceof CSimpleButton) {
                    CSimpleButton temp2 = (CSimpleButton) temp;
                    // Bounds are restored only if they were saved while the bar was visible.
                    if (temp2.GetOriginBounds() != null) {
                        temp2.setBounds(temp2.GetOriginBounds());
                    }

                }
            }
        }
    }

    /**
     * Selects a node in the Page
     * 
     * @param yNode
     *            Row of Node in treeview-hierarchy
     * @param visible
     *            toggle visible
     * @return <code>true</code> if the node was selected <code>false</code> if the node is not visible
     */
    @Override
    public boolean SelectKnotInd(int yNode, boolean visible) {
        boolean success = false;
        // yNode arrives 1-based; the view lookup is 0-based, and the model stores the 1-based
        // position again. If no node is at that row, the selection is left unchanged and false is
        // returned.
        yNode--;
        CDimensionNode node = m_view.GetNodeByRow(yNode, 1);
        if (node != null) {
            m_model.SetSelectedNode(node);
            m_model.SetSelectedKnotPos(yNode + 1);
            success = true;
        }

        return success;
    }

    /**
     * Performs the key selection.
     * 
     * @param kind
     *            key
     * @param isLeaderValue
     *            boolean
     */
    public void DoKeyselect(int kind, boolean isLeaderValue) {
        throw new CNotImplementedException("DoKeySelect is not yet implemented.");
    }

    /**
     * Lays out the component.
     */
    @Override
    public void PerformLayout() {
        int objectButtonUpOffset = 0;

        CObjProp oProp = m_model.GetProp();
        if (oProp.ObjectButton != null) {
            // The base layout must run first so the platform control size read next is the new
            // one.
            super.PerformLayout();
            CSize actualSize = new CSize(GetPlatformControl().getSize());
            // ObjectButton must be a CSimpleButton here, otherwise the cast throws.
            CSimpleButton sbtn = (CSimpleButton) oProp.ObjectButton;
            int buttonHeight = sbtn.GetProp().GetSize().GetHeight();
            int buttonWidth = sbtn.GetProp().GetSize().GetWidth();

            int x = sbtn.GetProp().GetLocation().GetX();

            int y = 0;

            if (oProp.MyFrameFormat.left == 1 && oProp.MyFrameFormat.type == 0) {
                x += 2;
            }

            // For frame types other than 11, the button sits 2 pixels above the control's bottom
            // edge. For type 11 it sits below the bottom frame width and 2 pixels further right.
            // For example, location y 100 and height 50 give y 148 in the first case.
            if (oProp.MyFrameFormat.type != 11) {
                y = oProp.GetLocation().GetY() + actualSize.GetHeight() - 2;
            }
            else {
                y = oProp.GetLocation().GetY() + actualSize.GetHeight() + oProp.MyFrameFormat.bottom;
                x += 2;
            }

            if (objectButtonUpOffset == 1) {
                y -= 7;
            }

            CRectangle pos = new CRectangle(x, y, buttonWidth, buttonHeight);
            m_doc.setObjectButtonLocation(sbtn, pos.GetPlatformRectangle());
        }
        else {
            super.PerformLayout();
        }
    }

    /**
     * Handles the mouse down events.
     * 
     * @param e
     *            Mouse-Event
     */
    @Override
    public void MouseDown(CMouseDownEvent e) {
        // Focus is taken first so later key presses, such as ESC, reach KeyDown.
        if (!this.HasFocus()) {
            Focus();
        }

        if (m_doc.GetAppNet().IsEventHandlingOk(m_doc) && m_doc.GetAppNet().GetPopupObject() == null) {

            if (!m_model.GetProp().selectionEnabled) {
                // Selection is disabled: only show the tooltip
                SetTooltipText(m_model.GetProp().GetObjectTooltip());

            }
            else {
                CPoint position = new CPoint(e.GetPosition());

                // The frame inset is removed so the hit test works in content coordinates.
                RemoveFrameOffsetFromPosition(position);

                COutParam<CDimensionNode> outNode = new COutParam<CDimensionNode>();
                COutParam<CRectangle> outParam = new COutParam<CRectangle>();
                COutParam<Integer> outRow = new COutParam<Integer>();

                int result = m_view.GetClickEventAndNode(position, outNode, outParam, outRow);
                CDimensionNode clickedNode = outNode.GetValue();
                // The view must fill outRow for every click; a null row cannot be unboxed to int.
                int row = outRow.GetValue();
                // The view row is 0-based; the model expects it 1-based.
                row += 1;

                // The hierarchy is resized and redrawn before the model is told about the click,
                // open or close.
                switch (result) {
                    case 2:

                        AfterClickResizeAndInvalidate();
                        // Shift or Control passes true, so the click adds to the selection instead
                        // of replacing it.
                        m_model.ClickNode(clickedNode, row, e.IsShiftDown() || e.IsControlDown());
                        break;

                    case 3:

                        AfterClickResizeAndInvalidate();
                        m_model.OpenNode(clickedNode, row);
                        break;

                    case 4:

                        AfterClickResizeAndInvalidate();
                        m_model.CloseNode(clickedNode, row);
                        break;

                    default:
                        // Any other result sends a select-node event with node "-1", but only when
                        // the model defines event 2.
                        if (m_model.IsEventDefined(2)) {
                            m_doc.doThreadProcessEvent(new CSelectNodeEvent(m_doc.GetAppNet().GetSessionID(), m_doc.getDocName(), m_model.GetProp().ID, false, "-1", 0, 0, false, m_doc.GetAppNet()));
                        }
                        break;
                }

                // The object's own handler always runs after the model handling, with the raw
                // platform coordinates, not the frame-corrected ones.
                m_object.MouseDown(e.GetPlatformArguments(), e.GetPlatformArguments().getX(), e.GetPlatformArguments().getY());

            }
        }
        else {
            // When event handling is not allowed, the press goes to the doc only in state 2 or
            // while a popup is open.
            if (m_doc.GetAppNet().GetState() == 2 || m_doc.GetAppNet().GetPopupObject() != null) {
                this.m_doc.mouseDown(e.GetPlatformArguments());
            }

        }
    }

    /**
     * Handles the mouse moved events.
     * 
     * @param event
     *            mouse moved event
     */
    @Override
    public void MouseMoved(CMouseMoveEvent event) {
        if (m_model.GetProp().GetShowDatatips()) {
            CheckAndShowDatatips(event);
        }
        // The same two conditions restore the default cursor in MouseLeave; keep them paired.
        if (m_doc.GetAppNet().IsHandCursorOnObjectWithEvent() && m_model.GetIsHandCursor()) {
            m_doc.GetAppNet().SetCurrentCursorProperty(TECursorType.EHand);
        }
    }

    /**
     * Starts a drag operation carrying a reference to this object.
     * 
     * @param event
     *            drag start event
     */
    @Override
    public void DragStart(CDragStartEvent event) {
        // The payload is "[<doc title>;OBJ<id>]". For example, doc title "Sales" and ID 12 give
        // "[Sales;OBJ12]".
        event.SetDataObject("[" + m_object.GetDoc().getDocTitle() + ";OBJ" + m_model.GetProp().ID + "]", TEDataFlavor.EObjectRef);
    }

    /* **************************************************************************************
     * CScrollableControl implementation
     * **************************************************************************************
     */

    /**
     * Updates the dependent objects after scrolling.
     * 
     * @param event
     *            token for scroll value
     */
    @Override
    public void ScrollValueChanged(CScrollValueChangedEvent event) {

        int state = m_doc.GetAppNet().GetState();
        // In states 1 and 6, a synthetic left-button press at 0,0 is sent to the doc before the
        // scroll is processed.
        if (state == 1 || state == 6) {
            java.awt.event.MouseEvent awtEvent = new java.awt.event.MouseEvent(m_doc, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 0, 0, 1, false, MouseEvent.BUTTON1);
            m_doc.mouseDown(awtEvent);
        }

        // The datatip is hidden because its position was computed for the old scroll offset.
        if (m_model.GetProp().GetShowDatatips()) {
            GetDatatipPainter().HideDatatip(this);
        }

        // The base class runs first so the positions read below are already the new ones.
        super.ScrollValueChanged(event);

        if (event.GetOrientation() == CScrollBar.TEScrollbarType.EVertical) {
            // Intermediate positions are reported with false; ScrollingEnded reports the final
            // position with true.
            m_object.setvScrollValueChanged(GetVerticalScrollPosInRows(), false);
        }
        else {
            m_object.sethScrollValueChanged(GetHorizontalScrollPosInCols(), false);
        }

        this.Invalidate();

        UpdateDependingObjectsForScroll();
    }

    /**
     * @param event
     *            the scrolling ended event
     */
    @Override
    public void ScrollingEnded(CScrollingEndedEvent event) {
        if (event.GetOrientation() == CScrollBar.TEScrollbarType.EHorizontal) {
            m_object.sethScrollValueChanged(GetHorizontalScrollPosInCols(), true);
        }
        else {
            m_object.setvScrollValueChanged(GetVerticalScrollPosInRows(), true);
        }

        this.Invalidate();

        UpdateDependingObjectsForScroll();
    }

    /**
     * @param event
     *            gives the current mouse wheel position
     */
    @Override
    public void MouseWheeled(CMouseWheelEvent event) {
        super.MouseWheeled(event);
        UpdateDependingObjectsForScroll();
        m_object.setvScrollValueChanged(GetVerticalScrollPosInRows(), true);
    }

    /**
     * Updates depending objects when scrolling has ended.
     */
    private void UpdateDependingObjectsForScroll() {
        // && binds tighter than ||, so this reads (horizontal bar visible and a horizontal change
        // pending) or (vertical bar visible and a vertical change pending). -1 means nothing
        // pending. Both values are reset after one redraw, so a single redraw serves both axes.
        if (GetHScrollBar().IsVisible() && m_object.gethScrollValueChanged() != -1 || GetVScrollBar().IsVisible() && m_object.getvScrollValueChanged() != -1) {
            m_object.drawDependingObjects();
            m_object.SetVScrollValueChanged(-1);
            m_object.SetHScrollValueChanged(-1);
        }
    }

    /**
     * Gives the mouse entered on this control.
     * 
     * @param event
     *            gives the current mouse entered
     */
    @Override
    public void MouseEntered(CMouseEnterEvent event) {
        if (m_doc.IsEventHandlingOk()) {
            m_object.HandleMouseEnter(event);
        }
    }

    /**
     * Gives the mouse leave from this control.
     * 
     * @param event
     *            gives the current mouse leave
     */
    @Override
    public void MouseLeave(CMouseLeaveEvent event) {
        if (m_doc.IsEventHandlingOk()) {
            m_object.HandleMouseExit(event);
        }

        if (m_doc.GetAppNet().IsHandCursorOnObjectWithEvent() && m_model.GetIsHandCursor()) {
            m_doc.GetAppNet().SetCurrentCursorProperty(m_doc.GetAppNet().GetAppDefaultCursor());
        }
    }

    /**
     * Gives the drag enter on this control.
     * 
     * @param event
     *            gives the current drag enter
     */
    @Override
    public void DragEnter(CDragEnterEvent event) {
        if (m_doc.IsEventHandlingOk()) {
            // DragOver uses the same rule: copy is offered only when the object defines event 14
            // and event handling is allowed.
            if (m_object.isEventDefined(14)) {
                event.SetEffect(TEDragDropEffect.EDragDropEffect_COPY);
            }
            else {
                event.SetEffect(TEDragDropEffect.EDragDropEffect_NONE);
            }
        }
        else {
            event.SetEffect(TEDragDropEffect.EDragDropEffect_NONE);
        }
    }

    /**
     * Gives the drag drop on this control.
     * 
     * @param event
     *            gives the current drag drop
     */
    @Override
    public void DragDrop(CDragDropEvent event) {
        if (m_doc.IsEventHandlingOk()) {
            event.SetEffect(TEDragDropEffect.EDragDropEffect_COPY);
            // Without an object reference in the data, no drop event is sent.
            CObjectRefData ptw = ((CObjectRefData) event.GetDataObject().GetData(TEDataFlavor.EObjectRef));
            if (ptw != null) {
                CPoint position = event.GetCoordinates();
                RemoveFrameOffsetFromPosition(position);

                // Get the node at the given position within the treeview.
                int row = 0;
                // A drop that hits no node is sent with row 0 and level 0.
                int level = 0;
                COutParam<CDimensionNode> outNode = new COutParam<CDimensionNode>();
                COutParam<CRectangle> outParam = new COutParam<CRectangle>();
                COutParam<Integer> outRow = new COutParam<Integer>();

                m_view.GetClickEventAndNode(position, outNode, outParam, outRow);
                CDimensionNode node = outNode.GetValue();

                if (node != null) {
                    row = outRow.GetValue();
                    level = node.GetNode().GetLevel();
                    if (!m_model.GetProp().IsShowRoot(node.GetZeroBasedDimension())) {
                        // Adjust row by one, because the root node is not
                        // counted.
                        row++;
                    }
                }

                // Create the event with the given row position and level.
                CDropEvent dropEvent;
                dropEvent = new CDropEvent(m_doc.GetAppNet().GetSessionID(), m_doc.GetDocName(), m_model.GetProp().ID, false, ptw.toString(), level, row,
                        null, m_doc.GetAppNet());
                m_doc.doThreadProcessEvent(dropEvent);
            }
        }
        else {
            event.SetEffect(TEDragDropEffect.EDragDropEffect_NONE);
        }
    }

    /**
     * Gives the drag over on this control.
     * 
     * @param event
     *            gives the current drag over
     */
    @Override
    public void DragOver(CDragOverEvent event) {
        if (m_doc.IsEventHandlingOk()) {
            if (m_object.isEventDefined(14)) {
                event.SetEffect(TEDragDropEffect.EDragDropEffect_COPY);
            }
            else {
                event.SetEffect(TEDragDropEffect.EDragDropEffect_NONE);
            }
        }
        else {
            event.SetEffect(TEDragDropEffect.EDragDropEffect_NONE);
        }
    }

    /**
     * @param event
     *            gives the current key down
     */
    @Override
    public void KeyDown(CKeyDownEvent event) {
        if (event.IsKeyDown()) {
            if (!event.GetHandled()) {
                switch (event.GetKeyValue()) {

                    // In case of the ESC-Key, the object responds to.
                    case 27:
                        m_doc.GetAppNet().HandleEscape();
                        break;
                    default:
                        // do nothing.
                        break;
                }
            }
        }
    }

    /**
     * Gets the vpos.
     * 
     * @return the vpos
     */
    public int GetVPos() {
        if (GetVScrollBar() != null) {
            return GetVerticalScrollPosInRows();
        }
        return 0;
    }

    /**
     * Sets the vpos.
     * 
     * @param vpos
     *            the new vpos
     */
    public void SetVPos(int vpos) {
        // the needed values are calculated from the position ...
        SetVerticalScrollPosByRow(vpos);
    }

    /**
     * Gets the hpos.
     * 
     * @return the hpos
     */
    public int GetHPos() {
        if (GetHScrollBar() != null) {
            return GetHorizontalScrollPosInCols();
        }
        return 0;
    }

    /**
     * Sets the hpos.
     * 
     * @param hpos
     *            the new hpos
     */
    public void SetHPos(int hpos) {
        // the needed values are calculated from the position ...
        SetHorizontalScrollPosByCol(hpos);
    }

    /**
     * Notifies the control, that the model data has changed and a resize should be performed.
     */
    @Override
    public void NotifyModelDataChanged() {

        IIBorderPainter borderPainter = GetBorderPainter();

        CObjProp prop = m_model.GetProp();
        borderPainter.SetFrameFormat(CFrameFormat.GetFrame(prop.MyFrameFormat));

        borderPainter.SetControlColor(new CColor(prop.Backcolor));

        borderPainter.SetBackgroundColor(new CColor(m_doc.getDocColor()));

        // Relies on the painter set in the constructor still being a CImageBackgroundPainter.
        CImageBackgroundPainter backgroundPainter = (CImageBackgroundPainter) GetBackgroundPainter();
        // Transparent painting is used only when both the object and the client allow it;
        // otherwise the color and image are used.
        if (prop.Transparent && m_object.GetDoc().GetAppNet().getClientTransparency()) {
            backgroundPainter.SetObject(m_object);
            backgroundPainter.SetTransparent(prop.Transparent);
        }
        else {
            backgroundPainter.SetBackColor(new CColor(prop.Backcolor));

            backgroundPainter.SetBackgroundImage(prop.GetBackgroundImage());
            backgroundPainter.SetBackgroundImageFormat(prop.patternFormat);
        }

        // The current paint size is taken before ResizeHierarchy, so SetSize compares the new
        // hierarchy size against it; if they match, the scroll bars are hidden and not recomputed.
        m_mySize = GetPaintSize();
        SetVisible(!prop.Invisible);
        NotifyControlObservers();
        ResizeHierarchy();

        // Scroll positions are restored only for new properties, and only after the resize, so row
        // counts are current.
        if (m_model.GetHasNewProps()) {
            UpdateScrollPositions();
        }
        SetTooltipText(m_model.GetProp().GetObjectTooltip());

    }

    /**
     * Paints the control using the device context.
     * 
     * @param platformGraphics
     *            The device context
     * @param xOffs
     *            xOffsets x offset of the graphics context
     * @param yOffset
     *            y offset of the graphics context
     */
    @Override
    protected void PaintControl(CGraphics platformGraphics, int xOffs, int yOffset) {
        CObjProp props = m_model.GetProp();
        if (m_view != null && !props.Invisible) {
            m_view.DoPaint(platformGraphics, xOffs, yOffset);
        }
    }

    /*
     * ***************************************************************************
     * *************** Scroll positioning
     */

    /**
     * Gets the value of the vertical scrollbar (in rows) in the current view.
     * 
     * @return position of the vertical scrollbar
     */
    protected int GetVerticalScrollPosInRows() {

        if (GetVScrollBar() != null) {
            return GetVScrollBar().GetValue();
        }
        else {
            return 0;
        }
    }

    /**
     * Gets the value of the horizontal scrollbar (in columns) in current view.
     * 
     * @return position of the horizontal scrollbar
     */
    protected int GetHorizontalScrollPosInCols() {
        if (GetHScrollBar() != null) {
            return GetHScrollBar().GetValue();
        }
        else {
            return 0;
        }
    }

    /**
     * Sets the vertical scroll position by the specified row. The scrollbar will go to exactly this row.<br>
     * If necessary, the maximum is raised so that the row can be reached.
     * 
     * @param row
     *            row to go to in vertical scrollbar
     */
    protected void SetVerticalScrollPosByRow(int row) {
        if (GetVScrollBar() != null) {

            if (m_view != null && m_view.GetHierarchyProperties() != null) {

                // Determine visible rows in view
                int visRows = 0;

                // visRows is the height times 100 divided by the raw row height, and stays 0 when
                // the raw row height is 0. For example, height 200 and raw row height 2000 give 10
                // rows.
                if (m_view.GetHierarchyProperties().GetRawRowHeight() != 0) {
                    visRows = (m_model.GetProp().GetSize().GetHeight() * 100) / m_view.GetHierarchyProperties().GetRawRowHeight();
                }

                int maxVal = GetVScrollBar().GetMaximum();

                // With net scroll behavior, the maximum is set to exactly visRows + row; otherwise
                // it is raised by only 1.
                if (visRows + row > maxVal) {
                    // requested row not within range -> adjust the range
                    if (m_doc.GetAppNet().IsNetScrollBehavior()) {
                        GetVScrollBar().SetMaximum(visRows + row);
                    }
                    else {
                        GetVScrollBar().SetMaximum(maxVal + 1);
                    }
                }
            }

            // The maximum is kept above the target so SetValue stays in range. For example, row 40
            // with maximum 30 raises it to 41.
            if (GetVScrollBar().GetMaximum() <= row) {
                GetVScrollBar().SetMaximum(row + 1);
            }

            GetVScrollBar().SetValue(row);
            Invalidate();
        }
    }

    /**
     * Sets the horizontal scroll position by the specified column. The scrollbar will go to exactly this column.<br>
     * If necessary, the maximum is raised to the requested column.
     * 
     * @param col
     *            column to go to in horizontal scrollbar
     */
    protected void SetHorizontalScrollPosByCol(int col) {
        if (GetHScrollBar() != null) {
            // Unlike the vertical case, the maximum is only raised to equal the column.
            if (GetHScrollBar().GetMaximum() < col) {
                GetHScrollBar().SetMaximum(col);
            }

            GetHScrollBar().SetValue(col);
            Invalidate();

        }
    }

    /*
     * ***************************************************************************
     * *************** Private methods
     */

    /**
     * Determines the new size of the control to display the complete hierarchy.
     * 
     * @param squareSize
     *            Out parameter: the size of the square of the control
     * @return Control size
     */
    private CSize DetermineNewSize(COutParam<Integer> squareSize) {
        squareSize.SetValue(0);

        if (m_model.GetProp().ColWidth == null) {
            squareSize.SetValue(0);
        }
        else {
            squareSize.SetValue(m_model.GetProp().GetColWidthAt(0));
        }
        // m_view must be set here; the size comes entirely from the view.
        return new CSize(m_view.GetHierarchyWidth(), m_view.GetHierarchyHeight());
    }

    /**
     * Sets the scroll bar values of the hierarchy control.
     */
    private void UpdateScrollPositions() {
        int scrollWidth = 0; // horizontal scrollbar
        int scrollHeight = 0; // vertical scrollbar
        IIScrollBar vScrollBar = GetVScrollBar();
        IIScrollBar hScrollBar = GetHScrollBar();
        CPoint scrollPos = new CPoint(GetHorizontalScrollPosInCols(), GetVerticalScrollPosInRows());
        CObjProp prop = m_model.GetProp();
        int currentMaxRow = m_model.GetNumOfHierRows();
        boolean contValid = m_model.GetContValid();

        // Any nonzero property value enables the bar.
        SetVerticalScrollBarEnabled(m_model.GetProp().vsEnabled != 0);
        SetHorizontalScrollBarEnabled(m_model.GetProp().hsEnabled != 0);

        // Update the vertical scroll bar value

        if (!prop.Invisible) {
            // ySetting is a 1-based target row. It is applied only when it differs from the
            // current top row, and either fits within the row count or the content is not yet
            // valid with no rows.
            if (prop.ySetting - 1 != scrollPos.GetY() && (prop.ySetting <= currentMaxRow || !contValid && currentMaxRow == 0)) {
                scrollWidth = vScrollBar.GetLargeIncrement() % CApplications.getRealSize(prop.RowHeight);

                int vPos = GetVerticalScrollPosInRows(); // upper border
                int offset = m_model.GetProp().ySetting;

                // Scrolls only when the target lies outside the window from vPos to vPos +
                // scrollWidth.
                if (offset - 1 < vPos || offset + 1 > vPos + scrollWidth) {
                    if (offset + scrollWidth - 1 <= m_model.GetNumOfHierRows()) {
                        if (offset - 1 >= 0) {
                            SetVerticalScrollPosByRow(offset - 1);
                            // The pending value is set so drawDependingObjects sees it, then
                            // cleared to -1 so the scroll handlers do not redraw again.
                            m_object.SetVScrollValueChanged((prop.ySetting - 1));
                            m_object.drawDependingObjects();
                            m_object.SetVScrollValueChanged((-1));
                        }
                    }

                    // Correction for when resizing causes the height of the hierarchy to shrink
                    else {
                        if ((currentMaxRow - scrollWidth) + 1 >= 0) {
                            // The top is clamped so the window ends on the last row. For example,
                            // 50 rows and a window of 10 give top 41.
                            SetVerticalScrollPosByRow((currentMaxRow - scrollWidth) + 1);

                            m_object.SetVScrollValueChanged((currentMaxRow - scrollWidth) + 1);
                            m_object.drawDependingObjects();

                            m_object.SetVScrollValueChanged((-1));
                        }
                    }
                }
            }

        }

        // Update the horizontal scroll bar value

        if (prop.xSetting - 1 != scrollPos.GetX() && (prop.xSetting <= currentMaxRow || !contValid && currentMaxRow == 0) && prop.BaseType == 83886083) {
            scrollHeight = hScrollBar.GetLargeIncrement();
            int hPos = GetHorizontalScrollPosInCols();
            int offset = prop.xSetting;

            if (offset - 1 < hPos || offset + 1 > hPos + scrollHeight) {

                if (offset + scrollHeight - 1 <= currentMaxRow) {
                    this.SetHorizontalScrollPosByCol(offset - 1);
                    m_object.SetHScrollValueChanged((prop.xSetting - 1));
                    m_object.drawDependingObjects();
                    m_object.SetHScrollValueChanged((-1));
                }

                // Correction for when resizing causes the hierarchy to shrink
                else {
                    if ((currentMaxRow - scrollHeight) + 1 >= 0) {
                        SetHorizontalScrollPosByCol((currentMaxRow - scrollHeight) + 1);
                        m_object.SetHScrollValueChanged((currentMaxRow - scrollHeight) + 1);
                        m_object.drawDependingObjects();
                        m_object.SetHScrollValueChanged((-1));
                    }
                }
            }
        }
    }

    /**
     * Resizes the hierarchy and redraws its content. This is used, when a node has been opened/closed. By that, the
     * hierarchy is adjusted to show the nodes as well.
     */
    private void AfterClickResizeAndInvalidate() {
        ResizeHierarchy();
        // Repaint everything
        m_object.drawDependingObjects();
        Invalidate();
    }

    /**
     * Removes the frame format offset from the position.
     * 
     * @param position
     *            CPoint in which the offset should be removed
     */
    private void RemoveFrameOffsetFromPosition(CPoint position) {
        // Subtract the frame format offset from the given mouse position.
        Insets frameOffset = CApplications.getFrameInsets(m_model.GetProp().MyFrameFormat);
        CRectangle offset = new CRectangle(frameOffset.top, frameOffset.left, frameOffset.bottom, frameOffset.right);
        // The point is changed in place, so the caller's position is corrected.
        position.Offset(-1 * offset.GetX(), -1 * offset.GetY());
    }

    /**
     * Updates the datatip if the control is given with the current mouse position.
     * 
     * @param event
     *            gives the current mouse position
     */
    private void CheckAndShowDatatips(CMouseMoveEvent event) {
        CPoint point = event.GetPosition();

        CPaintNode paintNode = m_view.GetPaintNodeByPos(point);
        if (paintNode != null) {
            int scrollStepWidth = m_view.GetScrollStepWidthInPixel();
            int scrollStepHeight = m_view.GetScrollStepHeightInPixel();
            // Offsets are counted in scroll steps; multiplying by the step size gives pixels. For
            // example, 3 steps of 16 pixels give 48.
            int xScroll = GetScrollOffset().GetX() * scrollStepWidth;
            int yScroll = GetScrollOffset().GetY() * scrollStepHeight;
            CRectangle paintRect = paintNode.GetPaintRect();
            // Paint rectangles are in content coordinates and are shifted into view coordinates
            // before the hit test.
            paintRect.Offset(-1 * xScroll, -1 * yScroll);
            if (!paintRect.Contains(point)) {
                GetDatatipPainter().HideDatatip(this);
                return;
            }

            CRectangle objectRect = m_model.GetProp().GetObjectRect();
            CHierarchyProperties hierarchyProperties = m_view.GetHierarchyProperties();
            boolean leftAlign = hierarchyProperties.IsLeftAlign();
            int scrollBarSize = hierarchyProperties.GetVerticalScrollBarWidth();
            CPoint controlLocation = paintNode.GetPosition();
            // The width used for placement is the text width plus the scroll bar width plus the
            // node's x position.
            int datatipSize = paintNode.GetTextWidth() + scrollBarSize + controlLocation.GetX();
            if (!leftAlign) {
                // Right-aligned text is placed measuring back from the object's right edge.
                controlLocation.SetX(objectRect.GetWidth() - datatipSize);
            }

            boolean needsDatatip = false;
            controlLocation.Offset(paintNode.GetTextPosition().GetX() - xScroll, m_view.GetOriginPosition().GetY());
            // A start left of 0 is clamped; for left-aligned text this also means the text is cut
            // off.
            if (controlLocation.GetX() < 0) {
                needsDatatip = leftAlign;
                controlLocation.SetX(0);
            }

            // needsDatatip is true if the text behind the datatip position is not entirely shown
            if (leftAlign && GetVScrollBar().IsVisible() && paintNode.GetTextWidth() + paintNode.GetTextPosition().GetX() - xScroll >= objectRect.GetWidth()
                    - scrollBarSize) {
                needsDatatip = true;
            }
            int mostRightPoint = controlLocation.GetX() + datatipSize + paintNode.GetTextPosition().GetX();
            if (leftAlign && mostRightPoint > objectRect.GetRight()) {
                needsDatatip = true;
            }

            if (!leftAlign && controlLocation.GetX() + datatipSize - paintNode.GetTextWidth() < 0) {
                needsDatatip = true;
            }

            String tooltipText = paintNode.GetNode().GetItem().ToString();
            // The datatip is shown only for text that is truncated or found partly hidden above.
            if (!paintNode.IsTruncated() && !needsDatatip) {
                GetDatatipPainter().HideDatatip(this);
            }
            else {
                assert paintNode.GetNode() != null;
                assert paintNode.GetNode().GetItem() != null;
                CFont font = paintNode.GetFont();
                // The datatip height is fixed to one vertical scroll step.
                GetDatatipPainter().ShowDatatip(this, controlLocation, tooltipText, TEDatatipSizeMode.EFixedHeight, scrollStepHeight, font);
            }
        }
        else {
            GetDatatipPainter().HideDatatip(this);
        }
    }

    // ------------------------------------ ATTRIBUTES ----------------------------------------------------------

    private IIHierarchyModel m_model;

    private CDocSheet m_doc;

    private CHierObject m_object;

}
