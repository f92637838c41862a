/*
 * Menu paint node that records whether its hierarchy node has children and which popup control was
 * opened for it as a submenu; CFormulaPopUpControl reads both to choose between opening a submenu
 * and selecting.
 */
package ralrirex.gui.hierarchy;

import ralrirex.business.hierarchy.CHierarchyNode;
import ralrirex.business.hierarchy.CHierarchyObjectProperties;

import ixleTo.drawing.CPoint;

/**
 * This is a MenuTreeNode
 */
public class CFormulaPopUpNode extends CMenuPopupNode {

    public static final int c_arrow_area_width = 15;
    
    public CFormulaPopUpNode(CHierarchyNode p_node, CPoint p_position, CPaintNode p_parent, CPaintNode p_host, int p_level, int p_dimension, boolean p_firstOfDimension, int p_displayRow, CHierarchyObjectProperties p_hierarchyObjectProperties) {
        super(p_node, p_position, p_parent, p_host, p_level, p_dimension, p_firstOfDimension, p_displayRow, p_hierarchyObjectProperties);
        // Captured once at construction; SetHasChild can override it later.
        m_hasChild = p_node.HasChildren();

    }

    public CFormulaPopUpControl GetChildControl() {
        return m_ChildControl;
    }

    public void SetChildControl(CFormulaPopUpControl p_ChildControl) {
        m_ChildControl = p_ChildControl;
    }

    public boolean HasChild() {
        return m_hasChild;
    }

    public void SetHasChild(boolean p_hasChild) {
        m_hasChild = p_hasChild;
    }

    private boolean m_hasChild = false;
    /**
     * Set by CreateChildControl and removed by HandleMouseHover on the next hover of this node.
     */
    private CFormulaPopUpControl m_ChildControl;
}
