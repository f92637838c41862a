package ixleTo.ui.events;

/**
 * Callback receiving mouse release events, whose state is EMouseUp.
 */
public interface IIMouseUpListener 
{
	void MouseUp(final CMouseUpEvent i_args);    
}
