package lordeRel;

import lordeRel.animation.IIVisualInvalidator;

import ixleTo.collections.CFixedArray;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CSize;
import ixleTo.math.CMath;

/**
 * Base class for concrete resize strategy implementations.
 * 
 * @note This class is platform independent.
 *
 */
public abstract class CAbstractResizeStrategy implements IResizeStrategy
{
	/**
	 * Constructor.
	 * 
	 * @param objects List of objects to resize.
	 * @param invalidator Used to invalidate the view.
	 */
	public CAbstractResizeStrategy(CFixedArray<IIResizableObject> objects, IIVisualInvalidator invalidator)
	{
		// The list is held by reference, and every object in it is read for its original size and
		// location on each adjust call. Those values must stay valid for the whole resize.
		m_objects = objects;
		m_invalidator = invalidator;
	}
	
	/** 
	 * {@inheritDoc} 
	 * 
	 */
	public void AdjustObjectsVertically(int origY, int currentY)
	{
		// Each object is updated and applied before the next one is handled. The view is
		// invalidated once, after the whole list.
		for (IIResizableObject currentObject : m_objects)
		{
			UpdateObjectVertically(currentObject, origY, currentY);
			// The result of ApplySizeAndLocation is not checked, so the view is repainted either
			// way.
			currentObject.ApplySizeAndLocation();
		}
		m_invalidator.VisualInvalidate();
	}
	
	/** 
	 * {@inheritDoc} 
	 * 
	 */
	public void AdjustObjectsHorizontally(int origX, int currentX)
	{
		for (IIResizableObject currentObject : m_objects)
		{
			UpdateObjectHorizontally(currentObject, origX, currentX);
			currentObject.ApplySizeAndLocation();
		}
		m_invalidator.VisualInvalidate();
	}
	
	/**
	 * Horizontally aligns the size and position of a given object.
	 *
	 * This method is called for each object of a list of resizable objects in a loop fashion.
	 * It uses the original position before starting the resize operation.
	 *
	 * @param currentObject The object to be aligned.
	 * @param origX The x-position of the resize start.
	 * @param currentX The current x-position.
	 */
	protected abstract void UpdateObjectHorizontally(IIResizableObject currentObject, int origX, int currentX);
	
	/**
	 * Vertically aligns the size and position of a given object.
	 *
	 * This method is called for each object of a list of resizable objects in a loop fashion.
	 * It uses the original position before starting the resize operation.
	 *
	 * @param currentObject The object to be aligned.
	 * @param origY The y-position of the resize start.
	 * @param currentY The current y-Position.
	 */
	protected abstract void UpdateObjectVertically(IIResizableObject currentObject, int origY, int currentY);
	
	/**
	 * Updates the vertical position of a resizable object against a given original position.
	 *
	 * The object's vertical location will be set depending on the object's original
	 * vertical location and a difference calculated from the current and original position.
	 * Calls done to this function will have no effect in case the object is marked as
	 * having a fixed size and position.
	 * 
	 * @param currentObject Input/output, the object to update.
	 * @param origY Y-position.
	 * @param currentY The current y-position.
	 */
	protected void UpdateObjectVertPos(IIResizableObject currentObject, int origY, int currentY)
	{
		// Fixed objects return before IsAllowedPosition or AdjustLocation is reached.
		if(currentObject.IsFixedSizeAndPosition())
		{
		    return; // Neither size nor position of this object can be changed due to resizing
		}
	
		// In the default case the user is not allowed to resize below the chart's original size
		CPoint newLocation = new CPoint(currentObject.GetLocation().GetX(), 
		  CMath.Max(currentObject.GetLocation().GetY() + currentY - origY, 
		  currentObject.GetOrigLocation().GetY()));
	
		// The delta is added to the current y, not the original one, so a repeated call with the
		// same origY adds it again. The result is clamped to the original y: y 100, drag 200 to
		// 170, original 90 gives max(70, 90) = 90.
		if (!IsAllowedPosition(currentObject, newLocation))
		{
			// resize below original value not allowed
			return;
		}
	
		// Only staged here; per the interface it becomes effective in ApplySizeAndLocation.
		currentObject.AdjustLocation(newLocation);
	}
	
	/**
	 * Updates the height of a resizable object against a given original position.
	 *
	 * The object's height will be set depending on the object's original
	 * size and a difference calculated from the current and original position.
	 * Calls done to this function will have no effect in case the object is marked as
	 * having a fixed size and position.
	 * 
	 * @param currentObject Input/output, the object to update.
	 * @param origY Y-position.
	 * @param currentY The current y-position.
	 */
	protected void UpdateObjectHeight(IIResizableObject currentObject, int origY, int currentY)
	{
		if (currentObject.IsFixedSizeAndPosition())
		{
			return; // Neither size nor position of this object can be changed due to resizing
		}

		// In the default case the user is not allowed to resize below the chart's original size
		CSize newObjectSize = new CSize(currentObject.GetSize().GetWidth(), 
		  CMath.Max(currentObject.GetSize().GetHeight() + currentY - origY, 
		  currentObject.GetOrigSize().GetHeight()));

		// Height changes by the drag delta and never drops below the original height: height 50,
		// drag 10 to 40, original 60 gives max(80, 60) = 80.
		if (!IsAllowedSize(currentObject, newObjectSize))
		{
			// resize below original value not allowed
			return;
		}

		// Only the height changes; the width is carried over unchanged.
		currentObject.AdjustSize(newObjectSize);
	}
	
	/**
	 * Determines whether a certain size generated whilst resizing is allowed.
	 *
	 * This base implementation is considered to be the "Explicit" resize strategy. The size is always allowed, as the resize
	 * operation is intended to be done manually (explicit) by the user.
	 *
	 * @param currentObject The object to resize.
	 * @param newSize The size which shall be verified.
	 *
	 * @retval True if the new (explicitly resized) size is allowed, otherwise false. 
	 * 
	 */
	protected boolean IsAllowedSize(IIResizableObject currentObject, CSize newSize) { return true; }
	
	/**
	 * Updates the horizontal position of a resizable object against a given original position.
	 *
	 * The object's horizontal location will be set depending on the object's original
	 * horizontal location and a difference calculated from the current and original position.
	 * Calls done to this function will have no effect in case the object is marked as
	 * having a fixed size and position.
	 * 
	 * @param currentObject Input/output, the object to set the position for.
	 * @param origX X-position.
	 * @param currentX The current x-position.
	 */
	protected void UpdateObjectHorPos(IIResizableObject currentObject, int origX, int currentX)
	{
		if(currentObject.IsFixedSizeAndPosition())
		{
		    return; // Neither size nor position of this object can be changed due to resizing
		}
	
		// x moves by the drag delta and y is kept. x never goes left of the original x: x 20, drag
		// 300 to 250, original 20 gives max(-30, 20) = 20.
		CPoint newLocation = new CPoint(CMath.Max(currentObject.GetLocation().GetX() + currentX - origX, 
		  currentObject.GetOrigLocation().GetX()), currentObject.GetLocation().GetY());
	
		if(!IsAllowedPosition(currentObject, newLocation))
		{
		    // Resize below original value not allowed
		   return;
		}
	
		currentObject.AdjustLocation(newLocation);
	}
		
	/**
	 * Determines whether a certain position generated whilst resizing is allowed.
	 *
	 * This base implementation is considered to be the "Explicit" resize strategy. The position
	 * is always allowed, as the resize operation is intended to be done manually (explicit) by the user.
	 *
	 * @param currentObject The object to move.
	 * @param newPosition The position which shall be verified.
	 *
	 * @retval True if the new (explicitly resized) size is allowed, otherwise false. 
	 * 
	 */
	protected boolean IsAllowedPosition(IIResizableObject currentObject, CPoint newPosition) { return true; }
	
	/**
	 * Updates the width of a resizable object against a given original position.
	 *
	 * The object's width will be set depending on the object's original
	 * size and a difference calculated from the current and original position.
	 * Calls done to this function will have no effect in case the object is marked as
	 * having a fixed size and position.
	 *	
	 * @param currentObject Input/output, the object to set the position for.
	 * @param origX X-position where the resizing was started.
	 * @param currentX The current x-position.
	 * 
	 */
	protected void UpdateObjectWidth(IIResizableObject currentObject, int origX, int currentX)
	{	
		// Fixed objects keep their width regardless of the drag.
		if (currentObject.IsFixedSizeAndPosition())
		{
			return; // Neither size nor position of this object can be changed due to resizing
		}

		// In the default case the user is not allowed to resize below the chart's original size
		CSize newObjectSize = new CSize(CMath.Max(currentObject.GetSize().GetWidth() + currentX - origX, 
		  currentObject.GetOrigSize().GetWidth()), currentObject.GetSize().GetHeight());

		// Width never drops below the original: width 100, drag 0 to -40, original 80 gives
		// max(60, 80) = 80.
		if (!IsAllowedSize(currentObject, newObjectSize))
		{
			// resize below original value not allowed
			return;
		}

		currentObject.AdjustSize(newObjectSize);
	}
	
	/** The objects to be resized. The original sizes and positions of the objects must be saved before the resize operation is started or these objects must know their sizes and positions */
    protected CFixedArray<IIResizableObject> m_objects;
    
    /** Used to call functions for triggering re-painting of the view */
    protected IIVisualInvalidator m_invalidator;
}
