/*
 * Callback receiving key presses wrapped as CKeyDownEvent objects.
 */
package ixleTo.ui.events;

public interface IIKeyDownListener
{
	void KeyDown(final CKeyDownEvent i_args);
}
