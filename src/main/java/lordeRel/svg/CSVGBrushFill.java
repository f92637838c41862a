package lordeRel.svg;

import lordeRel.geometry.CShape;

import ixleTo.drawing.CBrush;

/**
 * An IIFill implementation that just takes the brush of this object
 * to fill the shape
 */
public class CSVGBrushFill
             implements IISVGFill
{
  public CSVGBrushFill(CBrush brush)
  {
    assert brush != null;

    m_brush = brush;
  }

  @Override
  public CBrush GetBrushToFillShape(CShape shape)
  {
    // The same brush is returned for every shape, and the shape is ignored.
    return m_brush;
  }

  @Override
  public void SetOpacity(float opacity)
  {
    // Changes the stored brush itself, so it affects every later fill.
    m_brush.SetOpacity(opacity);
  }

  CBrush m_brush;
}
