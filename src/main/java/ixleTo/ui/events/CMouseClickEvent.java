package ixleTo.ui.events;

import java.awt.Component;
import java.awt.event.MouseEvent;

import ixleTo.util.CParameterChecker;

/**
 * This class represents a mouse click event.
 * 
 */
public class CMouseClickEvent extends CMouseButtonEvent
{

	/**
	 * Constructor.
	 *
	 * @param i_sender the Object referencing to the sender.
	 * @param i_args the MouseEvent class as argument that provides 
	 * position, mouse action etc.
	 * @throws NullPointerException if i_args is null.
	 */
	public CMouseClickEvent(final Object i_sender, final MouseEvent i_args)
	{
	   // Keeps button, click count and position from the base; only the state is reset.
	   super(i_sender, i_args);	   
	   
	   CParameterChecker.CheckNullParameters("CMouseClickEvent.CMouseClickEvent", 
			   i_args, "i_args");	   
	   
	   // reset the state from base class
	   this.SetMouseState(TEMouse_State.ENone);
	}
	
	
	/**
	 * static factory method for creating a CMouseClickEvent.
	 * 
	 * @param i_sender the referencing of the object that causes the event.
	 * @param i_aX the x position of the click.
	 * @param i_aY the y position of the click.
	 * @return the created MouseClickEvent.
	 */
	public static CMouseClickEvent CreateCMouseClickEvent(final Object i_sender,
		final int i_aX, final int i_aY)
	{
		// The sender must be a non-null Component. This MouseEvent has one click and no button, so
		// GetButton gives ENone.
		MouseEvent wrappedParameters = new MouseEvent((Component)i_sender, MouseEvent.MOUSE_CLICKED, 
				System.currentTimeMillis(), 0, i_aX, i_aY, 1, false);
		return new CMouseClickEvent(i_sender, wrappedParameters);
		
	}
	
}
