/*
 * Supplies the drawing and behaviour settings a hierarchy view needs, answering each query from
 * the hierarchy model, its property object, the scrollable panel or the values given to the
 * constructor. For base types 33751043 and 196611, the row height and column width come from the
 * popup sizes passed to the constructor instead of the model's properties. Dimension numbers
 * arrive 1-based and are shifted to 0-based before they reach property accessors that take an
 * index. The getters read the model on every call, so they reflect its current state.
 */
package ralrirex.business.hierarchy;

import lordeRel.gui.CScrollablePanel;

import ralrirex.CApplications;
import ralrirex.CNumberFormat;
import ralrirex.CObjProp;
import ralrirex.ResourceCache;

import ixleTo.drawing.CColor;
import ixleTo.drawing.CFont;
import ixleTo.drawing.CImage;
import ixleTo.drawing.CPen;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.TEStandardColors;

public class CHierarchyObjectProperties extends CHierarchyProperties
{
    /**
     * The model and panel are dereferenced without checks by most getters; only
     * GetSeparatorPosition tests for a null model.
     */
    public CHierarchyObjectProperties(IIHierarchyModel i_hierarchy, int i_popupRowHeight, int i_popupColumnWidth,
                                      CScrollablePanel i_control, CColor i_objectBackColor)
    {
        m_control = i_control;
        m_hierarchy = i_hierarchy;
        m_popupRowHeight = i_popupRowHeight;
        m_popupColumnWidth = i_popupColumnWidth;
        m_objectBackColor = i_objectBackColor;
    }

    // Implements interface
    public CHierarchy.CHierarchyList GetDimensionList()
    {
        return m_hierarchy.GetDimensionList();
    }

    public int GetNumberOfDimensions()
    {
        return m_hierarchy.GetNumberOfDimensions();
    }

    public CColor GetObjectBackgroundColor()
    {
        return m_objectBackColor;
    }

    public CColor GetBackgroundColor(int i_row, int i_dimension)
    {
        // The model takes dimension before row, the reverse of this method's parameters. A null
        // result means no colour was set for the cell, so the standard colour for the dimension is
        // used.
        CColor color = m_hierarchy.GetColor(i_dimension, i_row);
        if (color == null)
        {
            return GetStandardBackgroundColor(i_row, i_dimension);
        }
        else
        {
            return color;
        }
    }

    public CColor GetTextColor(int i_row, int i_dimension)
    {
        return m_hierarchy.GetTextColor(i_dimension, i_row);
    }

    public CFont GetFont(int i_row, int i_dimension)
    {
        return m_hierarchy.GetFont(i_dimension, i_row);
    }

    public int GetRowHeight()
    {
        if (m_hierarchy.MatchesBaseType(33751043) || m_hierarchy.MatchesBaseType(196611))
        {
            return m_popupRowHeight;
        }
        else
        {
            // Other objects use the row height from the properties, passed through
            // CApplications.getRealSize; GetRawRowHeight returns the same property value
            // unconverted.
            return CApplications.getRealSize(m_hierarchy.GetProp().RowHeight);
        }
    }

    public int GetRawRowHeight()
    {
        if (m_hierarchy.MatchesBaseType(33751043) || m_hierarchy.MatchesBaseType(196611))
        {
            // The popup size is scaled by 100 for the raw value, so a popup row height of 20 is
            // reported as 2000.
            return m_popupRowHeight * 100;
        }
        else
        {
            return m_hierarchy.GetProp().RowHeight;
        }
    }

    public int GetColumnWidth()
    {
        if (m_hierarchy.MatchesBaseType(33751043) || m_hierarchy.MatchesBaseType(196611))
        {
            return m_popupColumnWidth;
        }
        else
        {
            // Only the width stored for column 0 is used.
            return CApplications.getRealSize(m_hierarchy.GetProp().GetColWidthAt(0));
        }
    }

    public int GetRawColumnWidth()
    {
        if (m_hierarchy.MatchesBaseType(33751043) || m_hierarchy.MatchesBaseType(196611))
        {
            return m_popupColumnWidth * 100;
        }
        else
        {
            return m_hierarchy.GetProp().GetColWidthAt(0);
        }
    }

    public CRectangle GetObjectRect()
    {
        CRectangle rect = m_control.GetBounds();
        // Moving the panel bounds to 0,0 gives the object's rectangle in its own coordinates,
        // which GetObjectWidth and GetObjectHeight in the base class measure.
        rect.SetX(0);
        rect.SetY(0);
        return rect;
    }

    public int GetVerticalScrollBarWidth()
    {
        return m_control.GetVerticalScrollBarWidth();
    }

    public void SetDataChanged(boolean i_changed)
    {
        m_dataChanged = i_changed;
    }

    public boolean IsDataChanged()
    {
        return m_dataChanged;
    }

    public boolean IsSumKnotFirst(int i_dimension)
    {
        // Sum style 0 puts the sum node first and 1 puts it last; any other value makes both
        // checks false.
        return m_hierarchy.GetSumStyle(i_dimension) == 0;
    }

    public boolean IsSumKnotLast(int i_dimension)
    {
        return m_hierarchy.GetSumStyle(i_dimension) == 1;
    }

    public boolean IsOrganigram()
    {
        // The organigram test uses the model's overall sum style, not a per-dimension one.
        return m_hierarchy.GetSumStyle() == 2;
    }

    public boolean IsOpenCloseAllowed(int i_dimension)
    {
        return m_hierarchy.IsAllowOpenClose(i_dimension);
    }

    public boolean IsShowRoot(int i_dimension)
    {
        // Dimension is 1-based here and the property index 0-based, so dimension 1 reads entry 0.
        return m_hierarchy.GetProp().IsShowRoot(i_dimension - 1);
    }

    public boolean IsSelectAllowed(int i_dimension)
    {
        // Base type 33751043 always allows selection; other objects allow it unless the selection
        // state in the properties is 2.
        if (m_hierarchy.MatchesBaseType(33751043))
        {
            return true;
        }
        else
        {
            return m_hierarchy.GetProp().HierSelState != 2;
        }
    }

    public boolean IsLeftAlign()
    {
        return m_hierarchy.IsLeftAlign();
    }

    public boolean IsVertical()
    {
        // Only base type 83886083 is laid out horizontally.
        return !m_hierarchy.MatchesBaseType(83886083);
    }

    public boolean IsShowLines(int i_dimension)
    {
        return !(m_hierarchy.GetProp().IsHideLines(i_dimension - 1));
    }

    public int GetDimensionWidth(int i_dimension)
    {
        // Dimension numbers at or above the dimension count report -1, which GetDimensionOffset
        // treats as having no width to add.
        if (i_dimension < GetNumberOfDimensions())
            return m_hierarchy.GetProp().GetDimensionWidth(i_dimension - 1);
        else
            return -1;
    }

    public CNumberFormat GetNumberFormat(int i_row, int i_dimension)
    {
        return m_hierarchy.GetNumberFormat(i_row, i_dimension);
    }

    public int GetSeparatorPosition()
    {
        // Returns -1 when no model is set.
        if (m_hierarchy != null)
            return m_hierarchy.GetProp().spaceLinePos;
        else
            return -1;
    }

    public void CheckSymbolProperties(CObjProp pObjProp)
    {
    }

    public int GetDimensionOffset(int i_dimension)
    {
        // Offsets add up the widths of the earlier dimensions: with widths 100 and 80 for
        // dimensions 1 and 2, dimension 3 starts at 0 + 100 + 80 = 180. Dimension 1, or any
        // dimension whose predecessor has a negative width, starts at 0.
        if (i_dimension > 1)
        {
            if (GetDimensionWidth(i_dimension - 1) >= 0)
            {
                return GetDimensionOffset(i_dimension - 1) + GetDimensionWidth(i_dimension - 1);
            }
        }
        return 0;
    }

    //
    // Class members
    //
    public CPen GetStructureLinePen()
    {
        // The pen held in the field is recoloured on each call and that same pen is returned, so
        // every caller shares its state.
        CColor structurecolor = new CColor(m_hierarchy.GetProp().MyFrameFormat.gridcolor);
        if (structurecolor.GetAlpha() == 0x00)
        {
            // A fully transparent grid color falls back to a light gray.
            structurecolor = new CColor(224, 224, 224);
        }
        m_structureLinePen.SetColor(structurecolor);
        return m_structureLinePen;
    }

    public boolean GetShowSymbolArea()
    {
        return m_hierarchy.GetProp().GetShowSymbolArea();
    }

    public boolean GetShowSelectionArea()
    {
        return m_hierarchy.GetProp().GetShowSelectionArea();
    }

    public CColor GetHotTrackingBackColor()
    {
        return m_hierarchy.GetProp().GetHotTrackingBackColor();
    }

    public CColor GetHotTrackingFontColor()
    {
        return m_hierarchy.GetProp().GetHotTrackingFontColor();
    }

    public TESelectionMode GetSelectionMode()
    {
        return m_hierarchy.GetProp().GetSelectionMode();
    }

    public CColor GetGradientColorLeft()
    {
        return m_hierarchy.GetProp().GetGradientColorLeft();
    }

    public CColor GetGradientColorRight()
    {
        return m_hierarchy.GetProp().GetGradientColorRight();
    }

    /**
     * The selection symbols come from the shared resource cache and do not depend on the model.
     */
    public CImage GetSelectionSymbol()
    {
        return ResourceCache.c_standard_SelectionSymbol;
    }

    public CImage GetInactiveSelectionSymbol()
    {
        return ResourceCache.c_standard_InactiveSelectionSymbol;
    }

    public CImage GetSelectionSymbolAll()
    {
        return ResourceCache.c_standard_SelectionSymbolWithChildren;
    }

    public CImage GetSelectionSymbolNone()
    {
        return ResourceCache.c_standard_SelectionSymbolNone;
    }

    //
    // Popup Methods
    //
    public CColor GetPopupFontColor()
    {
        return m_hierarchy.GetProp().GetPopupFontColor();
    }

    public int GetPopupRowHeight()
    {
        return m_hierarchy.GetProp().GetPopupRowHeight();
    }

    public CFont GetPopupFont()
    {
        return m_hierarchy.GetProp().GetPopupFont();
    }

    public boolean IsPopup()
    {
        return m_isPopup;
    }

    public boolean GetOpenState(int i_dimension, int i_parentLevel)
    {
        boolean open = true;
        // Only the second dimension has an initial open level, and -1 there leaves every node
        // open. With an initial level of 2, a parent level of 1 gives open, and a parent level of
        // 2 or more gives closed.
        if (i_dimension == 2)
        {
            if (m_hierarchy.GetInitialOpenLevelOfSecondDim() != -1)
            {
                if (m_hierarchy.GetInitialOpenLevelOfSecondDim() <= i_parentLevel)
                {
                    open = false;
                }
            }
        }
        return open;
    }  

    //
    // Implementation
    //
    protected CColor GetStandardBackgroundColor(int i_row, int i_dimension)
    {
        // Dimensions 1 to 3 have their own standard colour; dimension 4 and any other value,
        // including 0 or negative numbers, share the fourth.
        switch (i_dimension)
        {
        case 1:
            return CColor.GetColor(TEStandardColors.EHierarchySymbolColorDim1);
        case 2:
            return CColor.GetColor(TEStandardColors.EHierarchySymbolColorDim2);
        case 3:
            return CColor.GetColor(TEStandardColors.EHierarchySymbolColorDim3);
        default:
            return CColor.GetColor(TEStandardColors.EHierarchySymbolColorDim4);
        }
    }  

    protected IIHierarchyModel m_hierarchy;
    protected int m_popupRowHeight;
    protected int m_popupColumnWidth;

    protected CPen m_structureLinePen;

    protected CScrollablePanel m_control;

    /**
     * Starts false and changes only through SetDataChanged.
     */
    private boolean m_dataChanged;

    // Popup variables
    protected boolean m_isPopup = false;

    private CColor m_objectBackColor;
}
