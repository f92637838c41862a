/*
 * Finds a hierarchy node whose item equals a given item, stopping the iteration at the first
 * match; the two-argument constructor can also require that the match might have children.
 */
package ralrirex.business.hierarchy.function;

import ralrirex.business.hierarchy.CHierarchyItem;
import ralrirex.business.hierarchy.CHierarchyNode;

public class CNodeByItemFinder extends CHierarchyNodeFinder {
	
	private final CHierarchyItem m_compareItem;
	
	/**
	 * 
	 * @param compareItem
	 */
	public CNodeByItemFinder(/*@input@*/ CHierarchyItem compareItem) {
		this(compareItem, false);
	}
	
	/**
	 * 
	 * @param compareItem
	 * @param mustWantChildren
	 */
	public CNodeByItemFinder(/*@input@*/ CHierarchyItem compareItem, boolean mustWantChildren) {
		super(mustWantChildren);
		m_compareItem = compareItem;
	}

	@Override
	protected boolean DoCompare(/*@input@*/ CHierarchyNode compareNode) {
		// Nodes without an item never match, even when the item searched for is null.
		if(compareNode.GetItem() != null) {
			return compareNode.GetItem().equals(m_compareItem);
		} else {
			return false;
		}
	}
}
