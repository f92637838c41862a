/*
 * Callback receiving mouse press events, whose state is EMouseDown.
 */
package ixleTo.ui.events;

public interface IIMouseDownListener 
{
	void MouseDown(final CMouseDownEvent i_args);
}
