package ralrirex.gui.hierarchy;

import java.util.Iterator;

import ralrirex.CNumberFormat;
import ralrirex.CUniqueId;
import ralrirex.business.hierarchy.CDimensionNode;
import ralrirex.business.hierarchy.CHierarchyNode;
import ralrirex.business.hierarchy.CHierarchyProperties;

import ixleTo.drawing.CFont;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CSize;

/**
 * Leaves and nodes representing a hierarchy are packed within
 *  these objects in order to be drawn.
 */
public abstract class CPaintNode 
{

	/**
	 * Not final and shared by all nodes. It enlarges the cross hit area in GetClickEvent.
	 */
	protected static short M_CLICK_TOLERANCE = 2;
	 
    public final static short c_RightPadding = 10; // Offset at last dimension
    public final static short c_SymboleAreaWidth = 24; // baumding...
    /**
     * The selection area is exactly as wide as the symbol area (24).
     */
    public final static short c_SelectionAreaWidth = c_SymboleAreaWidth;
    public final static short c_TextLeftPadding = 7;
    public final static short c_TextRightPadding = 3;
    public final static short c_SymboleSize = 13;
    public final static short c_SelectionSymboleWidth = 16;
    /**
     * Centered vertically by CalculateSelectionPosition. For a node height of 25, Y is (25 - 15) /
     * 2 = 5.
     */
    public final static short c_SelectionSymboleHeight = 15;
    public final static short c_SeparatorHeight = 10;
	 
    protected boolean m_isSeparator;
    
    // paint node is hot tracked?
    protected boolean m_isHotTracking;
    
    protected CRectangle m_HotTrackingRect;

    // hierarchy node this paint node represents
    protected CHierarchyNode m_node;
    
    // host list in its original order 
    protected CHierarchyNode.CHostList m_hostList;

    
    // parent node in painting hierarchy
    protected CPaintNode m_host;

    
    // parent node in hierarchy node hierarchy
    protected CPaintNode m_parent;
         
    // rectangle is used as frame of reference... can include other rectangles!
    protected CRectangle m_extension; 

    
    // current position (left top corner)
    protected CPoint m_position;

    // height of the node
    protected short m_height;

    
    // level of node starting with 0 for root nodes
    protected short m_level;
    
     // number of the dimension this node belongs to
    protected short m_dimension;

     
    // indicating whether that node represents the first node of its dimension
    protected boolean m_firstOfDimension;
         
    // number of the columns the entry will be drawn into 
    // (starting with -1 for dimension root, 0 for the first visible node, etc.)
    protected int m_displayRow;
         
    // diameter of a view cross of symbol
    protected short m_crossDiameter;

    // bounding rectangle of the view cross or symbol
    protected CRectangle m_crossRect;
       
    // position of the view cross or symbol
    protected CPoint m_crossPosition;
      
    // indicating if view cross symbol must be drawn??
    protected boolean m_hasCross;

    
    // text offset from the right border of a cross or symbol
    protected short m_textOffset;
    
    // text position of the text label of the node
    protected CPoint m_textPosition;

    // maximum text width of the text label of the node
    protected short m_maxTextWidth;
         
    // font used for drawing the text label of the node
    protected CFont m_font;
    
    // Number format of this item.
    public CNumberFormat m_numberFormat;
                                            /// Width of the node's text label
    
    protected short m_textWidth;
    
    private boolean m_isTruncated = false;

    
    // Height of the node's text label
    protected short m_textHeight;
    
    // Height of the node's text label in a single line
    protected short m_singleLineTextHeight;
    
    // Compartment's explicit dimension width
    protected short m_dimensionWidth;
    
    // short to indicate the connection state of the paint node
    protected short m_turn;
    
    // Flag indicates that this node belongs to an organigram
    protected boolean m_isOrganigram;

    
    // Structure of hierarchy properties customizing 
    // appearance and behavior of the hierarchy
    protected CHierarchyProperties m_properties;

    // Constructor
    public CPaintNode (CHierarchyNode node, 
                   CPoint position, 
                   CPaintNode parent, 
                   CPaintNode host, 
                   int level, 
                   int dimension, 
                   boolean firstOfDimension, 
                   int displayRow,
                   CHierarchyProperties properties)
    {
        // Hosts are collected from the nearest host upward, then reversed so the list runs root
        // first. For a chain A, B, this node, it collects [B, A] and stores [A, B].
        CHierarchyNode.CHostList it;
    	
    	m_properties = properties;
    	
        m_parent = parent;
        m_host = host;

        // Build host list in order from child to root
        if (host != null)
        {
            // CHostList is an inner class, so a throwaway node supplies the enclosing instance.
            it = (new CHierarchyNode()).new CHostList();
        }
        else
        {
            it = null;
        }
        
        // This loop reuses the host parameter. m_host must already be captured above it.
        while (host != null)
        {
            it.Add(host.GetNode());
            host = host.GetHost();
        }
          
        m_hostList = it;
        if (m_hostList != null)
        {
            m_hostList.Reverse();
        }
        // -1 marks the text as not yet measured. CalculateTextSize only measures while m_textWidth
        // is -1.
        m_height = 0; // calculated later...
        m_textHeight = -1;
        m_singleLineTextHeight = -1;
        m_textWidth = -1;
        m_node = node;
        // The position is copied so the caller's point is not shared.
        m_position = new CPoint(position);
        m_textPosition = new CPoint();

        // Level and dimension are stored as short. Values above 32767 wrap.
        m_level = (short)level;
        m_dimension = (short)dimension;
        m_firstOfDimension = firstOfDimension;
        // A negative width means no explicit dimension width, as checked in
        // CalculateExtensionVertical.
        m_dimensionWidth = (short)m_properties.GetDimensionWidth(m_dimension);

        m_displayRow = displayRow;

        m_crossRect = new CRectangle();
        m_crossPosition = new CPoint();

        m_extension = new CRectangle();
        m_isOrganigram = m_properties.IsOrganigram();
        
        // Needs m_dimension and m_level to be set first.
        m_numberFormat = m_properties.GetNumberFormat(m_dimension, m_level);
    }
    
    public boolean IsTruncated() 
    {
    	return m_isTruncated;
    }
    
    public void SetTruncated(boolean isTruncated)
    {
    	m_isTruncated = isTruncated;
    }
    
    public boolean IsSeparator()
    {
    	return m_isSeparator;
    }
     
    /**
     * Gets the height attribute of the CPaintNode.
     * @return The height value
     */
    public int GetHeight() 
    {
    	return m_height;
    }
    
    /**
     * Gets the hot tracking status of a paint node
     */
    public boolean IsHotTracking()
    {
    	return m_isHotTracking;
    }
    
    /**
     * Sets the hot tracking status for a paint node
     */
    public void SetHotTracking(boolean isTracked)
    {
    	m_isHotTracking = isTracked;
    }
    
    /**
     * Gets the extension attribute of the CPaintNode.
     * @return The extension value
     */
    public CRectangle GetExtension() 
    {
    	// Returns a copy, so callers cannot move the node's extension.
    	return new CRectangle(m_extension);
    }

    /**
     * Gets the paint rectangle. It equals the extension rectangle
     * at the absolute position.
     * @return The paint-rectangle
     */
    public CRectangle GetPaintRect()
    {
        CRectangle newRect = new CRectangle(m_extension);
        newRect.Offset(m_position);

        return newRect;
    }
    
    public CRectangle GetHottrackingRect() // rect.contains point test --> hottracking border
	{
		if (m_HotTrackingRect != null)
		{
			// X is always 0 and Y comes from the node itself. Only the stored size is used, so a
			// hit covers the full popup row width.
			CRectangle newRect = new CRectangle(0, m_extension.GetY(), m_HotTrackingRect.GetWidth(), m_HotTrackingRect.GetHeight());
			newRect.Offset(new CPoint(0, this.m_position.GetY()));
			return newRect;
		}
		else
		{
			// Before a painter has stored a hot-tracking rect, the plain paint rect is used.
			return this.GetPaintRect();
		}
	}
	
	public void SetHottrackingRect( CRectangle rect)
	{
		m_HotTrackingRect = rect;
	}

    /**
     * Gets the position attribute of the CPaintNode.
     * @return The position value
     */
    public CPoint GetPosition()
    {
        return new CPoint(m_position);
    }

    /**
     * Gets the y coordinate of the position of the CPaintNode.
     * @return The y coordinate
     */
    public int GetY()
    {
        return m_position.GetY();
    }

    /**
     * Gets the hostincludingrect attribute of the CPaintNode.
     * @return The hostincludingrect value
     */
    public CRectangle GetHostIncludingRect()
    {
        CRectangle hostIncludingRect = GetPaintRect();

        if (m_host != null)
        {
            // Recurses up the host chain, so the result covers this node and all of its hosts.
            hostIncludingRect = CRectangle.Union(m_host.GetHostIncludingRect(), hostIncludingRect);
        }

        return hostIncludingRect;
    }

    /**
     * Gets the refers CrossRect-member.
     * @return The cross-rectangle
     */
    public CRectangle GetCrossRect()
    {
        CRectangle newRect = new CRectangle(m_crossRect);
        // The cross rect is stored relative to the cross position, which is itself relative to the
        // node position.
        newRect.Offset(new CPoint((m_position.GetX() + m_crossPosition.GetX()), (m_position.GetY() + m_crossPosition.GetY())));
        return newRect;
    }

    /**
     * Gets the crossposition attribute of the CPaintNode.
     * @return The crossposition value
     */
    public CPoint GetCrossPosition()
    {
        return new CPoint(m_crossPosition);
    }

    /**
     * Gets the textposition attribute of the CPaintNode.
     * @return The textposition value
     */
    public CPoint GetTextPosition()
    {
        return new CPoint(m_textPosition);
    }

    /**
     * Gets the textoffset attribute of the CPaintNode.
     * @return The textoffset value
     */
    public int GetTextOffset() 
    {
    	return m_textOffset;
    }
    
    /**
     * Gets the textheight attribute of the CPaintNode.
     * @return The textheight value
     */
    public int GetTextHeight()
    {
        return m_textHeight;
    }

    /**
     * Gets the node attribute of the CPaintNode.
     * @return The node value
     */
    public CHierarchyNode GetNode()
    {
        return m_node;
    }
    
    public CDimensionNode GetAsDimensionNode()
    {
    	return new CDimensionNode(m_node, m_hostList);
    }

    /**
     * Gets the level attribute of the CPaintNode.
     * @return The level value
     */
    public int GetLevel()
    {
        return m_level;
    }

    /**
     * Gets the dimension attribute of the CPaintNode.
     * @return The dimension value
     */
    public int GetDimension()
    {
        return m_dimension;
    }

    /**
     * Gets the host attribute of the CPaintNode.
     * @return The host value
     */
    public CPaintNode GetHost()
    {
        return m_host;
    }

    /**
     * Gets the parent attribute of the CPaintNode.
     * @return The parent value
     */
    public CPaintNode GetParent()
    {
        return m_parent;
    }

    /**
     * Gets the host list of the paint node, creating an empty one if none exists
     * @return The host list
     */
    public CHierarchyNode.CHostList GetHostList()
    {
    	// Creates and keeps an empty list, so later calls return the same instance. HasHosts still
    	// returns false for it.
    	if (m_hostList == null)
        {
            m_hostList = (new CHierarchyNode()).new CHostList();
        }
    	
    	return m_hostList;
    }
    
    public CHierarchyNode.CHostList GetHostListClone()
    {
        if (m_hostList == null)
        {
            return (new CHierarchyNode()).new CHostList();
        }

        // Returns an independent list, so callers may modify it. When there are no hosts, an empty
        // list is returned without being stored.
        return (CHierarchyNode.CHostList)m_hostList.Clone();
    }
    
    /**
     * Indicates, if paint node has any hosts
     * @return True if the host list is not empty
     */
    public boolean HasHosts()
    {
    	// Unlike GetHostList, this does not create a list.
    	if( m_hostList == null )
    	{
    		return false;
    	}
    	
        return m_hostList.GetCount() > 0;
    }

    public boolean IsMyHost(CPaintNode node)
    {
    	// Compares hierarchy nodes with equals. The argument must not be null.
    	Iterator<CHierarchyNode> it = this.GetHostList().iterator();
    	
    	while ( it.hasNext() )
    	{
    	    CHierarchyNode next = it.next();
    		if ( next.equals(node.GetNode()))
    		{
    			return true;
    		}
    	}
    	return false;
    }
    
    /**
     * Gets the displayrow attribute of the CPaintNode.
     * @return The displayrow value
     */
    public int GetDisplayRow()
    {
        return m_displayRow;
    }

    public void SetDisplayRow(int displayRow)
    {
        m_displayRow = displayRow;
    }   
    
    /**
     * Gets the isfirstofdimension attribute of 
     * the CPaintNode.
     * @return The isfirstofdimension value
     */
    public boolean IsFirstOfDimension()
    {
        return m_firstOfDimension;
    }

    /**
     *  Sets the firstOfDimension member value.
	 * @param firstOfDimension
     */
    public void SetFirstOfDimension(boolean firstOfDimension)
    {
    	m_firstOfDimension = firstOfDimension;
    }
    

    public CUniqueId GetHostId()
    {
    	// Null when the node has no host.
    	return (m_host != null) ? m_host.GetNode().GetId() : null;
    }
    
    /**
     * Shows, if a click on this node hits it.
     * @note Default hit-zone is the whole node.
     * @param client Client Point clicked by the user
     * @param origin Origin of the paint rectangle
     */
    public boolean IsPointInNode(CPoint client, CPoint origin)
    {
        CRectangle paintRect = null;

        // Popups hit-test against the full-width hot-tracking row instead of the node's own
        // extent.
        if (m_properties.IsPopup())
        {
            paintRect = this.GetHottrackingRect();
        }
        else
        {
            paintRect = this.GetPaintRect();
        }

        // Both rect getters return fresh copies, so offsetting here is local.
        paintRect.Offset(origin);

        return paintRect.Contains(client);
    }

    /**
     * Shows which click-event happened on the paint node
     * @param client Client Point clicked by the user
     * @param origin Origin of the paint rectangle
     * @see IsPointInNode
     */
    public int GetClickEvent(CPoint client, CPoint origin)
    {
         // Click at all on paint node?
        if (this.IsPointInNode(client, origin))
        {
            // Now ask, if paint node has an opener...
            if (this.HasCross())
            {
                // Yep...
                // ...so get region of opener (and eventually the nearby surroundings)
                CRectangle paintRect = this.GetCrossRect();
                paintRect.Offset(origin);
                // The tolerance is applied after the origin offset, so it widens the hit area in
                // client coordinates.
                paintRect = ApplyClickTolerance(paintRect);

                // Get on the opener?
                if (paintRect.Contains(client))
                {
                    // Already opened?
                    if (m_node.IsOpen(this.GetHostList(), m_properties.GetOpenState(this.GetDimension(), this.GetLevel())))
                    {
                        // ...then close it.
                        // But close it not wholly, so only this child node will be closed,
                        // but not the children of this child node...
                        if (m_node.HasChildren())
                        {
                            // Result codes are 2 for the node, 3 to open, 4 to close part of the
                            // subtree, and 0 otherwise.
                            return 4; // close part of subtree
                        }
                        else
                        {
                            // An open node without children returns the same 0 as a miss.
                            return 0; // closed subtree
                        }
                    }
                    else
                    {
                        return 3; // open part of subtree
                    }
                }
            }

            // ...then at least just click on paint node...
            return 2; // clicked on node
        }
        return 0; // didn't click on the node...
    }
    
    public void SetTurn(short turn)
    {
    	m_turn = turn;
    }

    public short GetTurn()
    {
    	return m_turn;
    }
    
    // Methods 

    public boolean HasCross() 
    {
    	return m_hasCross;
    }
    
    public void SetHasCross(boolean hasCross)
    {
    	m_hasCross = hasCross;
    }

    /**
     * Does nothing here. Subclasses may override it.
     */
    public void RegisterAdditionalRegion(CRectangle region, short turn) 
    {
    //Nothing to do.
    }

    /**
     * Calculates the text offset. It depends on the diameter of the cross.
     */
    public void CalculateTextOffset() 
    {
        // Uses integer division. A diameter of 13 gives 26 / 5 = 5.
        m_textOffset = (short)(2*m_crossDiameter/5);
    }

    /**
     *  Gets the width of the text the node represents
     * @return The size of the text label
     */
    public short CalculateTextSize(CGraphics g)
    {
        // Measured only once. Later changes to the font or number format are not picked up until
        // m_textWidth is reset to -1.
        if (m_textWidth == -1)
        {
        	if (m_numberFormat == null)
        		m_numberFormat = new CNumberFormat();
        	
        	String nodeString = m_node.GetItem().ToString(m_numberFormat);
            CSize size = g.MeasureString(nodeString, m_font);
            // Measured sizes are truncated to short.
            m_textWidth = (short)size.GetWidth();
            m_singleLineTextHeight = (short)size.GetHeight();
            m_textHeight = m_singleLineTextHeight;
        }
        return m_textWidth;
    }

    /**
     * Gets the font to be used for the text the node represents
     * @return The font member
     */
    public CFont GetFont()
    {
        return m_font;
    }

    /**
     * Gets the width of the text the node represents
     * @return The size of the text label
     */
    public int GetTextWidth()
    {
        return m_textWidth;
    }
    
    // ------------------------------------------------------------------------------
    // Exchange the y and x coordinates
    protected void SwapPoint(CPoint point)
    {
        // For example, (10, 20) becomes (20, 10).
        int temp = point.GetX();
        point.SetX(point.GetY());
        point.SetY(temp);
    }

    // ------------------------------------------------------------------------------
    // Exchange the x/y - width/height parts
    protected void SwapRectangle(CRectangle rect)
    {
        int temp = rect.GetY();
        rect.SetY(rect.GetX());
        rect.SetX(temp);

        temp = rect.GetHeight();
        rect.SetHeight(rect.GetWidth());
        rect.SetWidth(temp);
    }
    
    private CRectangle ApplyClickTolerance(CRectangle region)
    {
        // Inflates a copy so the stored cross rect is left unchanged.
        CRectangle toleranceRegion = new CRectangle(region);
        toleranceRegion.Inflate(M_CLICK_TOLERANCE, M_CLICK_TOLERANCE);
        return toleranceRegion;
    }


}
