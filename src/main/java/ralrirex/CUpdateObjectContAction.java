/*
 * Applies object contents pushed from the server. DeSerialize walks the entry list under node 476.
 * For each entry that names an initialized document, it deserializes content node 322 into the
 * object on the Swing event thread and records the document name, object id and whether content
 * arrived in three parallel lists. execute then invalidates and drops the entries without content,
 * passes the rest to the main panel and restarts server contact, so DeSerialize must run first.
 */
package ralrirex;

import ralrirex.business.CObjectDeSerializeInvoker;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import ixleTo.tracer.CTraceManager;
import ixleTo.ui.InvokeRunnable;

/*-------------------------------------------------------------------*
 | CUpdateObjectContAction
 +-------------------------------------------------------------------*/
class CUpdateObjectContAction extends CAction
{
  /**
   * Parallel lists: index i in each of the three refers to the same entry.
   */
  private ArrayList docContList = new ArrayList();
  private ArrayList contList = new ArrayList();
  private ArrayList validateCont = new ArrayList();
  
  public CUpdateObjectContAction(CClientApplet ralriRex)
  {
    super(ralriRex);
  }
/*-------------------------------------------------------------------*
 | CUpdateObjectContAction.DeSerialize
 *-------------------------------------------------------------------*/
  public void DeSerialize(CIODeSerializer srcDeSerializer, CIOReadNode protoNode) throws CIOException
  {
    CIOReadNode top = protoNode.GetSubNodeByID(1, 476);
    if (top.IsValid())
    {
      top.Open();
      CIONodeIterator it = top.GetNodeIterator(1, -1);
      CIOReadNode subnode;
      CTraceManager.TraceMsg("deserializing Action: UpdateObjCont:");
      int numObjects = it.ListSize();
      CTraceManager.TraceMsg("deserializing NumObjects: " + numObjects);

      // docName and objectId are not reset per entry, so an entry lacking one of them reuses the
      // previous entry's value.
      int objectId = 0;
      String docName = null;
      Object cont = null;
   
      int contType= -1;
      subnode = it.First();

      while(!it.IsEnd())
      {
        if(subnode.IsValid())
        {
          subnode.Open();
          CIONodeIterator subIt = subnode.GetNodeIterator(2, -1);
          CIOReadNode pCCur = subIt.First();

          while(!subIt.IsEnd())
          {
            if(pCCur.IsValid())
            {
              switch(pCCur.Open())
              {
                case 520:
                  docName = pCCur.ReadString();
                break;

                case 326:
                  objectId = pCCur.ReadInt();
                  CTraceManager.TraceMsg("Object ID: " + objectId);
                break;
              }

              pCCur.Close();
            }
            pCCur = subIt.Next();
          }
 
          // Entries whose document is unknown or not yet initialized are skipped entirely and
          // never reach execute.
          CDocSheet doc = app.GetMainPanel().getDocumentByName(docName);
  
          if (doc != null && doc.IsInit())
          {
            CIOReadNode contNode = subnode.GetSubNodeByID(1, 322);
      
            if(contNode.IsValid())
            {
              contNode.Open();
              // Content is always deserialized on the event dispatch thread: from another thread
              // invokeAndWait blocks until it finishes, and on that thread it runs directly. An
              // interruption or failure is only printed, and the entry still counts as updated.
              if (!SwingUtilities.isEventDispatchThread())
              {
                try
                {            
                  SwingUtilities.invokeAndWait( new InvokeRunnable(new CObjectDeSerializeInvoker((CObject)doc.getObject(objectId), contNode)));            
                }
                catch (InterruptedException ex)
                {
                  ex.printStackTrace();
                }
                catch (InvocationTargetException ex)
                {
                  ex.printStackTrace();
                }
              } 
              else
                ((CObject)doc.getObject(objectId)).DeSerializeCont(srcDeSerializer,contNode);

              validateCont.add (new Boolean(true));
             
              contNode.Close();
            }
            else 
              validateCont.add(new Boolean(false));

            docContList.add(docName);
            contList.add (new Integer(objectId));
          }
          subnode.Close();
        }
        subnode = it.Next();
      }
      top.Close();
    }
  }
  
/*-------------------------------------------------------------------*
 | CUpdateObjectContAction.execute
 *-------------------------------------------------------------------*/
  public void execute(boolean deep)
  {
    CTraceManager.TraceMsg("executing Action: UpdatObjectCont");
    int i;

    // The first pass invalidates each object that received no content. The second pass removes
    // those entries walking backwards, so a removal does not shift indices still to be visited.
    for (i=0; i<validateCont.size(); i++)
    {
      if (!((Boolean) validateCont.get(i)).booleanValue())
        app.GetMainPanel().InvalidateObjectCont(((Integer)contList.get (i)).intValue(), (String)docContList.get (i), deep);
    }
   
    for (i = validateCont.size()-1; i >= 0; i--)
    {
     if (!((Boolean) validateCont.get(i)).booleanValue())
     {
       docContList.remove (i);
       contList.remove (i);
       validateCont.remove (i); 
     }
    }
   
    // Only entries that received content remain in the lists handed over here.
    app.GetMainPanel().setUpdateContLists (contList, docContList);
    app.GetMainPanel().SetdoCheckServerContactState(true);
    app.StartServerContact(false);
  }
}
