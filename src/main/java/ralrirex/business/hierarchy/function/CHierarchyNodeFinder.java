package ralrirex.business.hierarchy.function;

import ralrirex.business.hierarchy.CHierarchyNode;

/**
 * Execute returns whether the node matched, and each match overwrites m_foundNode.
 */
public abstract class CHierarchyNodeFinder extends CHierarchyNodeFunction {

	/**
	 * Null until a match is found, and never reset, so a reused finder keeps its earlier result.
	 */
	protected CHierarchyNode m_foundNode = null;
	
	protected boolean m_mustWantChildren;
	
	/**
	 * Returns whether the passed node is the one searched for.
	 */
	protected abstract boolean DoCompare(CHierarchyNode compareNode);
	
	/**
	 * @param mustWantChildren whether a found node must also possibly have children
	 */
	public CHierarchyNodeFinder(boolean mustWantChildren) {
		m_mustWantChildren = mustWantChildren;
	}
	
	@Override
	public boolean Execute(/*@input@*/ CHierarchyNode currentNode) {
		boolean found = DoCompare(currentNode); 
		
		// With m_mustWantChildren set, a DoCompare match still fails unless the node might have
		// children.
		if(found && m_mustWantChildren) {
			found = found && currentNode.MightHaveChildren();
		}
		
		if(found) {
			m_foundNode = currentNode;
		}
		
		return found;
	}
	
	public CHierarchyNode GetFoundNode() {
		return m_foundNode;
	}
}
