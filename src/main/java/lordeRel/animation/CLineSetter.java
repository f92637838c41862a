package lordeRel.animation;

import lordeRel.geometry.CLine;

/* CLineSetter
 * Setter class to support animation of line's x1, y1, x2 and y2 attributes.
 * 
 * Usage:
 *  CLine someLine = new CLine(...);
 *  IIDoubleSetter x1Setter = CLineSetter.CreateX1Setter(someLine);
 *  IIDoubleSetter y1Setter = CLineSetter.CreateY1Setter(someLine);
 *  IIDoubleSetter x2Setter = CLineSetter.CreateX2Setter(someLine);
 *  IIDoubleSetter y2Setter = CLineSetter.CreateY2Setter(someLine);
 *   
 *  IIAnimation xAnimation = new CDoubleValueFromToAnimation(fromX, toX, timeFunction, x1Setter);  
 *  IIAnimation yAnimation = new CDoubleValueFromToAnimation(fromY, toY, timeFunction, y1Setter);
 * 
 */
public class CLineSetter implements IIDoubleSetter
{

  // Methods
  // Public Methods
  
  public static IIDoubleSetter CreateX1Setter( CLine inLine )
  {
    // Each factory binds the setter to one end-point coordinate of the given line; the line must
    // not be null.
    return new CLineSetter(inLine, TELineAnimationType.EX1);
  }
  
  public static IIDoubleSetter CreateY1Setter( CLine inLine )
  {
    return new CLineSetter(inLine, TELineAnimationType.EY1);
  }
  
  public static IIDoubleSetter CreateX2Setter( CLine inLine )
  {
    return new CLineSetter(inLine, TELineAnimationType.EX2);
  }
  
  public static IIDoubleSetter CreateY2Setter( CLine inLine )
  {
    return new CLineSetter(inLine, TELineAnimationType.EY2);
  }
 
  @Override
  public void SetValue(double inValue)
  {
    // Adding 0.5 before truncating rounds non-negative values half up: 2.5 becomes 3 and 2.49
    // becomes 2.
    int value = (int) (inValue + 0.5); // well, we need int values for line end points...
    
    if ( m_animateAttribute == TELineAnimationType.EX1 )
    { 
      m_line.SetX1(value);
    }
    else if ( m_animateAttribute == TELineAnimationType.EY1 )
    {
      m_line.SetY1(value);
    }
    else if ( m_animateAttribute == TELineAnimationType.EX2 )
    {
      m_line.SetX2(value);
    }
    else
    {
      // Every attribute not matched above lands here; the assert rejects anything but EY2 when
      // assertions are enabled.
      assert m_animateAttribute == TELineAnimationType.EY2;
      m_line.SetY2(value);
    }
  }

  // Private Methods

  private CLineSetter(CLine inLine, TELineAnimationType inAnimateAttribute) // private to ensure use of Create methods
  {
    assert inLine != null;
    m_line = inLine;
    m_animateAttribute = inAnimateAttribute;
  }

  // Attributes
  
  private CLine m_line;
  private TELineAnimationType m_animateAttribute;

  // Nested Types

  private enum TELineAnimationType
  {
    EX1,
    EY1,
    EX2,
    EY2,
    EOpacity
  }
}
