/*
 * Callback for hover events, which carry a position but no button.
 */
package ixleTo.ui.events;

public interface IIMouseHoverListener 
{
	void MouseHovered(final CMouseHoverEvent i_args);
}
