package ixleTo.ui.events;

import java.awt.event.MouseEvent;

/**
 * This class represents a mouse leave event.<br>
 * 
 */
public class CMouseLeaveEvent extends CMouseMotionEvent

{
	/**
	 * Constructor.
	 *
	 * @param i_sender the Object referencing to the sender.
	 * @param i_args the MouseEvent class as argument that provides 
	 * position, mouse action etc.
	 */
	public CMouseLeaveEvent(final Object i_sender, final MouseEvent i_args)
	{
		// The motion base has already cleared button, clicks and wheel.
		super(i_sender, i_args);		
		
		// leave events carry no position
		this.SetPosition(null);		
	}
	
}
