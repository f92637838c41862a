package ixleTo.ui;

/**
 * Scrollbars shown by a control.
 */
public enum TEScrollBarType
{
	ENone,
	EVertical,
	EHorizontal,
	/**
	 * EBoth shows the vertical and the horizontal scrollbar together.
	 */
	EBoth
}
