package lordeRel.animation;

/**
 * Animation implementation for a double property.
 *
 * @note This class is platform independent.
 *
 */
class CDoubleValueFromToAnimation extends CBaseAnimation
{
	/**
	 * Constructor.
	 * 
	 * @param fromValue Initial value.
	 * @param toValue Final value.
	 * @param timeFunction The TimeFunction.
	 * @param setter The setter to provide write access to the property to animate.
	 *
	 */
	public CDoubleValueFromToAnimation(double fromValue, double toValue, IITimeFunction timeFunction, IIDoubleSetter setter)
	{
		super(timeFunction);
		assert(setter != null);
		m_from = fromValue;
		m_to = toValue;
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
			// At the end the value is set exactly to m_to rather than interpolated, so rounding
			// cannot leave it short.
			m_setter.SetValue(m_to);
		}
		else
		{
			double fraction = m_timeFunction.GetAnimationFraction(ElapsedTimeSinceAnimationStarted(currentTimeInMS));
			// Linear interpolation: from 10 to 30 at fraction 0.25 gives 15. A fraction outside
			// 0..1 goes past the ends.
			double currentValue = m_from + (m_to - m_from) * fraction;
			m_setter.SetValue(currentValue);
		}
		return !m_isRunning;
	}
	
	/** The source value from which the animation starts. */
    protected double m_from;
    /** The destination value where the animation ends. */
    protected double m_to;
    /** Sets a double value to the property that should be animated. */
	private IIDoubleSetter m_setter;
}
