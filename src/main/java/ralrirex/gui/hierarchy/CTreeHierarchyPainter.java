package ralrirex.gui.hierarchy;

import ralrirex.CApplications;
import ralrirex.business.hierarchy.CHierarchyNode;
import ralrirex.business.hierarchy.CNodeListManager;
import ralrirex.business.hierarchy.CTreeHierarchyProperties;
import ralrirex.business.hierarchy.IIHierarchyModel;

import ixleTo.CInOutParam;
import ixleTo.drawing.CApplyAndReleaseClipping;
import ixleTo.drawing.CColor;
import ixleTo.drawing.CFont;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CPen;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CSolidBrush;
import ixleTo.drawing.CStringFormat;
import ixleTo.drawing.TEStringAlignment;
import ixleTo.drawing.TEStringTrimming;
import ixleTo.drawing.TESystemColors;
import ixleTo.drawing.TEWordWrapMode;
import ixleTo.math.CMath;

/**
 * Paints hierarchy nodes as a tree. It handles horizontal and vertical layouts, organigram mode,
 * SumKnotLast dimensions (where sibling lines point to the previous sibling instead of the next)
 * and popup coloring.
 */
public class CTreeHierarchyPainter extends CTreeStyleHierarchyPainter 
{

    private CTreeHierarchyProperties m_treeProperties;

    /**
     * the hierarchy model
     */
	protected IIHierarchyModel m_hierarchyModel;
    
    public CTreeHierarchyPainter(CTreeHierarchyProperties treeProperties, IIHierarchyModel hierarchyModel, CNodeListManager nodeListManager, boolean isPopup)
    {
    	super(treeProperties, nodeListManager, isPopup);
    	
        // Saves the tree properties
        m_treeProperties = treeProperties;
        m_hierarchyModel = hierarchyModel;
    }
	
    /**
     * Creates a paint node and calculates the initial start position.
     * @param hierarchyNode a Node to paint.
     * @param level the absolute number of folded levels 
     * @param dimension the dimension index of the node.
     * @param parent parent painted node.
     * @param host the paint host.
     * @param displayRow the display row of the node.
     * @param g Graphics environment
     * @param firstOfDimension - indicates if the node is the first node of its dimension.
     * @param hasNext - indicates if the node has a next sibling node.
     * @param hasPrevious - indicates if the node has a previous sibling node.
     * @return paint node
     */
	@Override
	public CPaintNode CreatePaintNode(CHierarchyNode hierarchyNode, 
									     int level, 
									     int dimension, 
									     CPaintNode parent, 
									     CPaintNode host, 
									     int displayRow, 
									     CGraphics g, 
									     boolean firstOfDimension,
									     boolean hasNext,
									     boolean hasPrevious) 
	{
		// Stays 1 unless the dimension needs an offset. It then takes the row height (horizontal)
		// or the column width (vertical).
		int placeRowHeight = 1;
		
		// Positions below use (offsetLevel - 1), so without a shown root a level-1 node sits at
		// index 0. With the root shown, every level moves one slot further out.
		int offsetLevel = level;
		if (m_treeProperties.IsShowRoot(dimension)) offsetLevel++;

		if (m_horizontal && m_treeProperties.NeedsOffset(dimension))
		{
			placeRowHeight = m_treeProperties.GetRowHeight();
		} else
			if (!m_horizontal && m_treeProperties.NeedsOffset(dimension))
				placeRowHeight = m_treeProperties.GetColumnWidth();


		int newDimension;
		int x;
		int y;
		if (m_horizontal) {
			newDimension = m_treeProperties.GetColumnWidth();
			// The raw size is multiplied before getRealSize, so scaling is applied once to the
			// product, e.g. getRealSize(3 * 20) for display row 3 and raw width 20.
			x = CApplications.getRealSize(displayRow * m_treeProperties.GetRawColumnWidth());
			y = CApplications.getRealSize((offsetLevel - 1) * m_treeProperties.GetRawRowHeight());
		} else {
			newDimension = m_treeProperties.GetRowHeight();
			x = CApplications.getRealSize((offsetLevel - 1) * m_treeProperties.GetRawColumnWidth());
			y = CApplications.getRealSize(displayRow * m_treeProperties.GetRawRowHeight());
		}
		
		CPoint pos = new CPoint(x, y);

		// Every node created with a host adds the host's node to that host's cloned host list
		// before placement.
		if (host != null)
			host.GetHostListClone().Add(host.GetNode());

		// Place the node behind the host
		if (host != null) {
			// Nodes of a deeper dimension start after the host's whole including rect, not after
			// the host alone.
			if (m_horizontal)
				pos.SetY(pos.GetY() + host.GetHostIncludingRect().GetBottom());
			else
				pos.SetX(pos.GetX() + host.GetHostIncludingRect().GetRight());
		}
		CPaintNode paintNode = new CTreePaintNode(hierarchyNode, pos, displayRow, parent, host, level, dimension, firstOfDimension,
		    hasPrevious, hasNext, placeRowHeight, newDimension, g, m_treeProperties);
		return paintNode;
	}
    
    /**
     * Paints an entry of the hierarchy.
     * @param g3D the graphics environment used.
     * @param paintNode the node you wanna paint.
     */
    @Override
    protected void PaintNodeEntry(CGraphics g3D, CPaintNode paintNode)
    {
        CRectangle paintRect = paintNode.GetPaintRect();
        if (m_horizontal)
        {
            paintRect.SetY(0);
            paintRect.SetHeight(CMath.Max(m_treeProperties.GetObjectHeight(), m_hierarchyHeight));
            AlignRect(paintRect);
        } else
        {
            paintRect.SetX(0);
            paintRect.SetWidth(CMath.Max(m_treeProperties.GetObjectWidth(), m_hierarchyWidth));
        }
        // need to know the rectangle offseted in order to detect hottracking
        paintRect.Offset(m_origin);

        // Set before the clipping check, so hot tracking works for nodes whose visible area is
        // empty.
        paintNode.SetHottrackingRect(paintRect);

        // see if this area is visible
        CApplyAndReleaseClipping doClippingAndRestore = new CApplyAndReleaseClipping(g3D, paintRect);

        try
        {
            // Nothing is painted when the clip is empty. m_lastDisplayRow is then also left
            // unchanged.
            if (!doClippingAndRestore.IsEmpty())
            {
                CColor textColor = null;

                // In popups a hot-tracked row replaces the background and text color. Otherwise
                // the selection gradient is drawn when enabled. Outside popups the default row
                // background is used.
                if (m_treeProperties.IsPopup())
                {
                    // that is the standard popup window, coloring should 
                    // respect this
                    if (paintNode.IsHotTracking())
                    {
                        PaintRowBackground(g3D, paintNode, paintRect, m_treeProperties.GetHotTrackingBackColor());
                        textColor = m_treeProperties.GetHotTrackingFontColor();
                    } else
                    {
                        // paint selection? 
                        if (m_treeProperties.GetShowSelectionArea())
                            DrawLeftBorderGradient(g3D, ((CTreePaintNode) paintNode).GetLeftAreaRect(), m_treeProperties.GetGradientColorLeft(),
                                   m_treeProperties.GetGradientColorRight());

                        textColor = m_treeProperties.GetTextColor(paintNode.GetLevel(), paintNode.GetDimension());
                    }
                } else
                {
                    PaintRowBackground(g3D, paintNode, paintRect);
                    textColor = m_treeProperties.GetTextColor(paintNode.GetLevel(), paintNode.GetDimension());
                }

                // remember the row following the last painted one
                m_lastDisplayRow = paintNode.GetDisplayRow() + 1;

                // Connections are drawn before the node content, so the symbol and text paint over
                // the lines.
                DrawAllVerticalConnections(g3D, paintNode, paintRect);

                PaintNode(g3D, paintNode, paintRect, textColor);
            }
        } finally
        {
            // Runs in finally so the previous clipping is restored even if painting throws.
            doClippingAndRestore.Dispose();
        }


    }
    
    /**
     * Draws a connection between two paintNodes.
     */
    @Override
    protected void DrawChildConnection(CGraphics g3D, CPaintNode paintNodeLeft, CPaintNode paintNodeRight, CRectangle
        drawRect)
    {
        CTreePaintNode uTPN = paintNodeLeft instanceof CTreePaintNode ? (CTreePaintNode) paintNodeLeft : null;
        boolean draw = false;

        // No line when organigram mode
        if (m_treeProperties.IsOrganigram())
            draw = false;
        // Draw from father to first child line
        else if (uTPN.GetDimension() == paintNodeRight.GetDimension())
            draw = true;
            // Draw if father line from upper multpane
        else
        {
            // MustDrawChildConnection may replace the node to draw from. The line position below
            // uses the node it hands back.
            CInOutParam uTPNToDraw = new CInOutParam(uTPN);

            draw = MustDrawChildConnection(paintNodeRight, uTPNToDraw);
            CPaintNode uPNRet = (CPaintNode)uTPNToDraw.GetValue();
            uTPN = uPNRet instanceof CTreePaintNode ? (CTreePaintNode) uPNRet : null;
        }

        if (draw)
        {
            CRectangle rect = uTPN.GetExtension();

            // An empty or inverted extension (zero width or height) gets no connection line.
            if (rect.GetRight() <= rect.GetLeft() || rect.GetBottom() <= rect.GetTop())
                return;

            CRectangle line = new CRectangle(0, 0, 0, 0);

            // Set the coordinates of the line
            if (m_horizontal)
                line.SetLTRB(drawRect.GetLeft(), 0, drawRect.GetRight(), 0);
            else
                line.SetLTRB(0, drawRect.GetTop(), 0, drawRect.GetBottom());

            // Verify that we really need the structure line
            if (uTPN.GetNode().HasChildrenForThisHostList(uTPN.GetHostList()) && uTPN.GetNode().IsOpen(uTPN.GetHostList(),
                    m_treeProperties.GetOpenState(uTPN.GetDimension(), uTPN.GetLevel())))
            { 
                if (m_horizontal)
                {
                    line.SetY(uTPN.GetChildLineRect().GetTop() + m_origin.GetY());
                    line.SetHeight(0);
                } else
                {
                    line.SetX(uTPN.GetChildLineRect().GetLeft() + m_origin.GetX());
                    line.SetWidth(0);
                }

                AlignRect(line, false);
                DrawLine(g3D, line, m_treeProperties.GetStructureLinePen());
            }
        }
    }
    
    /**
     * Draws a connection between two paintNodes.
     */
    @Override
    protected void DrawNeighborConnection(CGraphics g3D, CPaintNode paintNodeLeft, CPaintNode paintNodeRight, CRectangle
        drawRect)
    {
        CTreePaintNode uTPN = paintNodeLeft instanceof CTreePaintNode ? (CTreePaintNode) paintNodeLeft : null;

        boolean draw = false;

        // Organigram mode: only when a next node exists outside the draw area
        if (m_treeProperties.IsOrganigram())
        {
            CRectangle paintRect = uTPN.GetPaintRect();
            paintRect.Offset(m_origin);
            // The rect is offset to match drawRect, which already carries the origin. In
            // organigram mode a line needs a next node and no overlap with the node's own area.
            draw = uTPN.GetNode().GetNext() != null && !paintRect.Intersects(drawRect);
        }
        // Standard
        else
        {
            // single paintNode within a multpane row
            if (uTPN.GetDimension() == paintNodeRight.GetDimension())
            {
                // SumKnotLast reverses the direction, so the line connects to the previous sibling
                // instead of the next.
                if (m_treeProperties.IsSumKnotLast(paintNodeRight.GetDimension()))
                    draw = uTPN.HasPreviousSibling();
                else
                    draw = uTPN.HasNextSibling();
            }
        // connect multpane row to upper single entry
            else if (IsOnTop(uTPN, paintNodeRight))
                draw = uTPN.HasNextSibling();
            else // connect lower single multpane value with the previous one
                draw = uTPN.HasPreviousSibling();
        }

        if (draw)
        {
            CRectangle line = new CRectangle(0, 0, 0, 0);
            // set the coordinates of the line
            if (m_horizontal)
                line.SetLTRB(drawRect.GetLeft(), 0, drawRect.GetRight(), 0);
            else
                line.SetLTRB(0, drawRect.GetTop(), 0, drawRect.GetBottom());

            if (m_horizontal)
            {
                line.SetY(uTPN.GetSiblingLineRect().GetTop() + m_origin.GetY());
                line.SetHeight(0);
            } else
            {
                line.SetX(uTPN.GetSiblingLineRect().GetLeft() + m_origin.GetX());
                line.SetWidth(0);
            }

            AlignRect(line, false);
            DrawLine(g3D, line, m_treeProperties.GetStructureLinePen());
        }
    }
    
    /**
     * Defines how to draw the text of the paintNode. Text can't be outside the
     * node's rectangle
     */
    @Override
    protected void SetTextRightPadding(CPaintNode paintNode, CRectangle drawRect)
    {
        // Moves the text rect 3 pixels left before the base class applies its padding.
        drawRect.SetX(drawRect.GetX() - 3);
        super.SetTextRightPadding(paintNode, drawRect);
    }
    

    /**
     * Doing the real paint operation.
     * @param g3D the graphics environment used.
     * @param paintNode the node you wanna paint.
     * @param paintRect the rectangle to paint.
     * @param fontTextColor the color of the text to paint.
     */
    private void PaintNode(CGraphics g3D, CPaintNode paintNode, CRectangle paintRect, CColor fontTextColor)
    {
        CTreePaintNode treePN = paintNode instanceof CTreePaintNode ? (CTreePaintNode) paintNode : null;
        if (treePN != null)
        {
            // we draw the possible selection area
            if (m_treeProperties.GetShowSelectionArea())
            {
                // Selected nodes show the full symbol when all children are selected, otherwise
                // the partial symbol. A closed, unselected node with selected children shows the
                // inactive symbol.
                if (paintNode.GetNode().IsSelected(paintNode.GetHostList()))
                {
                    if (paintNode.GetNode().IsAllChildrenSelected())
                        DrawImageSymbole(g3D, treePN.GetSelectionRect(), m_treeProperties.GetSelectionSymbolAll());
                    else
                        DrawImageSymbole(g3D, treePN.GetSelectionRect(), m_treeProperties.GetSelectionSymbol());
                } else if (paintNode.GetNode().IsChildrenSelect() && !paintNode.GetNode().IsOpen(paintNode.GetHostList(), m_treeProperties.GetOpenState(paintNode.GetDimension(), paintNode.GetLevel())))
                    DrawImageSymbole(g3D, treePN.GetSelectionRect(), m_treeProperties.GetInactiveSelectionSymbol());
            }

            if (m_treeProperties.IsShowLines(treePN.GetDimension()))
                DrawNodeLines(g3D, treePN, paintRect);

            // Reset on every paint so a cross from an earlier pass does not linger. It is set
            // again only when opening and closing are allowed and the node might have children.
            paintNode.SetHasCross(false);
            // We draw cross and lines and the corresponding subnodes if all are
            // closed
            if (m_treeProperties.IsOpenCloseAllowed(treePN.GetDimension()) && treePN.GetNode().MightHaveChildrenForThisHostList(paintNode.GetHostList()))
            {
                treePN.SetHasCross(true);
                DrawCross(g3D, treePN, paintRect);
            }

            if (m_treeProperties.IsShowSymbol(treePN.GetDimension()))
                DrawSymbolWithImage(g3D, treePN, paintRect);

			String text=paintNode.GetNode().GetItem().ToString(paintNode.m_numberFormat);
			// Text of exactly ten hyphens is drawn as a horizontal separator instead of as text.
			if(text!=null && text.equals("----------"))
			{
                DrawSeparator(g3D, paintRect);
			}
			else
			{
        		DrawText(g3D, treePN, paintRect, -1, fontTextColor);
			}
			        }
    }
    
    
    private void DrawSymbolWithImage(CGraphics g3D, CTreePaintNode paintNode, CRectangle paintRect)
    {

        // draw the image if any
        switch (paintNode.GetNodeType())
        {
            case OpenNode:
                if (m_treeProperties.HasOpenNodeSymbol())
                {
                    CRectangle rect = paintNode.GetIconRect();
                    AlignRect(rect);
                    DrawImageSymbole(g3D, rect, m_treeProperties.GetOpenNodeSymbol());
                } else
                    DrawSymbol(g3D, paintNode, paintRect);
                break;

            case CloseNode:
                if (m_treeProperties.HasCloseNodeSymbol())
                {
                    CRectangle rect = paintNode.GetIconRect();
                    AlignRect(rect);
                    DrawImageSymbole(g3D, rect, m_treeProperties.GetCloseNodeSymbol());
                } else
                    DrawSymbol(g3D, paintNode, paintRect);
                break;

            default: // leaf
                if (m_treeProperties.HasLeafNodeSymbol())
                {
                    CRectangle rect = paintNode.GetIconRect();
                    AlignRect(rect);
                    DrawImageSymbole(g3D, rect, m_treeProperties.GetLeafNodeSymbol());
                } else
                    DrawSymbol(g3D, paintNode, paintRect);
        }


    }
    
    private void DrawSymbol(CGraphics g3D, CTreePaintNode paintNode, CRectangle paintRect)
    {
        // Determines the fill color
        CColor savedPenColor = m_treeProperties.GetBackgroundColor(paintNode.GetLevel(), paintNode.GetDimension());

        // Determines the pen to use
        CPen currentPen = m_treeProperties.GetSymbolLinePen();

        // Paints the node symbol
        CRectangle symbolRect = paintNode.GetSymbolRect();
        // Aligned before offsetting by the origin. The fill comes before the border so the border
        // stays visible.
        AlignRect(symbolRect);
        symbolRect.Offset(m_origin);

        // Fill the symbol rectangle
        CSolidBrush tmpBrush = new CSolidBrush(savedPenColor);
        try
        {
            g3D.FillRectangle(tmpBrush, symbolRect);
        } finally
        {
            tmpBrush.Dispose();
        }

        // Draws the symbol border
        g3D.DrawRectangle(currentPen, symbolRect);

    }
    
    private void DrawText(CGraphics g3D, CPaintNode paintNode, CRectangle drawRect, int align, CColor fontTextColor)
    {
        String text = paintNode.GetNode().GetItem().ToString(paintNode.m_numberFormat); 
        CFont font = m_treeProperties.GetFont(paintNode.GetLevel(), paintNode.GetDimension());
        CRectangle textRect = new CRectangle();
        // The text position comes from the node's own paint rect. drawRect only limits the
        // clipping below.
        CalculateTextPositionAndClipRect(paintNode, paintNode.GetPaintRect(), font, align, textRect);
        //initialize clip with unaligned rect
        CRectangle clipRect = new CRectangle(textRect);
        //if bigger than the drawRect clip to this rect
        if (textRect.GetHeight() > drawRect.GetHeight())
        {
            // Text taller than drawRect is cut to its height and starts at its top, so the first
            // line stays visible.
            clipRect.SetHeight(drawRect.GetHeight());
            // first line of text must be visible
            clipRect.SetY(drawRect.GetY());
        }

        // Clips at drawRect's right edge, e.g. text x 10, drawRect right 80 gives a clip width of
        // 70.
        if (textRect.GetRight() > drawRect.GetRight())
            clipRect.SetWidth(drawRect.GetRight() - textRect.GetX());
            
        CApplyAndReleaseClipping doClippingAndRestore = new CApplyAndReleaseClipping(g3D, clipRect);
        
        try
        {

           if (!doClippingAndRestore.IsEmpty()) 
           {
		        // Selected nodes get a highlight under the text and the system highlight text
		        // color, except when the model base type is 33751043.
		        if (m_hierarchyModel.GetProp().BaseType != 33751043 && paintNode.GetNode().IsSelected(paintNode.GetHostList()))
		        {
		            DrawTextHighlight(g3D, paintNode, textRect);
		        	
		        	fontTextColor = CColor.GetSystemColor(TESystemColors.EHighlightText);
		        }
		
		
		        if (m_horizontal)
		        {    		
		            // Horizontal layouts center and wrap the text, and trim overflow with an
		            // ellipsis.
		            CStringFormat stringFormat = new CStringFormat(TEStringAlignment.ECenter, TEWordWrapMode.EWrap);
		
		            stringFormat.SetTrimming(TEStringTrimming.EEllipsisCharacter);
		    		
		            g3D.DrawString(text, font, fontTextColor, textRect, stringFormat);
		            
		        } else
		        {
		            super.DoDrawText(g3D, paintNode, text, font, fontTextColor, textRect);
		        }
           }
        } finally
        {
            doClippingAndRestore.Dispose();
        }

    }
    
    /**
     * Draw vertical connections of the selected path of a paintNode.
     * 
     * @param g3D
     * @param paintNode
     * @param drawRect
     */
    protected void DrawAllVerticalConnections(CGraphics g3D, CPaintNode paintNode, CRectangle drawRect)
    {
        // go back up to all parents of both nodes
        int currentDim = paintNode.GetDimension();

        // only nodes of the last dimension draw the connections
        if (paintNode.GetDimension() == m_treeProperties.GetNumberOfDimensions())
        {
            // Only nodes of the last dimension draw connections. First the neighbor lines up the
            // node's own parent chain.
            CPaintNode upNode = paintNode.GetParent();

            if (m_treeProperties.IsShowLines(currentDim))
            {
                while (upNode != null)
                {
                    // neighbor connection is drawn between two nodes and not
                    // between a host and child!
                    DrawNeighborConnection(g3D, upNode, paintNode, drawRect);
                    upNode = upNode.GetParent();
                }
            }

            // go up till host is null and draw connectors upon host level
            currentDim -= 1; // corresponding dim within multpane mode if any!
            upNode = paintNode.GetHost();
            // Each step up the host chain moves one dimension lower, so IsShowLines is checked for
            // the host's dimension.
            while (upNode != null)
            {
                if (m_treeProperties.IsShowLines(currentDim))
                {
                    // check if in blank slot of multpane splitting
                    if (upNode.GetDisplayRow() != paintNode.GetDisplayRow() || paintNode.GetParent() != null)
                    {
                        // draw nore abtract connectorline because nodes to the
                        // right might also appear (parent/child siblings)
                        DrawChildConnection(g3D, upNode, paintNode, drawRect);
                        // draw connection to next dimension sibling
                        DrawNeighborConnection(g3D, upNode, paintNode, drawRect);
                    }

                    // up connections to parents of this host
                    CPaintNode upNode2 = upNode.GetParent();
                    // Also connects each of the host's parents to the host, so lines crossing this
                    // row are painted here.
                    while (upNode2 != null)
                    {
                        // Neighbor connections check
                        DrawNeighborConnection(g3D, upNode2, upNode, drawRect);
                        upNode2 = upNode2.GetParent();
                    }
                }

                upNode = upNode.GetHost();
                currentDim -= 1; // corresponding dim
            }
        }
    }

    /**
     * Draws father line inside the rect.
     * 
     * @param g3D
     *                the graphics environment used.
     * @param paintNode
     *                the node you wanna paint.
     * @param drawRect
     *                the rectangle to draw.
     */
    protected void DrawFatherLine(CGraphics g3D, CTreePaintNode paintNode, CRectangle drawRect)
    {
    	AlignOffsetAdjustAndDrawLine(g3D, paintNode, drawRect, paintNode.GetFatherLineRect(), true);
    }
    
    private void AlignOffsetAdjustAndDrawLine(CGraphics g3D, CTreePaintNode paintNode, CRectangle drawRect, CRectangle lineRect, boolean bAdjustDirection)
    {
        // The rect is aligned, then offset by the origin, then optionally adjusted against
        // drawRect. Father, sibling and child lines adjust. The cross-to-symbol line does not.
        AlignRect(lineRect);

        lineRect.Offset(m_origin);

        if (bAdjustDirection)
            AdjustDirection(drawRect, paintNode.GetDimension(), lineRect);

        DrawLine(g3D, lineRect, m_treeProperties.GetStructureLinePen());    	
    }

    
    /**
     * Draws sibling line inside the rect.
     * 
     * @param g3D
     *                the graphics environment used.
     * @param pTPN
     *                the node you wanna paint.
     * @param drawRect
     *                the rectangle to draw.
     */
    protected void DrawSiblingLine(CGraphics g3D, CTreePaintNode pTPN, CRectangle drawRect)
    {
    	AlignOffsetAdjustAndDrawLine(g3D, pTPN, drawRect, pTPN.GetSiblingLineRect(), true);
    }
    
    /**
     * Draws child line inside the rect.
     * 
     * @param g3D
     *                the graphics environment used.
     * @param pTPN
     *                the node you wanna paint.
     * @param drawRect
     *                the rectangle to draw.
     */
    protected void DrawChildLine(CGraphics g3D, CTreePaintNode pTPN, CRectangle drawRect)
    {
    	AlignOffsetAdjustAndDrawLine(g3D, pTPN, drawRect, pTPN.GetChildLineRect(), true);
    }
    
    /**
     * Draws cross to selection symbol line inside the rect.
     * 
     * @param g3D
     *                the graphics environment used.
     * @param pTPN
     *                the node you wanna paint.
     * @param drawRect
     *                the rectangle to draw.
     */
    protected void DrawCrossToSymbolLine(CGraphics g3D, CTreePaintNode pTPN, CRectangle drawRect)
    {
    	AlignOffsetAdjustAndDrawLine(g3D, pTPN, drawRect, pTPN.GetCrossToSymbolLineRect(), false);
    }
    
    /**
     * Calculates the absolute node position inside the hierarchy.
     * @param g3D Graphics environment
     * @param paintNode paint node to be calculated
     * @param absoluteNodePos n'th sibling
     */
    @Override
    protected void CalculatePosition(CGraphics g3D, CPaintNode paintNode, int absoluteNodePos)
    {

        CPoint pos = new CPoint(0, 0);
        // Stays 1 unless the dimension needs an offset, as in CreatePaintNode.
        int treePaneHeight = 1;
        int columnWidth = 0;
        
        int offsetLevel = paintNode.GetLevel();
        if (m_treeProperties.IsShowRoot(paintNode.GetDimension())) 
        	offsetLevel++;
        
        if (m_horizontal) {
            int h = 0;

            if (paintNode.GetHost() != null) {
                h = paintNode.GetHost().GetHostIncludingRect().GetBottom();
            }

            pos.SetX(CApplications.getRealSize(m_treeProperties.GetRawColumnWidth() * absoluteNodePos));
            // In organigram mode a node sits right after its parent's extension, or after the host
            // when it has no parent. Otherwise it sits at its level slot plus the host offset,
            // e.g. raw row height 20, level 3, root hidden gives getRealSize(40) + h.
            if (m_treeProperties.IsOrganigram()) {
                pos.SetY(0);
                CPaintNode pParent = paintNode.GetParent();
                if (pParent != null)
                    pos.SetY(pParent.GetPosition().GetY() + pParent.GetExtension().GetBottom());
                else
                    pos.SetY(pos.GetY() + h);
            } else
                pos.SetY(CApplications.getRealSize(m_treeProperties.GetRawRowHeight() * (offsetLevel - 1)) + h);

            columnWidth = m_treeProperties.GetColumnWidth();
            if (m_treeProperties.NeedsOffset(paintNode.GetDimension()))
                treePaneHeight = m_treeProperties.GetRowHeight();
        } else {
            int w = 0;

            if (paintNode.GetHost() != null) {
                w = paintNode.GetHost().GetHostIncludingRect().GetRight();
            }
            // The width is the difference of two scaled cumulative positions rather than one
            // scaled row height. This way the next row's position always equals this position plus
            // this width, so rows tile without gaps even when scaling makes single rows differ by
            // a pixel.
            columnWidth = CApplications.getRealSize(m_treeProperties.GetRawRowHeight() * (absoluteNodePos + 1)) - CApplications.getRealSize(m_treeProperties.GetRawRowHeight() * absoluteNodePos);

            if (m_treeProperties.NeedsOffset(paintNode.GetDimension()))
                treePaneHeight = m_treeProperties.GetColumnWidth();

            pos.SetY(CApplications.getRealSize(m_treeProperties.GetRawRowHeight() * absoluteNodePos));

            if (m_treeProperties.IsOrganigram()) {
                pos.SetX(0);
                CPaintNode pParent = paintNode.GetParent();
                if (pParent != null)
                    pos.SetX(pParent.GetPosition().GetX() + pParent.GetExtension().GetRight());
                else
                    pos.SetX(pos.GetX() + w);
            } else
                pos.SetX(CApplications.getRealSize(m_treeProperties.GetRawColumnWidth() * (offsetLevel - 1)) + w);
        }

        ((CTreePaintNode) paintNode).InitPositions(pos, treePaneHeight, columnWidth, g3D);

        // Runs after InitPositions so it works on the positioned node.
        GrowExtension(paintNode);
    }
    
    /**
     * Draw Separator line in rect.
     * 
     * @param g3D
     * @param drawRect
     */
    protected void DrawSeparator(CGraphics g3D, CRectangle drawRect)
    {
        CRectangle rect = new CRectangle(drawRect);
        
        // Integer division puts the line at the middle, e.g. Y 40 and height 15 give 47.
        rect.SetY(rect.GetY() + rect.GetHeight()/2);
        rect.SetHeight(0);
        DrawLine(g3D, rect, m_treeProperties.GetSymbolLinePen());
    }
    
    /**
     * Draws the highlight text of a paintNode.
     * 
     * @param g3D
     *                the graphics environment used.
     * @param paintNode
     *                the node you wanna paint.
     * @param textRect
     *                the rectangle to paint.
     */
    private void DrawTextHighlight(CGraphics g3D, CPaintNode paintNode, CRectangle textRect)
    {
        CSolidBrush tmpBrush = new CSolidBrush(CColor.GetSystemColor(TESystemColors.EHighlight));
        try
        {
            g3D.FillRectangle(tmpBrush, textRect);
        } finally
        {
            tmpBrush.Dispose();
        }
    }
    
    /**
     * Paint the node lines of the specified paintNode. (father, child, sibling and horizontal lines)
     * @param g3D the graphics environment used.
     * @param treePN the specified paintNode 
     * @param paintRect the rectangle to paint.
     */
    private void DrawNodeLines(CGraphics g3D, CTreePaintNode treePN, CRectangle paintRect)
    {
        // if previous sibling exists we hve to paint father line
        // Special for SumKnotLast: If we have next sibling paint father line
        if (((treePN.HasPreviousSibling() && !m_treeProperties.IsSumKnotLast(treePN.GetDimension()))
            || (treePN.GetParent() != null) && !m_treeProperties.IsOrganigram())
            || treePN.HasNextSibling() && m_treeProperties.IsSumKnotLast(treePN.GetDimension())
            || (treePN.GetParent() != null) && m_treeProperties.IsSumKnotLast(treePN.GetDimension()))
        {
            DrawFatherLine(g3D, treePN, paintRect);
        }

        // Child lines need children for the host list and an open node, and are never drawn in
        // organigram mode.
        if (!m_treeProperties.IsOrganigram() && treePN.GetNode().HasChildrenForThisHostList(treePN.GetHostList())
        			&& !m_treeProperties.IsOrganigram() && treePN.GetNode().IsOpen(treePN.GetHostList(), m_treeProperties.GetOpenState(treePN.GetDimension(), treePN.GetLevel())))
            DrawChildLine(g3D, treePN, paintRect);

        // Paint a sibling line if there is a next sibling. Only when not
        // SumKnotLast
        if (treePN.HasNextSibling() && !m_treeProperties.IsSumKnotLast(treePN.GetDimension()))
            DrawSiblingLine(g3D, treePN, paintRect);
        // Special for SumKnotLast: If we have previous sibling paint sibling
        // line
        if (treePN.HasPreviousSibling() && m_treeProperties.IsSumKnotLast(treePN.GetDimension()))
            DrawSiblingLine(g3D, treePN, paintRect);

        //Paint the line leading from the corner line to the selection symbol
        DrawCrossToSymbolLine(g3D, treePN, paintRect);
    }
}
