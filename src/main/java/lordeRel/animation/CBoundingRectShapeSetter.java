package lordeRel.animation;

import lordeRel.geometry.CBoundingRectShapeBase;

/**
 * Responsible for setting single bounding rect values from outside by providing a double number for
 * automation purposes.
 *
 * @note This class is platform independent.
 *
 */
public class CBoundingRectShapeSetter implements IIDoubleSetter
{
	/**
	 * Discriminating enum for selecting which property of a rectangle to change.
	 *
	 */
	private enum EAnimatedRectAttribute
	{
		/** The x coordinate of the rectangle. */
		TEX,
		/** The y coordinate of the rectangle. */
		TEY,
		/** The width of the rectangle. */
		TEWidth,
		/** The hight of the rectangle. */
		TEHeight
	}
	
	/**
	 * Creates a setter for the x coordinate.
	 *
	 * @param boundingRectShape The rectangle to modify.
	 *
	 * @return A new setter instance.
	 */
	public static IIDoubleSetter CreateRectXSetter(CBoundingRectShapeBase boundingRectShape)
	{
		// Each setter is bound to one shape and one attribute for its lifetime.
		return new CBoundingRectShapeSetter(boundingRectShape, EAnimatedRectAttribute.TEX);
	}
	
	/**
	 * Creates a setter for the y coordinate.
	 *
	 * @param boundingRectShape The rectangle to modify.
	 *
	 * @return A new setter instance.
	 */
	public static IIDoubleSetter CreateRectYSetter(CBoundingRectShapeBase boundingRectShape)
	{
		return new CBoundingRectShapeSetter(boundingRectShape, EAnimatedRectAttribute.TEY);
	}
	
	/**
	 * Creates a setter for the width.
	 *
	 * @param boundingRectShape The rectangle to modify.
	 *
	 * @return A new setter instance.
	 */
	public static IIDoubleSetter CreateRectWidthSetter(CBoundingRectShapeBase boundingRectShape)
	{
		return new CBoundingRectShapeSetter(boundingRectShape, EAnimatedRectAttribute.TEWidth);
	}
	
	/**
	 * Creates a setter for the height.
	 *
	 * @param boundingRectShape The rectangle to modify.
	 *
	 * @return A new setter instance.
	 */
	public static IIDoubleSetter CreateRectHeightSetter(CBoundingRectShapeBase boundingRectShape)
	{
		return new CBoundingRectShapeSetter(boundingRectShape, EAnimatedRectAttribute.TEHeight);
	}
	
	/**
	 * Constructor.
	 *
	 * @param boundingRectShape The rectangle to modify.
	 * @param animatedAttribute Select which property to change.
	 *
	 */
	private CBoundingRectShapeSetter(CBoundingRectShapeBase boundingRectShape, EAnimatedRectAttribute animatedAttribute)
	{
		// Checked only when assertions are enabled.
		assert(boundingRectShape != null);
		
		m_rect = boundingRectShape;
		m_animatedAttribute = animatedAttribute;
	}

	/** 
	 * {@inheritDoc} 
	 * 
	 */
	public void SetValue(double value)
	{
		// Narrowed to float because the shape setters take float, which loses precision for large
		// values.
		float newValue = (float) value;

		// change the attribute selected for this setter
		if (m_animatedAttribute == EAnimatedRectAttribute.TEX)
		{
			m_rect.SetX(newValue);
		}
		else if (m_animatedAttribute == EAnimatedRectAttribute.TEY)
		{
			m_rect.SetY(newValue);
		}
		else if (m_animatedAttribute == EAnimatedRectAttribute.TEWidth)
		{
			m_rect.SetWidth(newValue);
		}
		else
		{
			// Any attribute other than x, y and width sets the height.
			m_rect.SetHeight(newValue);
		}
	}

	/**
	 * Currently modified rectangle.
	 *
	 */
	private CBoundingRectShapeBase m_rect;

	/**
	 * Selects which property should be animated.
	 *
	 */
	private EAnimatedRectAttribute m_animatedAttribute;
}
