/*
 * A thread named "OpenSession" whose `Run` opens the app's session unless `OnClose` returns true.
 */
package ralrirex;

class COpenSessionThread extends CThread {
	/* Constructor */
	public COpenSessionThread(CClientApplet Owner) {
		super(Owner, "OpenSession");
	}

	public void Run() {
		if(!GetApp().OnClose())
			GetApp().OpenSession();
	}
}
