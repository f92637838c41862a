package ixleTo.ui.events;

import java.awt.event.MouseEvent;

/**
 * This class represents a mouse enter event.<br>
 * 
 */
public class CMouseEnterEvent extends CMouseMotionEvent {

	/**
	 * Constructor.
	 * 
	 * @param i_sender the Object referencing to the sender.
	 * @param i_args the MouseEvent class as argument that provides 
	 * position, mouse action etc.
	 */
	public CMouseEnterEvent(Object i_sender, MouseEvent i_args) {
		// Button, clicks and wheel are already cleared by CMouseMotionEvent.
		super(i_sender, i_args);
		
		// enter events carry no position
		this.SetPosition(null);
	}
}
