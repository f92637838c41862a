/*
 * Sends a JavaScript call's result back as a type-678 user information reply, flagged with 20
 * under node 484.
 */
package ralrirex;

//----------------------------------------------------------------------------------------
//
//           class CCallJavaScriptReply
//
//----------------------------------------------------------------------------------------

class CCallJavaScriptReply extends CUserInformationReply
{
   public CCallJavaScriptReply(String sResult,
                               IIRequestProcessor pReq, CClientApplet pApp)
   {
      super( 678, pReq, pApp );
      m_result = sResult;
   }

  protected void WriteUserInformationReply(CIOSerializer s) throws CIOException
   {
      OpenUserInformationNodesAndWriteCommonData(s);

      // Write flag nodeID
      m_ReplyNode.InsertInt( 484, 1, 20 );
   
      // A null or empty result writes no blob; otherwise the text is stored as bytes in the
      // platform's default charset.
      if ( m_result != null && m_result.length() > 0 ) {
         byte[] bytes = m_result.getBytes();
         m_ReplyNode.InsertBlob( 691, 1, bytes, bytes.length );
      }

      CloseUserInformationNodes(s);
   }
   
   private String m_result = null;
}
