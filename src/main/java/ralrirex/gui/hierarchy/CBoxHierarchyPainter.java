package ralrirex.gui.hierarchy;

import ralrirex.CApplications;
import ralrirex.business.hierarchy.CBoxHierarchyProperties;
import ralrirex.business.hierarchy.CHierarchyNode;
import ralrirex.business.hierarchy.CNodeListManager;

import ixleTo.CInOutParam;
import ixleTo.COutParam;
import ixleTo.collections.CStack;
import ixleTo.drawing.CApplyAndReleaseClipping;
import ixleTo.drawing.CColor;
import ixleTo.drawing.CFont;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CPen;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CSolidBrush;
import ixleTo.drawing.TESystemColors;
import ixleTo.math.CMath;

/**
 * Painter for the hierarchy modeled as boxes
 */
public class CBoxHierarchyPainter extends CTreeStyleHierarchyPainter
{
    /**
     * Same object passed to the base class, kept here with its box-specific type.
     */
    private CBoxHierarchyProperties m_boxProperties;

    public CBoxHierarchyPainter(CBoxHierarchyProperties boxProperties, CNodeListManager nodeListManager, boolean sumKnotRow)
    {
        super(boxProperties, nodeListManager, sumKnotRow);
        m_boxProperties = boxProperties;
    }

    @Override
    protected void PaintNodeEntry(CGraphics g, CPaintNode paintNode)
    {
        CRectangle rectNode = CalculateNodeBox(paintNode);

        CRectangle rectNodeClipRegion = new CRectangle(rectNode);
        // Leave space for the vertical connecting lines in the column
        // borders
        if (m_horizontal)
        {
            // Widens the clip by 2 pixels on each side so the connecting lines on the column
            // borders are not cut off. Example: x 100 and width 80 give a clip of x 98 and width
            // 84.
            rectNodeClipRegion.SetX(rectNodeClipRegion.GetX() - 2);
            rectNodeClipRegion.SetWidth(rectNodeClipRegion.GetWidth() + 4);
        }
        else
        {
            rectNodeClipRegion.SetY(rectNodeClipRegion.GetY() - 2);
            rectNodeClipRegion.SetHeight(rectNodeClipRegion.GetHeight() + 4);
        }

        CApplyAndReleaseClipping theClipping = new CApplyAndReleaseClipping(g, rectNodeClipRegion);
        try
        {
            if (!theClipping.IsEmpty())
            {
                // Records the row after the last node actually painted inside the clip;
                // DrawBottomLine draws the closing line only when this equals the last paint
                // node's row plus one.
                if (m_lastDisplayRow != paintNode.GetDisplayRow() + 1)
                {
                    m_lastDisplayRow = paintNode.GetDisplayRow() + 1;
                }

                if (!m_horizontal)
                {
                    // The connection methods use only the top and bottom of this rect, so x is
                    // pinned to the hierarchy origin.
                    rectNode.SetX(m_origin.GetX());
                    DrawAllVerticalConnections(g, paintNode, rectNode);
                }
                PaintNode(g, paintNode);
            }
        }
        finally
        {
            // Released in finally so the previous clipping is restored even if painting throws.
            theClipping.Dispose();
        }

        // Set turn to correct value even if the clipping rect is empty
        ((CBoxPaintNode) paintNode).SetRoofTurn(GetTurn());
        ((CBoxPaintNode) paintNode).SetSmallRoofTurn(GetTurn());
    }

    /**
     * Paints a CPaintNode
     *
     * @param g A graph device context.
     * @param paintNode A paint node.
     */
    protected void PaintNode(CGraphics g, CPaintNode paintNode)
    {
        // the roof needs the complete width of the dimension covered, so
        // this will be calculated here
        CRectangle rectPaint = paintNode.GetPaintRect();
        CRectangle rectObject = m_boxProperties.GetObjectRect();

        rectPaint.Offset(m_origin);
        int iLeft = rectPaint.GetLeft();
        int iRight = rectPaint.GetRight();
        int iTop = rectPaint.GetTop();
        int iBottom = rectPaint.GetBottom();

        if (m_horizontal)
        {
            // An organigram will have open nodes always instead of closed
            // nodes!

            if (paintNode.GetDimension() == m_boxProperties.GetNumberOfDimensions() && (!m_boxProperties.IsOrganigram() || !paintNode.GetNode()
                    .HasChildrenForThisHostList(paintNode.GetHostList())
                    || !paintNode.GetNode().IsOpen(paintNode.GetHostList(), m_boxProperties.GetOpenState(paintNode.GetDimension(), paintNode.GetLevel()))))
            {
                // Closed or childless last-dimension nodes reach to one pixel above the object
                // rect's bottom. In an organigram only the closed or childless ones do, because
                // open nodes must stay open.
                iBottom = rectObject.GetBottom() - 1;
            }
            else
            {
                // Otherwise the bottom follows the node's own extension below its level row.
                // Example: level 2, row height 20, extension bottom 15 and origin y 0 give 55,
                // before the host offset is added.
                iBottom = paintNode.GetLevel() * m_boxProperties.GetRowHeight() + paintNode.GetExtension().GetBottom() + m_origin.GetY();

                if (paintNode.GetHost() != null)
                    iBottom += paintNode.GetHost().GetHostIncludingRect().GetBottom();
            }

            // A horizontal box is always at least one column wide.
            iRight = CMath.Max(iLeft + m_boxProperties.GetColumnWidth(), iRight);

            // The final rect must be set before DrawNodeExtensions, which uses it as the extension
            // bounds.
            rectPaint.SetLTRB(iLeft, iTop, iRight, iBottom);
            DrawNodeExtensions(g, rectPaint, paintNode);
        }
        else
        {
            iRight = CMath.Max(iLeft + m_hierarchyWidth, rectObject.GetRight());
            iRight--; // the whole rect has a separating line added to the right
                      // side

            // fixed column width, if any specified
            int iOffset = m_boxProperties.GetDimensionOffset(paintNode.GetDimension());
            int iWidth = m_boxProperties.GetDimensionWidth(paintNode.GetDimension());
            // A negative dimension width means no fixed width. Otherwise the right edge is capped.
            // Example: offset 40, width 100 and origin x 10 cap the right edge at 150.
            if (iWidth >= 0)
            {
                iRight = CMath.Min(iRight, iOffset + iWidth + m_origin.GetX());
            }
        }
        rectPaint.SetLTRB(iLeft, iTop, iRight, iBottom);

        // after calculating iRight we call this function to do the
        // repainting, etc.
        DrawNodeBox(g, rectPaint, paintNode);
        // Reset on every paint so a cross from an earlier paint does not stay flagged after open
        // or close becomes disallowed.
        paintNode.SetHasCross(false);

        if (m_boxProperties.IsOpenCloseAllowed(paintNode.GetDimension()) && paintNode.GetNode().MightHaveChildrenForThisHostList(paintNode.GetHostList()))
        {
            paintNode.SetHasCross(true);
            DrawCross(g, paintNode, rectPaint);
        }

        DrawText(g, paintNode, rectPaint, m_boxProperties.GetMaxTextWidth(paintNode.GetDimension()));
    }

    /**
     * Paints the body of a box.
     *
     * @param g A graph device context.
     * @param rect A rectangle giving the bounds for the box to be painted.
     * @param paintNode A paint node.
     */
    protected void DrawNodeBox(CGraphics g, CRectangle rect, CPaintNode paintNode)
    {
        CRectangle rectPaint = new CRectangle(rect);
        CColor pBackground;
        // Selection overrides the per-level background color.
        if (paintNode.GetNode().IsSelected(paintNode.GetHostList()))
        {
            pBackground = CColor.GetSystemColor(TESystemColors.EHighlight);
        }
        else
        {
            pBackground = m_boxProperties.GetBackgroundColor(paintNode.GetLevel(), paintNode.GetDimension());
        }
        // Aligned on a copy, so the caller's rect keeps its values.
        AlignRect(rectPaint, false);

        DrawNodeBoxAreas(g, paintNode, rectPaint, pBackground);
        DrawNodeBoxLines(g, paintNode, rectPaint, pBackground);
    }

    /**
     * Paints the extension of "virtual" extension of a box, if this box is a
     * host of his ancestor. This also includes drawing some connecting lines in
     * this extension.
     *
     * @param g A graph device context.
     * @param rect The rectangle of a real or virtual header of this node. This
     *            rectangle is used to highlight a possibly selected source
     *            list.
     * @param paintNode A paint node.
     */
    protected void DrawNodeExtensions(CGraphics g, CRectangle rect, CPaintNode paintNode)
    {
        // node.GetHost() might not be a root node of this hierarchy.
        // Draw extension of parent and host's parent and so on.
        CPaintNode childNodes = paintNode.GetParent();
        // The parent chain is collected leaf first. Popping from the stack draws the outermost
        // ancestor first and the nearest parent last, so inner extensions paint over outer ones.
        CStack stackNodes = new CStack();

        while (childNodes != null)
        {
            stackNodes.Push(childNodes);
            childNodes = childNodes.GetParent();
        }

        while (stackNodes.GetCount() > 0)
        {
            DrawNodeExtension(g, rect, (CPaintNode) stackNodes.Pop());
        }

        if (paintNode.GetHost() != null)
        {
            if (paintNode.GetDimension() == m_boxProperties.GetNumberOfDimensions())
            {
                // Get the width of the Header-Extensions right again using
                // the xValue's
                CPaintNode pnHost = paintNode.GetHost();

                // For a last-dimension node, every host up the chain gets a fixed-width column
                // strip below its header row.
                while (pnHost != null)
                {
                    DrawNodeExtensionFixedDimensionWidth(g, rect, paintNode, pnHost);
                    pnHost = pnHost.GetHost();
                }
            }
            DrawNodeExtension(g, rect, paintNode.GetHost());

            // recursive call for hosts of the host
            DrawNodeExtensions(g, rect, paintNode.GetHost());
        }
    }

    /**
     * Paints the extension of "virtual" extension of a box, if this box is a
     * host of his ancestor. This also includes drawing some connecting lines in
     * this extension.
     *
     * @param g A graph device context.
     * @param rect This rectangle is used to highlight a possibly selected
     *            source list.
     * @param paintNode A paint node.
     */
    protected void DrawNodeExtension(CGraphics g, CRectangle rect, CPaintNode paintNode)
    {
        CRectangle rectPaint = new CRectangle(rect);

        // A band one row tall at the node's own y position.
        rectPaint.SetY(paintNode.GetPosition().GetY() + m_origin.GetY());
        rectPaint.SetHeight(m_boxProperties.GetRowHeight());

        // The band starts after the node's own box but never left of the given rect.
        int iLeft = CMath.Max(paintNode.GetPaintRect().GetRight() + m_origin.GetX(), rectPaint.GetLeft());

        rectPaint.SetX(iLeft);

        DrawNodeExtensionRect(g, rectPaint, paintNode);

        if (!rectPaint.IsEmpty())
        {
            // Zero height turns the band into a horizontal line along its top.
            rectPaint.SetHeight(0);
            // Draw the connecting lines

            CPen pPen = m_boxProperties.GetStructureLinePen();

            // With lines hidden, the line is still drawn, but in the background or highlight
            // color, so it blends in.
            if (!m_boxProperties.IsShowLines(paintNode.GetDimension()))
            {
                if (paintNode.GetNode().IsSelected(paintNode.GetHostList()))
                    pPen.SetColor(CColor.GetSystemColor(TESystemColors.EHighlight));
                else
                    pPen.SetColor(m_boxProperties.GetBackgroundColor(paintNode.GetLevel(), paintNode.GetDimension()));
            }

            DrawLine(g, rectPaint, pPen);
        }
    }

    /**
     * Paints width of a fixed dimension at the level of another dimensions
     * hierarchy. This only happens, if a new node is created at a dimension,
     * that already exists at other dimensions.
     *
     * @param g A graph device context.
     * @param rect <code>rect</code> is used to highlight a possibly selected
     *            source list and the right boundary for the vertical lines
     * @param node The node
     * @param pnHost The hostlevel
     */
    void DrawNodeExtensionFixedDimensionWidth(CGraphics g, CRectangle rect, CPaintNode node, CPaintNode pnHost)
    {
        CRectangle rectPaint = new CRectangle();
        // The strip starts one row below the host's top, under its header. Example: host paint top
        // 0, bottom 100 and row height 20 give y = host y + origin y + 20 and height 80.
        rectPaint.SetY(pnHost.GetPosition().GetY() + m_origin.GetY() + m_boxProperties.GetRowHeight());
        rectPaint.SetHeight(pnHost.GetPaintRect().GetBottom() - pnHost.GetPaintRect().GetTop() - m_boxProperties.GetRowHeight());
        rectPaint.SetX(node.GetPosition().GetX() + m_origin.GetX());

        // correct the position using probably fixed column width
        int iWidth = m_boxProperties.GetColumnWidth();

        // One pixel in from the node's left edge.
        rectPaint.SetX(rectPaint.GetX() + 1);

        rectPaint.SetWidth(iWidth);

        DrawNodeExtensionRect(g, rectPaint, pnHost);
    }

    /**
     * Draws all necessary vertical connections for this node.
     *
     * @param g A graph device context.
     * @param paintNode The first node in a box-group.
     * @param rect The bounding rectangle of the box-group. It's top is relative
     *            to this group, that means, it has its origin as th top.
     */
    protected void DrawAllVerticalConnections(CGraphics g, CPaintNode paintNode, CRectangle rect)
    {
        // Get the height of the Neighbors using the yValue's
        if (paintNode.GetDimension() == m_boxProperties.GetNumberOfDimensions())
        {
            CPaintNode pnWalker = paintNode.GetParent();

            while (pnWalker != null)
            {
                DrawChildConnection(g, pnWalker, paintNode, rect);
                DrawNeighborConnection(g, pnWalker, paintNode, rect); // draws all boxes below with this Key

                pnWalker = pnWalker.GetParent();
            }

            pnWalker = paintNode;
            CPaintNode pnHost = paintNode.GetHost();

            while (pnHost != null)
            {
                // A host on the same display row is connected only when the node also has a
                // parent. Otherwise the host and the node share the row and need no line.
                if (pnHost.GetDisplayRow() != paintNode.GetDisplayRow() || paintNode.GetParent() != null)
                {
                    DrawHostConnection(g, pnHost, pnWalker, rect);
                    DrawChildConnection(g, pnHost, pnWalker, rect);
                    DrawNeighborConnection(g, pnHost, pnWalker, rect); // draws all
                                                                       // boxes
                                                                       // below
                                                                       // with this
                                                                       // Key
                }
                // draw remaining connecting lines, because of intermediate
                // not existing keys
                CPaintNode pnRemaining = pnHost.GetParent();

                while (pnRemaining != null)
                {
                    DrawChildConnection(g, pnRemaining, pnHost, rect);
                    pnRemaining = pnRemaining.GetParent();
                }

                pnWalker = pnHost;
                pnHost = pnHost.GetHost();
            }
        }
    }

    /**
     * Draws all necessary host connection for a dedicated node.
     *
     * @param g A graph device context.
     * @param host The node to draw the host connection for.
     * @param child The child node the host connection is drawn towards.
     * @param rect The bounding rectangle of the group of boxes.
     */
    protected void DrawHostConnection(CGraphics g, CPaintNode host, CPaintNode child, CRectangle rect)
    {
        CBoxPaintNode boxHost = host instanceof CBoxPaintNode ? (CBoxPaintNode) host : null; // cast
        // is
        // possible
        // and
        // won't
        // fail
        boolean bDraw = false;
        boolean bDrawTop = false;

        // In an organigram only hosts on a different display row are connected.
        if (m_boxProperties.IsOrganigram())
        {
            if (child.GetDisplayRow() != boxHost.GetDisplayRow())
            {
                bDraw = true;
            }
        }
        else if (IsOnTop(boxHost, child))
        {
            // The top line is drawn only when this dimension sums last and the next one sums
            // first.
            if (m_boxProperties.IsSumKnotLast(boxHost.GetDimension())
                    && m_boxProperties.IsSumKnotFirst(boxHost.GetDimension() + 1))
            {
                // the possibly higher dimension with fixed width is actually
                // painted with this node
                bDraw = true;
                bDrawTop = true;
            }
        }
        else
        {
            if (m_boxProperties.IsSumKnotFirst(boxHost.GetDimension())
                    && m_boxProperties.IsSumKnotLast(boxHost.GetDimension() + 1))
            {
                // the possibly higher dimension with fixed width is actually
                // painted with this node
                bDraw = true;
            }
        }

        if (bDraw)
        {
            DrawThisHostConnection(g, boxHost, bDrawTop, rect);
        }
    }

    /**
     * Draws the line or box to a node to its parent. This line or box starts at
     * top of the parent and goes down to the top of the given node.
     *
     * @param g A graph device context.
     * @param childParent The parent this line or box is drawn from.
     * @param child The child this line or box is drawn to.
     * @param rect The enclosing rectangle. Just the top and bottom values are
     *            used.
     */
    @Override
    protected void DrawChildConnection(CGraphics g, CPaintNode childParent, CPaintNode child, CRectangle rect)
    {
        CBoxPaintNode boxChildParent = childParent instanceof CBoxPaintNode ? (CBoxPaintNode) childParent : null; // cast
        // is
        // possible
        // and
        // won't
        // fail
        boolean bDraw = false;
        boolean bDrawTop = false;
        boolean bOnlyNeighbor = false;

        if (m_boxProperties.IsOrganigram())
        {
            // if they have the display on the same row, we don't draw the
            // little child connection else we do
            CRectangle rectChildParent = boxChildParent.GetPaintRect();
            rectChildParent.Offset(m_origin);
            // In an organigram the child line is drawn only when the parent's box lies outside the
            // group rect, meaning they are on different rows.
            bDraw = !rectChildParent.Intersects(rect);
        }
        else
        {
            if (boxChildParent.GetDimension() == child.GetDimension())
            {
                // child and boxChildParent on same dimension, so only neighbor
                // lines
                bDraw = true;
            }
            else
            {
                // Search up the hierarchy for a fitting node, even if the
                // key
                // sequences do not have a child at this dimension.
                // The hierarchy will have to be drawn too (beginning with
                // this
                // node and down this cascade)
                CInOutParam<CPaintNode> parentParam = new CInOutParam<>(childParent);
                COutParam<Boolean> onlyNeighborParam = new COutParam<>();
                onlyNeighborParam.SetValue(bOnlyNeighbor);
                bDraw = MustDrawChildConnection(child, parentParam, onlyNeighborParam);
                CPaintNode foundParent = parentParam.GetValue();
                bOnlyNeighbor = onlyNeighborParam.GetValue();

                // another parent than the passed one has been found
                if (foundParent != childParent)
                {
                    bDrawTop = true;
                }
                boxChildParent = (CBoxPaintNode) foundParent;
            }
        }

        if (bDraw)
        {
            DrawThisChildConnection(g, child, boxChildParent, bDrawTop, rect);
        }
    }

    /**
     * Draws the additional small line or box to a node to its parent. Normally,
     * this small line or box starts at that point where the line or box from
     * top of the parent ends. But if this is the only node in its node-group,
     * it has to be drawn to the regular end of the parents valuerect.
     *
     * @param g A graph device context.
     * @param childParent The parent this small line or box is drawn from.
     * @param child The child this small line or box is drawn to.
     * @param rect The enclosing rectangle. Just the top and bottom values are
     *            used.
     */
    @Override
    protected void DrawNeighborConnection(CGraphics g, CPaintNode childParent, CPaintNode child, CRectangle rect)
    {
        CBoxPaintNode boxChildParent = childParent instanceof CBoxPaintNode ? (CBoxPaintNode) childParent : null; // cast
        // is
        // possible
        // and
        // won't
        // fail
        boolean bDraw = false;

        if (m_boxProperties.IsOrganigram())
        {
            // if they have the display on the same row, we do not draw the
            // small neighbor connection
            if (childParent.GetDisplayRow() != child.GetDisplayRow())
            {
                bDraw = true;
            }
        }
        else
        {
            if (boxChildParent.GetDimension() == child.GetDimension())
            {
                // the neighbor connection is not drawn if the collumn is the
                // last
                if (m_boxProperties.IsSumKnotLast(child.GetDimension()))
                {
                    if (boxChildParent.GetNode().GetPrevious() != null)
                        bDraw = true;
                }
                else
                {
                    if (boxChildParent.GetNode().GetNext() != null)
                        bDraw = true;
                }
            }
            else if (boxChildParent.GetDimension() == child.GetDimension() - 1)
            {
                // last data dimension? Then draw just in case there is a
                // neighbor
                if (m_boxProperties.IsSumKnotLast(child.GetDimension()))
                {
                    if (boxChildParent.GetNode().GetPrevious() != null)
                        bDraw = true;
                }
                else
                {
                    if (boxChildParent.GetNode().GetNext() != null)
                        bDraw = true;
                }
            }
        }

        if (bDraw)
        {
            DrawThisNeighborConnection(g, boxChildParent, rect);
        }
    }

    /**
     * Creates a box paint node for the given hierarchy node.
     */
    @Override
    public CPaintNode CreatePaintNode(CHierarchyNode node, int iLevel, int iDimension, CPaintNode ppnParent, CPaintNode ppnHost, int iDisplayRow,
            CGraphics g, boolean bFirstOfDimension, boolean bHasNext, boolean bHasPrevious)
    {
        CPaintNode pnNode = null;
        CPoint pPosition = new CPoint();
        int iHeight = 0;
        int iLevelInternal = iLevel;

        // With the root shown, every level moves one row or column further out. Level 1 lands at
        // position 1 instead of 0.
        if (m_boxProperties.IsShowRoot(iDimension))
        {
            iLevelInternal++;
        }

        if (m_horizontal)
        {
            iHeight = m_boxProperties.GetRowHeight();
            // The multiplication is done in raw units and converted once, so positions do not
            // accumulate per-row rounding.
            pPosition.SetX(CApplications.getRealSize(iDisplayRow * m_boxProperties.GetRawColumnWidth()));
            pPosition.SetY(CApplications.getRealSize((iLevelInternal - 1) * m_boxProperties.GetRawRowHeight()));
        }
        else
        {
            iHeight = m_boxProperties.GetColumnWidth();
            pPosition.SetX(CApplications.getRealSize((iLevelInternal - 1) * m_boxProperties.GetRawColumnWidth()));
            pPosition.SetY(CApplications.getRealSize(iDisplayRow * m_boxProperties.GetRawRowHeight()));
        }

        // A hosted node is placed after the area its host covers: below it when horizontal, to its
        // right when vertical.
        if (ppnHost != null)
        {
            if (m_horizontal)
            {
                pPosition.SetY(pPosition.GetY() + ppnHost.GetHostIncludingRect().GetBottom());
            }
            else
            {
                pPosition.SetX(pPosition.GetX() + ppnHost.GetHostIncludingRect().GetRight());
            }
        }

        // Create a new node with these properties.
        pnNode = new CBoxPaintNode(node, pPosition, iDisplayRow, ppnParent, ppnHost, iLevel, iDimension, bFirstOfDimension, iHeight, m_boxProperties
                .GetRowHeight(), g, m_boxProperties);

        return pnNode;
    }

    /**
     * Calculates the bounds of the passed node. This changes the node's
     * position and the origins limits.
     *
     * @param g A Graphics-Device Context.
     * @param paintNode The node to calculate the bounds for.
     * @param iDisplayRow The position of this node in its group.
     */
    @Override
    protected void CalculatePosition(CGraphics g, CPaintNode paintNode, int iDisplayRow)
    {
        CPoint ptPosition = new CPoint();
        int iXPosition = 0;
        int iWidth = 0;
        int iHeight = 0;
        boolean bOpenClose = false;
        int iLevel = paintNode.GetLevel();

        if (m_boxProperties.IsShowRoot(paintNode.GetDimension()))
        {
            iLevel++;
        }

        if (m_horizontal)
        {
            iXPosition = paintNode.GetHost() != null ? paintNode.GetHost().GetHostIncludingRect().GetBottom() : 0;

            ptPosition.SetX(CApplications.getRealSize(m_boxProperties.GetRawColumnWidth() * iDisplayRow));
            ptPosition.SetY(CApplications.getRealSize(m_boxProperties.GetRawRowHeight() * (iLevel - 1)) + iXPosition);
            iHeight = m_boxProperties.GetRowHeight();
            iWidth = m_boxProperties.GetRowHeight();
        }
        else
        {
            int offset = m_boxProperties.GetDimensionOffset(paintNode.GetDimension());
            // A zero dimension offset falls back to the host's right edge, or to 0 without a host.
            if (offset == 0)
            {
                offset = (paintNode.GetHost() == null) ? 0 : paintNode.GetHost().GetHostIncludingRect().GetRight();
            }

            if (m_boxProperties.IsOrganigram())
            {
                // In an organigram a child starts at its parent's right edge instead of on the
                // level grid.
                if (paintNode.GetParent() != null)
                    ptPosition.SetX(paintNode.GetParent().GetPaintRect().GetRight());
                else
                    ptPosition.SetX(offset);
            }
            else
                ptPosition.SetX(CApplications.getRealSize(m_boxProperties.GetRawColumnWidth() * (iLevel - 1)) + offset);

            ptPosition.SetY(CApplications.getRealSize(m_boxProperties.GetRawRowHeight() * iDisplayRow));
            // Height is the difference of two rounded row boundaries, not one rounded row height,
            // so consecutive rows tile without gaps or overlaps whatever rounding getRealSize
            // applies.
            iHeight = CApplications.getRealSize(m_boxProperties.GetRawRowHeight() * (iDisplayRow + 1))
                    - CApplications.getRealSize(m_boxProperties.GetRawRowHeight() * iDisplayRow);

            iWidth = m_boxProperties.GetColumnWidth();
        }

        bOpenClose = m_boxProperties.IsOpenCloseAllowed(paintNode.GetDimension());

        ((CBoxPaintNode) paintNode).InitPositions(ptPosition, iWidth, iHeight, bOpenClose, g);

        // Must follow InitPositions, since the extension grows from the freshly set positions.
        GrowExtension(paintNode);
    }

    /**
     * Paints the background behind the matrix.
     *
     * @param g The graphic device context to use.
     * @param ptOffset The offset from the origin.
     */
    @Override
    protected void FillEmptyBackground(CGraphics g, CPoint ptOffset)
    {
        CPoint offset = new CPoint(ptOffset);

        // Whether the closing line appears is decided by dimension 1's show-lines setting.
        if (m_boxProperties.IsShowLines(1))
        {
            // When the closing line is drawn, the background starts one pixel further on so it
            // does not paint over that line.
            int change = DrawBottomLine(g, ptOffset);
            if (m_horizontal)
            {
                offset.SetX(offset.GetX() + change);
            }
            else
            {
                offset.SetY(offset.GetY() + change);
            }
        }

        super.FillEmptyBackground(g, offset);
    }

    /**
     * Calculates the position of the text and clip-rectangle of a paint node.
     *
     * @param pnPaintNode The paint node to calculate the text-position for.
     * @param rectTextBounds The bounds of the text rectangle.
     * @param pFont The font to measure the text.
     * @param iMaxWidth The maximum width of the text.
     * @param rectClip The clipping rectangle. This is the return value.
     */
    @Override
    protected void CalculateTextPositionAndClipRect(CPaintNode pnPaintNode, CRectangle rectTextBounds, CFont pFont, int iMaxWidth, CRectangle rectClip)
    {
        CRectangle rectText = pnPaintNode.GetPaintRect();
        // Text is confined to the header row and never enters the child field below it.
        rectText.SetHeight(m_boxProperties.GetRowHeight());
        super.CalculateTextPositionAndClipRect(pnPaintNode, rectText, pFont, iMaxWidth, rectClip);

        if (m_horizontal)
        {
            if (pnPaintNode.GetDimension() == m_boxProperties.GetNumberOfDimensions()
                    && (!pnPaintNode.GetNode().HasChildren() || !pnPaintNode.GetNode().IsOpen(pnPaintNode.GetHostList(), m_boxProperties.GetOpenState(
                            pnPaintNode.GetDimension(), pnPaintNode.GetLevel()))))
            {
                // For closed or childless last-dimension nodes, the text is clipped to the column
                // minus its x offset. Example: column width 100 and text x 8 give a clip width of
                // 92.
                rectClip.SetWidth(m_boxProperties.GetColumnWidth() - pnPaintNode.GetTextPosition().GetX());
            }
        }
    }

    /**
     * Moves the boundary for the text-clip-rectangle for a cell. As the base
     * implementation assumes equal height for all rows, it has to be overwritten
     * for the box presentation style.
     *
     * @param boxPaintNode The paint node, which text padding has to be calculated.
     * @param rectTextBounds The text bounds to change the correct borders.
     */
    @Override
    protected void SetTextRightPadding(CPaintNode boxPaintNode, CRectangle rectTextBounds)
    {
        // correct the left border: it depends on the offset of the textposition (the html-look)
        rectTextBounds.MoveLeftBorder(rectTextBounds.GetLeft() + boxPaintNode.GetTextOffset() + m_boxProperties.GetClickBoxSize());

        // correct the top border: for boxes it depends on existing neighbors
        rectTextBounds.MoveTopBorder(rectTextBounds.GetTop() + boxPaintNode.GetTextPosition().GetY());
    }

    /**
     * Paints the Part of a headerextension.
     *
     * @param g The graph device context.
     * @param rectPaint The cliprectangle.
     * @param paintNode The paintnode to get information from.
     */
    private void DrawNodeExtensionRect(CGraphics g, CRectangle rectPaint, CPaintNode paintNode)
    {
        if (!rectPaint.IsEmpty())
        {
            CColor pBackground;
            if (paintNode.GetNode().IsSelected(paintNode.GetHostList()))
            {
                pBackground = CColor.GetSystemColor(TESystemColors.EHighlight);
            }
            else
            {
                pBackground = m_boxProperties.GetBackgroundColor(paintNode.GetLevel(), paintNode.GetDimension());
            }

            AlignRect(rectPaint, false);

            // The region is registered under the node's own turn before it is filled.
            paintNode.RegisterAdditionalRegion(rectPaint, paintNode.GetTurn());

            CSolidBrush pBrush = new CSolidBrush(pBackground);
            try
            {
                g.FillRectangle(pBrush, rectPaint);
            }
            finally
            {
                pBrush.Dispose();
            }
        }
    }

    /**
     * Calculates the boundary-rect of a node by the positions of its extension-rect.
     *
     * @param paintNode the CPaintNode to calculate the boxheight.
     * @return The calculated Boxrect.
     */
    private CRectangle CalculateNodeBox(CPaintNode paintNode)
    {
        CRectangle rectBox = paintNode.GetPaintRect();
        CRectangle rectObject = m_boxProperties.GetObjectRect();

        rectBox.Offset(m_origin);
        int iRight = rectBox.GetRight();
        int iLeft = rectBox.GetLeft();
        int iTop = rectBox.GetTop();
        int iBottom = rectBox.GetBottom();

        if (m_horizontal)
        {
            // A horizontal node box spans the whole object height.
            iTop = 0;
            iBottom = rectObject.GetHeight();

            if (paintNode.GetDimension() == m_boxProperties.GetNumberOfDimensions()
                    && (!paintNode.GetNode().HasChildren() || !paintNode.GetNode().IsOpen(paintNode.GetHostList(), m_boxProperties.GetOpenState(
                            paintNode.GetDimension(), paintNode.GetLevel()))))
            {
                // A closed or childless last-dimension node is exactly one column wide.
                iRight = iLeft + m_boxProperties.GetColumnWidth();
                CBoxPaintNode boxPN = paintNode instanceof CBoxPaintNode ? (CBoxPaintNode) paintNode : null; // cast
                // is
                // possible
                // and
                // won't
                // fail

                if (boxPN != null)
                    boxPN.SetPaintWidth(m_boxProperties.GetColumnWidth());
            }
            else
            {
                // An open node is as wide as its extension, but never narrower than one column.
                iRight = CMath.Max(iLeft + paintNode.GetExtension().GetRight(), iLeft + m_boxProperties.GetColumnWidth());

                CBoxPaintNode boxPN = paintNode instanceof CBoxPaintNode ? (CBoxPaintNode) paintNode : null; // cast
                // is
                // possible
                // and
                // won't
                // fail

                if (boxPN != null)
                    boxPN.SetPaintWidth(paintNode.GetExtension().GetRight());
            }
        }
        else
        {
            // A vertical node box spans the whole object width.
            iLeft = 0;
            iRight = rectObject.GetWidth();
        }

        rectBox.SetLTRB(iLeft, iTop, iRight, iBottom);
        return rectBox;
    }

    /**
     * Draws one single vertical connection between two nodes on the same screen
     * (including vertical neighbor connections)
     *
     * @param g A graph device context.
     * @param child The child this line or box is drawn to.
     * @param childParent The parent this line or box is drawn from.
     * @param bDrawTop if true, a line of column width is drawn
     * @param rect The enclosing rectangle. Just the top and bottom values are
     *            used.
     */
    private void DrawThisChildConnection(CGraphics g, CPaintNode child, CBoxPaintNode childParent, boolean bDrawTop, CRectangle rect)
    {
        CColor pBackground;
        CRectangle rectPaint = new CRectangle();

        boolean bDrawRoof = false; // if the roof line of the parent has to be drawn
        rectPaint.SetLTRB(0, rect.GetTop(), 0, rect.GetBottom());

        int iRight = rectPaint.GetRight();
        int iLeft = rectPaint.GetLeft();
        int iTop = rectPaint.GetTop();
        int iBottom = rectPaint.GetBottom();
        CRectangle rectParent = childParent.GetPaintRect();

        // For a same-dimension parent, or a replaced one, the line spans exactly one column from
        // the parent's left edge.
        if (!m_boxProperties.IsOrganigram() && (childParent.GetDimension() == child.GetDimension() || bDrawTop))
        {
            // draw a small line from left to left
            iLeft = rectParent.GetLeft() + m_origin.GetX();
            iRight = iLeft + m_boxProperties.GetColumnWidth(); // draws
                                                               // until the
                                                               // following
                                                               // column
        }
        else if (childParent.GetDimension() == child.GetDimension() - 1 || m_boxProperties.IsOrganigram())
        {
            iLeft = rectParent.GetLeft() + m_origin.GetX();
            iRight = rectParent.GetRight() + m_origin.GetX();
            bDrawRoof = true;
        }

        // The line is just drawn if there is some space between left and
        // right
        if (iRight > iLeft)
        {
            if (childParent.GetNode().IsSelected(childParent.GetHostList()))
            {
                pBackground = CColor.GetSystemColor(TESystemColors.EHighlight);
            }
            else
            {
                pBackground = m_boxProperties.GetBackgroundColor(childParent.GetLevel(), childParent.GetDimension());
            }

            rectPaint.SetLTRB(iLeft, iTop, iRight, iBottom);

            DrawChildConnectionAreas(g, childParent, rectPaint, pBackground);
            DrawChildConnectionLines(g, childParent, rectPaint, pBackground, bDrawRoof);
        }
    }

    private void DrawChildConnectionAreas(CGraphics g, CBoxPaintNode child, CRectangle rect, CColor pBackground)
    {
        CRectangle rectPaint = new CRectangle(rect);

        // In sum-knot-last dimensions the connection fill starts one pixel lower.
        if (m_boxProperties.IsSumKnotLast(child.GetDimension()))
        {
            rectPaint.SetY(rectPaint.GetY() + 1);
        }

        CColor pColor;
        if (child.GetNode().IsSelected(child.GetHostList()))
        {
            pColor = CColor.GetSystemColor(TESystemColors.EHighlight);
        }
        else
        {
            pColor = m_boxProperties.GetBackgroundColor(child.GetLevel(), child.GetDimension());
        }

        AlignRect(rectPaint, false);

        // In right alignment the fill shifts one pixel right.
        if (m_boxProperties.IsRightAlign())
        {
            rectPaint.SetX(rectPaint.GetX() + 1);
        }

        child.RegisterAdditionalRegion(rectPaint, child.GetTurn());

        CSolidBrush pBrush = new CSolidBrush(pColor);
        try
        {
            g.FillRectangle(pBrush, rectPaint);
        }
        finally
        {
            pBrush.Dispose();
        }
    }

    private void DrawChildConnectionLines(CGraphics g, CBoxPaintNode child, CRectangle rect, CColor pBackground, boolean bDrawTop)
    {
        CRectangle rectVertical = new CRectangle();
        CRectangle rectHorizontal = new CRectangle();
        rectVertical.SetLTRB(rect.GetLeft(), rect.GetTop(), rect.GetLeft(), rect.GetBottom()); // Staubligne
        rectHorizontal.SetLTRB(rect.GetLeft(), rect.GetTop(), rect.GetRight(), rect.GetTop()); // Deckel

        // If the small roof was already drawn in this turn, the horizontal line skips the first
        // column. Example: left 50, right 250, column width 100 gives x 150 and width 100.
        if (child.GetSmallRoofTurn() == GetTurn())
        {
            int cx = rectHorizontal.GetX() + m_boxProperties.GetColumnWidth();
            rectHorizontal.SetX(cx);
            int cw = rectHorizontal.GetWidth() - m_boxProperties.GetColumnWidth();
            rectHorizontal.SetWidth(cw);
        }

        CPen pPen = m_boxProperties.GetStructureLinePen();

        if (!m_boxProperties.IsShowLines(child.GetDimension()))
            pPen.SetColor(pBackground);

        // The flag passed here is the roof flag from DrawThisChildConnection. The roof and the
        // small roof are each drawn at most once per turn, tracked by the turn values stored on
        // the parent.
        if (bDrawTop)
        {
            if (child.GetRoofTurn() != GetTurn())
            {
                AlignRect(rectHorizontal, false);
                DrawLine(g, rectHorizontal, pPen);
                child.SetRoofTurn(GetTurn());
            }
        }
        else
        {
            if (child.GetSmallRoofTurn() != GetTurn())
            {
                AlignRect(rectHorizontal, false);
                DrawLine(g, rectHorizontal, pPen);
                child.SetSmallRoofTurn(GetTurn());
            }
        }

        // the vertical line is always drawn
        AlignRect(rectVertical, false);
        DrawLine(g, rectVertical, pPen);
    }

    /**
     * Draws one single vertical host connection between two nodes on the same
     * screen.
     *
     * @param g A graph device context.
     * @param host The node to draw the host connection for.
     * @param bDrawLowerLine if true, draw bottom line
     * @param rect The bounding rectangle of the group of boxes. The horizontal
     *            values aren't used for the location.
     */
    private void DrawThisHostConnection(CGraphics g, CBoxPaintNode host, boolean bDrawLowerLine, CRectangle rect)
    {
        // The location comes from rect and host.
        // The size comes from host.GetPaintRect, but is bigger, because of
        // its lines
        CRectangle rectPaint = new CRectangle(new CPoint(0, rect.GetTop()), new CPoint(0, rect.GetBottom()));

        rectPaint.SetX(host.GetPaintRect().GetLeft() + m_origin.GetX());
        rectPaint.SetWidth(host.GetPaintRect().GetRight() + m_origin.GetX() - rectPaint.GetX());

        // if there is some space between left and right
        if (rectPaint.GetLeft() < rectPaint.GetRight())
        {
            CRectangle rectLeftLine = new CRectangle(new CPoint(rectPaint.GetLeft(), rectPaint.GetTop()), new CPoint(rectPaint.GetLeft(), rectPaint
                    .GetBottom()));
            CRectangle rectTopLine = new CRectangle(new CPoint(rectPaint.GetLeft(), rectPaint.GetTop()), new CPoint(rectPaint.GetRight(), rectPaint
                    .GetTop()));
            // The left and top lines above were built before this, so only the fill and the bottom
            // line reach one pixel lower.
            rectPaint.SetHeight(rectPaint.GetHeight() + 1);
            CRectangle rectBottomLine = new CRectangle(new CPoint(rectPaint.GetLeft(), rectPaint.GetBottom()), new CPoint(rectPaint.GetRight(), rectPaint
                    .GetBottom()));

            CColor pBackground;

            if (host.GetNode().IsSelected(host.GetHostList()))
            {
                pBackground = CColor.GetSystemColor(TESystemColors.EHighlight);
            }
            else
            {
                pBackground = m_boxProperties.GetBackgroundColor(host.GetLevel(), host.GetDimension());
            }

            CPen pPen = m_boxProperties.GetStructureLinePen();
            if (!m_boxProperties.IsShowLines(host.GetDimension()))
                pPen.SetColor(pBackground);

            AlignRect(rectPaint, false);

            if (m_boxProperties.IsRightAlign())
            {
                rectPaint.SetX(rectPaint.GetX() + 1);
            }

            host.RegisterAdditionalRegion(rectPaint, host.GetTurn());

            CSolidBrush pBrush = new CSolidBrush(pBackground);
            try
            {
                g.FillRectangle(pBrush, rectPaint);
            }
            finally
            {
                pBrush.Dispose();
            }

            // The bottom line is drawn when the caller asks for it, or when the host itself
            // belongs to the current turn.
            if (bDrawLowerLine || host.GetTurn() == GetTurn())
            {
                AlignRect(rectBottomLine, false);
                DrawLine(g, rectBottomLine, pPen);
            }

            // The top line is drawn once per turn. An open sum-knot-last host with children skips
            // its first column, where the child column begins.
            if (host.GetRoofTurn() != GetTurn())
            {
                if (m_boxProperties.IsSumKnotLast(host.GetDimension()) && host.GetNode().HasChildren()
                        && host.GetNode().IsOpen(host.GetHostList(), m_boxProperties.GetOpenState(host.GetDimension(), host.GetLevel())))
                {
                    rectTopLine.SetX(rectTopLine.GetX() + m_boxProperties.GetColumnWidth());
                    rectTopLine.SetWidth(rectTopLine.GetWidth() - m_boxProperties.GetColumnWidth());
                }

                AlignRect(rectTopLine, false);
                DrawLine(g, rectTopLine, pPen);
                host.SetRoofTurn(GetTurn());
            }

            AlignRect(rectLeftLine, false);
            DrawLine(g, rectLeftLine, pPen);
        }
    }

    /**
     * Draws one single vertical neighbor connection between two neighbor-nodes
     * on the same screen.
     *
     * @param g A graph device context.
     * @param child The child to draw the neighbor connection for.
     * @param rect The bounding rectangle of the group of boxes. The horizontal
     *            values aren't used for the location.
     */
    private void DrawThisNeighborConnection(CGraphics g, CBoxPaintNode child, CRectangle rect)
    {
        CRectangle rectPaint = new CRectangle();
        rectPaint.SetLTRB(0, rect.GetTop(), 0, rect.GetBottom());

        int iLeft = child.GetPaintRect().GetLeft() + m_origin.GetX();
        int iRight = 0;
        int iTop = rectPaint.GetTop();
        int iBottom = rectPaint.GetBottom();

        if (m_boxProperties.IsOrganigram())
        {
            // In an organigram the connection spans the node's extension. Otherwise it spans one
            // column.
            iRight = iLeft + child.GetExtension().GetRight();
        }
        else
        {
            iRight = iLeft + m_boxProperties.GetColumnWidth(); // draws
                                                               // until the
                                                               // following
                                                               // column
        }

        // if there is some space between left and right
        if (iRight > iLeft)
        {
            // The vertical line is built from the unshifted coordinates, before the one-pixel
            // moves below are applied to the fill.
            CRectangle rectNeighborConnection = new CRectangle(new CPoint(iLeft, iTop), new CPoint(iLeft, iBottom));

            // small lines
            iBottom++;
            iTop++;

            CColor pBackground;
            if (child.GetNode().IsSelected(child.GetHostList()))
            {
                pBackground = CColor.GetSystemColor(TESystemColors.EHighlight);
            }
            else
            {
                pBackground = m_boxProperties.GetBackgroundColor(child.GetLevel(), child.GetDimension());
            }
            CPen pPen = m_boxProperties.GetStructureLinePen();

            if (!m_boxProperties.IsShowLines(child.GetDimension()))
            {
                pPen.SetColor(pBackground);
            }

            AlignRect(rectPaint, false);

            // Same one-pixel shift for right alignment as in the other connection fills.
            if (m_boxProperties.IsRightAlign())
            {
                iLeft++;
                iRight++;
            }

            rectPaint.SetLTRB(iLeft, iTop, iRight, iBottom);

            child.RegisterAdditionalRegion(rectPaint, child.GetTurn());

            CSolidBrush pBrush = new CSolidBrush(pBackground);
            try
            {
                g.FillRectangle(pBrush, rectPaint);
            }
            finally
            {
                pBrush.Dispose();
            }

            AlignRect(rectNeighborConnection, false);
            DrawLine(g, rectNeighborConnection, pPen);
        }
    }

    private void DrawNodeBoxAreas(CGraphics g, CPaintNode paintNode, CRectangle rectPaint, CColor pBackground)
    {
        CSolidBrush pBrush = new CSolidBrush(pBackground);

        try
        {
            CRectangle rectFill = new CRectangle(rectPaint);

            // The fill starts one pixel right of the box's left edge.
            rectFill.SetX(rectPaint.GetX() + 1);

            // Fill the background.
            if (m_boxProperties.IsVertical())
            {
                g.FillRectangle(pBrush, rectFill);
            }
            else
            {
                CRectangle rectRoof = new CRectangle(rectFill); // Rect of the
                                                                // Layer Options
                CRectangle rectField = new CRectangle(rectFill); // Rect of the field for the children

                rectRoof.SetHeight(m_boxProperties.GetRowHeight());
                g.FillRectangle(pBrush, rectRoof);

                if (paintNode.GetNode().IsOpen(paintNode.GetHostList(), m_boxProperties.GetOpenState(paintNode.GetDimension(), paintNode.GetLevel())))
                {
                    rectField.SetWidth(m_boxProperties.GetColumnWidth());
                }

                rectField.SetY(rectField.GetY() + m_boxProperties.GetRowHeight());
                rectField.SetHeight(rectField.GetHeight() - m_boxProperties.GetRowHeight());
                g.FillRectangle(pBrush, rectField);
            }
        }
        finally
        {
            pBrush.Dispose();
        }
    }

    private void DrawNodeBoxLines(CGraphics g, CPaintNode paintNode, CRectangle rectPaint, CColor pBackground)
    {
        CRectangle rectDraw = new CRectangle();

        CPen pPen = m_boxProperties.GetStructureLinePen();

        if (!m_boxProperties.IsShowLines(paintNode.GetDimension()))
            pPen.SetColor(pBackground);

        // In sum-knot-last dimensions the top line is drawn once per turn, and an open node with
        // children leaves out one column: on the right when right aligned, otherwise on the left.
        // The bottom line is set up next.
        if (m_boxProperties.IsSumKnotLast(paintNode.GetDimension()))
        {
            if (((CBoxPaintNode) paintNode).GetRoofTurn() != GetTurn())
            {
                rectDraw.SetLTRB(rectPaint.GetLeft(), rectPaint.GetTop(), rectPaint.GetRight(), rectPaint.GetTop()); // Last
                                                                                                                    // data
                                                                                                                    // dimension
                if (paintNode.GetNode().HasChildren()
                        && paintNode.GetNode().IsOpen(paintNode.GetHostList(), m_boxProperties.GetOpenState(paintNode.GetDimension(), paintNode.GetLevel())))
                {
                    if (m_boxProperties.IsRightAlign())
                    {
                        rectDraw.SetWidth(rectDraw.GetWidth() - m_boxProperties.GetColumnWidth());
                    }
                    else
                    {
                        rectDraw.SetX(rectDraw.GetX() + m_boxProperties.GetColumnWidth());
                        rectDraw.SetWidth(rectDraw.GetWidth() - m_boxProperties.GetColumnWidth());
                    }
                }
                DrawLine(g, rectDraw, pPen);
            }

            // Die Grundlinie.
            // Lines below the field if it is open.
            rectDraw.SetLTRB(rectPaint.GetLeft(), rectPaint.GetBottom(), rectPaint.GetRight(), rectPaint.GetBottom()); // Grundlinie
        }
        else
        {
            rectDraw.SetLTRB(rectPaint.GetLeft(), rectPaint.GetTop(), rectPaint.GetRight(), rectPaint.GetTop()); // Oberlinie.
        }

        // Whichever horizontal line was set up is drawn only if the roof has not been drawn in
        // this turn.
        if (((CBoxPaintNode) paintNode).GetRoofTurn() != GetTurn())
            DrawLine(g, rectDraw, pPen);

        // Die Seitenlinien.
        if (m_boxProperties.IsLeftAlign())
            rectDraw.SetLTRB(rectPaint.GetLeft(), rectPaint.GetTop(), rectPaint.GetLeft(), rectPaint.GetBottom()); // Seitlinie
        else
            rectDraw.SetLTRB(rectPaint.GetRight(), rectPaint.GetTop(), rectPaint.GetRight(), rectPaint.GetBottom()); // Seitlinie
        // The side line is always drawn: on the left when left aligned, otherwise on the right.
        DrawLine(g, rectDraw, pPen);
    }

    /**
     * Draws the bottom line after the hierarchynodes if there is no more space
     * in it.
     *
     * @param g An instance of CGraphics.
     * @param ptOffset The drawing position, right below the last hierarchy node.
     * @return the number of pixels change(for the background).
     */
    private int DrawBottomLine(CGraphics g, CPoint ptOffset)
    {
        // Draws only when the last paint node in the list was actually painted in this pass, which
        // PaintNodeEntry records in m_lastDisplayRow.
        if (m_paintNodes.GetCount() > 0 && m_lastDisplayRow == ((CPaintNode) m_paintNodes.At(m_paintNodes.GetCount() - 1)).GetDisplayRow() + 1)
        {
            CRectangle objectRect = m_boxProperties.GetObjectRect();

            if (m_horizontal)
            {
                if (m_boxProperties.IsLeftAlign())
                {
                    // With left alignment the closing line is vertical, at the x after the last
                    // painted column. Example: last row 5 and raw column width 80 give
                    // getRealSize(400) plus the offset.
                    objectRect.SetX(CApplications.getRealSize(m_lastDisplayRow * m_boxProperties.GetRawColumnWidth()) + ptOffset.GetX());
                    objectRect.SetWidth(0);
                    objectRect.SetY(0);
                }
                else
                {
                    objectRect.SetWidth(objectRect.GetWidth() - CApplications.getRealSize(m_lastDisplayRow * m_boxProperties.GetRawColumnWidth()));
                    objectRect.SetX(objectRect.GetRight());
                }
            }
            else
            {
                // In vertical layout the closing line is horizontal, below the last painted row.
                objectRect.SetY(CApplications.getRealSize(m_lastDisplayRow * m_boxProperties.GetRawRowHeight()) + ptOffset.GetY());
                objectRect.SetHeight(0);
                objectRect.SetX(0);
            }
            DrawLine(g, objectRect, m_boxProperties.GetStructureLinePen());
            // The return value is the number of pixels the closing line takes from the background.
            return 1;
        }
        return 0;
    }
}
