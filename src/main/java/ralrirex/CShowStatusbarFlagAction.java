/*
 * Shows or hides the status bar according to one boolean from the server, then adjusts the
 * document area by the bar's height.
 */
package ralrirex;

import ixleTo.tracer.CTraceManager;

/**
 * action adds or removes a statusbar
 */
class CShowStatusbarFlagAction extends CAction
{
	private boolean show = true;

	/**
	 * Constructor:
	 * @param app
	 */
	public CShowStatusbarFlagAction( CClientApplet app )
	{
		super( app );
	}

	/**
	 * DeSerialize
	 */
	@Override
	public void DeSerialize( CIODeSerializer iODeserial, CIOReadNode iOParamNode ) throws CIOException
	{
		int nPID = -1;
		CIONodeIterator iONodeIterator = iOParamNode.GetNodeIterator( 1, -1 );
		CIOReadNode iONode = iONodeIterator.First();
		while( !iONodeIterator.IsEnd() )
		{
			if( iONode.IsValid() )
			{
				switch( iONode.Open() )
				{
					// Without a 416 child the flag keeps its default of true, so executing the
					// action shows the bar.
					case 416:
						show = iONode.ReadBool();
						break;
				}

				iONode.Close();
			}

			iONode = iONodeIterator.Next();
		}
	}


	/**
	 * execute
	 */
	@Override
	public void execute( boolean withBoxID )
	{
		CTraceManager.TraceMsg( "CShowStatusbarFlagAction start:" );

		// Showing shrinks the document coordinates by the bar height and then enables resizing;
		// hiding enables resizing first and grows them back, but only if getStatusBar still
		// returns a bar after removal.
		if( show )
		{
			app.addStatusBar();
			if( app.getStatusBar() != null )
				app.GetMainPanel().ResizeDocCoordinates( -app.getStatusBar().getBounds().height );
			app.GetMainPanel().SetResizeDocs( true );
		}
		else
		{
			app.removeStatusBar();
			app.GetMainPanel().SetResizeDocs( true );
			if( app.getStatusBar() != null )
				app.GetMainPanel().ResizeDocCoordinates( app.getStatusBar().getBounds().height );
		}
		CTraceManager.TraceMsg( "CShowStatusbarFlagAction end:" );
	}
}
