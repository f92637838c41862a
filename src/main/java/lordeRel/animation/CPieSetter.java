package lordeRel.animation;

import lordeRel.geometry.CPie;

/* CPieSetter
 * Setter class to support animation of pies' start and sweep angle.
 * Usage:
 *  CPie somePie = new CPie(...);
 *  IIDoubleSetter startAngleSetter = CPieSetter.CreatePieStartAngleSetter(somePie);
 *  IIDoubleSetter sweepAngleSetter = CPieSetter.CreatePieSweepAngleSetter(somePie);
 *
 *  IIAnimation startAngleAnimation = new CDoubleValueFromToAnimation(fromStartAngle, toStartAngle, timeFunction, startAngleSetter);
 *  IIAnimation sweepAngleAnimation = new CDoubleValueFromToAnimation(fromSweepAngle, toSweepAngle, timeFunction, sweepAngleSetter);
 */
public class CPieSetter implements IIDoubleSetter
{

  public static IIDoubleSetter CreatePieStartAngleSetter( CPie inPie )
  {
    // Each factory binds the setter to one angle of the pie; angles pass through as double without
    // rounding, unlike the line setter.
    return new CPieSetter(inPie, EPieAngleAnimationType.TEStartAngle);
  }

  public static IIDoubleSetter CreatePieSweepAngleSetter( CPie inPie )
  {
    return new CPieSetter(inPie, EPieAngleAnimationType.TESweepAngle);
  }
  
  @Override
  public void SetValue( double inAngle )
  {
    // Any type other than start angle sets the sweep angle.
    if ( m_animateAngle == EPieAngleAnimationType.TEStartAngle )
    {
      m_pie.SetStartAngle( inAngle );
    }
    else
    {
      m_pie.SetSweepAngle( inAngle );
    }
  }

  // Private Methods
  
  private CPieSetter( CPie inPie, EPieAngleAnimationType inAnimateAngle ) // private to ensure use of create methods above
  {
    // A null pie is only caught when assertions are enabled.
    assert inPie != null;
    m_pie = inPie;
    m_animateAngle = inAnimateAngle;
  }
  
  // Nested Types
  
  private enum EPieAngleAnimationType
  {
    TEStartAngle,
    TESweepAngle
  }
  
  // Attributes
  
  private CPie m_pie;
  private EPieAngleAnimationType m_animateAngle;
}
