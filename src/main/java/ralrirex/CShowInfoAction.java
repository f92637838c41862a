/*
 * Reads an image ID from the server and, when executed, shows an info dialog centred on the main
 * panel unless that dialog's message is suppressed. DeSerialize keeps the value of the last valid
 * child node. For a non-negative ID, execute looks up the matching image and puts it in the
 * dialog.
 */
package ralrirex;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;

import ixleTo.tracer.CTraceManager;

/**
 * The class <code>CShowInfoAction</code>
 * displays a dialog with infobox
 */

class CShowInfoAction extends CAction
{

	/**
	 * Constructor:
	 * @param app
	 */
	public CShowInfoAction( CClientApplet app )
	{
		super( app );
	}

	/**
	 * DeSerialize
	 */
	@Override
	public void DeSerialize( CIODeSerializer iODeserial, CIOReadNode iOParamNode ) throws CIOException
	{
		CIONodeIterator iONodeIterator = iOParamNode.GetNodeIterator( 1, -1 );

		CIOReadNode iONode = iONodeIterator.First();

		while( !iONodeIterator.IsEnd() )
		{
			if( iONode.IsValid() )
			{
				iONode.Open();
				ID = iONode.ReadInt();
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
		try

		{
			CTraceManager.TraceMsg( "Action: InfoZeigen:" );

			Image image = null;

			if( ID >= 0 )
			{
				image = app.GetMainPanel().getImage( new Integer( ID ).toString() );
			}
			else
			{
				ID = -ID;
				app.GetMainPanel().putImage( new Integer( ID ).toString(), image );
			}

			String message = null;

			// This check comes after the image step, so suppression skips only the dialog.
			if( app.GetRalrirexStrings().isMessageSuppressed( app.GetRalrirexStrings().getMessageString( 51160L ) ) )
				return;

			CInfoDialog dialog = new CInfoDialog( app.GetRalrirexStrings().getMessageString( 51160L ), app );

			int width = 390;
			int height = 200;

			if( image != null )
			{
				dialog.setimage( image, width, height );
			}

			Dimension d = app.GetMainPanel().getSize();

			int parentLeft = 0;
			int parentTop = 0;

			// The 390 by 200 dialog is centred in the panel: an 800 by 600 panel gives left 800/2
			// - 195 = 205 and top 300 - 100 = 200; a zero-width panel falls back to 250 and 200.
			if( d.width != 0 )
			{
				parentLeft = d.width / 2 - width / 2;
				parentTop = d.height / 2 - height / 2;
			}
			else
			{
				parentLeft = 250;
				parentTop = 200;

			}

			app.GetMainPanel().add( dialog, new Rectangle( parentLeft, parentTop, width, height ) );
		}
		catch( Exception ex )
		{
			// Any exception while building or placing the dialog is logged instead of reaching the
			// caller.
			CTraceManager.Error( "Exception caught in showinfo action", ex );
		}
	}

	/**
	 * id of the info image
	 */
	private int ID = 0;

}
