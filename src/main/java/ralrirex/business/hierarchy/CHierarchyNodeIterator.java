package ralrirex.business.hierarchy;

/**
 * Base for iterators that walk one dimension of a hierarchy. Subclasses move m_currentNode, and a
 * null current node is a valid position.
 */
abstract public class CHierarchyNodeIterator
{
	public CHierarchyNodeIterator()
	{
		m_currentNode = null;
	}

	public CHierarchyNodeIterator(CHierarchyNode node)
	{
	  m_currentNode = node;
	}

	public CHierarchyNodeIterator(CHierarchyNodeIterator it)
	{
	  // Only the node reference is taken, so the copy starts on the same node and then moves on
	  // its own.
	  m_currentNode = it.m_currentNode;
	}

	// Interface functions
  /**
   * Jumps to the first node at current dimension.
   * @return the first node.
   */
	abstract public CHierarchyNode First();

	/**
	 * Jumps to the last node at current dimension.
	 * @return the last node.
	 * @throws Exception
	 */
	abstract public CHierarchyNode Last() throws Exception;
	
	/**
	 * Jumps to the preceeding node at current dimension.
	 * @return the preceeding node.
     * @throws Exception
	 */
	abstract public CHierarchyNode Previous() throws Exception;
	
	/**
	 * Jumps to the following node at current dimension.
	 * @return the following node.
	 */
	abstract public CHierarchyNode Next();
	
	/**
	*	Returns the node this iterator points to.
	*/
	public CHierarchyNode CurrentItem()
	{
		return m_currentNode;
	}
	
	abstract public boolean IsBegin();
	abstract public boolean IsEnd();
	
	/**
	*	Compares two CHierarchyNodeIterators. Two equal iterators point
	*	to the same node.
	*/
	public boolean equals(Object i_compare)
	{
        if (i_compare instanceof CHierarchyNodeIterator)
        {
            CHierarchyNodeIterator other = (CHierarchyNodeIterator)i_compare;

            if (m_currentNode == null)
            {
                return other.m_currentNode == null;
            }
            else if (other.m_currentNode == null)
            {
                return false;
            }
            else
            {
                // Nodes match by id rather than by identity. Two iterators with no current node
                // are equal, and one null and one non-null are not.
                return m_currentNode.GetId().equals(other.m_currentNode.GetId());
            }
        }

        return false;
	}

	protected CHierarchyNode m_currentNode;
}
