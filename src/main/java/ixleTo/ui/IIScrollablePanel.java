/*
 * Panel that exposes its vertical and horizontal scrollbars as IIScrollBar objects. Callers can
 * set and read the vertical bar's width, the horizontal bar's height and whether each bar is
 * enabled.
 */
package ixleTo.ui;

/**
 * A panel with a vertical and a horizontal scrollbar.
 */
public interface IIScrollablePanel extends IIPanel
{
	IIScrollBar GetVScrollBar();

	IIScrollBar GetHScrollBar();

	void SetVerticalScrollBarWidth(int i_newWidth);

	int GetVerticalScrollBarWidth();

	void SetHorizontalScrollBarHeight(int i_newHeight);

	int GetHorizontalScrollBarHeight();

	void SetVerticalScrollBarEnabled(boolean i_enable);

	boolean IsVerticalScrollBarEnabled();

	void SetHorizontalScrollBarEnabled(boolean i_enable);

	boolean IsHorizontalScrollBarEnabled();
}
