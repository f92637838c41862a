/*
 * Menu hierarchy properties for the formula popup: fixed arrow images from ResourceCache,
 * separators drawn as lines, and a selection-area setting read from the document's app net on each
 * call.
 */
package ralrirex.business.hierarchy;

import lordeRel.gui.CScrollablePanel;

import ralrirex.ResourceCache;

import ixleTo.drawing.CColor;
import ixleTo.drawing.CImage;

public class CFormulaPopupProperties extends CMenuHierarchyProperties {
	public CFormulaPopupProperties(CPopupModel hier, int x, int y,
			CScrollablePanel pActObjPanel, CColor actTextColor) {
		super(hier, x, y, pActObjPanel, actTextColor);
	}

	public CImage GetArrow() {
		return (ResourceCache.c_arrow);
	}

	public CImage GetArrowWhite() {
		return (ResourceCache.c_arrowWhite);
	}

	@Override
	public boolean IsSeperatorAsLine() {
		return true;
	}

	@Override
	public boolean GetShowSelectionArea() {
		return (this.m_hierarchy.GetDocument().GetAppNet()
				.ShowMenuSelectionArea());
	}
}
