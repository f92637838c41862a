package lordeRel.geometry;

import ixleTo.drawing.CBrush;
import ixleTo.drawing.CPen;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.IIGraphics;
import ixleTo.geometry.CHittestingHelper;
import ixleTo.math.CMath;

// A pie - a "slice" in a pie shape.
// It includes both a pie style and arc style.
public class CPie extends CBoundingRectShapeBase {
	// Constructor. Create a pie with given dimensions.
	// rect [in] - the rectangle defining ellipse bounds.
	// start [in] - store the start of pie to render, in degrees (1/360th of circle)
	// sweep [in] - store the sweep of pie to render, in degrees (1/360th of circle)
	// pieType - the type of pie (pie or arc)
	public CPie(CRect rect, double start, double sweep, TEPieClosureType pieType) {
		// The ellipse bounds come from the integer bounds of rect.
		super( rect.GetBounds().GetX(), rect.GetBounds().GetY(), rect.GetBounds().GetWidth(), rect.GetBounds().GetHeight() );
		assert rect != null;
		m_start = start;
		m_sweep = sweep;
		m_closureType = pieType;
	}

	// Draw the contents of the shape, specifying a stroke appearance.
	// pen - [in] the pen for the shape.
	// graphics - the associated graphics object
    @Override
	public void Stroke(CPen pen, IIGraphics graphics) {
		assert pen != null;
		assert graphics != null;

		// Other closure types draw only the arc, without the two radius lines of the pie.
		if( m_closureType == TEPieClosureType.EPie ) {
			graphics.DrawPie( pen, m_rect, m_start, m_sweep );
		}
		else {
			graphics.DrawArc( pen, m_rect, m_start, m_sweep );
		}
	}

	// Draw the contents of the shape, specifying a Fill appearance.
	// brush - [in] The brush to use to fill the shape.
	// graphics - the associated graphics object
	@Override
	public void Fill(CBrush brush, IIGraphics graphics) {
		assert brush != null;
		assert graphics != null;
		// Only the pie type encloses an area, so filling and clipping require it.
		assert m_closureType == TEPieClosureType.EPie;
		
		graphics.FillPie( brush, m_rect, m_start, m_sweep );
	}

	// Return the clipping region.
	// graphics - the associated graphics object
    @Override
	public void Clip(IIGraphics graphics) {
		assert m_closureType == TEPieClosureType.EPie;
		graphics.ClipPie( m_rect, m_start, m_sweep );
	}

    // Store the start angle
    public void SetStartAngle(double a) {
    	m_start = a;
    }

    // Store the sweep angle
    public void SetSweepAngle(double a) {
    	m_sweep = a;
    }

    //   Return true if the point is visually contained within
    //   the pizza shape
    //  p [in] - check to see if the point is contained in the shape
    //  pen [in] - the pen the shape is stroked with
    @Override
	public boolean Contains(CPoint p, CPen pen) {
		return CHittestingHelper.PointInPie( m_rect, m_start, m_sweep, p, pen );
	}

	// Clone a shape. The result is a shape of the same dimensions and style.
    @Override
	public CShape Clone() {
    	// Float bounds are rounded to ints for the new CRect, so fractional values such as x 2.3
    	// become 2 in the clone.
    	CRectangle rect = new CRectangle(
				(int)(m_rect.GetX() + 0.5f),
				(int)(m_rect.GetY() + 0.5f),
				(int)(m_rect.GetWidth() + 0.5f),
				(int)(m_rect.GetHeight() + 0.5f)  );
    	CShape shape = new CPie(new CRect( rect ), m_start, m_sweep, m_closureType );
        return shape;
	}
	
	// Return the center point of an object. If the object is composed of multiple
	// objects, the center point is that of the bounding rectangle.
    @Override
	public CPoint GetCenter() {
		CPoint center = super.GetCenter(); // start at ellipse center
		// Example: start 0 and sweep 90 give a mid angle of 45 degrees, which is pi/4 radians.
		double angle_rad = (m_start + m_sweep / 2.0) / 360.0 * 2.0 * Math.PI;  
		// get offset for "center" of Pie wedge. Multiply by 2PI to convert to radians.
		
		CPoint result = new CPoint(center);
		// The offset is a quarter of the width, even along y. Example: width 100, center (50,50),
		// and mid angle 0 give (75,50).
		double offSetScaleFactor = m_rect.GetWidth()/4.0f;		// Halfway to outer edge
		result.SetX( (int)(CMath.Round(CMath.Cos(angle_rad) * offSetScaleFactor + center.GetX()) ));
		result.SetY( (int)(CMath.Round(CMath.Sin(angle_rad) * offSetScaleFactor + center.GetY()) ));
		return result;
	}

	private TEPieClosureType m_closureType;		// The pie type (arc or pie)
	private double m_start;
	private double m_sweep;
}
