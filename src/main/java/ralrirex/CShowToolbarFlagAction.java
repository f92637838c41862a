/*
 * Shows or hides the toolbar from two server flags, visibility and large size, and shifts the
 * document area by the toolbar's height. DeSerialize reads both flags from child nodes 416 and
 * 598, defaulting to shown and small, and execute applies them.
 */
package ralrirex;

import ixleTo.tracer.CTraceManager;

/**
 * Action adds or removes a toolbar from the client
 * applet
 */
class CShowToolbarFlagAction extends CAction
{
	private boolean m_ToolBarFlag = true;
	private boolean m_ToolBarIsBig = false;

	/**
	 * Constructor:
	 * @param app
	 */
	public CShowToolbarFlagAction( CClientApplet app )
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
					case 416:
						m_ToolBarFlag = iONode.ReadBool();
						break;

					case 598:
						m_ToolBarIsBig = iONode.ReadBool();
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
		CTraceManager.TraceMsg( "CShowToolbarFlagAction start:" );

		if( m_ToolBarFlag )
		{
			// This setup runs only when a band box already exists: the size is set first, then
			// validation runs if the image list is missing, then the init and adjust steps run,
			// each through InvokeAndWait, in that order.
			if( app.GetBandBox() != null )
			{
				app.GetBandBox().SetToolbarIsBig( m_ToolBarIsBig );

				if( app.GetBandBox().IsImageListNull() )
				{
					app.SetToolBarFlag( true );
					app.GetBandBox().validateToolbar();
				}

				CInitToolBarInvokeable initToolBarInvokeable = new CInitToolBarInvokeable( app );
				app.InvokeAndWait( initToolBarInvokeable );
				CAdjustToolBarInvokeable mainPanelInvokeable = new CAdjustToolBarInvokeable( app );
				app.InvokeAndWait( mainPanelInvokeable );
			}
			app.addBandBox();
			app.getBandBox().repaintToolbar();
			app.GetMainPanel().SetResizeDocs( true );
			// The negative offset shrinks the document area by the toolbar height; the hide branch
			// passes the positive height to grow it back.
			if( app.getBandBox() != null )
				app.GetMainPanel().ResizeDocCoordinates( -app.getBandBox().getBounds().height );
		}
		else
		{
			if( app.IsToolBarVisible() )
			{
				app.removeBandBox();
				// An ArrayIndexOutOfBoundsException from resizing is traced and swallowed, so the
				// action still finishes and the end trace still prints.
				try {
					app.GetMainPanel().SetResizeDocs( true );
					if( app.getBandBox() != null )
						app.GetMainPanel().ResizeDocCoordinates( app.getBandBox().getBounds().height );
				} catch( ArrayIndexOutOfBoundsException aioe ) {
					CTraceManager.TraceMsg( "caught ArrayIndexOutOfBoundsException while trying to execute ShowToolBarFlagAction: " + aioe.getMessage() );
				}
			}
		}
		CTraceManager.TraceMsg( "CShowToolbarFlagAction end:" );
	}
}
