/*
 * Preorder depth-first walk over a start node's subtree using a stack; siblings are reached
 * through GetNext and children through GetFirstChildNode. Only forward iteration is supported, and
 * a null current node marks the end.
 */
package ralrirex.business.hierarchy;

import ixleTo.CNotSupportedException;
import ixleTo.collections.CStack;

public class CDepthFirstIterator extends CHierarchyNodeIterator
{
  CStack<CHierarchyNode>     m_nodeStack;
  CHierarchyNode             m_startNode; //this-node might be separated from its parent - that's not important
  boolean                 m_veryFirst;

  public CDepthFirstIterator( CHierarchyNode i_start )
  {
    m_currentNode = i_start;
    m_startNode = i_start;
    // Stays true until the first Next so the start node's own next sibling is never pushed,
    // keeping the walk inside its subtree.
    m_veryFirst = true;
    m_nodeStack = new CStack<CHierarchyNode>();
  }
  public CHierarchyNode First()
  {
    m_currentNode = m_startNode;
    m_veryFirst = true;
    m_nodeStack.Clear();

    return m_currentNode;
  }
  public CHierarchyNode Last()
  {
    throw new CNotSupportedException (
        "This method is not implemented for the depth first search" );
  }
  public boolean IsBegin(){ return ( m_currentNode == m_startNode ); }
  public boolean IsEnd(){ return( m_currentNode == null ); }
  public CHierarchyNode Next(){ return Next(true); }
  public CHierarchyNode Previous()
  {
    throw new CNotSupportedException (
        "This method is not implemented for the depth first search" );
  }
  public CHierarchyNode Next( boolean i_descend )
  {
    StackNextNodes( i_descend );
    NextFromStack();

    return m_currentNode;
  }

  ////////////////////////////////////////////////////////////////////

  private void StackNextNodes( boolean i_descend )
  {
    if( m_currentNode != null )
    {
      // The sibling is pushed before the first child so the child pops first; e.g. A with children
      // B,C where B has D yields A, B, D, C. Next(false) pushes only the sibling, skipping the
      // current node's children.
      if ( ( m_currentNode.GetNext() != null ) && !m_veryFirst )
        m_nodeStack.Push( m_currentNode.GetNext() );

      if( i_descend && m_currentNode.HasChildren() )
        m_nodeStack.Push( m_currentNode.GetFirstChildNode() );
    }

    m_veryFirst = false;
  }

  private void NextFromStack()
  {
    if( m_nodeStack.GetCount() > 0 )
      m_currentNode = m_nodeStack.Pop();
    else
      m_currentNode = null;
  }
}
