/*
 * Callback for enter events, which carry no position, button or clicks.
 */
package ixleTo.ui.events;

public interface IIMouseEnterListener 
{
	void MouseEntered(final CMouseEnterEvent i_args);
}
