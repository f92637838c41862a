/*
 * Builds the popup's hierarchy painter and paint properties, picking box or tree style from the
 * object's display style and the popup's own row height, column width and back color. HideChildren
 * and AddChildren update the node list manager's paint nodes for one node. Each creates a graphics
 * context with the application's text rendering hint for the call and disposes it afterwards.
 */
package ralrirex.gui.hierarchy;

import ralrirex.CObjProp;
import ralrirex.business.hierarchy.CBoxHierarchyProperties;
import ralrirex.business.hierarchy.CDimensionNode;
import ralrirex.business.hierarchy.CPopupModel;
import ralrirex.business.hierarchy.CTreeHierarchyProperties;

import ixleTo.COutParam;
import ixleTo.drawing.CGraphics;

/**
 * A CHierarchyPopupView is the node tree view of a CPopupControl.
 *
 * It draws the hierarchy either in box style or in tree style.
 *
 * @see CPopupControl
 * @see CHierarchyPopupControl
 */
public class CHierarchyPopupView extends CHierarchyLikeView {
	/**
	 * Constructor.
	 * @param popupModel
	 * @param control
	 */	
	public CHierarchyPopupView (CPopupModel popupModel, CPopupControl control) {
		super (popupModel, control);
	}

	protected void CreatePainterAndPaintProperties() {
		// Painter and properties are built only when one of them is missing, so a repeated call
		// keeps the existing pair but still flags the data as changed below.
		if (GetHierarchyProperties() == null || GetPainter() == null ) {
			CObjProp prop = GetModel().GetProp();
			// Style 0 means box; any other value falls through to tree style.
			if (prop.m_displayStyle==0) {//box style
				this.SetProperties(new CBoxHierarchyProperties(GetModel(),prop.GetPopupRowHeight(),prop.GetPopupColumnWidth(),GetControl(), prop.GetPopupBackColor()));
				this.SetPainter(new CBoxHierarchyPainter((CBoxHierarchyProperties) GetHierarchyProperties(), GetNodeListManager(), GetModel().MatchesBaseType(83886083)));//paints of view
			} else {
				this.SetProperties(new CTreeHierarchyProperties(GetModel(),prop.GetPopupRowHeight(),prop.GetPopupColumnWidth(),true, GetControl(),prop.GetPopupBackColor()));
				this.SetPainter(new CTreeHierarchyPainter((CTreeHierarchyProperties) GetHierarchyProperties(), (CPopupModel) GetModel(),GetNodeListManager(), GetModel().MatchesBaseType(83886083)));//paints of view
			}
		}
		GetHierarchyProperties().SetDataChanged(true);
	}

	public void HideChildren(CDimensionNode nodeInfo, int pos) {
		  CGraphics g = GetControl().CreateGraphics(GetModel().GetDocument().GetAppNet().GetTextrenderingHint());
		  try {
		  COutParam<Integer> paintNodeRemoved = new COutParam<Integer>();
		  COutParam<Integer> ignoreNodeRemoved = new COutParam<Integer>();
		  // Positions arrive one based (the control adds 1 to the view's index), so pos 3 becomes
		  // index 2 here.
		  GetNodeListManager().RemoveChildren(pos-1,nodeInfo,g,paintNodeRemoved,ignoreNodeRemoved);
		  } finally {
			  // Disposing in finally releases the graphics context even when removal throws.
			  g.Dispose();
		  }
	}
	public void AddChildren(CDimensionNode nodeInfo, int pos) {
		  CGraphics g = GetControl().CreateGraphics(GetModel().GetDocument().GetAppNet().GetTextrenderingHint());
		  try {
			  COutParam<Integer> paintNodeAdded = new COutParam<Integer>();
			  COutParam<Integer> paintNodeWasAlreadyAdded = new COutParam<Integer>();
			  // Same one-based to zero-based conversion as in HideChildren.
			  GetNodeListManager().AddChildren(pos-1,nodeInfo,g,paintNodeAdded,paintNodeWasAlreadyAdded);
		  } finally {
			  g.Dispose();
		  }
	}
}
