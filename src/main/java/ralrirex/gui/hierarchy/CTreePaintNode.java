package ralrirex.gui.hierarchy;

import ralrirex.business.hierarchy.CHierarchyNode;
import ralrirex.business.hierarchy.CTreeHierarchyProperties;

import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.math.CMath;

/**
 * This class represents a paint node of the tree paint view. The paint node contains the extension
 * of a node. The node extension is separated into the node rectangle and the rectangles of the
 * various node members like the text or "plus" and "minus" symbols for showing and hiding
 * childnodes.
 */
public class CTreePaintNode extends CPaintStyleNode
{
	
	
	/** Is the node in the horizontal view? */
	private boolean m_horizontal;
	
	/** Does the node have icons? */
	private boolean m_hasIcon;
	
	/** Rectangel that holds the icon */
	private CRectangle m_iconRect;
	
	/** The hierarchy properties of this node */
	private CTreeHierarchyProperties m_treeProperties;
	
	/** Position of the symbol */
	private CPoint m_symbolPosition;
	
	/** Rectangle of the line connecting to father node */
	private CRectangle m_fatherLineRect;
	
	/** Rectangle of the line connecting to next sibling node */
	private CRectangle m_siblingLineRect;
	
	/** Rectangle of the line connecting to the first child node */
	private CRectangle m_childLineRect;
	
	/** Rectangle of the line connecting the tree structure lines with the symbol */
	private CRectangle m_crossToSymbolLineRect;
	
	/** Symbols offset */
	protected short m_symbolOffset;
	
	/** Horizontal offset of the node */
	private short m_offset;
	
	/** Rectangle of the Symbol */
	private CRectangle m_symbolRect;
	
	/** The size of the symbol */
	private short m_symbolSize;
	
	/** Does this node have a next sibling node */
	private boolean m_hasNext;
	
	/** Does this node have a previous sibling node */
	private boolean m_hasPrevious;
	
	/** Type of this node */
	private TENodeType m_nodeType;
	
	
	
	
	
	
	/**
	 * Constructor of this class.
	 * 
	 * @param node
	 *            The current hierarchy node.
	 * @param position
	 *            The position of the current node inside of the view.
	 * @param displayRow
	 *            The display row of the current node.
	 * @param parent
	 *            The parent node of this node.
	 * @param host
	 *            The paint host of this node.
	 */
	public CTreePaintNode(CHierarchyNode node, CPoint position, int displayRow, CPaintNode parent, CPaintNode host,
	      int level, int dimension, boolean firstOfDimension, boolean hasPrevious, boolean hasNext, int x, int height,
	      CGraphics g, CTreeHierarchyProperties properties)
	{
		super(node, position, parent, host, level, dimension, firstOfDimension, displayRow, properties);
		
		m_treeProperties = properties;
		
		m_iconRect = new CRectangle(0, 0, 0, 0);
		
		m_font = m_properties.GetFont(m_level, m_dimension);
		
		m_hasPrevious = hasPrevious;
		
		m_horizontal = m_treeProperties.IsHorizontal();
		
		m_hasNext = hasNext;
		
		m_crossDiameter = (short) (m_treeProperties.GetClickBoxSize());
		m_symbolPosition = new CPoint();
		
		m_fatherLineRect = new CRectangle();
		
		m_siblingLineRect = new CRectangle();
		m_childLineRect = new CRectangle();
		
		m_crossToSymbolLineRect = new CRectangle();
		
		CalculateSymbolOffset();
		m_symbolSize = (short) (m_treeProperties.GetSymbolSize());
		m_symbolRect = new CRectangle(0, 0, m_symbolSize, m_symbolSize);
		
		m_crossRect = new CRectangle(0, 0, m_crossDiameter, m_crossDiameter);
		
		m_height = (short) height;
		
		m_maxTextWidth = -1;
		
		CalculateTextOffset();
		
		// The node type must be known before CalculateElementPositions, which chooses icon sizes
		// by type. A node that only might have children is still treated as open or closed.
		m_nodeType = TENodeType.LeafNode;
		
		if (m_node.HasChildren() || m_node.MightHaveChildren())
		{
			m_nodeType = TENodeType.OpenNode;
			if (!m_node.IsOpen(GetHostList(), m_treeProperties.GetOpenState(GetDimension(), GetLevel())))
			{
				m_nodeType = TENodeType.CloseNode;
			}
		}
		
		m_offset = (short) x;
		
		// Element positions come before the extension, because the horizontal extension reads
		// m_textPosition.
		CalculateElementPositions();
		
		CalculateExtension(g);
	}
	
	
	
	
	
	/**
	 * Get if this node has icons or not.
	 * 
	 * @return <b>true</b> if the node has icons else <b>false</b> is returned.
	 */
	public boolean HasIcon()
	{
		return m_hasIcon;
	}
	
	
	
	
	
	/**
	 * Get the icon rectangle of the node.
	 * 
	 * @return The rectangle that holds the icon.
	 */
	public CRectangle GetIconRect()
	{
		// The getters return copies moved by the node position, so the stored rectangles stay
		// relative to the node.
		CRectangle retVal = new CRectangle(m_iconRect);
		retVal.Offset(m_position);
		return retVal;
	}
	
	
	
	
	
	/**
	 * @return A rectangle that contains the area which is marked as selected.
	 */
	@Override
	public CRectangle GetSelectionRect()
	{
		CRectangle retVal = new CRectangle(m_selectionRect);
		// Only the y position is applied, so the selection box stays at a fixed x from the view's
		// left edge.
		retVal.Offset(new CPoint(0, m_position.GetY()));
		return retVal;
		
	}
	
	
	
	
	
	/**
	 * Calculates the position of the selection rectangle
	 */
	@Override
	public void CalculateSelectionPosition()
	{
		if (m_objectProperties.GetShowSelectionArea())
		{
			m_selectionRect.SetX(4);
			// This centres a 15-pixel selection box; for example, height 25 gives y = 5. An offset
			// of 22 then moves the node content past the box.
			m_selectionRect.SetY((m_height - 15) / 2);
			m_selectionOffset = 22;
		}
		else
		{
			m_selectionOffset = 0;
		}
	}
	
	
	
	
	
	/**
	 * Initialize the various position variables of this node with the given values. This method is
	 * used by the paint loop to speed up the position calculating process.
	 * 
	 * @param position
	 *            The position of this node.
	 * @param x
	 *            x offset of the node.
	 * @param height
	 *            Height of the node.
	 */
	public void InitPositions(CPoint position, int x, int height, CGraphics graphics)
	{
		m_position = position;
		// Casting to short wraps values above 32767.
		m_offset = (short) x;
		m_height = (short) height;
		
		m_maxTextWidth = -1;
		// This runs before the selection and open/close offsets are applied, so the symbol offset
		// is based on the raw x passed in.
		CalculateSymbolOffset();
		CalculateSelectionPosition();
		// CalculateSelectionPosition must run first because it sets m_selectionOffset.
		m_offset += m_selectionOffset;
		m_offset -= (short) (m_treeProperties.GetOpenOrCloseSymbolOffset());
		// m_textOffset is increased in place by CalculateElementPositions, so it has to be
		// recomputed before every call or icon widths add up.
		CalculateTextOffset();
		CalculateElementPositions();
		
		CalculateExtension(graphics);
	}
	
	
	
	
	
	/**
	 * Get the type of this node. The different types are open, close and leafnode.
	 * 
	 * @return The nodes type.
	 */
	public TENodeType GetNodeType()
	{
		return m_nodeType;
	}
	
	
	
	
	
	/**
	 * Get the symbol rectangle of this node.
	 * 
	 * @return The rectangle that holds the symbol.
	 */
	public CRectangle GetSymbolRect()
	{
		CRectangle retVal = new CRectangle(m_symbolRect);
		CPoint offset = new CPoint(m_position);
		offset.Offset(m_symbolPosition.GetX(), m_symbolPosition.GetY());
		retVal.Offset(offset);
		return retVal;
	}
	
	
	
	
	
	/**
	 * @return The rectangle of the line connecting to the father node.
	 */
	public CRectangle GetFatherLineRect()
	{
		CRectangle retVal = new CRectangle(m_fatherLineRect);
		retVal.Offset(m_position);
		return retVal;
	}
	
	
	
	
	
	/**
	 * @return The rectangle of the line connecting to the next sibling node.
	 */
	public CRectangle GetSiblingLineRect()
	{
		CRectangle retVal = new CRectangle(m_siblingLineRect);
		retVal.Offset(m_position);
		return retVal;
	}
	
	
	
	
	
	/**
	 * @return The rectangle of the line connecting to the first child node.
	 */
	public CRectangle GetChildLineRect()
	{
		CRectangle retVal = new CRectangle(m_childLineRect);
		retVal.Offset(m_position);
		return retVal;
	}
	
	
	
	
	
	/**
	 * @return The rectangle of the line connecting the cross with the symbol.
	 */
	public CRectangle GetCrossToSymbolLineRect()
	{
		CRectangle retVal = new CRectangle(m_crossToSymbolLineRect);
		retVal.Offset(m_position);
		return retVal;
	}
	
	
	
	
	
	/**
	 * @return <b>true</b> if this node has a previous sibling node.
	 */
	public boolean HasPreviousSibling()
	{
		return m_hasPrevious;
	}
	
	
	
	
	
	/**
	 * @return <b>true</b> if this node has a next sibling node.
	 */
	public boolean HasNextSibling()
	{
		return m_hasNext;
	}
	
	
	
	
	
	/**
	 * Get the rectangle of the nodes left area.
	 * 
	 * @return The rectangle of the nodes left area.
	 */
	public CRectangle GetLeftAreaRect()
	{
		short width = 0;
		if (m_objectProperties.GetShowSelectionArea())
		{
			// The left area is 24 wide only when the selection area is shown, otherwise it has
			// zero width.
			width += 24;
		}
		CRectangle retVal = new CRectangle(0, 0, width, m_height);
		retVal.Offset(new CPoint(0, m_position.GetY()));
		return retVal;
	}
	
	
	
	
	
	/**
	 * Calculate the position of the cross, symbol and text rectangle.
	 */
	private void CalculateElementPositions()
	{
		int iconAddition = 0;
		int oocsOffset = m_treeProperties.GetOpenOrCloseSymbolOffset();
		switch (m_nodeType)
		{
			case OpenNode:
				if (m_treeProperties.HasOpenNodeSymbol())
				{
					m_iconRect.SetWidth(m_treeProperties.GetOpenNodeSymbolSize().GetWidth());
					m_iconRect.SetHeight(m_treeProperties.GetOpenNodeSymbolSize().GetHeight());
					m_hasIcon = true;
					m_symbolRect.SetWidth(m_iconRect.GetWidth());
					m_symbolRect.SetHeight(m_iconRect.GetHeight());
					
					// A wider icon pushes the text right by its extra width over the symbol size,
					// and a narrower one pulls it left.
					m_textOffset += (short) (m_iconRect.GetWidth() - m_symbolSize);
				}
			break;
			case CloseNode:
				if (m_treeProperties.HasCloseNodeSymbol())
				{
					m_iconRect.SetWidth(m_treeProperties.GetCloseNodeSymbolSize().GetWidth());
					m_iconRect.SetHeight(m_treeProperties.GetCloseNodeSymbolSize().GetHeight());
					m_hasIcon = true;
					m_symbolRect.SetWidth(m_iconRect.GetWidth());
					m_symbolRect.SetHeight(m_iconRect.GetHeight());
					
					m_textOffset += (short) (m_iconRect.GetWidth() - m_symbolSize);
				}
			break;
			default:
				if (m_treeProperties.HasLeafNodeSymbol())
				{
					m_iconRect.SetWidth(m_treeProperties.GetLeafNodeSymbolSize().GetWidth());
					m_iconRect.SetHeight(m_treeProperties.GetLeafNodeSymbolSize().GetHeight());
					m_hasIcon = true;
					m_symbolRect.SetWidth(m_iconRect.GetWidth());
					m_symbolRect.SetHeight(m_iconRect.GetHeight());
					
					// A wider leaf icon is shifted by half its extra width; for example, icon 20
					// and symbol 16 give 2 here and 4 more text offset.
					iconAddition = (m_treeProperties.GetLeafNodeSymbolSize().GetWidth() - m_symbolSize) / 2;
					
					m_textOffset += (short) (m_treeProperties.GetLeafNodeSymbolSize().GetWidth() - m_symbolSize);
				}
		}
		
		// set position of the cross
		int halfCrossDiameter = (int) CMath.Floor(m_crossDiameter / 2d);
		int root = m_node.GetLevel();
		m_crossPosition.SetX(m_offset - halfCrossDiameter + oocsOffset * root);
		// This centres the cross vertically; for example, height 20 and diameter 9 give y = 6.
		m_crossPosition.SetY(((int) CMath.Floor(m_height / 2d)) - halfCrossDiameter);
		
		// set position of the symbol
		if (m_nodeType == TENodeType.LeafNode)
		{
			m_symbolPosition.SetX(m_offset + m_symbolOffset + oocsOffset * root + iconAddition
			      - (int) CMath.Floor(m_symbolRect.GetRight() / 2d));
			m_symbolPosition.SetY(((int) CMath.Floor(m_height / 2d))
			      - (int) CMath.Floor(m_symbolRect.GetBottom() / 2d));
		}
		else
		{
			// Nodes that can expand place their symbol one open/close step further right than
			// leaves, leaving room for the cross.
			m_symbolPosition.SetX(m_offset + m_symbolOffset + oocsOffset * root + oocsOffset
			      - (int) CMath.Floor(m_symbolRect.GetRight() / 2d));
			m_symbolPosition.SetY(((int) CMath.Floor(m_height / 2d))
			      - (int) CMath.Floor(m_symbolRect.GetBottom() / 2d));
		}
		
		if (m_hasIcon)
		{
			m_iconRect.SetX(m_symbolPosition.GetX());
			// The icon is centred vertically; for example, height 20 and icon 16 give y = 2.
			m_iconRect.SetY((m_height - m_iconRect.GetHeight()) / 2);
		}
		
		// set the position of the text
		int crossCenterX = m_crossPosition.GetX() + halfCrossDiameter;
		int crossCenterY = m_crossPosition.GetY() + halfCrossDiameter;
		m_textPosition.SetX(m_symbolPosition.GetX() + m_symbolSize + m_textOffset);
		m_textPosition.SetY(0);
		
		// set a new rectangle to draw a line connecting to father
		m_fatherLineRect.SetY(0);
		m_fatherLineRect.SetHeight(crossCenterY);
		m_fatherLineRect.SetX(crossCenterX);
		m_fatherLineRect.SetWidth(0);
		
		// set a new rectangle to draw a line connecting the cross with the symbol
		m_crossToSymbolLineRect.SetX(crossCenterX);
		m_crossToSymbolLineRect.SetY(crossCenterY);
		m_crossToSymbolLineRect.SetHeight(0);
		m_crossToSymbolLineRect.SetWidth(m_symbolPosition.GetX() + m_symbolRect.GetWidth() / 2
		      - m_crossToSymbolLineRect.GetX());
		
		// set a new rectangle to draw a line connecting to the next sibling
		m_siblingLineRect.SetY(crossCenterY);
		// In horizontal layout the available width is the node height minus the left edge, and
		// text wraps to ceil(textWidth / maxLines) lines; for example, a width of 250 in 100 gives
		// 3 lines of single-line height. Text that fits keeps the m_textHeight it already had.
		m_siblingLineRect.SetHeight(m_height - m_siblingLineRect.GetY());
		m_siblingLineRect.SetX(crossCenterX);
		m_siblingLineRect.SetWidth(0);
		
		// set a new rectangle to draw a line connecting to a child
		m_childLineRect.SetY(m_symbolPosition.GetY() + m_symbolRect.GetBottom() / 2);
		m_childLineRect.SetHeight(m_height - m_childLineRect.GetY());
		m_childLineRect.SetX(m_symbolPosition.GetX() + (int) CMath.Floor(m_symbolRect.GetRight() / 2d));
		m_childLineRect.SetWidth(0);
		
		// All positions are first worked out for the vertical layout and only then transposed. The
		// icon and symbol rectangles are not swapped here.
		if (m_horizontal)
		{
			// swap x and y
			SwapPoint(m_crossPosition);
			SwapPoint(m_symbolPosition);
			SwapPoint(m_textPosition);
			SwapRectangle(m_fatherLineRect);
			SwapRectangle(m_crossToSymbolLineRect);
			SwapRectangle(m_siblingLineRect);
			SwapRectangle(m_childLineRect);
		}
	}
	
	
	
	
	
	/**
	 * Calculate the extension of the whole node.
	 * 
	 * @param graphics
	 *            The graphics object which is used to paint this node.
	 */
	private void CalculateExtension(CGraphics graphics)
	{
		m_extension = new CRectangle();
		
		m_textWidth = CalculateTextSize(graphics);
		if (m_horizontal)
		{
			CalculateExtensionHorizontal();
		}
		else
		{
			super.CalculateExtensionVertical();
		}
	}
	
	
	
	
	
	/**
	 * Calculate the extension of the node when horizontal dimensions are shown.
	 */
	private void CalculateExtensionHorizontal()
	{
		int bottom = m_textPosition.GetY();
		int top = m_extension.GetTop();
		int left = m_extension.GetLeft();
		int right = m_height;
		
		int maxLines = right - left;
		
		if (maxLines > 0)
		{
			if (m_textWidth > maxLines)
			{
				if (m_textWidth % maxLines > 0)
				{
					m_textHeight = (short) (m_singleLineTextHeight * (m_textWidth / maxLines + 1));
				}
				else
				{
					m_textHeight = (short) (m_singleLineTextHeight * (m_textWidth / maxLines));
				}
			}
			bottom += m_textHeight;
		}
		else
		{
			// With no room for text, both sizes are set to -1 to mark that no text can be shown.
			m_textWidth = -1;
			m_textHeight = -1;
		}
		
		// A known dimension width overrides the text-based bottom, so the node reaches the end of
		// the dimension, measured from the host's bottom edge.
		if (m_dimensionWidth > -1)
		{
			int positionOffset = 0;
			if (m_host != null)
			{
				positionOffset = m_host.GetHostIncludingRect().GetBottom();
			}
			bottom = top + m_dimensionWidth - (m_position.GetY() - positionOffset);
		}
		
		m_textPosition.SetX(left);
		m_extension.SetLTRB(left, top, right, bottom);
	}
	
	
	
	
	
	/**
	 * Calculate the symbol offset. The offset is only used when a cross is shown.
	 */
	protected void CalculateSymbolOffset()
	{
		// The symbol is shifted by the node offset only when a cross is drawn, meaning the
		// diameter is not zero.
		m_symbolOffset = (short) (m_crossDiameter != 0 ? m_offset : 0);
	}
}
