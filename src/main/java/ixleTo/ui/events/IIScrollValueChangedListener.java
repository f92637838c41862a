package ixleTo.ui.events;

/**
 * Callback receiving a scrollbar's orientation and its value at event creation.
 */
public interface IIScrollValueChangedListener
{
	public void ScrollValueChanged(CScrollValueChangedEvent i_args);
}
