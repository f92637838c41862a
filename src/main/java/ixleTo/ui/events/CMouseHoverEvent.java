package ixleTo.ui.events;

import java.awt.event.MouseEvent;

import ixleTo.drawing.CPoint;

/**
 * This class represents a mouse hover event.
 * 
 */
public class CMouseHoverEvent extends CMouseMotionEvent
{

	/**
	 * Constructor.
	 *
	 * @param i_sender the Object referencing to the sender.
	 * @param i_args the MouseEvent class as argument that provides 
	 * position, mouse action etc.
	 * @throws NullPointerException if i_args is null.
	 */
	public CMouseHoverEvent(final Object i_sender, final MouseEvent i_args)
	{
		super(i_sender, i_args);
		// base function has reset the state but we set it explicitly to hover.
		this.SetMouseState(TEMouse_State.EMouseHover);
		// Unlike enter and leave events, hover events keep the position, taken relative to the
		// component.
		this.SetPosition(new CPoint(i_args.getX(), i_args.getY()));
	}
	
}
