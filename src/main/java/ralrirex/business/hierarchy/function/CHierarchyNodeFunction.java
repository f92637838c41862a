package ralrirex.business.hierarchy.function;

import ralrirex.business.hierarchy.CHierarchyNode;

/**
 * This class supports iterations on hierarchy nodes by
 * providing functions to be performed on the nodes.
 */
public abstract class CHierarchyNodeFunction {

	/**
	 * Executes the function for the passed node.
	 * 
	 * @param node the hierarchy node to execute the function for
	 * @return	true to continue iterating
	 * 			false to stop iterating
	 */
	public abstract boolean Execute(CHierarchyNode node);
}
