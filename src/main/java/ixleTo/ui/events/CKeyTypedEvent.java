package ixleTo.ui.events;

import java.awt.event.KeyEvent;

/**
 * Has no sender and reads the character from the stored KeyEvent on each call.
 */
public class CKeyTypedEvent
{
	public CKeyTypedEvent(KeyEvent i_args)
	{
		m_platformArgs = i_args;
	}
	
	
	public char GetKeyChar()
	{
		return m_platformArgs.getKeyChar();
	}
	
	
	//////////////////  p r i v a t e    s e c t i o n  ///////////////////	

	private KeyEvent m_platformArgs; 
}
