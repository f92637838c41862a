/*
 * Walks the path from the tree's top node down towards a given node. The constructor collects the
 * node and its parents, then reverses them so that index 0 is the topmost ancestor. IsEnd is true
 * once the current node has the start node's id, so forward stepping visits the ancestors top-down
 * and stops on the node itself. Last places the iterator on the node's parent.
 */
package ralrirex.business.hierarchy;

import ixleTo.collections.CArrayList;

/**
 * Tree Iterator enabling to iterate over a child without iterating through the
 * tree from the hierarchy's root.
 */
public class CHierarchyAncestorIterator extends CHierarchyNodeIterator {

	private CHierarchyNode m_child;
	private CArrayList<CHierarchyNode> m_ancestors;
	private int m_currentIndex;

	// Constructors ///////////////////////////////////////////////////////
	public CHierarchyAncestorIterator(CHierarchyNode node) {
		m_child = node;

		CHierarchyNode parent = node;

		m_ancestors = new CArrayList<CHierarchyNode>();

		while (parent != null) {
			m_ancestors.Add(parent);
			parent = parent.GetParent();
		}

		// After the reverse, the list runs from the topmost ancestor down to the start node, which
		// is last.
		m_ancestors.Reverse();

		this.First();
	}

	// Query methods. ///////////////////////////////////////////////////////
	@Override
	public boolean IsBegin() {
		return (m_currentIndex == 0);
	}

	@Override
	public boolean IsEnd() {
		return m_currentNode.GetId() == m_child.GetId();
	}

	// Stepping methods. ////////////////////////////////////////////////////
	@Override
	public CHierarchyNode First() {
		m_currentIndex = 0;
		m_currentNode = m_ancestors.At(m_currentIndex);
		return (CurrentItem());
	}

	@Override
	public CHierarchyNode Last() {
		// Example: the chain root, A, child gives [root, A, child], so Last lands on index 1,
		// which is A. A lone node stays at index 0, the node itself.
		if (m_ancestors.GetCount() >= 2)
			m_currentIndex = m_ancestors.GetCount() - 2;
		else
			m_currentIndex = 0;
		m_currentNode = m_ancestors.At(m_currentIndex);
		return (CurrentItem());
	}

	@Override
	public CHierarchyNode Previous() {
		if (this.IsBegin()) {
			return (CurrentItem());
		}

		--m_currentIndex;

		m_currentNode = m_ancestors.At(m_currentIndex);

		return (CurrentItem());
	}

	@Override
	public CHierarchyNode Next() {
		// At the end Next returns null and leaves the position where it was.
		if (this.IsEnd()) {
			return (null);
		}

		m_currentNode = m_ancestors.At(++m_currentIndex);

		return (CurrentItem());
	}
}
