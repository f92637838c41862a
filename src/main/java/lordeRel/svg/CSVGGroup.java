/*
 * Container element with an ordered child list: list order is paint order, and reverse order is
 * hit-test order. Painting, id lookup, pattern matching, dimming and thumbnail mode all recurse
 * into the children. A group's selection state is defined entirely by its children, not by its own
 * inherited flag. Appending a child sets this group as its parent, so the child's unconsumed mouse
 * events bubble here.
 */
package lordeRel.svg;

import lordeRel.business.IIPatternChecker;
import lordeRel.geometry.CLine;
import lordeRel.geometry.CShape;

import java.util.Iterator;

import ixleTo.collections.CArrayList;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.IIGraphics;

public class CSVGGroup extends CSVGDrawableElement implements IISVGElementsContainer
{
	
	/**
	 * Setting the parent link is what lets the child's mouse events bubble up; the assert is
	 * checked only when assertions are enabled.
	 */
	public void AppendElement(CSVGDrawableElement element )
	{
		assert (element != null);
		
		m_elements.Add(element);
		element.SetParent(this);
	}
	
	/**
	 * Depth-first and pre-order: the group's own id is checked first, then each child in append
	 * order, so a duplicate id resolves to the earliest match.
	 */
	public CSVGDrawableElement GetElementById(String id )
	{
		CSVGDrawableElement elementFound = super.GetElementById(id);
		if (elementFound == null)
		{
			Iterator<CSVGDrawableElement> itSVGDrawableElement = m_elements.iterator();
			while (itSVGDrawableElement.hasNext())
			{
				CSVGDrawableElement element = itSVGDrawableElement.next();
				elementFound = element.GetElementById(id);
				if (elementFound != null)
				{
					break;
				}
			}
		}
		return elementFound;
	}
	
	public void SetDimFactor(double dimFactor)
	{
		Iterator<CSVGDrawableElement> elementsIterator = m_elements.iterator();
		while (elementsIterator.hasNext())
		{
			elementsIterator.next().SetDimFactor(dimFactor);
		}
	}
	
	/**
	 * Results come in this order: the group itself, then each child's matches in append order,
	 * depth-first.
	 */
	public CArrayList<CSVGDrawableElement> GetAllElementsMatchingPattern(IIPatternChecker patternChecker )
	{
		CArrayList<CSVGDrawableElement> svgElements = super.GetAllElementsMatchingPattern(patternChecker);
			
		Iterator<CSVGDrawableElement> elementIterator = m_elements.iterator();
		while (elementIterator.hasNext())
		{
			CSVGDrawableElement element = elementIterator.next();
			svgElements.Append(element.GetAllElementsMatchingPattern(patternChecker));
		}
		return svgElements;
	}
	
	/**
	 * A group in the match list also selects, which selects all of its children in turn.
	 */
	public void SelectMatchingElements(IIPatternChecker patternChecker )
	{
		CArrayList<CSVGDrawableElement> svgElements = GetAllElementsMatchingPattern(patternChecker);
		Iterator<CSVGDrawableElement> svgElementsIterator = svgElements.iterator();
		while (svgElementsIterator.hasNext())
		{
			CSVGDrawableElement element = svgElementsIterator.next();
			element.Select();
		}
	}

	public void UnSelectMatchingElements(IIPatternChecker patternChecker )
	{
		CArrayList<CSVGDrawableElement> svgElements = GetAllElementsMatchingPattern(patternChecker);
		Iterator<CSVGDrawableElement> svgElementsIterator = svgElements.iterator();
		while (svgElementsIterator.hasNext())
		{
			CSVGDrawableElement element = svgElementsIterator.next();
			element.UnSelect();
		}
	}
	
	/**
	 * Forwards to the children and leaves the inherited flag untouched, so IsSelected below
	 * reflects the children only.
	 */
	public void Select()
	{
		Iterator<CSVGDrawableElement> svgElementsIterator = m_elements.iterator();
		while (svgElementsIterator.hasNext())
		{
			CSVGDrawableElement element = svgElementsIterator.next();
			element.Select();
		}
	}
	
	public void UnSelect()
	{
		Iterator<CSVGDrawableElement> svgElementsIterator = m_elements.iterator();
		while (svgElementsIterator.hasNext())
		{
			CSVGDrawableElement element = svgElementsIterator.next();
			element.UnSelect();
		}
	}
	
	/**
	 * True only when every child is selected, so an empty group reports true.
	 */
	public boolean IsSelected()
	{
		boolean selected = true;
		Iterator<CSVGDrawableElement> svgElementsIterator = m_elements.iterator();
		while (svgElementsIterator.hasNext())
		{
			CSVGDrawableElement element = svgElementsIterator.next();
			if (!element.IsSelected())
			{
				selected = false;
				break;
			}
		}
		return selected;
	}	
	
	/**
	 * Changes only direct CSVGShape children whose shape is a CLine; nested groups are not
	 * visited. The end point is reset from the original copy plus the offset, so repeated calls do
	 * not accumulate. Example: an original end of (100, 50) with newWidth 20 and newHeight 10
	 * gives (120, 60).
	 */
	public void AdjustSizeOfElements(int newWidth, int newHeight)
	{
		for (int i = m_elements.GetCount()-1; i >= 0; i--)
		{
			CSVGDrawableElement element = m_elements.At(i);
			if (element instanceof CSVGShape)
			{
				CSVGShape currentElement = (CSVGShape) element;
				CShape shape = currentElement.GetShape();
				if (shape instanceof CLine)
				{
					CLine lineShape = (CLine) shape;
					CLine lineOrig = (CLine) currentElement.GetOrigShapeCopy();
					lineShape.SetX2(lineOrig.GetX2() + newWidth);
					lineShape.SetY2(lineOrig.GetY2() + newHeight);
				}
			}
		}		
	}

	protected void PaintElement(IIGraphics graphics)
	{	
		assert graphics != null;
		Iterator<CSVGDrawableElement> drawableElementsIterator = m_elements.iterator();
		
		while (drawableElementsIterator.hasNext())
		{
			CSVGDrawableElement drawableElement = drawableElementsIterator.next();
			drawableElement.Paint(graphics);
		}
		
	}
	
	public void SetThumbnailPaint(boolean thumbnailPaint )
	{
		Iterator<CSVGDrawableElement> drawableElementsIterator = m_elements.iterator();
		
		while (drawableElementsIterator.hasNext())
		{
			CSVGDrawableElement drawableElement = drawableElementsIterator.next();
			drawableElement.SetThumbnailPaint(thumbnailPaint);
		}		
	}
	
	protected CSVGDrawableElement FindMouseOverElementImpl(CPoint transformedPoint )
	{
		CSVGDrawableElement elementFound = null;
		// topmost (last painted) element first
		for (int i = m_elements.GetCount()-1; i >= 0; i--)
		{	
			// Calls FindMouseOverElement rather than the Impl, so each child applies its own
			// inverse transform to the point.
			elementFound = m_elements.At(i).FindMouseOverElement(transformedPoint);
			if (elementFound != null)
			{
				break;
			}
		}
		return elementFound;
	}

	CArrayList<CSVGDrawableElement> m_elements = new CArrayList<CSVGDrawableElement>();
}
