/*
 * Replies to the processor's last request with operation 678. Inside the common user information
 * nodes, it writes tag 471 set to 14 and the given result string as tag 579.
 */
package ralrirex;

public class CUserFunctionReply extends CUserInformationReply
{
    public CUserFunctionReply( String str, IIRequestProcessor iprocessor, CClientApplet clientApplet)
    {
        super( 678, iprocessor, clientApplet );
        result = str;
    }

    protected void WriteUserInformationReply(CIOSerializer oStream) throws CIOException
    {
        OpenUserInformationNodesAndWriteCommonData( oStream );

        m_ReplyNode.InsertInt( 471, 1, 14 );
        m_ReplyNode.InsertString( 579, 1, result );

        CloseUserInformationNodes( oStream );
    }

    private String result = null;

}
