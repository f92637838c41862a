/*
 * Positions popups that carry a fixed-size multi-selection panel next to their content. The
 * requested height grows by the panel height, and the width becomes at least the panel width. Only
 * the content part is snapped. After vertical placement the rectangle height shrinks by the panel
 * height, so the result describes the space left for the content.
 */
package lordeRel.gui;

import ixleTo.drawing.CRectangle;
import ixleTo.math.CMath;

public class CPopupWithMultiSelectionPanelPositioner extends CPopupPositioner
{
	private int m_multiSelectionPanelWidth;
	private int m_multiSelectionPanelHeight;
	
	public CPopupWithMultiSelectionPanelPositioner(int i_verticalScrollbarWidth, int i_horizontalScrollbarHeight, int i_multiSelectionPanelWidth, int i_multiSelectionPanelHeight)
	{
		super(i_verticalScrollbarWidth, i_horizontalScrollbarHeight);
		
		m_multiSelectionPanelWidth = i_multiSelectionPanelWidth;
		m_multiSelectionPanelHeight = i_multiSelectionPanelHeight;
	}

	@Override
	protected int GetPopupHeight(int i_height)
	{
		i_height = super.GetPopupHeight(i_height);
		
		i_height += m_multiSelectionPanelHeight;
		
		return i_height;
	}

	@Override
	protected int GetPopupWidth(int i_width)
	{
		i_width = super.GetPopupWidth(i_width);
		
		i_width = CMath.Max(i_width, m_multiSelectionPanelWidth);
		
		return i_width;
	}


	@Override
	protected boolean PositionVertically(int i_buttonTop, int i_buttonBottom, int i_height,
			TEHorizontalScrollbarVisibility i_hBarVisibility, CRectangle o_rectangle)
	{
		// leave space for multi selection panel
		boolean result = super.PositionVertically(i_buttonTop, i_buttonBottom, i_height, i_hBarVisibility, o_rectangle);
		
		// Example: a placed height of 200 with a 40 panel gives 160. Heights below the panel
		// height become 0, not negative.
		o_rectangle.SetHeight(CMath.Max(0, o_rectangle.GetHeight() - m_multiSelectionPanelHeight));
		
		
		return result;
	}

	@Override
	protected int SnapHeight(int i_height, TEHorizontalScrollbarVisibility i_hBarVisibility)
	{
		// remove multi selection panel height and snap others then readd it
		i_height -= m_multiSelectionPanelHeight;
		
		// Example: panel 40, snap 20, height 135 becomes 95, snaps to 80 and returns 120.
		i_height = super.SnapHeight(i_height, i_hBarVisibility);
		
		
		i_height += m_multiSelectionPanelHeight;
		
		return i_height;
	}

}
