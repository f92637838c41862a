package ixleTo.ui.events;

import java.awt.Button;
import java.awt.event.MouseEvent;

/**
 * This class represents a mouse down event.
 * 
 */
public class CMouseDownEvent extends CMouseButtonEvent
{

	/**
	 * Constructor.
	 *
	 * @param i_sender the reference to the object that causes the event.
	 * @param i_args the MouseEvent class as argument that provides
	 * position, mouse action etc.
	 * @throws NullPointerException if i_args is null.
	 */
	public CMouseDownEvent(final Object i_sender, final MouseEvent i_args)
	{
		super(i_sender, i_args);	   
	   
		this.SetMouseState(TEMouse_State.EMouseDown);
	}
	
	
	/**
	 * The event has a null sender, button ENone and zero clicks; only the position is meaningful.
	 */
	public static CMouseDownEvent CreateEventWithOnlyXandYInformation(
			final int i_x, final int i_y)
	{
		return new CMouseDownEvent(i_x, i_y);
	}

	
	
	///////////////  p r i v a t e     s e c t i o n   ///////////////
	
	private CMouseDownEvent(final int i_x, final int i_y)
	{
		// A throwaway Button serves as source because MouseEvent rejects a null source.
		super(null, new MouseEvent(new Button(), 0, 0, 0, i_x, i_y, 0, false));		
		this.SetMouseState(TEMouse_State.EMouseDown);			
	}
	
}
