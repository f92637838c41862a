package ralrirex.gui.hierarchy;

import ralrirex.business.hierarchy.CHierarchyNode;
import ralrirex.business.hierarchy.CMenuHierarchyProperties;
import ralrirex.business.hierarchy.CNodeListManager;
import ralrirex.business.hierarchy.CPopupModel;

import ixleTo.CNotImplementedException;
import ixleTo.collections.IIIterator;
import ixleTo.drawing.CApplyAndReleaseClipping;
import ixleTo.drawing.CColor;
import ixleTo.drawing.CFont;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.math.CMath;

/**
 * The painter is responsible for drawing the popup menu.
 */
public class CMenuPopupPainter extends CTreeStyleHierarchyPainter
{
    // reference to the properties
    private CMenuHierarchyProperties m_properties; 
   
    //reference to the popupmodel
    protected CPopupModel m_model;
    
    // ------------------------------------------------------------------------------
    // constructor
    public CMenuPopupPainter(CMenuHierarchyProperties props, CPopupModel model, CNodeListManager nodeListManager)
    {
        // The third argument is fixed for popups. The properties are also kept typed as menu
        // properties so popup-only getters need no cast.
        super(props, nodeListManager, false);
       m_properties = props;
       m_model = model;
    }

    /**
     * Creates the paint node. All parameters important for painting are set.
     * @param host is null, if node represents a dimension root,
     *      if no host is given (no hierarchy is shown), the
     *      host list will be null
     * @param firstOfDimension specifies, if this node represents
     *      the first node of its dimension (based on sorted list)
     */
	 @Override
	 public CPaintNode CreatePaintNode(CHierarchyNode node, int level, int dimension, CPaintNode parent, CPaintNode host, int displayRow, CGraphics g, boolean firstOfDimension, boolean hasNext, boolean hasPrevious)
	 {
		 // Every node starts at (0,0). The real position is assigned later in CalculatePosition
		 // from its display row.
		 return new CMenuPopupNode (node,	
				 					new CPoint(0,0),
									parent, 
									host,
									level,
									dimension,
									firstOfDimension,
									displayRow,
									m_properties);    
	 }
	 
	 
	    // ------------------------------------------------------------------------------
	    // draw a paint node entry (row) including the "children-connections"
	    /**
	     * Draws a customer entry for a certain node row.
	     */
	    @Override
	    protected void PaintNodeEntry(CGraphics g, CPaintNode paintNode)
	    {
	        // GetPaintRect returns a fresh copy, so the X, width and offset changes below never
	        // alter the node's own extension.
	        CRectangle rectF =  paintNode.GetPaintRect();
	        
	        // Rows ignore indentation and span the whole popup. With object width 120 and
	        // hierarchy width 150, the row is 150 wide from x 0.
	        rectF.SetX(0);
	        // set width to member width if bigger than hierarchywidth...
	        rectF.SetWidth(CMath.Max(m_properties.GetObjectWidth(), m_hierarchyWidth));
	        
	        // offset rectangle by the given control origin. This is necessary for the clipping.
	        rectF.Offset(m_origin);
	        
	        // This rect includes the origin offset. GetHottrackingRect later uses only its width
	        // and height and rebuilds X and Y from the node.
	        paintNode.SetHottrackingRect(rectF); // set rectangle for hottracking
	        
	        // create clipping rectangle for current node
	        CApplyAndReleaseClipping releaseClip = new CApplyAndReleaseClipping(g, rectF);
	        try
	        {
	            // Rows outside the current clip are skipped. m_lastDisplayRow therefore only
	            // advances for rows actually painted and ends one past the last of them.
	            if (!releaseClip.IsEmpty())
	            {
	                m_lastDisplayRow = paintNode.GetDisplayRow() + 1;
	                PaintNode(g, paintNode, rectF);
	            }
	        }
	        finally
	        {
	            // Runs in finally so the previous clipping is restored even if painting throws.
	            releaseClip.Dispose(); // reset prior clipping rectangle
	        }
	    }
	    
	    
	    // ------------------------------------------------------------------------------
	    // overwritten method to perform drawing
	    protected void PaintNode(CGraphics g, CPaintNode paintNode, CRectangle rectF)
	    {
	        // Nodes that are not menu nodes are silently not drawn.
	        CMenuPopupNode menuNode = paintNode instanceof CMenuPopupNode ? (CMenuPopupNode)paintNode : null;
	        
	        if (menuNode != null)
	        {
	            // Popup items never show an open/close cross. This also means GetClickEvent can
	            // only report 2 or 0 for them.
	            paintNode.SetHasCross(false);
	            
	            // draw a Separator or a popup item?
	            if (menuNode.IsSeparator())
	            {
	                // A separator draws only the optional left gradient and the optional line. Its
	                // row background is not painted here.
	                if (m_properties.GetShowSelectionArea())
	                {
	                    // draw left gradient
	                    DrawLeftBorderGradient(g, menuNode.GetLeftAreaRect(), m_properties.GetGradientColorLeft(), 
	                    		               m_properties.GetGradientColorRight());
	                }
	                
	                if (m_properties.IsSeperatorAsLine())
	                {
	                    // draw gets a nice line
	                    DrawMenuSeparator(g, rectF, menuNode.GetLeftAreaWidth());
	                }
	            }
	            else
	            {
	            	// In the hot branch no left gradient is drawn, so the hot-tracking background
	            	// also covers the left area.
	            	CColor backColor = null;
	            	CColor fontColor = null;
	            	// selected mean hot-tracking or hover?
	            	if (menuNode.IsHotTracking() || menuNode.IsOnHover())
	            	{
	            		// specifies the colors to use for hot tracking
	            		backColor = m_properties.GetHotTrackingBackColor();
	            		fontColor = m_properties.GetHotTrackingFontColor();

	            		// paint a row rectangle in the hot-tracking color
	            		PaintRowBackground(g, paintNode, rectF, backColor);
	            	}
	            	else
	            	{
	            		// specifies the layout of the non-selected items
	            		backColor = m_model.GetPopupBackgroundColor();
	            		// The normal background comes from the model, but the font color comes
	            		// from the properties.
	            		fontColor = m_properties.GetPopupFontColor();

	            		// paint a row rectangle in the background color
	            		PaintRowBackground(g, paintNode, rectF, backColor);
	            		// draw left gradient
                        if (m_properties.GetShowSelectionArea())
                        {
                            DrawLeftBorderGradient(g, menuNode.GetLeftAreaRect(), m_properties.GetGradientColorLeft(), 
	                    		               m_properties.GetGradientColorRight());
                        }
	            	}
	            	
	            	// Drawn after background and gradient so the checkmark stays on top. Selection
	            	// is evaluated relative to the node's host list.
	            	if (m_properties.GetShowSelectionArea() && paintNode.GetNode().IsSelected(paintNode.GetHostList()))
		            {
	            		// draw a checkmark at the right position
		                DrawImageSymbole(g, menuNode.GetSelectionRect(), m_properties.GetSelectionSymbol());
		            }
	            	// Text is drawn last, over the background and checkmark.
	            	DrawText(g,paintNode, rectF, -1, fontColor);
	            }
	        }	                
	    }
	    
	    // ------------------------------------------------------------------------------
	    // calculate the position of a row
	    @Override
	    protected void CalculatePosition(CGraphics g, CPaintNode paintNode, int displayRow)
	    {
	        // Without a graphics context the node keeps its old position and the extension is not
	        // grown.
	        if (g != null)
	        {
	            // position the entry depending to the corresponding row and offset
	            CPoint position = new CPoint(0, (m_properties.GetPopupRowHeight() * displayRow));
	            ((CMenuPopupNode) paintNode).InitPositions(position, m_properties.GetPopupRowHeight(), g);
	            
	            // Called after InitPositions so the node's freshly computed extent is included.
	            super.GrowExtension(paintNode);
	        }
	    }
	    
	    // ------------------------------------------------------------------------------
	    // update the positions of all nodes
	    @Override
	    public void UpdatePositions(CGraphics g, IIIterator<Object> iterator, int row)
	    {
	    	// Row 0 means a full recalculation from the top, so the accumulated width restarts. A
	    	// later start row keeps it.
	    	if (row == 0)
	    	{
	    		m_hierarchyWidth = 0;
	    	}

	    	// position update was called, update is active...
	    	m_posUpdate = true;

	    	// position update on first paint or on click update without scrolling
	    	if (m_firstPaint || (!m_isScrollUpdate && m_isClickUpdate))
	    	{
	    		// Positioning runs only on first paint or on a click update that is not a scroll.
	    		// It stops early if m_posUpdate is cleared during the loop.
	    		CPaintNode lastNode = null;

	    		// go through all nodes and update position
	    		while (m_posUpdate && !iterator.IsEnd())
	    		{
	    			// The iterator must yield CPaintNode items, otherwise this cast throws.
	    			CPaintNode node = (CPaintNode)iterator.CurrentItem();

	    			// first of dimension on deeper or same level as before
	    			// dimension boundaries seperated less than required?
	    			if (row > 0 && PreviousHasDeeperDimension(node, lastNode))
	    			{
	    				// The row > 0 guard keeps the row from ever becoming negative.
	    				row--; // set one row up (overwrites entry above)
	    			}

	    			// set position of the current node
	    			node.SetDisplayRow(row);
	    			CalculatePosition(g, node, row);

	    			// an open organigram node with children shares its row with the next node
	    			if (!m_properties.IsOrganigram() || !node.GetNode().HasChildren() ||
	    				!node.GetNode().IsOpen(node.GetHostList(), m_properties.GetOpenState(node.GetDimension(), node.GetLevel())))
	    			{
	    				// Only an open organigram node with children keeps the row, so the next
	    				// node lands on the same row.
	    				row++; // only in this case ascend the row...
	    			}

	    			lastNode = node; // remember last node
	    			iterator.Next(); // get next entry
	    		}

	    		// This is one past the last assigned row. Rows 0 to 4 give 5.
	    		m_numberOfVisibleRows = row;
	    	}
	    }
	    
	    // ------------------------------------------------------------------------------
	    // draw the textvalue
	    private void DrawText(CGraphics g, CPaintNode paintNode, CRectangle rowRect, int maxWidth, CColor fontColor)
	    {  
	        String text = paintNode.GetNode().GetItem().ToString(paintNode.m_numberFormat);
	        CFont font = m_properties.GetPopupFont();
	        CRectangle nodeRect = new CRectangle();
	        // The text rect is derived from the node's paint rect, not from the row rect passed
	        // in.
	        super.CalculateTextPositionAndClipRect(paintNode, paintNode.GetPaintRect(), font, maxWidth, nodeRect);
	        
	        CRectangle clipRect = new CRectangle(nodeRect);
	        
	        // Truncate clipping rectangle if it exceeds the rows area.
	        if (nodeRect.GetHeight() > rowRect.GetHeight())
	        {
	            // A text rect 30 high in a 20-high row is clipped to 20, aligned to the row's top.
	            clipRect.SetHeight(rowRect.GetHeight());
	            clipRect.SetY(rowRect.GetY());
	        }
	        
	        // Truncate clipping rectangle if it exceeds the drawings area.
	        if (nodeRect.GetRight() > rowRect.GetRight())
	        {
	            // With the text at x 40 and the row ending at 200, the clip width becomes 160.
	            clipRect.SetWidth(rowRect.GetRight() - nodeRect.GetX());
	        }
	        
	        CApplyAndReleaseClipping releaseClip = new CApplyAndReleaseClipping(g, clipRect);

	        try
	        {
	            if (!releaseClip.IsEmpty())
	            {
	                // The text is still laid out in the full text rect. The clip only cuts off
	                // pixels and does not reflow the text.
	                g.DrawString(text, font, fontColor, nodeRect, m_properties.GetStringFormat());
	            }
	        }
	        finally
	        {
	            releaseClip.Dispose();
	        }
	    }
	    
	    // ------------------------------------------------------------------------------
	    // draw the line that is used as seperator symbol
	    private void DrawMenuSeparator(CGraphics g, CRectangle rowRect, int leftAreaWidth)  
	    {
	       	       	        
	        // Works on a copy so the caller's row rectangle stays unchanged.
	        CRectangle lineRect = new CRectangle(rowRect);
	        // the line is centered vertical and its length depends on the area with of the left zone
	        lineRect.SetY(lineRect.GetY() + (lineRect.GetHeight()/2));
	        // Start and width shift by the same amount, so the line still ends at the row's right
	        // edge. For x 0, width 200 and left area 24, the line runs from 31 to 200.
	        lineRect.SetX(lineRect.GetX() + 7 + leftAreaWidth); // indent from the left border
	        lineRect.SetHeight(0);		//  a pen draws a line n the middle of the rect...
	        lineRect.SetWidth(lineRect.GetWidth() - 7 - leftAreaWidth); // indent from the right border
	        
	        // draw the line in "system-like" style
	        DrawLine(g, lineRect, m_properties.GetSymbolLinePen());
	           
	    }

		@Override
		protected void DrawChildConnection(CGraphics g, CPaintNode parent,
				CPaintNode child, CRectangle position) {
			throw new CNotImplementedException("The method or operation is not implemented.");
		}

		@Override
		protected void DrawNeighborConnection(CGraphics g,
				CPaintNode neighbor1, CPaintNode neighbor2, CRectangle position) {
			throw new CNotImplementedException("The method or operation is not implemented.");
		}
}
