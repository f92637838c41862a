package ixleTo.ui;

import ixleTo.drawing.CPoint;

/**
 * Supplies the tooltip text and position for a mouse position.
 */
public interface IITooltipProvider
{
	String GetTooltipText(CPoint i_position);

	/**
	 * Both methods take the same mouse position, so the text and its position match.
	 */
	CPoint GetTooltipPosition(CPoint i_position);
}
