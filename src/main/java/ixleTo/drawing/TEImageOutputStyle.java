package ixleTo.drawing;

/**
 * How an image fills its target area. See each constant.
 */
public enum TEImageOutputStyle
{
	ETiled,     // draw image as tile grid
    EScaled,    // draw image scaled
    ECentered   // draw image centered within the icon
}
