/*
 * A key event that CKeyEvent fills from a KeyEvent, then marks as pressed.
 */
package ixleTo.ui.events;

import java.awt.event.KeyEvent;

public class CKeyDownEvent extends CKeyEvent
{	
	
	public CKeyDownEvent(Object i_sender, KeyEvent i_args)
	{
		super(i_sender, i_args);		
		m_state = TEKeysStates.EKeyDown;
	}

}
