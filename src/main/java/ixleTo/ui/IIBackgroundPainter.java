package ixleTo.ui;

import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CRectangle;

/**
 * Paints the background of a control.
 */
public interface IIBackgroundPainter
{
	/**
	 * Paints the background into i_graph for the area i_rect.
	 */
	void DrawBackground(CGraphics i_graph, CRectangle i_rect, int i_x, int i_y);
}
