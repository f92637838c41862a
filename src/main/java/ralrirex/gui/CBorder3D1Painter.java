/*
 * Draws a two-line raised edge on each enabled side: the left and top sides get a lightened
 * control color outside and black inside, and the right and bottom sides get white outside and the
 * plain control color inside. Each enabled side reports an inset of 2.
 */
package ralrirex.gui;

import ixleTo.drawing.CColor;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CPen;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CSize;
import ixleTo.drawing.TEStandardColors;
import ixleTo.ui.CInsets;

public class CBorder3D1Painter extends CBorderStylePainter	{

	public void DrawBorders(CGraphics i_graphics, CSize i_size, CColor i_controlColor, CColor i_backgroundColor) {
		super.DrawBorders(i_graphics, i_size, i_controlColor, i_backgroundColor);

		int width = i_size.GetWidth();
		int height = i_size.GetHeight();

		if(m_left)
		{
				// left
				i_graphics.DrawLine(new CPen(i_controlColor.GetLighterColor(0.48999998f)), new CPoint(0, 0), new CPoint(0,height));
				// The inner black line is shifted one pixel in and stops at height-2, so it stays
				// inside the outer line and the bottom edge.
				i_graphics.DrawLine(new CPen( CColor.GetColor( TEStandardColors.EBlack)), new CPoint(1, 1), new CPoint(1,height-2));
		}
		if(m_top)
		{
				// upper
				i_graphics.DrawLine(new CPen(i_controlColor.GetLighterColor(0.48999998f)), new CPoint(0, 0), new CPoint(width,0));
				i_graphics.DrawLine(new CPen( CColor.GetColor( TEStandardColors.EBlack)), new CPoint(1, 1), new CPoint(width-2,1));
				
		}
		if(m_right)
		{
				// right
				i_graphics.DrawLine(new CPen( CColor.GetColor( TEStandardColors.EWhite)), new CPoint(width-1,0),new CPoint(width-1,height-1));
				// The inner line sits one column left of the outer one, at x = width-2, so for
				// width 100 the lines are at x = 99 and x = 98.
				i_graphics.DrawLine(new CPen( i_controlColor), new CPoint(width-2, 1), new CPoint(width-2,height-2));
		}
		if(m_bottom)
		{	
				// unten
				i_graphics.DrawLine(new CPen( CColor.GetColor( TEStandardColors.EWhite)), new CPoint(0,height-1),new CPoint(width-1,height-1 ));
				i_graphics.DrawLine(new CPen(i_controlColor), new CPoint(1, height-2), new CPoint(width-2,height-2));
		}
	}

	/**
	 * Two lines per side give an inset of 2.
	 */
	public CInsets GetInsets() {
		CInsets insets = new CInsets(0,0);
		
		if(m_left)		insets.SetLeft(2);
		if(m_top)			insets.SetTop(2);
		if(m_right)		insets.SetRight(2);
		if(m_bottom)		insets.SetBottom(2);
		
		return insets;
	}

}
