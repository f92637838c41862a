/*
 * Showing takes the control, a point, the text, a font and a size mode with one size number;
 * hiding needs only the control.
 */
package ixleTo.ui;

import ixleTo.drawing.CFont;
import ixleTo.drawing.CPoint;

/**
 * Shows and hides datatips of controls.
 */
public interface IIDatatipPainter
{
	void ShowDatatip(CControl i_control, CPoint i_point, String i_text, TEDatatipSizeMode i_mode, int i_sizeSpecifier, CFont i_font);

	void HideDatatip(CControl i_control);
}
