package lordeRel.animation;

import ixleTo.drawing.CPoint;
import ixleTo.math.CMath;

// Sets a point from a start point to an end point.  Delegates time management to an IITimeFunction and the
// actual set to a setter object (IIPointSetter) that handles the domain specific properties.
class CPointFromToAnimation extends CBaseAnimation
{

  // Methods
  // Public Methods
  
  public CPointFromToAnimation (
    CPoint inInitialValue,
    CPoint inFinalValue,
    IITimeFunction inTimeFunction, 
    IIPointSetter inPointSetter ) // (inIntialValue=inFinalValue) means no animation/repeat inFinalValue only
  {
    super ( inTimeFunction );
    
    assert inInitialValue != null;
    assert inFinalValue != null;
    assert inPointSetter != null;

    m_from = inInitialValue;
    m_to = inFinalValue;
    m_setter = inPointSetter;
  }

  @Override
  protected boolean SetAnimationTimeImpl( long inCurrentTimeInMS )
  {
    // Once finished, the exact end point is set, so rounding of the last fraction cannot leave the
    // point short of m_to.
    if (m_timeFunction.IsFinished(ElapsedTimeSinceAnimationStarted(inCurrentTimeInMS)))
    {
      m_isRunning = false;                      //clear animation's running flag
      m_setter.SetPoint(m_to);
    }
    else
    {
      double fraction = m_timeFunction.GetAnimationFraction(ElapsedTimeSinceAnimationStarted(inCurrentTimeInMS));
      CPoint newValue = null;
      // Linear blend per axis: from (0,0) to (10,20) at fraction 0.25 gives (2.5, 5) before
      // CMath.Round.
      double x = m_from.GetX() + ((m_to.GetX() - m_from.GetX()) * fraction);
      double y = m_from.GetY() + ((m_to.GetY() - m_from.GetY()) * fraction);
      double xRound = CMath.Round(x);
      double yRound = CMath.Round(y);
      newValue = new CPoint((int)xRound, (int)yRound);
      m_setter.SetPoint(newValue);
    }

    // Returns true once finished.
    return !m_isRunning;  // return true if animation is finished
  }

  // Attributes
  private CPoint m_from;   
  private CPoint m_to;   
  private IIPointSetter m_setter;
}
