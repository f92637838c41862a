package ixleTo.ui.events;

/**
 * Base for events that carry a sender, which is stored as given and may be null.
 */
public class CEvent
{
	public CEvent(Object i_sender)
	{
		m_sender = i_sender;	
	}
	
	
	public Object GetSender()
	{
		return m_sender;
	}
	
	
	///////////////////  p r i v a t e    s e c t i o n  /////////////////// 

	private Object m_sender;
	
}
