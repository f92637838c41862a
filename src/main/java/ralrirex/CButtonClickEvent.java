/*
 * Event request for a button click. It sends the caller's event ID with the fixed code 110 and
 * adds three fixed string parameters after the common event data.
 */
package ralrirex;

class CButtonClickEvent extends CIOEventRequest
{
   public CButtonClickEvent(String hierarchicalIdentifier,
         String generalParameters, int eventID, boolean flush, CClientApplet app)
   {
      super(hierarchicalIdentifier, generalParameters, eventID,
            110, flush, app);
   }

   public void WriteEventRequest(CIOSerializer ser) throws CIOException
   {
      OpenSendEventNodesAndWriteCommonData(ser);

      // fixed placeholder values for three further event parameters
      this.sendEventParamNode.InsertString(
            456,
            1, "null");
      this.sendEventParamNode.InsertString(
            456,
            1, "0");
      this.sendEventParamNode.InsertString(
            456,
            1, "0");

      // Nodes are closed only after all three parameters are written, which keeps them in this
      // order.
      this.CloseSendEventNodes(ser);
   }
}
