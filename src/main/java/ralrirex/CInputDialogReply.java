/*
 * Reply for the input dialog that writes the common user-information data, then a type of 6 and
 * the entered text.
 */
package ralrirex;

class CInputDialogReply
    extends CUserInformationReply {

    public CInputDialogReply(String result, IIRequestProcessor processor, CClientApplet app) {
        super(678, processor, app);
        this.result = result;
    }

    protected void WriteUserInformationReply(CIOSerializer serializer) throws CIOException {

        OpenUserInformationNodesAndWriteCommonData(serializer);
        m_ReplyNode.InsertInt(471, 1, 6); // VAL_Type
        m_ReplyNode.InsertString(456, 1, result); // VAL_InputAreaResult
        CloseUserInformationNodes(serializer);
    }

    private String  result  = null;
}
