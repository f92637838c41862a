package ixleTo.ui.events;

/**
 * Callback receiving the orientation of the scrollbar whose scrolling ended.
 */
public interface IIScrollingEndedListener
{

	public void ScrollingEnded(CScrollingEndedEvent i_args);
}
