/*
 * A border painter is configured through setters for the frame format, the control and background
 * colours, and four side flags. DrawBorder paints with a graphics for a given control, and
 * GetInsets returns a CInsets.
 */
package ixleTo.ui;

import ixleTo.drawing.CColor;
import ixleTo.drawing.CGraphics;

/**
 * Paints the border of a control.
 */
public interface IIBorderPainter
{
	void SetFrameFormat(CFrame i_frame);

	void SetControlColor(CColor i_color);

	void SetBackgroundColor(CColor i_color);

	void DrawBorder(CGraphics i_graph, CControl i_control);

	CInsets GetInsets();

	void SetRight(boolean i_right);

	void SetLeft(boolean i_left);

	void SetTop(boolean i_top);

	void SetBottom(boolean i_bottom);
}
