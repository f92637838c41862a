/*
 * Pairs a hierarchy node with an optional list of host nodes whose count raises its dimension: no
 * hosts gives zero-based dimension 0, two hosts give 2 and GetDimension 3. Constructors clone a
 * given host list, and equality compares node ids and then host ids pair by pair in order.
 */
package ralrirex.business.hierarchy;

import ixleTo.collections.IIIterator;

/**
 * Represents a unique node: a hierarchy node together with its list of host nodes.
 *
 */
public class CDimensionNode
{
  /**
   * m_node is the current node,
   * m_hostList holds the host nodes
   */
  protected CHierarchyNode                  m_node;
  /**
   * Stays null until hosts are given or GetHosts is called; null and empty both count as zero
   * hosts for the dimension, but they differ in equals.
   */
  protected CHierarchyNode.CHostList            m_hostList;

  public CDimensionNode( CHierarchyNode i_hierNode )
  {
    m_node = i_hierNode;
    m_hostList = null;
  }

  public CDimensionNode( CHierarchyNode i_hierNode, CHierarchyNode.CHostList i_hostIDs)
  {
    m_node = i_hierNode;
    if( null == i_hostIDs )
      m_hostList = null;
    else
      m_hostList = (CHierarchyNode.CHostList) i_hostIDs.Clone();
  }

  public CDimensionNode( CDimensionNode i_node )
  {
    m_node = i_node.m_node;
    if( null == i_node.m_hostList )
      m_hostList = null;
    else
      m_hostList = (CHierarchyNode.CHostList) i_node.m_hostList.Clone();
  }

  /**
   * get current hier node
   */
  public CHierarchyNode GetNode(){ return m_node; }

  /**
   * get hostlist
   */
  public CHierarchyNode.CHostList GetHosts(){ if( null == m_hostList ){ CHierarchyNode node = new CHierarchyNode(); m_hostList = node.new CHostList(); } return m_hostList; }

  /**
   * get dimension out of hosts or just the base dimension
   */
  public int GetDimension(){ return GetZeroBasedDimension() + 1; }
  public int GetZeroBasedDimension(){ if( null == m_hostList ) return 0; else return m_hostList.GetCount(); }

  /**
   * equals comparison operator
   */
  public boolean equals( Object i_node )
  {
    CDimensionNode node = (CDimensionNode)i_node;
  
    // A null argument falls back to Object.equals, which gives false.
    if( null == node ) return super.equals( i_node );
  
    if( m_node.GetId().equals( node.m_node.GetId() ) )
    {
      if( null == m_hostList && null == node.m_hostList )
        return true;
      
      // Hosts match only when both lists exist with the same count and each pair of ids is equal
      // in order, e.g. [X,Y] against [Y,X] is unequal.
      if( null != m_hostList && null != node.m_hostList && m_hostList.GetCount() == node.m_hostList.GetCount() )
      {
        IIIterator it1 = m_hostList.GetIterator();
        IIIterator it2 = node.m_hostList.GetIterator();
        while( !it1.IsEnd() && !it2.IsEnd() )
        {
          if( ! (((CHierarchyNode) it1.CurrentItem()).GetId()).equals(((CHierarchyNode) it2.CurrentItem()).GetId()) ) return false;
          it1.Next(); it2.Next();
        }
        return true;
      }
    }
  
    return false;
  }
}
