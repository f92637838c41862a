/*
 * An event request with event code 117 that sends a bookmark ID under tag 456.
 */
package ralrirex;

class COpenBookmarkEvent extends CIOEventRequest {
  /* Constructor */
  public COpenBookmarkEvent( String pDocID, String pObjName,
                        String pBookmarkID,
                        CClientApplet app )
  {
     // The session ID is fixed at 0 and the trigger at false, whatever the caller's state.
     super( pDocID, pObjName, 0, 117, false, app );
     m_bookmark = pBookmarkID;
  }
  
  public void WriteEventRequest( CIOSerializer cioSer )
  {
      OpenSendEventNodesAndWriteCommonData( cioSer );
      sendEventParamNode.InsertString( 456, 1, m_bookmark );
      CloseSendEventNodes( cioSer );
  }

  String m_bookmark;
}
