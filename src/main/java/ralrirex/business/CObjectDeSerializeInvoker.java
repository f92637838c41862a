package ralrirex.business;

import ralrirex.CIOReadNode;
import ralrirex.CObject;

import ixleTo.ui.IIInvokable;

/**
 * Represents an invoker which executes the DeSerializeCont of a CObject.
 * 
 */
public class CObjectDeSerializeInvoker implements IIInvokable
{
  private CObject m_object;
  private CIOReadNode m_node;
  
  public CObjectDeSerializeInvoker(CObject i_object, CIOReadNode i_node)
  {
    m_node = i_node;
    m_object = i_object;
  }
  
  /**
   * Calls DeSerializeCont with a null first argument and the node stored at construction.
   */
  public void Execute()
  {
   m_object.DeSerializeCont(null, m_node);
  }
}
