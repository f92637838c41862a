package lordeRel.geometry;

import ixleTo.CNotImplementedException;
import ixleTo.collections.CFixedArray;
import ixleTo.drawing.CBrush;
import ixleTo.drawing.CPen;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.IIGraphics;
import ixleTo.geometry.CHittestingHelper;

// A polygon.
public class CPolygon extends CShape {
	// Constructor. Create a polygon with given number of points.
	// points - the points for the polygon
	public CPolygon(CFixedArray<CPoint> points) {
		assert points != null;
		m_points = points;
	}

	// Draw the contents of the shape, specifying a stroke appearance.
	// pen - [in] the pen for the shape.
	// graphics - the associated graphics object
    @Override
	public void Stroke(CPen pen, IIGraphics graphics) {
		assert pen != null;
		assert graphics != null;

		graphics.DrawPolygon( pen, m_points );
	}

	// Draw the contents of the shape, specifying a Fill appearance.
	// brush - [in] The brush to use to fill the shape.
	// graphics - the associated graphics object
	@Override
	public void Fill(CBrush brush, IIGraphics graphics) {
		assert brush != null;
		assert graphics != null;
		
		graphics.FillPolygon( brush, m_points );
	}

	// Clipping to a polygon is not supported.
    @Override
	public void Clip(IIGraphics graphics) {
		throw new CNotImplementedException( "CPolygon.Clip() not supported" );
	}

    // Set a particular point.
	public void SetPoint(int index, CPoint point) {
		// Only the upper bound is asserted; a negative index goes straight to SetAt.
		assert index < m_points.GetCount();
		m_points.SetAt(point, index);
	}

    //   Return true if the point is visually contained within
    //   the object.
    //  p [in] - check to see if the point is contained in the shape
    //  pen [in] - the pen the shape is stroked with
    @Override
	public boolean Contains(CPoint p, CPen pen) {
		return CHittestingHelper.PointInPolygon( m_points, p, pen );
	}

	// Clone a shape. The result is a shape of the same dimensions and style.
    @Override
	public CShape Clone() {
    	// Deep copy: each point is copied, so the clone and the original share no point objects.
    	int count = m_points.GetCount();
    	CFixedArray<CPoint> newPoints = new CFixedArray<CPoint>(count);
    	for( int i = 0; i < count; i++ ) {
    		newPoints.SetAt( new CPoint( m_points.At(i) ), i );
    	}
    	
    	CPolygon polygon = new CPolygon( newPoints );
		return polygon;
	}
	
	@Override
	public CPoint GetCenter() {
		// Get center of diamond.		
		if( m_points.GetCount() == 5 )
		{
			if( IsDiamond() )
			{
				return new CPoint( m_points.At(0).GetX(), m_points.At(1).GetY() );
			}
			else
			{
				// Otherwise use the midpoint of the first edge.
				return new CPoint( 
						m_points.At(0).GetX() + (m_points.At(1).GetX() - m_points.At(0).GetX()) / 2,
						m_points.At(0).GetY() + (m_points.At(1).GetY() - m_points.At(0).GetY()) / 2 );
			}
		}
		// Get the center of a four-point polygon
		else if( m_points.GetCount() == 4 )
		{
			// The x value is the midpoint of points 2 and 3. The y value is that midpoint plus
			// half the rise from point 0 to point 1. Example: p2 (0,0), p3 (20,0), p0 y 0, and p1
			// y 10 give (10,5).
			int centerX = m_points.At(2).GetX() + (m_points.At(3).GetX() - m_points.At(2).GetX()) / 2;
			int centerY = m_points.At(2).GetY() + (m_points.At(3).GetY() - m_points.At(2).GetY()) / 2
						+ ( m_points.At(1).GetY() - m_points.At(0).GetY() ) / 2;

			return new CPoint( centerX, centerY );
		}
		else
		{
			// Other point counts return a default-constructed CPoint rather than a computed
			// center.
			CPoint ret = new CPoint();
			return ret;
		}
	}
	
	private boolean IsDiamond() {
		if( m_points.GetCount() != 5 ) {
			return false;
		}

		boolean isDiamond = false;
		
		// Differences between x and y coordinates
		// in the diamond side lines
		int dx0 = m_points.At(1).GetX() - m_points.At(0).GetX();
		// The signs are chosen so that each side of the example diamond above yields the same +dx
		// and +dy.
		int dx1 = m_points.At(1).GetX() - m_points.At(2).GetX();
		int dx2 = m_points.At(2).GetX() - m_points.At(3).GetX();
		int dx3 = m_points.At(4).GetX() - m_points.At(3).GetX();
		int dy0 = m_points.At(1).GetY() - m_points.At(0).GetY();
		int dy1 = m_points.At(2).GetY() - m_points.At(1).GetY();
		int dy2 = m_points.At(2).GetY() - m_points.At(3).GetY();
		int dy3 = m_points.At(3).GetY() - m_points.At(4).GetY();

		// All differences are equal. This does not assume anything
		// about the rotation of the diamond.
		if( dx0==dx1 && dx0==dx2 && dx0==dx3 && dy0==dy1 && dy0==dy2 && dy0==dy3 )
			isDiamond = true;

		return isDiamond;
	}
	
	private CFixedArray<CPoint> m_points; // the polygon's points
}
