package ralrirex;

/**
 * DCS-seitig die Antwort des Clients auf eine Clientspeicherung abspeichern.
 */
class CGetKeychainReply extends CUserInformationReply
{

	public CGetKeychainReply(IIRequestProcessor xml_processor, CClientApplet app)
	{
		super(678, xml_processor, app);
	}

	/**
	 * @see ralrirex.CUserInformationReply#WriteUserInformationReply(ralrirex.CIOSerializer)
	 */
	protected void WriteUserInformationReply(CIOSerializer serializer)
	{
		// The operation code is always written, with nothing beyond the common data.
		OpenUserInformationNodesAndWriteCommonData(serializer);
		m_ReplyNode.InsertInt(471, 1, 21); // EOperation_GetKeychain = 21;
		CloseUserInformationNodes(serializer);
	}
}
