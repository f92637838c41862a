/*
 * Adapts a CEllipse to the IIDoubleSetter interface so that a double-valued animation can drive
 * one of four attributes: center x, center y, x radius or y radius. Each static factory builds a
 * setter bound to one ellipse and one attribute through the private constructor. SetValue then
 * forwards every incoming value to the matching ellipse setter.
 */
package lordeRel.animation;

import lordeRel.geometry.CEllipse;

// Allows to animate an ellipse's properties via an IIDoubleSetter interface
public class CEllipseSetter implements IIDoubleSetter
{

  // Methods
  // Public Methods

  public static IIDoubleSetter CreateCXSetter( CEllipse ellipse )
  {
    return new CEllipseSetter(ellipse, TEAnimatedEllipseAttribute.ECX);
  }

  public static IIDoubleSetter CreateCYSetter( CEllipse ellipse )
  {
    return new CEllipseSetter(ellipse, TEAnimatedEllipseAttribute.ECY);
  }

  public static IIDoubleSetter CreateRXSetter( CEllipse ellipse )
  {
    return new CEllipseSetter(ellipse, TEAnimatedEllipseAttribute.ERX);
  }

  public static IIDoubleSetter CreateRYSetter( CEllipse ellipse )
  {
    return new CEllipseSetter(ellipse, TEAnimatedEllipseAttribute.ERY);
  }

  @Override
  public void SetValue(double inValue)
  {
    // The double is cast to float, not rounded, so fractional positions and radii pass through at
    // float precision.
    float value = (float)inValue;

    if ( m_animatedAttribute == TEAnimatedEllipseAttribute.ECX )
    {
      m_ellipse.SetCX(value);
    }
    else if ( m_animatedAttribute == TEAnimatedEllipseAttribute.ECY )
    {
      m_ellipse.SetCY(value);
    }
    else if ( m_animatedAttribute == TEAnimatedEllipseAttribute.ERX )
    {
      m_ellipse.SetRX(value);
    }
    else if ( m_animatedAttribute == TEAnimatedEllipseAttribute.ERY )
    {
      m_ellipse.SetRY(value);
    }
  }

  // Private Methods

  private CEllipseSetter(CEllipse inEllipse, TEAnimatedEllipseAttribute inAnimatedAttribute)
  {
    assert inEllipse != null;
    m_ellipse = inEllipse;
    m_animatedAttribute = inAnimatedAttribute;
  }

  // Nested Types

  private enum TEAnimatedEllipseAttribute
  {
    ECX,
    ECY,
    ERX,
    ERY
  }

  // Attributes
  private CEllipse m_ellipse;
  private TEAnimatedEllipseAttribute m_animatedAttribute;
}
