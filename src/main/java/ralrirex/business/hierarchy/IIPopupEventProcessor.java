package ralrirex.business.hierarchy;

import ixleTo.collections.CArrayList;

/**
 * Processes the events of a popup hierarchy.
 *
 */
public interface IIPopupEventProcessor {
	/**
	 * Called, when user clicks the open symbol of a member in the popup hierarchy popup window.
	 * This opens the selected member.
	 * 
	 * @param knotPos The knot position, starting at top level at 0
	 * @param dimPos The dimension, in which the member is opened.
	 * @param levelPos The hierarchy level of the member.
	 */
	public void OpenNode(int knotPos, int dimPos, int levelPos);
	
	/**
	 * Called, when user clicks the close symbol of a member in the popup hierarchy popup window.
	 * This closes the selected member.
	 * 
	 * @param knotPos The knot position, starting at top level at 0
	 * @param dimPos The dimension, in which the member is closed.
	 * @param levelPos The hierarchy level of the member.
	 */
	public void CloseNode(int knotPos, int dimPos, int levelPos);
	
	/**
	 * Called, when a member of a popup hierarchy, that makes use of the <b>single selection</b>, is selected.
	 * 
	 * @param dimPos The dimension, in which the member is selected.
	 * @param knotPos The knot position, starting at top level at 0
	 * @param levelPos The hierarchy level of the member.
	 */
	public void SingleSelectionSelectNode(int dimPos, int knotPos, int levelPos);
	
	/**
	 * Called, when a member of a popup hierarchy, that makes use of the <b>multi selection</b>, is selected.
	 * @param selectedNodes Holds all selected popup hierarchy nodes.
	 */
	public void MultipleSelectionSelectNodes(CArrayList <CDimensionNode> selectedNodes);
	
	/**
	 * Closes the hierarchy popup, that means, it simulates a pressing of the <code>ESC</code> key.
	 */
	public void CancelPopup();
}
