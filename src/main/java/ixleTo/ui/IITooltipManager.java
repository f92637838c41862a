package ixleTo.ui;

import javax.swing.JComponent;

/**
 * Sets the tooltip text of controls.
 */
public interface IITooltipManager
{
	/**
	 * Two overloads: one for wrapped controls, one for plain Swing components.
	 */
	void SetTooltip(CControl i_control, String i_text);

	void SetTooltip(JComponent i_platformControl, String i_text);
}
