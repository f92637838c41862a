package lordeRel.animation;

// Sets a values from a start value to an end value.  Delegates time management to an IITimeFunction and the
// actual set to an IIDoubleSetter that handles the domain specific properties.
class CRevertableDoubleValueAnimation extends CDoubleValueFromToAnimation implements IIRevertableAnimation
{
  public CRevertableDoubleValueAnimation(double inIntialValue, double inFinalValue,
                                         IITimeFunction inTimeFunction, IIDoubleSetter inDoubleSetter)
  {
    super(inIntialValue, inFinalValue, inTimeFunction, inDoubleSetter);
    m_latestValue = m_from; // Note: This stores the last set value
  }

  // IIRevertableAnimation interface.

  // If Revert is called while the Animation is still running, a new from-animation is started
  // with the new time function starting from the last value that was set.
  @Override
  public void Revert(IITimeFunction inReverseEasingFunction)
  {
    // The reversed run starts from the latest set value, so reverting mid-animation causes no
    // jump; the old start value becomes the new target.
    m_timeFunction = inReverseEasingFunction;
    m_alreadyReverted = true;
    double tmpTo = m_from;
    m_from = m_latestValue;
    m_to = tmpTo;

    // Timing restarts for the reversed run, which uses the new time function.
    m_startTimeInMS = -1;
    m_isRunning = true;
  }

  public boolean IsFinished()
  {
    return m_isFinished;
  }

  @Override
  protected boolean SetAnimationTimeImpl( long inCurrentTimeInMS )
  {
    super.SetAnimationTimeImpl(inCurrentTimeInMS);

    //Get the current fraction from the time function without checking for finished:
    long timeFromFirstTimeFunctionStart = inCurrentTimeInMS - m_startTimeInMS;
    double fraction = m_timeFunction.GetAnimationFraction( timeFromFirstTimeFunctionStart );
    m_latestValue = m_from + ((m_to - m_from) * fraction);

    // Finished only when a reverted run has ended; completing the forward run alone never counts.
    m_isFinished = m_alreadyReverted && !m_isRunning; // m_isRunning is false only if the animation is finished
    return m_isFinished;
  }

  private boolean m_alreadyReverted = false;
  private boolean m_isFinished = false;
  private double m_latestValue;
}
