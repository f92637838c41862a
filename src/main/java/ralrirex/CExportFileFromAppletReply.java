package ralrirex;

/**
 * DCS-seitig die Antwort des Clients auf eine Clientseitige Datei abspeichern.
 */
class CExportFileFromAppletReply extends CUserInformationReply
{

	public CExportFileFromAppletReply(int n_result, IIRequestProcessor xml_processor, CClientApplet app)
	{
		super(678, xml_processor, app);
		result = n_result;
	}

	/**
	 * @see ralrirex.CUserInformationReply#WriteUserInformationReply(ralrirex.CIOSerializer)
	 */
	protected void WriteUserInformationReply(CIOSerializer serializer) throws CIOException
	{
		// The reply insert below sits between opening and closing the user information nodes, so
		// it lands inside them.
		OpenUserInformationNodesAndWriteCommonData(serializer);
		// das Ergebnis wird nur mitgeschickt, wenn es nicht -2 ist

		
		if(result != -2){
			m_ReplyNode.InsertInt(484, 1, result);
		}
			
		
		CloseUserInformationNodes(serializer);
	}

	private int result;
}
