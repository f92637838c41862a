package lordeRel.geometry;

import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CRectangleF;
import ixleTo.drawing.IIGraphics;

// The base class for a shape that has a rectangular bounding rectangle, like a line, rectangle,
// rounded rectangle, ellipse.
public abstract class CBoundingRectShapeBase extends CShapeWithBounds {
	// Return the clipping region.
	// graphics - the associated graphics object
    @Override
	public void Clip(IIGraphics graphics) {
		graphics.ClipRectangle(m_rect);
	}

    //  Return the bounds of the shape.
    @Override
	public CRectangle GetBounds() {
		// Let's be a little better accuracy and use rounding (adding 0.5 instead of 0)
		return new CRectangle( (int)(m_rect.GetX() + 0.5), (int)(m_rect.GetY() + 0.5), 
				(int)(m_rect.GetWidth() + 0.5), (int)(m_rect.GetHeight() + 0.5));
	}

	// Set the x dimension of the object.
	public void SetX(float x) {
		m_rect.SetX(x);
	}
	
	// Set the y dimension of the object.
	public void SetY(float y) {
		m_rect.SetY(y);
	}	

	// Set the width dimension of the object.
    @Override
	public void SetWidth(float width) {
		m_rect.SetWidth(width);
	}

	// Set the height dimension of the object.
    @Override
	public void SetHeight(float height) {
		m_rect.SetHeight(height);
	}

	// Return the center point of an object. If the object is composed of multiple
	// objects, the center point is that of the bounding rectangle.
    @Override
	public CPoint GetCenter() {
		// The int cast truncates: x 0 and width 5 give center x 2.
		return new CPoint((int)(m_rect.GetX() + m_rect.GetWidth() / 2), 
				(int)(m_rect.GetY() + m_rect.GetHeight() / 2));
	}

	/**
	 * When the graphics offsets pixels by half a pixel, the rectangle is shifted by 0.5 so edges
	 * land on whole pixels. Otherwise m_rect itself is returned, not a copy, so callers must not
	 * change it.
	 */
	protected CRectangleF AdjustedRectForSharpDrawing( IIGraphics graphics )
	{		
		if( graphics.PixelsOffsetByHalfPixel() ){
			return new CRectangleF( m_rect.GetX() + 0.5f,
               		m_rect.GetY() + 0.5f, m_rect.GetWidth(), m_rect.GetHeight() );
		}
		else {
			return m_rect;
		}
	}
	
	// Constructor.
	public CBoundingRectShapeBase(int x, int y, int width, int height) {
		m_rect = new CRectangleF(x, y, width, height);
	}
	
	protected CRectangleF m_rect; // the shape's bounds
}
