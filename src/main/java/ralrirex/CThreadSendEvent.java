/*
 * Worker thread that hands a list of event requests to the applet's main panel, so
 * DoProcessEventList runs on this thread and not on the caller's. The thread is named SendEvent_
 * followed by the value returned when the applet's send-event thread counter is incremented.
 */
package ralrirex;

import ixleTo.collections.IIList;

/**
 * thread for sending an IO-request, basically an "event"
 */
class CThreadSendEvent extends CThread
{
	//------------------------------------------------------------------------------------------------------------------------
	// private members
	//------------------------------------------------------------------------------------------------------------------------
	private IIList<CIOEventRequest> m_eventList = null;
	
	
	//------------------------------------------------------------------------------------------------------------------------
	// constructor
	//------------------------------------------------------------------------------------------------------------------------
	public CThreadSendEvent(CClientApplet app, IIList<CIOEventRequest> list) 
	{
		super(app, "SendEvent_"+app.GetSendEventThreadNum().IncrementAndGet());
		m_eventList = list;
	}


	@Override
	public void Run() 
	{
		GetApp().GetMainPanel().DoProcessEventList(m_eventList);
	}

}
