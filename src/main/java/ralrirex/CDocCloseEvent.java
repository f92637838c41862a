/*
 * Sends an event request with code 111 that carries only the common event data and no extra
 * parameters.
 */
package ralrirex;

class CDocCloseEvent extends CIOEventRequest {
	
	public CDocCloseEvent(String name, String text, boolean SyncExecute, CClientApplet app) {
		super(name, text, 0, 111, SyncExecute, app);
	}
	
	public void WriteEventRequest(CIOSerializer Ser) throws CIOException {
		OpenSendEventNodesAndWriteCommonData(Ser);
        
        CloseSendEventNodes(Ser);
	}
}
