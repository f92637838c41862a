/*
 * Callback through which a handler fills or cancels a starting drag.
 */
package ixleTo.ui.events;

public interface IIDragStartListener
{
	void DragStart(final CDragStartEvent i_args);
}
