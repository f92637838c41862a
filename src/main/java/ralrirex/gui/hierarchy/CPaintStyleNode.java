/*
 * Gives the base paint node a selection-symbol rectangle and computes the node's horizontal
 * extension. CalculateSelectionPosition centres the symbol using m_height, so the height must be
 * set before it runs. CalculateExtensionVertical sets the extension from the text position and
 * text width, and can widen it to a fixed dimension width measured from the host's right edge.
 */
package ralrirex.gui.hierarchy;

import ralrirex.business.hierarchy.CHierarchyNode;
import ralrirex.business.hierarchy.CHierarchyObjectProperties;

import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.math.CMath;

public abstract class CPaintStyleNode extends CPaintNode
{
		
	protected CRectangle m_selectionRect;
	
	protected CHierarchyObjectProperties m_objectProperties;
	
	public CRectangle GetSelectionRect()
	{
		// Returns a copy moved by the node position, so callers get absolute coordinates and the
		// stored relative rectangle stays unchanged.
		CRectangle newRect = new CRectangle(m_selectionRect);
		newRect.Offset(m_position);
		return newRect;
	}
	
	protected short m_selectionOffset;
	
	public CPaintStyleNode(CHierarchyNode node, 
			   CPoint position, 
			   CPaintNode parent, 
			   CPaintNode host, 
			   int level, 
			   int dimension, 
			   boolean firstOfDimension, 
			   int displayRow,
			   CHierarchyObjectProperties properties)
	{
		super(node, position, parent, host, level, dimension, firstOfDimension, displayRow, properties);
		
		m_objectProperties = properties;
		
		// The size stays fixed at 16x15; only X and Y are set later.
		m_selectionRect =  new CRectangle(0, 0, c_SelectionSymboleWidth, c_SelectionSymboleHeight);
	}
	
	public void CalculateSelectionPosition()
	{
		if (m_objectProperties.GetShowSelectionArea())
		{
			m_selectionRect.SetX(4);
			// Centres the symbol vertically; e.g. a height of 21 gives Y = (21-15)/2 = 3.
			m_selectionRect.SetY((m_height - c_SelectionSymboleHeight) / 2);
			// Records the 24-pixel selection-area width as the offset; it is zero when the area is
			// hidden.
			m_selectionOffset = c_SelectionAreaWidth;
		}
		else
		{
			m_selectionOffset = 0;
		}		
	}
	
	public void CalculateExtensionVertical()
	{		
		int right, 
			left, 
			top, 
			txtLeft,
			txtRight;

		m_extension.GetBottom();

        top = m_extension.GetTop();
        txtLeft = m_textPosition.GetX();
        left = m_extension.GetLeft();
        if (m_maxTextWidth >=0)
        {
            // A negative maximum means no cap; e.g. text width 80 with maximum 50 gives txtRight =
            // txtLeft + 50.
            txtRight = txtLeft + CMath.Min(m_textWidth, m_maxTextWidth);
        }
        else
        {
            txtRight = txtLeft + m_textWidth;
        }
        right = txtRight;

        if (m_dimensionWidth > -1)
        {
        	int hostRight = 0;
        	if (m_host != null)
        	{
        		hostRight = m_host.GetHostIncludingRect().GetRight();
        	}
            // Subtracts the gap between the host's right edge and this node; e.g. left 0, width
            // 120, X 150, host right 130 gives right = 0 + 120 - 20 = 100.
            right =  left + m_dimensionWidth - (m_position.GetX() - hostRight);
            if (m_isOrganigram)
            {
                if (m_node.IsOpen(this.GetHostList(), m_properties.GetOpenState(this.GetDimension(), this.GetLevel())))
                {
                    // Limit right extension by the right border of the text.
                    right =  CMath.Min(right, txtRight);
                }
                else
                {
                    right = left + m_dimensionWidth - (m_position.GetX() - hostRight);
                }
            }
            else
            {
                right =  left + m_dimensionWidth - (m_position.GetX() - hostRight);
            }

            // Set right border to minimum of left (if shrinked below it)
            if (right < left)
            {
                // Stops the extension from getting a negative width when the node lies beyond the
                // dimension width.
                right  = left;
            }
        }

        // the bottom of the extension is the node's height
        m_extension.SetLTRB(left, top, right, m_height);
	}

}
