package ralrirex;

/**
 * Question reply. It writes 2 under ID 471 and the answer (1, 2 or 0) under ID 692.
 */
class CQuestionReply extends CUserInformationReply {
	public CQuestionReply(int result, IIRequestProcessor srv, CClientApplet app) {
		super(678, srv, app);
		this.result = result;
	}

    /** write user information about a question to the serializer
     * @param ser	CIOSerializer
     * @throws CIOException 
     */	
	protected void WriteUserInformationReply(CIOSerializer ser) throws CIOException
	{
		OpenUserInformationNodesAndWriteCommonData(ser);		
		m_ReplyNode.InsertInt(471, 1, 2);
		m_ReplyNode.InsertInt(692, 1, result);
		CloseUserInformationNodes(ser);
	}

	private int result = 0;
}
