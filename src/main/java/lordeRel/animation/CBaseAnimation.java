package lordeRel.animation;

import ixleTo.math.CMath;

/**
 * Provides the basic functionality for all different kinds of animation classes.
 * Clients may implement other animation classes as descendants of this class.
 * Before an animation can be used, clients must subscribe to an animation manager which
 * controls the animation (i.e. the animation update calls are done by this manager).
 *
 * @see lordeRel.animation.IIAnimationManager
 *
 * @note This class is platform independent.
 *
 */
public abstract class CBaseAnimation implements IIAnimation
{         
	/**
	 * Constructor.
	 *
	 * @param timeFunction The TimeFunction used to compute the animation progress.
	 *
	 */
	public CBaseAnimation(IITimeFunction timeFunction)
	{
		assert(timeFunction != null);
		m_timeFunction = timeFunction;
	}
	
	/** 
	 * {@inheritDoc}
	 */
	public boolean SetAnimationTime(long currentTimeInMS)
	{
		// Times must be non-negative, because -1 marks an animation that has not started.
		assert(currentTimeInMS >= 0);

		if (m_startTimeInMS == -1)
		{
			// The first time passed in becomes the start, and elapsed time is measured from it.
			m_startTimeInMS = currentTimeInMS;
		}

		return SetAnimationTimeImpl(currentTimeInMS);
	}
	
	/**
	 * Implements the animation.
	 *
	 * @param currentTimeInMS The current time of the animation manager in milliseconds.
	 *
	 * @retval True if the animation has finished.
	 */
	protected abstract boolean SetAnimationTimeImpl(long currentTimeInMS);
	
	/** 
	 * {@inheritDoc}
	 */
	public boolean IsRunning()
	{
		return m_isRunning;
	}
	
	/** 
	 * {@inheritDoc}
	 */
	public void SetAnimationToPercentageOfDuration(double percentage)
	{
		// round when converting double to long
		long offset = (long)CMath.Round(m_timeFunction.GetDuration()*percentage);
		
		// The offset is the duration times the percentage, rounded: duration 400 and 0.25 give 100
		// ms.
		if (m_startTimeInMS == -1)
		{
			// An animation that was never updated is anchored at time 0, so the offset is used as
			// an absolute time.
			m_startTimeInMS = 0;
		}

		// transform percentage value to a time value and add it to the original 
		// animation start time. Then set it as the current animation time.
		SetAnimationTime(m_startTimeInMS + offset);
	}
	
	/**
	 * The time since the animation started.
	 *
	 * @param currentTimeInMS The time of some point in the animation.
	 *
	 * @returns The elapsed time in milliseconds since the animation started.
	 *
	 */
	protected long ElapsedTimeSinceAnimationStarted(long currentTimeInMS)
	{
		// currentTimeInMS is absolute, so subtract the startTime to get the relative time
		return currentTimeInMS - m_startTimeInMS;
	}
	
	/** The start time. */
    protected long m_startTimeInMS = -1;
    /** The TimeFunction. */
	protected IITimeFunction m_timeFunction;
	/** Remembers whether the animation is running, is used to updates correctly. */
    protected boolean m_isRunning = true;
}
