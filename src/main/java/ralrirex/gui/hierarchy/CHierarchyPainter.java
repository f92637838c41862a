/*
 * Abstract base for painters that draw a hierarchy of paint nodes onto a graphics device. It holds
 * the paint-node list, which it shares with a list manager by registering in the constructor,
 * along with the layout size, the origin offset and the click and scroll flags. Subclasses fill in
 * node creation, hit testing and the actual painting. The shared helpers derive row and column
 * counts from the hierarchy size, and they draw images, lines, gradients and row backgrounds.
 */
package ralrirex.gui.hierarchy;

import ralrirex.business.hierarchy.CDimensionNode;
import ralrirex.business.hierarchy.CHierarchyNode;
import ralrirex.business.hierarchy.CHierarchyProperties;
import ralrirex.business.hierarchy.CNodeListManager;

import ixleTo.COutParam;
import ixleTo.collections.CArrayList;
import ixleTo.drawing.CApplyAndReleaseClipping;
import ixleTo.drawing.CColor;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CImage;
import ixleTo.drawing.CLinearGradientBrush;
import ixleTo.drawing.CPen;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CSolidBrush;

/** 
 <summary>
 The primary Painter class whose the concrete implementations act as communication points between the hierarchy view and the graphic device.
 </summary>
*/
public abstract class CHierarchyPainter
	{
    /**
     * Untyped list of paint nodes, so callers cast each entry to CPaintNode.
     */
    public class TPaintNodeList extends CArrayList<Object> {}


    public CHierarchyPainter( CHierarchyProperties properties, CNodeListManager listManager ) 
    {
		m_properties		= properties;
		m_hierarchyWidth	= 0;
		m_hierarchyHeight	= 0;
		m_origin			= new CPoint( 0, 0 );
		m_isScrollUpdate	= false;
		m_isClickUpdate		= false;
		m_maxCellWidth		= 0;
		
		m_listManager = listManager;
		m_paintNodes = new TPaintNodeList();
		
		// The list manager receives this exact list instance and fills it, so the painter must
		// keep this same object for its lifetime.
		m_listManager.RegisterPainter( this, m_paintNodes );
		m_listManager.RegisterProperties( m_properties );
    }
	 
	//**************************************************************************
	
	public abstract CPaintNode GetPaintNodeByPos( CPoint mousePosition );
	
	//**************************************************************************
	
	public abstract void Paint( CGraphics cGraphics, CPoint origin );
	
	//**************************************************************************
	
	public abstract int GetClickEventAndNode( CPoint mousePosition, COutParam<CDimensionNode> ret_clickNode, COutParam<CRectangle> ret_displayRectangle, COutParam<Integer> ret_cursor );
	
	//**************************************************************************
	
	public abstract CPaintNode CreatePaintNode( CHierarchyNode node, int level, int dimension, CPaintNode parent, CPaintNode host, int displayRow, CGraphics g, boolean firstOfDimension, boolean hasNext, boolean hasPrevious );
	
	//**************************************************************************
	
	protected void ClearPaintNodeList()
	{
		// Empties the list in place instead of replacing it, so the instance registered with the
		// list manager stays current.
		m_paintNodes.RemoveRange( 0, m_paintNodes.GetCount() ); 
	}

    //**************************************************************************

	protected void DrawImage( CGraphics cGraphics, CImage img, CRectangle cellRect )
		{
		// Ausschnitt evtl. negativ => Image@Rotate
	    CRectangle clippingRectangle = new CRectangle( cellRect );
		// A negative height means the cell is flipped, for example Y=50 and height=-20. The clip
		// is then normalized to Y=30 and height=20 so that it covers the same area.
		if ( clippingRectangle.GetHeight() < 0 )
			{
			clippingRectangle.SetY( clippingRectangle.GetY() + clippingRectangle.GetHeight() );
			clippingRectangle.SetHeight( -1 * clippingRectangle.GetHeight() );
			}
			
		if ( clippingRectangle.GetWidth() < 0 )
			{
			clippingRectangle.SetX( clippingRectangle.GetX() + clippingRectangle.GetWidth() );
			clippingRectangle.SetWidth( -1 * clippingRectangle.GetWidth() );
			}

		CApplyAndReleaseClipping clipping = new CApplyAndReleaseClipping( cGraphics, clippingRectangle );
		try
		{
			if ( !clipping.IsEmpty() )
			{
				// Draws into the original cellRect, so a negative size still reaches DrawImage and
				// only the clip is normalized.
				cGraphics.DrawImage( img, cellRect );             
			}
		}
		finally
		{
			// Clipping is released in finally, so the previous clip comes back even if the draw
			// throws.
			clipping.Dispose();
		}            
	}
	
    //**************************************************************************

	protected void DrawLine( CGraphics cGraphics, CRectangle cellRect, CPen pen )
		{
		// Draws the diagonal from the top-left to the bottom-right corner, which is a horizontal
		// line for a rectangle of zero height.
		CPoint top = cellRect.GetLocation();
		CPoint bot = new CPoint( cellRect.GetRight(), cellRect.GetBottom() );
	    cGraphics.DrawLine( pen, top, bot );
	    }

    //**************************************************************************
    //**************************************************************************
    //**************************************************************************

	protected short GetTurn()
		{
		return m_turn;
		}
	
	//**************************************************************************
	
	public CPoint GetOriginPosition()
		{
		return m_origin;
		}

	//**************************************************************************
	
	public int GetNumberOfRows()
		{
		int rows = 0;
        int height = GetHierarchyHeight();
        // Rounds up, so a partial row counts: a height of 45 with a row height of 20 gives 3 rows.
        // A row height of 0 yields 0 rows.
        if ( m_properties.IsHorizontal() )
            {
            int rowHeight = m_properties.GetRowHeight();
            if ( rowHeight != 0 )
                {
                if ( ( height % rowHeight ) > 0 )
                    rows = height / rowHeight + 1;
                else
                    rows = height / rowHeight;
                }
            }
        else
            {
            int rowHeight = m_properties.GetRawRowHeight();
            if ( rowHeight != 0 )
                {
            	// Scales the height by 100 before dividing by the raw row height: height 45 with a
            	// raw height of 2200 gives 4500/2200 = 2 with a remainder, so 3 rows.
            	if ( ( height * 100 % rowHeight ) > 0 )
            	    rows = ( height * 100 ) / rowHeight + 1;
            	else
                    rows = ( height * 100 ) / rowHeight;
                }
            }
        return rows;
		}

	//**************************************************************************
	
	public int GetNumberOfColumns()
		{
		int cols = 0;
		int width = GetHierarchyWidth();
		int colWidth = m_properties.GetColumnWidth();

        // Rounds up the same way as for rows: a width of 100 with a column width of 30 gives 4
        // columns.
        if ( ( width % colWidth ) > 0 )
            cols = width / colWidth + 1;
        else
            cols = width / colWidth;
		return cols;
		}

	//*************************************************************************

	public int GetHierarchyWidth()
		{
		return m_hierarchyWidth;
		}


	//*************************************************************************
    
    public int GetHierarchyHeight()
		{
		return m_hierarchyHeight;
        }


	//*************************************************************************

	public int GetMaxCellWidth()
	    {
	    return m_maxCellWidth;
	    }

	public void SetMaxCellWidth(int maxCellWidth)
		{
		m_maxCellWidth = maxCellWidth;
		}

	//*************************************************************************

    public void AnnounceClickUpdate()
		{
		// While set, the formula popup painter skips rebuilding its list when the data changes.
		// RevokeClickUpdate clears it.
		m_isClickUpdate = true;
		}

	//*************************************************************************

	public void RevokeClickUpdate()
		{
		m_isClickUpdate = false;
		}


    //**************************************************************************
    //**************************************************************************
    //**************************************************************************
    
	public void DrawImageSymbole( CGraphics cGraphics, CRectangle cellRect, CImage img )
		{
		// Shifts the caller's rectangle in place by the origin, so the caller's object ends up
		// changed.
		cellRect.Offset( m_origin );
		DrawImage( cGraphics, img, cellRect );
		}
	
    //**************************************************************************
    
	public void DrawLeftBorderGradient( CGraphics cGraphics, CRectangle paintRect, CColor leftColor, CColor rightColor )
		{
		paintRect.Offset( m_origin );

		CPoint cTmpPt1 = paintRect.GetLocation();
		CPoint cTmpPt2 = cTmpPt1;
		// The gradient runs horizontally across the rectangle's width, from the left color to the
		// right color.
		cTmpPt2.Offset( paintRect.GetWidth(),0);
	
		// The fill is skipped when the computed end point equals the rectangle's location.
		if( !paintRect.GetLocation().equals( cTmpPt2 ))
		{
            CLinearGradientBrush brush = new CLinearGradientBrush( paintRect.GetLocation(), leftColor, cTmpPt2, rightColor );
            try
            {
                cGraphics.FillRectangle( brush, paintRect ); 
	        }
	        finally
	        {
		        // The brush is disposed in finally whether or not the fill succeeds.
		        brush.Dispose();
	        }
		}
    }

    //**************************************************************************
    //**************************************************************************
    //**************************************************************************


	protected void PaintRowBackground( CGraphics cGraphics, CPaintNode paintNode, CRectangle cellRect, CColor backColor )
		{
		// Fully transparent colors are skipped, so no brush is created and nothing is drawn.
		if ( backColor.GetAlpha() > 0 )
		    {
		    CSolidBrush brush = new CSolidBrush( backColor );
		    try
		    {
		        cGraphics.FillRectangle( brush, cellRect ); 
		    }
		    finally
		    {
			    brush.Dispose();
		    }
		}
    }

    //**************************************************************************
	//**************************************************************************
	//**************************************************************************

	protected TPaintNodeList m_paintNodes;

	/**
	 * Offset that DrawImageSymbole and DrawLeftBorderGradient add to their rectangles before
	 * drawing.
	 */
	protected CPoint m_origin;
	protected int m_hierarchyWidth;
	protected int m_hierarchyHeight;
	/**
	 * Only read through GetTurn. Subclasses set it.
	 */
	protected short m_turn;

	protected boolean m_isScrollUpdate;
	/**
	 * Set by AnnounceClickUpdate and cleared by RevokeClickUpdate. It lets subclasses skip
	 * rebuilding their list after a click.
	 */
	protected boolean m_isClickUpdate;

	/**
	 * Set by subclasses when they rebuild their list, for example to the last display row plus
	 * one.
	 */
	protected int m_numberOfVisibleRows;
	protected int m_maxCellWidth;

	protected CNodeListManager m_listManager;

    //*************************************************************************

	private CHierarchyProperties m_properties;
	}
