package ralrirex.business.hierarchy.function;

import ralrirex.business.hierarchy.CHierarchyNode;

/**
 * This class supports iterations on hierarchy nodes by
 * providing functions to be performed on the nodes.
 */
public class COpener extends CHierarchyNodeFunction {

	private CHierarchyNode.CHostList m_hosts;
	
	/**
	 * Creates an opener function. Pass the node list, on which this
	 * functionality should be applied (for example, the property node list).  
	 * 
	 * @param hosts
	 */
	public COpener(CHierarchyNode.CHostList  hosts) {
		// The list is cloned once, so later changes to the caller's list are not seen here.
		m_hosts = (CHierarchyNode.CHostList ) hosts.Clone();
	}

	/**
	 * Opens the passed node.
	 * 
	 * @param node the hierarchy node
	 * @return	always true to continue iterating
	 */
	@Override
	public boolean Execute(CHierarchyNode node) {
		// Unlike CCloser, this opens every visited node, whether or not it has children.
		node.SetOpen(true, m_hosts);
		return true;
	}
}
