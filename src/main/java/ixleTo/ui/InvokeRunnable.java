/*
 * Adapts an IIInvokable to Runnable; run calls Execute on whichever thread runs it and does not
 * catch anything Execute throws.
 */
package ixleTo.ui;

/**
 * Runnable that executes an IIInvokable.
 */
public class InvokeRunnable implements Runnable
{
	public InvokeRunnable(IIInvokable i_invokable)
	{
		m_invokable = i_invokable;
	}

	@Override
	public void run()
	{
		m_invokable.Execute();
	}

	private IIInvokable m_invokable;
}
