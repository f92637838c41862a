/*
 * Writes a type-627 user information reply for a password change, or, when built with the cancel
 * constructor, one that carries only the cancel flag.
 */
package ralrirex;

//----------------------------------------------------------------------------------------
//
//          class CChangePasswordDialogReply
//
//----------------------------------------------------------------------------------------
class CChangePasswordDialogReply extends CUserInformationReply
{
   
   public CChangePasswordDialogReply( String sDom, String sUser, String sPWD, boolean singleSignOn, String client, String language, String sNewPwd, IIRequestProcessor pReq, CClientApplet pApp)
   {
      super( 627, pReq, pApp );
      domain = sDom;
      password2 = sNewPwd;
      this.client = client;
      this.language = language;
      userName = sUser;
      password = sPWD;
      this.singleSignOn = singleSignOn;
   }

   /**
    * Leaves all credential fields null, so only the cancel flag is written.
    */
   public CChangePasswordDialogReply( boolean b, IIRequestProcessor pReq, CClientApplet pApp)
   {
      super( 627, pReq, pApp );
      cancel = b;
   }

   protected void WriteUserInformationReply(CIOSerializer s) throws CIOException
   {
      OpenUserInformationNodesAndWriteCommonData(s);
      // Write flag
      if ( cancel )
         m_ReplyNode.InsertBool( 667, 1, true );
      else
      {
         if ( domain != null )
            m_ReplyNode.InsertString( 482, 1, domain+"\\"+userName );
         else
            m_ReplyNode.InsertString( 482, 1, userName );
         m_ReplyNode.InsertString( 342, 1, password );
      // The client string replaces the single-sign-on flag; only one of the two is written.
      if( client != null )
         m_ReplyNode.InsertString( 628, 1, client );
      else
         m_ReplyNode.InsertBool( 666, 1, singleSignOn );
      // Language is always written, as an empty string when none is known.
      if( language != null )
         m_ReplyNode.InsertString( 631, 1, language );
      else
         m_ReplyNode.InsertString( 631, 1, "" );
         // Both passwords use node 342, with the old one written first and the new one second, so
         // this order must be kept.
         m_ReplyNode.InsertString( 342, 1, password2 );
      }
      CloseUserInformationNodes( s );
   }

   private String userName = null;
   private String password = null;
   private String password2 = null; // new password
   private boolean singleSignOn = false;
   private boolean cancel = false;

   private String client = null;
   private String language = null;
   private String domain = null;
}
