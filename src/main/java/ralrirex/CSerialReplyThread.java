/*
 * Runs the processor's serialReply with the stored panel and reply on its own thread, named Reply_
 * plus the next value of the app's reply counter.
 */
package ralrirex;

import javax.swing.JPanel;

class CSerialReplyThread extends CThread
{
	public CSerialReplyThread( IIRequestProcessor req, CUserInformationReply rep, JPanel mDlg, CClientApplet app )
	{
		super( app, "Reply_" + app.GetReplyThreadNum().IncrementAndGet() );
		this.mDlg = mDlg;
		this.req = req;
		this.rep = rep;
	}

	@Override
	public void Run()
	{
		req.serialReply( mDlg, rep );
	}

	private IIRequestProcessor req = null;
	private JPanel mDlg = null;
	private CUserInformationReply rep = null;
}
