package lordeRel;

import lordeRel.animation.IIVisualInvalidator;

import ixleTo.collections.CFixedArray;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CSize;

/**
 * Implicit resize strategy implementation.
 * 
 * @note This class is platform independent.
 *
 */
public class CExtendedImplicitResizeStrategy extends CAbstractResizeStrategy 
{
	/**
	 * Constructor.
	 * 
	 * @param objects List of objects to resize.
	 * @param invalidator Used to invalidate the view.
	 * @param origPos The position to use for automatic alignment.
	 */
	public CExtendedImplicitResizeStrategy(CFixedArray<IIResizableObject> objects, IIVisualInvalidator invalidator, int origPos)
	{
		super(objects, invalidator);		

		// m_origPos splits the objects. Those starting at or after it (less the tolerance) are
		// moved, and those reaching past it are resized or moved.
		m_origPos = origPos;
	}
	
	/** 
	 * {@inheritDoc} 
	 * 
	 */
	protected void UpdateObjectVertically(IIResizableObject currentObject, int origY, int currentY)
	{
		// if the object starts at or after the alignment position it is moved
		if (m_origPos - mc_tolerance <= currentObject.GetOrigLocation().GetY())
		{
			// With m_origPos 200 and tolerance 3, an object at original y 198 counts as after the
			// line (197 <= 198), so it is moved.
			UpdateObjectVertPos(currentObject, origY, currentY);
		}
		// the object must be automatically resized        
		else if((currentObject.GetOrigLocation().GetY() + currentObject.GetOrigSize().GetHeight() > m_origPos - mc_tolerance)
			&& (currentObject.GetOrigLocation().GetY() + currentObject.GetOrigSize().GetHeight() > m_origPos - mc_tolerance))
		{
			// Objects whose size is not adjustable are shifted instead of stretched.
			if(currentObject.IsSizeAdjustable())
			{
				UpdateObjectHeight(currentObject, origY, currentY);
			}
			else
			{
				UpdateObjectVertPos(currentObject, origY, currentY);
			}
		}
	}
	
	/** 
	 * {@inheritDoc} 
	 * 
	 */
	protected void UpdateObjectHorizontally(IIResizableObject currentObject, int origX, int currentX)
	{
		// if the object starts at or after the alignment position it is moved
		if (m_origPos - mc_tolerance <= currentObject.GetOrigLocation().GetX())
		{
			// Same rule as the vertical case, using the original x and width.
			UpdateObjectHorPos(currentObject, origX, currentX);
		}

		// the object must be automatically resized
		else if (currentObject.GetOrigLocation().GetX() + currentObject.GetOrigSize().GetWidth() > m_origPos - mc_tolerance)
		{
			// Objects ending at or before m_origPos minus the tolerance match neither branch and
			// stay unchanged.
			if(currentObject.IsSizeAdjustable())
			{
				UpdateObjectWidth(currentObject, origX, currentX);
			}
			else
			{
				UpdateObjectHorPos(currentObject, origX, currentX);
			}
		}
	}
	
	/** 
	 * {@inheritDoc} 
	 * 
	 */
	protected boolean IsAllowedPosition(IIResizableObject currentObject, CPoint newPosition)
	{
		// Rejects any position left of or above the original location, on either axis.
		return (currentObject.GetOrigLocation().GetX() <= newPosition.GetX() && currentObject.GetOrigLocation().GetY() <= newPosition.GetY());
	}
	
	/** 
	 * {@inheritDoc} 
	 * 
	 */
	protected boolean IsAllowedSize(IIResizableObject currentObject, CSize newSize)
	{
		// Rejects a size smaller than the original in either dimension.
		return currentObject.GetOrigSize().GetWidth() <= newSize.GetWidth() && currentObject.GetOrigSize().GetHeight() <= newSize.GetHeight();
	}
	
	/** The check is under an error tolerance because of minimal accuracy problems */
	private static final int mc_tolerance = 3;
	
	/** the position for the automatic alignment */
	private int m_origPos;
}
