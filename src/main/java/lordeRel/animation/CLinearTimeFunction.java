package lordeRel.animation;

/* CLinearTimeFunction
 * Implements a linear time function to be used in value animations.
 * The animation fraction is linear with the elapsed time since the animation was started in relation to the specified duration.
 * When the elapsed time exceeds the duration, 1.0 is returned.
 *
 */
public class CLinearTimeFunction extends CBaseTimeFunction
{

  // Methods
  // Public Methods

  public CLinearTimeFunction(int inDurationInMS)
  {
    super(inDurationInMS);
  }

  @Override
  public double GetAnimationFraction(long inPassedTimeInMS)
  {
    assert inPassedTimeInMS >= 0;
    // Clamped so time past the duration holds the end: with 1000 ms, 250 ms gives 0.25 and 1500 ms
    // gives 1.0.
    double fraction = (double)inPassedTimeInMS / m_durationInMS;
    if(fraction > 1.0)
    {
      fraction = 1.0;
    }
    return fraction;
  }
}
