/*
 * Extends the shape contract with width and height setters and a bounding-rectangle getter.
 */
package lordeRel.geometry;

import ixleTo.drawing.CRectangle;

public abstract class CShapeWithBounds extends CShape
{
    public abstract void SetHeight(float i_height);
    public abstract void SetWidth(float i_width);
    
    public abstract CRectangle GetBounds();
}
