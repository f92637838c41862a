/*
 * Fills a shape with a brush that a brush source produces for the shape's bounds, and passes
 * opacity changes on to that source.
 */
package lordeRel.svg;

import lordeRel.geometry.CShape;
import lordeRel.geometry.CShapeWithBounds;
import lordeRel.gui.IIBrushSource;

import ixleTo.drawing.CBrush;
import ixleTo.drawing.CRectangle;

/**
 * An IIFill implementation that gets the brush from a brush source
 * object to fill the shape
 */
public class CSVGBrushSourceFill
             implements IISVGFill
{
  public CSVGBrushSourceFill(IIBrushSource brushSource)
  {
    assert brushSource != null;

    m_brushSource = brushSource;
  }

  @Override
  public CBrush GetBrushToFillShape(CShape shape)
  {
    // Only shapes with bounds are accepted; any other shape fails the cast below.
    assert shape instanceof CShapeWithBounds;
    CShapeWithBounds shapeWithBounds = (CShapeWithBounds)shape;

    CRectangle bounds = shapeWithBounds.GetBounds();

    // A zero width or height yields no brush, so the nonzero-size assertion in
    // CTextureBrushSource.GetBrush is never reached from here.
    if ((bounds.GetHeight() == 0) || (bounds.GetWidth() == 0))
    {
      return null;
    }

    return m_brushSource.GetBrush(bounds);
  }

  @Override
  public void SetOpacity(float opacity)
  {
    m_brushSource.SetOpacity(opacity);
  }

  IIBrushSource m_brushSource;
}
