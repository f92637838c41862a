/*
 * Supplies the brush used to fill a given shape, and CSVGShape skips filling when that brush is
 * null; also takes an opacity.
 */
package lordeRel.svg;

import lordeRel.geometry.CShape;

import ixleTo.drawing.CBrush;

public interface IISVGFill
{
	public void SetOpacity(float opacity);
	
	public CBrush GetBrushToFillShape(CShape shape);
}
