/*
 * Declares what a hierarchy object's model offers: opening, closing, clicking and selecting
 * dimension nodes, hierarchy row and column counts, content validity flags, and per-text colours,
 * fonts and number formats. CTreeHierarchyProperties reads node symbols from it through GetProp,
 * and hides icons per level through GetProp().IsHideIcons(dimPosition - 1). It also uses
 * GetDocument for the main panel that each symbol lookup takes.
 */
package ralrirex.business.hierarchy;

import ralrirex.CDocSheet;
import ralrirex.CNumberFormat;
import ralrirex.CObjProp;

import ixleTo.collections.CArrayList;
import ixleTo.drawing.CColor;
import ixleTo.drawing.CFont;

/**
 * Model interface of a hierarchy object.
 *
 */


public interface IIHierarchyModel {
	
	
	public void 				ClickNode(CDimensionNode clickedPNode, int rowIndex, boolean forceMultiSelection);
	public void 				CloseNode(CDimensionNode closedNode, int posInDim);
	public boolean 				GetContValid();
	/**
	 * The returned sheet's main panel must be passed to every open, close and leaf node symbol
	 * lookup on GetProp.
	 */
	public CDocSheet 			GetDocument();
	public boolean 				GetHasNewProps();
	public int 					GetNumOfHierCols();
	public int 					GetNumOfHierRows();
	/**
	 * CTreeHierarchyProperties copies symbol presence and sizes from this object only when
	 * CheckSymbolProperties runs, but fetches the symbol images afresh on each call.
	 */
	public CObjProp 			GetProp();
	public CArrayList<CDimensionNode> GetSelectedNodes();
	public boolean 				IsEventDefined(int type);
	public void 				OpenNode(CDimensionNode openedNode, int posInDim);
	public void 				SetContValid(boolean b);
	public void 				SetNumberOfHierCols(int cols);
	public void 				SetNumberOfHierRows(int rows);
	public void 				SetSelectedNode(CDimensionNode node);
	public void 				UpdateDependingVertObjects();
	
	public CColor 				GetBackgroundColor();
	public CHierarchy.CHierarchyList GetDimensionList();
	public int 					GetNumberOfDimensions();
	
	public CColor 				GetColor(int textId, int type);
	public CColor 				GetTextColor(/*@input@*/ int textId, int nodeType);
	public CFont 			 	GetFont(/*@input@*/ int textId, int nodeType);
 
	public boolean 				MatchesBaseType(int type);
	
	public int 					GetSumStyle(int dimPos);
	public int 					GetSumStyle();
	public boolean 				IsAllowOpenClose(int dimPos);
	public boolean 			 	IsLeftAlign();
	public CNumberFormat 		GetNumberFormat(/*@input@*/ int textId, int mode);
	
	public boolean 				IsCreatedBefore50();
  

	public int 					GetSelectedKnotPos();
	public void 				SetSelectedKnotPos(int pos);
	public void 				DeSelectAllKnots();
	
	public void 			 	ValidateProp(boolean defaultOpen, boolean isSecondaryDimensionReconstruction);
	public void 				ValidateCont(boolean isVisible, boolean switched);


	public int 					GetInitialOpenLevelOfSecondDim();

	public void 				SetIsHandCursor(/*@input@*/ boolean b);

	public boolean 				GetIsHandCursor();
	
}
