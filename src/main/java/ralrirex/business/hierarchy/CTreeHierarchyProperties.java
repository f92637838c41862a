package ralrirex.business.hierarchy;

import lordeRel.gui.CScrollablePanel;

import ralrirex.CMainPanel;
import ralrirex.CObjProp;

import ixleTo.drawing.CColor;
import ixleTo.drawing.CImage;
import ixleTo.drawing.CPen;
import ixleTo.drawing.CSize;
import ixleTo.drawing.TEStandardColors;
import ixleTo.math.CMath;

/**
 * This class holds the hierarchy properties.
 */
public class CTreeHierarchyProperties extends CHierarchyObjectProperties {
	
	// structure attributes
	protected int m_symbolType = 2;
	/**
	 * Default symbol edge length. CheckSymbolProperties also uses it as the reference width when
	 * centring symbol images.
	 */
	protected int m_symbolSize = 9;
	protected CPen m_symbolLinePen;
		
	private boolean m_hasOpenNodeSymbol;
	private boolean m_hasCloseNodeSymbol;
	private boolean m_hasLeafNodeSymbol;

	/**
	 * Valid only while the matching m_has...NodeSymbol flag is true. A size stays null until an
	 * image is found, and is not cleared if the image later disappears.
	 */
	private CSize m_OpenNodeSymbolSize;
	private CSize m_CloseNodeSymbolSize;
	private CSize m_LeafNodeSymbolSize;

	private int m_OpenOrCloseSymbolOffset;
	
	public CTreeHierarchyProperties(IIHierarchyModel hierarchy, int row, int col,
							   boolean m_isPopup, CScrollablePanel scrollPanel, CColor bgColor) {
		super(hierarchy, row, col, scrollPanel, bgColor);
		
		// CheckSymbolProperties reads the inherited m_hierarchy, not the hierarchy parameter, so
		// it must run after super(...). m_symbolSize already holds 9 at this point, because field
		// initialisers run when super returns.
		CheckSymbolProperties(hierarchy.GetProp());
		
		// create the pens
		m_symbolLinePen = new CPen(CColor.GetColor(TEStandardColors.EBlack));
		m_structureLinePen = new CPen(CColor.GetColor(TEStandardColors.EDarkGray));
		
		// The parameter shadows the inherited field, so the this. prefix is required.
		this.m_isPopup = m_isPopup;
	}
	
	/**
	 * Determine which open/close/leaf node symbols exist and their sizes.
	 * @param prop
	 */
	@Override
	public void CheckSymbolProperties(CObjProp prop) {
		// Offsets start at 0, so a missing open or close image adds no offset.
		int openNodeSymbolOffset = 0;
		int closeNodeSymbolOffset = 0;
		CMainPanel mainPanel = m_hierarchy.GetDocument().GetMainPanel();

		if (m_hierarchy.GetProp().GetOpenNodeSymbol(mainPanel)!= null) {
			m_hasOpenNodeSymbol = true;
			m_OpenNodeSymbolSize = new CSize(prop.GetOpenNodeSymbol(mainPanel).GetWidth(), prop.GetOpenNodeSymbol(mainPanel).GetHeight());
			// Centres the default symbol inside the image, for example (15 - 9) / 2 = 3. An odd
			// difference truncates, so (14 - 9) / 2 = 2. An image narrower than m_symbolSize gives
			// a negative value.
			openNodeSymbolOffset = (m_OpenNodeSymbolSize.GetWidth() - m_symbolSize) / 2;
		}
		else {
			m_hasOpenNodeSymbol = false;
		}

		if (m_hierarchy.GetProp().GetCloseNodeSymbol(mainPanel) != null) {
			m_hasCloseNodeSymbol = true;
			m_CloseNodeSymbolSize = new CSize(prop.GetCloseNodeSymbol(mainPanel).GetWidth(), prop.GetCloseNodeSymbol(mainPanel).GetHeight());
			closeNodeSymbolOffset = (m_CloseNodeSymbolSize.GetWidth() - m_symbolSize) / 2;
		}
		else {
			m_hasCloseNodeSymbol = false;
		}

		if (m_hierarchy.GetProp().GetLeafNodeSymbol(mainPanel) != null) {
			m_hasLeafNodeSymbol = true;
			m_LeafNodeSymbolSize = new CSize(prop.GetLeafNodeSymbol(mainPanel).GetWidth(), prop.GetLeafNodeSymbol(mainPanel).GetHeight());
		}
		else {
			m_hasLeafNodeSymbol = false;
		}
		
		// The larger offset is kept so open and closed nodes line up. The result is negative only
		// when both images exist and are narrower than m_symbolSize.
		m_OpenOrCloseSymbolOffset = CMath.Max(openNodeSymbolOffset, closeNodeSymbolOffset);
	}
	
	/**
	 * Return the symbol type to use for representing open versus
	 * closed knots.
	 *
	 * @return	the symbol type
	 */
	public int GetSymbolType() {
		return m_symbolType;
	}

	/**
	 * Set the symbol type to use for representing open versus
	 * closed knots.
	 *
	 * @param	symbolType the type to set
	 */
	public void SetSymbolType(int symbolType) {
		m_symbolType = symbolType;
	}
	
	/**
	 * Return the symbol size used to display the open versus
	 * closed knots on the hierarchy object.
	 * 
	 * @return	the size of the symbol of closed or open knots
	 */
	public int GetSymbolSize() {
		return m_symbolSize;
	}

	/**
	 * Set the size of the symbol used to display the open versus
	 * closed knots on the hierarchy object.
	 * 
	 * @param	symbolSize the size to set
	 */
	public void SetSymbolSize(int symbolSize) {
		// Does not recompute m_OpenOrCloseSymbolOffset. CheckSymbolProperties must run again for a
		// new size to affect the offset.
		m_symbolSize = symbolSize;
	}

	/**
	 * Return whether an offset is needed for members on the passed level.
	 * 
	 * @param	dimPosition the dimension position
	 * @return	<code>true</code> if an offset is needed, <code>false</code> otherwise
	 */
	public boolean NeedsOffset(int dimPosition) {
		return (IsShowLines(dimPosition) || 
				IsShowSymbol(dimPosition) || 
				IsOpenCloseAllowed(dimPosition));
	}

	/**
	 * Return the pen used to draw open/closed symbols and the lines
	 * connecting those symbols.
	 * 
	 * @return	the pen for symbols
	 */
	public CPen GetSymbolLinePen() {
		return m_symbolLinePen;
	}
	
	/**
	 * Return, whether a icon should be printed in front of the display
	 * string for this level.
	 * 
	 * @param 	dimPosition the dimension position
	 * @return	<code>true</code> if an icon should be printed, <code>false</code> otherwise.
	 */
	public boolean IsShowSymbol(int dimPosition) {
		// The icon-hiding flags are indexed from 0, so dimPosition 1 maps to index 0.
		return !m_hierarchy.GetProp().IsHideIcons(dimPosition - 1);
	}

	/**
	 * These getters query the properties on every call, while the Has...NodeSymbol flags and sizes
	 * are cached by the last CheckSymbolProperties. The two can disagree if the properties change
	 * in between.
	 */
	public CImage GetOpenNodeSymbol() {
		return m_hierarchy.GetProp().GetOpenNodeSymbol(m_hierarchy.GetDocument().GetMainPanel());		
	}

	public CImage GetCloseNodeSymbol() {
		return m_hierarchy.GetProp().GetCloseNodeSymbol(m_hierarchy.GetDocument().GetMainPanel());		
	}
	
	public CImage GetLeafNodeSymbol() {
		return m_hierarchy.GetProp().GetLeafNodeSymbol(m_hierarchy.GetDocument().GetMainPanel());		
	}

	public boolean HasOpenNodeSymbol() {
		return m_hasOpenNodeSymbol;
	}
	
	public boolean HasCloseNodeSymbol() {
		return m_hasCloseNodeSymbol;
	}
	
	public boolean HasLeafNodeSymbol() {
		return m_hasLeafNodeSymbol;
	}
	
	public CSize GetOpenNodeSymbolSize() {
		return m_OpenNodeSymbolSize;
	}
	
	public CSize GetCloseNodeSymbolSize() {
		return m_CloseNodeSymbolSize;
	}

	public CSize GetLeafNodeSymbolSize() {
		return m_LeafNodeSymbolSize;
	}
	
	public int GetOpenOrCloseSymbolOffset() {
		return m_OpenOrCloseSymbolOffset;
	}
}
