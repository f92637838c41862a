/*
 * Callbacks for the enter, drop and drag-over phases on a drop target.
 */
package ixleTo.ui.events;

public interface IIDragDropEventListener 
{
	void DragEnter(final CDragEnterEvent i_args);	       
	void DragDrop(final CDragDropEvent i_args);
	void DragOver(final CDragOverEvent i_args);
}
