/*
 * Callback receiving click events, whose state is ENone rather than down.
 */
package ixleTo.ui.events;

public interface IIMouseClickListener
{
	void MouseClicked(final CMouseClickEvent i_args);    
}
