/*
 * Sends event 102 for a given object and document, carrying the chosen printer name: the common
 * event data is written first, then the name as one string parameter, and then the event nodes are
 * closed.
 */
package ralrirex;

class CSendPrinterNameEvent extends CIOEventRequest
{
	private String printerName;

	/**
	 * Constructor:
	 * @param objectID
	 * @param docName
	 * @param printerName
	 * @param app
	 */
	public CSendPrinterNameEvent( String objectID, String docName, String printerName, CClientApplet app )
	{
		super( objectID, docName, 0, 102, false, app );

		this.printerName = printerName;
	}


	/**
	 * WriteEventRequest
	 */
	@Override
	public void WriteEventRequest( CIOSerializer iOSerial ) throws CIOException
	{
		OpenSendEventNodesAndWriteCommonData( iOSerial );

		sendEventParamNode.InsertString( 579, 1, printerName );

		CloseSendEventNodes( iOSerial );
	}
}
