package ralrirex;

class CGetNamedParameterReply extends CUserInformationReply
{

	public CGetNamedParameterReply(String message, IIRequestProcessor xml_processor, CClientApplet app)
	{
		super(678, xml_processor, app);
		// A null message sends only the common data, with neither operation code nor text.
		result = message;
	}

	/**
	 * Methode mit welcher die Antwort auf einen UserInformation Request generiert wird.
	 * @see ralrirex.CUserInformationReply#WriteUserInformationReply(ralrirex.CIOSerializer)
	 */
	protected void WriteUserInformationReply(CIOSerializer serializer) throws CIOException
	{
		OpenUserInformationNodesAndWriteCommonData(serializer);

		// den eingegebenen Text nur als String mitsenden ...
		if (result != null)
		{
			// CompositionExtra, parse hier nur EOperation_GetNamedParameter = 6
			m_ReplyNode.InsertInt(471, 1, 6);
			// An empty string is still sent, because only null is checked.
			m_ReplyNode.InsertString(579, 1, result);
		}

		CloseUserInformationNodes(serializer);
	}

	private String result = null;
}
