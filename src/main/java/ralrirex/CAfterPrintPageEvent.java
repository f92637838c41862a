/*
 * Event request for an after-print-page event, writing the common event data plus one flag telling
 * whether all printing is done.
 */
package ralrirex;

class CAfterPrintPageEvent extends CIOEventRequest
{
   private boolean allPrintingDone = false;

   public CAfterPrintPageEvent(String sReportHierarchicalIdentifier,
         String generalParameters, boolean flush, boolean allPrintingDone,
         CClientApplet app)
   {
      // Passes event ID 0 and the fixed code 109 to the base class; the flush flag is passed on
      // unchanged.
      super(sReportHierarchicalIdentifier, generalParameters, 0,
            109, flush, app);

      this.allPrintingDone = allPrintingDone;
   }

   public void WriteEventRequest(CIOSerializer ser) throws CIOException
   {
      OpenSendEventNodesAndWriteCommonData(ser);

      // The flag is written after the common data and before the event nodes are closed.
      this.sendEventParamNode.InsertBool(360, 1,
            this.allPrintingDone);

      this.CloseSendEventNodes(ser);

   }
}
