/*
 * A mouse-exit event request with event code 8, which sends the common event data plus two integer
 * parameters.
 */
package ralrirex;

class CMouseExitEvent extends CIOEventRequest {
	/* Constructor */
	public CMouseExitEvent(String pDocID, String pObjName, int pSessionID, boolean Trigger, CClientApplet app) {
		super(pDocID, pObjName, pSessionID, 8, Trigger, app);
	}

	public void WriteEventRequest(CIOSerializer cioSer) throws CIOException {
		OpenSendEventNodesAndWriteCommonData(cioSer);
		// Both inserts must fall between the open and close calls; each writes tag 484 with value
		// 0.
		sendEventParamNode.InsertInt(484, 1, 0);
		sendEventParamNode.InsertInt(484, 1, 0);
		CloseSendEventNodes(cioSer);
	}
}
