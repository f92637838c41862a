package ralrirex.business.hierarchy;

import ixleTo.collections.IICloneable;

/**
 * <p>
 * DataModel specific implementation of a tree iterator that knows additionally
 * about its root
 * </p>
 * 
 * <p>
 * Stepping methods. The iterator may be stepped forwards and backwards, and has
 * extended by {@link First()} and {@link Last()} methods
 * </p>
 */
public class CHierarchyChildIterator extends CHierarchyNodeIterator implements
		IICloneable<CHierarchyNode> {
	/**
	 * The neighbours are cached so that Next can step off the end to null while m_previous still
	 * holds the last child. Previous from the end then returns that last child.
	 */
	private CHierarchyNode m_parent;
	private CHierarchyNode m_previous;
	private CHierarchyNode m_next;

	// Constructors ///////////////////////////////////////////////////////

	public CHierarchyChildIterator(CHierarchyNode parent) {
		m_parent = parent;
		this.First(); // m_currentNode = first child of parent
		m_previous = null;
		m_next = (m_currentNode != null) ? m_currentNode.GetNext() : null;
	}

	/**
	 * The copy points at the same nodes, so both iterators start at the same position.
	 */
	public CHierarchyChildIterator(CHierarchyChildIterator rhs) {
		m_parent = rhs.m_parent;
		m_currentNode = rhs.m_currentNode;
		m_previous = rhs.m_previous;
		m_next = rhs.m_next;
	}

	// Creating a child iterator around a given node
	public CHierarchyChildIterator(CHierarchyNode parent, CHierarchyNode currentChild) {

		m_parent = parent;
		m_currentNode = currentChild;
		m_previous = (m_currentNode != null) ? m_currentNode.GetPrevious()
				: null;
		m_next = (m_currentNode != null) ? m_currentNode.GetNext() : null;
	}

	// Stepping methods. ////////////////////////////////////////////////////
	@Override
	public CHierarchyNode First() {
		m_currentNode = m_parent.GetFirstChildNode();
		m_previous = null;
		m_next = (m_currentNode != null) ? m_currentNode.GetNext() : null;
		return CurrentItem();
	}

	// ----------------------------------------------------------------------

	@Override
	public CHierarchyNode Last() {
		m_currentNode = m_parent.GetLastChildNode();
		m_previous = (m_currentNode != null) ? m_currentNode.GetPrevious()
				: null;
		m_next = null;
		return CurrentItem();
	}

	// ----------------------------------------------------------------------

	@Override
	public CHierarchyNode Previous() {
		// At the first child Previous stays put and returns it, so it never moves before the
		// start.
		if (IsBegin()) {
			return (CurrentItem());
		}

		m_next = m_currentNode;
		m_currentNode = m_previous;
		m_previous = (m_currentNode != null) ? m_currentNode.GetPrevious()
				: null;
		return (CurrentItem());
	}

	// ----------------------------------------------------------------------------------

	@Override
	public CHierarchyNode Next() {
		// Once at the end, Next returns null and stays at the end.
		if (IsEnd()) {
			return null;
		}

		// Once the m_currentNode is LASTNODE the *next* call to next will leave
		// the m_currentNode to be NULL
		// and the next pointer as well
		m_previous = m_currentNode;
		m_currentNode = m_next;
		m_next = (m_currentNode != null) ? m_currentNode.GetNext() : null;
		return (CurrentItem());
	}

	// ----------------------------------------------------------------------------------

	/**
	 * Query methods. ////////////////////////////////////////////////////// <br/>
	 */
	@Override
	public boolean IsBegin() {
		// An empty parent is never at the beginning, because IsEnd already holds.
		return (!IsEnd() && (m_parent.GetFirstChildNode() == m_currentNode));
	}

	// ----------------------------------------------------------------------------------

	@Override
	public boolean IsEnd() {
		return (m_currentNode == null);
	}

	// ----------------------------------------------------------------------------------

	/**
	 * Trying to tell, whether two iterators belong to a single parent
	 */
	public boolean BelongToSameParent(CHierarchyChildIterator rhs) {
		return (this.m_parent.GetId() == rhs.m_parent.GetId());
	}

	// ----------------------------------------------------------------------------------

	/**
	 * Clone an iterator, but be warned about semantic in the CPP context that
	 * says, the copied iterator points to the same element ... The CLONE can
	 * differ with respect to the underlying tree it operates upon, that is the
	 * CLONE can operate upon a tree clone, and the CLONE itself is threfore an
	 * element of the cloned tree instead out of the original tree.
	 */
	@Override
	public Object Clone() {
		return (new CHierarchyChildIterator(this));
	}
}
