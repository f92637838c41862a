/*
 * Fills the whole paint rectangle with one solid colour, which is white unless a colour is passed
 * in or set later; the data type and measure index are ignored.
 */
package ralrirex.gui;

import java.awt.Color;

import ixleTo.drawing.CBrush;
import ixleTo.drawing.CColor;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CSolidBrush;
import ixleTo.ui.IIBackgroundPainter;

public class CSimpleBackgroundPainter implements IIBackgroundPainter
{
	CSimpleBackgroundPainter(){
		super();
	}

	public CSimpleBackgroundPainter(CColor backColor){
		super();
		this.m_backColor = backColor;
	}

	@Override
	public void DrawBackground(CGraphics graphics, CRectangle paintRectangle, int dataType, int measureIndex){
		CBrush brush = new CSolidBrush(m_backColor);
		try{
			graphics.FillRectangle(brush, paintRectangle);
		}finally{
			// The brush is disposed even if filling throws, since a new one is made on every call.
			brush.Dispose();
		}
	}

	public void SetBackColor(CColor backColor){
		m_backColor = backColor;
	}

	protected CColor m_backColor = new CColor(Color.white);
}
