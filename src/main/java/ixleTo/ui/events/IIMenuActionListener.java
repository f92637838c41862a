/*
 * Callback receiving menu item actions that carry a TEContextMenuCommand.
 */
package ixleTo.ui.events;

public interface IIMenuActionListener 
{
	void PerformAction(final CMenuActionEvent i_args);
}
