package ralrirex;

/**
 * Holds a switch event request
 **/
public class CSwitchEvent extends CIOEventRequest
{
	/**
	 * Creates the event request
	 * @param senderId id of the sender
	 * @param targetId id of the target
	 * @param pageNo page number
	 * @param waitForResponse whether to wait for the response
	 * @param text text of the destination node
	 * @param knot knot id of the destination node
	 * @param client the client applet
	 */
	public CSwitchEvent(String senderId, String targetId, int pageNo, boolean waitForResponse, String text, int knot, CClientApplet client)
	{
		// This passes 1 where the hierarchy pop-up requests pass 6 and 15; the value goes to
		// CIOEventRequest unchanged.
		super(senderId, targetId, pageNo, 1, waitForResponse, client);
		this.text = text;
		this.knot = knot;

	}

	@Override
	public void WriteEventRequest(CIOSerializer serializer) throws CIOException
	{
		// create node structure and write the common data
		OpenSendEventNodesAndWriteCommonData(serializer);

		// The knot id is written only when no text was given and a knot was set. Otherwise the
		// text is written, so text wins when both are supplied.
		if (this.text == null && this.knot != -1)
		{
			// Knot is used
			this.sendEventParamNode.InsertInt(484, 1, this.knot);
		}
		else
		{
			// Text is used
			this.sendEventParamNode.InsertString(456, 1, this.text);
		}

		// clean up
		CloseSendEventNodes(serializer);
	}

	/** Text of the destination node */
	private String text = null;

	/** Knot id of the destination node */
	private int knot = -1;

}
