/*
 * Base for the worker threads of a CClientApplet. run() traces the start, calls the subclass's
 * Run() and traces the stop; any Exception thrown by Run() goes to the applet's
 * MainExceptionHandler, and then no stop trace is written. Join and Sleep trace an
 * InterruptedException and return normally, which leaves the thread's interrupt flag cleared.
 * Subclasses reach the applet through GetApp().
 */
package ralrirex;

import ixleTo.tracer.CTraceManager;

/**
 * abstract thread
 * 
 */
abstract class CThread extends Thread 
{
	//------------------------------------------------------------------------------------------------------------------------
	// member variables
	//------------------------------------------------------------------------------------------------------------------------
	private CClientApplet m_app = null;
	
	
	//------------------------------------------------------------------------------------------------------------------------
	// constructor
	//------------------------------------------------------------------------------------------------------------------------
	protected CThread(CClientApplet app, String name)
	{
		super(name);
		m_app = app;
	}
	
	
	//------------------------------------------------------------------------------------------------------------------------
	// public method implementations
	//------------------------------------------------------------------------------------------------------------------------
	@Override
	public void run() 
	{
		RunWithExceptionHandling();
	}
	
	abstract public void Run();	
	
	public void Start()
	{
		// Thread.start may run only once per thread; a second Start throws
		// IllegalThreadStateException.
		start();
	}
	
	public boolean GetIsAlive()
	{
		return isAlive();
	}
	
	public boolean GetIsWaiting()
	{
		// Only untimed waits count; a thread inside Sleep or a timed Join is TIMED_WAITING and
		// gives false.
		return getState() == Thread.State.WAITING;
	}
	
	/**
	 * A millis of 0 waits until the thread ends; an interrupt ends the wait early and returns
	 * normally.
	 */
	public void Join(int millis)
	{
		try 
		{
			join(millis);
		} 
		catch (InterruptedException e) 
		{
			CTraceManager.TraceMsg("Interrupted in join: "+e.getMessage());
		}
	}
	
	static public void Sleep(int millis, String strSomeInfo)
	{
		try 
		{
			Thread.sleep(millis);
		} 
		catch (InterruptedException e) 
		{
			CTraceManager.TraceMsg("Interrupted in sleep ("+strSomeInfo+"):"+e.getMessage());
		}
	}
	
	
	//------------------------------------------------------------------------------------------------------------------------
	// protected method implementations
	//------------------------------------------------------------------------------------------------------------------------
	protected CClientApplet	GetApp()	{return m_app;}
	
	
	//------------------------------------------------------------------------------------------------------------------------
	// private method implementations
	//------------------------------------------------------------------------------------------------------------------------
	private String GetName()	{return getName();}
	
	private void RunWithExceptionHandling()
	{
		try
		{
			CTraceManager.TraceMsg("thread start: "+GetName());
			Run();
                        CTraceManager.TraceMsg("thread stop: "+GetName());
		}
		catch (Exception e) 
		{
			// Errors and other throwables that are not Exceptions are not caught here.
			m_app.MainExceptionHandler(e);
		}		
	}
	
}
