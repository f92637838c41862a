package ralrirex.gui.hierarchy;

import lordeRel.gui.CPopupPositioner;
import lordeRel.gui.CPopupWithMultiSelectionPanelPositioner;

import ralrirex.CApplications;
import ralrirex.CClientApplet;
import ralrirex.CConstants;
import ralrirex.CFrameFormat;
import ralrirex.CMenuObject;
import ralrirex.CObjProp;
import ralrirex.IIDocSheet;
import ralrirex.business.hierarchy.CDimensionNode;
import ralrirex.business.hierarchy.CHierarchyNode;
import ralrirex.business.hierarchy.CPopupModel;
import ralrirex.business.hierarchy.IIPopupEventProcessor;
import ralrirex.gui.CBorderPainter;
import ralrirex.gui.CMenuPanel;
import ralrirex.gui.CMultiselectionPanel;
import ralrirex.gui.CSimpleBackgroundPainter;

import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CSize;
import ixleTo.math.CMath;
import ixleTo.ui.IIBorderPainter;
import ixleTo.ui.IIDatatipPainter;
import ixleTo.ui.IITooltipManager;
import ixleTo.ui.events.CMouseLeaveEvent;
import ixleTo.ui.events.CMouseMoveEvent;
import ixleTo.ui.events.CScrollValueChangedEvent;
import ixleTo.ui.events.IIMouseLeaveListener;
import ixleTo.ui.events.IIMouseMoveListener;

/**
 * This class manages a popup drawn on the document surface. The popup is positioned at a CMenuPanel button or at a given position.
 * The popup itself is a rectangle with a scrollable hierarchy. A scrollbar is provided for navigation in case of large hierarchies.
 */
public abstract class CPopupControl extends CScrollableHierarchyControl implements IIMouseMoveListener, IIMouseLeaveListener
{

    protected static final int mc_distanceFromBorder = 7;

    private static final int mc_overlapToMultiSelectionPanel = 1;
    // Overlap of popup bottom border over multiselection panel top border

    public enum TEMouseState { EPressed, ESelected, EOnHover, ENone };

    /** Set if a node was opened or closed; then the selected row is not checked for visibility */
    protected boolean m_hasOpenOrCloseNode = false;

	/**
	 * Order matters: m_model must be set before InitPopupProp reads its properties, and
	 * InitPopupProp sets m_isMultiSelect, which SetBorderFormat uses to decide on the bottom
	 * border.
	 */
	public CPopupControl(IIDocSheet doc, CPopupModel model, CMenuObject obj, CMenuPanel buttonControl,IITooltipManager tooltipManager,
            IIDatatipPainter iiDatatipPainter)
	{
		/* set the text rendering hint */
		SetTextRenderHint(doc.GetAppNet().GetTextrenderingHint());
		
		m_doc = doc;
		m_model = model;
		m_object = obj;

		m_buttonControl = buttonControl;

		SetTooltipManager(tooltipManager);
		SetDatatipPainter(iiDatatipPainter);

		FirstPos = new CPoint(0,0);
		
		m_popupProp = CApplications.getDefaultProp();
		// InitPopupProp writes into m_popupProp, so it must follow the assignment above.
		InitPopupProp();

		SetBorderFormat();
		SetBackgroundPainter(new CSimpleBackgroundPainter(model.GetPopupBackgroundColor()));

		SetVerticalScrollBarEnabled(true);
		SetHorizontalScrollBarEnabled(true);

		AddMouseMoveListener(this);
		AddMouseLeaveListener(this);
	}	

	/**
	 * Invalidates the popup geometry, notifies the observers and updates the background color. If the popup is
	 * visible or the panel is printing, the popup geometry is set up again right away.
	 */
	public void NotifyModelDataChanged(){
		
		// SetupPopup asserts that the geometry is invalid, so the flag is cleared before it can be
		// called below.
		m_popupValid = false;
		NotifyControlObservers();
		((CSimpleBackgroundPainter)GetBackgroundPainter()).SetBackColor(m_model.GetPopupBackgroundColor());

		// Setup here only if we are printing or already visible
		if (m_object.GetApp().GetMainPanel().IsPrinting() || IsVisible()){
			// Do the setting here because the bounds of the CPopupControl do not change but the
			// actions of ShowPopup() are necessary. So SetupPopup() is called directly
			if (m_popupPos != null) {
				// A position is handled as a zero-sized button rectangle at that point.
				SetupPopup(new CRectangle(m_popupPos.GetX(), m_popupPos.GetY(),0,0));
			} else {
				SetupPopup(m_buttonControl.GetBounds());
			}
		}
	}
	
	/**
	 * This should only be called if the bounds or the properties of the buttoncontrol changed. No view
	 * changes happen here, so it is the callers responsibility to care about visibility and notifyobservers
	 * @param bo Bounds of the details button
	 */
	private void SetupPopup(CRectangle bo) {
		
		assert(!m_popupValid);
		
		if (GetView().GetHierarchyProperties() != null)
        {
            // if values in symbol properties are negative, change it 
            // to the symbol property values of hierarchyProperty
            GetView().GetHierarchyProperties().CheckSymbolProperties(m_model.GetProp());
        }

		// This sets the popup bounds, which the multiselection panel placement below reads, so it
		// must come first.
		SetSizeAndPosition(bo);

		// Positions and sets the multiselectionpanel correctly according to bounds and padding if necessary!
		if (m_isMultiSelect)
			SetSizeAndPositionOfMultiselectionPanel();
		// Runs after SetSizeAndPosition; the bottom border depends on m_isMultiSelect.
		SetBorderFormat();

		// Records the shift so that ShowPopup can tell whether the document scrolled since this
		// setup.
		m_docShiftForCurrentPopupPosition = new CPoint(m_doc.GetShift());
		m_popupValid = true;
    }

	/**
	 * NotifyModelDataChanged sets the popup up at this position whenever m_popupPos is non-null;
	 * ShowPopupByMenu leaves it unchanged.
	 */
	public void ShowPopupByPos(CPoint pos) {
		m_popupPos = pos;
		ShowPopup(true);
	}

	public void ShowPopupByMenu() {
		ShowPopup(false); 
	}
	
	
	
    /**
     * With bByPos true, m_popupPos must be non-null or the rectangle below cannot be built.
     */
    public void ShowPopup(boolean bByPos)
    {
        // SetSizeAndPosition offsets the rectangle it receives in place.
        CRectangle b = m_buttonControl.GetBounds();
		if (bByPos) {
	        // A popup at a given position is always set up again
			m_popupValid = false;
			b = new CRectangle(m_popupPos.GetX(),m_popupPos.GetY(),0,0);
		}

		if (m_popupValid) {
			CPoint curDocShift = new CPoint(m_doc.GetShift());

			// The popup has to be reevaluated if the layout management is enabled or the document shift changed
			if (m_doc.IsLayoutManagementEnabled() || !m_docShiftForCurrentPopupPosition.Equals(curDocShift)) {
				m_popupValid = false;
				m_docShiftForCurrentPopupPosition = curDocShift;
			}
		}

		// If invalidation had occured or if no precalculation was done at all
		if (!m_popupValid)
			SetupPopup(b);

	    // Adjust the vertical scroll position so that the selected row is visible
	    if (GetVScrollBar().IsEnable())
		    ChangeVScroller();

		BringToFront();
        Show();
	  
		if (m_isMultiSelect) {
			m_MultiselectionPanel.Show();
		}
        Focus();
		
		// Copies the current selection into the model's temporary selection each time the popup is
		// shown.
		m_model.SetSelectedNodesTemp(m_model.GetSelectedNodes());
        m_model.GetDocument().GetMainPanel().setPopupObject(this, true);
    }
    
    public abstract void loseFocus();
    
    /**
     * iKnotPos is 1-based; row iKnotPos - 1 is looked up. If no node is found there, the selection
     * is left unchanged and false is returned.
     */
    public boolean SelectKnotInd(int iKnotPos, boolean bLock)
    {
        CDimensionNode pNode;
    	pNode = m_view.GetNodeByRow(iKnotPos - 1, 1);
    	
		if (pNode != null)
		{
			m_model.SetSelectedNode(pNode);
			m_model.SetSelectedKnotPos(iKnotPos);
			return true;
		}
    	return false;
    }

    public boolean IsMultiSelect()
    {
        return m_isMultiSelect;
    }

    public void SetIsMultiSelect(boolean bIsMultiSelect)
    {
        m_isMultiSelect = bIsMultiSelect;
    }

    public CPaintNode GetLastMouseActiveNode()
    {
        return m_lastMouseActiveNode;
    }

    public void SetLastMouseActiveNode(CPaintNode pNode)
    {
        m_lastMouseActiveNode = pNode;
    }

    public void SetClickEvent(boolean newVal)
    {
		m_clicked = newVal;
	}

	/**
	 * SetScrollBars sets the large increment to the number of visible rows; 0 without a scrollbar.
	 */
	public int GetVPageSizeInRows()
    {
        if(GetVScrollBar() != null)
            return GetVScrollBar().GetLargeIncrement();
        else
            return 0;
    }
    
    /**
     * Wraps past the last row to row 1 and returns false on the wrap, e.g. 10 rows at position 10
     * gives 1. The event is processed even if no node is found.
     */
    public boolean IncPosition()
    {
    	int i = m_model.GetSelectedKnotPos() + 1;
    	boolean res;
    	if(i > m_model.GetNumOfHierRows())
    	{
    		i = 1;
    		res = false;
    	}
    	else
    	{
    		res = true;
    	}
    	SelectKnotInd(i, false);
    	m_model.ProcessEvent(i); 
        return res;
    }
    
    /**
     * The event is sent only if the position was not already 1.
     */
    public void SetDefaultPosition()
    {
    	int oldPos = m_model.GetSelectedKnotPos();
    	SelectKnotInd(1, false);
    	if (oldPos != 1)
    	{
        	m_model.ProcessEvent (1);
		}
	}

    public void SetChangeTopRowFlag(boolean newVal)
    {
    	m_changeTopRow = newVal;
	}

    protected void SetHierarchyRowsAndColumns()
    {
        m_model.SetNumberOfHierCols(m_view.GetNumberOfColumns());
        m_model.SetNumberOfHierRows(m_view.GetNumberOfRows());
    }
    public CObjProp GetPopupProp()
    {
        return m_popupProp;
    }


	protected CMultiselectionPanel m_MultiselectionPanel;
    protected boolean m_isMultiSelect = false;
    protected CPaintNode m_lastMouseActiveNode;
    protected CPaintNode m_lastMouseHoverNode;
	
    protected TEMouseState m_mouseState = TEMouseState.ENone;
    protected boolean m_keyhandled;

    protected CPopupModel m_model;
    protected CMenuObject m_object;
    protected IIDocSheet m_doc;
    protected CMenuPanel m_buttonControl;
    protected CPoint FirstPos; //First popup position
	
    protected boolean m_changeTopRow;

    protected boolean m_clicked;
    /** Set if a knot was clicked; then the vertical scroll position is not changed */	
    protected boolean ClickedKnotFlag;			
    protected CObjProp m_popupProp;
    protected CPoint m_popupPos = null;
    /* Flag to determine if we have a valid popup geometry. If the flag is false, everything has to be set up
	 * (size, position etc) in ShowPopup() */
    protected boolean m_popupValid = false;

	/** Last docshift where the current popup position was set */
	private CPoint m_docShiftForCurrentPopupPosition = new CPoint();
	
	private void InitPopupProp()
	{
		// Sizes are stored times 100: a row height of 18 becomes 1800, and SetScrollBarProperties
		// multiplies pixels by 100 before dividing by it.
		m_popupProp.RowHeight = m_model.GetProp().GetPopupRowHeight()*100;
		m_popupProp.ColWidth = new int[1]; // since there is only one column in popup
		m_popupProp.ColWidth[0] = m_model.GetProp().GetPopupColumnWidth()*100;
		m_popupProp.vsEnabled = 1;
		m_popupProp.hsEnabled= 1;
		m_popupProp.ID = m_model.GetProp().ID;
		
		// Must run before SetupPopup and SetBorderFormat, which both read m_isMultiSelect. For an
		// unexpected mode the assertion fails only when assertions are enabled; otherwise the flag
		// keeps its value.
		switch (m_model.GetProp().GetSelectionMode())
		{
    		case EMulti:
    			SetIsMultiSelect(true);
    			break;
            case EMultiSelectionWithSingleSelection:
            case ESingle:
            case ENoSelect:
    			SetIsMultiSelect(false);
    			break;
    		default:
	    		assert false : "CPopupControl.InitPopupProp() - Unexpected popup selection mode";
		}
	}
	
	//----------------------------------------------------------
    // Hierarchy properties
    //----------------------------------------------------------

	public int CalculateYPosByVerticalScroll(int YPos)
	{
		// The view origin is added only while the vertical scrollbar is shown.
		if ( GetVScrollBar().IsVisible() )
		{
			YPos += GetView().GetOriginPosition().GetY();
		}
		return YPos;
	}
	
    /**
     * Sets the correct size and position.
     * Changes the parameter rectangle.
     */
    private void SetSizeAndPosition(CRectangle boundsForPopup)
    {
        // Set the new corresponding numbers of rows and columns. 
    	// Here no dialog will appear if the corresponding limits are reached!!!
        SetHierarchyRowsAndColumns();

        CPopupPositioner popupPositioner;
        if(m_isMultiSelect)
        { 
            // The 34 is the panel height also used in SetSizeAndPositionOfMultiselectionPanel;
            // keep both equal.
            popupPositioner = new CPopupWithMultiSelectionPanelPositioner(
                GetVerticalScrollBarWidth(), 
                GetHorizontalScrollBarHeight(),
				m_MultiselectionPanel.GetPanelMinWidth(),
                34);
        }
        else
        {
            popupPositioner = new CPopupPositioner(GetVerticalScrollBarWidth(), GetHorizontalScrollBarHeight());
        }

        // Set the screenrect where the popup can be placed
        CSize documentSize = m_doc.GetDocSize();   
        CSize availableSize = CalculateAvailableSize(m_object.GetApp(), documentSize);
        
        popupPositioner.SetAvailableSize(availableSize.GetWidth(), availableSize.GetHeight());
        // The popup height is snapped to a multiple of the row height
        popupPositioner.SetSnapHeightToMultipleOf(m_model.GetProp().GetPopupRowHeight());

        // Adjust the maximum size of the hierarchypopuppanel subcontrols.
        // Inside this will be a horizontal scrollbar.
        // The width of one hierarchy column is the real size of 1200
        int maxWidth = CApplications.getRealSize(1200) * m_model.GetNumOfHierCols();
        //the max displayed height of popup rows
        int maxHeight = m_model.GetProp().GetPopupRowHeight() * m_model.GetNumOfHierRows();
        
        // Adds 5 pixels if the hierarchy width comes within 5 pixels of maxWidth or exceeds it.
        if (maxWidth - GetView().GetPainter().GetHierarchyWidth() < 5)
        {
            // Popup width has to be increased by at least a few pixels if the hierarchy width plus margins is equal to popup width;
            // otherwise the longest row name in the popup will get cut off.
            maxWidth += 5;
        }

        CPoint docShift = new CPoint(m_doc.GetShift());

        // The positioner works in shifted coordinates; the shift is removed again after the
        // calculation.
        boundsForPopup.Offset(docShift);
        
        CRectangle dstPopup = popupPositioner.CalculatePopupBoundsAboveOrBelowButton(maxWidth, maxHeight, boundsForPopup);
        assert dstPopup != null;
        
        dstPopup.Offset(-docShift.GetX(), -docShift.GetY());
        
        m_popupProp.SetSize(new CSize(dstPopup.GetWidth(), dstPopup.GetHeight()));
        SetBounds(dstPopup);

        // Save the ordinarylike popup values for later use
        int iHeight = m_model.GetNumOfHierRows();
        // Integer division: a height of 200 with row height 18 gives 11 visible rows.
        int iVisibleHeight = dstPopup.GetHeight() / m_model.GetProp().GetPopupRowHeight();
        int iWidth = m_model.GetNumOfHierCols();
        int iVisibleWidth = dstPopup.GetWidth();

        // When not all rows fit, the vertical scrollbar takes width from the visible area.
        if (iVisibleHeight < iHeight)
        {
            iVisibleWidth -= GetVerticalScrollBarWidth();
        }
        // the visible width is counted in hierarchy columns
        SetScrollBars(iVisibleHeight, iVisibleWidth / CApplications.getRealSize(1200), iHeight, iWidth, null, false);
        PlaceScrollBars();
        Invalidate();
    }

    private void ChangeVScroller()
    {
        assert(GetVScrollBar().IsEnable()); // Works only if the scrollbar is enabled

        // The scroll value is the 0-based top row, and knot positions are 1-based: value 4 with a
        // page of 10 shows rows 5 to 14.
        int cnt = GetVPageSizeInRows();
        //iVScrollValue indicates, which knot is shown at top
        int iVScrollValue = GetVScrollBar().GetValue();
        //ySetting is the row which should be shown at top
        int ySetting = 1;

        if( !m_hasOpenOrCloseNode) {
            // The selected row is not visible in the current view
            if( (m_model.GetSelectedKnotPos() < iVScrollValue + 1) || (m_model.GetSelectedKnotPos() > iVScrollValue + cnt) )
                m_changeTopRow = true;
        }

        // Nothing is scrolled while the document width is 0.
        if ( (m_changeTopRow)&&(m_doc.GetDocSize().GetWidth() > 0) )
        {
            if ( m_isMultiSelect )
            {
                if (m_model.GetDimensionList().GetCount() > 0)
                {

                    CHierarchyNode firstSelectedNode = m_model.GetDimensionList().At(0).GetFirstSelectedNode();
                    // getting the row number of the first selected node.
                    ySetting = GetView().GetNodeListManager().GetRowNumberByNode(firstSelectedNode);
                    // A node without a row (-1) falls back to row 1.
                    if (ySetting == -1) ySetting = 1;
                }
            }
            else
            {
                ySetting = m_model.GetProp().ySetting;
            }


            /* Compute the new scrollvalue iff a row was selected that was NOT visibile in the current view.
             * Make sure to not compute a scrollvalue if the user clicked a knot.
             */
            if( ySetting != -1 && !ClickedKnotFlag && ( ySetting <= iVScrollValue || ySetting > iVScrollValue + cnt ) )	{
                // Clamps so the last page stays full: 100 rows, a page of 10 and ySetting 95 give
                // value 90, showing rows 91 to 100.
                if(ySetting + cnt - 1 <= m_model.GetNumOfHierRows())
                    GetVScrollBar().SetValue(ySetting - 1);
                else
                    GetVScrollBar().SetValue(m_model.GetNumOfHierRows() - cnt);
           }
            m_changeTopRow = false;
        }

        // ClickedKnotFlag is kept only while a click is pending.
        if(!m_clicked) {
            ClickedKnotFlag = false;
        }
    }

    /**
	  * Returns the space available for the popup. This is the space of the current AppletSize or the current size of the document 
	  * (whichever is smaller) minus space required by the other controls displayed.
	  * */
	private CSize CalculateAvailableSize(CClientApplet applet, CSize documentSize)
	{
		// The width is the smaller of document and applet width; the height starts from the
		// applet.
		int availableWidth = CMath.Min(documentSize.GetWidth(), (int)applet.getSize().getWidth());
		int availableHeight = (int)applet.getSize().getHeight();
		// Delta of applet height to document height in pixel.
		int differenceAvailableHeightToOriginalHeight = 0;
        
		// If the document is smaller than the applet, only the document height is available
		if (documentSize.GetHeight() < availableHeight) {
			differenceAvailableHeightToOriginalHeight = availableHeight - documentSize.GetHeight();
			// Space available for document
			availableHeight = documentSize.GetHeight();
        }

		// Take the space of the tool bar and the status bar into account, reduced by the height difference
        if (applet.GetToolBarFlag()&& differenceAvailableHeightToOriginalHeight < 30)
        {
            availableHeight -= 30;
            availableHeight += differenceAvailableHeightToOriginalHeight;
        }

        if(applet.GetStatusBarFlag() && differenceAvailableHeightToOriginalHeight < 20)
        {
            availableHeight -= 20;
            availableHeight += differenceAvailableHeightToOriginalHeight;
        }
			
		// Take the space of the titlebar into account (if there is one)
		if (m_model.GetDocument().getTitleBarEnabled())
			availableHeight -= CConstants.TITLEBARHEIGHT;
		
		// Take the scrollbars into account
		if (m_doc.IsHorizontalScrollBarVisible())
			availableHeight -= GetHorizontalScrollBarHeight() + 7;
		
		// The 7 pixels are added as a margin next to the scrollbar.
		if (m_doc.IsVerticalScrollBarVisible())
			availableWidth -= GetVerticalScrollBarWidth() + 7;
		
		return new CSize(availableWidth, availableHeight);
	}

    private void SetSizeAndPositionOfMultiselectionPanel()
    {
 	    if (m_isMultiSelect)
		{
            int shift = 0;
            // With a document frame the panel moves one pixel left.
            if (GetModel().GetDocument().GetAppNet().getDocumentFrameFlag())
            {
                shift = -1;
            }
            int popupLeft   = GetBounds().GetX() + shift;
            // The panel top overlaps the popup bottom by mc_overlapToMultiSelectionPanel pixels.
            int popupBottom = GetBounds().GetBottom() - mc_overlapToMultiSelectionPanel;
            int popupWidth  = GetPaintSize().GetWidth();
            
            int multiSelectionPanelLeft   = popupLeft;
            int multiSelectionPanelTop    = popupBottom;
            int multiSelectionPanelWidth  = popupWidth;
            int multiSelectionPanelHeight = 34;

            m_MultiselectionPanel.SetPositionAndSize(multiSelectionPanelLeft, multiSelectionPanelTop, multiSelectionPanelWidth, multiSelectionPanelHeight);        
  
			// Since the panel is located to the bottom of the popup, the upper frame has to be adjusted accordingly
			m_MultiselectionPanel.RemoveBorderTop(GetPopupFrameFormat());

			m_model.GetDocument().AddMultiSelectionPanel(m_MultiselectionPanel, popupLeft, popupBottom);		

            // With no selected nodes the OK button is disabled and a tooltip explains why.
            if(m_model.GetSelectedNodesCount()==0)
            {
				m_MultiselectionPanel.GetOKButton().SetEnable(false);
				m_MultiselectionPanel.SetTooltipText(m_model.GetDocument().GetAppNet().GetRalrirexStrings().getMessageString(51543L));
            }
            else
            {
				m_MultiselectionPanel.GetOKButton().SetEnable(true);
				m_MultiselectionPanel.SetTooltipText("");
            }

			m_MultiselectionPanel.Invalidate();
		}
    }

    public void PositionMultiselectionPanelBelowPopup()
    {
        m_MultiselectionPanel.SetPosition(GetLeft(), GetTop() + GetHeight());
    }

    public void SetBorderFormat()
    {
        IIBorderPainter panelBorderPainter = new CBorderPainter();
        CFrameFormat popupFrame = GetPopupProp().MyFrameFormat;
        ixleTo.ui.CFrame frameArr = CFrameFormat.GetFrame(GetPopupFrameFormat());
        panelBorderPainter.SetFrameFormat(frameArr);
        SetBorderPainter(panelBorderPainter);
    }

	/**
     * This method returns the frame format of this popup control. The bottom border is omitted
     * if a multiselection panel is shown below the popup.
	 */
    private CFrameFormat GetPopupFrameFormat()
    {
        // This is the property's own frame format object, so the writes below change
        // m_popupProp.MyFrameFormat.
        CFrameFormat frf = GetPopupProp().MyFrameFormat;
        frf.type   = 1;
        frf.top    = 1;
        frf.left   = 1;
        frf.right  = 1;
        if(m_isMultiSelect)
            {frf.bottom = 0;}
        else
            {frf.bottom = 1;}
        frf.color  = CObjProp.mc_defaultPopupBorderColor.GetAsARGB();

        return frf;
    }

    public void MouseLeave(ixleTo.ui.events.CMouseLeaveEvent event)
    {
        // While hovering, the hot-tracked node keeps its highlight after the mouse leaves.
        if ((m_mouseState != TEMouseState.EOnHover) &&    // nothing is changed while the state is EOnHover
             (m_lastMouseActiveNode != null))
       {
           m_lastMouseActiveNode.SetHotTracking(false);
           InvalidatePaintNodeRect( m_lastMouseActiveNode );
           m_mouseState = TEMouseState.ENone;
           m_lastMouseActiveNode = null;
           m_lastMouseHoverNode = null;
        }
    }

    public void MouseMoved(CMouseMoveEvent event)
    {
        CPaintNode pNode = GetView().GetPaintNodeByPos(event.GetPosition());
		// A set m_keyhandled swallows exactly one mouse move, so hot tracking does not jump from
		// the row selected by key.
		if(m_keyhandled)
			m_keyhandled = false;
        else if ((pNode != null) && (pNode != m_lastMouseActiveNode) )
		{
			if(m_lastMouseActiveNode != null)
            {
                m_lastMouseActiveNode.SetHotTracking(false);
                InvalidatePaintNodeRect( m_lastMouseActiveNode );
            }
            pNode.SetHotTracking(true);
			m_lastMouseActiveNode = pNode;
            m_mouseState = TEMouseState.ESelected;
            InvalidatePaintNodeRect( pNode );
			// Does nothing in this class.
			RemoveAllChildControls();
			m_lastMouseHoverNode = null;
            ResetMouseEvent();
        }
    }

    public void ScrollValueChanged(CScrollValueChangedEvent event)
    {
        super.ScrollValueChanged(event);
        Invalidate(); 
    }

	//at popups there are no childcontrols added, so this method has to be overwritten
	public void RemoveAllChildControls(){}

	// only an option: without an event processor the model sends the popup's events to the server itself
	// (CHierarchyModel.OpenNode/CloseNode, CPopupModel.ProcessEvent/ProcessEventForMultiSelection)
	public void SetEventProcessor(IIPopupEventProcessor pc)
	{
		m_model.SetEventProcessor(pc);
	}

	protected CHierarchyLikeView GetView(){
		return m_view;
	}

	protected void PaintControl(CGraphics dc, int xOffset, int yOffset)
	{
			// Nothing is painted while the property is Invisible.
			if(!m_model.GetProp().Invisible)
				m_view.DoPaint(dc, xOffset, yOffset);
	}

	protected CPopupModel GetModel()
	{
		return m_model;
	}

	protected void SetModel(CPopupModel model)
	{
		m_model = model;
	}

    /**
     * Invalidates the knots paint rectangle for control in docControl
     */
    public void InvalidatePaintNodeRect( CPaintNode node )
    {
        CRectangle aRect = node.GetHottrackingRect();
        // The y position is adjusted for vertical scrolling, and the height is increased by 1 so
        // the row's bottom line is repainted too.
        Invalidate(new CRectangle(aRect.GetX(), CalculateYPosByVerticalScroll(aRect.GetY()), aRect.GetWidth(), aRect.GetHeight() + 1));
    }
}
