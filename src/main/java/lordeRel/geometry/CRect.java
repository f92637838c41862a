/*
 * Draws, fills, clips and hit-tests an axis-aligned rectangle held in the inherited m_rect. Stroke
 * and Fill each build a float rectangle, turn any negative width or height into a positive extent
 * with a moved origin, and hand it to the graphics object. Stroke starts from the inherited
 * AdjustedRectForSharpDrawing result and Fill from the raw rectangle, while Clip and Contains use
 * m_rect as stored.
 */
package lordeRel.geometry;

import ixleTo.drawing.CBrush;
import ixleTo.drawing.CPen;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CRectangleF;
import ixleTo.drawing.IIGraphics;
import ixleTo.math.CMath;

public class CRect extends CBoundingRectShapeBase
{
    public CRect(int i_x, int i_y, int i_width, int i_height)
    {
        super(i_x, i_y, i_width, i_height);
    }
    
    public CRect(CRectangle i_rect)
    {
        super(i_rect.GetX(), i_rect.GetY(), i_rect.GetWidth(), i_rect.GetHeight());
    }

    @Override
    public void Stroke(CPen i_pen, IIGraphics i_graphics)
    {
        assert (i_pen != null);
        assert (i_graphics != null);

        CRectangleF scaledRect = AdjustedRectForSharpDrawing(i_graphics);
        HandleNegativeWidthAndHeightValues(scaledRect);
        
        i_graphics.DrawRectangleForSvg(i_pen, scaledRect);
    }
    
    @Override
    public void Fill(CBrush i_brush, IIGraphics i_graphics)
    {       
        assert (i_brush != null);
        assert (i_graphics != null);
        
        // A fresh CRectangleF is built here because the normalising step below writes to it, which
        // leaves m_rect itself unchanged.
        CRectangleF scaledRect = new CRectangleF(m_rect.GetX(), m_rect.GetY(), m_rect.GetWidth(), m_rect.GetHeight());
        HandleNegativeWidthAndHeightValues(scaledRect);
        
        i_graphics.FillRectangle(i_brush, scaledRect);
    }
    
    @Override
    public void Clip(IIGraphics i_graphics)
    {
        i_graphics.ClipRectangle(m_rect);
    }

    @Override
    public boolean Contains(CPoint i_pos, CPen i_pen)
    {
        // The pen is not consulted, so stroke width never widens the hit area.
        return m_rect.Contains(i_pos);
    }
    
    @Override
    public CShape Clone()
    {
        return new CRect(GetBounds());
    }
    
    private static void HandleNegativeWidthAndHeightValues(CRectangleF i_scaledRect)
    {
        // Moves the origin for negative extents so width and height become positive.
        if (i_scaledRect.GetHeight() < 0)
        {
            // Example: y 50 with height -20 becomes y 30 with height 20, which covers the same
            // span from 30 to 50.
            i_scaledRect.SetY(i_scaledRect.GetHeight() + i_scaledRect.GetY());
            i_scaledRect.SetHeight(CMath.Abs(i_scaledRect.GetHeight()));
        }
        if (i_scaledRect.GetWidth() < 0)
        {
            i_scaledRect.SetX(i_scaledRect.GetWidth() + i_scaledRect.GetX());
            i_scaledRect.SetWidth(CMath.Abs(i_scaledRect.GetWidth()));
        }
    }
}
