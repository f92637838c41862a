/*
 * Worker thread that passes one IO request to the main panel's doProcessDynaRequest on its own
 * thread. It is named SendRequest_ followed by the value returned when the applet's send-request
 * thread counter is incremented.
 */
package ralrirex;

/**
 * thread for sending an IO-request
 */
class CThreadSendRequest extends CThread
{
	//------------------------------------------------------------------------------------------------------------------------
	// private members
	//------------------------------------------------------------------------------------------------------------------------
	private CIORequest	m_req = null;
	
	
	//------------------------------------------------------------------------------------------------------------------------
	// constructor
	//------------------------------------------------------------------------------------------------------------------------
	public CThreadSendRequest(CClientApplet app, CIORequest req) 
	{
		super(app, "SendRequest_"+app.GetSendRequestThreadNum().IncrementAndGet());
		m_req = req;
	}

	
	//------------------------------------------------------------------------------------------------------------------------
	// public method implementations
	//------------------------------------------------------------------------------------------------------------------------
	@Override
	public void Run() 
	{
		// The request is skipped only when the applet's OnClose() is true and the request needs
		// synchronization; in every other case it is processed, so requests without
		// synchronization still go out while the applet is closing.
		if(!GetApp().OnClose() || !m_req.GetNeedsSynchronization())
			GetApp().GetMainPanel().doProcessDynaRequest(m_req); 
	}

}
