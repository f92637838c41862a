/*
 * Breadth-first walk over a start node's subtree using a FIFO queue: each Next optionally enqueues
 * the current node's children, then dequeues the next node, and a null current node marks the end.
 * Only forward iteration is supported; Last and Previous throw.
 */
package ralrirex.business.hierarchy;

import ixleTo.CNotSupportedException;
import ixleTo.collections.CQueue;

public class CBreadthFirstIterator extends CHierarchyNodeIterator
{
  private CQueue<CHierarchyNode>  m_nodeQueue;
  private CHierarchyNode          m_startNode;

  public CBreadthFirstIterator( CHierarchyNode i_start )
  {
    m_startNode = i_start;
    m_currentNode = i_start;
    m_nodeQueue = new CQueue<CHierarchyNode>();
  }

  ///////////////////////////////////////////////////////////////

  public CHierarchyNode First()
  {
    // Resets to the start node and drops any queued nodes so a walk can restart; the start node
    // itself is the first item returned.
    m_currentNode = m_startNode;
    m_nodeQueue.Clear();

    return CurrentItem();
  }
  public CHierarchyNode Last()
  {
    throw new CNotSupportedException (
        "This method is not implemented for the breadth first search" );
  }
  public CHierarchyNode Next()
  {
    return Next(true);
  }
  public CHierarchyNode Previous()
  {
    throw new CNotSupportedException (
        "This method is not implemented for the breadth first search" );
  }
  /**
   * Passing false skips the current node's subtree, e.g. from A with children B,C where B has
   * child D: Next gives B, Next(false) gives C without queuing D, and the following Next gives
   * null.
   */
  public CHierarchyNode Next(boolean i_addChildren)
  {
    if ( i_addChildren )
      AddChildrenToQueue( m_currentNode );

    NextInQueue();

    return m_currentNode;
  }

  public boolean IsBegin()  { return ( m_currentNode == m_startNode ); }
  public boolean IsEnd()    { return ( m_currentNode == null ); }

  private void AddChildrenToQueue( CHierarchyNode i_parent )
  {
    // Kinder in die Warteschlange stellen:
    if( ! i_parent.HasChildren() )
      return;
    else
    {
      CHierarchyChildIterator childIter = i_parent.GetChildrenBegin();

      while( ! childIter.IsEnd() )
      {
        m_nodeQueue.Enqueue( childIter.CurrentItem() );
        childIter.Next();
      }
    }
  }

  private void NextInQueue()
  {
    if( m_nodeQueue.GetCount() > 0 )
      m_currentNode = m_nodeQueue.Dequeue();
    else
      m_currentNode = null;
  }
}
