/*
 * Callback for move events, which keep the button, clicks and position.
 */
package ixleTo.ui.events;

public interface IIMouseMoveListener 
{

	void MouseMoved(final CMouseMoveEvent i_args);
}
