/*
 * Reply of type 678 for the combo dialog. After the common user-information data, it writes a
 * fixed int 8 under tag 471 and the chosen text under tag 579.
 */
package ralrirex;

/**
 * Reply zum Combo-Dialog.
 */

class CComboDialogReply extends CUserInformationReply {

	public CComboDialogReply(String result, IIRequestProcessor processor, CClientApplet applet) {
		super(678, processor, applet);
		
		this.result = result;
	}
	
	protected void WriteUserInformationReply(CIOSerializer ios) throws CIOException {
		OpenUserInformationNodesAndWriteCommonData (ios);
		
		// ChoiceDialogReply.ButtonType
		m_ReplyNode.InsertInt (471, 1, 8);
		
		// ChoiceDialogReply.ButtonState
		m_ReplyNode.InsertString (579, 1, this.result);
		
		CloseUserInformationNodes(ios);
	}

	private String result = null;
}
