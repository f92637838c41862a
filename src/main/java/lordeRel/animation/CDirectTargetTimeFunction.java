package lordeRel.animation;

/**
 * Time function that will result in the animated object to jump directly to the destination.
 *
 * @note This class is platform independent.
 *
 */
public class CDirectTargetTimeFunction extends CBaseTimeFunction
{
	/**
	 * Constructor.
	 *
	 * @param lengthOfAnimationInMS The length of the animation in milliseconds.
	 */
	public CDirectTargetTimeFunction(int lengthOfAnimationInMS)
	{
		super(lengthOfAnimationInMS);
	}
	
	/** 
	 * {@inheritDoc} 
	 * 
	 */
	public double GetAnimationFraction(long elapsedTimeInMS)
	{
		// The fraction is 1 from the first tick, so the value jumps to the target at once. The
		// animation still counts as running until the duration has elapsed.
		return 1.0;
	}
}
