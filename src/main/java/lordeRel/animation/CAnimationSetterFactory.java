package lordeRel.animation;

import lordeRel.geometry.CBoundingRectShapeBase;
import lordeRel.geometry.CEllipse;
import lordeRel.geometry.CPolygon;
import lordeRel.svg.IISVGFill;

import ixleTo.CNotImplementedException;
import ixleTo.drawing.CPen;

/**
 * Provides access to setter by using a SVG shape and attribute.
 *
 * @note This class is platform independent.
 *
 */
public class CAnimationSetterFactory
{
	/** 
	 * Creates a setter for @a boundingRectShape and an @a attributeName. The attributeName is specified by
	 * the SVG specification and possible values are: x,y,width,height.
	 *
	 * @param boundingRectShape The shape to animate the attribute for.
	 * @param attributeName The attribute name of the shape to animate.
	 *
	 * @return A setter to set the attribute, based on a as called discriminator method on the connector.
	 */
	public static IIDoubleSetter CreateSetterForBoundingRectShape(CBoundingRectShapeBase boundingRectShape, String attributeName)
	{
		// Checked only when assertions are enabled.
		assert(boundingRectShape != null);
		assert(attributeName != null);

		// Names match exactly and case-sensitively. Anything else, such as "X" or "left", throws
		// CNotImplementedException.
		if (attributeName.equals("x"))
		{
			return CBoundingRectShapeSetter.CreateRectXSetter(boundingRectShape);
		}
		else if (attributeName.equals("y"))
		{
			return CBoundingRectShapeSetter.CreateRectYSetter(boundingRectShape);
		}
		else if (attributeName.equals("width"))
		{
			return CBoundingRectShapeSetter.CreateRectWidthSetter(boundingRectShape);
		}
		else if (attributeName.equals("height"))
		{
			return CBoundingRectShapeSetter.CreateRectHeightSetter(boundingRectShape);
		}
		else
		{
			// animation attribute for rectangle unknown
			throw new CNotImplementedException("The " + attributeName + " attribute for rectangles cannot be animated");
		}
	}
	
	/**
	 * Creates a setter for @a ellipse and an @a attributeName. The attributeName is specified by
	 * the SVG specification and possible values are: cx,cy,rx,ry.
	 *
	 * @param ellipse The shape to animate the attribute for.
	 * @param attributeName The attribute name of the shape to animate.
	 *
	 * @return A setter to set the attribute, based on a as called discriminator method on the connector.
	 */
	public static IIDoubleSetter CreateSetterForEllipse(CEllipse ellipse, String attributeName)
	{
		assert(ellipse != null);
		assert(attributeName != null);

		// Only cx, cy, rx and ry are accepted, matched exactly; any other name throws.
		if (attributeName.equals("cx"))
		{
			return CEllipseSetter.CreateCXSetter(ellipse);
		}
		else if (attributeName.equals("cy"))
		{
			return CEllipseSetter.CreateCYSetter(ellipse);
		}
		else if (attributeName.equals("rx"))
		{
			return CEllipseSetter.CreateRXSetter(ellipse);
		}
		else if (attributeName.equals("ry"))
		{
			return CEllipseSetter.CreateRYSetter(ellipse);
		}
		else
		{
			// animation attribute for ellipse unknown
			throw new CNotImplementedException("The " + attributeName + " attribute for rectangles cannot be animated");
		}
	}
	
	/**
	 * Method to access an opacity setter.
	 *
	 * @param fill The fill opacity to animate.
	 * @param pen The stroke opacity to animate.
	 *
	 * @return The created setter.
	 * 
	 */
	public static IIDoubleSetter CreateSetterForOpacity(IISVGFill fill, CPen pen)
	{
		// At least one of fill and pen is required.
		assert(fill != null || pen != null);

		if (fill != null && pen != null)
		{
			// With both given, one setter drives fill and stroke opacity together.
			return COpacitySetter.CreateOpacitySetter(fill, pen);
		}
		else if (fill != null)
		{
			return COpacitySetter.CreateFillOpacitySetter(fill);
		}
		else
		{
			// Reached when fill is null, so only the stroke opacity is animated.
			return COpacitySetter.CreateStrokeOpacitySetter(pen);
		}
	}
	
	/**
	 * Provides access to a polygon pointSetter for a specified point index.
	 *
	 * @param pointIndex The point of the polygon to access.
	 * @param polygon The polygon to access.
	 *
	 * @return The created point setter.
	 */
	public static IIPointSetter CreatePolygonPointSetter(int pointIndex, CPolygon polygon)
	{
		// pointIndex is passed through without a range check here.
		return CPolygonSetter.CreatePointSetter(pointIndex, polygon);
	}
}
