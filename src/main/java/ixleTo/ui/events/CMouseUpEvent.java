package ixleTo.ui.events;

import java.awt.Button;
import java.awt.Component;
import java.awt.event.MouseEvent;

import ixleTo.util.CParameterChecker;

/**
 * This class represents a mouse up event
 * 
 */
public class CMouseUpEvent extends CMouseButtonEvent
{

	/**
	 * Constructor.
	 *
	 * @param i_sender the Object referencing to the sender.
	 * @param i_args the MouseEvent class as argument that provides 
	 * position, mouse action etc.
	 * @throws NullPointerException if i_args is null.
	 */
	public CMouseUpEvent(final Object i_sender, final MouseEvent i_args)
   {
      super(i_sender, i_args);	   
	   
	   CParameterChecker.CheckNullParameters("CMouseUpEvent.CMouseUpEvent", 
			   i_args, "i_args");
	   
	   this.SetMouseState(TEMouse_State.EMouseUp);
   }
   
	
   /**
    * Any sender is accepted. Non-Component senders, null included, get a dummy Button as the
    * platform source, while GetSender still returns i_sender.
    */
   public static CMouseUpEvent CreateCMouseUpEvent(final Object i_sender, 
		final int i_aX, final int i_aY)
   {
	   // Use the sender if it is a Component, otherwise a dummy component
	   Component c = i_sender instanceof Component ? (Component)i_sender : new Button();
	   // One click and no button, so GetButton gives ENone.
	   MouseEvent wrappedParameters = new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 
				System.currentTimeMillis(), 0, i_aX, i_aY, 1, false);
		return new CMouseUpEvent(i_sender, wrappedParameters);
   }
   
}
