/*
 * Builds the request that sends the applet's local display and permission settings to the server,
 * and handles the server's reply. The constructor only stores the values. WriteDynaRequest writes
 * them as parameters between the entry nodes, and GetRequestInfos renders the same values as a
 * trace line. ParseDynaRequestResponse reads back an optional action list and runs it while the
 * app is held in state 5.
 */
package ralrirex;

import ixleTo.util.CStringTools;

/**
 * Send server local applet properties
 */
public class CSendAppletPropsRequest extends CIORequest
{

	private String docName = null;
	private int printMode = 0;
	private int titlebar = 0;
	private int width;
	private int height;
	private boolean passwordChangeEnabled = false;
	private boolean localSaveEnabled = false;
	/**
	 * Same applet that is passed to the superclass; the response handler uses it directly for its
	 * state changes.
	 */
	private CClientApplet app;

	/**
	 * Constructor:
	 * @param docName
	 * @param printMode
	 * @param titlebar
	 * @param width
	 * @param height
	 * @param passwordChangeEnabled
	 * @param localSaveEnabled
	 * @param app
	 */
	public CSendAppletPropsRequest( String docName, 
									int printMode, 
									int titlebar, 
									int width,
									int height,
									boolean passwordChangeEnabled,
									boolean localSaveEnabled,
									CClientApplet app )
	{
		super( 564, false, true, app );

		this.app = app;
		this.docName = docName;
		this.printMode = printMode;		
		this.titlebar = titlebar;
		this.width = width;
		this.height = height;
		this.passwordChangeEnabled = passwordChangeEnabled;
		this.localSaveEnabled = localSaveEnabled;
	}


	/**
	 * WriteDynaRequest
	 */
	@Override
	public void WriteDynaRequest( CIOSerializer iOSerial ) throws CIOException
	{
		WriteEntryNodes( iOSerial );

		// Session data goes first, once the entry nodes are open; every parameter below uses
		// occurrence 1, and the two booleans travel as 1 or 0.
		WriteSessionInformation();
		operationParam.InsertString( 520, 1, docName );
		operationParam.InsertInt( 326, 1, 0 );
		operationParam.InsertInt( 126, 1, 107 );
		operationParam.InsertInt( 49, 1, GetApp().GetClientType() );
		operationParam.InsertInt( 362, 1, printMode );
		operationParam.InsertInt( 462, 1, titlebar );
		operationParam.InsertInt( 222, 1, width );
		operationParam.InsertInt( 223, 1, height );
		operationParam.InsertInt( 343, 1, passwordChangeEnabled ? 1 : 0 );
		operationParam.InsertInt( 286, 1, localSaveEnabled ? 1 : 0 );

		// Must come after all the inserts so that the parameters stay inside the entry nodes
		// opened at the start.
		CloseEntryNodes( iOSerial );
	}


	/**
	 * GetRequestInfos
	 */
	@Override
	public String GetRequestInfos()
	{
		return CStringTools.Format( "SendAppletProps(doc={};ObjID={};EventID={};ClientType={};PrintMode={};TitleBar={};IgnoredWidth={};IgnoredHeight={};PasswordChangeEnabled={};LocalSaveEnabled={}",
									docName,
									"0",
									"EID_SENDAPPLETPROPS",
									CStringTools.StringFromInt( GetApp().GetClientType() ),
									CStringTools.StringFromInt( printMode ),
									CStringTools.StringFromInt( titlebar ),
									CStringTools.StringFromInt( width ),
									CStringTools.StringFromInt( height ),
									CStringTools.StringFromBool( passwordChangeEnabled ),
									CStringTools.StringFromBool( localSaveEnabled ));
	}


	/**
	 * ParseDynaRequestResponse
	 */
	@Override
	public void ParseDynaRequestResponse( CIODeSerializer iOSerial ) throws CIOException
	{
		CActionList iOActionList = null;
		int nNr = -1;

		// Only result children whose Open returns 2 are used; if several are present, the last
		// action list read replaces the earlier ones.
		CIOReadNode iONode = TraverseToResultNode( iOSerial );
		if( iONode != null && iONode.IsValid() )
		{
			iONode.Open();
			CIONodeIterator iOElementIterator = iONode.GetNodeIterator( 1, -1 );
			CIOReadNode iOResultNode = iOElementIterator.First();

			while( !iOElementIterator.IsEnd() )
			{
				if( iOResultNode.IsValid() )
				{
					switch( iOResultNode.Open() )
					{
						case 2: // action list
							iOActionList = GetApp().GetMainPanel().CreateActionList();
							iOActionList.DeSerialize( iOSerial, iOResultNode );
							break;
					}

					iOResultNode.Close();
				}

				iOResultNode = iOElementIterator.Next();
			}

			iONode.Close();
		}

		CloseResponseNode();

		// The actions run after the response node is closed, between state 5 and a reset to -1;
		// with no action list the state still goes to 5 and then to -1.
		app.SetState( 5 );
		if( iOActionList != null )
			iOActionList.execute( false );

		app.SetState( -1 );
	}
}
