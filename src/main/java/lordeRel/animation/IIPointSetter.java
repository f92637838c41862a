package lordeRel.animation;

import ixleTo.drawing.CPoint;

// Interface for setting a point.
public interface IIPointSetter {
	// Set a point
	public void SetPoint(CPoint p);
}
