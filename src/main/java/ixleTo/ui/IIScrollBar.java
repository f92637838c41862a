/*
 * Scrollbar contract over an int value and maximum, with small and large increments and a listener
 * for the end of scrolling; of the increments, only the large one can be read back.
 */
package ixleTo.ui;

import ixleTo.ui.events.IIScrollingEndedListener;

/**
 * A scrollbar control.
 */
public interface IIScrollBar extends IIControl
{
	void SetSmallIncrement(int i_smallIncr);

	void SetLargeIncrement(int i_largeIncr);

	int GetLargeIncrement();

	void SetValue(int i_value);

	int GetValue();

	int GetMaximum();

	void SetMaximum(int i_maximum);

	void AddScrollingEndedListener(IIScrollingEndedListener i_listener);
}
