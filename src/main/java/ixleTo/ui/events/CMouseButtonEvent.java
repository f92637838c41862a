package ixleTo.ui.events;

import java.awt.event.MouseEvent;

import ixleTo.drawing.CPoint;

/**
 * This class represents mouse button event
 * 
 */
public abstract class CMouseButtonEvent extends CMouseEvent 
{
    
    /**
	 * Constructor.
     * 
     * @param i_sender the Object referencing to the sender.
     * @param i_args the MouseEvent class as argument that provides 
     * position, mouse action etc.
     * @throws NullPointerException if i_args is null.
     */
    protected CMouseButtonEvent(final Object i_sender, final MouseEvent i_args)
    {
        // A null i_args fails at getButton with NullPointerException, after the base has stored
        // it.
        super(i_sender, i_args);
       		
        TEMouseButton buttonState = TEMouseButton.ENone;
        
        // BUTTON3 is right and BUTTON2 middle; NOBUTTON and extra buttons stay ENone.
        switch(i_args.getButton())
        {
            case MouseEvent.BUTTON1:
                buttonState = TEMouseButton.ELeftMouseButton;
                break;
                
            case MouseEvent.BUTTON3:
                buttonState = TEMouseButton.ERightMouseButton;
                break;
                
            case MouseEvent.BUTTON2:
                buttonState = TEMouseButton.EMiddleMouseButton;
                break;
            
            default:
                break;
        }
        
        SetButton(buttonState);        
        SetNumberOfClicks(i_args.getClickCount());
        // getX and getY are relative to the source component, not the screen.
        SetPosition(new CPoint(i_args.getX(), i_args.getY()));
    }
    
}
