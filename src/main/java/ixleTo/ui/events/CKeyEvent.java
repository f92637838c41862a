/*
 * Base class for key press and release events. The protected constructor copies the key code and
 * the Ctrl, Shift and Alt flags out of a KeyEvent once, so later reads don't touch the platform
 * event. Subclasses set m_state afterwards. Listeners can record through SetHandled that they
 * consumed the key.
 */
package ixleTo.ui.events;

import java.awt.event.KeyEvent;

public abstract class CKeyEvent extends CEvent
{
    public enum TEKeysStates
    {
        EKeyDown,
        EKeyUp		
    }

	
	
	public boolean GetHandled()
	{
		return m_handled;
	}

	
	public void SetHandled(boolean i_handled)
	{
		m_handled = i_handled;
	}
	
	
	public int GetKeyValue()
	{
		return m_keyValue;
	}
	    
	    
	public boolean IsKeyDown()
	{
		return m_state == TEKeysStates.EKeyDown;
	}
	
	
	public boolean IsKeyUp()
	{
		return m_state == TEKeysStates.EKeyUp;
	}	
	    
	public boolean IsShiftPressed()
	{
		return m_shiftPressed;
	}
	
	
	public boolean IsControlPressed()
	{
		return m_controlPressed;
	}
	
	
	public boolean IsAltPressed()
	{
		return m_altPressed;
	}
		
	
	public boolean IsAltControlPressed()
	{
		// True only when both Ctrl and Alt were held; Shift plays no part.
		return (m_controlPressed) && (m_altPressed);
	}

	
	///////////////////  p r o t e c t e d    s e c t i o n  /////////////////// 
	
	protected CKeyEvent(Object i_sender, KeyEvent i_args)
	{
		super(i_sender);
		// Stores the virtual key code, not the typed character.
		m_keyValue = i_args.getKeyCode();
		
		if ((i_args.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK) != 0)
			m_controlPressed = true;
		else
			m_controlPressed = false;	
		
		if((i_args.getModifiersEx() & KeyEvent.SHIFT_DOWN_MASK) != 0)
			m_shiftPressed = true;
		else
			m_shiftPressed = false;

		if((i_args.getModifiersEx() & KeyEvent.ALT_DOWN_MASK) != 0)
			m_altPressed = true;
		else
			m_altPressed = false;
	}	
	
	
	/**
	 * Left null by the constructor, so each subclass must assign it; otherwise both IsKeyDown and
	 * IsKeyUp return false.
	 */
	protected TEKeysStates m_state;	    
	
	
	///////////////////  p r i v a t e   s e c t i o n  /////////////////// 
	
	private int m_keyValue;
	private boolean m_controlPressed;
	private boolean m_shiftPressed;
	private boolean m_altPressed;	
	private boolean m_handled = false;

}
