package lordeRel;

import ixleTo.drawing.CPoint;
import ixleTo.drawing.CSize;

/**
 * Common interface to implement by objects that become resizable.
 * 
 * @note This class is platform independent.
 *
 */
public interface IIResizableObject
{
	/**
	 * Determines whether this object is a resize object or not.
	 *
	 * @return True if this object is a resize object, otherwise false.
	 */
	boolean IsResizeObject();
	
	/**
	 * Determines whether the size of this object is adjustable.
	 * Some objects may have a fixed size that can only be changed in a predefined way. 
	 *
	 * @return True if the object size is adjustable, otherwise false.
	 */
	boolean IsSizeAdjustable();
	
	/**
	 * Determines whether size and position of this object are fixed.
	 * Some objects may have a fixed size that can only be changed in a predefined way. 
	 *
	 * @return True if the object's size and position is fixed, otherwise false.
	 */
	boolean IsFixedSizeAndPosition();
	
	/**
	 * Retrieves the objects original size, before any resize operations took place.
	 *
	 * @return The object's original size.
	 */
	CSize GetOrigSize();
	
	/**
	 * Retrieves the objects original position, before any resize operations took place.
	 *
	 * @return The object's original location.
	 */
	CPoint GetOrigLocation();
	
	/**
	 * Retrieves the objects size.
	 *
	 * @return The object's size.
	 */
	CSize GetSize();
	
	/**
	 * Retrieves the objects position.
	 *
	 * @return The object's location.
	 */
	CPoint GetLocation();
	
	/**
	 * Adjusts the internal size of the object.
	 * 
	 * @param newSize The new object's size.
	 */
	void AdjustSize(CSize newSize);
	
	/**
	 * Adjusts the life position of the object.
	 * 
	 * @param newLocation The new position.
	 */
	void AdjustLocation(CPoint newLocation);
	
	/**
	 * Applies the adjusted size and position to make these changes effective.
	 *
	 * @return True if the new size/position was applied, otherwise false.
	 */
	boolean ApplySizeAndLocation();
}
