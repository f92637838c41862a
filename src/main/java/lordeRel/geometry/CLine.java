package lordeRel.geometry;

import ixleTo.CNotImplementedException;
import ixleTo.drawing.CBrush;
import ixleTo.drawing.CPen;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.IIGraphics;
import ixleTo.geometry.CHittestingHelper;

// A line.
public class CLine extends CShape {
	// Constructor. Create a line with given dimensions.
	// x1, y1 - [in] first point of line
	// x2, y2 - [in] second point of line
	public CLine(int x1, int y1, int x2, int y2) {
		// Each line creates its own points, and the setters change them in place.
		m_start = new CPoint(x1, y1);
		m_end = new CPoint(x2, y2);
	}

	// Draw the contents of the shape, specifying a stroke appearance.
	// pen - [in] the pen for the shape.
	// graphics - the associated graphics object
    @Override
	public void Stroke(CPen pen, IIGraphics graphics) {
		assert pen != null;
		assert graphics != null;
		
		graphics.DrawLine( pen, m_start, m_end );
	}

	// Filling a line is not supported.
	@Override
	public void Fill(CBrush brush, IIGraphics graphics) {
		throw new CNotImplementedException( "CLine.Fill() not supported" );		
	}

	// Clipping to a line is not supported.
    @Override
	public void Clip(IIGraphics graphics) {
		throw new CNotImplementedException( "CLine.Clip() not supported" );
	}

    // Set the X position of the first point.
	public void SetX1(int x1) {
		// Changes m_start in place, so the line owns its point objects and shares them with no
		// one.
		m_start.SetX(x1);
	}

	// Set the Y position of the first point.
	public void SetY1(int y1) {
		m_start.SetY(y1);
	}

	// Set the X position of the second point.
	public void SetX2(int x2) {
		m_end.SetX(x2);
	}

	// Set the Y position of the second point.
	public void SetY2(int y2) {
		m_end.SetY(y2);
	}

    //   Return true if the point is visually contained within
    //   the object.
    //  p [in] - check to see if the point is contained in the shape
    //  pen [in] - the pen the shape is stroked with
    @Override
	public boolean Contains(CPoint p, CPen pen) {
		// The pen is passed in so its width widens the hit area around the segment.
		return CHittestingHelper.PointOnLineSegment( m_start, m_end, p, pen );
	}

	public int GetX2() {
		return m_end.GetX();
	}

	public int GetY1() {
		return m_start.GetY();
	}

	public int GetY2() {
		return m_end.GetY();
	}

    public int GetX1() {
        return m_start.GetX();
    }

    // Clone a shape. The result is a shape of the same dimensions and style.
    @Override
    public CShape Clone() {
		// Built from coordinates, so the clone gets new points and shares no mutable point with
		// this line.
		CLine line = new CLine(m_start.GetX(), m_start.GetY(), m_end.GetX(), m_end.GetY() );
		return line;
	}
	
	// Return the center point of an object. If the object is composed of multiple
	// objects, the center point is that of the bounding rectangle.
    @Override
	public CPoint GetCenter() {
		// Integer division truncates toward zero: x from 0 to 5 gives 2, and from 0 to -5 gives
		// -2.
		return new CPoint( 
				m_start.GetX() + (m_end.GetX() - m_start.GetX()) / 2, 
				m_start.GetY() + (m_end.GetY() - m_start.GetY()) / 2);
	}
	
	private CPoint m_start;
	private CPoint m_end;
}
