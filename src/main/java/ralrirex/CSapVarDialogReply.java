/*
 * Reply with id 678 that carries the values chosen in the variable dialog.
 */
package ralrirex;

class CSapVarDialogReply extends CUserInformationReply  {

	public CSapVarDialogReply(String[] rV, IIRequestProcessor req,CClientApplet app) {
		super(678, req,app); 
		
		result = rV;		
	}

	protected   void  WriteUserInformationReply( CIOSerializer io ) throws CIOException 
	{
		OpenUserInformationNodesAndWriteCommonData(io);

		m_ReplyNode.InsertInt(471, 1, 4);
		// Null entries are skipped, so after a null the written strings no longer line up with
		// variable positions.
		for (int i = 0; i < result.length; i++)
			if (result[i] != null)
				m_ReplyNode.InsertString(456, 1,result[i]);

		CloseUserInformationNodes(io);
	}

	/*
		Data Members
	*/
	private String result[]=null;
	
}
