/*
 * Draws a thin white line on the left and top and a wider shaded band on the right and bottom.
 * Each band is a line followed by three stacked fills, where each later fill paints over part of
 * the one before, so the order of the fills fixes the final look. The insets are 1 on the left and
 * top and 5 on the right and bottom.
 */
package ralrirex.gui;

import ixleTo.drawing.CColor;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CPen;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CSize;
import ixleTo.drawing.CSolidBrush;
import ixleTo.drawing.TEStandardColors;
import ixleTo.ui.CInsets;

public class CBorder3D4Painter extends CBorderStylePainter	{

    public void DrawBorders(CGraphics i_graphics, CSize i_size, CColor i_controlColor, CColor i_backgroundColor) {
        super.DrawBorders(i_graphics, i_size, i_controlColor, i_backgroundColor);

		int width = i_size.GetWidth();
		int height = i_size.GetHeight();

		if(m_left)
		{
				// The white line stops at height-5 so it ends where the bottom band begins.
				i_graphics.DrawLine(new CPen(CColor.GetColor( TEStandardColors.EWhite)), new CPoint(0, 0), new CPoint(0,height-5));
		}
		if(m_top)
		{
				i_graphics.DrawLine(new CPen(CColor.GetColor( TEStandardColors.EWhite)), new CPoint(0, 0), new CPoint(width-5,0));
		}
		if(m_right)
		{
				// For width 100 this line is at x = 95, and the fills that follow cover x = 96 to
				// 99.
				i_graphics.DrawLine(new CPen(i_controlColor.GetLighterColor(0.7f)), new CPoint(width-5, 1), new CPoint(width-5,height));

				/* fill rectangles*/
				i_graphics.FillRectangle( new CSolidBrush(i_backgroundColor) , new CRectangle(width-4, 0,4,height));
				// Painted over the plain background fill, starting five pixels down, so the band's
				// top corner keeps the background color.
				i_graphics.FillRectangle( new CSolidBrush(i_backgroundColor.GetLighterColor(0.7f)) , new CRectangle(width-3, 5,3,height-5));
				// Drawn last and narrower (x = width-4 to width-3, rows 6 to height-3), so it lies
				// on top of both earlier fills.
				i_graphics.FillRectangle( new CSolidBrush(i_backgroundColor.GetLighterColor(0.48999998f)) , new CRectangle(width-4, 6,2,height-8));
		}
		if(m_bottom)
		{
				i_graphics.DrawLine(new CPen(i_controlColor.GetLighterColor(0.7f)), new CPoint(1, height-5), new CPoint(width-5,height-5));

				/* fill rectangles*/
				i_graphics.FillRectangle( new CSolidBrush(i_backgroundColor) , new CRectangle(0, height-4,width-4,4));
				i_graphics.FillRectangle( new CSolidBrush(i_backgroundColor.GetLighterColor(0.7f)) , new CRectangle(6, height-3,width-6,3));
				// Mirrors the right side: it is drawn last and spans x = 7 to width-3 over rows
				// height-4 and height-3.
				i_graphics.FillRectangle( new CSolidBrush(i_backgroundColor.GetLighterColor(0.48999998f)) , new CRectangle(7, height-4,width-9,2));
		}
    }
	
		/**
		 * The right and bottom insets of 5 cover the line plus the four-pixel band; the left and
		 * top insets of 1 cover the white line.
		 */
		public CInsets GetInsets() {
			CInsets insets = new CInsets(0,0);
			
			if(m_left)		insets.SetLeft(1);
			if(m_top)			insets.SetTop(1);
			if(m_right)		insets.SetRight(5);
			if(m_bottom)		insets.SetBottom(5);
			
			return insets;
		}

    }
