package ixleTo.ui.events;

import java.awt.event.MouseEvent;

/**
 * This class wraps a mouse hover/enter/leave event.<br>
 * 
 */
public abstract class CMouseMotionEvent extends CMouseEvent
{

	/**
	 * Constructor.
	 * 
	 * @param i_sender the Object referencing to the sender.
	 * @param i_args the MouseEvent class as argument that provides 
	 * position, mouse action etc.
	 */
	protected CMouseMotionEvent(final Object i_sender, final MouseEvent i_args)
	{
		// This base never sets a position; each subclass decides whether it records one.
		super(i_sender, i_args);		
		
		// reset all data that motion events don't carry
		this.SetWheelDelta(0);
		this.SetButton(TEMouseButton.ENone);
		this.SetMouseState(TEMouse_State.ENone);
		this.SetNumberOfClicks(0);		
		
	}
	
}
