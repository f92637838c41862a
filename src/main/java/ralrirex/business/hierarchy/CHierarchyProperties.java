package ralrirex.business.hierarchy;

import ralrirex.CNumberFormat;

import ixleTo.drawing.CColor;
import ixleTo.drawing.CFont;
import ixleTo.drawing.CPen;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CStringFormat;
import ixleTo.drawing.TEStandardColors;
import ixleTo.drawing.TEStringAlignment;
import ixleTo.drawing.TEStringTrimming;
import ixleTo.drawing.TEWordWrapMode;

/**
 * Default drawing behavior: vertical, left aligned, sum knot first, lines shown, nothing fixed in
 * width, every node open. Subclasses supply the model-backed values.
 */
public abstract class CHierarchyProperties
{
  public CHierarchyProperties()
    {
      // Field initializers have already run at this point, so the single-line format exists. Text
      // that does not fit is cut off with an ellipsis.
      m_stringFormat.SetTrimming(TEStringTrimming.EEllipsisCharacter);
    }

    // Interface methods
    public abstract CHierarchy.CHierarchyList GetDimensionList();
    public abstract int GetNumberOfDimensions();

    public abstract CColor GetObjectBackgroundColor();
    public abstract CColor GetBackgroundColor(int i_row, int i_dimension);

    public abstract CColor GetTextColor(int i_row, int i_item);
    public abstract CFont GetFont(int i_row, int i_item);

    /**
     * Returns the row height in pixels
     */
    public abstract int GetRowHeight();
    
    /**
     * Returns the raw row height for implementations without scaling
     */
    public abstract int GetRawRowHeight();
    
    /**
     * Returns the column width in pixels
     */
    public abstract int GetColumnWidth();
    
    /** 
     * Returns the raw column width for implementations without scaling
     */
    public abstract int GetRawColumnWidth();

    public int GetClickBoxSize() { return STANDARD_CLICKBOX_SIZE; }
    
    /**
     * @return CRectangle occupied by the object
     */
    public abstract CRectangle GetObjectRect();

    /**
     * @return int width of the vertical scroll bar
     */
    public abstract int GetVerticalScrollBarWidth();

    public abstract CNumberFormat GetNumberFormat(int i_row, int i_dimension);

    public int GetObjectWidth()
    {
        CRectangle rect = GetObjectRect();
        // Width is right minus left: left 10 and right 110 give 100.
        return rect.GetRight() - rect.GetLeft();
    }

    public int GetObjectHeight()
    {
        CRectangle rect = GetObjectRect();
        return rect.GetBottom() - rect.GetTop();
    }

    public abstract void SetDataChanged(boolean i_state);

    public abstract boolean IsDataChanged();

    public int GetStartShowLevel(int i_dimension)
    {
        return 1;
    }

    public int GetStopShowLevel(int i_dimension)
    {
        return -1;
    }

    public boolean IsSumKnotFirst(int i_dimension)
    {
        return true;
    }

    public boolean IsSumKnotLast(int i_dimension)
    {
        return false;
    }

    public boolean IsOrganigram()
    {
        return false;
    }

    public boolean IsOpenCloseAllowed(int i_dimension)
    {
        return true;
    }

    public boolean IsShowRoot(int i_dimension)
    {
        return false;
    }

    public boolean IsSelectAllowed(int i_dimension)
    {
        return true;
    }

    public boolean IsLeftAlign()
    {
        return true;
    }

    public boolean IsRightAlign()
    {
        // Derived from IsLeftAlign, so overriding that one method is enough.
        return !IsLeftAlign();
    }

    public boolean IsVertical()
    {
        return true;
    }

    public boolean IsHorizontal()
    {
        // Derived from IsVertical, so a subclass only overrides that method.
        return !IsVertical();
    }

    public boolean IsShowLines(int i_dimension)
    {
        return true;
    }

    public int GetDimensionWidth(int i_dimension)
    {
        // -1 means the dimension has no fixed width.
        return -1;
    }

    /** 
     * Returns if a node at the given dimension and level is expanded by default.
     * By default all nodes are expanded.
     */
    public boolean GetOpenState(int i_dimension, int i_level)
    {
        return true;
    }

    /**
     * Override to indicate that the properties belong to a popup object
     * @return boolean true if object is popup, false otherwise (default)
     */
    public boolean IsPopup()
    {
        return false;
    }
    
    //
    // Class members
    //
    public CPen GetItemLinePen() { return m_itemLinePen; }
    /**
     * These getters return the shared instances, so any change a caller makes affects all later
     * drawing.
     */
    public CPen GetClickboxLinePen() { return m_clickboxLinePen; }

    public CStringFormat GetStringFormat() { return m_stringFormat; }

    // Static variables
    private static int STANDARD_CLICKBOX_SIZE = 9;

    // Class members
    private CPen m_itemLinePen = new CPen(CColor.GetColor(TEStandardColors.EGray));
    private CPen m_clickboxLinePen = new CPen(new CColor(120, 152, 181));
    private CStringFormat m_stringFormat = new CStringFormat(TEStringAlignment.ENear, TEWordWrapMode.ESingleLine);

}
