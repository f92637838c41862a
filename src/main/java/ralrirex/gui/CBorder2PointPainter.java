/*
 * Paints a solid two-pixel band along each enabled side, after the base painter has drawn, and
 * reports an inset of 2 for each of those sides.
 */
package ralrirex.gui;

import ixleTo.drawing.CColor;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CSize;
import ixleTo.drawing.CSolidBrush;
import ixleTo.drawing.TEStandardColors;
import ixleTo.ui.CInsets;

public class CBorder2PointPainter extends CBorderStylePainter	{

    public void DrawBorders(CGraphics i_graphics, CSize i_size, CColor i_controlColor, CColor i_backgroundColor) {
        super.DrawBorders(i_graphics, i_size, i_controlColor, i_backgroundColor);

		int width = i_size.GetWidth();
		int height = i_size.GetHeight();

		CSolidBrush borderBrush;
		
        // Without a border color set, black is used.
        if(m_borderColor==null)
            borderBrush = new CSolidBrush(CColor.GetColor( TEStandardColors.EBlack));
        else
			borderBrush = new CSolidBrush(m_borderColor);

        if(m_left)
			// left
			i_graphics.FillRectangle(borderBrush , new CRectangle(0, 0, 2, height) );
		
	    if(m_top)
			// upper
			i_graphics.FillRectangle(borderBrush , new CRectangle( 0,0,width,2));
			
        // The band starts two pixels before the edge, so for width 100 it covers x = 98 and x =
        // 99.
        if(m_right)
			// right
			i_graphics.FillRectangle(borderBrush , new CRectangle( width-2,0,2,height ));

        if(m_bottom)	
			// unten
			i_graphics.FillRectangle(borderBrush , new CRectangle(0, height-2,width,2 ));
        }

		/**
		 * Insets of 2 match the two-pixel bands, so content placed inside them is not covered.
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
