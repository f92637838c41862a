/*
 * Adapts an SVG fill, a pen, or both to IIDoubleSetter, so one animated value drives their opacity
 * together. Each factory fills in one or both references and leaves the rest null. SetValue clamps
 * the value to the 0..1 range as a float and applies it to whichever references are present.
 */
package lordeRel.animation;

import lordeRel.svg.IISVGFill;

import ixleTo.drawing.CPen;

// Allows animation of a fill or stroke opacity and of the fill and stroke opacity concurrently
public class COpacitySetter implements IIDoubleSetter
{
  // Static Methods
  
  public static IIDoubleSetter CreateOpacitySetter(IISVGFill inFill, CPen inPen)
  {
    assert inFill != null;
    assert inPen != null;
    return new COpacitySetter(inFill, inPen);
  }
  
  public static IIDoubleSetter CreateFillOpacitySetter(IISVGFill inFill)
  {
    assert inFill != null;
    return new COpacitySetter(inFill);
  }
  
  public static IIDoubleSetter CreateStrokeOpacitySetter(CPen inPen)
  {
    assert inPen != null;
    return new COpacitySetter(inPen);
  }
  
  // IIDoubleSetter Interface
  @Override
  public void SetValue(double inOpacity)
  {
    // Example: 1.3 becomes 1.0 and -0.2 becomes 0.0. NaN fails both comparisons and passes through
    // unchanged.
    float opacity = (float) inOpacity;
    if (opacity < 0.f)
    {
      opacity = 0.f;
    }
    if (opacity > 1.0f)
    {
      opacity = 1.0f;
    }
    
    if(m_fill != null)
    {
      m_fill.SetOpacity(opacity);
    }
    if(m_pen != null)
    {
      m_pen.SetOpacity(opacity);
    }
  }
  
  // Private
  private COpacitySetter(IISVGFill inFill, CPen inPen)
  {
    m_fill = inFill;
    m_pen = inPen;
  }

  private COpacitySetter(IISVGFill inFill)
  {
    m_fill = inFill;
  }
  
  private COpacitySetter(CPen inPen)
  {
    m_pen = inPen;
  }
  
  private IISVGFill m_fill;
  private CPen m_pen;
}
