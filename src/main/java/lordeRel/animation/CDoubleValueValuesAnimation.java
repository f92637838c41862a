package lordeRel.animation;

import ixleTo.collections.CFixedArray;
import ixleTo.math.CMath;
import ixleTo.util.CStringTools;

/**
 * Animation with multiple values.
 * 
 * Allows to set a property value using a list of values. During the animation these values are iterated over
 * and the timefunction is used to calculate the correct value for a specified time (as percentage of the object's total lifetime on the canvas).
 * 
 *
 * @note This class is platform independent.
 *
 */
public class CDoubleValueValuesAnimation extends CBaseAnimation
{
	/**
	 * Constructor.
	 * 
     * @param values The values to animate the property.
     * @param timeFunction The time function.
     * @param setter Sets the value to be animated.
     */
	public CDoubleValueValuesAnimation(String values, IITimeFunction timeFunction, IIDoubleSetter setter)
	{
		super(timeFunction);

		// The values are parsed once here; every tick reads the parsed list.
		m_values = GetDoubleValuesFromString(values);
		m_setter = setter;
	}
	
	/** 
	 * {@inheritDoc} 
	 * 
	 */
	protected boolean SetAnimationTimeImpl(long currentTimeInMS)
	{
		if (m_timeFunction.IsFinished(ElapsedTimeSinceAnimationStarted(currentTimeInMS)))
		{
			m_isRunning = false;
			// A percentage of 1.0 selects the last value in the list.
			m_setter.SetValue(GetNewValueFromValueListByPercentage(1.0));
		}
		else
		{
			double newValue = GetNewValueFromValueListByPercentage(m_timeFunction.GetAnimationFraction(ElapsedTimeSinceAnimationStarted(currentTimeInMS)));
			m_setter.SetValue(newValue);
		}
		
		return !m_isRunning;
	}
	
	/**
	 * Converts the given input string to a list of double values.
	 *
	 * @param valuesString The string containing values separated by semikolon.
	 *
	 * @retval A list of values as double.
	 */
	private CFixedArray<Double> GetDoubleValuesFromString(String valuesString)
	{
		CFixedArray<String> list = CStringTools.SplitString(valuesString, new char[] {';'});
		assert(list.GetCount() > 0);

		CFixedArray<Double> returnList = new CFixedArray<Double>(list.GetCount());
		int pos = 0;

		for (String curString : list)
		{
			// Entries keep the order of the string.
			returnList.SetAt(CStringTools.DoubleFromString(curString), pos++);
		}

		return returnList;
	}
	
	/**
	 * Calculates the value of the list for the given percentage.
	 * For lists with a small amount of entries the values which result from the according timefunction at a give point in time must be estimated.
	 *
	 * @param percentage The percentage in the time function for the requested value.
	 *
	 * @retval The value based on the according timefunction for the given point of time.
	 */
	private double GetNewValueFromValueListByPercentage(double percentage)
	{
		// Only the upper bound is checked.
		assert(percentage <= 1.0);

		// With 5 values and percentage 0.6, left is (int)(4 * 0.6) = 2 and right is 3. The left
		// and right percentages are 0.5 and 0.75, so the fraction is 0.4 and the result is v2 +
		// (v3 - v2) * 0.4.
		int leftIndex = (int)((m_values.GetCount() - 1) * percentage);
		int rightIndex = CMath.Min(m_values.GetCount() - 1, leftIndex + 1);

		// The indices are equal only at the last entry, for example at percentage 1.0 or with a
		// single value.
		if (rightIndex != leftIndex)
		{
			// as the number of value entries in the list may be quite small, normal animation with double precision isn't possible.
			// thus we estimate the values between these entries

			// determine percentage at left point
			double denLeft = (m_values.GetCount() - 1.0);
			double percentageLeft = leftIndex / denLeft;

			// determine percentage at right point
			double percentageRight = rightIndex / (m_values.GetCount() - 1.0);

			// determine fraction (0..1) between left and right based on given percentage
			double percentageToUse = (percentage - percentageLeft) / (percentageRight - percentageLeft);

			return (m_values.At(rightIndex) - m_values.At(leftIndex)) * percentageToUse + m_values.At(leftIndex);
		}
		else
		{
			// take value from list
			return m_values.At(leftIndex);
		}
	}
	
	/** The setter allows modifying a double value. */
	private IIDoubleSetter m_setter;
	/** List containing all values for the time function. */
	private CFixedArray<Double> m_values;
}
