/*
 * Paints a formula popup as a list of menu-style rows, each with an arrow image when its node has
 * children. A root-node popup is prepared by the base menu painter. A sub-menu popup rebuilds its
 * paint list from the properties' dimension list, starting from the paint node handed in by the
 * view. The view must call SetPaintNode, SetIsRootNode and SetControl before the first paint,
 * because list building and arrow placement read those fields.
 */
package ralrirex.gui.hierarchy;

import ralrirex.business.hierarchy.CFormulaPopupProperties;
import ralrirex.business.hierarchy.CHierarchyNode;
import ralrirex.business.hierarchy.CNodeListManager;
import ralrirex.business.hierarchy.CPopupModel;

import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CImage;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;

class CFormulaPopUpPainter extends CMenuPopupPainter
{
	/**
	 * Gap in pixels between the arrow image's right edge and the cell's right edge.
	 */
	public static final int C_ArrowDistanceRight = 8;

	private static final int mc_arrowDistanceRight = C_ArrowDistanceRight;

	/**
	 * Kept with its concrete type because arrow images, the data-changed flag and the dimension
	 * list are read from it.
	 */
	private CFormulaPopupProperties m_properties;


	public CFormulaPopUpPainter( CFormulaPopupProperties properties, CPopupModel model, CNodeListManager listManager )
		{
		super( properties, model, listManager );
		m_properties = properties;
		}


    // Uberschriebene Methode zum besseren Reagieren auf Veränderungen
	@Override
    protected void PreparePaint( CGraphics graphics )
	{
	    // Root popups keep the inherited preparation; every other popup builds its rows through
	    // FillPaintList.
	    if ( m_isRootNode )
		    super.PreparePaint( graphics );
	    else
	        FillPaintList( graphics );
    }//PreparePaint()


    // Eine Ableitung von PaintNode erzeugen
	@Override
    public CPaintNode CreatePaintNode( CHierarchyNode node, int level, int dimension, CPaintNode parent, CPaintNode host, int displayRow, CGraphics g, boolean firstOfDimension, boolean hasNext, boolean hasPrevious )
	{
		// Every node starts at point (0,0) and gets the formula properties, which DrawArrow relies
		// on when it casts the node back.
		return new CFormulaPopUpNode( node, new CPoint( 0, 0 ), parent, host, level, dimension, firstOfDimension, displayRow, m_properties );
	}//CreatePaintNode()


	// Einen Node-Eintrag ausgeben
	@Override
    protected void PaintNode( CGraphics graphics, CPaintNode paintNode, CRectangle cellRect )
	{
		CFormulaPopUpNode node = null;
		if (paintNode instanceof CFormulaPopUpNode) {
			node = (CFormulaPopUpNode) paintNode;
		}
	    // The arrow is drawn after the base cell, so it stays on top of the row background and
	    // text.
	    super.PaintNode( graphics, paintNode, cellRect );
	    DrawArrow( graphics, node, cellRect );
	}//PaintNode()


	//**************************************************************************
	//**************************************************************************
	//**************************************************************************


	public void SetControl ( CFormulaPopUpControl control )
	{
	    // Needed before any arrow is drawn, since DrawArrow asks this control for the scroll bar's
	    // visibility and width.
	    m_control = control;
	}

	//**************************************************************************

	public void SetPaintNode ( CFormulaPopUpNode node )
	    {
	    // Starting node passed to FillListsForSubMenu when the sub-menu list is rebuilt.
	    m_paintNode = node;
	    }

	//**************************************************************************

	public void SetIsRootNode ( boolean isRootNode )
	    {
	    m_isRootNode = isRootNode;
	    }

	//**************************************************************************
	//**************************************************************************
	//**************************************************************************


	private void FillPaintList( CGraphics graphics )
    	{
    	// Wenn sich nichts geändert hat und durchs Klicken aktiviert,
    	//  soll nix neu erzeugt werden
    	if ( m_properties.IsDataChanged() && !m_isClickUpdate )
        	{
        	// The flag is cleared first, so later paints reuse this list until the data is marked
        	// changed again.
        	m_properties.SetDataChanged( false );

        	// Size values are reset to zero so that the rebuild measures them again from scratch.
        	m_hierarchyWidth		= 0;
        	m_hierarchyHeight		= 0;
        	m_numberOfVisibleRows	= 0;
        	m_maxCellWidth			= 0;

        	m_firstPaint			= true;

        	// Old paint nodes are dropped so that none of them remains beside the rebuilt ones.
        	m_listManager.EmptyLists();

        	// Falls Dimensionen vorhanden sind
        	if ( m_properties.GetNumberOfDimensions() > 0 )
        	    {
            	m_listManager.FillListsForSubMenu( m_properties.GetDimensionList(), graphics, m_paintNode );

            	// The row count comes from the last paint node: if its display row is 4, then 5
            	// rows are visible.
            	if ( m_paintNodes.GetCount() == 0 )
            	    m_numberOfVisibleRows = 0;
            	else
                    m_numberOfVisibleRows = ( (CPaintNode) m_paintNodes.At( m_paintNodes.GetCount() - 1 ) ).GetDisplayRow() + 1;
            	}
        	}
    	}

	//**************************************************************************


    private void DrawArrow( CGraphics graphics, CFormulaPopUpNode node, CRectangle cellRect )
    {
        if ( node.HasChild() )
        {
            CImage image;

            if ( node.IsHotTracking() || node.IsOnHover() )
                image = m_properties.GetArrowWhite();
            else
                image = m_properties.GetArrow();

            if ( image != null )
            {
                // Example: a cell right edge of 200 and an image width of 10 give x = 200 - (10 +
                // 8) = 182.
                int x = cellRect.GetRight() - ( image.GetWidth() + mc_arrowDistanceRight );

                // A visible vertical scroll bar covers the right side of the cell, so the arrow
                // moves left by its width, e.g. 182 - 16 = 166.
                if ( m_control.GetVScrollBar().IsVisible() )
                    x -= m_control.GetVerticalScrollBarWidth();
                // Centres the image vertically: a cell height of 22 and an image height of 12 put
                // it 5 pixels below the cell top.
                int y = cellRect.GetY() + ( cellRect.GetHeight() - image.GetHeight() ) / 2;
                graphics.DrawImage( image, new CPoint( x, y ) );
            }
        }
    }


    //**************************************************************************
    //**************************************************************************
    //**************************************************************************


    private CFormulaPopUpControl		m_control;
    /**
     * Null for a root popup unless a control supplies one.
     */
    private CFormulaPopUpNode			m_paintNode;

    private boolean m_isRootNode = false;
    }
