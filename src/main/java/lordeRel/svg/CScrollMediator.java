/*
 * Holds the current scroll position and, on each change, gives every registered element a new pure
 * translation by the negated position along the axes that element follows. Elements that scroll
 * both ways are updated when either axis changes; the single-axis lists are updated only when
 * their own axis changes.
 */
package lordeRel.svg;

import ixleTo.collections.CArrayList;
import ixleTo.collections.IIIterator;
import ixleTo.geometry.CAffineTransform;

/**
 * Stores lists of SVG elements that are translated when the view scrolls:
 * horizontally only, vertically only, or both ways.
 */
class CScrollMediator implements IIScrollableRegister
{
	/**
	 * An unchanged position is ignored. Example: with hPos at 30 and a new vPos of 40, elements
	 * that scroll both ways get translate(-30, -40) and vertical-only ones get translate(0, -40).
	 */
	public void SetVPos(int newVPos )
	{
		if (newVPos != m_vPos)
		{
			m_vPos = newVPos;
			UpdateElementsThatScrollBothWays();
			UpdateElementsThatScrollVerticallyOnly();
		}
	}

	public void SetHPos(int newHPos)
	{
		if (newHPos != m_hPos)
		{
			m_hPos = newHPos;
			UpdateElementsThatScrollBothWays();
			UpdateElementsThatScrollHorizontallyOnly();
		}
	}
	
	/**
	 * Registering does not apply the current position; the element gets its transform only at the
	 * next position change on its axis.
	 */
	public void RegisterToScrollHorizontallyOnly(CSVGDrawableElement element)
	{
		m_elementsThatScrollHorizontallyOnly.Add(element);
	}
	
	public void RegisterToScrollVerticallyOnly(CSVGDrawableElement element)
	{
		m_elementsThatScrollVerticallyOnly.Add(element);
	}
	
	public void RegisterToScrollBothWays(CSVGDrawableElement element)
	{
		m_elementsThatScrollBothWays.Add(element);
	}
	
	
	private void UpdateElementsThatScrollBothWays()
	{
		TranslateElementList(-m_hPos, -m_vPos, m_elementsThatScrollBothWays);
	}
	
	private void UpdateElementsThatScrollVerticallyOnly()
	{
		TranslateElementList(0, -m_vPos, m_elementsThatScrollVerticallyOnly);
	}
	
	private  void UpdateElementsThatScrollHorizontallyOnly()
	{
		TranslateElementList(-m_hPos, 0, m_elementsThatScrollHorizontallyOnly);
	}

	private void TranslateElementList(int xTransFactor, int yTransFactor, CArrayList<CSVGDrawableElement> elements)
	{
		if (elements.GetCount() > 0)
		{
			// One transform object is shared by every element in the list. It replaces any
			// transform those elements had instead of composing with it.
			CAffineTransform transform = new CAffineTransform();
			transform.Translate(xTransFactor, yTransFactor);

			IIIterator<CSVGDrawableElement>  elementsIterator = elements.GetIterator();
			elementsIterator.First();
			while (!elementsIterator.IsEnd())
			{
				CSVGDrawableElement element = elementsIterator.CurrentItem();
				element.SetTransform(transform);
				elementsIterator.Next();
			}
		}
	}

	
	
	private CArrayList<CSVGDrawableElement> m_elementsThatScrollBothWays = new CArrayList<CSVGDrawableElement>();
	private CArrayList<CSVGDrawableElement> m_elementsThatScrollVerticallyOnly = new CArrayList<CSVGDrawableElement>();
	private CArrayList<CSVGDrawableElement> m_elementsThatScrollHorizontallyOnly  = new CArrayList<CSVGDrawableElement>();
	/**
	 * Both positions start at 0.
	 */
	private int m_vPos;
	private int m_hPos;
}
