package ixleTo.ui.events;

import java.awt.Container;

import javax.swing.JScrollBar;
import javax.swing.plaf.basic.BasicArrowButton;

import ixleTo.ui.CScrollBar;
import ixleTo.util.CParameterChecker;

public class CScrollingEndedEvent extends CEvent
{

	/**
	 * Constructor.
	 * 
	 * @param i_sender the object sending the event
	 * @throws IllegalArgumentException if i_sender is null
	 */
	public CScrollingEndedEvent(final Object i_sender)
	{
		super(i_sender);
		
		CParameterChecker.CheckNullParameters(
				"CScrollingEndedEvent.CScrollingEndedEvent", i_sender, "i_sender");
		
		// check sender
		JScrollBar jScrollBar;
		// One of the scroll bar's arrow buttons may be the sender; its parent then supplies the
		// orientation.
		if (i_sender instanceof BasicArrowButton)
		{
			Container parent = ((BasicArrowButton)i_sender).getParent();
			// With assertions off, a parent that is not a JScrollBar fails at the cast, and a null
			// parent fails at getOrientation.
			assert (parent instanceof JScrollBar);
			jScrollBar = (JScrollBar)parent;
		}
		else
		{
			assert (i_sender instanceof JScrollBar);
			jScrollBar = (JScrollBar)i_sender;
		}
		
		// get the orientation
		m_orientation = jScrollBar.getOrientation() == JScrollBar.VERTICAL ? 
			CScrollBar.TEScrollbarType.EVertical : CScrollBar.TEScrollbarType.EHorizontal;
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
	
	
	/////////////////  p r i v a t e    s e c t i o n  /////////////////
	
	private CScrollBar.TEScrollbarType m_orientation;
	
}
