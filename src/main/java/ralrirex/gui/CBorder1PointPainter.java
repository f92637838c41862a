/*
 * Draws a one-pixel border line on each side the inherited side flags enable, after the base
 * painter has drawn, and reports a matching one-pixel inset for each of those sides.
 */
package ralrirex.gui;

import ixleTo.drawing.CColor;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CPen;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CSize;
import ixleTo.drawing.TEStandardColors;
import ixleTo.ui.CInsets;

public class CBorder1PointPainter extends CBorderStylePainter	{

	public void DrawBorders(CGraphics i_graphics, CSize i_size, CColor i_controlColor, CColor i_backgroundColor) {
        super.DrawBorders(i_graphics, i_size, i_controlColor, i_backgroundColor);

        int width = i_size.GetWidth();
        int height = i_size.GetHeight();
        CPen borderPen;
        
        // Without a border color set, black is used.
        if(m_borderColor==null)
            borderPen = new CPen(CColor.GetColor( TEStandardColors.EBlack));
        else
        	borderPen = new CPen( m_borderColor);
        
        if(m_left)
        		// left
        		i_graphics.DrawLine(borderPen, new CPoint(0, 0), new CPoint(0,height));
        
        if(m_top)
        		// upper
        		i_graphics.DrawLine(borderPen, new CPoint(0, 0), new CPoint(width,0));
        		
        // The right and bottom lines sit on the last column and row inside the size, so for width
        // 100 the right line is at x = 99, not at x = 100.
        if(m_right)
        		// rechts
        		i_graphics.DrawLine(borderPen, new CPoint(width-1,0),new CPoint(width-1,height-1 ));

        if(m_bottom)	
        		// unten
        		i_graphics.DrawLine(borderPen, new CPoint(0,height-1),new CPoint(width-1,height-1 ));
        }
	
	/**
	 * Each enabled side adds 1 to its inset, matching the one-pixel lines drawn above; disabled
	 * sides stay 0.
	 */
	public CInsets GetInsets() {
		CInsets insets = new CInsets(0,0);
		
		if(m_left)		insets.SetLeft(1);
		if(m_top)			insets.SetTop(1);
		if(m_right)		insets.SetRight(1);
		if(m_bottom)		insets.SetBottom(1);
		
		return insets;
	}

}
