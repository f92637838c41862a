/*
 * A key event that CKeyEvent fills from a KeyEvent, then marks as released.
 */
package ixleTo.ui.events;

import java.awt.event.KeyEvent;

public class CKeyUpEvent extends CKeyEvent
{

	public CKeyUpEvent(Object i_sender, KeyEvent i_args)
	{
		super(i_sender, i_args);			
		m_state = TEKeysStates.EKeyUp;
	}
	
	
}
