package ralrirex;

/**
 * Popup reply. After the common data it writes 5 under ID 471 and the result under ID 484.
 */
public class CPopupReply extends CUserInformationReply
{
	public CPopupReply(int result, IIRequestProcessor srv, CClientApplet app)
	{
		super(678, srv, app);	   	   
		this.result = result;
	}

    /** write user information about a popup to the serializer
     * @param ser	CIOSerializer
     * @throws CIOException 
     */	
	protected void WriteUserInformationReply(CIOSerializer ser) throws CIOException
	{
		OpenUserInformationNodesAndWriteCommonData(ser);		
		m_ReplyNode.InsertInt(471, 1, 5);
		m_ReplyNode.InsertInt(484, 1, result);
		CloseUserInformationNodes(ser);
	}

	private int result = 0;
}
