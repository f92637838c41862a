/*
 * A message dialog laid out at absolute positions, with a status bar along the top and an OK
 * button centred near the bottom. The constructor sets the app, the frame insets and the message
 * font only when no request processor is passed in. `init` then sizes both controls from the
 * dialog's current size.
 */
package ralrirex;

import java.awt.Dimension;
import java.awt.Rectangle;

import ixleTo.tracer.CTraceManager;

class CMessageDialog extends CQuestDialog {
	/* Constructor */
	public CMessageDialog(IIRequestProcessor proc, String tit, CClientApplet app) {
		super(proc, tit);
		// App, insets and font are set only in the processor-less case; with a processor these
		// fields are left as the superclass set them.
		if (proc == null) {
			this.app = app;
			this.insets = CApplications.getFrameInsets(myFrame);
			SetTextFont(app.GetMessageFontName());
		}
	}

	protected void init() {
		CTraceManager.TraceMsg("CMessageDialog.Init: " + StatusText.getText());
		mySize = new Dimension(getSize());
		StatusBar.setSize(mySize.width, 20);
		add(StatusBar, new Rectangle(3, 3, mySize.width - 6, 18));
		// The 42-pixel button is centred horizontally: a width of 200 gives x = 100 - 21 = 79, and
		// it sits 35 pixels above the bottom edge.
		add(BOk, new Rectangle((mySize.width / 2) - 21, (mySize.height - 35), 42, 23));
		absLM.setSize(new Dimension(mySize));
	}
}
