/*
 * Base panel that owns a vertical and a horizontal scrollbar as child controls and paints its
 * children shifted by a scroll offset. Scrollbar events reach ScrollValueChanged, which updates
 * m_scrollOffset. Both paint methods pass that offset to the background painter and to
 * PaintControl. PlaceScrollBars lays the bars along the right and bottom inner edges, shortening
 * each when the other is visible. GetInsets adds the visible bars to the border insets, so
 * clipping and painting leave their space free. Both bars start disabled.
 */
package lordeRel.gui;

import ixleTo.drawing.CApplyAndReleaseClipping;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.ui.CInsets;
import ixleTo.ui.CPanel;
import ixleTo.ui.CScrollBar;
import ixleTo.ui.IIScrollBar;
import ixleTo.ui.IIScrollablePanel;
import ixleTo.ui.events.CScrollValueChangedEvent;
import ixleTo.ui.events.IIScrollValueChangedListener;
import ixleTo.util.CParameterChecker;
import ralrirex.CConstants;

/**
 * This class implements a scrollable panel.
 */
public abstract class CScrollablePanel extends CPanel implements IIScrollablePanel, IIScrollValueChangedListener
{
	/**
	 * The vertical scrollbar component.
	 */
	private CScrollBar m_verticalScrollbar;

	/**
	 * The horizontal scrollbar component.
	 */
	private CScrollBar m_horizontalScrollbar;

	/**
	 * The flag indicating whether the vertical scrollbar is enabled.
	 */
	private boolean m_isVerticalScrollEnabled;
	
	/**
	 * The flag indicating whether the horizontal scrollbar is enabled.
	 */
	private boolean m_isHorizontalScrollEnabled;


	/**
	 * The width of the vertical scrollbar.
	 */
	private int m_verticalScrollBarWidth = CConstants.verticalScrollbarWidth;

	/**
	 * The height of the horizontal scrollbar.
	 */
	private int m_horizontalScrollBarHeight = CConstants.horizontalScrollbarHeight;


	/**
	 * The current scroll offset.
	 */
	CPoint	m_scrollOffset;


	/**
	 * The constructor.
	 * Returns an instance of the CScrollablePanel class.
	 */
	protected CScrollablePanel()
	{
		InitScrollbars();
	}

	/**
	 * Returns the field itself, so holders see later changes made by ScrollValueChanged.
	 */
	public CPoint GetScrollOffset()
	{
		return m_scrollOffset;
	}

	/**
	 * This method positions the scroll bars.
	 */
	public void PlaceScrollBars()
	{
		// Uses the border insets and not GetInsets, because GetInsets already adds space for
		// visible scrollbars.
		CInsets insets = GetBorderPainter().GetInsets();

		if (m_isVerticalScrollEnabled)
		{
			// Example: panel height 300, top and bottom insets of 2, and a visible 15-pixel
			// horizontal bar give 281.
			int height = GetHeight() - insets.GetTop() - insets.GetBottom();
			
			if (m_horizontalScrollbar.IsVisible())
			{
				height -= m_horizontalScrollBarHeight;
			}

			m_verticalScrollbar.SetBounds(
				GetWidth() - m_verticalScrollBarWidth - insets.GetRight(),
				insets.GetTop(),
				m_verticalScrollBarWidth,
				height
				);
		}
		else
		{
			// The vertical branch runs first, so the horizontal bar's length below sees the
			// vertical bar's visibility after this change.
			m_verticalScrollbar.SetVisible(false);
		}


		if (m_isHorizontalScrollEnabled)
		{
			int width = GetWidth() - insets.GetLeft() - insets.GetRight();
			if (m_verticalScrollbar.IsVisible())
			{
				width -= m_verticalScrollBarWidth;
			}

			m_horizontalScrollbar.SetBounds(
				insets.GetLeft(),
				GetHeight() - m_horizontalScrollBarHeight - insets.GetBottom(),
				width,
				m_horizontalScrollBarHeight
				);
		}
		else
		{
			m_horizontalScrollbar.SetVisible(false);
		}

	}


	//******************************************************************************************************************
	//	Paint
	//******************************************************************************************************************

	@Override
	public void BufferPaint(CGraphics i_g)
	{
		//add border
		GetBorderPainter().DrawBorder(i_g, this);

		//set clip
		CRectangle clipRect = GetBounds();
		// GetBounds is in the parent's coordinates; setting x and y to 0 makes the clip local to
		// this panel.
		clipRect.SetX(0);
		clipRect.SetY(0);
		ApplyInsets(clipRect);
		// The finally block disposes the clip even if painting throws.
		CApplyAndReleaseClipping clip = new CApplyAndReleaseClipping(i_g, clipRect);

		try
		{
			CInsets insets = GetInsets();
			
			CRectangle innerRect = new CRectangle(new CPoint(0,0), GetPaintSize());
			CPoint offsetPos = new CPoint(0, 0);
	
			// Content is shifted by the inset minus one pixel, and only when the inset is above 1.
			// Example: a top inset of 3 shifts by 2.
			if (insets.GetTop() > 1)
			{
				offsetPos.SetY(insets.GetTop() - 1);
			}
			
			if (insets.GetLeft() > 1)
			{
				offsetPos.SetX(insets.GetLeft() - 1);
			}
	
			GetBackgroundPainter().DrawBackground(i_g, innerRect, m_scrollOffset.GetX() , m_scrollOffset.GetY());
	
			i_g.TranslateTransform(offsetPos);
	
			// paint children
			PaintControl(i_g, m_scrollOffset.GetX(), m_scrollOffset.GetY());
	
			// Applying the negated offset undoes the earlier shift before the scrollbars are
			// handled.
			offsetPos.SetY(-offsetPos.GetY());
			offsetPos.SetX(-offsetPos.GetX());
			i_g.TranslateTransform(offsetPos);
	
			// paint own scrollbars
			if (IsVerticalScrollBarEnabled())
			{
				// The scrollbars are invalidated here rather than drawn, after the content.
				m_verticalScrollbar.Invalidate();
			}
			if (IsHorizontalScrollBarEnabled())
			{
				m_horizontalScrollbar.Invalidate();
			}
		}
		finally
		{
			clip.Dispose();
		}
	}

	/**
	 * Paints this control and draws the border after the content.
	 */
	@Override
	public void BufferPaintWithoutScrollBorder(CGraphics i_graph)
	{
		// A null graphics object is rejected before anything is drawn.
		CParameterChecker.CheckNullParameters("CScrollablePanel.BufferPaintForTransparency(CGraphics, CSize", i_graph, "i_graph");

		//set clip
		CRectangle clipRect = new CRectangle(0, 0, GetPaintSize().GetWidth(), GetPaintSize().GetHeight());
		// The clip comes from the paint size, not the panel bounds. The border is drawn only after
		// the clip is released, so it is not cut off.
		ApplyInsets(clipRect);
		CApplyAndReleaseClipping clip = new CApplyAndReleaseClipping(i_graph, clipRect);
		
		try
		{
			CInsets insets = GetInsets();
			
			CRectangle innerRect = new CRectangle(new CPoint(0,0), GetPaintSize());
			CPoint offsetPos = new CPoint(0, 0);

			if (insets.GetTop() > 1)
			{
				offsetPos.SetY(insets.GetTop() - 1);
			}
			if (insets.GetLeft() > 1)
			{
				offsetPos.SetX(insets.GetLeft() - 1);
			}

			GetBackgroundPainter().DrawBackground(i_graph, innerRect, m_scrollOffset.GetX() , m_scrollOffset.GetY());

			i_graph.TranslateTransform(offsetPos);

			PaintControl(i_graph,m_scrollOffset.GetX(), m_scrollOffset.GetY());

			offsetPos.SetY(-offsetPos.GetY());
			offsetPos.SetX(-offsetPos.GetX());
			i_graph.TranslateTransform(offsetPos);
		}
		finally
		{
			clip.Dispose();
		}

		//add border
		GetBorderPainter().DrawBorder(i_graph,this);
	}


	@Override
	public IIScrollBar GetVScrollBar() 
	{
		return m_verticalScrollbar;
	}

	@Override
	public IIScrollBar GetHScrollBar() 
	{
		return m_horizontalScrollbar;
	}

	@Override
	public void SetVerticalScrollBarWidth(int i_newWidth)
	{
		m_verticalScrollBarWidth=i_newWidth;
	}

	@Override
	public int GetVerticalScrollBarWidth()
	{
		return m_verticalScrollBarWidth;
	}

	@Override
	public void SetHorizontalScrollBarHeight(int i_newHeight)
	{
		m_horizontalScrollBarHeight=i_newHeight;
	}

	@Override
	public int GetHorizontalScrollBarHeight() 
	{
		return m_horizontalScrollBarHeight;
	}

	@Override
	public void SetVerticalScrollBarEnabled(boolean i_enable) 
	{
		m_isVerticalScrollEnabled = i_enable;
	}

	@Override
	public boolean IsVerticalScrollBarEnabled() 
	{
		return m_isVerticalScrollEnabled;
	}

	@Override
	public void SetHorizontalScrollBarEnabled(boolean i_enable) 
	{
		m_isHorizontalScrollEnabled = i_enable;
	}

	@Override
	public boolean IsHorizontalScrollBarEnabled() 
	{
		return m_isHorizontalScrollEnabled;
	}

	@Override
	public void ScrollValueChanged(CScrollValueChangedEvent i_event)
	{
		CParameterChecker.CheckNullParameters("CScrollablePanel.ScrollValueChanged(CScrollValueChangedEvent",i_event,"i_event" );

		// Any orientation other than EVertical is treated as horizontal.
		if(i_event.GetOrientation() == CScrollBar.TEScrollbarType.EVertical)
		{
			m_scrollOffset.SetY(i_event.GetValue());
		}
		else
		{
			m_scrollOffset.SetX(i_event.GetValue());
		}
	}

	/**
	 * m_scrollOffset is created before this panel registers as listener, so ScrollValueChanged
	 * always has an offset to update. Each enable flag ends false after its bar is set up. The
	 * bounds come from the current size, and PlaceScrollBars recomputes them later.
	 */
	protected void InitScrollbars() 
	{
		m_isVerticalScrollEnabled = true;
		m_isHorizontalScrollEnabled = true;

		m_scrollOffset = new CPoint();

		m_verticalScrollbar = new CScrollBar(CScrollBar.TEScrollbarType.EVertical);
		InitializeOneScrollbar(m_verticalScrollbar);

		m_verticalScrollbar.AddScrollValueChangedListener(this);
		m_isVerticalScrollEnabled = false;
		CInsets scrollBarInsets = new CInsets(0, 0);
		CInsets panelInsets = GetBorderPainter().GetInsets();
		m_verticalScrollbar.SetBounds(
			GetWidth()- m_verticalScrollBarWidth,
			0,
			m_verticalScrollBarWidth,
			GetHeight()-m_horizontalScrollBarHeight
			);

		m_horizontalScrollbar = new CScrollBar(CScrollBar.TEScrollbarType.EHorizontal);
		InitializeOneScrollbar(m_horizontalScrollbar);

		m_horizontalScrollbar.AddScrollValueChangedListener(this);
		m_isHorizontalScrollEnabled = false;
		m_horizontalScrollbar.SetBounds(
			panelInsets.GetLeft(),
			GetHeight() - m_horizontalScrollBarHeight,
			GetWidth() - m_verticalScrollBarWidth,
			m_horizontalScrollBarHeight
			);
	}



	/**
	 * A null bar is ignored. Otherwise the bar is made visible, enabled, added as a child control
	 * and then hidden and shown again.
	 */
	protected void InitializeOneScrollbar(CScrollBar i_scrollbar) 
	{
		
		if(i_scrollbar == null) 
		{
			return;
		}

		i_scrollbar.SetVisible(true);
		i_scrollbar.SetEnable(true);
		//add to control-list
		Add(i_scrollbar);
		//repaint
		i_scrollbar.Hide();
		i_scrollbar.Show();
		i_scrollbar.SetVisible(true);
		i_scrollbar.SetEnable(true);
	}



	/**
	 * Returns the insets of the panel.
	 */
	@Override
	protected CInsets GetInsets() 
	{
		// Example: border insets of 2 on each side and a visible 15-wide vertical bar give a right
		// inset of 17.
		int shiftScrollBars =
			(m_verticalScrollbar.IsVisible() ? m_verticalScrollbar.GetWidth() : 0);
		int shiftScrollBarHorizontal =
			(m_horizontalScrollbar.IsVisible() ? m_horizontalScrollbar.GetHeight() : 0);
		CInsets defaultInsets = null;
		CInsets insets = GetBorderPainter().GetInsets();

		int intLeft = 0;
		int intTop = 0;
		int intRight = 0;
		int intBottom = 0;

		if (insets != null)
		{
			intLeft = insets.GetLeft();
			intTop = insets.GetTop();
			intBottom = insets.GetBottom();
			intRight = insets.GetRight();
		}

		intBottom += shiftScrollBarHorizontal;
		intRight += shiftScrollBars;

		return new CInsets(intTop, intLeft, intBottom, intRight);
	}

} //end CScrollablePanel
