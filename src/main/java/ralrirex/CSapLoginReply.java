/*
 * Login reply with id 627 that carries user, encoded password, client and language. A second
 * constructor builds a cancel-only reply. When writing, either the cancel flag or the four strings
 * are written between the common open and close calls.
 */
package ralrirex;

class CSapLoginReply  extends CUserInformationReply  {

	public CSapLoginReply(String user, String pwd, String client, String srv, IIRequestProcessor req, CClientApplet app) 

	{
		super(627, req,app); 
		this.client = client;
		// The parameter named srv is stored as the language.
		this.language = srv;
		this.userName = user;
		this.password = pwd;		
	}

	public CSapLoginReply(boolean cancel, IIRequestProcessor req, CClientApplet app)
	{
		super(627, req,app);		
		this.cancel = cancel;
	}

	protected   void  WriteUserInformationReply( CIOSerializer io ) throws CIOException 
	{
		OpenUserInformationNodesAndWriteCommonData(io);

		if(cancel)
			m_ReplyNode.InsertBool(667, 1 ,  true);
		else
		{
			m_ReplyNode.InsertString(482, 1 , userName );		
			m_ReplyNode.InsertString(342 , 1 ,  password );		
			m_ReplyNode.InsertString(628 , 1 ,  client );
			m_ReplyNode.InsertString(631 , 1 ,  language );
		}
		CloseUserInformationNodes(io);		
	}

	/*
		Data Members
	*/
	private String client=null;
	private String language=null;
	private String userName=null;
	private String password=null;
	private boolean cancel=false;
	
}
