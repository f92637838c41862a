/*
 * Computes where a popup opened from a button goes: below or above the button, inside an available
 * area, with its height snapped to a grid. CalculatePopupBoundsAboveOrBelowButton places the popup
 * vertically first. If the content does not fit, it widens the popup by the vertical scrollbar
 * width and then places it horizontally. If the width had to be clamped to the whole area, it adds
 * the horizontal scrollbar height and places it vertically again. SetAvailableSize must be called
 * before calculating, because the area fields stay zero until then. GetPopupWidth, GetPopupHeight,
 * PositionVertically and SnapHeight are hooks that subclasses can change.
 */
package lordeRel.gui;

import ixleTo.drawing.CRectangle;
import ixleTo.math.CMath;

public class CPopupPositioner
{
	/**
	 * Size of the area the popup must stay inside, in the same coordinates as the button bounds;
	 * zero until SetAvailableSize runs.
	 */
	private int m_availableWidth;
	private int m_availableHeight;
	/**
	 * Height grid used by SnapHeight; 0 or 1 leaves heights unchanged.
	 */
	private int m_snapValue;

	/**
	 * Added to the popup width when the content needs vertical scrolling.
	 */
	private int m_verticalScrollbarWidth;
	/**
	 * Added to the popup height when the content needs horizontal scrolling; SnapHeight leaves
	 * this part out of the grid.
	 */
	private int m_horizontalScrollbarHeight;
	
	public CPopupPositioner(int i_verticalScrollbarWidth, int i_horizontalScrollbarHeight)
	{
		m_verticalScrollbarWidth = i_verticalScrollbarWidth;
		m_horizontalScrollbarHeight = i_horizontalScrollbarHeight;
	}

	public void SetAvailableSize(int i_width, int i_height)
	{
		assert i_height > 0;
		assert i_width > 0;

		m_availableWidth = i_width;
		m_availableHeight = i_height;
	}

	public void SetSnapHeightToMultipleOf(int i_value)
	{
		assert i_value >= 0;

		m_snapValue = i_value;
	}

	/**
	 * Returns a new rectangle on each call. Null bounds, or bounds that do not overlap the area,
	 * are replaced by a default-constructed rectangle.
	 */
	public CRectangle CalculatePopupBoundsAboveOrBelowButton(
		int i_popupContentWidth,
		int i_popupContentHeight,
		CRectangle i_buttonBounds
		)
	{
		i_buttonBounds = GetValidatedButtonBounds(i_buttonBounds);

		CRectangle o_popupBounds = new CRectangle();

		int popupHeight = GetPopupHeight(i_popupContentHeight);


		// consider vertical popup bounds
		int popupWidth = GetPopupWidth(i_popupContentWidth);
		// PositionVertically returns false when neither side holds the full height, so the popup
		// is cut and its content needs a vertical scrollbar.
		boolean verticalScrollbarNeeded = !PositionVertically(
			i_buttonBounds.GetTop(),
			i_buttonBounds.GetBottom(),
			popupHeight,
			TEHorizontalScrollbarVisibility.ENotVisible,
			o_popupBounds
			);

		if (verticalScrollbarNeeded)
		{
			// adapt width since vertical scroll bar is involved
			popupWidth += m_verticalScrollbarWidth;
		}


		// consider horizontal popup bounds
		boolean fullWidthAvaliable = PositionHorizontally(
			i_buttonBounds.GetLeft(),
			i_buttonBounds.GetRight(),
			popupWidth,
			o_popupBounds
			);

		// A clamped width means a horizontal scrollbar, so the height grows by its height and only
		// the vertical pass is redone, with EVisible so snapping skips the bar. The x and width
		// from the horizontal pass are kept.
		if (!fullWidthAvaliable)
		{
			// adapt height and redo the calculation
			popupHeight += m_horizontalScrollbarHeight;

			PositionVertically(
				i_buttonBounds.GetTop(),
				i_buttonBounds.GetBottom(),
				popupHeight,
				TEHorizontalScrollbarVisibility.EVisible,
				o_popupBounds
				);
		}


		return o_popupBounds;

	}// CalculatePopupBoundsAboveOrBelowButton

	
	/**
	 * Replaces null or unusable bounds with an empty rectangle, so the later calculations never
	 * get null.
	 */
	private CRectangle GetValidatedButtonBounds(CRectangle i_buttonBounds)
	{
		CRectangle o_rectangle;

		// button bounds can be null
		if (i_buttonBounds == null)
		{
			o_rectangle = new CRectangle();
		}
		else
		{
			// bounds can have negative values
			if (ButtonOverlapsAvailableSpace(i_buttonBounds))
			{
				o_rectangle = i_buttonBounds;
			}
			else
			{
				o_rectangle = new CRectangle();
			}
 		}
		
		
		return o_rectangle;
	}

	/**
	 * Touching edges count as outside, e.g. a bottom of exactly 0 or a top equal to the available
	 * height gives false. A button spanning the full height also gives false.
	 */
	private boolean ButtonOverlapsAvailableSpace(CRectangle i_rectangle)
	{
		boolean o_result;
		
		if (i_rectangle.GetBottom() <= 0)
		{
			o_result = false;
		}
		else if (i_rectangle.GetTop() >= m_availableHeight)
		{
			o_result = false;
		}
		else if (i_rectangle.GetRight() <= 0)
		{
			o_result = false;
		}
		else if (i_rectangle.GetLeft() >= m_availableWidth)
		{
			o_result = false;
		}
		else if (
			(i_rectangle.GetTop() <= 0) &&
			(i_rectangle.GetBottom() >= m_availableHeight)
			)
		{
			// button covers the whole height, no space above or below
			o_result = false;
		}
		else
		{
			o_result = true;
		}
		
		
		return o_result;
	}

	/**
	 * Tells SnapHeight whether the height it gets includes the horizontal scrollbar.
	 */
	protected enum TEHorizontalScrollbarVisibility
	{
		EVisible,
		ENotVisible
	}

	/**
	 * Prefers below, then above, when the full height fits, and returns true. Otherwise it uses
	 * the larger side (a tie goes below), fills that side completely and returns false. Example:
	 * area 600, button 200 to 240, height 500 gives 360 below and 200 above, so the popup goes
	 * below with 360 before snapping.
	 */
	protected boolean PositionVertically(
		int i_buttonTop,
		int i_buttonBottom,
		int i_height,
		TEHorizontalScrollbarVisibility i_hBarVisibility,
		CRectangle o_rectangle
		)
	{

		assert o_rectangle != null;
		assert i_buttonBottom >= i_buttonTop;


		boolean o_advanceUntilEnd;
		
		int spaceBelow = m_availableHeight - i_buttonBottom;
		int spaceAbove = i_buttonTop;
		
		if (spaceBelow >= i_height)
		{
			PositionBelowButton(i_buttonBottom, i_height, i_hBarVisibility, o_rectangle);
			
			o_advanceUntilEnd = true;
		}
		else if (spaceAbove >= i_height)
		{
			PositionAboveButton(i_buttonTop, i_height, i_hBarVisibility, o_rectangle);

			o_advanceUntilEnd = true;
		}
		else if (spaceBelow >= spaceAbove)
		{
			PositionBelowButton(i_buttonBottom, spaceBelow, i_hBarVisibility, o_rectangle);
			o_advanceUntilEnd = false;
		}
		else
		{
			PositionAboveButton(i_buttonTop, spaceAbove, i_hBarVisibility, o_rectangle);
			o_advanceUntilEnd = false;
		}


		return o_advanceUntilEnd;
	}


	/**
	 * Snapping can make the height larger than the space, so y is moved up to keep the bottom
	 * inside the area. Example: area 600, button bottom 580, snapped height 40 gives a reduction
	 * of 20, so y is 560 and the popup overlaps the button.
	 */
	private void PositionBelowButton(int i_buttonBottom, int i_height, TEHorizontalScrollbarVisibility i_hBarVisibility, CRectangle o_rectangle)
	{
		i_height = SnapHeight(i_height, i_hBarVisibility);


		int y = i_buttonBottom;
		int positionReduction = (y + i_height) - m_availableHeight;
		if (positionReduction > 0)
		{
			y = y - positionReduction;
		}


		o_rectangle.SetY(y);
		o_rectangle.SetHeight(i_height);
	}

	/**
	 * The popup's bottom meets the button's top. If the snapped height is larger than the space
	 * above, y is clamped to 0.
	 */
	private void PositionAboveButton(int i_buttonTop, int i_height, TEHorizontalScrollbarVisibility i_hBarVisibility, CRectangle o_rectangle)
	{
		i_height = SnapHeight(i_height, i_hBarVisibility);


		int y = i_buttonTop - i_height;

		if (y < 0)
		{
			y = 0;
		}


		o_rectangle.SetY(y);
		o_rectangle.SetHeight(i_height);
	}


	/**
	 * Rounds the content height down to a multiple of m_snapValue, with a minimum of one unit.
	 * Example: snap 20, scrollbar 15, height 95 with EVisible gives 80, which stays 80 and returns
	 * 95. Without the scrollbar, 95 becomes 80.
	 */
	protected int SnapHeight(int i_height, TEHorizontalScrollbarVisibility i_hBarVisibility)
	{
		int o_snappedHeight;


		if (i_hBarVisibility == TEHorizontalScrollbarVisibility.EVisible)
		{
			// remove horizontal scroll bar height for calculation
			i_height -= m_horizontalScrollbarHeight;
		}


		if (m_snapValue > 1 )
		{
			// Keeps the height from snapping to zero.
			if (i_height < m_snapValue)
			{
				o_snappedHeight = m_snapValue;
			}
			else
			{
				o_snappedHeight = m_snapValue * (i_height / m_snapValue);
			}
		}
		else
		{
			o_snappedHeight = i_height;
		}


		if (i_hBarVisibility == TEHorizontalScrollbarVisibility.EVisible)
		{
			// readd horizontal scroll bar height for return
			o_snappedHeight += m_horizontalScrollbarHeight;
		}


		return o_snappedHeight;
	}

	/**
	 * Starts at the button's left edge, clamped to 0. If the popup overflows the right edge it is
	 * moved left. If it still overflows it takes the whole width and returns false. Example: area
	 * 400, button at 350, width 100 gives x 300. With width 500, x becomes -150, is clamped to 0,
	 * width becomes 400 and the result is false.
	 */
	private boolean PositionHorizontally(int i_buttonLeft, int i_buttonRight, int i_width, CRectangle o_rectangle)
	{
		assert o_rectangle != null;
		assert i_buttonRight >= i_buttonLeft;

	
		boolean o_fullWidth = true;

		int x = CMath.Max(0, i_buttonLeft);



		int positionReduction = (x + i_width) - m_availableWidth;
		if (positionReduction > 0)
		{
			x = x - positionReduction;

			if (x < 0)
			{
				// move popup to beginning
				x = 0;
				i_width = m_availableWidth;
				o_fullWidth = false;
			}
		}
		else
		{
			// keep the width because it is enough, but check if we should take more than the button one
			i_width = CMath.Max(i_width, CMath.Min(i_buttonRight, m_availableWidth) - x );
		}


		o_rectangle.SetX(x);
		o_rectangle.SetWidth(i_width);


		return o_fullWidth;
	}

	/**
	 * Content width to request; the base class adds nothing.
	 */
	protected int GetPopupWidth(int i_width)
	{
		return i_width;
	}

	/**
	 * Content height to request; the base class adds nothing.
	 */
	protected int GetPopupHeight(int i_height)
	{
		return i_height;
	}
}
