package ralrirex.business;

import ralrirex.CIOReadNode;

import ixleTo.ui.IIInvokable;

/**
 * Represents an invoker which executes the DeSerializeCont of a CObjectModel.
 * 
 */
public class CDeSerializeInvoker implements IIInvokable
{
  private CObjectModel m_model;
  private CIOReadNode m_node;
  
  public CDeSerializeInvoker(CObjectModel i_model, CIOReadNode i_node)
  {
    m_node = i_node;
    m_model = i_model;
  }
  
  /**
   * Runs the model's DeSerializeCont later, on the node captured at construction.
   */
  public void Execute()
  {
   m_model.DeSerializeCont(m_node);
  }
}
