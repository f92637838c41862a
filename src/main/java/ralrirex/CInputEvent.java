/*
 * Event request of type 5 that sends the text of an input box, its position and the key that
 * closed it. The key is translated before writing. The coordinates go under node 352 for YPos and
 * 351 for XPos.
 */
package ralrirex;

class CInputEvent
    extends CIOEventRequest {

    public CInputEvent(String docName, String docTitle, int _objID, boolean toSend, String s, int x, int y, int lastKey,
            CClientApplet app) {
        super(docName, docTitle, _objID, 5, toSend, app);
        text = s;
        XPos = x;
        YPos = y;
        this.lastKey = lastKey;
    }

    public void WriteEventRequest(CIOSerializer serializer) throws CIOException {

        int winKey = JavaKeyToWinKey(lastKey);
        OpenSendEventNodesAndWriteCommonData(serializer);
        sendEventParamNode.InsertString(456, 1, text); // VAL_InputAreaResult
        sendEventParamNode.InsertInt(352, 1, YPos);
        sendEventParamNode.InsertInt(351, 1, XPos);
        sendEventParamNode.InsertInt(254, 1, winKey); // VAL_Key_Key

        CloseSendEventNodes(serializer);

    }

    // Maps the client's key codes to Windows virtual key codes
    private int JavaKeyToWinKey(int lastKey) {
        // Listed codes are translated and all others pass through. For example, 1 becomes 0, 10
        // becomes 13, and an unlisted 9 is sent as 9.
        switch (lastKey) {
        case 1:
            return 0;
        case 6:
            return 35;
        case 10:
            return 13;
        case 1004:
            return 38;
        case 1005:
            return 40;
        case 1006:
            return 37;
        case 1007:
            return 39;
        default:
            return lastKey;
        }
    }

    String  text    = null;
    int     XPos    = 0;
    int     YPos    = 0;
    int     lastKey = 0;
}
