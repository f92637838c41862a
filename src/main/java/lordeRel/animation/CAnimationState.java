package lordeRel.animation;

/**
 * Keeps the current percentage status and state of an animation.
 *
 * @note This class is platform independent.
 *
 */
public class CAnimationState
{
	/**
	 * Constructor.
	 *
	 * @param durationInMS The amount of time the animation should take in milliseconds.
	 *
	 */
	public CAnimationState(long durationInMS)
	{
		m_durationInMS = (long) (durationInMS + 0.5);
	}
	
	/**
	 * Pauses the animation.
	 */
	public void Pause()
	{
		m_isPaused = true;
	}
	
	/**
	 * Unpauses the animation.
	 *
	 */
	public void Unpause()
	{
		m_isPaused = false;
	}
	
	/**
	 * Determines if the animation is paused.
	 *
	 * @retval True if the animation is paused.
	 */
	public boolean IsPaused()
	{		
		return m_isPaused;
	}
	
	/**
	 * Updates the animation's percentage value.
	 *
	 * @param currentTimeInMS The current time in milliseconds.
	 *
	 */
	public void Update(long currentTimeInMS)
	{
		if (!m_isPaused)
		{
			// Progress grows by the elapsed time over the duration: duration 500, last 1000, now
			// 1100 adds 0.2. It is not clamped, so it can pass 1.
			m_currentPercentage += (currentTimeInMS - m_lastTime) / (double)m_durationInMS;
		}
	
		// Updated even while paused, so time spent paused is not counted after Unpause.
		m_lastTime = currentTimeInMS;
	}

	/**
	 * Provides the animation's condition in percent.
	 *
	 * @return The current animation progress.
	 */
	public double GetProgressInPercent()
	{
		return m_currentPercentage;
	}
	
	/**
	 * Sets the animation to a point in time, given as percentage of its whole duration.
	 *
	 * @param percentage 0 means no animation is applied, 1 means the animation
	 * is finished.
	 *
	 */
	public void SetProgressInPercent(double percentage)
	{
		// Set directly, with no clamping and no change to the last update time.
		m_currentPercentage = percentage;
	}
	
	/** If the animation is paused, the current percentage is remembered. */
    private boolean m_isPaused = true;
    /** The total duration for the animation execution in milliseconds. */
    private double m_durationInMS;
    /** The timestamp from the previous update call. */
    private long m_lastTime = 0;
    /** The current progress of the animation in percent. */
    private double m_currentPercentage = 0.0;
}
