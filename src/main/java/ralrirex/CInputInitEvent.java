/*
 * Event request of type 14 that sends the first input character of an edit along with its
 * position. The constructor takes y before x. WriteEventRequest writes YPos under 351 and XPos
 * under 352.
 */
package ralrirex;

class CInputInitEvent
    extends CIOEventRequest {

    public CInputInitEvent(String docName, String docTitle, int _objID, boolean toSend, int y, int x,
            String initInputChar, CClientApplet app) {
        super(docName, docTitle, _objID, 14, toSend, app);
        XPos = x;
        YPos = y;
        m_initInputChar = initInputChar;
    }

    public void WriteEventRequest(CIOSerializer serializer) throws CIOException {

        OpenSendEventNodesAndWriteCommonData(serializer);
        sendEventParamNode.InsertString(456, 1, m_initInputChar); // VAL_InputAreaResult
        sendEventParamNode.InsertInt(351, 1, YPos);
        sendEventParamNode.InsertInt(352, 1, XPos);

        CloseSendEventNodes(serializer);

    }

    int     XPos            = 0;
    int     YPos            = 0;
    String  m_initInputChar = "";
}
