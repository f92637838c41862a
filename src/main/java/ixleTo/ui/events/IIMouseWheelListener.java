package ixleTo.ui.events;

/**
 * Callback for wheel events whose delta is the platform rotation negated.
 */
public interface IIMouseWheelListener 
{
	void MouseWheeled(final CMouseWheelEvent i_args);    
}
