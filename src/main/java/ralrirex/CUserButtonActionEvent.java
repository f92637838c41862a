/*
 * Event request for a user button action. It writes the common event data with event type 106,
 * then the button's ID as tag 221 in the parameter node.
 */
package ralrirex;

class CUserButtonActionEvent extends CIOEventRequest
{
    public CUserButtonActionEvent( String strLayoutName, String strTargetID, boolean force, int ID, CClientApplet app)
    {
        super(strLayoutName,strTargetID ,0,106,force , app );
        this.ID = ID;
    }

    public void WriteEventRequest(CIOSerializer oStream) throws CIOException
    {
        OpenSendEventNodesAndWriteCommonData(oStream);

        sendEventParamNode.InsertInt(221, 1, ID);

        CloseSendEventNodes(oStream);
    }

    private int ID;
}
