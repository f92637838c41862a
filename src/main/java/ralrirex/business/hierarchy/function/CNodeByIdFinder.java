/*
 * Finds a hierarchy node whose id equals a given id; the base finder stores the match and stops
 * the iteration, optionally requiring that the node might have children.
 */
package ralrirex.business.hierarchy.function;

import ralrirex.CUniqueId;
import ralrirex.business.hierarchy.CHierarchyNode;

public class CNodeByIdFinder extends CHierarchyNodeFinder {

	private final CUniqueId m_compareId;
	
	/**
	 * 
	 * @param compareId
	 */
	public CNodeByIdFinder(/*@input@*/ CUniqueId compareId) {
		// Defaults to not requiring children.
		this(compareId, false);
	}

	/**
	 * 
	 * @param compareId
	 * @param mustWantChildren
	 */
	public CNodeByIdFinder(/*@input@*/ CUniqueId compareId, boolean mustWantChildren) {
		super(mustWantChildren);
		m_compareId = compareId;
	}

	@Override
	protected boolean DoCompare(/*@input@*/ CHierarchyNode compareNode) {
		return compareNode.GetId().equals(m_compareId);
	}
}
