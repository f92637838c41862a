package ixleTo.ui.events;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public class CMenuActionEvent 
{
    public CMenuActionEvent(ActionEvent i_actionEvent) 
	{
		m_actionEvent = i_actionEvent;
		// The source must be a JMenuItem, otherwise the cast throws ClassCastException.
		m_sender = (JMenuItem) i_actionEvent.getSource();
    }
  
  
    public TEContextMenuCommand GetCommand()
    {
       // The action command must equal a constant name such as "EBold", otherwise valueOf throws
       // IllegalArgumentException.
       return TEContextMenuCommand.valueOf(m_actionEvent.getActionCommand());
    }
    
	
    public JMenuItem GetSender()
    {
	return m_sender;
    }
    
    
    ///////////////////  p r i v a t e     s e c t i o n   ///////////////////
    
    private ActionEvent m_actionEvent;
	private JMenuItem m_sender;
}
