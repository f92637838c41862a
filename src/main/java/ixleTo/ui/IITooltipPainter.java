/*
 * Shows a tooltip for a Swing component at a given position, passing a configurator along, and
 * hides it per component. The duration is set in seconds.
 */
package ixleTo.ui;

import javax.swing.JComponent;

import ixleTo.drawing.CPoint;

/**
 * Shows and hides tooltips of platform controls.
 */
public interface IITooltipPainter
{
	void ShowTooltip(JComponent i_component, IITooltipConfigurator i_tooltipConfigurator, String i_tooltipText, CPoint i_tooltipPosition);

	void HideTooltip(JComponent i_component);

	void SetTooltipDuration(int i_timeInSeconds);
}
