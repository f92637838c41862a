/*
 * Background thread that waits, each time init() arms it, for the app's activity counters to
 * settle, and then runs validation and cache updates. Run loops until the app reports OnClose. The
 * inited flag is one-shot and is cleared as each pass starts. GetIsRunning reports whether a pass
 * is in progress.
 */
package ralrirex;

import ixleTo.tracer.CTraceManager;

class CServerContact extends CThread
{
	public CServerContact( CClientApplet app )
	{
		super( app, "ServerContact" );
	}

	public void init()
	{
		inited = true;
	}

	public boolean isInited()
	{
		return inited;
	}


	public boolean GetIsRunning()
	{
		return m_running;
	}


	@Override
	public void Run()
	{
		boolean b = false;

		do
		{

			SetIsRunning( false );

			if( !inited )
			{
				GetApp().LetLoopThreadsRun( false, this );
			}

			if( inited )
			{
				SetIsRunning( true );

				inited = false;

				if( !GetApp().OnClose() )
				{
					if( !b )
					{
						b = true;
						CTraceManager.TraceMsg( "thread start: CLoopThread, first Run" );
					}

					threadExecute();
				}

				SetIsRunning( false );

			}

		}
		while( !GetApp().OnClose() );
	}


	public void threadExecute()
	{

		boolean b = true;

		try
		{
			// Polls every 100 ms while getZ1 is positive, then compares getZ2 with its value from
			// the start of the pass; if it changed, for example from 3 to 4, it waits and repeats,
			// so exiting needs one unchanged pass with getZ1 at 0.
			do
			{
				boolean b2 = false;
				int n = GetApp().getZ2();
				do
				{
					b2 = false;
					if( GetApp().getZ1() > 0 )
					{
						sleep( 100 );
						b2 = true;
					}
				}
				while( b2 );

				sleep( 50 );

				if( n != GetApp().getZ2() )
				{
					sleep( 100 );
					b = true;
				}
				else
					b = false;
			}
			while( b || GetApp().getZ1() > 0 );


		}
		catch( InterruptedException e )
		{
			// An interrupt ends the wait early; the follow-up steps below still run.
			CTraceManager.TraceMsg( "Thread execute exception: " + e.getMessage() );
		}

		GetApp().doDynaValidate();
		GetApp().GetMainPanel().updateCachedEvents();
		GetApp().setPreviousProcessTime();

		SetIsRunning( false );
		GetApp().setState( -1 );

	}

	private void SetIsRunning( boolean running )
	{
		m_running = running;
	}

	boolean inited = false;
	private boolean m_running;

}
