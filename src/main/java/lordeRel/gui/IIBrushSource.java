package lordeRel.gui;

import ixleTo.drawing.CBrush;
import ixleTo.drawing.CRectangle;

/**
 * Gives access to a brush object that can be used to draw filled shapes
 */
public interface IIBrushSource
{
  /**
      Returns a brush that is used to fill a shape with the
      specified bounding box
  */
  CBrush GetBrush(CRectangle shapeBounds);

  /**
    Use this to customize the opacity of the brush.
  */
  void SetOpacity(float opacity);
}
