/*
 * Base for requests that send a client event for one document object to the server and apply the
 * server's reply. WriteEventRequest is left to subclasses. The protected helpers open the event
 * element and its parameter element with the common data, and later close them again, parameter
 * node first. ParseResponse reads the reply, runs any action list it carries and sets the
 * application state around that.
 */
package ralrirex;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

import ixleTo.compression.CDeflateTools;
import ixleTo.drawing.CSize;
import ixleTo.util.CStringTools;

public abstract class CIOEventRequest implements _IRequest
{
   public CIOEventRequest(String SID, String docName, int objectID, int eventID, boolean isdirect, CClientApplet app)
   {
      this.docName = docName;
      sessionID = SID;
      this.objectID = objectID;
      this.eventID = eventID;
      this.isdirect = isdirect;
      this.m_app = app;
   }

   /**
    * 563 is also the element ID of the event node written by OpenSendEventNodesAndWriteCommonData.
    */
   @Override
   public int GetID()
   {
      return 563;
   }

   public String GetDocName()
   {
      return docName;
   }

   @Override
   public boolean ShouldChangeStatusBar()
   {
      return true;
   }

   @Override
   public boolean WaitForReplies()
   {
      return true;
   }

   @Override
   public boolean GetNeedsSynchronization()
   {
      return true;
   }

   @Override
   public boolean GetIsDirect()
   {
      return isdirect;
   }

   @Override
   public boolean GetShouldWait()
   {
      return true;
   }

   @Override
   public void Write(CIOSerializer serializer)
   {
      WriteEventRequest(serializer);
   }

   /**
    * Accepts a reply whose top node has ID 603, 668 or 674, then scans the children of sub-node ID
    * 1. A child with ID 2 holds an action list, and one with ID 580 holds an error code shown by
    * the application. Only the last action list found is kept. State 5 is set before the list runs
    * and -1 afterwards, including when the serializer is null or the reply holds no list.
    */
   @Override
   public void ParseResponse(CIODeSerializer serializer)
   {
      CIOReadNode node;
      CIOReadNode node2;
      CIOReadNode node3;
      CActionList actionlist = null;
      int nID;
      int nTmp;
      if (serializer != null)
      {
         node = serializer.GetNode();
         if (node.IsValid())
         {
            nID = node.Open();

            // A user information response is accepted as well as the event response.
            if ((nID == 603) || IsUserInformationResponse(nID))
            {
               nTmp = -1;
               node2 = node.GetSubNodeByID(1, nTmp);
               if (node2.IsValid())
               {
                  node2.Open();
                  CIONodeIterator it = node2.GetNodeIterator(1, nTmp);
                  for (node3 = it.First(); !it.IsEnd(); node3 = it.Next())
                  {
                     if (node3.IsValid())
                     {
                        // Read next attribute node
                        nTmp = node3.Open();

                        switch (nTmp)
                        {
                           case 2://ActionList
                              actionlist = new CActionList(GetApp(), GetApp().GetMainPanel());
                              actionlist.DeSerialize(serializer, node3);
                              break;
                           case 580:
                              GetApp().showServerError(node3.ReadInt());
                              break;
                        }

                        node3.Close();
                     }
                  }
                  node2.Close();
               }
            }
            node.Close();
         }
      }

      GetApp().SetState(5);

      if (actionlist != null)
      {
         //remember the event type.
         GetApp().GetMainPanel().SetLastRequestEventType(this.GetTypeAsString());
         actionlist.execute(false);
      }
      GetApp().SetState(-1);
   }

   public abstract void WriteEventRequest(CIOSerializer serializer);

   @Override
   public String GetRequestInfos()
   {
      return CStringTools.Format("SendEvent(doc={};objectId={};eventId={};type={})", docName, CStringTools.StringFromInt(objectID), CStringTools.StringFromInt(eventID), GetTypeAsString());
   }

   /**
    * Creates element 563 and then 602 without closing either, so later nodes nest inside them
    * until CloseSendEventNodes. Pending local user input is serialized into memory with a separate
    * serializer and compressed with CDeflateTools. It is stored in element 765 as blob 80, with
    * the uncompressed byte count in int 426, and that element is closed here. The document size
    * follows when it applies.
    */
   protected void OpenSendEventNodesAndWriteCommonData(CIOSerializer serializer) throws CIOException
   {
      sendEventNode = serializer.CreateElement(563);
      sendEventParamNode = serializer.CreateElement(602);
      WriteSessionInformation();
      // Add common event data.
      sendEventParamNode.InsertString(520, 1, docName);
      sendEventParamNode.InsertInt(326, 1, objectID);
      sendEventParamNode.InsertInt(126, 1, eventID);

      //add user input - information
      Vector localInput = m_app.getMyMainPanel().getLocalInput();
      if (localInput.size() > 0)
      {

         // Serialize the cells and inputInfos to a stream.
         ByteArrayOutputStream os = new ByteArrayOutputStream();
         CIOSerializer oSerializer = m_app.CreateSerializer(os);
         SerializeInputList(oSerializer, localInput);
         // The stream returned by Close is flushed and closed before os is read, so the bytes
         // reach the array.
         BufferedOutputStream oResultStream = oSerializer.Close();

         try
         {
            oResultStream.flush();
            oResultStream.close();
         }
         catch ( IOException e )
         {
            throw new CIOException( e.toString() );
         }

         // Create a blob node for the cells and inputInfos.
         CIOWriteNode blobNode = serializer.CreateElement(765);

         byte[] pResultBuffer = os.toByteArray();
         byte[] pDestBuffer = CDeflateTools.Compress( pResultBuffer );

         blobNode.InsertBlob( 80, 1, pDestBuffer, pDestBuffer.length);
         blobNode.InsertInt( 426, 1, pResultBuffer.length );

         serializer.CloseNode(blobNode);
      }
      SerializeDocSize(serializer);
   }

   //add user input - information
   private void SerializeInputList(CIOSerializer aSerializer, Vector vector) throws CIOException
   {
      int size = vector.size();

      //write out the list of inputInfo
      CIOWriteNode hRootNode = aSerializer.CreateElement(765);

      CInputInfo ioInfo;
      for (int count = 0; count < size; count++)
      {
         ioInfo = (CInputInfo) vector.elementAt(count);

         CIOWriteNode hInputNode = aSerializer.CreateElement(766);
         hInputNode.InsertString(637, 1, ioInfo.docName);
         hInputNode.InsertInt(326, 1, ioInfo.ObjID);
         hInputNode.InsertInt(351, 1, ioInfo.x);
         hInputNode.InsertInt(352, 1, ioInfo.y);
         hInputNode.InsertString(456, 1, ioInfo.text);

         aSerializer.CloseNode(hInputNode);
      }
      aSerializer.CloseNode(hRootNode);
      m_app.getMyMainPanel().clearLocalInput();
   }

      private void SerializeDocSize(CIOSerializer serializer)
      {
         // send the doc size only if the document exists and has layout management enabled
         CDocSheet docSheet = m_app.GetMainPanel().getDocumentByName(docName);
         if((docSheet != null) && (docSheet.IsLayoutManagementEnabled()))
         {
            CSize docSize = docSheet.GetDocSize();
            
            // Width goes under ID 515 and height under ID 201.
            CIOWriteNode docSizeNode = serializer.CreateElement(426);
            docSizeNode.InsertInt(515, 1, docSize.GetWidth());
            docSizeNode.InsertInt(201, 1, docSize.GetHeight());
            serializer.CloseNode(docSizeNode);
         }
      }
      

   /**
    * Class.toString yields "class " plus the full class name; used in GetRequestInfos and as the
    * last request event type.
    */
   private String GetTypeAsString()
   {
      return "" + this.getClass();
   }

   /**
    * Closes the parameter node before the event node, the reverse of their creation order; a node
    * that was never opened is skipped.
    */
   protected void CloseSendEventNodes(CIOSerializer serializer)
   {
      if (sendEventParamNode != null)
      {
         serializer.CloseNode(sendEventParamNode);
      }
      if (sendEventNode != null)
      {
         serializer.CloseNode(sendEventNode);
      }
   }

   private void WriteSessionInformation()
   {
      CIORequestTools.WriteSessionInformation(sendEventParamNode, sessionID, m_app.GetSessionToken());
   }

   /**
    * IDs 668 and 674 count as user information replies.
    */
   private boolean IsUserInformationResponse(int nIOId)
   {
      switch (nIOId)
      {
         case 668:
            return true;
         case 674:
            return true;
         default:
            return false;
      }
   }

   private CClientApplet GetApp()
   {
      return m_app;
   }

   CIOWriteNode sendEventNode = null;
   protected CIOWriteNode sendEventParamNode = null;
   String docName = null;
   int objectID = 0;
   int eventID = 0;
   String sessionID = null;
   boolean isdirect = false;

   protected CClientApplet m_app;
}
