package lordeRel.animation;

/**
 * Provides the basic features of a time function. Holds the duration of the animation.
 *
 * @note This class is platform independent.
 *
 */
public abstract class CBaseTimeFunction implements IITimeFunction
{
	/**
	 * Constructor.
	 * 
	 * @param durationInMS The duration for the passed animation function in milliseconds.
	 *
	 */
	public CBaseTimeFunction(long durationInMS)
	{
		// The duration must be positive.
		assert(durationInMS > 0);
		m_durationInMS = durationInMS;
	}
	
	/** 
	 * Derivates will implement this method to perform the time value calculations.
	 * @see IITimeFunction#GetAnimationFraction(long)
	 */
	public abstract double GetAnimationFraction(long elapsedTime);
	
	/** 
	 * {@inheritDoc}
	 */
	public boolean IsFinished(long elapsedTimeInMS)
	{
		// Finished at exactly the duration: duration 300 and elapsed 300 give true.
		if (elapsedTimeInMS >= m_durationInMS)
		{
			return true;
		}
		return false;
	}
	
	/** 
	 * {@inheritDoc}
	 */
	public long GetDuration()
	{
		return m_durationInMS;
	}

	/** The full animation duration in milliseconds. */
    protected long m_durationInMS;
}
