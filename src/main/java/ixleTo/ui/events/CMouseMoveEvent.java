package ixleTo.ui.events;

import java.awt.Button;
import java.awt.event.MouseEvent;

import ixleTo.util.CParameterChecker;

/**
 * This is a wrapper class for mouse move.<br>
 * 
 */
public class CMouseMoveEvent extends CMouseButtonEvent
{
	
	/**
	 * Constructor.
	 * 
	 * @param i_sender This pointer of the caller
	 * @param i_args platform arguments the event delivers
	 */
   public CMouseMoveEvent(final Object i_sender, final MouseEvent i_args)
   {   
	   // Goes through the button base, so button, click count and position come from i_args.
	   super(i_sender, i_args);	   
	   
	   CParameterChecker.CheckNullParameters("CMouseMoveEvent.CMouseMoveEvent", 
			   i_args, "i_args");	   
	   
	   // reset the state from base class
	   this.SetMouseState(TEMouse_State.ENone);
   }
   
   
   /**
    * The event has a null sender, button ENone and zero clicks, because the platform event has no
    * button and a click count of 0.
    */
   public static CMouseMoveEvent CreateEventWithOnlyXandYInformation(
		   final int i_x, final int i_y)
   {
	   return new CMouseMoveEvent(i_x, i_y);
   }

   
   
   ///////////////  p r i v a t e     s e c t i o n   ///////////////
   
   private CMouseMoveEvent(final int i_x, final int i_y)
   {
	   // A throwaway Button supplies the non-null source MouseEvent requires.
	   super(null, new MouseEvent(new Button(), 0, 0, 0, i_x, i_y, 0, false));   
	   // reset the state from base class
	   this.SetMouseState(TEMouse_State.ENone);
   }
        
}
