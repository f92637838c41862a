package lordeRel.animation;

import ixleTo.collections.CFixedArray;
import ixleTo.drawing.CPoint;
import ixleTo.math.CMath;

// This class is similar to CDoubleValueFromToAnimation. But in difference
// to that animation it animates on an array of points instead of single value (like position x).
// It moves animation on an Array of different values as fluid as possible depending on the
// time function (fluid transition between succeeding points).
// In the animation process the Set method gets constantly called with values on the
// line between succeeding values in the array.

public class CPointValuesAnimation extends CBaseAnimation
{
	// Methods
	// Public Methods

	public CPointValuesAnimation( CFixedArray<CPoint> inValues, IITimeFunction inTimeFunction, IIPointSetter inPointSetter )
	{
		super ( inTimeFunction );
		assert inValues != null;
		assert inPointSetter != null;

		m_values = inValues;
		m_setter = inPointSetter;
	}

	@Override
	protected boolean SetAnimationTimeImpl(long inCurrentTimeInMS) 
	{
		if(m_timeFunction.IsFinished(ElapsedTimeSinceAnimationStarted( inCurrentTimeInMS )))
		{
			m_isRunning = false;
			// At the end the last point is set exactly, whatever the time function returns.
			m_setter.SetPoint(GetNewPointFromValueListByPercentage(1.0)); // Set to last point in array
		}
		else
		{
			double percentage = m_timeFunction.GetAnimationFraction(ElapsedTimeSinceAnimationStarted(inCurrentTimeInMS)); // percentage between 0.0 and 1.0
			CPoint newPoint = GetNewPointFromValueListByPercentage(percentage);
			m_setter.SetPoint(newPoint);
		}
		return !m_isRunning;
	}

	// Private Methods

	private CPoint GetNewPointFromValueListByPercentage(double inPercentage)
	{
		// A fraction above 1.0 would pick c1 past the end of the array.
		assert inPercentage <= 1.0; // percentage shouldnt be greater than 1.0
		// Picks the segment: with 5 points and 0.6, c1 = (int)(4 * 0.6) = 2 and c2 = 3.
		int c1 = (int) ((m_values.GetCount() -1 ) * (inPercentage)); // == c1 -> c2 
		int c2 = CMath.Min(m_values.GetCount() -1 , c1+1); // c2 - next point after from point

		// if there is no next point (we reached the end of the array) return the last point 
		if( c2 == c1 ) 
		{
			// At 1.0, or with a single point, c1 is the last index and no interpolation is needed.
			return m_values.At(c1); // return the last point
		}
		else
		{
			// find percentage between points
			double percentage = ((double)c1)/(m_values.GetCount()-1);
			double nextPercentage = ((double)c2)/(m_values.GetCount()-1);
			// Rescales to the segment: point 2 sits at 0.5 and point 3 at 0.75, so 0.6 becomes
			// (0.6 - 0.5) / 0.25 = 0.4.
			double newPercentage = (inPercentage - percentage) / (nextPercentage - percentage); 
			int xDiff = m_values.At(c2).GetX() - m_values.At(c1).GetX();
			int x = (int) CMath.Round(xDiff * newPercentage + m_values.At(c1).GetX());
			
			int yDiff = m_values.At(c2).GetY() - m_values.At(c1).GetY();
			int y = (int) CMath.Round(yDiff * newPercentage + m_values.At(c1).GetY());
			
			return new CPoint(x, y);
		}
	}

	// Attributes
	private IIPointSetter m_setter;
	private CFixedArray<CPoint> m_values;
}
