package ixleTo.ui;

import java.awt.Point;

import javax.swing.JToolTip;

/**
 * Receives the position and the control of the tooltip to show.
 */
public interface IITooltipConfigurator
{
	/**
	 * Filled through IITooltipPainter.ShowTooltip with the tip's position and Swing control.
	 */
	void NA_SetTooltipPosition(Point i_tooltipPosition);

	void NA_SetTooltipControl(JToolTip i_tooltipControl);
}
