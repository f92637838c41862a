package ixleTo.ui;

/**
 * Work item that is executed in the event dispatch thread.
 */
public interface IIInvokable
{
	/**
	 * Runs on the event dispatch thread, so it may touch Swing components.
	 */
	void Execute();
}
