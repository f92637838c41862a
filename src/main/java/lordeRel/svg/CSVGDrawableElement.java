/*
 * Base for elements of an SVG-like scene tree that paint themselves, find the element under a
 * point and route mouse events. Paint wraps the subclass's PaintElement in an optional clip and
 * transform, then restores both. FindMouseOverElement maps the point through the inverse of the
 * element's transform before the subclass hit-test, so a nested group's transform applies to both
 * drawing and hit-testing. Mouse events go to this element's listeners and bubble to the parent
 * group only when no listener of that kind is registered. The selection and darkened flags are
 * plain state that subclasses read when painting.
 */
package lordeRel.svg;

import lordeRel.business.IIPatternChecker;
import lordeRel.geometry.CShape;
import lordeRel.geometry.CShapeWithBounds;
import lordeRel.gui.CUIActionList;
import lordeRel.gui.IIBindingListener;

import java.util.Iterator;

import ixleTo.CNotImplementedException;
import ixleTo.collections.CArrayList;
import ixleTo.collections.CFixedArray;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.IIClipState;
import ixleTo.drawing.IIGraphics;
import ixleTo.geometry.CAffineTransform;
import ixleTo.ui.events.CMouseDownEvent;
import ixleTo.ui.events.CMouseEnterEvent;
import ixleTo.ui.events.CMouseLeaveEvent;
import ixleTo.ui.events.CMouseMoveEvent;
import ixleTo.ui.events.CMouseUpEvent;
import ixleTo.ui.events.IIMouseDownListener;
import ixleTo.ui.events.IIMouseEnterListener;
import ixleTo.ui.events.IIMouseLeaveListener;
import ixleTo.ui.events.IIMouseMoveListener;
import ixleTo.ui.events.IIMouseUpListener;
import ixleTo.util.CStringTools;

public abstract class CSVGDrawableElement
{
	/**
	 * The clip is applied before the transform, so the clip shape is read in the coordinates in
	 * effect before this element's transform. Restoration runs in reverse order: transform first,
	 * then clip.
	 */
	public void Paint(IIGraphics graphics )
	{
		IIClipState clipState = null;
		if (m_clipShape != null)
		{
			clipState = graphics.SaveClipState();
			m_clipShape.Clip(graphics);
		}	
		
		CAffineTransform savedTransform = null;
		if (m_transform != null)
		{
			savedTransform = graphics.GetTransform();				
			// Multiplies rather than replaces, so this element's transform composes with the
			// transforms of all enclosing groups.
			graphics.MultiplyTransform(m_transform);			
		}

		PaintElement(graphics);

		if (savedTransform != null)
		{
			graphics.SetTransform(savedTransform);
		}

		if (clipState != null)
		{
			graphics.RestoreClipState(clipState);
		}
	}
	
	protected abstract void PaintElement(final IIGraphics  graphics);
	
	/**
	 * Only the bounds of the first non-null clip shape are kept as the original bounds. Later
	 * calls replace the clip but not those bounds, and passing null removes clipping while leaving
	 * the bounds as they were.
	 */
	public void SetClip(CShapeWithBounds clipShape)
	{
		m_clipShape = clipShape;
		if (m_origClipShapeBounds == null && clipShape != null)
		{
			m_origClipShapeBounds = clipShape.GetBounds();
		}
	}

	public void SetTransform(CAffineTransform transformParms)
	{
		m_transform = transformParms;
	}

	public void SetParent(CSVGGroup parent )
	{
		m_parent = parent;
	}
	
	/**
	 * The point is copied so the in-place inverse transform does not alter the caller's point, and
	 * it is wrapped in a one-slot array because InverseTransformPoints takes an array. Example:
	 * with a translation of (10, 5), screen point (30, 20) is tested as (20, 15).
	 */
	public CSVGDrawableElement FindMouseOverElement(CPoint screenPoint )
	{
		CPoint transformedPoint = new CPoint(screenPoint);
		
		CFixedArray<CPoint> pointArray = new CFixedArray<CPoint>(1);
		pointArray.SetAt(transformedPoint,0);
		if (m_transform != null)
		{
			m_transform.InverseTransformPoints(pointArray);
		}
		return FindMouseOverElementImpl( pointArray.At(0));
	}
	
	protected abstract CSVGDrawableElement FindMouseOverElementImpl(CPoint transformedPoint );
	
	public void SetMouseOverActions (CUIActionList actions )
	{
		m_mouseOverActions = actions;	
	}	
	
	public void SetMouseOutActions (CUIActionList actions )
	{
		m_mouseOutActions = actions;	
	}	
	
	/**
	 * Null is stored as an empty string, so GetId never returns null.
	 */
	public void SetId(String id )
	{
		if (id != null)
		{
			m_id = id;
		}
		else
		{
			m_id = "";
		}
	
	}
	
	public String GetId()
	{
		return m_id;
	}
	
	/**
	 * Matches only this element itself; CSVGGroup overrides this to search its children too.
	 */
	public CSVGDrawableElement GetElementById(String id )
	{
		CSVGDrawableElement elementFound = null;
		if ( CStringTools.AreEqual(GetId(), id) )
		{
			elementFound = this;
		}
		return elementFound;
	}
	
	/**
	 * Returns a new list that holds this element when its id matches and is otherwise empty;
	 * groups append their descendants' matches to it.
	 */
	public CArrayList<CSVGDrawableElement> GetAllElementsMatchingPattern(IIPatternChecker patternChecker )
	{
		CArrayList<CSVGDrawableElement> elements = new CArrayList<CSVGDrawableElement>();
		if (patternChecker.MatchesPattern(GetId()))
		{
			elements.Add(this);
		}
		return elements;
	
	}
	
	/**
	 * The mouse-over actions run first whether or not any listener exists. The listeners then
	 * decide whether the parent is also told, and each listener gets its own event object.
	 */
	public void MouseEnter()
	{
		if (m_mouseOverActions != null)
		{
			m_mouseOverActions.Execute(this);
		}		
		// The event is consumed by this element's listeners; without any, it goes on to the parent.
		boolean consumed = false;
		Iterator<IIMouseEnterListener> mouseEnterIterator = m_mouseEnterListener.iterator();
		while (mouseEnterIterator.hasNext())
		{
			mouseEnterIterator.next().MouseEntered(new CMouseEnterEvent(this,  null));
			consumed = true;
		}	
		
		if (!consumed && m_parent != null)
		{
			m_parent.MouseEnter();
		}
	}
	
	public void MouseLeave()
	{
		if (m_mouseOutActions != null)
		{
			m_mouseOutActions.Execute(this);
		}

		// The event is consumed by this element's listeners; without any, it goes on to the parent.
		boolean consumed = false;
		Iterator<IIMouseLeaveListener> mouseLeaveIterator = m_mouseLeaveListener.iterator();
		while (mouseLeaveIterator.hasNext())
		{
			mouseLeaveIterator.next().MouseLeave(new CMouseLeaveEvent(this,  null));
			consumed = true;
		}
		
		if (!consumed && m_parent != null)
		{
			m_parent.MouseLeave();
		}
	}
	
	/**
	 * Follows the same bubbling rule as MouseEnter, but there are no action lists and the caller's
	 * event object is passed on unchanged, also to the parent.
	 */
	public void MouseMove(CMouseMoveEvent mouseEvent )
	{
		boolean consumed = false;
		Iterator<IIMouseMoveListener> mouseMoveIterator = m_mouseMoveListener.iterator();
		while (mouseMoveIterator.hasNext())
		{
			mouseMoveIterator.next().MouseMoved(mouseEvent);
			consumed = true;
		}
		
		if (!consumed && m_parent != null)
		{
			m_parent.MouseMove(mouseEvent);
		}
	}
	
	public void MouseDown(CMouseDownEvent mouseEvent )
	{
		boolean consumed = false;
		Iterator<IIMouseDownListener> mouseDownIterator = m_mouseDownListener.iterator();
		while (mouseDownIterator.hasNext())
		{
			mouseDownIterator.next().MouseDown(mouseEvent);
			consumed = true;
		}
		
		if (!consumed && m_parent != null)
		{
			m_parent.MouseDown(mouseEvent);
		}
	}
	
	public void MouseUp(CMouseUpEvent mouseEvent )
	{
		boolean consumed = false;
		Iterator<IIMouseUpListener> mouseUpIterator = m_mouseUpListener.iterator();
		while (mouseUpIterator.hasNext())
		{
			mouseUpIterator.next().MouseUp(mouseEvent);
			consumed = true;
		}
		
		if (!consumed && m_parent != null)
		{
			m_parent.MouseUp(mouseEvent);
		}
	}
	
	public abstract void SetDimFactor(double dimFactor);
	
	public CShapeWithBounds GetClip()
	{
		return m_clipShape;
	}
	
	public void AddMouseMotionListener(IIMouseMoveListener listener)
	{
		m_mouseMoveListener.Add(listener);
	}
	
	public void AddMouseDownListener(IIMouseDownListener listener)
	{
		m_mouseDownListener.Add(listener);
	}
	
	public void AddMouseUpListener(IIMouseUpListener listener)
	{
		m_mouseUpListener.Add(listener);
	}
	
	public void AddMouseEnterListener(IIMouseEnterListener listener)
	{
		m_mouseEnterListener.Add(listener);
	}
	
	public void AddMouseLeaveListener(IIMouseLeaveListener listener)
	{
		m_mouseLeaveListener.Add(listener);
	}
	
	public void SetText(String text )
	{
		// overridden in CSVGShape
	}

	public void SetTooltip(String tooltip )
	{
		m_tooltip = tooltip;	
	}	


	public String GetTooltip()
	{
		return m_tooltip;
	}

	public abstract void SetThumbnailPaint(boolean thumbnailPaint );
	
	/**
	 * Asks each listener to register this element; a null list is ignored.
	 */
	public void SetBindingListeners(final CArrayList<IIBindingListener> bindingListeners )
	{
		if (bindingListeners == null)
		{
			return;
		}
		
		Iterator<IIBindingListener> bindingListenerIterator = bindingListeners.iterator(); 
		while (bindingListenerIterator.hasNext())
		{
			bindingListenerIterator.next().RegisterListener(this);
		}
	}
		
	/**
	 * Throws unless a subclass overrides it. CSVGShape does override it, which is why
	 * AdjustSizeOfElements checks the type before calling it.
	 */
	public CShape GetShape()
	{
		throw new  CNotImplementedException("");
	}
	
	public CShape GetOrigShapeCopy()
	{
		throw new  CNotImplementedException("");
	}
	/**
	 * Null until SetClip has received a non-null shape.
	 */
	public CRectangle GetOrigClipShapeBounds()
	{
		return m_origClipShapeBounds;
	}

	public void Select()
	{
		m_selected = true;
	}
	
	public void UnSelect()
	{
		m_selected = false;
	}
	
	public boolean IsSelected()
	{
		return m_selected;
	}
	
	public void Darken()
	{
		m_darkened = true;
	}
	
	public void UnDarken()
	{
		m_darkened = false;
	}
	
	public boolean IsDarkened()
	{
		return m_darkened;
	}
	
	/**
	 * Null means no transform; CScrollMediator replaces it when scrolling.
	 */
	private CAffineTransform m_transform = null;
	private CShapeWithBounds m_clipShape;
	private CUIActionList m_mouseOverActions;
	private CUIActionList m_mouseOutActions;
	/**
	 * One list for each mouse event kind. Listeners are only ever added, and a non-empty list
	 * stops that kind of event from bubbling to the parent.
	 */
	private CArrayList<IIMouseMoveListener> m_mouseMoveListener = new CArrayList<IIMouseMoveListener>();
	private CArrayList<IIMouseDownListener> m_mouseDownListener = new CArrayList<IIMouseDownListener>();
	private CArrayList<IIMouseUpListener> m_mouseUpListener = new CArrayList<IIMouseUpListener>();
	private CArrayList<IIMouseEnterListener> m_mouseEnterListener = new CArrayList<IIMouseEnterListener>();
	private CArrayList<IIMouseLeaveListener> m_mouseLeaveListener = new CArrayList<IIMouseLeaveListener>();	
	private String m_id = "";
	private CSVGGroup m_parent = null;		// not owner (null by default)
	private CRectangle m_origClipShapeBounds;
	private String m_tooltip;
	private boolean m_selected = false;
	private boolean m_darkened = false;
}
