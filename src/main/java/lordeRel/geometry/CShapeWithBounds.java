package lordeRel.geometry;

import ixleTo.drawing.CRectangle;

public abstract class CShapeWithBounds extends CShape
{
    public abstract void SetHeight(float i_x);
    public abstract void SetWidth(float i_y);
    
    public abstract CRectangle GetBounds();
}
