/*
 * Reads a required document name from its node and, when run, passes that name to the main panel's
 * close-document list.
 */
package ralrirex;

import ixleTo.tracer.CTraceManager;

class CCloseDocAction extends CAction {
    private String docName = null;

    public CCloseDocAction(CClientApplet app) {
        super(app);
    }

    public void DeSerialize(CIODeSerializer ios, CIOReadNode Node) throws CIOException {
        //read worksheet sub node
        CIOReadNode idNode;
        // The worksheet subnode is mandatory: if it is missing, deserialization fails with a
        // CIOException, so a successful read always sets docName.
        idNode = Node.GetSubNodeByID(1, 520);
        if (idNode.IsValid()) {
            idNode.Open();
            this.docName = idNode.ReadString();
            idNode.Close();
        } else
            throw new CIOException("Missing Worksheet Tag in CloseDocAction");
    }

    public void execute(boolean lastAction) {
        CTraceManager.TraceMsg("CCloseDocAction start:");
        app.GetMainPanel().AddToCloseDocList(this.docName);
        CTraceManager.TraceMsg("CCloseDocAction end:");
    }
}
