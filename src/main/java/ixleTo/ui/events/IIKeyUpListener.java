/*
 * Callback receiving key releases wrapped as CKeyUpEvent objects.
 */
package ixleTo.ui.events;

public interface IIKeyUpListener
{
	void KeyUp(final CKeyUpEvent i_args);
}
