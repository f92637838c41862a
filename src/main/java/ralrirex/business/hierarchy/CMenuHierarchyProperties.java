/*
 * Tree properties for menu objects, built with a fixed true flag. Every cell uses the popup font
 * from the model's properties.
 */
package ralrirex.business.hierarchy;

import lordeRel.gui.CScrollablePanel;

import ixleTo.drawing.CColor;
import ixleTo.drawing.CFont;

public class CMenuHierarchyProperties extends CTreeHierarchyProperties
{
    public CMenuHierarchyProperties(IIHierarchyModel i_hierarchy, int i_popupRowHeight, int i_popupColumnWidth,
                                      CScrollablePanel i_control, CColor i_objectBackColor)
    {
        super(i_hierarchy, i_popupRowHeight, i_popupColumnWidth, true, i_control, i_objectBackColor);
    }

    public boolean IsSeperatorAsLine()
    {
        // Without a model, the separator is drawn as a line by default.
        if (m_hierarchy != null)
            return m_hierarchy.GetProp().spaceLine;
        else
            return true;
    }

    // Overrides
    //
    // Styles
    //
    @Override
    public CFont GetFont(int i_row, int i_item)
    {
        // Row and item are ignored.
        return m_hierarchy.GetProp().GetPopupFont();
    }
}
