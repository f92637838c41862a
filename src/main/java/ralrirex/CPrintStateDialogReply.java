package ralrirex;

/**
 * Print state dialog reply. It writes 7 under ID 471 and the chosen state (0, 2 or 3) under ID
 * 484.
 */
class CPrintStateDialogReply extends CUserInformationReply {
	public CPrintStateDialogReply(int result, IIRequestProcessor srv, CClientApplet app) {
		super(678, srv, app);
		this.result = result;
	}

    /** write user information about the print state dialog to the serializer
     * @param ser	CIOSerializer
     * @throws CIOException 
     */
	protected void WriteUserInformationReply(CIOSerializer ser) throws CIOException {
		OpenUserInformationNodesAndWriteCommonData(ser);
		m_ReplyNode.InsertInt(471, 1, 7);
		m_ReplyNode.InsertInt(484, 1, result);
		CloseUserInformationNodes(ser);
	}

	private int result = 0;
}
