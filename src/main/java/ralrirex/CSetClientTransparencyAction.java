/*
 * Reads one boolean client transparency flag from the server's parameters and applies it to the
 * app when executed.
 */
package ralrirex;

import ixleTo.tracer.CTraceManager;

/**
 * The class <code>CSetClientTransparencyAction</code>
 * this action sets the Clienttransparency on the
 * client
 */

class CSetClientTransparencyAction extends CAction

{
	private boolean clientTransparency = false;

	/**
	 * Constructor:
	 * @param app
	 */

	public CSetClientTransparencyAction( CClientApplet app )
	{
		super( app );
	}

	/**
	 * DeSerialize
	 */
	@Override
	public void DeSerialize( CIODeSerializer iODeserial, CIOReadNode iOParamNode ) throws CIOException
	{
		CIOReadNode iONode = iOParamNode.GetSubNodeByID( 1, 48 );

		// If the sub-node is absent or invalid, the flag stays false, so execute passes false to
		// the app.
		if( iONode.IsValid() )
		{
			iONode.Open();
			clientTransparency = iONode.ReadBool();
			iONode.Close();
		}

	}

	/**
	 * execute
	 */

	@Override
	public void execute( boolean withBoxID )
	{
		CTraceManager.TraceMsg( "Clienttransparency: " + clientTransparency);
		app.setClientTransparency( clientTransparency );
	}
}
