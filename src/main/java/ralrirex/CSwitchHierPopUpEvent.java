package ralrirex;

/**
 * Switch event request for a hiersinglesel/hiercombobox
 */
public class CSwitchHierPopUpEvent extends CIOEventRequest
{
	/**
	 * Creates an event request
	 * @param senderId id of the sender
	 * @param targetId id of the target
	 * @param pageNo page number
	 * @param waitForResponse whether to wait for the response
	 * @param text text of the destination node
	 * @param client the client applet
	 */
	public CSwitchHierPopUpEvent(String senderId, String targetId, int pageNo, boolean waitForResponse, String text, CClientApplet client)
	{
		// This passes 6 where the plain switch request passes 1.
		super(senderId, targetId, pageNo, 6, waitForResponse, client);
		this.text = text;
	}

	/**
	 * The text is always written, even when it is null.
	 */
	@Override
	public void WriteEventRequest(CIOSerializer serializer) throws CIOException
	{
		// create node structure and write the common data
		OpenSendEventNodesAndWriteCommonData(serializer);

		// the text
		this.sendEventParamNode.InsertString(456, 1, this.text);

		// clean up
		CloseSendEventNodes(serializer);
	}

	/** Text of destination node */
	private String text = null;
}
