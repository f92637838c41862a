/*
 * Base model that keeps a list of observers; subclasses call NotifyModelObservers after changing
 * their data so each registered observer gets NotifyModelDataChanged, and they implement
 * DeSerializeCont to fill themselves from a read node.
 */
package ralrirex.business;

import ralrirex.CIOReadNode;

import mvc.IIModel;
import mvc.IIModelObserver;

import ixleTo.collections.CArrayList;
import ixleTo.collections.IIIterator;
import ixleTo.util.CParameterChecker;

/**
 * Abstract class for model objects in the applet's MVC model.
 * 
 */
public abstract class CObjectModel implements IIModel
{
  protected CArrayList<IIModelObserver> m_modelObservers;
  
  public CObjectModel()
  {
    m_modelObservers = new CArrayList<IIModelObserver>();
  }
  
  /**
   * Registers a model observer to the model.
   * 
   * @param i_observ The observer to register.
   */
  public void RegisterModelObserver(IIModelObserver i_observ)
  {
    CParameterChecker.CheckNullParameters("CObjectModel.RegisterModelObserver(IIModelObserver)", i_observ, "i_observ");
    m_modelObservers.Add(i_observ);
  }
  
  public void UnregisterModelObserver(IIModelObserver i_observ)
  {
    CParameterChecker.CheckNullParameters("CObjectModel.UnregisterModelObserver(IIModelObserver)", i_observ, "i_observ");
    int index = m_modelObservers.IndexOf(i_observ);
    m_modelObservers.RemoveAt(index);
  }
  
  protected void NotifyModelObservers()
  {
    IIIterator it = m_modelObservers.GetIterator();
    IIModelObserver observer = null;
    
    // Each observer is called synchronously in the list's iteration order; the callback carries no
    // data, so observers must read the changed state back from the model.
    for (it.First(); ! it.IsEnd(); it.Next())
    {
      observer = (IIModelObserver) it.CurrentItem();
      observer.NotifyModelDataChanged();
    }
  }
  
  /**
   * Called by CDeSerializeInvoker.Execute with the node that invoker was constructed with.
   */
  public abstract void DeSerializeCont(CIOReadNode i_node);
}
