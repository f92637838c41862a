/*
 * Sends a user-information reply with code 678 that carries a single integer result under node ID
 * 484, between the common opening and closing nodes.
 */
package ralrirex;

public class CCreateDirectoryFromAppletReply extends CUserInformationReply{

    private int m_result;
	
    public CCreateDirectoryFromAppletReply(int result, IIRequestProcessor Req, CClientApplet app) {
        super(678, Req, app);
        m_result = result;
    }
    
	protected void WriteUserInformationReply(CIOSerializer Ser) throws CIOException {
        OpenUserInformationNodesAndWriteCommonData(Ser);
        m_ReplyNode.InsertInt(484, (short)1, m_result);
        CloseUserInformationNodes(Ser);
    }
}
