package ralrirex;

//----------------------------------------------------------------------------------------
//
//            class CCheckEvent
//
//----------------------------------------------------------------------------------------
class CCheckEvent extends CIOEventRequest
{
   /**
   * Creates a check event 
   *    
   * @param sSession The session ID
   * @param sDocName The document name
   * @param objId The object ID
   * @param dataLinks passed on to the event request
   * @param pApp The application
   */
  public CCheckEvent( String sSession, String sDocName, int objId, boolean dataLinks, CClientApplet pApp  )
   {
      // Event type 9 for a check action on object objId.
      super( sSession, sDocName, objId, 9, dataLinks, pApp);  
   }

   public void WriteEventRequest( CIOSerializer s )  throws CIOException
   {
      OpenSendEventNodesAndWriteCommonData(s);
      // Two int nodes 484, both 0, are always written in this order after the common data.
      sendEventParamNode.InsertInt( 484, 1, 0 );
      sendEventParamNode.InsertInt( 484, 1, 0 );
      CloseSendEventNodes(s);
   }

}
