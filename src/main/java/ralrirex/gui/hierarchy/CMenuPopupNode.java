package ralrirex.gui.hierarchy;

import ralrirex.business.hierarchy.CHierarchyNode;
import ralrirex.business.hierarchy.CHierarchyObjectProperties;

import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;

/**
 * A CMenuPopupNode is a style node of a popup menu hierarchy with an optional symbol and selection area.
 *
 * A CMenuPopupNode stores graphical properties of a paint node of a popup menu and handles draw
 * issues.
 * Properties are
 * <ul>
 * <li>a text.
 * <li>a symbole.
 * </ul>
 *
 * @see CPaintNode
 */
public class CMenuPopupNode extends CPaintStyleNode {

	/**
	 * Constructor.
	 *
	 */
	public CMenuPopupNode(CHierarchyNode node,CPoint position,CPaintNode parent, CPaintNode host, int level,int dimension, boolean firstOfDimension, int displayRow, CHierarchyObjectProperties objectProperties){
		// The node's height is 0 until InitPositions sets it; the left area's width is fixed here.
		super(node, position, parent, host, level, dimension, firstOfDimension, displayRow, objectProperties);
		
		m_font = objectProperties.GetPopupFont();
		
		// The symbol and selection areas take 24 each: both shown gives 48, one gives 24, none
		// gives 0.
		short leftEdge = 0;
		if(m_objectProperties.GetShowSymbolArea())
			leftEdge+= 24;
		if(m_objectProperties.GetShowSelectionArea()) 
			leftEdge+= 24;
		
		m_LeftRect = new CRectangle(0, 0, leftEdge, 0);	
		
		// A node is a separator if its text is ten dashes, or if it is "NULL" in the row at the
		// separator position.
		if (node.GetItem().ToString().equals("----------")||
			(m_displayRow == objectProperties.GetSeparatorPosition() && 
			 node.GetItem().ToString().equals("NULL"))) {
			m_isSeparator = true;
		}		
	}
	
	//calculates the text offset behind the selection and symbol areas
	 public void CalculateTextOffset() {
			// The 7 is a gap after both areas. For example, a selection offset of 24 and a symbol
			// offset of 24 give 55.
			m_textOffset = (short)(m_selectionOffset + m_symbolOffset + 7);
	} 
			
	 /**
	   * Whether the mouse is over this node.
	   */
	  public boolean IsOnHover() {
	    return m_onHover;
	  }
	  
	  /**
	   * Sets whether the mouse is over this node.
	   */
	  public void SetOnHover( boolean onHover ) {
	    m_onHover = onHover;
	  }
	  
	  /**
	   * The order matters: the selection position comes first because the symbol rect is placed
	   * after m_selectionOffset, and the text offset needs both offsets.
	   */
	  public void InitPositions(CPoint position, int height, CGraphics gr)
	  {
			m_position = position;
		   	m_height   = (short) height;
	 	   	m_maxTextWidth = -1;
	 	   	m_LeftRect.SetHeight((short)height);
	 	   	
	 	   	super.CalculateSelectionPosition();
	 	   	
			CalculateSymbolePosition();
			
			CalculateTextOffset();
			
		    m_textPosition.SetX(m_textOffset);// set text offset if symbole was showned or not
    		m_textPosition.SetY(0);
		  
	 		// The extension is created fresh before the text is measured and the vertical
	 		// extension calculated.
	 		m_extension = new CRectangle();
	    	m_textWidth = CalculateTextSize(gr); //calculate text width
	 		
	    	CalculateExtensionVertical();
	  }
	  
	 //for painting the symbole 
	  public CRectangle GetSymbolRect()
	  {
		 // The stored symbol rect is relative to the node, so a copy is offset to return absolute
		 // coordinates.
		 CRectangle symbolePosAbsolut = new CRectangle(m_symbolRect);
		 symbolePosAbsolut.Offset(m_position);
		 return symbolePosAbsolut;
	  }
	  
	  public CRectangle GetLeftAreaRect()
	  {
		 CRectangle currentRectAbsolut = new CRectangle(m_LeftRect);
		 currentRectAbsolut.Offset(m_position);
		 return currentRectAbsolut;
	  }
	  
	  /**
	   * This must match the width computed in the constructor for m_LeftRect.
	   */
	  public int GetLeftAreaWidth()
	  {
		short leftEdge = 0;
		if(m_objectProperties.GetShowSymbolArea())
			leftEdge+= 24;
		if(m_objectProperties.GetShowSelectionArea()) 
			leftEdge+= 24;
			 
		return leftEdge;
	  }
	  
	  private void CalculateSymbolePosition() {
		  
		  //calculate offset 
		 if(m_objectProperties.GetShowSymbolArea())
		 {
			 //set symbole rect, vertically centred
			 int y = (m_height-13)/2;
			 // The 13x13 symbol is centered vertically with integer division: a height of 22 gives
			 // y = 4. It sits 5 pixels after the selection offset.
			 m_symbolRect  = new CRectangle((int)(m_selectionOffset+5), y, 13, 13);
			 
			 m_symbolOffset = 24;
		 }
		 else {
			 //no symbole set
			 m_symbolOffset = 0;
		 }
		 	  
	  }
	  
	  /** 
	   * Mouse is situated on this node or not. 
	   */
	  protected boolean m_onHover = false;
	  
	  /**
	   * Horizontal space taken by the symbol area.
	   */
	  protected short m_symbolOffset;
	  
	  protected CRectangle m_symbolRect;
	  
	  protected CPoint m_symbolPosition;
	  
	  protected CRectangle m_LeftRect;
}
