/*
 * Holds the display and behaviour properties of one object: cell colors, fonts and alignment,
 * number formats, tooltips, per-dimension hierarchy settings, popup and symbol styling, position
 * and size. DeSerializeBaseProperties reads position, size and layout. DeSerialize walks the
 * top-level sections, hands each section id to a reader that fills fields, then builds default
 * alternating back colors and marks the properties valid. Several readers size their per-cell
 * tables from NumOfRows and NumOfCols and seed them from earlier values such as CommonTableCenter
 * or commonFont, so the order of sections in the stream shapes the result. Getters answer per-cell
 * and per-dimension queries with bounds checks and fallbacks. Location and size can be overridden
 * by adjusted values without losing the deserialized ones.
 */
package ralrirex;

import lordeRel.CAlignFormat;
import lordeRel.business.properties.IIObjectProperties;
import lordeRel.gui.CBackgroundImage;

import ralrirex.business.hierarchy.CPopupModel;
import ralrirex.business.hierarchy.TEMultiSelectionOption;
import ralrirex.business.hierarchy.TESelectionMode;
import ralrirex.business.properties.CVersion;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import ixleTo.COutParam;
import ixleTo.collections.CFixedArray;
import ixleTo.collections.CFixedIntArray;
import ixleTo.drawing.CColor;
import ixleTo.drawing.CFont;
import ixleTo.drawing.CFontStyle;
import ixleTo.drawing.CImage;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CSize;
import ixleTo.drawing.TEGraphicsUnit;
import ixleTo.drawing.TEStandardColors;
import ixleTo.drawing.TEStringAlignment;
import ixleTo.drawing.TESystemColors;
import ixleTo.math.CMath;
import ixleTo.tracer.CTraceManager;
import ixleTo.ui.TETextDataType;

/**
 * Implements IIObjectProperties, whose GetObjectTooltip override supplies the object-level
 * tooltip. Most public fields are written directly by the deserializers and read elsewhere without
 * accessors, so their values depend on which sections the stream held.
 */
public class CObjProp implements IIObjectProperties
{

	/**
	 * The parenthesized numbers beside fields correspond to the section ids the deserializers read
	 * them from, such as 552 for this flag. DeSerializeBaseProperties also forces Invisible to
	 * true when the width or height is not positive.
	 */
	public boolean					Invisible			= false;				// (552)
	public boolean					m_animateTransitions;
	public boolean					PasswordFlag		= false;				// (342)
	public boolean					spaceLine;
	public boolean					TextObjectFlag		= false;				// (559)
	private boolean					m_showDatatips		= false;				// (845)


	/**
	 * Compared against fixed values: three of them make IsHierarchy true, and 196611 forces icons
	 * and lines hidden and open/close off. 83886083 selects display style 0, and 33751043 keeps
	 * Backcolor2 when a pattern or background image is read. Nothing in this class assigns it, so
	 * it must be set before DeSerialize for these branches to apply.
	 */
	public int						BaseType;

	public boolean					HideIcons;									// (205)
	public Color					Backcolor;									// (468)
	public Color					Backcolor2			= null;					// (469)
	public boolean					HideLines;																	// (206)
	/**
	 * vsEnabled and hsEnabled hold 1 or 0, converted from the boolean in sub-section 484 of
	 * sections 508 and 217.
	 */
	public byte						vsEnabled;																	// (508)
	public byte						hsEnabled;																	// (217)
	/**
	 * Ids of objects tied to vertical scrolling, one slot per sub-section of section 495.
	 * NumOfVertScrObj is the array length. Both are reset to null and 0 when the section has no
	 * entries, and the horizontal pair below follows the same rules for section 214.
	 */
	public int[]					IDVertScrObj;																// (221)
	public short					NumOfVertScrObj;
	public int[]					IDHoriScrObj;																// (221)
	public short					NumOfHoriScrObj;
	/**
	 * One width per column from section 64. When that section gives no positive column count, the
	 * array holds a single 3000 entry and NumOfCols stays 0.
	 */
	public int[]					ColWidth;																	// (64)
	/**
	 * NumOfCols comes from section 64 and NumOfRows from section 385. The color, font, alignment
	 * and number-format tables are sized from these counts when their own sections are read, so
	 * they only match the table when the counts were read first.
	 */
	public int						NumOfCols;
	public int						NumOfRows;
	public boolean					localInput			= false;				// (557)
	/**
	 * -1 means no custom line position. Section 554 sets it to its line value minus one when that
	 * value is 2 or more.
	 */
	public int						spaceLinePos;																// (206)
	public boolean					editEnabled;																// (547)
	public int						xSetting;																	// (525)
	public int						ySetting;																	// (532)
	public short					NumOfIDEvents;																// (127)
	public short[]					IDEvents;																	// (127)
	/**
	 * Per-cell alignment codes indexed [row][col], built by DeSerializeTableCenter with
	 * CommonTableCenter as every cell's starting value. It is null when section 251 has no
	 * alignment entries, and GetCellAlignment then uses CommonTableCenter for every cell.
	 */
	public short[][]				TableCenter = null;		// (251)
	/**
	 * Defaults to 3, which GetAlignFormat treats as type-dependent horizontal alignment with
	 * vertical centring.
	 */
	public short					CommonTableCenter;															// (250)
	/**
	 * Raw selection type from section 538 or from a dimension's 695 sub-section. In the dimension
	 * case, 0 also switches m_selectionMode to multi and 1 to single.
	 */
	public byte						HierSelState;																// (538)
	/**
	 * Per-cell fonts indexed [row][col]. Hierarchy rows carry one slot past NumOfCols that stays
	 * null, and the array is null when section 141 holds no font entries.
	 */
	public Font[][]					font;																		// (141)
	public Font						commonFont;																	// (137)
	/**
	 * Positions read from section 538's selection list. NumOfSelectedKnots is the array length,
	 * even when some entries lack a position and stay 0.
	 */
	public int[]					SelectedKnotPos;															// (540)
	public Color					Textcolor;
	public Color					Textcolor2			= null;
	/**
	 * Packed ARGB ints per cell, indexed row then column, with alpha 255 when built from Backcolor
	 * or Backcolor2. Unset cells hold 0, which is also what GetCellColor returns out of range.
	 * CellTextColor has the same layout for text colors.
	 */
	public CFixedArray<CFixedIntArray>	CellColor;
	public CFixedArray<CFixedIntArray>	CellTextColor;
	/**
	 * Height read from section 385. It is set to 1900 when that section reports no rows, and the
	 * last 201 sub-section wins.
	 */
	public int						RowHeight;																	// (385)
	public int						NumOfSelectedKnots	= 0;													// (540)
	public CObject					EventOwner;
	public CObject					ObjectButton;
	public boolean					Transparent;																// (466)
	public boolean					selectionEnabled;															// (549)
	public boolean					noPrint				= false;				// (556)
	public boolean					PrintIcons;																	// (361)
	/**
	 * Created empty in the constructor so sections 150 and 190 can fill its edges, colors, size
	 * and grid flags in place.
	 */
	public CFrameFormat				MyFrameFormat;																// (150)
	public int						index;
	public int						SearchState;
	public String					ObjectName			= "";
	public int						ID;
	public boolean					multiDim			= false;
	// format of float values
	public CNumberFormat[][]		numberFormat;																// (311)
	/**
	 * Defaults to RTF. ParseAndSetTextDataType maps section 889's value, with 1 giving plain and 2
	 * plain right-to-left.
	 */
	private TETextDataType			m_textDataType		= TETextDataType.ERtf;					// (889)
	/**
	 * Defaults to 0, which IsNewOrClassicWordWrap counts together with mode 2.
	 */
	private int						m_wordWrapMode		= 0;												// (798)
	public int						numTransparentTextInfos;	// number of transparency-infos
	public CTransparentTextInfo[]	transparentTextInfos;														// space for CTransparentTextInfo's
	private boolean					m_scaleImageToObject	= false;
	/**
	 * Only dimension 0's sub-section 274 can change this.
	 */
	public boolean					m_isLeftAlign	= true;														// (274)
	private CVersion				m_creationVersion;														// (734)

	/**
	 * Defaults to 1. DeSerializeHierProperties resets it from BaseType, and a hierarchy format
	 * section's 104 sub-node then overwrites it.
	 */
	public int						m_displayStyle		= 1;				// (104)
	/**
	 * When true, GetSumStyle returns 2 for every dimension and sum styles from sub-section 447 are
	 * ignored.
	 */
	private boolean					m_organigram		= false;			// (332)
	private int						m_numOfDims;

	/**
	 * Per-dimension settings indexed by dimension number and grown on demand. The getters for
	 * hidden icons, hidden lines, open/close and width grow their arrays through AdjustArray, so
	 * reading an unseen dimension allocates it with the default value.
	 */
	private int[]					m_dimensionSumStyle	= null;				// (447)
	private boolean[]				m_isHideIcon		= null;				// (205)
	private boolean[]				m_isHideLines		= null;				//(206)
	private boolean[]				m_allowOpenClose	= null;				// (7)
	private int[]					m_dimensionWidth	= null;			// (727)
	private boolean[]				m_isShowRoot		= null;				// (420)
	/**
	 * Position and size as deserialized. GetLocation and GetSize return the adjusted values
	 * instead whenever AdjustLocation or AdjustSize set non-null ones.
	 */
	CPoint							location;
	CSize							size;
	/**
	 * Created from the first picture of section 344 or by SetBackgroundImage. DeSerializePattern
	 * clears it first, so a pattern section without pictures leaves none.
	 */
	private CBackgroundImage		m_backgroundImage;
	/**
	 * Receives the second and later pictures of section 344, each later one overwriting the
	 * previous.
	 */
	public Image					pattern2;
	public byte						patternFormat;								// (345)
	public int						patternID			= -1;					// (693)
	/**
	 * Sentinel stored in a symbol ID field once its image has been loaded, or when no reference
	 * was given. The symbol getters skip the main-panel lookup while the ID equals it.
	 */
	private static final int		c_symbolLoadedIsValid	= -1;

	/**
	 * The open, close and leaf node pictures either arrive inline or as an id that is resolved
	 * later through the main panel. The matching ID fields hold -1 when nothing is pending.
	 */
	private CImage					m_openNodeSymbol		= null;			// (877)
	private int						m_openNodeSymbolID		= -1;
	private CImage					m_closeNodeSymbol		= null;			// (879)
	private int						m_closeNodeSymbolID		= -1;
	private CImage					m_leafNodeSymbol		= null;			// (878)
	private int						m_leafNodeSymbolID		= -1;
	/**
	 * Defaults to single selection. A dimension's 695 sub-section can switch it, and
	 * SetSelectionMode can too.
	 */
	protected TESelectionMode		m_selectionMode			= TESelectionMode.ESingle;				// (695)
	private boolean					m_showSymbolArea		= false;

	/**
	 * The hot-tracking colors start from the system highlight colors. Sub-sections 863 and 872 of
	 * the popup properties replace them.
	 */
	private CColor					m_hotTrackingBackColor	= CColor.GetSystemColor(TESystemColors.EHighlight);						// (863)
	private CColor					m_hotTrackingFontColor	= CColor.GetSystemColor(TESystemColors.EHighlightText);					// (872)
	private CColor					m_gradientColorLeft		= mc_defaultGradientColorLeft;
	private CColor					m_gradientColorRight	= mc_defaultGradientColorRight;

	/**
	 * Both drop-down symbols start from the cached resource images and keep them until an inline
	 * picture or a resolved reference replaces them.
	 */
	private CImage					m_dropDownSymbolSingleSelection	= ResourceCache.c_dropdownSingleSelection;								// (875)
	private int						m_dropDownSymbolSingleSelectionID	= -1;	
	private CImage					m_dropDownSymbolMultiSelection	= ResourceCache.c_dropdownMultiSelection;								// (876)
	private int						m_dropDownSymbolMultiSelectionID	= -1;
	/**
	 * Multiplier used once, when sub-section 865 is read, to derive m_popupRowHeight. Changing the
	 * font afterwards does not recompute the row height.
	 */
	private float					m_lineSpacing			= 1.5f;			// (865)
	private boolean					m_showSelectionArea		= true;			// (868)
	private int						m_popupRowHeight		= 22;			//(865)
	private int						m_popupColumnWidth		= 12;
	private boolean					m_showNoChoiceButton	= false;
	/**
	 * Nothing in this class changes this value, so GetMultiSelectionOption always returns this
	 * default.
	 */
	private TEMultiSelectionOption	m_MultiSelectionOption	= TEMultiSelectionOption.EOAvoidParentChildSelection;
	/**
	 * Takes the static default popup font current at construction, so later SetDefaultPopupFont
	 * calls do not reach existing instances. Popup sub-section 137 replaces it.
	 */
	private CFont					m_popupFont				= mc_default_PopupFont;


	/**
	 * Tooltip strings indexed [row][col] and filled row-major by DeSerializeToolTip.
	 */
	private String[][]				m_tooltips = null;							// arrays of (846)

	/**
	 * Default separators. Section 312 may replace them and then copies both to CApplications'
	 * static fields, so the most recently read object sets the values everything else reads there.
	 */
	public String					decimalSeparator	= ".";
	public String					thousandsSeparator	= ",";
	/**
	 * Set from section 1099 in DeSerializeBaseProperties.
	 */
	private boolean					m_isAvailableInView = true;

	/**
	 * Chooses what GetCellFont returns when the cell has no font: nothing, a new CFont from
	 * commonFont, or the shared popup font.
	 */
	public enum TECellFormatFallback {
		EFallbackNone,
		EFallbackObjectFont,
		EFallbackPopupFont
	};

	/**
	 * Defaults to 2. Section 272 of the base properties sets it.
	 */
	public int GetLayoutBehavior() 
	{
		return m_layoutBehavior;
	}

	public boolean IsAdjustToContent() 
	{
		// Only layout value 1 counts as adjusting to content, so the default of 2 does not.
		return m_layoutBehavior == 1;
	}
	
	/**
	 * Returns the top-left tooltip, or null when no tooltip grid was read.
	 */
	@Override
	public String GetObjectTooltip()
	{
		if (m_tooltips != null && m_tooltips.length > 0 && m_tooltips[0].length > 0)
		{
			return m_tooltips[0][0];
		}
		else
			return null;
	}

	public boolean IsShowTooltipMarker()
	{
		return m_showTooltipMarker;
	}
	
	/**
	 * Looks up a cell tooltip, collapsing a one-row grid to row 0 and a one-column row to column
	 * 0. For example, a 1x3 grid asked for row 5, column 2 returns [0][2], and a 3x1 grid asked
	 * for row 1, column 4 returns [1][0]. Any other index outside the grid returns null.
	 */
	public String GetObjectTooltip(int column, int row)
	{
		if (m_tooltips != null) 
		{
			// A single row or column of tooltips applies to every row or column.
			int _row = row;
			int _col = column;
			if (m_tooltips.length == 1) {
				_row = 0;
			}
			if (_row > -1 && _row < m_tooltips.length) {
				if (m_tooltips[_row].length == 1) {
					_col = 0;
				}
				if (_col > -1 && m_tooltips.length > _row && m_tooltips[_row].length > _col) {
					return m_tooltips[_row][_col];
				}
			}
		}
		return null;
	}
	
	public boolean GetShowDatatips()
	{
		return m_showDatatips;
	}

	public void SetShowDatatips(boolean showDatatips)
	{
		m_showDatatips = showDatatips;
	}
	
	public TETextDataType GetTextDataType()
	{
		return m_textDataType;
	}
	
	/**
	 * Maps the raw code to a text type; any value other than 1 or 2, including 0, selects RTF.
	 */
	public void ParseAndSetTextDataType(short value)
	{
		switch(value)
		{
		case 1:
			m_textDataType = TETextDataType.EPlain;
			break;
		case 2:
			m_textDataType = TETextDataType.EPlainRightToLeft;
			break;
		default:
			m_textDataType = TETextDataType.ERtf;
			break;
		}
	}

	/**
	 * Reports whether the tooltip grid addresses individual cells rather than one tooltip for the
	 * object. A grid matching the table, a full row set with several columns, a full column set
	 * with several rows, or any grid larger than one in both directions counts. For a 10x4 table,
	 * a 1x1 grid returns false, as does a 10x1 grid, while a 1x4 grid returns false and a 2x4 grid
	 * true.
	 */
	public boolean IsTooltipCellBased()
	{
		if (m_tooltips != null && m_tooltips[0] != null && m_tooltips[0][0] != null)
		{
			int rows = m_tooltips.length;
			int cols = m_tooltips[0].length;
			if (cols == NumOfCols && rows == NumOfRows) {
				return true;
			}
			if (cols == NumOfCols && rows > 1) {
				return true;
			}
			if (rows == NumOfRows && cols > 1) {
				return true;
			}
			if (cols > 1 && rows > 1) {
				return true;
			}
			return false;
		}
		return false;
	}

	public CBackgroundImage GetBackgroundImage() {
		return m_backgroundImage;
	}

	/**
	 * Reuses an existing CBackgroundImage by swapping its source, so holders of the wrapper see
	 * the new image.
	 */
	public void SetBackgroundImage(CImage img) {
		if (m_backgroundImage == null) {
			m_backgroundImage =  new CBackgroundImage(img);
		}
		else {
			m_backgroundImage.SetSource(img);
		}
	}
	
	/**
	 * Columns past the end of the array use the first width, and 1200 is returned when no widths
	 * were read.
	 */
	public int GetColWidthAt(int col)
	{
		if (null != ColWidth)
		{
			if (ColWidth.length > col)
			{
				return ColWidth[col];
			}
			return ColWidth[0];
		}
		else
		{
			return 1200;
		}
	}
	
	/**
	 * Arguments are column then row, but the table is indexed row first. A missing table or
	 * out-of-range cell yields 0.
	 */
	public int GetCellColor(int col, int row)
	{
		if (CheckIntArrayDim(CellColor, row, col))
		{
			return CellColor.At(row).At(col);			
		}
		return 0;
	}
	
	public int GetCellTextColor(int col, int row)
	{
		if (CheckIntArrayDim(CellTextColor, row, col))
		{
			return CellTextColor.At(row).At(col);			
		}
		return 0;
	}
	
	/**
	 * Returns null when no number formats were read or the cell lies outside the table.
	 */
	public CNumberFormat GetNumberFormat(int col, int row) {
		if (CheckArrayDim(numberFormat, row, col)) {
			return numberFormat[row][col];
		}
		return (CNumberFormat)null;
	}

	/**
	 * Builds a new CFont from the cell's font when one is set. Otherwise the fallback decides:
	 * EFallbackNone returns null, EFallbackObjectFont needs commonFont set, and EFallbackPopupFont
	 * returns the shared m_popupFont object rather than a new CFont.
	 */
	public CFont GetCellFont(int col, int row, TECellFormatFallback fallback)
	{
		CFont retVal = null;
		if (CheckArrayDim(font, row, col))
		{
			Font result = font[row][col];
			if (result != null)
				retVal = new CFont(result);
		}
		if (retVal == null)
		{
			switch (fallback)
			{
			case EFallbackNone :
				break;
			case EFallbackObjectFont: {
				assert(commonFont != null);
				retVal = new CFont(commonFont);
				break;
			}
			case EFallbackPopupFont:
				retVal = GetPopupFont();
				break;
			}
		}
		return retVal;
	}
	
	/**
	 * Splits an alignment code into vertical and horizontal parts. Codes of 400 and up give ENear
	 * vertically, 300 to 399 give EFar, and 100 to 299 or below 100 give ECenter. The remainder
	 * after subtracting picks the horizontal part, while codes below 100 use their own table. Code
	 * 3, and any remainder other than 0 to 2, leave the horizontal choice to the field type.
	 */
	public CAlignFormat GetAlignFormat(int align, int type) {
		CAlignFormat retVal = new CAlignFormat();
		
		// values of 100 and above carry a vertical alignment in their hundreds digit
		int basicAlign = align;
		int realAlign = 3;
		boolean lowerOrHigherThanAlpha = false;
		retVal.VerticalAlignment = TEStringAlignment.ECenter;
		
		if (basicAlign >= 400) {
			realAlign = basicAlign - 400;
			retVal.VerticalAlignment = TEStringAlignment.ENear;
			lowerOrHigherThanAlpha = true;
		}
		else {
			if (basicAlign >= 300) {
				realAlign = basicAlign - 300;
				retVal.VerticalAlignment = TEStringAlignment.EFar;
				lowerOrHigherThanAlpha = true;
			}
			else {
				if (basicAlign >= 100) {
					// Vertical align is Center
					realAlign = basicAlign - 100;
					retVal.VerticalAlignment = TEStringAlignment.ECenter;
					lowerOrHigherThanAlpha = true;
				}
			}
		}
		
		if (lowerOrHigherThanAlpha) {
			switch (realAlign) {
			case 0:
				retVal.HorizontalAlignment = TEStringAlignment.ENear;
				break;
			case 1:
				retVal.HorizontalAlignment = TEStringAlignment.ECenter;
				break;	
			case 2:
				retVal.HorizontalAlignment = TEStringAlignment.EFar;
				break;
			// Remainders outside 0 to 2 fall back to type-based alignment. For example, 201 leaves
			// remainder 101, so it is vertically centred and aligned by type, and 403 gives the
			// same fallback with vertical ENear.
			default:
				basicAlign = 3;
				break;
			}
		}
		else {
			// Below 100, code 0 centres and 1 aligns far. Code 2, 3 or any other value stays
			// ENear, and 3 is then overridden by the type test below.
			retVal.HorizontalAlignment = TEStringAlignment.ENear;
			switch(basicAlign)
			{
			case 0:
				retVal.HorizontalAlignment = TEStringAlignment.ECenter;
				break;
			case 1:
				retVal.HorizontalAlignment = TEStringAlignment.EFar;
				break;
			}
		}

		// alignment depends on the field type
		if (basicAlign == 3) {
			// Types 0, 1 and 5 align EFar and every other type ENear. For example, code 103 with
			// type 1 gives vertical ECenter and horizontal EFar.
			switch (type)
			{
			case 5:
			case 0:
			case 1:
				retVal.HorizontalAlignment = TEStringAlignment.EFar;
				break;
			default:
				retVal.HorizontalAlignment = TEStringAlignment.ENear;
				break;
			}
		}
		return retVal;
	}
	
	/**
	 * Uses the cell's TableCenter code when the table covers the cell, otherwise
	 * CommonTableCenter. The field's Typ settles type-dependent codes.
	 */
	public CAlignFormat GetCellAlignment(int col, int row, CDMField dm) {
		int align = 3;
		short option = CommonTableCenter;
		if (CheckArrayDim(this.TableCenter, row, col)) {
			option = TableCenter[row][col];
		}
		
		return GetAlignFormat(option, dm.Typ);
	}

	/**
	 * Returns the raw per-cell font, which is null when none is set, when the table is absent or
	 * when the cell is outside it. No fallback is applied.
	 */
	public Font GetCellFont(int col, int row) {
		Font retVal = null;
		if (CheckArrayDim(this.font, row, col)) {
			retVal = font[row][col];
		}
		return retVal;
	}
	
	/**
	 * Sums the first NumOfCols widths, so widths 1000 and 2000 give 3000. Returns -1 when there
	 * are no columns or no width array.
	 */
	public int GetAccumulatedColWidths() {
		int retVal = -1;
		if ( NumOfCols > 0 && ColWidth != null) {
			
			retVal = 0;
			for (int col = 0; col < NumOfCols; col++) {
				retVal += ColWidth[col];
			}
		}
		return retVal;
	}
	
	public CVersion GetCreationVersion() {
		return m_creationVersion;
	}
	
	public void SetCreationVersion(CVersion version) {
		m_creationVersion = version;
	}
	
	public int GetSumStyle() {
		return GetSumStyle(0);
	}


	/**
	 * Organigram objects always report style 2. Otherwise the stored per-dimension style is
	 * returned, or 0 for dimensions beyond the array.
	 */
	public int GetSumStyle(int assDim) {
		if (m_organigram) {
			return 2;
		}
		if (m_dimensionSumStyle != null) {
			if (assDim < m_dimensionSumStyle.length) {
				return m_dimensionSumStyle[assDim];
			}
		}
		return 0;
	}

	/**
	 * Grows the array to assDim+1 entries, keeping old values; new slots hold 0. With length 2 and
	 * assDim 4, the array becomes length 5 with slots 2 and 3 at 0.
	 */
	public void SetSumStyle(int assDim, int style) {
		if(m_dimensionSumStyle == null) {
			m_dimensionSumStyle = new int[assDim + 1];
		}
		else if (m_dimensionSumStyle.length < (assDim + 1)) {
			int[] oldData = m_dimensionSumStyle;
			m_dimensionSumStyle = new int[assDim + 1];
			System.arraycopy(oldData, 0, m_dimensionSumStyle, 0, oldData.length);
		}
		m_dimensionSumStyle[assDim] = style;
	}

	/**
	 * Dimensions never set, or beyond the array, report false.
	 */
	public boolean IsShowRoot(int dim) {

		if (m_isShowRoot != null) {
			if(m_isShowRoot.length > dim) {
				return m_isShowRoot[dim];
			}
		}
		return false;
	}

	/**
	 * Grows like SetSumStyle; new slots are false.
	 */
	public void SetShowRoot(int assDim, boolean show) {
		if (m_isShowRoot == null) {

			m_isShowRoot = new boolean[assDim+1];
		}
		else if (m_isShowRoot.length <= assDim) {

			boolean[] oldData = m_isShowRoot;

			m_isShowRoot = new boolean[assDim + 1];
			System.arraycopy(oldData, 0, m_isShowRoot, 0, oldData.length);
		}
		m_isShowRoot[assDim] = show;
	}

	private static boolean[] AdjustArray(int assDim, boolean[] aArr) {
		return AdjustArray(assDim, aArr, false);
	}
	
	/**
	 * Returns an array long enough to index assDim, keeping existing entries and giving only newly
	 * added slots the default. With length 2 and assDim 4, the result has length 5 and slots 2 to
	 * 4 set to the default. An array already long enough is returned unchanged, and a null array
	 * gets every slot from 0 to assDim set to the default.
	 */
	private static boolean[] AdjustArray(int assDim, boolean[] aArr, boolean defaultValue) {
		boolean[] arr = aArr;
		int oldIndex = 0;
		if (arr == null) {
			arr = new boolean[assDim+1];
		}
		else if (arr.length <= assDim) {
			boolean[] oldData = arr;
			oldIndex = arr.length;
			arr = new boolean[assDim + 1];
			System.arraycopy(oldData, 0, arr, 0, oldData.length);
		}
		else {
			oldIndex = arr.length;
		}

		for (int i = oldIndex; i <= assDim; i++) {
			arr[i] = defaultValue;
		}
		
		return arr;
	}

	/**
	 * Integer version of the same growth rule, used for dimension widths with default -1.
	 */
	private static int[] AdjustArray(int assDim, int[] aArr, int defaultValue) {
		int[] arr = aArr;
		int oldIndex = 0;
		if (arr == null) {
			arr = new int[assDim+1];
		}
		else if (arr.length <= assDim) {

			int[] oldData = arr;
			
			oldIndex = arr.length;
			arr = new int[assDim + 1];
			System.arraycopy(oldData, 0, arr, 0, oldData.length);
		}
		else {
			oldIndex = arr.length;
		}

		for (int i = oldIndex; i <= assDim; i++) {
			arr[i] = defaultValue;
		}
		
		return arr;
	}

	/**
	 * Writes color into even rows and color2 into odd rows across the first NumOfCols cells. The
	 * array must already hold NumOfRows rows of at least that many columns.
	 */
	private void FillArrayAlternating(int color, int color2, CFixedArray<CFixedIntArray> array) {
		int color3;
		for (int r = 0; r < NumOfRows; r++)
		{
			if (r % 2 > 0)
				color3 = color2;
			else
				color3 = color;

			for (int c = 0; c < NumOfCols; c++)
			{
				array.At(r).SetAt(color3, c);
			} /* endfor */
		} /* endfor */
	}

	/**
	 * Packs the colors as ARGB with alpha 255. Color(16,32,48) becomes 0xFF102030, which is a
	 * negative int because the top bit is set. Backcolor and Backcolor2 must both be non-null.
	 */
	private void CreateAlternatingLineColors()
	{
		int colorLong = ((255 << 24) + (Backcolor.getRed() << 16)) + (Backcolor.getGreen() << 8) + Backcolor.getBlue();
		int color2Long = ((255 << 24) + (Backcolor2.getRed() << 16)) + (Backcolor2.getGreen() << 8) + Backcolor2.getBlue();
		FillArrayAlternating(colorLong, color2Long, CellColor);
	}

	/**
	 * Same packing for the two text colors into CellTextColor; both text colors must be non-null.
	 */
	private void CreateAlternatingLineTextColors()
	{
		int colorLong = ((255 << 24) + (Textcolor.getRed() << 16)) + (Textcolor.getGreen() << 8) + Textcolor.getBlue();
		int color2Long = ((255 << 24) + (Textcolor2.getRed() << 16)) + (Textcolor2.getGreen() << 8) + Textcolor2.getBlue();
		FillArrayAlternating(colorLong, color2Long, CellTextColor);
	}

	/**
	 * Objects with BaseType 196611 always hide icons. Otherwise the array grows to cover assDim,
	 * so an unseen dimension reads false.
	 */
	public boolean IsHideIcons(int assDim) {
		if (BaseType != 196611) {
			m_isHideIcon = AdjustArray(assDim, m_isHideIcon);
			return m_isHideIcon[assDim];
		}
		else {
			return true;
		}
	}

	public void SetHideIcons(int assDim, boolean hideIcon) {
		m_isHideIcon = AdjustArray(assDim, m_isHideIcon);
		m_isHideIcon[assDim] = hideIcon;
	}

	public void SetHideLines(int assDim, boolean hide) {
		m_isHideLines = AdjustArray(assDim, m_isHideLines);
		m_isHideLines[assDim] = hide;
	}

	/**
	 * Same rule as IsHideIcons: BaseType 196611 always hides lines, and other types read the
	 * stored flag, defaulting to false.
	 */
	public boolean IsHideLines(int assDim) {
		if (BaseType != 196611) {
			m_isHideLines = AdjustArray(assDim, m_isHideLines);
			return m_isHideLines[assDim];
		}
		else {
			return true;
		}

	}

	/**
	 * Unset dimensions in between are filled with -1.
	 */
	public void SetDimensionWidth(int assDim, int width) {
		m_dimensionWidth = AdjustArray(assDim, m_dimensionWidth, -1);
		m_dimensionWidth[assDim] = width;
	}

	/**
	 * Returns -1 for dimensions never given a width; the call grows the array as a side effect.
	 */
	public int GetDimensionWidth(int assDim) {
		m_dimensionWidth = AdjustArray(assDim, m_dimensionWidth, -1);
		return m_dimensionWidth[assDim];
	}

	/**
	 * Dimensions that are only grown, and not set, default to allowing open and close.
	 */
	public void SetAllowOpenClose(int assDim, boolean value) {
		m_allowOpenClose = AdjustArray(assDim, m_allowOpenClose, true);
		m_allowOpenClose[assDim] = value;
	}

	/**
	 * BaseType 196611 never allows open and close. Other types read the stored flag, defaulting to
	 * true.
	 */
	public boolean IsAllowOpenClose(int assDim) {
		if (BaseType != 196611) {
			m_allowOpenClose = AdjustArray(assDim, m_allowOpenClose, true);
			return m_allowOpenClose[assDim];
		}
		else {
			return false;
		}
	}

	public int GetPopupRowHeight() {
		return m_popupRowHeight;
	}

	public void SetPopupRowHeight(int rowHeight) {
		m_popupRowHeight = rowHeight;
	}

	public int GetPopupColumnWidth() {
		return m_popupColumnWidth;
	}

	public void SetPopupColumnWidth(int colWidth) {
		m_popupColumnWidth = colWidth;
	}

	/**
	 * The second back color doubles as the popup background. The constructor sets it to white, but
	 * section 23 resets it to null unless it carries sub-section 469, and a pattern can clear it.
	 * The static white default applies whenever it is null.
	 */
	public CColor GetPopupBackColor() {	
		return (Backcolor2 != null) ? new CColor(Backcolor2) : mc_default_MenuBackgroundColor;
	}

	/**
	 * The second text color doubles as the popup text color, with the popup model's standard color
	 * when it is null.
	 */
	public CColor GetPopupFontColor() {
		return (Textcolor2 != null) ? new CColor(Textcolor2) : CPopupModel.mc_standard_ListMenuTextColor;
	}

	public CFont GetPopupFont() {
		return m_popupFont;
	}

	public void SetPopupFont(CFont pFont) {
		m_popupFont = pFont;
	}

	public boolean IsShowNoChoiceButton() {
		return m_showNoChoiceButton;
	}

	public void SetShowNoChoiceButton(boolean showNoChoiceButton) {
		m_showNoChoiceButton = showNoChoiceButton;
	}
	
	public void SetSelectionMode(TESelectionMode mode) {
		m_selectionMode = mode;
	}

	public TESelectionMode GetSelectionMode() {
		return m_selectionMode;
	}
	
	public boolean GetShowSymbolArea() {
		return m_showSymbolArea;
	}

	public void SetShowSymbolArea(boolean show) {
		m_showSymbolArea = show;
	}
	
	public boolean GetShowSelectionArea() {
		return m_showSelectionArea;
	}
	
	public void SetShowSelectionArea(boolean show) {
		m_showSelectionArea = show;
	}
	
	public CColor GetHotTrackingBackColor() {
		return m_hotTrackingBackColor;
		
	}
	
	public CColor GetHotTrackingFontColor() {
		return m_hotTrackingFontColor;
	}
	
	public CColor GetGradientColorLeft() {
		return m_gradientColorLeft;
	}
	
	public CColor GetGradientColorRight() {
		return m_gradientColorRight;
	}
	
	/**
	 * Resolves a pending image reference on first use. If the main panel holds the referenced
	 * image, a copy replaces the current symbol and the ID becomes the sentinel so later calls
	 * skip the lookup. If the panel does not hold it yet, the previous symbol, initially the
	 * cached resource, is returned and the lookup is retried on the next call.
	 */
	public CImage GetDropDownSymbolSingleSelection(CMainPanel pMainPanel) {
		if (m_dropDownSymbolSingleSelectionID != CObjProp.c_symbolLoadedIsValid && pMainPanel.ContainsImage(m_dropDownSymbolSingleSelectionID))
		{
            assert(pMainPanel.getImage(m_dropDownSymbolSingleSelectionID) != null) : "imageReference reference must have a valid image! Check server response";
            m_dropDownSymbolSingleSelection = new CImage(pMainPanel.getImage(m_dropDownSymbolSingleSelectionID));
            m_dropDownSymbolSingleSelectionID = CObjProp.c_symbolLoadedIsValid;
		}
		assert(m_dropDownSymbolSingleSelection != null) : "drop down Symbol can not be null.";
		return m_dropDownSymbolSingleSelection;
	}
	
	/**
	 * Same lazy resolution as the single-selection symbol, without the non-null assertion on the
	 * result.
	 */
	public CImage GetDropDownSymbolMultiSelection(CMainPanel pMainPanel) {
		if (m_dropDownSymbolMultiSelectionID != CObjProp.c_symbolLoadedIsValid && pMainPanel.ContainsImage(m_dropDownSymbolMultiSelectionID))
		{
            assert(pMainPanel.getImage(m_dropDownSymbolMultiSelectionID) != null) : "imageReference reference must have a valid image! Check server response";
            m_dropDownSymbolMultiSelection = new CImage(pMainPanel.getImage(m_dropDownSymbolMultiSelectionID));
            m_dropDownSymbolMultiSelectionID = CObjProp.c_symbolLoadedIsValid;
		}
		return m_dropDownSymbolMultiSelection;
	}

	/**
	 * Returns null while a reference is pending and the panel lacks the image, because
	 * DeSerializeSymbolProperties clears the picture when it stores a reference. The close and
	 * leaf symbols below follow the same rule.
	 */
	public CImage GetOpenNodeSymbol(CMainPanel pMainPanel) {
		if (m_openNodeSymbolID != CObjProp.c_symbolLoadedIsValid && pMainPanel.ContainsImage(m_openNodeSymbolID))
		{
            assert(pMainPanel.getImage(m_openNodeSymbolID) != null) : "imageReference reference must have a valid image! Check server response";
            m_openNodeSymbol = new CImage(pMainPanel.getImage(m_openNodeSymbolID));
            m_openNodeSymbolID = CObjProp.c_symbolLoadedIsValid;
		}
		return m_openNodeSymbol;
	}
	
	public CImage GetCloseNodeSymbol(CMainPanel pMainPanel) {
		if (m_closeNodeSymbolID != CObjProp.c_symbolLoadedIsValid && pMainPanel.ContainsImage(m_closeNodeSymbolID))
		{
            assert(pMainPanel.getImage(m_closeNodeSymbolID) != null) : "imageReference reference must have a valid image! Check server response";
            m_closeNodeSymbol = new CImage(pMainPanel.getImage(m_closeNodeSymbolID));
            m_closeNodeSymbolID = CObjProp.c_symbolLoadedIsValid;
		}
		return m_closeNodeSymbol;
	}
	
	public CImage GetLeafNodeSymbol(CMainPanel pMainPanel) {
		if (m_leafNodeSymbolID != CObjProp.c_symbolLoadedIsValid && pMainPanel.ContainsImage(m_leafNodeSymbolID))
		{
            assert(pMainPanel.getImage(m_leafNodeSymbolID) != null) : "imageReference reference must have a valid image! Check server response";
            m_leafNodeSymbol = new CImage(pMainPanel.getImage(m_leafNodeSymbolID));
            m_leafNodeSymbolID = CObjProp.c_symbolLoadedIsValid;
		}
		return m_leafNodeSymbol;
	}
	
	public TEMultiSelectionOption GetMultiSelectionOption()
	{
		return m_MultiSelectionOption;
	}
	
	/*
	 * 
	 * Constructors
	 */
	public CObjProp() {
		// Sets the defaults the deserializers build on. Location and size start at 0,0 so
		// DeSerializeBaseProperties can write into them, CommonTableCenter 3 is type-dependent
		// alignment, and both back colors are white until section 23 resets them. m_valid stays
		// false until DeSerialize finishes.
		vsEnabled = 0;
		hsEnabled = 0;
		editEnabled = false;
		selectionEnabled = true;
		ySetting = 0;
		xSetting = 0;
		MyFrameFormat = new CFrameFormat();
		pattern2 = null;
		patternFormat = 0;
		SetLocation(new CPoint(0,0));
		SetSize(new CSize(0,0));
		Transparent = false;
		this.m_valid = false;
		CommonTableCenter = 3;
		EventOwner = null;
		ObjectButton = null;
		HideLines = false;
		HideIcons = false;
		PrintIcons = true;
		SearchState = 0;
		numTransparentTextInfos = 0;
		transparentTextInfos = null;
		spaceLinePos = -1;
		spaceLine = false;
		Backcolor = Color.white;
		Backcolor2 = Color.white;
		backgroundType = TEBackgroundTypes.EOpaque;
		gradientAngle = 0.0;
	}

	/**
	 * Background kind and gradient angle, read from section 859 and its 860 sub-node.
	 */
	public TEBackgroundTypes backgroundType;
	public double gradientAngle;

	/**
	 * Reads each top-level section in stream order and dispatches on its id. Simple values are
	 * read inline, and larger groups go to the DeSerialize helpers. Several helpers use values set
	 * by earlier sections (NumOfRows, NumOfCols, CommonTableCenter, commonFont, Backcolor), so
	 * section order decides the result. An exception inside one section is traced and reading
	 * moves on to the next section.
	 */
	public void DeSerialize(CIODeSerializer serializer, CIOReadNode node) throws CIOException {
		short tempTextAlign = 0;
		CIOReadNode tempNode;
		CIONodeIterator subIter;
		CIONodeIterator nodeIter = node.GetNodeIterator(1);
		CIOReadNode topNode = nodeIter.First();
		while (!nodeIter.IsEnd()) {
			if (topNode.IsValid()) {
				try {
					switch (topNode.Open()) {
					// Section 23 clears both back colors before reading them, so a missing second
					// color turns off the alternating rows built later.
					case 23:
						DeSerializeBackGroundColor(serializer, topNode);
						break;
					case 64:
						DeSerializeColumnWidth(serializer, topNode);
						break;
					case 127:
						DeSerializeEvents(serializer, topNode);
						break;
					case 137:
						// Table fonts from section 141 start every cell from commonFont, so this
						// section must come first to become the cell default.
						commonFont = CApplications.getFontFromLogFont(topNode.ReadLogFont());
						break;
					case 141:
						DeSerializeTableFonts(serializer, topNode);
						break;
					case 145:
						DeSerializeForeGroundColor(serializer, topNode);
						break;
					case 150:
						DeSerializeFrameFormat(serializer, topNode);
						break;
					case 190:
						DeSerializeGrid(serializer, topNode);
						break;
					case 210:
						DeSerializeHierProperties(serializer, topNode);
						break;
					case 214:
						DeSerializeHoriScrollDependencies(serializer, topNode);
						break;
					case 217:
						// Only sub-section 484 carries the flag; other sub-sections are opened and
						// closed without being read.
						subIter = topNode.GetNodeIterator(2);
						tempNode = subIter.First();
						while (!subIter.IsEnd()) {
							if (tempNode.IsValid()) {
								switch (tempNode.Open()) {
								case 484:
									hsEnabled = (byte) (tempNode.ReadBool() ? 1 : 0);
									break;
								default:
									break;
								}
								tempNode.Close();

							}
							tempNode = subIter.Next();
						}
						break;
					// The table-wide alignment only reaches the per-cell table if this section
					// comes before section 251, which copies it into every TableCenter cell.
					case 250:
						tempNode = topNode.GetSubNodeByID(2, 484);
						if (tempNode.IsValid()) {
							tempNode.Open();
							tempTextAlign = (short) tempNode.ReadInt();
							CommonTableCenter = tempTextAlign;
							tempNode.Close();
						}
						break;
					case 251:
						DeSerializeTableCenter(serializer, topNode);
						break;
					case 312:
						DeSerializeNumberFormats(serializer, topNode);
						break;
					case 342:
						PasswordFlag = topNode.ReadBool();
						break;
					case 344:
						DeSerializePattern(serializer, topNode);
						break;
					// Besides the row height, this sets NumOfRows, which the cell color, font,
					// alignment and number-format readers use to size their tables.
					case 385:
						DeSerializeRowHeight(serializer, topNode);
						break;
					case 495:
						DeSerializeVertScrollDependencies(serializer, topNode);
						break;
					case 508:
						subIter = topNode.GetNodeIterator(2);
						tempNode = subIter.First();
						while (!subIter.IsEnd()) {
							if (tempNode.IsValid()) {
								switch (tempNode.Open()) {
								case 484:
									vsEnabled = (byte) (tempNode.ReadBool() ? 1 : 0);
									break;
								default:
									break;
								}
								tempNode.Close();

							}
							tempNode = subIter.Next();
						}

						break;
					case 525:
						tempNode = topNode.GetSubNodeByID(2, 484);
						if (tempNode.IsValid()) {
							tempNode.Open();
							xSetting = tempNode.ReadInt();
							tempNode.Close();
						}
						break;
					case 532:
						tempNode = topNode.GetSubNodeByID(2, 484);
						if (tempNode.IsValid()) {
							tempNode.Open();
							ySetting = tempNode.ReadInt();
							tempNode.Close();
						}
						break;
					case 538:
						DeSerializeHierSelState(serializer, topNode);
						break;
					case 547:
						editEnabled = topNode.ReadBool();
						break;
					case 549:
						selectionEnabled = topNode.ReadBool();
						break;
					case 552:
						Invisible = topNode.ReadBool();
						break;
					case 554:
						// Reads the icon flag (205), the line setting (206) and the print-icons
						// flag (361), each 0 or non-zero.
						int wLines = 0, wIcons = 0, wPrintIcons = 0;
						subIter = topNode.GetNodeIterator(1);
						tempNode = subIter.First();
						while (!subIter.IsEnd()) {
							if (tempNode.IsValid()) {
								switch (tempNode.Open()) {
								case 205: // lineiconsettings
									wIcons = tempNode.ReadInt();
									break;
								case 206: // linespaces
									wLines = tempNode.ReadInt();
									break;
								case 361: // print icons
									wPrintIcons = tempNode.ReadInt();
									break;
								default:
									break;
								}
								tempNode.Close();
							}

							tempNode = subIter.Next();
						}

						// A line value of 0 or 1 is a plain flag. From 2 up it is a custom line
						// position: 3 gives spaceLinePos 2 and spaceLine is true when the icon
						// value is 1. In the custom case HideLines, HideIcons and PrintIcons keep
						// their previous values.
						if (wLines < 2) {
							// No line positioning
							HideLines = wLines == 0 ? false : true;
							HideIcons = wIcons == 0 ? false : true;
							PrintIcons = wPrintIcons == 0 ? false : true;
						} else 
						{ // custom line positioning
							spaceLinePos = wLines - 1;
							spaceLine = wIcons == 1 ? true : false;
						}
						break;
					case 556:
						noPrint = topNode.ReadBool();
						break;
					case 557:
						localInput = topNode.ReadBool();
						break;
					case 559:
						TextObjectFlag = topNode.ReadBool();
						break;
					case 562:
						DeSerializeTransparentTextInfos(serializer, topNode);
						break;
					case 798:
						DeSerializeWordWrap(topNode);
						break;
					case 845:
						m_showDatatips = topNode.ReadBool();
						break;
					case 846:
						DeSerializeToolTip(topNode);
						break;
					case 859:
						DeSerializeBackgroundType(serializer, topNode);
					case 869:
						DeSerializePopupProperties(serializer, topNode);
						break;
					case 880:
						DeSerializeSymbolProperties(serializer, topNode);
						break;
					case 882:
						// Cell back colors start from the alternating Backcolor pair, so section
						// 23 must come first for that base to exist.
						DeSerializeBackColors(serializer, topNode);
						break;
					case 883:
						DeSerializeTextColors(serializer, topNode);
						break;
					case 889:
						ParseAndSetTextDataType(topNode.ReadShort());
						break;
					case 1026:
						m_animateTransitions = topNode.ReadBool();
						break;
					case 1028:
						m_Label = topNode.ReadString();
						break;
					case 1052:
						m_showTooltipMarker = topNode.ReadBool();
						break;
					}
					topNode.Close();
				} catch (Exception eX) {
					String message = "Exception caught during deserialization of Objectproperties";
					CTraceManager.Error(message, eX);
				} // end try
			} // end if (topNode.IsValid())
			topNode = nodeIter.Next();
		} // end while

		// When the table size is known and no 882 section built CellColor, rows alternate between
		// the two back colors. With 3 rows, rows 0 and 2 get Backcolor and row 1 Backcolor2. If
		// either color is null, every cell stays 0.
		if (NumOfCols > 0 && NumOfRows > 0 && CellColor == null)
		{
			CellColor = new CFixedArray<>(NumOfRows);
			int col1;
			int col2;
			int col3;
			int r;
			int c;
			for (r = 0; r < NumOfRows; r++)
			{
				CellColor.SetAt(new CFixedIntArray(NumOfCols), r);
			}
			if(this.Backcolor != null && this.Backcolor2 != null)
			{
				col2 = ((255 << 24) + (Backcolor.getRed() << 16)) + (Backcolor.getGreen() << 8) + Backcolor.getBlue();
				col3 = ((255 << 24) + (Backcolor2.getRed() << 16)) + (Backcolor2.getGreen() << 8) + Backcolor2.getBlue();

				for (r = 0; r < NumOfRows; r++)
				{
					if (r % 2 > 0)
						col1 = col3;
					else
						col1 = col2;

					for (c = 0; c < NumOfCols; c++)
					{
						CellColor.At(r).SetAt(col1, c);
					}
				}
			}
		}

		// Reached even when individual sections threw, so validity means the walk finished, not
		// that each section was read.
		SetValid(true);
	}
	
	/**
	 * Reads the column count (317) and row count (320), then fills the grid row-major from the 846
	 * sub-sections. With 2 columns, five strings land in [0][0], [0][1], [1][0], [1][1] and
	 * [2][0]. Without two positive counts, m_tooltips keeps its previous value.
	 */
	private void DeSerializeToolTip(CIOReadNode topNode) {
		int numberOfCols = -1;
		int numberOfRows = -1;
		int col = 0;
		int row = 0;
		CIOReadNode subNode = topNode.GetSubNodeByID(2, 317);
		if (subNode.IsValid()) {
			subNode.Open();
			numberOfCols = subNode.ReadInt();
			subNode.Close();
		}
		subNode = topNode.GetSubNodeByID(2, 320);
		if (subNode.IsValid()) {
			subNode.Open();
			numberOfRows = subNode.ReadInt();
			subNode.Close();
		}
		if (numberOfCols > 0 && numberOfRows > 0) {
			m_tooltips = new String[numberOfRows][];
			for (int i = 0; i < numberOfRows; i++) {
				m_tooltips[i] = new String[numberOfCols];
			}
			CIONodeIterator itER = topNode.GetNodeIterator(1, 846);
			subNode = itER.First();
			while (!itER.IsEnd()) {
				if (subNode.IsValid()) {
					try {
						subNode.Open();
						m_tooltips[row][col] = subNode.ReadString();
						col++;
						if (col >= numberOfCols) {
							col = 0;
							row++;
						}
						subNode.Close();
					} catch (CIOException exc) {
						CTraceManager.TraceException(exc);
					}
				}
				subNode = itER.Next();
			}
		}
	}
	
	/**
	 * Reads position (350 with 524 and 531), height (201), width (515), layout behaviour (272) and
	 * view availability (1099). Position and size are written into the deserialized location and
	 * size objects, which the constructor must have created.
	 */
	public void DeSerializeBaseProperties(CIODeSerializer serializer, CIOReadNode node) throws CIOException { // DeSerializeBase
		CIONodeIterator nodeIter = node.GetNodeIterator(1);
		CIOReadNode tempNode;
		int id = -1;
		CIOReadNode topNode = nodeIter.First();
		while (!nodeIter.IsEnd()) {
			if (topNode.IsValid()) {
				switch (topNode.Open()) {
				case 201:
					tempNode = topNode.GetSubNodeByID(2, 484);
					if (tempNode.IsValid()) {
						tempNode.Open();
						size.SetHeight(tempNode.ReadInt());
						tempNode.Close();
					}
					break;
				case 272:
					m_layoutBehavior = topNode.ReadInt();
					break;
				case 350:
					CIONodeIterator subIter = topNode.GetNodeIterator(2, -1);
					CIOReadNode subNode = subIter.First();
					while (!subIter.IsEnd()) {
						if (subNode.IsValid()) {
							switch (subNode.Open()) {
							case 524:
								location.SetX(subNode.ReadInt());
								break;
							case 531:
								location.SetY(subNode.ReadInt());
								break;
							}
							subNode.Close();
						}
						subNode = subIter.Next();
					}
					break;
				case 515:
					tempNode = topNode.GetSubNodeByID(2, 484);
					if (tempNode.IsValid()) {
						tempNode.Open();
						size.SetWidth(tempNode.ReadInt());
						tempNode.Close();
					}
					break;
				case 1099:
					 SetIsAvailableInView(topNode.ReadBool());
					break;
				}
			}
			topNode = nodeIter.Next();
		}

		// A non-positive width or height marks the object invisible and makes all four values
		// positive. Width -50 with height 20 becomes width 50 and Invisible true. These calls act
		// on the adjusted location and size when those are set.
		if (GetSize().GetHeight() <= 0 || GetSize().GetWidth() <= 0) {
			GetLocation().SetX(Math.abs(GetLocation().GetX()));
			GetLocation().SetY(Math.abs(GetLocation().GetY()));
			GetSize().SetWidth(Math.abs(GetSize().GetWidth()));
			GetSize().SetHeight(Math.abs(GetSize().GetHeight()));
			Invisible = true;
		}
	}

	/**
	 * Built from GetLocation and GetSize, so it reflects adjusted values when present.
	 */
	public CRectangle GetObjectRect()
	{
		return new CRectangle(GetLocation().GetX(), GetLocation().GetY(), GetSize().GetWidth(), GetSize().GetHeight());
	}
	
	public Rectangle getBorder()
	{

		return new Rectangle(
				GetLocation().GetX(), GetLocation().GetY(),
				GetSize().GetWidth(), GetSize().GetHeight());
	}
	
	/**
	 * Writes into whichever objects GetLocation and GetSize return, so while adjusted values are
	 * set the deserialized location and size are left as they were.
	 */
	public void setBorder(Rectangle rect){
		GetLocation().SetX(rect.x);
		GetLocation().SetY(rect.y);
		GetSize().SetWidth(rect.width);
		GetSize().SetHeight(rect.height);
	}
	
	/**
	 * Reads popup styling: font (137), hot-tracking colors (863, 872), line spacing (865),
	 * selection area (868) and gradient colors (870, 871). The colors sit in a 467 sub-node.
	 */
	private void DeSerializePopupProperties(CIODeSerializer serializer,
			CIOReadNode node) throws CIOException {
		CIONodeIterator nodeIter;
		CIOReadNode tempNode;
		tempNode = node;
		CIOReadNode topNode;
		nodeIter = tempNode.GetNodeIterator(1);
		topNode = nodeIter.First();
		while (!nodeIter.IsEnd())
		{
			if (topNode.IsValid())
			{
				switch (topNode.Open())
				{
				case 137: {
					CLOGFONT cLogFont = topNode.ReadLogFont();
					m_popupFont = new CFont(CApplications.getFontFromLogFont(cLogFont));
				}
				break;
				case 863: { // hot tracking background color
					tempNode = topNode.GetSubNodeByID(1, 467);
					tempNode.Open();
					if (tempNode.IsValid())
					{
						Color tempColor = tempNode.ReadColor();
						m_hotTrackingBackColor = new CColor(tempColor);
						tempNode.Close();
					}
					break;
				}
				case 865: { //  - popup line spacing
					// Derives the row height from the current popup font, so sub-section 137 must
					// come first to count. Height 12 at spacing 1.5 gives 18 with padding 6, which
					// is even and unchanged. Spacing 1.25 gives 15 with padding 3, so one pixel is
					// added for 16.
					m_lineSpacing = topNode.ReadFloat();
					// get font height and adjust m_popupRowHeight
					int rowHeight = m_popupFont.GetHeight();
					m_popupRowHeight = (int) (rowHeight * m_lineSpacing);
					int rest = (m_popupRowHeight - rowHeight) % 2;
					m_popupRowHeight += rest; // make the padding even
					break;
				}
				case 868: // - Popup SelAreaVisible
					m_showSelectionArea = topNode.ReadBool();
					break;
				case 870: { // gradient color right
					tempNode = topNode.GetSubNodeByID(1, 467);
					tempNode.Open();
					if (tempNode.IsValid())
					{
						Color tempColor = tempNode.ReadColor();
						m_gradientColorRight = new CColor(tempColor);
						tempNode.Close();
					}
					break;
				}
				case 871: { // gradient color left
					tempNode = topNode.GetSubNodeByID(1, 467);
					tempNode.Open();
					if (tempNode.IsValid()) {
						Color tempColor = tempNode.ReadColor();
						m_gradientColorLeft = new CColor(tempColor);
						tempNode.Close();
					}
					break;
				}
				case 872: { // hot tracking font color
					tempNode = topNode.GetSubNodeByID(1, 467);
					tempNode.Open();
					if (tempNode.IsValid())
					{
						Color tempColor = tempNode.ReadColor();
						m_hotTrackingFontColor = new CColor(tempColor);
						tempNode.Close();
					}
					break;
				}
				}
			}
			topNode = nodeIter.Next();
		}

	}

	/**
	 * For each symbol section, an inline picture (224) replaces the image at once; otherwise the
	 * 693 reference id is stored for the lazy getters. Drop-down symbols keep their previous image
	 * while a reference is pending, but node symbols are cleared to null.
	 */
	private void DeSerializeSymbolProperties(CIODeSerializer serializer,
			CIOReadNode node) throws CIOException {
		CIONodeIterator nodeIter;
		CIOReadNode tempNode;
		tempNode = node;
		CIOReadNode topNode;
		nodeIter = tempNode.GetNodeIterator(1);
		topNode = nodeIter.First();
		while (!nodeIter.IsEnd()) {
			if (topNode.IsValid()) {
				switch (topNode.Open()) {
				case 875: // GUID_EVENT_PICT_DROPDOWN_SINGLESEL
					tempNode = topNode.GetSubNodeByID(1, 224);
					tempNode.Open();
					if (tempNode.IsValid()) {
						m_dropDownSymbolSingleSelection = new CImage(tempNode.ReadPict(null));
					} else {
						m_dropDownSymbolSingleSelectionID = DeserializeImageReferenceNode(topNode);
					}
					break;
				case 876: // GUID_EVENT_PICT_DROPDOWN_MULTISEL
					tempNode = topNode.GetSubNodeByID(1, 224);
					tempNode.Open();
					if (tempNode.IsValid()) {
						m_dropDownSymbolMultiSelection = new CImage(tempNode.ReadPict(null));
					} else {
						m_dropDownSymbolMultiSelectionID = DeserializeImageReferenceNode(topNode);
					}
					break;
				case 877: // GUID_EVENT_PICT_OPEN_LEVELSEL
					tempNode = topNode.GetSubNodeByID(1, 224);
					tempNode.Open();
					if (tempNode.IsValid()) {
						m_openNodeSymbol = new CImage(tempNode.ReadPict(null));
					} else {
						m_openNodeSymbol = null;				   
						m_openNodeSymbolID = DeserializeImageReferenceNode(topNode);				   
					}
					break;
				case 878: // GUID_EVENT_PICT_LEAF_LEVELSEL
					tempNode = topNode.GetSubNodeByID(1, 224);
					tempNode.Open();
					if (tempNode.IsValid()) {
						m_leafNodeSymbol = new CImage(tempNode.ReadPict(null));
					} else {
						m_leafNodeSymbol = null;				   
						m_leafNodeSymbolID = DeserializeImageReferenceNode(topNode);				   
					}
					break;
				case 879: // GUID_EVENT_PICT_CLOSE_LEVELSEL
					tempNode = topNode.GetSubNodeByID(1, 224);
					tempNode.Open();
					if (tempNode.IsValid()) {
						m_closeNodeSymbol = new CImage(tempNode.ReadPict(null));
					} else {
						m_closeNodeSymbol = null;				   
						m_closeNodeSymbolID = DeserializeImageReferenceNode(topNode);				   
					}
					break;
				}
				topNode.Close();
			}
			topNode = nodeIter.Next();
		}
	}

	/**
	 * Returns the referenced image id, or -1 when there is no 693 sub-node. -1 equals the
	 * sentinel, so the getters then never attempt a lookup.
	 */
	private int DeserializeImageReferenceNode(CIOReadNode topNode) throws CIOException {
		int retVal = -1;
		CIOReadNode tempNode = topNode.GetSubNodeByID(1, 693); // GUID_IMAGE_REFERENCE
		tempNode.Open();
		if (tempNode.IsValid()) {
			retVal = tempNode.ReadInt();					  
		}
		tempNode.Close();
		return retVal;
	}

	
	/**
	 * Modes 0 and 2 both count; every other mode returns false.
	 */
	public boolean IsNewOrClassicWordWrap()
	{
		return getWordWrapMode() == 0 ||
			getWordWrapMode() == 2;
	}
	
	public int getWordWrapMode()
	{
		return m_wordWrapMode;
	}

	public boolean IsScaleImageToObject()
	{
		return m_scaleImageToObject;
	}

	public void SetScaleImageToObject(boolean scaleImageToObject)
	{
		m_scaleImageToObject = scaleImageToObject;
	}

	/**
	 * Replaces CellColor with a fresh zeroed table; hierarchy rows get one extra column.
	 * Non-hierarchy objects with a second back color first get the alternating base, which also
	 * needs Backcolor. Then the explicit cell entries are laid over it.
	 */
	protected void DeSerializeBackColors(CIODeSerializer serializer, CIOReadNode node) throws CIOException {
		CellColor = new CFixedArray<>(NumOfRows);
		for (int r = 0; r < NumOfRows; r++) {
			if (IsHierarchy()) {
				CellColor.SetAt(new CFixedIntArray(NumOfCols + 1), r);
			} else {
				CellColor.SetAt(new CFixedIntArray(NumOfCols), r);
			}
		}
		if (!IsHierarchy() && Backcolor2 != null && BaseType != 33751043) {
			CreateAlternatingLineColors();
		}
		DeserializeCellColorEntries(node, 0);
	}

	/**
	 * Fills Transparent and both back colors from sub-sections 466, 468 and 469. Colors absent
	 * from the section stay null.
	 */
	protected void DeSerializeBackGroundColor(CIODeSerializer serializer, CIOReadNode node) throws CIOException {
		CIONodeIterator nodeIter = node.GetNodeIterator(1, -1);
		CIOReadNode topNode;
		int id = -1;
		Backcolor = null; 
		Backcolor2 = null;
		topNode = nodeIter.First();
		while (!nodeIter.IsEnd()) {
			if (topNode.IsValid()) {
				switch (topNode.Open()) {
				case 466:
					Transparent = topNode.ReadBool();
					break;
				case 468:
					Backcolor = topNode.ReadColor();
					break;
				case 469:
					Backcolor2 = topNode.ReadColor();
					break;
				default:
					break;
				} // switch
				topNode.Close();
			}
			topNode = nodeIter.Next();
		} // while		
	}

	/**
	 * A valid column count sizes the width array, and the 515 sub-sections fill it in order.
	 * Without a count, one 3000 entry is created and NumOfCols stays 0.
	 */
	protected void DeSerializeColumnWidth(CIODeSerializer serializer, CIOReadNode node) throws CIOException{
		CIONodeIterator nodeIter;
		CIOReadNode topNode;
		int id;
		CIOReadNode tempNode = node.GetSubNodeByID(2, 317);
		NumOfCols = 0;
		if (tempNode.IsValid()) {
			tempNode.Open();
			NumOfCols = tempNode.ReadInt();
			tempNode.Close();
		}
		if (NumOfCols > 0) {
			ColWidth = new int[(int) NumOfCols];

		} else {
			ColWidth = new int[1];
			ColWidth[0] = 3000;
		}

		nodeIter = node.GetNodeIterator(1, 515);
		topNode = nodeIter.First();
		id = 0;
		while (!nodeIter.IsEnd()) {
			topNode.Open();
			ColWidth[id++] = topNode.ReadInt();
			topNode.Close();
			topNode = nodeIter.Next();
		}
	}	
	
	/**
	 * The array is sized to every sub-section, but only 124 sections with a valid 471 sub-node
	 * write an event type. Remaining slots keep 0 while NumOfIDEvents still counts them.
	 */
	protected void DeSerializeEvents(CIODeSerializer serializer,CIOReadNode node) throws CIOException
	{
		CIONodeIterator nodeIter;
		CIOReadNode topNode;
		int id = -1;
		nodeIter = node.GetNodeIterator(1, -1);
		NumOfIDEvents = (short) nodeIter.ListSize();
		if (NumOfIDEvents > 0) {
			IDEvents = new short[(int)NumOfIDEvents];
			id = 0;
			CIOReadNode tempNode = null;
			topNode = nodeIter.First();
			while (!nodeIter.IsEnd()) {
				if (topNode.IsValid()) {
					switch (topNode.Open()) {
					case 124:
						tempNode = topNode.GetSubNodeByID(2, 471);
						if (tempNode.IsValid()) {
							tempNode.Open();
							IDEvents[id++] = tempNode.ReadEventType();
							tempNode.Close();
						}
						break;
					default:
						break;
					} // switch
					topNode.Close();
				}
				topNode = nodeIter.Next();
			} // while
		}
	}

	/**
	 * Reads the main (468) and second (469) text colors. Unlike the back colors, neither is
	 * cleared first.
	 */
	protected void DeSerializeForeGroundColor(CIODeSerializer serializer,CIOReadNode node) throws CIOException
	{
	CIONodeIterator nodeIter;
	CIOReadNode topNode;
	int id = -1;
	nodeIter = node.GetNodeIterator(1, -1);
	topNode = nodeIter.First();

	while (!nodeIter.IsEnd()) {
		if (topNode.IsValid()) {
			switch (topNode.Open()) {
			case 468:
				this.Textcolor = topNode.ReadColor();
				break;
			case 469:
				this.Textcolor2 = topNode.ReadColor();
				break;
			}
			topNode.Close();
		} 
		topNode = nodeIter.Next();
		} // while		
	
}

	/**
	 * Reads the wrap mode from sub-node 484; without it the previous mode stays.
	 */
	private void DeSerializeWordWrap(CIOReadNode node) throws CIOException {
		CIOReadNode tempNode = node.GetSubNodeByID(2, 484);
		if (tempNode.IsValid())
		{
			tempNode.Open();
			m_wordWrapMode = tempNode.ReadWordWrapMode();
			tempNode.Close();
		}
	}
	/**
	 * Reads the frame type from sub-node 471, then edge flags (32, 273, 383, 464) stored as 1 or
	 * 0, the color inside 151 and the size (426).
	 */
	protected void DeSerializeFrameFormat(CIODeSerializer serializer,
			CIOReadNode node) throws CIOException{
		CIONodeIterator nodeIter;
		CIOReadNode topNode;
		int id = -1;
		CIOReadNode tempNode = node.GetSubNodeByID(2, 471);
		if (tempNode.IsValid()) {
			tempNode.Open();
			MyFrameFormat.type = tempNode.ReadFrameType(null);
			tempNode.Close();
		}

		nodeIter = node.GetNodeIterator(1, -1);
		topNode = nodeIter.First();

		while (!nodeIter.IsEnd()) {
			if (topNode.IsValid()) {
				switch (topNode.Open()) {
				case 32:
					MyFrameFormat.bottom = (short) (topNode.ReadBool() ? 1 : 0);
					break;
				case 151:
					tempNode = topNode.GetSubNodeByID(1, 468);
					if (tempNode.IsValid()) {
						tempNode.Open();
						MyFrameFormat.color = tempNode.ReadRGBColor();
						tempNode.Close();
					}
					
					break;
				case 273:
					MyFrameFormat.left = (short) (topNode.ReadBool() ? 1 : 0);
					break;
				case 383:
					MyFrameFormat.right = (short) (topNode.ReadBool() ? 1 : 0);
					break;
				case 426:
					MyFrameFormat.size = topNode.ReadInt();
					break;
				case 464:
					MyFrameFormat.top = (short)(topNode.ReadBool() ? 1 : 0);
					break;
				}
				topNode.Close();
			} // if (topNode.IsValid())
			topNode = nodeIter.Next();
		} // while

	}	
	
	/**
	 * Sub-node 471 yields two booleans for horizontal and vertical grid lines, stored as 1 or 0;
	 * section 192 holds the grid color.
	 */
	protected void DeSerializeGrid(CIODeSerializer serializer, CIOReadNode node) throws CIOException{
CIONodeIterator nodeIter;
CIOReadNode topNode;
int id = -1;
CIOReadNode tempNode = node.GetSubNodeByID(2, 471);
if (tempNode.IsValid()) {
	tempNode.Open();
	COutParam<Boolean> iTemp1 = new COutParam<>();
	COutParam<Boolean> iTemp2 = new COutParam<>();
	tempNode.ReadGridType(iTemp1, iTemp2);

	MyFrameFormat.horigrid = (byte)((iTemp1.GetValue() == true) ? 1 : 0);
	MyFrameFormat.vertgrid = (byte)((iTemp2.GetValue() == true) ? 1 : 0);
	tempNode.Close();
}

nodeIter = node.GetNodeIterator(1, -1);
topNode = nodeIter.First();

while (!nodeIter.IsEnd()) {
	if (topNode.IsValid()) {
		switch (topNode.Open()) {
		case 192:
			tempNode = topNode.GetSubNodeByID(1, 468);
			if (tempNode.IsValid()) {
				tempNode.Open();
				MyFrameFormat.gridcolor = tempNode.ReadRGBColor();
				tempNode.Close();
			}
			break;
		
		}
		topNode.Close();
	} // if (topNode.IsValid())
	topNode = nodeIter.Next();
} // while

}


/**
 * Applies one dimension's settings to index nAssociatedDim. It returns true unless a sub-section
 * with an id outside the handled set was seen. Organigram objects get sum style 2 up front and
 * ignore 447. Sub-sections 361 and 302 are opened and closed without being read.
 */
protected boolean DeSerializeDimensionFormat(CIOReadNode node, int nAssociatedDim) throws CIOException {
	CIOReadNode tempNode;
	CIONodeIterator nodeIterDim;
	CIOReadNode topNode;

	boolean unhandledSectionFound = true;

	if (m_organigram) {
		SetSumStyle(nAssociatedDim, 2);
	}
	

	tempNode = node.GetSubNodeByID(2, 7);
	if (tempNode.IsValid()) {
		tempNode.Open();
		SetAllowOpenClose(nAssociatedDim, tempNode.ReadBool());
		tempNode.Close();
	}

	nodeIterDim = node.GetNodeIterator(1);
	topNode = nodeIterDim.First();

	while (!nodeIterDim.IsEnd()) {
		if (topNode.IsValid()) {
			switch (topNode.Open()) {

			case 695:
				HierSelState = topNode.ReadHierarchySelectType();
				// Selection type 0 switches to multi and 1 to single; any other value leaves
				// m_selectionMode as it was.
				if (HierSelState == 0) {
					m_selectionMode = TESelectionMode.EMulti;
				}
				if (HierSelState == 1) {
					m_selectionMode = TESelectionMode.ESingle;
				}
				break;
			case 727:
				SetDimensionWidth(nAssociatedDim, topNode.ReadInt());
				break;
			case 205:
				SetHideIcons(nAssociatedDim, topNode.ReadBool());
				break;
			case 274:
				if(nAssociatedDim == 0)	{
					m_isLeftAlign = topNode.ReadBool();
				}
				break;
			case 206:
				SetHideLines(nAssociatedDim, topNode.ReadBool());
				break;
			case 361:
				break;
			case 302:
				break;
			case 420:
				SetShowRoot(nAssociatedDim, topNode.ReadBool());
				break;
			case 447:
					if(!m_organigram) {// if organigram is set then it should only be possible to choose balance all
						SetSumStyle(nAssociatedDim, topNode.ReadSumStyle());
					}
					break;
			default:
				unhandledSectionFound = false;
				break;
			} // switch
			topNode.Close();
		}
		topNode = nodeIterDim.Next();
	}



	return unhandledSectionFound;
}

	
	/**
	 * Returns false for a null node. The organigram flag is read first so each dimension reader
	 * sees it, then the display style. Each 101 section is applied to dimension indices 0, 1, 2 in
	 * stream order. The sum-style array is recreated zeroed on every call, and the result reflects
	 * only the last dimension read.
	 */
	protected boolean DeserializeHierFormat(CIODeSerializer serializer, CIOReadNode node) throws CIOException {
		                         
		CIONodeIterator nodeIterDim;
		CIOReadNode tempNode;
		int indexOfDimProperties = 0;
		boolean unhandledSectionFound = true;
		if (node == null) {
			return false;
		}

		tempNode = node.GetSubNodeByID(2, 332); // GUID_ORGANIGRAMPROPERTY
		if (tempNode.IsValid()) {
			tempNode.Open();
			m_organigram = tempNode.ReadBool();
			tempNode.Close();
		}


		tempNode = node.GetSubNodeByID(1, 104); // GUID_DISPLAY_STYLE
		tempNode.Open();
		m_displayStyle = tempNode.ReadDisplayStyle();
		tempNode.Close();

		

		nodeIterDim = node.GetNodeIterator(1, 101); // dimension properties
		m_numOfDims = nodeIterDim.ListSize();
		m_dimensionSumStyle = new int [m_numOfDims];

		while (!nodeIterDim.IsEnd()) {
			tempNode = nodeIterDim.CurrentItem();
			tempNode.Open();
			
			unhandledSectionFound = DeSerializeDimensionFormat(tempNode, indexOfDimProperties++);

			tempNode.Close();
			nodeIterDim.Next();
		}

		return unhandledSectionFound;
	}



	
	
	/**
	 * Sets the display style from BaseType before any 208 section, which may overwrite it. Section
	 * 734 records the creation version.
	 */
	protected void DeSerializeHierProperties(CIODeSerializer serializer, CIOReadNode node) throws CIOException{
		if (BaseType == 83886083) {
			m_displayStyle = 0;
		}
		else {
			m_displayStyle = 1;
		}

		CIONodeIterator nodeIter;
		CIOReadNode topNode;
		int id = -1;
		nodeIter = node.GetNodeIterator(1, -1);
		topNode = nodeIter.First();
		while (!nodeIter.IsEnd()) {
			if (topNode.IsValid()) {
				switch (topNode.Open()) {
				case 208:
						DeserializeHierFormat(serializer, topNode);
					break;
				case 734: // GUID_POLESTREE_MIN_SBO_TAG
					m_creationVersion = new CVersion(topNode.ReadString());
					break;
				} // switch
				topNode.Close();
			}
			topNode = nodeIter.Next();
		} // while                                                 
	}

	
	/**
	 * Reads the selected node list (539) and the raw selection type (471).
	 */
	protected void DeSerializeHierSelState(CIODeSerializer serializer, CIOReadNode node) throws CIOException{
		CIONodeIterator nodeIter;
		CIOReadNode topNode;
		int id = -1;
		nodeIter = node.GetNodeIterator(1, -1);
		topNode = nodeIter.First();
		while (!nodeIter.IsEnd()) {
			if (topNode.IsValid()) {
				switch (topNode.Open()) {
				case 539: // GUID_HIERINSERTSELECTION
					DeSerializeSelectedNodes(serializer, topNode);
					break;
				case 471: // GUID_HIERSELECTSTATE
					HierSelState =  topNode.ReadHierarchySelectType();
					break;
				} // switch
				topNode.Close();
			}
			topNode = nodeIter.Next();
		} // while                                                          
	}

	/**
	 * Each sub-section contributes the id in its 221 sub-node. The array is sized to all
	 * sub-sections, so ones without that sub-node leave trailing slots at 0.
	 */
	protected void DeSerializeHoriScrollDependencies(CIODeSerializer serializer, CIOReadNode node) throws CIOException{
		CIONodeIterator nodeIter;
		CIOReadNode topNode;
		int id = -1;
		CIOReadNode tempNode;
		nodeIter = node.GetNodeIterator(1);
		if (nodeIter.ListSize() > 0) {

			NumOfHoriScrObj = (short) nodeIter.ListSize();
			IDHoriScrObj = new int[(int)NumOfHoriScrObj];
			id = 0;
			topNode = nodeIter.First();
			while (!nodeIter.IsEnd()) {
				if (topNode.IsValid()) {
					topNode.Open();
					tempNode = topNode.GetSubNodeByID(2, 221);
					if (tempNode.IsValid()) {
						tempNode.Open();
						IDHoriScrObj[id++] = tempNode.ReadInt();
						tempNode.Close();
					}
					topNode.Close();
				}
				topNode = nodeIter.Next();
			} // while
		} else {
			IDHoriScrObj = null;
			NumOfHoriScrObj = 0;
		}
	}
	

	/**
	 * Reads a one-based cell range (371) and a format (147), then applies the format to the cells
	 * the range covers. numberFormat must already be allocated by DeSerializeNumberFormats. Ranges
	 * with a row or column beyond the table change nothing.
	 */
	protected void DeSerializeNumberFormat(CIODeSerializer serializer,CIOReadNode node) throws CIOException
	{

		CIONodeIterator nodeIter = node.GetNodeIterator(1, -1);
		CIOReadNode topNode;
		CNumberFormat tempNF = null;
		Rectangle tempRect = null;
		int id = -1;
		topNode = nodeIter.First();
		while (!nodeIter.IsEnd()) {
			if (topNode.IsValid()) {
				switch (topNode.Open()) {
				case 371:
					tempRect = topNode.ReadCellRange();
					break;
				case 147:
					tempNF = topNode.ReadNumberFormat();
					break;
				}
				topNode.Close();
			}
			topNode = nodeIter.Next();

		} // while

		int r;
		int c;

		r = tempRect.y;
		c = tempRect.x;
		int tempC, tempR;

		tempC = 0;
		tempR = 0;

		if ((r <= NumOfRows && c <= NumOfCols) == false) {
			return;
		}

		// exactly one cell
		if (r > 0 && c > 0) {
			// For example, row 2 with column 0 sets row index 1 across every column. Row 0 with
			// column 3 sets column index 2 in every row, and 0,0 sets the whole table.
			numberFormat[r - 1][c - 1] = tempNF;
		}

		// whole row
		if (c == 0 && r > 0) {
			for (tempC = 0; tempC < NumOfCols; tempC++) {
				numberFormat[r - 1][tempC] = tempNF;
			}
		}

		// whole column
		if (r == 0 && c > 0) {
			for (tempR = 0; tempR < NumOfRows; tempR++) {
				numberFormat[tempR][c - 1] = tempNF;

			} // for

		} // if

		// whole table
		if (r == 0 && c == 0) {
			for (tempR = 0; tempR < NumOfRows; tempR++)
				for (tempC = 0; tempC < NumOfCols; tempC++)
					numberFormat[tempR][tempC] = tempNF;

			} // if

	}


	/**
	 * Only acts when the table size is known: it allocates a fresh NumOfRows by NumOfCols table of
	 * null formats, then reads each 311 range plus the decimal (560) and thousands (802)
	 * separators.
	 */
	protected void DeSerializeNumberFormats(CIODeSerializer serializer,CIOReadNode node) throws CIOException{
		CIONodeIterator nodeIter;
		CIOReadNode topNode;
		int id = -1;
		boolean allCols = false;
		nodeIter = node.GetNodeIterator(1, -1);
		if (NumOfRows > 0 && NumOfCols > 0) {

			numberFormat = new CNumberFormat[NumOfRows][];
			int index2 = 0;
			for (;  index2 < NumOfRows; index2++) {
				if (allCols) {
					numberFormat[index2] = new CNumberFormat[1];
				} else {
					numberFormat[index2] = new CNumberFormat[NumOfCols];
				}
			}
			int index1 = 0;
			int index6 = 0;
			for (index1 = 0; index1 < NumOfRows; index1++) {
				for (index6 = 0; index6 < NumOfCols; index6++) {
				}
			} // for rows
			topNode = nodeIter.First();
			while (!nodeIter.IsEnd()) {
				if (topNode.IsValid()) {
					switch (topNode.Open()) {
					case 311:
						DeSerializeNumberFormat(serializer, topNode);
						break;
					case 560:
						decimalSeparator = topNode.ReadString();
						break;
					case 802:
						thousandsSeparator = topNode.ReadString();
						break;
					}

					topNode.Close();
				} // if (topNode.IsValid())
				topNode = nodeIter.Next();

			} // while

			// Publishes this object's separators as the application-wide values read through
			// CApplications.
			CApplications.thousandsSeparator = this.thousandsSeparator;
			CApplications.decimalPoint = this.decimalSeparator;
		}
	}

	/**
	 * Clears the background image and second picture, then reads section 344. The first picture
	 * becomes the background image and later ones go to pattern2. Section 693 sets patternID and
	 * 345 the format. A picture or pattern id clears Backcolor2 unless BaseType is 33751043, which
	 * also removes alternating rows and the popup back color.
	 */
	protected void DeSerializePattern(CIODeSerializer serializer, CIOReadNode node) throws CIOException{
		CIONodeIterator nodeIter;
		CIOReadNode topNode;
		int id = -1;
		int picNum = 0;
		m_backgroundImage = null;
		pattern2 = null; 

		nodeIter = node.GetNodeIterator(1, -1);
		topNode = nodeIter.First();
		while (!nodeIter.IsEnd()) {
			if (topNode.IsValid()) {
				switch (topNode.Open()) {
				case 224: // GUID_IMAGE
					if (picNum == 0) {
						m_backgroundImage = new CBackgroundImage(new CImage(topNode.ReadPict(null)));
						picNum++;
						if(this.BaseType != 33751043) {
							Backcolor2 = null;
						}
					} else {
						pattern2 = topNode.ReadPict(null);
					}
					break;
				case 693:
					patternID = topNode.ReadInt();
					if(this.BaseType != 33751043) {
						Backcolor2 = null;
					}
					break;
				case 345:
					patternFormat = (byte) topNode.ReadPatternFormat().GetFormat();
					break;
				}
				topNode.Close();
			} // if (topNode.IsValid())
			topNode = nodeIter.Next();
		} // while

	}

	
	protected void DeSerializeBackgroundType(CIODeSerializer serializer, CIOReadNode node) throws CIOException {
		backgroundType = node.ReadBackgroundType();
		CIOReadNode subNode = node.GetSubNodeByID(2, 860);
		if (subNode.IsValid()) {
			subNode.Open();
			gradientAngle = subNode.ReadDouble();
			subNode.Close();
		}
	}


	/**
	 * NumOfRows comes from the node itself. Zero or fewer rows sets height 1900, and any 201
	 * sub-sections then overwrite the height, the last one winning.
	 */
	protected void DeSerializeRowHeight(CIODeSerializer serializer, CIOReadNode node) throws CIOException {
		NumOfRows = node.ReadNumOfRows();
		if (NumOfRows <= 0) {
			this.RowHeight = 1900;
		}
		CIONodeIterator nodeIter = node.GetNodeIterator(1, 201);
		CIOReadNode topNode = nodeIter.First();
		while (!nodeIter.IsEnd()) {
			topNode.Open();
			this.RowHeight = topNode.ReadInt();
			topNode.Close();
			topNode = nodeIter.Next();
		}
	}

	/**
	 * The array is sized to every sub-section. Only 540 sections with a 350 sub-node add a
	 * position, so other slots stay 0.
	 */
	protected void DeSerializeSelectedNodes(CIODeSerializer serializer, CIOReadNode node)throws CIOException{
		CIONodeIterator nodeIter;
		CIOReadNode topNode;
		int id = -1;
		nodeIter = node.GetNodeIterator(1, -1);
		this.NumOfSelectedKnots = nodeIter.ListSize();
		this.SelectedKnotPos = new int[this.NumOfSelectedKnots];
		int index = 0;
		topNode = nodeIter.First();
		while (!nodeIter.IsEnd()) {
			if (topNode.IsValid()) {
				switch (topNode.Open()) {

				case 540:
					CIOReadNode tempNode = topNode.GetSubNodeByID(2, 350);
					if (tempNode.IsValid()) {
						tempNode.Open();
						SelectedKnotPos[index++] = tempNode.ReadInt();
						tempNode.Close();
					}
					break;
				
				}
				topNode.Close();
			}
			topNode = nodeIter.Next();
		}
	}


	/**
	 * Only acts when 250 alignment entries exist. It allocates a NumOfRows by NumOfCols table
	 * seeded with CommonTableCenter, then applies each entry's code (249) to its one-based range
	 * (371).
	 */
	protected void DeSerializeTableCenter(CIODeSerializer serializer, CIOReadNode node) throws CIOException {
		short tempCenter = 0;
		

		CIONodeIterator nodeIter = node.GetNodeIterator(1,
				250); // TEXTALIGN sections
		if (nodeIter.ListSize() > 0) {
			
			this.TableCenter = new short[this.NumOfRows][];
			int index1, index2;
			for (index1 = 0; index1 < this.NumOfRows; index1++) {
				this.TableCenter[index1] = new short[this.NumOfCols];
			}
			for (index1 = 0; index1 < this.NumOfRows; index1++) {
				for (index2 = 0; index2 < this.NumOfCols; index2++) {
					this.TableCenter[index1][index2] = CommonTableCenter;
				}
			}
			CIOReadNode tempNode;
			Rectangle tempRect = null;
			tempNode = nodeIter.First();
			while (!nodeIter.IsEnd()) {
				if (tempNode.IsValid()) {
					CIOReadNode subNode;
					CIONodeIterator subIter;

					tempNode.Open();

					subIter = tempNode.GetNodeIterator(1);
					subNode = subIter.First();
					while (!subIter.IsEnd()) {
						if (subNode.IsValid()) {
							switch (subNode.Open()) {
							case 249:
								CIOReadNode tempNode2 = subNode.GetFirstSubNode(2, 484);
								if (tempNode2.IsValid())
								{
									tempNode2.Open();
									tempCenter = (short)tempNode2.ReadInt();
									tempNode2.Close();
								}
								break;
							case 371:
								tempRect =subNode.ReadCellRange();
								break;
							}
							subNode.Close();
						}
						subNode = subIter.Next();
					}

						

							// A range with x 0 addresses a whole row, so (0,2) sets row index 1
							// across every column. A range with y 0 addresses a whole column, so
							// (3,0) sets column index 2 in every row. Any other range sets the
							// single cell [y-1][x-1], and ranges outside the table are ignored.
							if (tempRect.x == 0) // Column
							{
								if ((0 < tempRect.y && tempRect.y <= NumOfRows) == true) {	// Node automatically uses one based tempRect
									int index3;
									for (index3 = 0; index3 < NumOfCols; index3++) {
										TableCenter[tempRect.y - 1][index3] = tempCenter;
									}
								}
							} else if (tempRect.y == 0) // Row
							{
								if ((0 < tempRect.x && tempRect.x <= NumOfCols) == true) {	// Node automatically uses one based tempRect
									int index3;
									for (index3 = 0; index3 < NumOfRows; index3++) {
										TableCenter[index3][tempRect.x - 1] = tempCenter;
									}
								}
							} else // Cell
							{
								if ( (0 < tempRect.x && tempRect.x <= NumOfCols)
								&& (0 < tempRect.y && tempRect.y <= NumOfRows) 
								) { // Node automatically uses one based tempRect
									TableCenter[tempRect.y - 1][tempRect.x - 1] = tempCenter;
								}
							}
							

					tempNode.Close();
				}

				tempNode = nodeIter.Next();
			}
		} else {
			this.TableCenter = null;
		}

	}

	/**
	 * True only when the array exists, row is below its length and col below that row's length.
	 */
	private boolean CheckArrayDim(short[][] intArray, int row, int col)
	{
		if (intArray != null)
		{
			if (intArray.length <= row || intArray[row].length <= col )
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		else
			return false;
	}

	/**
	 * Same bounds test for the packed color tables, using GetCount for both levels.
	 */
	private boolean CheckIntArrayDim(CFixedArray<CFixedIntArray> intArray, int row, int col)
	{
		if (intArray != null)
		{
			if (intArray.GetCount() <= row || intArray.At(row).GetCount() <= col )
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		else
			return false;
		
	}
	
	private boolean CheckArrayDim(Object[][] intArray, int row, int col)
	{
		if (intArray != null)
		{
			if (intArray.length <= row || intArray[row].length <= col )
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		else
			return false;
		
	}

	/**
	 * Writes one packed color into the cells a one-based range covers. x 0 means a band of whole
	 * rows, y 0 a band of whole columns, and otherwise a width by height block. Hierarchy objects
	 * go through TranslateCellRangeForHierarchy with a zero-based row. Writes are clipped to the
	 * table, which must already be allocated.
	 */
	private void AddTableCellColor(Rectangle tempRect, int color, int flag)throws CIOException{
		// flag == 0 -> Background-Colors
		// flag == 1 -> Text-Colors

		CFixedArray<CFixedIntArray> TableColors = null; // direct access to CellColor or CellTextColor
		CFixedIntArray tempArray = null;
		switch (flag) {
		case 0:
			TableColors = CellColor;
			break;
		case 1:
			TableColors = CellTextColor;
			break;
		default:
			// Error -> Flag sollte nur 1 oder 0 betragen
			return;
		}

		// Column
		if (tempRect.x == 0) {

			// With five rows, a range at y 4 with height 3 covers min(3, 5-4+1) = 2 rows, so row
			// indices 3 and 4 are filled in every column.
			if ((0 < tempRect.y && tempRect.y <= NumOfRows) == true) {
				int index3;
				int anzahl;
				for (index3 = 0; index3 < NumOfCols; index3++) {
					// Nur soviele Zeilen verwenden, die auch vorhanden sind
					anzahl = CMath.Min(tempRect.height, (NumOfRows - tempRect.y) + 1);
					for (int k = 0; k < anzahl; k++) {
						TableColors.At(tempRect.y - 1 + k).SetAt(color, index3);
					}
				}
			}
			else {
				// A 0,0 range only has an effect on a one-row table, where it sets just cell
				// [0][0].
				if (tempRect.y == 0 && NumOfRows == 1) {
					tempArray = TableColors.At(0);
					tempArray.SetAt(color, 0);
				}
			}
		}
		else {
			// Here y is a zero-based row, with 99 turned into 0, and x a one-based column. For
			// example (2, 99) with height 3 colors column index 1 in rows 0 to 2, skipping rows
			// the table lacks.
			if (this.IsHierarchy()) {
				Point tempPoint = TranslateCellRangeForHierarchy(tempRect);
				if (0 < tempPoint.x && tempPoint.x <= NumOfCols && 0 <= tempPoint.y && tempPoint.y < NumOfRows) {
					int index3;
					for (index3 = 0; index3 < tempRect.height; index3++) {
						if (TableColors.GetCount() > tempPoint.y + index3) {
							tempArray = TableColors.At(tempPoint.y + index3);
							tempArray.SetAt(color, tempPoint.x - 1);
						}					
					}
				}
			}
			else 
			{
				// Row
				if (tempRect.y == 0) {
					// With four columns, x 3 and width 5 covers min(5, 4-3+1) = 2 columns, indices
					// 2 and 3, in every row.
					if ((0 < tempRect.x && tempRect.x <= NumOfCols) == true) {
						int index3;
						int anzahl;
						for (index3 = 0; index3 < NumOfRows; index3++) {
							// Nur soviele Spalten verwenden, die auch vorhanden sind
							anzahl = CMath.Min(tempRect.width, (NumOfCols - tempRect.x) + 1);
							for (int k = 0; k < anzahl; k++) {
								TableColors.At(index3).SetAt(color, tempRect.x - 1 + k);
							}
						}
					}
				} 
				else // Cell
				{
					// Only if we have a valid row and column
					if ((0 < tempRect.x && tempRect.x <= NumOfCols)
							&& (0 < tempRect.y && tempRect.y <= NumOfRows)) {
						int index3 = 0;
						int index4 = 0;
						// The block starts at [y-1][x-1] and each cell is checked on its own, so
						// the part beyond the table is skipped. For example x 2, y 3, width 2,
						// height 1 colors [2][1] and [2][2].
						for (index3 = 0; index3 < CMath.Min(tempRect.width, NumOfCols); index3++) {
							for (index4 = 0; index4 < CMath.Min(tempRect.height, NumOfRows); index4++) {
								int iFirst = tempRect.y - 1 + index4;
								int iSecond = tempRect.x - 1 + index3;

								if (CheckIntArrayDim(TableColors, iFirst, iSecond) == true) {
								
									TableColors.At(iFirst).SetAt(color, iSecond);
								}
							}
						}
					}
				}
			}
		}
	}
	
    /**
     * Fonts follow the color addressing but without spans: width and height are ignored, so a
     * range sets one whole row, one whole column or one cell. A hierarchy range outside the table
     * is only traced. font must already be allocated by DeSerializeTableFonts.
     */
    private void AddCellFont( Rectangle tempRect, Font pFont ) throws CIOException
    {
        // Column
        if ( tempRect.x == 0 )
        {
            
            int TempY = tempRect.y;
            if ( ( 0 < tempRect.y && tempRect.y <= NumOfRows ) )
            {
                int index3;
                for ( index3 = 0; index3 < this.NumOfCols; index3++ )
                {
                    this.font[TempY - 1][index3] = pFont;
                }
            }
        }

        else
        {
            if ( IsHierarchy() )
            {
                Point tempPoint = TranslateCellRangeForHierarchy( tempRect );
                if ( ( 0 < tempPoint.x && tempPoint.x <= NumOfCols
                        && 0 <= tempPoint.y && tempPoint.y < NumOfRows ) )
                {
                	this.font[tempPoint.y][tempPoint.x - 1] = pFont;
                }
                else
                {
                    CTraceManager.TraceMsg( "Warning: Font range does not match with hierarchy range!" );
                }
            }

            // Row
            else if ( tempRect.y == 0 )
            {
                if ( ( 0 < tempRect.x && tempRect.x <= NumOfCols ) )
                {
                    int index3;
                    for ( index3 = 0; index3 < this.NumOfRows; index3++ )
                    {
                    	this.font[index3][tempRect.x - 1] = pFont;
                    }
                }
            }

            // Cell
            else if ( ( 0 < tempRect.x && tempRect.x <= NumOfCols )
                    && ( 0 < tempRect.y && tempRect.y <= NumOfRows ) )
            {
            	this.font[tempRect.y - 1][tempRect.x - 1] = pFont;
            }
        }


    }	

	// a row of 99 addresses the first row of a hierarchy
	private Point TranslateCellRangeForHierarchy(Rectangle aRect) {
		// Only the corner is kept; width and height are dropped and rows other than 99 pass
		// through unchanged.
		Point retPoint = new Point(aRect.x, aRect.y);
		if(retPoint.y == 99) {
			retPoint.y = 0;
		}
		return retPoint;
	}

	private boolean IsHierarchy() {
		// True for exactly three BaseType values. Hierarchy objects give cell color and font rows
		// an extra slot and address cells through TranslateCellRangeForHierarchy.
		return (this.BaseType == 33751043) ||
			(this.BaseType == 50331651) ||
			(this.BaseType == 83886083);
	}
	
	/**
	 * Each sub-section carries a range (371) and an RGB color (55) and is applied through
	 * AddTableCellColor once read. Entries apply in stream order, so a later range overwrites
	 * cells an earlier one set. Flag 0 targets back colors and 1 text colors.
	 */
	private void DeserializeCellColorEntries(CIOReadNode node, int flag) throws CIOException {
		
		CIONodeIterator tempNode = node.GetNodeIterator(1, -1);
		Rectangle tempRect = null;
		int col = 0;
		CIOReadNode subNode = tempNode.First();
		while (!tempNode.IsEnd()) {
			if (subNode.IsValid()) {
				subNode.Open();

				CIONodeIterator cellIter = subNode.GetNodeIterator(1);
				CIOReadNode tmpCellColor = cellIter.First();
				while (!cellIter.IsEnd())
				{
					if (tmpCellColor.IsValid())
					{
						switch (tmpCellColor.Open())
						{
						case 371: // GUID_RTF_RANGE
							tempRect = tmpCellColor.ReadCellRange();
							break;
						case 55:
							col = tmpCellColor.ReadRGBColor();
							break;
						}
						tmpCellColor.Close();
					}
					tmpCellColor = cellIter.Next();
				}
				AddTableCellColor(tempRect, col, flag);

			}
			subNode.Close();
			subNode = tempNode.Next();
		}
	}

	/**
	 * Only allocates when 137 font sections exist. Every cell starts at commonFont, the extra
	 * hierarchy slot stays null, and the entries are then laid over it. Without such sections font
	 * becomes null.
	 */
	protected void DeSerializeTableFonts(CIODeSerializer serializer, CIOReadNode node) throws CIOException {
		CIONodeIterator nodeIter = node.GetNodeIterator(1, 137 );
		if (nodeIter.ListSize() > 0) { // Number of LOGFONT-Sections
			
			this.font = new Font[this.NumOfRows][];
			int index1, index2;
			for (index1 = 0; index1 < this.NumOfRows; index1++) {
				if (this.IsHierarchy())	{
					this.font[index1] = new Font[this.NumOfCols+1];
				} else {
				this.font[index1] = new Font[this.NumOfCols];
				}
			}
			for (index1 = 0; index1 < this.NumOfRows; index1++) {
				for (index2 = 0; index2 < this.NumOfCols; index2++) {
					this.font[index1][index2] = commonFont;
				}
			}
			DeserializeCellFontEntries(nodeIter);
		} else {
			this.font = null;
		}

	}

	/**
	 * Mirrors DeSerializeBackColors for text colors. The alternating base needs both text colors
	 * and has no BaseType exception beyond the hierarchy test.
	 */
	protected void DeSerializeTextColors(CIODeSerializer serializer, CIOReadNode node) {
		CellTextColor = new CFixedArray<>(NumOfRows);
		for (int r = 0; r < NumOfRows; r++) {
			if (IsHierarchy()) {
				CellTextColor.SetAt(new CFixedIntArray(NumOfCols + 1), r);
			} else {
				CellTextColor.SetAt(new CFixedIntArray(NumOfCols), r);
			}
		}
		if (!IsHierarchy() && Textcolor2 != null) {
			CreateAlternatingLineTextColors();
		}
		DeserializeCellColorEntries(node, 1);
	}
	
	/**
	 * Each 137 section holds a range (371) and a font (138), applied once the section is read.
	 * tempRect starts as an empty rectangle at 0,0, which matches no branch of AddCellFont and so
	 * changes nothing.
	 */
	private void DeserializeCellFontEntries(CIONodeIterator nodeIter) throws CIOException {
		CIOReadNode tempNode;
		CIOReadNode subNode;
		CIONodeIterator subIter;
		Rectangle tempRect = new Rectangle();
		Font tempLogFont = null;
		tempNode = nodeIter.First();
		while (!nodeIter.IsEnd()) {
			if (tempNode.IsValid())	{

				tempNode.Open();
				subIter = tempNode.GetNodeIterator(1);
				subNode = subIter.First();
				while (!subIter.IsEnd()) {
					if (subNode.IsValid()) {
						switch (subNode.Open()) {
						case 371:
							tempRect = subNode.ReadCellRange();
							break;
						case 138:
							tempLogFont = CApplications.getFontFromLogFont(subNode.ReadLogFont());
							break;
						}
						subNode.Close();
					} 
					subNode = subIter.Next();
				} // while
				
		AddCellFont(tempRect, tempLogFont);

			tempNode.Close();
		} // if
		
		tempNode = nodeIter.Next();
	} // while      
	}
	
	/**
	 * The array is sized to every sub-section, but only 561 sections create and fill an entry in
	 * order, so trailing slots stay null while the count includes them.
	 */
	protected void DeSerializeTransparentTextInfos(CIODeSerializer serializer, CIOReadNode node) throws CIOException {

		CIOReadNode tempNode;
		CIONodeIterator nodeIter = node.GetNodeIterator(1, -1);
		numTransparentTextInfos = nodeIter.ListSize();
		transparentTextInfos = new CTransparentTextInfo[numTransparentTextInfos];
		int index = 0;
		tempNode = nodeIter.First();
		while (!nodeIter.IsEnd()) {
			if (tempNode.IsValid()) {
				switch (tempNode.Open()) {
				case 561:
					transparentTextInfos[index] = new CTransparentTextInfo();
					transparentTextInfos[index++].DeSerialize( serializer, tempNode );
					break;
				default:
					break;
				} // switch
				tempNode.Close();
			}
			tempNode = nodeIter.Next();
		} // while
	

	}
			
	/**
	 * Mirrors DeSerializeHoriScrollDependencies for vertical scrolling, reading each id from
	 * sub-node 221.
	 */
	protected void DeSerializeVertScrollDependencies(CIODeSerializer serializer,
			CIOReadNode node) throws CIOException{
		CIONodeIterator nodeIter;
		CIOReadNode topNode;
		int id = -1;
		CIOReadNode tempNode;
		nodeIter = node.GetNodeIterator(1);
		if (nodeIter.ListSize() > 0) {
			NumOfVertScrObj = (short) nodeIter.ListSize();
			IDVertScrObj = new int[(int)NumOfVertScrObj];
			id = 0;
			topNode = nodeIter.First();
			while (!nodeIter.IsEnd()) {
				if (topNode.IsValid()) {
					topNode.Open();
					tempNode = topNode.GetSubNodeByID( 2, 221 );
          			if ( tempNode.IsValid())
          			{
          				tempNode.Open();
						IDVertScrObj[id++] = tempNode.ReadInt();
          				tempNode.Close();
          			}
					topNode.Close();
				}
				topNode = nodeIter.Next();
			} // while
		} else {
			IDVertScrObj = null;
			NumOfVertScrObj = 0;
		}
	}


	public  boolean IsValid()
	{
	    // False from construction until DeSerialize completes its walk, unless SetValid changes
	    // it.
	    return m_valid;
	}

	public void SetValid(boolean valid)
	{
	    m_valid = valid;
	}

	/**
	 * Shared defaults for popups and gradients; the white menu color is what GetPopupBackColor
	 * returns when Backcolor2 is null.
	 */
	public static final CColor mc_default_MenuBackgroundColor = CColor.GetColor(TEStandardColors.EWhite);
	/**
	 * Mutable static default read by each new instance's m_popupFont initializer.
	 * SetDefaultPopupFont replaces it with a 12-pixel font of the given name for objects created
	 * afterwards.
	 */
	public static CFont mc_default_PopupFont = new CFont(CPopupModel.s_popupFontName, new CFontStyle(), 12, TEGraphicsUnit.EPixel);
	public static final CColor mc_defaultGradientColorLeft = CColor.GetColor(TEStandardColors.EWhite);
	public static final CColor mc_defaultGradientColorRight = CColor.GetColor(TEStandardColors.EOffice2003Blue);
	public static CColor mc_defaultPopupBorderColor = CColor.GetColor(TEStandardColors.EGray);
	public static void SetDefaultPopupFont(String fontName) {
		mc_default_PopupFont = new CFont(fontName, new CFontStyle(), 12, TEGraphicsUnit.EPixel);
	}
	private boolean m_valid;

	private boolean m_showTooltipMarker;
	private CPoint m_adjustedLocation;
	private CSize m_adjustedSize;
	/**
	 * Default 2 means IsAdjustToContent is false until section 272 supplies 1.
	 */
	private int m_layoutBehavior = 2;

	/**
	 * A non-null location overrides GetLocation, while the deserialized location stays reachable
	 * through the field; passing null restores it.
	 */
	public void AdjustLocation(CPoint adjustedLocation)
	{
		m_adjustedLocation = adjustedLocation;
	}
	public void SetLocation(CPoint location)
	{
		this.location = location;
	}

	/**
	 * Returns the adjusted location when set, otherwise the deserialized one. Callers get the live
	 * object, so setting its coordinates changes this object.
	 */
	public CPoint GetLocation()
	{
		if (m_adjustedLocation != null)
		{
			return m_adjustedLocation;
		}
		else
		{
			return location;
		}
	}

	/**
	 * A non-null size overrides GetSize; GetOriginalSize still returns the deserialized one, and
	 * passing null restores it.
	 */
	public void AdjustSize(CSize adjustedSize)
	{
		 m_adjustedSize = adjustedSize;
	}

	public void SetSize(CSize size)
	{
		this.size = size;
	}

	/**
	 * Returns the adjusted size when set, otherwise the deserialized size, as a live object like
	 * GetLocation.
	 */
	public CSize GetSize()
	{
		if (m_adjustedSize != null)
		{
			return m_adjustedSize;
		}
		else
		{
			return size;
		}
	}

	/**
	 * Always the deserialized size, ignoring any adjustment.
	 */
	public CSize GetOriginalSize()
	{
		return size;
	}

	public boolean IsAvailableInView() {
		return m_isAvailableInView;
	}

	public void SetIsAvailableInView(boolean isAvailableInView) {
		m_isAvailableInView = isAvailableInView;
	}
	
	/**
	 * Label text read from section 1028.
	 */
	public String m_Label;

}
