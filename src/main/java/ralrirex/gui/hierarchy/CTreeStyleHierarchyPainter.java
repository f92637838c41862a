/*
 * Lays out and paints a tree-shaped hierarchy of dimension nodes, with rows running top to bottom
 * or, when m_horizontal is set, columns running left to right, and maps screen points back to
 * nodes. Paint turns the scroll offset into a pixel origin and lets PreparePaint rebuild the node
 * lists when the data changed. It then walks from the first visible node, letting
 * PreparePaintNodeEntry give each node its display row and position until it meets the first node
 * past the visible area. UpdatePositions repeats the same row assignment without drawing.
 * GetPaintNodeByPos, GetClickEventAndNode and PositionToColumnAndRow read the origin and display
 * rows stored by the last layout, so one of those passes must run first. Shared helpers handle
 * right alignment, text clipping and truncation flags, the expand box, and the background fill.
 */
package ralrirex.gui.hierarchy;

import ralrirex.CApplications;
import ralrirex.business.hierarchy.CDimensionNode;
import ralrirex.business.hierarchy.CHierarchyObjectProperties;
import ralrirex.business.hierarchy.CNodeListManager;

import ixleTo.CInOutParam;
import ixleTo.COutParam;
import ixleTo.collections.IIIterator;
import ixleTo.drawing.CApplyAndReleaseClipping;
import ixleTo.drawing.CColor;
import ixleTo.drawing.CFont;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CPen;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CSolidBrush;
import ixleTo.drawing.TEStandardColors;
import ixleTo.drawing.TESystemColors;
import ixleTo.math.CMath;

/**
 * Subclasses supply the actual drawing and geometry through PaintNodeEntry, CalculatePosition,
 * DrawChildConnection and DrawNeighborConnection. m_horizontal decides which screen axis counts as
 * the row axis in every position calculation below.
 */
public abstract class CTreeStyleHierarchyPainter extends CHierarchyPainter
{
    /**
     * Horizontal paint?
     */
    protected boolean    m_horizontal;
    /**
     * UpdatePositions sets this to true, and its loop keeps going only while it stays true. Paint
     * clears it at the start of each pass.
     */
    protected boolean    m_posUpdate;
    /**
     * Guards against re-entry: it is false while Paint runs, so a nested Paint call does nothing.
     */
    protected boolean    m_paintMutex;
    /**
     * True until the first Paint finishes, and set to true again when PreparePaint rebuilds the
     * lists. While it is true, UpdatePositions recomputes positions regardless of the update kind.
     */
    protected boolean    m_firstPaint;
    /**
     * Paint resets this to 0. PaintRowBackground skips the fill when it equals a node's display
     * row plus one, and FillEmptyBackground begins its fill after this many rows.
     */
    protected int        m_lastDisplayRow;
    
    private CHierarchyObjectProperties m_properties;
    
    /**
     * Starts with painting enabled, a first paint pending and the position update flag set.
     */
    public CTreeStyleHierarchyPainter(final CHierarchyObjectProperties properties, final CNodeListManager nodeListManager, final boolean horizontal)
    {
        super(properties, nodeListManager);
        m_properties = properties;
        m_paintMutex = true;
        m_firstPaint = true;
        m_horizontal = horizontal;
        m_posUpdate = true;
    }

    /**
     * Runs only when no other Paint is in progress. Each pass stamps every drawn node with a new
     * turn value. When nodes exist, it sets the hierarchy extent along the row axis from the
     * number of visible rows, then always fills the background that no row covers.
     */
    @Override
    public void Paint(final CGraphics a_g, final CPoint a_offset)
    {
        int row;

        if (m_paintMutex)
        {
            // The turn is bumped before drawing, so SetTurn below marks exactly the nodes reached
            // in this pass.
            m_turn++;
            m_paintMutex = false;
            m_posUpdate = false;
            m_lastDisplayRow = 0;
            
            final int rowHeight = m_properties.GetRawRowHeight();
            final int colWidth = m_properties.GetRawColumnWidth();
            // The origin is the negated scroll distance in pixels. For example, offset (2, 3) with
            // raw column width 100 and raw row height 100 gives the origin (-getRealSize(200),
            // -getRealSize(300)). Every node rectangle is later shifted by this origin.
            m_origin = new CPoint(-CApplications.getRealSize(a_offset.GetX() * colWidth), -CApplications.getRealSize((a_offset.GetY() * rowHeight) + 0));

            // This must come before the count check, because PreparePaint may empty and refill
            // m_paintNodes.
            PreparePaint(a_g);
            
            if (m_paintNodes.GetCount() != 0)
            {
                /** Iterator over all visible paintNodes (with turn) */
                IIIterator<Object> pni;
                /** Processed paintNodes (with turn) */
                CPaintNode currentPaintNode = null;
                /** Last paintNode (with turn) */
                CPaintNode laPaintNode = null;
                
                pni = GoToFirstVisibleNode();
                if (pni != null && !pni.IsEnd())
                {
                    // The row counter starts from the stored display row of the first visible
                    // node, not from 0, so rows stay consistent with the earlier layout.
                    row = ((CPaintNode) pni.CurrentItem()).GetDisplayRow();
                    final CRectangle objectRect = m_properties.GetObjectRect();
                    do
                    {
                        currentPaintNode = (CPaintNode) pni.CurrentItem();
    

                        // These are wrapped as in/out parameters because PreparePaintNodeEntry may
                        // move the iterator and change the row counter, and both changes must
                        // carry into the next loop step.
                        final CInOutParam<IIIterator<Object>> currentListRef = new CInOutParam<IIIterator<Object>>(pni);
                        final CInOutParam<Integer> positionRef = new CInOutParam<Integer>(row);
                        final boolean paintNodeInvisible = !PreparePaintNodeEntry(a_g, m_origin, objectRect, laPaintNode, currentListRef, positionRef);
                        pni = currentListRef.GetValue();
                        row = positionRef.GetValue();

                        // The first node beyond the visible area ends the pass; nodes after it in
                        // the list lie further along.
                        if (paintNodeInvisible)
                            break;
                        PaintNodeEntry(a_g, currentPaintNode);
                        currentPaintNode.SetTurn(m_turn);
                        laPaintNode = currentPaintNode;
                        pni.Next();
                    } while (!pni.IsEnd());

                }

                // Only the row-axis extent is set here. The other axis was grown node by node
                // through GrowExtension.
                if (m_horizontal)
                    m_hierarchyWidth = CApplications.getRealSize(m_numberOfVisibleRows * m_properties.GetRawColumnWidth());
                else
                    m_hierarchyHeight = CApplications.getRealSize(m_numberOfVisibleRows * m_properties.GetRawRowHeight());
            }

            FillEmptyBackground(a_g, a_offset);

            m_paintMutex = true;
            m_firstPaint = false;
        }
    }

    /**
     * Returns 0 when no node is hit. On a hit it returns the node's own click event, with 0 mapped
     * to 2. The three out parameters are set in every case.
     */
    @Override
    public int GetClickEventAndNode(final CPoint a_clickPoint, final COutParam<CDimensionNode> a_clickedNode,
            final COutParam<CRectangle> a_paintRect, final COutParam<Integer> a_displayRow)
    {
        CRectangle paintRect;
        CPaintNode paintNode;
        int  displayRow;
        int  result;
        final CPoint clickPoint = new CPoint(a_clickPoint);

        // In right-aligned mode the x coordinate is mirrored the same way RightAlignRect mirrors
        // rectangles. For example, max width 500, origin x 0, scroll bar width 20 and click x 100
        // give 500 + 0 - 20 - 100 + 0 = 380.
        if (m_properties.IsRightAlign())
        {
            final int maxWidth = CMath.Max(m_properties.GetObjectWidth(), m_hierarchyWidth);
            clickPoint.SetX(maxWidth + m_origin.GetX() - m_properties.GetVerticalScrollBarWidth() - clickPoint.GetX() + m_origin.GetX());
        }
        
        result = 0;
        paintNode = GetPaintNodeByPos(clickPoint);

        if (paintNode != null)
        {
            displayRow = 0;
            paintRect = paintNode.GetPaintRect();
            // The stored paint rectangle is shifted by the origin so that the caller receives
            // screen coordinates.
            paintRect.Offset(m_origin);

            CDimensionNode clickedNode = paintNode.GetAsDimensionNode();
            displayRow = paintNode.GetDisplayRow();

            a_clickedNode.SetValue(clickedNode);
            a_paintRect.SetValue(paintRect);
            a_displayRow.SetValue(displayRow);

            result = paintNode.GetClickEvent(clickPoint, m_origin);

            // A hit whose node reports 0 becomes 2, so the caller can tell a plain node hit apart
            // from a miss, which returns 0.
            if (result == 0)
                result = 2;
        }
        else
        {
            // On a miss the caller gets a null node, an empty rectangle and row 0.
            CDimensionNode clickedNode = null;
            displayRow = 0;
            paintRect = new CRectangle();

            a_clickedNode.SetValue(clickedNode);
            a_paintRect.SetValue(paintRect);
            a_displayRow.SetValue(displayRow);
        }

        return result;
    }

    /**
     * The column is the node's level. The row is 1-based and taken from the node's stored y
     * position, not from the given point: y 40 with raw row height 2000 gives 40*100/2000 + 1 = 3.
     * Both values are 0 when no node is hit or the raw row height is 0, and the row height is used
     * even in horizontal mode.
     */
    public void PositionToColumnAndRow(final CPoint a_position, final COutParam<Integer> a_column, final COutParam<Integer> a_row)
    {
        int     column;
        int     row;
        CPaintNode paintNode;

        column = 0;
        row = 0;
        paintNode = GetPaintNodeByPos(a_position);

        if (paintNode != null)
        {
            column = paintNode.GetLevel();
            row = m_properties.GetRawRowHeight() != 0 ? (paintNode.GetPosition().GetY() * 100) / m_properties.GetRawRowHeight() + 1 : 0;
        }

        a_column.SetValue(column);
        a_row.SetValue(row);
    }

    /**
     * Reassigns display rows and positions from a_currentList onward, starting at row a_position,
     * without drawing, and finally stores the reached row count as m_numberOfVisibleRows. By
     * operator precedence it runs when m_firstPaint is set, or when this is a click update that is
     * not a scroll update.
     */
    public void UpdatePositions(final CGraphics a_g, final IIIterator<Object> a_currentList, final int a_position)
    {
        int                 position = a_position;
        IIIterator<Object>        currentList = a_currentList;

        // Starting at row 0 means a full relayout, so the width is reset before GrowExtension
        // regrows it. The height is not reset here.
        if (position == 0)
        {
            /** Position Update is not complete yet */
            m_hierarchyWidth = 0;
        }

        m_posUpdate = true;

        if ((m_firstPaint) || (!m_isScrollUpdate) && (m_isClickUpdate))
        {
            /** Last paintNode (with turn) */
            CPaintNode laPaintNode = null;

            while ((m_posUpdate) && !currentList.IsEnd())
            {
                final CPaintNode paintNode = (CPaintNode) currentList.CurrentItem();
                /*
                 * step back a line if a dimension in a former positioning loop was so deep it had no more space and had to switch the line
                 */
                if ((position > 0) && PreviousHasDeeperDimension(paintNode, laPaintNode))
                {
                    position--;
                }

                paintNode.SetDisplayRow(position);
                // No graphics object is passed here, so CalculatePosition implementations must
                // work with a null graphics argument.
                CalculatePosition(null, paintNode, position);

                /** Update max_hierarchy_width_ or _height */
                GrowExtension(paintNode);
                /*
                 * only count next/previous element as new row when there is no tree structure with children under it
                 * this is NEITHER the case when we have an (open) organigram
                 */
                if (!m_properties.IsOrganigram() ||
                        !paintNode.GetNode().HasChildren() ||
                        !paintNode.GetNode().IsOpen(paintNode.GetHostList(), m_properties.GetOpenState(paintNode.GetDimension(), paintNode.GetLevel())))
                    position++;
                laPaintNode = paintNode;

                currentList.Next();
            }
            m_numberOfVisibleRows = position;
        }
    }

    /**
     * Turns the point into a row index along the row axis and asks the list manager for the nodes
     * from that row on. For each node it tests the node itself, then its parent chain, then its
     * host chain. Searching stops once the list passes the target row. If nothing contains the
     * point, the first node of the row is returned, but only when no second node of that row was
     * seen.
     */
    @Override
    public CPaintNode GetPaintNodeByPos(final CPoint a_pos)
    {
        /** Iterator to go over lists */
        IIIterator<Object> currentList;
        CPaintNode paintNode;
        CPaintNode firstPaintNode;
        CPaintNode unusedNode;
        int pos;
        int row;
        CPaintNode result;

        result = null;
        if (m_paintNodes.GetCount() > 0)
        {
            pos = 0;
            row = 0;
            firstPaintNode = null;
            unusedNode = null;

            // Example: a point 45 pixels past the origin with raw size 2000 gives row 45*100/2000
            // = 2.
            if (m_horizontal)
                pos = m_properties.GetRawColumnWidth() != 0 ? (a_pos.GetX() - m_origin.GetX()) * 100 / m_properties.GetRawColumnWidth() : 0;
            else
                pos = m_properties.GetRawRowHeight() != 0 ?  (a_pos.GetY() - m_origin.GetY()) * 100 / m_properties.GetRawRowHeight() : 0;

            // Rows advance at most once per node during layout, so a row index at or beyond the
            // node count cannot hold a node.
            if (pos < m_paintNodes.GetCount())
            {
                row = pos;
                currentList = m_listManager.GetFirstPaintNodeForRow(row);

                if (currentList != null)
                {
                    do
                    {
                        if ((currentList.CurrentItem() instanceof CPaintNode))
                        {
                            paintNode = (CPaintNode)currentList.CurrentItem();
                        }
                        else
                        {
                            paintNode = null;
                        }

                        if (paintNode.IsPointInNode(a_pos, m_origin))
                            return paintNode;
                        /*
                         * then, check the parents and hosts of this node
                         */
                        CPaintNode upPrNodes = paintNode.GetParent();
                        // This records the first ancestor found in the same row that is not the
                        // first node of the row. Such a node makes the fallback below ambiguous.
                        unusedNode = GetSecondNodeOfRow(row, upPrNodes, unusedNode, firstPaintNode);
                        while (upPrNodes != null)
                        {
                            if (upPrNodes.IsPointInNode(a_pos, m_origin))
                                return upPrNodes;
                            upPrNodes = upPrNodes.GetParent();
                            unusedNode = GetSecondNodeOfRow(row, upPrNodes, unusedNode, firstPaintNode);
                        }
                        upPrNodes = paintNode.GetHost();
                        while (upPrNodes != null)
                        {
                            if (upPrNodes.IsPointInNode(a_pos, m_origin))
                                return upPrNodes;
                            upPrNodes = upPrNodes.GetHost();
                            unusedNode = GetSecondNodeOfRow(row, upPrNodes, unusedNode, firstPaintNode);
                        }
                        // Once a node lies past the target row, no later node can be in it. The
                        // first node is returned only when it is the row's single candidate.
                        if (paintNode.GetDisplayRow() > row)
                        {
                            if (unusedNode == null)
                                return firstPaintNode;
                            else
                                return null;
                        }
                        if (firstPaintNode == null)
                            firstPaintNode = paintNode;

                        currentList.Next();
                    } while (!currentList.IsEnd());
                    if ((firstPaintNode != null) && (unusedNode == null))
                        return firstPaintNode;
                }
            }
        }
        return result;
    }

    /**
     * Once a_unusedPaintNode is non-null, it is returned unchanged. Otherwise a_tempPaintNode is
     * returned if it is non-null, lies in row a_row and is not a_firstPaintNode; in all other
     * cases the result is null.
     */
    public CPaintNode GetSecondNodeOfRow(final int a_row, final CPaintNode a_tempPaintNode, final CPaintNode a_unusedPaintNode, final CPaintNode a_firstPaintNode)
    {
        CPaintNode result;
        result = a_unusedPaintNode;
        if (result == null)
        {
            if ((a_tempPaintNode != null) &&
                (a_tempPaintNode.GetDisplayRow() == a_row) &&
                (a_tempPaintNode != a_firstPaintNode))
                result = a_tempPaintNode;
            else result = null;
        }
        return result;
    }
    
    /**
     * Does a binary search on the paint nodes to find the first node which may be paint in a given rectangle.
     * 
     * @param a_paintRect The rectangle in which the intersecting paint nodes have to be found.
     * @param a_paintNodes The list of paint nodes to look into.
     * @param a_start Starting index (normally 0)
     * @param a_end Ending index of the interval in which the search should be made.
     * @return Index of the first paint node which is found in the given rectangle or 0 if none was found.
     */
    protected int FindFirstPaintNodeByRectangle(final CRectangle a_paintRect, final CHierarchyPainter.TPaintNodeList a_paintNodes, final int a_start, final int a_end)
    {
        // The midpoint rounds down. Start 0 and end 9 give mid 4; start 4 and end 5 give mid 4,
        // and the right-hand recursion then moves to 5 so the search cannot repeat the same
        // interval. This requires the nodes to be sorted along the row axis. Note that a_paintRect
        // itself is narrowed in place.
        final int mid = a_end == a_start ? a_end : (a_end-a_start)/2 + a_start;
        
        CRectangle paintNodeRect = ((CPaintNode)a_paintNodes.At(mid)).GetPaintRect();
        
        // Both rectangles are collapsed to a thin strip at 0 on the cross axis, so the
        // intersection test depends only on position along the row axis.
        if (m_horizontal)
        {
            paintNodeRect.SetHeight(2);
            paintNodeRect.SetY(0);
            a_paintRect.SetHeight(2);
            a_paintRect.SetY(0);
        }
        else
        {
            paintNodeRect.SetWidth(2);
            paintNodeRect.SetX(0);
            a_paintRect.SetWidth(2);
            a_paintRect.SetX(0);
        }
        
        if (a_paintRect.Intersects(paintNodeRect))
        {
            // The paint rect is in this interval so move down the index to find
            // the border between the possible and the impossible paint nodes
            int i = mid;
            // After a hit, the search walks back one index at a time until a node no longer
            // intersects or index 0 is reached.
            while (i > 0 && a_paintRect.Intersects(paintNodeRect))
            {
                paintNodeRect = ((CPaintNode)a_paintNodes.At(--i)).GetPaintRect();
                
                if (m_horizontal)
                {
                    paintNodeRect.SetY(0);
                    paintNodeRect.SetHeight(2);
                }
                else
                {
                    paintNodeRect.SetX(0);
                    paintNodeRect.SetWidth(2);
                }
            }
            
            // If the last test was negative we are in the previous interval,
            // so the first paint node of the list is the border one
            if (!a_paintRect.Intersects(paintNodeRect))
                ++i;
            
            return i;
        }
        else if (a_end != a_start)
        {
            // Not in this interval? If there is still another interval to search, let the algorithm continue
            if ((m_horizontal && paintNodeRect.GetLeft() > a_paintRect.GetX()) ||
                (!m_horizontal && paintNodeRect.GetTop() > a_paintRect.GetY()))
                return FindFirstPaintNodeByRectangle(a_paintRect, a_paintNodes, a_start, mid);
            else
                return FindFirstPaintNodeByRectangle(a_paintRect, a_paintNodes, mid == a_start ? mid+1 : mid, a_end);
        }
        else // We are in the last interval and the given rectangle could not intersect a paint node, so there are none to be painted
        {
            return 0;
        }
    }
    
    /**
     * Rebuilds the paint lists only when the data changed and this is not a click update. The
     * changed flag is cleared first, and all cached extents are reset. The visible row count comes
     * from the last node's display row: a last row of 7 gives 8 rows, and no nodes give 0.
     */
    protected void PreparePaint(final CGraphics a_g)
    {
        if (m_properties.IsDataChanged() && !(m_isClickUpdate))
        {
            m_properties.SetDataChanged(false);
            m_hierarchyWidth = 0;
            m_hierarchyHeight = 0;
            m_numberOfVisibleRows = 0;
            m_maxCellWidth = 0;

            // Setting this makes the next UpdatePositions call relayout fully, whatever the update
            // kind.
            m_firstPaint = true;
            m_listManager.EmptyLists();
            if (m_properties.GetNumberOfDimensions() > 0)
            {
                m_listManager.FillLists(m_properties.GetDimensionList(), a_g);

                if (m_paintNodes.GetCount() == 0)
                    m_numberOfVisibleRows = 0;
                else
                    m_numberOfVisibleRows = ((CPaintNode)m_paintNodes.At(m_paintNodes.GetCount() - 1)).GetDisplayRow() + 1;
            }
        }
    }
    
    /**
     * Subclasses draw one node. Paint calls this only after the node's position was calculated for
     * this pass.
     */
    protected abstract void PaintNodeEntry(final CGraphics a_g, final CPaintNode a_paintNode);
    
    /**
     * The graphics argument may be null when this is called from UpdatePositions.
     */
    protected abstract void CalculatePosition(final CGraphics a_g, final CPaintNode a_paintNode, final int a_displayRow);
    
    /**
     * True only when a previous node exists and its dimension index is lower than the current
     * node's. With no previous node the result is false.
     */
    protected boolean PreviousHasDeeperDimension(final CPaintNode a_currentPaintNode, final CPaintNode a_laPaintNode)
    {
        boolean result;
        result = false;
        if (a_laPaintNode != null)
            result = a_laPaintNode.GetDimension() < a_currentPaintNode.GetDimension();
        return result;
    }
    
    /**
     * Fills the row background only when the background colour is not fully transparent and
     * m_lastDisplayRow is not this node's row plus one. The brush is disposed even if filling
     * fails.
     */
    protected void PaintRowBackground(final CGraphics a_g, final CPaintNode a_paintNode, final CRectangle a_rect)
    {
        if (m_lastDisplayRow != a_paintNode.GetDisplayRow() + 1)
        {
            final CColor backgroundColor = m_properties.GetObjectBackgroundColor();
            if (backgroundColor.GetAlpha() > 0)
            {
                final CSolidBrush backgroundBrush = new CSolidBrush(backgroundColor);
                try
                {
                    a_g.FillRectangle(backgroundBrush, a_rect);
                }
                finally
                {
                    backgroundBrush.Dispose();
                }
            }
        }
    }

    /**
     * Draws the expand box from the node's cross rectangle, aligned and shifted to screen
     * coordinates: a white fill with the clickbox pen border. When the node has or may have
     * children, a horizontal bar is added, plus a vertical bar while the node is closed. A closed
     * node therefore shows a plus and an open node a minus.
     */
    protected void DrawCross(final CGraphics a_g, final CPaintNode a_paintNode, final CRectangle a_crossRect)
    {
        /*
         * Draw clickbox
         */
        CRectangle rect = new CRectangle(a_paintNode.GetCrossRect());
        AlignRect(rect);
        rect.Offset(m_origin);
        
        /** Backround brush for the cross */
        CSolidBrush brush = new CSolidBrush(CColor.GetColor(TEStandardColors.EWhite));
        try
        {
            a_g.FillRectangle(brush, rect);
        }
        finally
        {
            brush.Dispose();
        }
        a_g.DrawRectangle(m_properties.GetClickboxLinePen(), rect);

        if (a_paintNode.GetNode().HasChildren() || a_paintNode.GetNode().MightHaveChildren())
        {
            // The bars are drawn inside a box inset by 2 on each axis, so they keep clear of the
            // border.
            rect.Inflate(-2, -2);
            /** End points of the cross lines */
            CPoint p1, p2;
            int    x, y;
            // The bar crosses at the vertical midpoint, using integer division, and ends one pixel
            // short of the right edge.
            y = (rect.GetBottom() + rect.GetTop()) / 2;
            p1 = new CPoint(rect.GetLeft(), y);
            p2 = new CPoint(rect.GetRight() - 1, y);
            /** Pen with which we draw the cross */
            CPen linePen = new CPen(CColor.GetColor(TEStandardColors.EBlack));

            try
            {
                a_g.DrawLine(linePen, p1, p2);
                if (!a_paintNode.GetNode().IsOpen(a_paintNode.GetHostList(), m_properties.GetOpenState(a_paintNode.GetDimension(), a_paintNode.GetLevel())))
                {
                    x = (rect.GetRight() + rect.GetLeft()) / 2;
                    p1 = new CPoint(x, rect.GetTop());
                    p2 = new CPoint(x, rect.GetBottom() - 1);
                    a_g.DrawLine(linePen, p1, p2);
                }
            }
            finally
            {
                linePen.Dispose();
            }
        }
    }

    /**
     * Passing -1 means no width limit, because CalculateTextPositionAndClipRect applies a_left
     * only when it is positive.
     */
    protected void DrawText(final CGraphics a_g, final CPaintNode a_paintNode, final CRectangle a_rect)
    {
        DrawText(a_g, a_paintNode, a_rect, -1);
    }
    
    /**
     * Works out the text rectangle, clips it to the cell a_rect, and records whether the text is
     * truncated. It draws only when the resulting clip is not empty.
     */
    protected void DrawText(final CGraphics a_g, final CPaintNode a_paintNode, final CRectangle a_rect, final int a_left)
    {
        /*
         * Find out text to paint, font to use and text alignment
         */
        final String text = a_paintNode.GetNode().GetItem().ToString(a_paintNode.m_numberFormat);
        final CFont font = m_properties.GetFont(a_paintNode.GetLevel(), a_paintNode.GetDimension());

        final CRectangle textRect = new CRectangle();
        // This call resets the truncated flag, so the checks below must come after it to be able
        // to set the flag again.
        CalculateTextPositionAndClipRect(a_paintNode, a_paintNode.GetPaintRect(), font, a_left, textRect);

        CRectangle clipRect = new CRectangle(textRect);
        // Text taller than the cell is clipped to the cell's height and top.
        if (textRect.GetHeight() > a_rect.GetHeight())
        {
            clipRect.SetHeight(a_rect.GetHeight());
            clipRect.SetY(a_rect.GetY());
        }
        // Text running past the cell's right edge is cut at that edge and marked truncated.
        if (textRect.GetRight() > a_rect.GetRight())
        {
            clipRect.SetWidth(a_rect.GetRight() - textRect.GetX());
            a_paintNode.SetTruncated(true);
        }
        // The node is also marked truncated when its text is wider than the rectangle computed for
        // it.
        if (a_paintNode.GetTextWidth() > textRect.GetWidth())
            a_paintNode.SetTruncated(true);
        
        /*
         * Actually draw the text
         */
        CApplyAndReleaseClipping auxClipping = new CApplyAndReleaseClipping(a_g, clipRect);
        // The clip is released in finally, so a failing draw cannot leave it applied to the
        // graphics.
        try
        {
            if (!auxClipping.IsEmpty())
                DoDrawText(a_g, a_paintNode, text, font, DecideOnTextColor(a_paintNode), textRect);
        }
        finally
        {
            auxClipping.Dispose();
        }
    }
    
    /**
     * This is a hook for the actual string output; subclasses may override it to change how text
     * is rendered.
     */
    protected void DoDrawText(final CGraphics a_g, final CPaintNode a_paintNode, final String a_text, final CFont a_font, final CColor a_textColor, final CRectangle a_rect)
    {        
        a_g.DrawString(a_text, a_font, a_textColor, a_rect, m_properties.GetStringFormat());
    }
    
    /**
     * Follows the host chain starting at upPrNodes, which must not be null, and runs at least
     * once. The first step's result depends on whether a_paintNode is that node's host and whether
     * its dimension puts the sum node last. Later steps overwrite the result only for nodes that
     * pass the first-of-dimension and sibling tests. It stops at null, at a node without a host,
     * or at a_paintNode.
     */
    protected boolean IsOnTop(final CPaintNode a_paintNode, final CPaintNode upPrNodes)
    {
        boolean result;
        CPaintNode upPrNodes2 = upPrNodes;
        result = true;

        boolean first = a_paintNode.equals(upPrNodes2.GetHost());
        do
        {
            if (first)
            {
                result = !m_properties.IsSumKnotLast(upPrNodes2.GetDimension());
                first = false;
            }
            else if ( (!(upPrNodes2.IsFirstOfDimension())
                    || m_properties.IsSumKnotLast(upPrNodes2.GetDimension()))
                    && 
                    (upPrNodes2.GetParent() == null
                            || upPrNodes2.GetNode().GetNext() == null
                            || !m_properties.IsSumKnotLast(upPrNodes2.GetDimension())))
            {
                result = !m_properties.IsSumKnotLast(upPrNodes2.GetDimension());
            }
            upPrNodes2 = upPrNodes2.GetHost();
        } while (!(upPrNodes2 == null || upPrNodes2.GetHost() == null || upPrNodes2 == a_paintNode));
        return result;
    }
    
    /**
     * Same as the overload below, but discards the direction result.
     */
    protected boolean MustDrawChildConnection(final CPaintNode a_currentPaintNode, final CInOutParam<CPaintNode> a_upPr)
    {
        return MustDrawChildConnection(a_currentPaintNode, a_upPr, new COutParam<Boolean>());
    }
    
    /**
     * a_upPr holds the node to check on entry and the junction node on return: either that node or
     * its parent. The call returns true with a_goUp set to the direction whenever a junction
     * exists. It returns false only when the parent is needed and is null, and then a_upPr becomes
     * null.
     */
    protected boolean MustDrawChildConnection(final CPaintNode a_currentPaintNode, final CInOutParam<CPaintNode> a_upPr, final COutParam<Boolean> a_goUp)
    {
        /** The node, where a child junction value is expected */
        CPaintNode checkNode1;
        /** Which way we have to draw if we have a junction */
        boolean goUp;
        
        boolean result;
        checkNode1 = a_upPr.GetValue();
        goUp = false;
        /*
         * Unfortunately we have to ask whether a_currentPaintNode is displayed above or below a child
         */
        if (IsOnTop(checkNode1, a_currentPaintNode))
        {
            if (m_properties.IsSumKnotFirst(checkNode1.GetDimension()))
            {
                result = true;
                goUp = true;
                a_upPr.SetValue(checkNode1);
                a_goUp.SetValue(goUp);
                return result;
            }
            else
            {
                checkNode1 = checkNode1.GetParent();
                if (checkNode1 != null)
                {
                    result = true;
                    goUp = m_properties.IsSumKnotFirst(checkNode1.GetDimension());
                    a_upPr.SetValue(checkNode1);
                    a_goUp.SetValue(goUp);
                    return result;
                }
            }
        }
        else
        {
            if (m_properties.IsSumKnotLast(checkNode1.GetDimension()))
            {
                result = true;
                goUp = false;
                a_upPr.SetValue(checkNode1);
                a_goUp.SetValue(goUp);
                return result;
            }
            else
            {
                checkNode1 = checkNode1.GetParent();
                if (checkNode1 != null)
                {
                    result = true;
                    goUp = m_properties.IsSumKnotFirst(checkNode1.GetDimension());
                    a_upPr.SetValue(checkNode1);
                    a_goUp.SetValue(goUp);
                    return result;
                }
            }
        }
        result = false;
        a_upPr.SetValue(checkNode1);
        a_goUp.SetValue(goUp);
        return result;
    }
    
    /**
     * Subclasses draw the line from a_paintNode to a_child, limited to a_clipRect.
     */
    protected abstract void DrawChildConnection(final CGraphics a_g, final CPaintNode a_paintNode, final CPaintNode a_child, final CRectangle a_clipRect);
    
    /**
     * Subclasses draw the line between two neighbouring nodes, limited to a_clipRect.
     */
    protected abstract void DrawNeighborConnection(final CGraphics a_g, final CPaintNode a_up, final CPaintNode a_down, final CRectangle a_clipRect);
    
    /**
     * Fills the object area beyond the last display row with the background colour, and only when
     * that colour is not fully transparent. In vertical mode the fill starts below the rows. In
     * horizontal mode it starts after the columns, or for right alignment the width is shrunk
     * instead.
     */
    protected void FillEmptyBackground(final CGraphics g, final CPoint a_offset)
    {
        if (m_properties.GetObjectBackgroundColor().GetAlpha() != 0)
        {
            // Retrieve object size
            final CRectangle rect = m_properties.GetObjectRect();
    
            boolean fillGap = false;
    
            if (m_horizontal)
            {
                int startX = CApplications.getRealSize(m_lastDisplayRow * m_properties.GetRawColumnWidth());
    
                if (m_properties.IsLeftAlign())
                {
                    startX += a_offset.GetX();
                   
                    // For example, object width 530 and column width 100 give 5 whole columns.
                    // With 7 rows and an x offset of 3, 5 + 3 > 7 holds, so the start snaps to 530
                    // - 30 = 500 and a separator line is drawn.
                    int maxValues = rect.GetWidth() / m_properties.GetColumnWidth();
                    
                    if (m_lastDisplayRow > maxValues)
                    {
                        if ((maxValues + a_offset.GetX()) > m_lastDisplayRow)
                        {
                            startX = rect.GetWidth() - (rect.GetWidth() % m_properties.GetColumnWidth());
                            fillGap = true;
                        }
                    }
                    
                    rect.SetX(startX);
                }
                else
                {
                    rect.SetWidth(rect.GetWidth() - startX - rect.GetX());
                }
            }
            else
            {
                rect.SetY(CApplications.getRealSize(m_lastDisplayRow * m_properties.GetRawRowHeight()) + a_offset.GetY());
            }
        
            // Fill that area with the object background color
            final CSolidBrush backgroundBrush = new CSolidBrush(m_properties.GetObjectBackgroundColor());
            try
            {
                g.FillRectangle(backgroundBrush, rect);
                
                // Let's draw a aux separator line in case there is
                // upper rows not filled
                if (fillGap)
                {                
                    // A zero-width rectangle at the left edge of the fill gives a vertical
                    // separator line.
                    final CRectangle borderRect = new CRectangle(rect.GetX(), rect.GetY(), 0, rect.GetHeight());
                    DrawLine(g, borderRect, m_properties.GetStructureLinePen());
                }
            }
            finally
            {
                backgroundBrush.Dispose();
            }
        }
    }
    
    protected void AlignRect(final CRectangle a_rect)
    {
        AlignRect(a_rect, true);
    }

    /**
     * Alignment changes rectangles only in right-aligned mode; otherwise they are left as they
     * are.
     */
    protected void AlignRect(final CRectangle a_rect, final boolean a_calculateRightAlign)
    {
        if (m_properties.IsRightAlign())
            RightAlignRect(a_rect, a_calculateRightAlign);
    }

    /**
     * Mirrors the rectangle across the visible width, minus the scroll bar, changing only X. With
     * max width 500 and scroll bar width 20, a rectangle from x 10 to 50 moves to x 430. The false
     * branch also folds in the origin twice, matching the click mirroring in GetClickEventAndNode.
     */
    protected void RightAlignRect(final CRectangle a_rect, final boolean a_calculateRightAlign)
    {
        if (a_calculateRightAlign)
        {
            int    maxWidth = CMath.Max(m_hierarchyWidth, m_properties.GetObjectWidth());
            a_rect.SetX(maxWidth - m_properties.GetVerticalScrollBarWidth() - a_rect.GetRight());
        }
        else
        {
            int    maxWidth = CMath.Max(m_hierarchyWidth, m_properties.GetObjectWidth());
            a_rect.SetX(maxWidth - m_properties.GetVerticalScrollBarWidth() + m_origin.GetX() - a_rect.GetRight() + m_origin.GetX());
        }
    }

    /**
     * Dimensions that put the sum node last are drawn upside down within the bounding rectangle.
     */
    protected void AdjustDirection(final CRectangle a_boundingRect, final int a_dim, final CRectangle a_rect)
    {
        if (m_properties.IsSumKnotLast(a_dim))
            TurnUpsideDown(a_boundingRect, a_rect);
    }

    /**
     * Mirrors vertically within the bounds. Bounds 0 to 100 and a rectangle from y 10 to 30 give y
     * 70, so the rectangle now covers 70 to 90.
     */
    protected void TurnUpsideDown(final CRectangle a_boundingRect, final CRectangle a_rect)
    {
        a_rect.SetY(a_boundingRect.GetBottom() - a_rect.GetBottom() + a_boundingRect.GetTop());
    }

    /**
     * Grows the extent on the cross axis: height in horizontal mode, width in vertical mode. It
     * uses the node's position plus the far edge of its extension.
     */
    protected void GrowExtension(final CPaintNode a_paintNode)
    {
        if (m_horizontal)
            m_hierarchyHeight = CMath.Max(m_hierarchyHeight, a_paintNode.GetPosition().GetY() + a_paintNode.GetExtension().GetBottom());
        else
            m_hierarchyWidth = CMath.Max(m_hierarchyWidth, a_paintNode.GetPosition().GetX() + a_paintNode.GetExtension().GetRight());
    }
    
    /**
     * Writes the aligned, screen-space text rectangle into a_clipRect and resets or sets the
     * node's truncated flag. The text is centred on the row axis with the odd pixel above: a
     * height of 20 with text 15 gives a top offset of 3 and, in vertical mode, a clip height of
     * 18. A positive a_left limits the width, or in horizontal mode the height measured from the
     * bottom.
     */
    protected void CalculateTextPositionAndClipRect(final CPaintNode a_paintNode, final CRectangle a_rect, final CFont a_font, final int a_left, final CRectangle a_clipRect)
    {
        int           textHeight;
        final int     aboveBelowSpace;
        final CRectangle rect = new CRectangle(a_rect);
        AlignRect(rect);
        rect.Offset(m_origin);
        CRectangle clipRect = new CRectangle(rect);
        if (m_horizontal)
        {
            if (a_left > 0)
                clipRect.MoveTopBorder(CMath.Max(clipRect.GetTop(), clipRect.GetBottom() - a_left));
            rect.MoveLeftBorder(rect.GetLeft() + a_paintNode.GetTextPosition().GetX());
            rect.MoveTopBorder(rect.GetTop() + a_paintNode.GetTextPosition().GetY());
            textHeight = a_paintNode.GetTextHeight();
        }
        else
        {
            if (a_left > 0)
            {
                clipRect.MoveLeftBorder(clipRect.GetLeft() + a_paintNode.GetTextPosition().GetX());
                clipRect.MoveRightBorder(CMath.Min(clipRect.GetRight(), clipRect.GetLeft() + a_left));
            }
            if (m_properties.IsLeftAlign())
            {
                rect.MoveLeftBorder(rect.GetLeft() + a_paintNode.GetTextPosition().GetX());
                rect.MoveTopBorder(rect.GetTop() + a_paintNode.GetTextPosition().GetY());
            }
            else
            {
                SetTextRightPadding(a_paintNode, rect);
            }
            textHeight = a_font.GetHeight();
            // Font heights can be reported as negative, so the absolute value is used for
            // centring.
            if (textHeight < 0)
                textHeight *= -1;
        }
        aboveBelowSpace = rect.GetBottom() - rect.GetTop() - textHeight;
        /*
         * In case of odd height add the larger part above and the rest below
         */
        final int textTop = rect.GetTop() + ((aboveBelowSpace + 1) / 2);
        clipRect.MoveLeftBorder(rect.GetLeft());
        clipRect.SetY(textTop);
        if (!m_horizontal)
            clipRect.SetHeight(rect.GetBottom() - rect.GetTop() - (aboveBelowSpace / 2));
        a_clipRect.SetLTRB(clipRect.GetLeft(), clipRect.GetTop(), clipRect.GetRight(), clipRect.GetBottom());
        /*
         * Is our text truncated?
         */
        if (m_properties.IsLeftAlign() && (a_clipRect.GetRight() > m_properties.GetObjectRect().GetRight()))
            a_paintNode.SetTruncated(true);
        else if (!m_properties.IsLeftAlign() && (a_clipRect.GetLeft() < 0))
            a_paintNode.SetTruncated(true);
        else
            a_paintNode.SetTruncated(false);
    }
    
    /**
     * Right-aligned text uses the node's text offset horizontally instead of its text position x.
     */
    protected void SetTextRightPadding(final CPaintNode a_paintNode, final CRectangle a_rect)
    {
        a_rect.MoveLeftBorder(a_rect.GetLeft() + a_paintNode.GetTextOffset());
        a_rect.MoveTopBorder(a_rect.GetTop() + a_paintNode.GetTextPosition().GetY());
    }
    
    /**
     * Finds the row at the current scroll origin and returns the manager's iterator for it. If the
     * manager has none, it falls back to iterating all nodes; if the row lies beyond the node
     * count, it returns null. In horizontal mode it steps back one column, so the column before
     * the origin is also walked.
     */
    private IIIterator<Object> GoToFirstVisibleNode()
    {
        IIIterator<Object> currentList = null;

        CPoint visibleUpperLeft = new CPoint(m_origin);

        if (m_horizontal)
        {
            visibleUpperLeft.SetX(-visibleUpperLeft.GetX());
            visibleUpperLeft.SetY(1);
        }
        else
        {
            visibleUpperLeft.SetX(1);
            visibleUpperLeft.SetY(-visibleUpperLeft.GetY());
        }

        int position = 0;

        if (m_horizontal)
        {
            // Example: origin x -3000 with raw column width 10000 gives 3000*100/10000 = 30, then
            // 29 after stepping back.
            position = m_properties.GetRawColumnWidth() != 0 ? (CMath.Abs(m_origin.GetX()) * 100) / m_properties.GetRawColumnWidth() : 0;
            if (position > 0)
                position--;
        }
        else
        {
            position = m_properties.GetRawRowHeight() != 0 ? (CMath.Abs(m_origin.GetY()) * 100) / m_properties.GetRawRowHeight() : 0;
        }

        if (position < m_paintNodes.GetCount())
        {
            currentList = m_listManager.GetFirstPaintNodeForRow(position);
            if (currentList == null)
                currentList = m_paintNodes.GetIterator();
        }
        
        return currentList;
    }
    
    /**
     * Selected nodes always use the system highlight text colour instead of the colour configured
     * for their level and dimension.
     */
    private CColor DecideOnTextColor(final CPaintNode a_paintNode)
    {
        CColor result;
        result = m_properties.GetTextColor(a_paintNode.GetLevel(), a_paintNode.GetDimension());
        if (a_paintNode.GetNode().IsSelected(a_paintNode.GetHostList()))
        {
            result = CColor.GetSystemColor(TESystemColors.EHighlightText);
        }
        return result;
    }
    
    /**
     * Assigns the current node's row and position with the same rules as UpdatePositions, then
     * tests it along the row axis against a_rect shifted by a_offset. It returns false, after
     * advancing the iterator, only for a node beyond the visible area. Nodes before the area still
     * return true and are painted.
     */
    private boolean PreparePaintNodeEntry(final CGraphics a_g,
            final CPoint a_offset,
            final CRectangle a_rect,
            final CPaintNode a_laPaintNode,
            final CInOutParam<IIIterator<Object>> a_currentList,
            final CInOutParam<Integer> a_position)
    {
        /** The rectangle, in which we are allowed to paint */
        CRectangle visibleUpperLeft;
        /** Rectangle occupied by the current paint node */
        CRectangle currentRect;
        IIIterator<Object> currentList = a_currentList.GetValue();
        int position = a_position.GetValue().intValue();
        boolean result = true;

        visibleUpperLeft = new CRectangle(a_rect);

        // This step-back must stay in sync with UpdatePositions so both layout passes give the
        // same rows.
        if (position > 0)
        {
            if (PreviousHasDeeperDimension((CPaintNode) currentList.CurrentItem(), a_laPaintNode))
                position--;
        }
        ((CPaintNode) currentList.CurrentItem()).SetDisplayRow(position);
        // Unlike UpdatePositions, this passes the real graphics object to CalculatePosition.
        CalculatePosition(a_g, (CPaintNode) currentList.CurrentItem(), position);
        /*
         * don't count children again as new row
         */
        if (!m_properties.IsOrganigram() ||
            !((CPaintNode) currentList.CurrentItem()).GetNode().HasChildren() ||
            !((CPaintNode) currentList.CurrentItem()).GetNode().IsOpen(((CPaintNode) currentList.CurrentItem()).GetHostList(), m_properties.GetOpenState(((CPaintNode) currentList.CurrentItem()).GetDimension(), ((CPaintNode) currentList.CurrentItem()).GetLevel())))
            position++;
        currentRect = ((CPaintNode) currentList.CurrentItem()).GetPaintRect();
        // Paint passes m_origin as a_offset, so this shift puts the node into screen coordinates.
        currentRect.Offset(a_offset);
 
        // As in FindFirstPaintNodeByRectangle, only the row-axis extent takes part in the
        // intersection test.
        if (m_horizontal)
        {
            currentRect.SetHeight(2);
            currentRect.SetY(0);
            visibleUpperLeft.SetHeight(2);
            visibleUpperLeft.SetY(0);
        }
        else
        {
            currentRect.SetWidth(2);
            currentRect.SetX(0);
            visibleUpperLeft.SetWidth(2);
            visibleUpperLeft.SetX(0);
        }
        if (!currentRect.Intersects(visibleUpperLeft))
        {
            /*
             * if no intersection, we have reached the first invisible paintNode. Rows for each single node are continuous; so the other invisible nodes are belows it in the list
             */
            if (m_horizontal)
            {
                if ( (currentRect.GetRight() != visibleUpperLeft.GetLeft())
                    && (currentRect.GetRight() > visibleUpperLeft.GetLeft()) )
                {
                    currentList.Next();
                    result = false;
                }
            }
            else
            {
                if ( (currentRect.GetBottom() != visibleUpperLeft.GetTop())
                    && (currentRect.GetBottom() > visibleUpperLeft.GetTop()) )
                {
                    currentList.Next();
                    result = false;
                }
            }
        }
        // The possibly advanced iterator and the updated row are written back for Paint's next
        // step.
        a_currentList.SetValue(currentList);
        a_position.SetValue(position);
        return result;
    }
}
