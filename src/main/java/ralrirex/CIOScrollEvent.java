/*
 * Scroll event request that writes the common event data plus one extra integer, lastD, under ID
 * 592.
 */
package ralrirex;

/**
 * a special event request for scrolling controls
 */
class CIOScrollEvent extends CIOEventRequest {

  public CIOScrollEvent(String eventName, String eventValue, int nColumnOrRow, boolean useEditBuffer, int eventType, int lastD, CClientApplet app) {
    super(eventName, eventValue, nColumnOrRow, eventType, useEditBuffer, app);
    this.lastD = lastD;
  }


  public void WriteEventRequest(CIOSerializer _rIO) throws CIOException {
    /*base.*/OpenSendEventNodesAndWriteCommonData(/*ref*/_rIO);
    // Written between opening and closing the send-event nodes, so it lands inside the event
    // parameter node.
    sendEventParamNode.InsertInt(592, 1, lastD);
    CloseSendEventNodes(/*ref*/_rIO);
  }

  private int lastD;

}
