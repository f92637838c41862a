package ixleTo.ui.events;

import java.awt.event.MouseWheelEvent;

import ixleTo.util.CParameterChecker;

/**
 * This class represents a mouse wheel event.<br>
 * Be aware: the wheel rotation of the platform event is multiplied with -1,
 * so <code>GetWheelDelta()</code> of this class returns it in the other direction.
 * 
 */
public class CMouseWheelEvent extends CMouseButtonEvent
{

	/**
	 * Constructor.
	 *
	 * @param i_sender the Object referencing to the sender.
	 * @param i_args the MouseEvent class as argument that provides 
	 * position, mouse action etc.
	 * @throws NullPointerException if i_args is null.
	 */
	public CMouseWheelEvent(final Object i_sender, final MouseWheelEvent i_args)
	{
		// Button, click count and position come from the button base.
		super(i_sender, i_args);
		CParameterChecker.CheckNullParameters("CMouseWheelEvent.CMouseWheelEvent", 
			   i_args, "i_args");
		// reset the state from base class
		this.SetMouseState(TEMouse_State.ENone);
		// store the inverted wheel rotation
		this.SetWheelDelta(i_args.getWheelRotation() * -1);
	}		
}
