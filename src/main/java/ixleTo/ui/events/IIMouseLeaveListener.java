/*
 * Callback for leave events, which carry no position, button or clicks.
 */
package ixleTo.ui.events;

public interface IIMouseLeaveListener 
{
	void MouseLeave(final CMouseLeaveEvent i_args);
}
