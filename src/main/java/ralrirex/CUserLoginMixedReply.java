/*
 * Login reply that picks one of two authentication types. The credentials constructor uses
 * operation 1135, and the cancel constructor uses 627. The cancel form writes only tag 667 as
 * true. The credentials form writes the type as tag 1136, followed by user name and password
 * unless it is a windows-integrated logon.
 */
package ralrirex;

class CUserLoginMixedReply extends CUserInformationReply
{
    public CUserLoginMixedReply (String name, String password, boolean isArcUser, boolean isWindows, IIRequestProcessor iprocessor, CClientApplet clientApplet)
    {
        super(1135, iprocessor, clientApplet);
        this.m_userName = name;
        this.m_password = password;
        this.m_isArcUser = isArcUser;
        this.m_isWindowsIntegrated = isWindows;
    }

    public CUserLoginMixedReply (boolean cancel, IIRequestProcessor iprocessor, CClientApplet clientApplet)
    {
        super(627, iprocessor, clientApplet);
        m_cancel = cancel;
    }

    protected void WriteUserInformationReply (CIOSerializer oStream) throws CIOException
    {
        OpenUserInformationNodesAndWriteCommonData(oStream);

        if (m_cancel)
        {
            m_ReplyNode.InsertBool(667, 1, true);
        }
        else
        {
          final int AUTH_WINDOWS = 243;
          final int AUTH_ARCTEAM = 244;

          // The type defaults to 243 and becomes 244 when m_isArcUser is set.
          int type = AUTH_WINDOWS;
          if (m_isArcUser)
            type = AUTH_ARCTEAM;

          m_ReplyNode.InsertInt( 1136, 1, type );

          // Credentials are left out only for a windows-integrated logon of type 243; with
          // m_isArcUser true they are sent even if isWindows is true.
          if (m_isWindowsIntegrated && (type == AUTH_WINDOWS))
          {
            // send no credentials for windows-integrated logon
          }
          else
          {
            m_ReplyNode.InsertString(482, 1, m_userName);
            m_ReplyNode.InsertString(342, 1, m_password);
          }

        }
        CloseUserInformationNodes(oStream);
    }

    private boolean m_isWindowsIntegrated  = false  ;
    private String  m_userName            = null   ;
    private String  m_password            = null   ;
    private boolean m_isArcUser           = false  ;
    private boolean m_cancel              = false  ;
}
