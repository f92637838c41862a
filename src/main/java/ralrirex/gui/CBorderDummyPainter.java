/*
 * Draws nothing beyond what the base painter draws and always reports zero insets; it serves as
 * the painter for frames with no sides.
 */
package ralrirex.gui;

import ixleTo.drawing.CColor;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CSize;
import ixleTo.ui.CInsets;

public class CBorderDummyPainter extends CBorderStylePainter	{

		
	public void DrawBorders(CGraphics i_graphics, CSize i_size, CColor i_controlColor, CColor i_backgroundColor) {
        super.DrawBorders(i_graphics, i_size, i_controlColor, i_backgroundColor);
	}
		
	public CInsets GetInsets() {
		  return new CInsets(0,0);
		}

}
