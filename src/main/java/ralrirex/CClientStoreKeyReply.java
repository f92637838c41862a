/*
 * Sends a type-678 user information reply whose only data beyond the common fields is the integer
 * 22 under node 471.
 */
package ralrirex;

//----------------------------------------------------------------------------------------
//
//          class CClientStoreKeyReply
//
//----------------------------------------------------------------------------------------
class CClientStoreKeyReply extends CUserInformationReply
{
   public CClientStoreKeyReply( IIRequestProcessor pReq, CClientApplet pApp )
   {
      super( 678, pReq, pApp );
   }

   protected void WriteUserInformationReply(CIOSerializer s) 
   {
      OpenUserInformationNodesAndWriteCommonData(s);
      // Write flag nodeID
      m_ReplyNode.InsertInt( 471, 1, 22 );
      CloseUserInformationNodes(s);
   }
}
