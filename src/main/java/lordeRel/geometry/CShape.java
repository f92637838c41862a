/*
 * Defines the drawing contract shared by shapes: stroke, fill, clip, hit-test, centre and clone
 * are left to subclasses, while PaintSelection builds on GetCenter to draw a selection marker.
 */
package lordeRel.geometry;

import ixleTo.drawing.CBrush;
import ixleTo.drawing.CColor;
import ixleTo.drawing.CPen;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CSolidBrush;
import ixleTo.drawing.IIGraphics;
import ixleTo.drawing.TEStandardColors;

public abstract class CShape
{
    public abstract void Stroke(CPen i_pen, IIGraphics i_graphics);
    public abstract void Fill(CBrush i_brush, IIGraphics i_graphics);
    public abstract void Clip(IIGraphics i_graphics);
    public abstract boolean Contains(CPoint i_pos, CPen i_pen);
    
    /**
     * These default to no-ops; subclasses such as CText override them to hold text and a thumbnail
     * flag.
     */
    public void SetText(String i_text) {}
    public void SetThumbnailPaint(boolean i_isThumbnailPaint) {}
    
    public void PaintSelection(IIGraphics i_gfx)
    {        
        CPoint center = GetCenter();
        // Example: a centre of (100, 40) fills a red square from (95, 35) with size 10. The same
        // object is then shrunk to (97, 37) with size 6 and outlined in white inside the red
        // square.
        CRect crossPointRect = new CRect(center.GetX() - 5, center.GetY() - 5, 10, 10);
        CBrush worldPointBrush = new CSolidBrush(CColor.GetColor(TEStandardColors.ERed));
        crossPointRect.Fill(worldPointBrush, i_gfx);
        crossPointRect.SetX(center.GetX() - 3);
        crossPointRect.SetY(center.GetY() - 3);
        crossPointRect.SetWidth(6);
        crossPointRect.SetHeight(6);
        crossPointRect.Stroke(new CPen(CColor.GetColor(TEStandardColors.EWhite)), i_gfx);
    }
    public abstract CPoint GetCenter();
    
    public abstract CShape Clone();
}
