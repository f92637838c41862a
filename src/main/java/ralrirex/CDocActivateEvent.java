/*
 * Sends an event request with code 104 whose only parameter is the activation reason string "0"
 * under node ID 456.
 */
package ralrirex;

class CDocActivateEvent extends CIOEventRequest {
	
	public CDocActivateEvent(String name, String text, boolean SyncExecute, CClientApplet app) {
		super(name, text, 0, 104, SyncExecute, app);
	}
	
	public void WriteEventRequest(CIOSerializer Ser) throws CIOException {
		OpenSendEventNodesAndWriteCommonData(Ser);
        
		// activation reason "0"
		sendEventParamNode.InsertString(456, (short)1, "0");
		
        CloseSendEventNodes(Ser);
	}
}
