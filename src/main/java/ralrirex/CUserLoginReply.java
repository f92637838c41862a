/*
 * Login reply with operation 627 in both forms. The cancel form writes tag 667 as true. The other
 * form writes user name, password and the single-sign-on flag.
 */
package ralrirex;

class CUserLoginReply extends CUserInformationReply
{
    public CUserLoginReply (String name, String psw, boolean singleSignOn, IIRequestProcessor iprocessor, CClientApplet clientApplet)
    {
        super(627, iprocessor, clientApplet);
        this.userName = name;
        this.password = psw;
        this.singleSignOn = singleSignOn;
    }

    public CUserLoginReply (boolean cancel, IIRequestProcessor iprocessor, CClientApplet clientApplet)
    {
        super(627, iprocessor, clientApplet);
        this.cancel = cancel;
    }

    protected void WriteUserInformationReply (CIOSerializer oStream) throws CIOException
    {
        OpenUserInformationNodesAndWriteCommonData(oStream);

        // The credentials constructor leaves cancel false, so it always takes the else branch.
        if (cancel)
        {
            m_ReplyNode.InsertBool(667, 1, true);
        }
        else
        {
            m_ReplyNode.InsertString(482, 1, userName);
            m_ReplyNode.InsertString(342, 1, password);
            m_ReplyNode.InsertBool(666, 1, singleSignOn);
        }
        CloseUserInformationNodes(oStream);
    }

    private String userName = null;
    private String password = null;
    private boolean singleSignOn = false;
    private boolean cancel = false;

}
