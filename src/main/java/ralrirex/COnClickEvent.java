/*
 * A click event request with event code 2, carrying the click's X and Y positions.
 */
package ralrirex;

 class COnClickEvent extends CIOEventRequest {
	/* Constructor */
	public COnClickEvent(String pDocID, String pObjName, int pSessionID, boolean Trigger, int pXPos, int pYPos, CClientApplet app) {
		super(pDocID, pObjName, pSessionID, 2, Trigger, app);
		m_XPos = pXPos;
		m_YPos = pYPos;
	}

	public void WriteEventRequest(CIOSerializer cioSer) throws CIOException {
		OpenSendEventNodesAndWriteCommonData(cioSer);
		// The tag-456 parameter is the literal four-character text "null", not a null reference; X
		// and Y follow under tags 351 and 352.
		sendEventParamNode.InsertString(456, 1, "null");
		sendEventParamNode.InsertInt(351, 1, m_XPos);
		sendEventParamNode.InsertInt(352, 1, m_YPos);
		CloseSendEventNodes(cioSer);
	}

	private int m_XPos = 0;
	private int m_YPos = 0;
}
