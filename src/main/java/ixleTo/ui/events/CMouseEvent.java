package ixleTo.ui.events;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import ixleTo.drawing.CPoint;

/**
 * Base for all mouse events. Subclass constructors fill position, button, clicks, state and wheel
 * after super returns; until then the defaults below apply.
 */
public abstract class CMouseEvent extends CEvent 
{
	public enum TEMouseButton
    {
        ELeftMouseButton,
        ERightMouseButton,
        EMiddleMouseButton,
        ENone
    }
    
    public enum TEMouse_State
    {
        EMouseDown,
        EMouseUp,
        EMouseEnter,
        EMouseHover,
        ENone
    }    
    
    /**
	 * Constructor.
     * 
     * @param i_sender the Object referencing to the sender.
     * @param i_args the MouseEvent class as argument that provides 
     * position, mouse action etc.
     */
    public CMouseEvent(final Object i_sender, final MouseEvent i_args)
    {   
    	// Stored as given; the modifier getters below dereference it on every call.
    	super(i_sender);
    	m_platformArgs = i_args;    	
    }   

    
    /**
     * Null for enter and leave events.
     */
    public CPoint GetPosition()
    {
        return m_position;
    }
    
    
    public TEMouseButton GetButton()
    {
        return m_button;
    }
    
    
    public int GetNumberOfClicks()
    {
        return m_clicks;
    }

    
    public TEMouse_State GetState()
    {
        return m_state;
    }

    
    public int GetWheelDelta()
    {
        return m_wheelDelta;
    }

	
	/**
	 * True only for exactly two clicks, so a triple click reads false.
	 */
	public boolean IsDoubleClick()
    {  
    	return (GetNumberOfClicks() == 2);		
	}
    
    
    public MouseEvent GetPlatformArguments()
    {
        return m_platformArgs;
    }
    
	    
    /**
     * Reads from the stored platform event on each call, whereas CKeyEvent copies its modifiers at
     * construction.
     */
    public boolean IsShiftDown()
    {
        return m_platformArgs.isShiftDown();
    }
 
 
    public boolean IsControlDown()
    {
        return m_platformArgs.isControlDown();
    }
    

    public boolean IsAltDown()
    {
        return m_platformArgs.isAltDown();
    }
    

    /**
     * Gets the name of the control that produced the mouse event. To be
     * able to get the name we have to cast the sender to a JComponent
     * witch is the base class of all lightweight components, that have
     * a name parameter.
     * 
     * @return the name of the control or null.
     */
    public String GetControlNameOfSender()
    {
        // A sender that is not a JComponent, including null, gives null.
        if (GetSender() instanceof JComponent)
        {
            return ((JComponent)GetSender()).getName();

        }  
        return null;
    }
    
    
    ///////////////  p r o t e c t e d    s e c t i o n  ///////////////
    
    
    protected void SetPosition(final CPoint i_position)
    {
    	m_position = i_position;
    }
    
    
    protected void SetButton(final TEMouseButton i_button)
    {
        m_button = i_button;
    }
    
    
    protected void SetNumberOfClicks(final int i_clicks)
    {
        m_clicks = i_clicks;
    }
    

    protected void SetMouseState(final TEMouse_State i_state)
    {
        m_state = i_state;
    }
    
    
    protected void SetWheelDelta(final int i_wheelDelta)
    {
        m_wheelDelta = i_wheelDelta;
    }
    
    
    
    ///////////////  p r i v a t e     s e c t i o n   ///////////////
    
    private MouseEvent m_platformArgs;
    private CPoint m_position;
    /**
     * Defaults are button and state ENone, zero clicks and wheel delta, and a null position.
     */
    private TEMouseButton m_button = TEMouseButton.ENone;
    private int m_clicks;
    private TEMouse_State m_state = TEMouse_State.ENone;
    private int m_wheelDelta;
}
