package ixleTo.ui.events;

import javax.swing.JScrollBar;

import ixleTo.ui.CScrollBar;
import ixleTo.util.CParameterChecker;

/**
 * Takes the scroll bar's orientation and value once, at construction.
 */
public class CScrollValueChangedEvent extends CEvent
{

	/**
	 * Constructor.
	 * 
	 * @param i_sender the object sending the event
	 * @throws IllegalArgumentException if i_sender is null
	 */
	public CScrollValueChangedEvent(final Object i_sender)
	{
		super(i_sender);
		
		CParameterChecker.CheckNullParameters("CScrollValueChangedEvent.CScrollValueChangedEvent", 
			i_sender, "i_sender");
		
		// Assertions only run with -ea; without them a sender that is not a JScrollBar fails at
		// the cast with ClassCastException.
		assert (i_sender instanceof JScrollBar);
		
		// Any orientation other than VERTICAL is treated as horizontal.
		JScrollBar sb = (JScrollBar)i_sender;
		
		// get the orientation
		m_orientation = sb.getOrientation() == JScrollBar.VERTICAL ? 
			CScrollBar.TEScrollbarType.EVertical : CScrollBar.TEScrollbarType.EHorizontal;
		
		// get the current value of the scrollbar
		m_value = sb.getValue();
	}
	

	/**
	 * Gets the scrollbar orientation
	 * 
	 * @return the orientation
	 */
	public CScrollBar.TEScrollbarType GetOrientation()
	{
		return m_orientation;
	}
	
	
	/**
	 * Gets the current slider value
	 * 
	 * @return the slider value
	 */
	public int GetValue()
	{
		return m_value;
	}
	
	
	/////////////////  p r i v a t e    s e c t i o n  /////////////////
	
	private CScrollBar.TEScrollbarType m_orientation;
	private int m_value;
	
}
