package ralrirex.business.hierarchy.function;

import ralrirex.business.hierarchy.CHierarchyNode;

/**
 * This class supports iterations on hierarchy nodes by
 * providing functions to be performed on the nodes.
 */
public class CCloser extends CHierarchyNodeFunction {

	private CHierarchyNode.CHostList m_hosts;
	private boolean m_closeWithoutChildren;
	
	/**
	 * Creates a closer function.
	 * 
	 * @param hosts the hosts list, a copy of which is used
	 * @param closeWithoutChildren whether nodes without children are closed too
	 */
	public CCloser(CHierarchyNode.CHostList hosts, boolean closeWithoutChildren) {
		// The list is cloned once, so later changes to the caller's list are not seen here. The
		// same clone is passed for every node.
		m_hosts = (CHierarchyNode.CHostList ) hosts.Clone();
		m_closeWithoutChildren = closeWithoutChildren;
	}

	/**
	 * Closes the passed node when it has children.
	 * (see constructor, m_closeWithoutChildren)
	 * 
	 * @param node the hierarchy node to close
	 * @return	true to continue iterating
	 * 			false to stop iterating
	 */
	@Override
	public boolean Execute(CHierarchyNode node) {
		// Nodes without children are left unchanged unless closeWithoutChildren was set.
		if(node.HasChildren() || m_closeWithoutChildren) {
			node.SetOpen(false, m_hosts);
		}
		// Never stops iteration, so every visited node is processed.
		return true;
	}
}
