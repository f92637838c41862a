package ixleTo.ui;

import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CRectangle;

 /*
 * This class builds CDummyBackgroundPainter, which paints nothing
 */

public class CDummyBackgroundPainter implements IIBackgroundPainter
{
    /**
     * Paints nothing; CPanel uses this as its default background painter.
     */
    @Override
    public void DrawBackground(CGraphics graph, CRectangle rect, int i_x, int i_y) 
    {    
    }
}
