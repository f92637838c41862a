package lordeRel.geometry;

import ixleTo.drawing.CBrush;
import ixleTo.drawing.CPen;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.IIGraphics;
import ixleTo.geometry.CHittestingHelper;

// An ellipse.
public class CEllipse extends CShapeWithBounds {

	// Constructor.
	// cx – center x position
	// cy – center y position
	// rx – x radius
	// ry – y radius
	public CEllipse(int cx, int cy, int rx, int ry) {
		m_cx = cx;
		m_cy = cy;
		m_rx = rx;
		m_ry = ry;
	}

	// Draw the contents of the shape, specifying a stroke appearance.
	// pen - [in] the pen for the shape.
	// graphics - the associated graphics object
	@Override
	public void Stroke(CPen pen, IIGraphics graphics) {
		assert pen != null;
		assert graphics != null;

		// The bounding box spans the center plus and minus each radius, with width and height 2*r.
		graphics.DrawEllipse( pen, new CRectangle( m_cx - m_rx, m_cy - m_ry, 2*m_rx, 2*m_ry ) );
	}

	// Draw the contents of the shape, specifying a Fill appearance.
	// brush - [in] The brush to use to fill the shape.
	// graphics - the associated graphics object
	@Override
	public void Fill(CBrush brush, IIGraphics graphics) {
		assert brush != null;
		assert graphics != null;
		
		graphics.FillEllipse( brush, new CRectangle( m_cx - m_rx, m_cy - m_ry, 2*m_rx, 2*m_ry ) );
	}

	// Return the clipping region.
	// graphics - the associated graphics object
	@Override
	public void Clip(IIGraphics graphics) {
		graphics.ClipEllipse( new CRectangle( m_cx - m_rx, m_cy - m_ry, 2*m_rx, 2*m_ry ) );
	}

    // Set the x-coordinate of the center point.
	public void SetCX(float x) {
		// Coordinates are stored as ints, so the fraction is truncated: 10.7 becomes 10.
		m_cx = (int)x;
	}

	// Set the y-coordinate of the center point.
	public void SetCY(float y) {
		m_cy = (int)y;
	}

	// Set the x radius.
	public void SetRX(float r) {
		// Truncation applies here as well, so the stored radius can be smaller than the one
		// passed.
		m_rx = (int)r;
	}

	// Set the y radius.
	public void SetRY(float r) {
		m_ry = (int)r;
	}

    //   Return true if the point is contained within the shape.
    @Override
	public boolean Contains(CPoint p, CPen pen) {
		// Hit testing uses the same int center and radii that drawing does, so what is hit matches
		// what is drawn.
		return CHittestingHelper.PointInEllipse( m_rx, m_ry, m_cx, m_cy, p, pen );
	}

    //  Return the bounds of the shape.
    @Override
	public CRectangle GetBounds() {
		return new CRectangle( m_cx - m_rx, m_cy - m_ry, 2*m_rx, 2*m_ry );
	}

    // Set width dimension.
    // This is the width of the bounding rectangle.
	@Override
	public void SetWidth(float w) {
		// An odd width loses a pixel: width 7 gives rx 3 (3.5 truncated), so GetBounds then
		// reports width 6.
		SetRX(w / 2);
	}

	// Set height dimension.
	// This is the height of the bounding rectangle.
    @Override
	public void SetHeight(float h) {
		SetRY(h / 2);
	}

	// Clone a shape. The result is a shape of the same dimensions and style.
    @Override
	public CShape Clone() {
		return new CEllipse(m_cx, m_cy, m_rx, m_ry );
	}

	// Return the center point of an object. If the object is composed of multiple
	// objects, the center point is that of the bounding rectangle.
    @Override
	public CPoint GetCenter() {
		// This is the exact stored center, not one derived from the bounds, so no rounding happens
		// here.
		return new CPoint(m_cx, m_cy);
	}
	
	private int m_cx; // center x position
    private int m_cy; // center y position
    private int m_rx; // x radius
    private int m_ry; // y radius
}
