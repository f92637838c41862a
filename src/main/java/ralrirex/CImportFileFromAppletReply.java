/*
 * Reply that writes an import result, with optional file bytes and file name, into the user
 * information nodes of a serializer.
 */
package ralrirex;

/**
 * reply of the client to the server's request to import a client-side file
 */
class CImportFileFromAppletReply extends CUserInformationReply
{

	public CImportFileFromAppletReply(int importResult, byte[] fileBytes, String fileName, IIRequestProcessor processor, CClientApplet app)
	{
		super(678, processor, app);
		result = importResult;
		bytes = fileBytes;
		name = fileName;
	}

	/**
	 * The result is always written, while the blob and name nodes are left out when null; the blob
	 * covers the whole array. The common nodes are opened before these inserts and closed after
	 * them.
	 */
	protected void WriteUserInformationReply(CIOSerializer serializer) throws CIOException
	{
		OpenUserInformationNodesAndWriteCommonData(serializer);
		m_ReplyNode.InsertInt(484, 1, result);
		if (bytes != null)
		{
			m_ReplyNode.InsertBlob(74, 1, bytes, bytes.length);
		}
		if (name != null)
		{
			m_ReplyNode.InsertString(134, 1, name);
		}
		CloseUserInformationNodes(serializer);
	}

	private int result;
	private byte[] bytes;
	private String name;
}
