/*
 * Sends event 103 for a document with an empty object ID, carrying user parameters as index and
 * value pairs inside one element.
 */
package ralrirex;

import java.util.Vector;

class CSendUserParamEvent extends CIOEventRequest
{
	private Vector userParams;

	/**
	 * Constructor:
	 * @param docName
	 * @param userParams
	 * @param app
	 */
	public CSendUserParamEvent( String docName, Vector userParams, CClientApplet app )
	{
		super( docName, "", 0, 103, false, app );

		this.userParams = userParams;
	}


	/**
	 * WriteEventRequest
	 */
	@Override
	public void WriteEventRequest( CIOSerializer iOSerial ) throws CIOException
	{
		OpenSendEventNodesAndWriteCommonData( iOSerial );

		sendEventParamNode.InsertString( 456, 1, "0" );

		// write the user parameters (pairs of index and value)
		CIOWriteNode iONode = iOSerial.CreateElement( 644 );
		// The vector must alternate index and value strings: an odd size makes get(i + 1) fail,
		// and a non-numeric index throws NumberFormatException; an empty vector yields an empty
		// element.
		for( int i = 0; i < userParams.size(); i += 2 )
		{
			iONode.InsertInt( 221, 1, Integer.parseInt( ( String )userParams.get( i ) ) );
			iONode.InsertString( 456, 1, ( String )userParams.get( i + 1 ) );
		}
		iOSerial.CloseNode( iONode );

		CloseSendEventNodes( iOSerial );
	}
}
