package ixleTo.ui;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JScrollBar;
import javax.swing.JToolTip;
import javax.swing.plaf.basic.BasicArrowButton;

import ixleTo.tracer.CTraceManager;
import ixleTo.ui.events.CScrollValueChangedEvent;
import ixleTo.ui.events.CScrollingEndedEvent;
import ixleTo.ui.events.IIMouseClickListener;
import ixleTo.ui.events.IIMouseDownListener;
import ixleTo.ui.events.IIMouseUpListener;
import ixleTo.ui.events.IIScrollValueChangedListener;
import ixleTo.ui.events.IIScrollingEndedListener;
import ixleTo.util.CParameterChecker;

/**
 * Class to wrap a scrollbar.
 * 
 */
public class CScrollBar extends CControl implements IIScrollBar
{
	/**
	 * Type of scrollbar this object represents.
	 * 
	 */
	public enum TEScrollbarType
	{
		/**
		 * Vertical scrollbar
		 */
		EVertical,

		/**
		 * Horizontal scrollbar
		 */
		EHorizontal
	}

	/**
	 * Constructor
	 * 
	 * @param type
	 *            Type of scrollbar this object represents
	 */
	public CScrollBar(TEScrollbarType type)
	{
		// Any type other than EVertical produces a horizontal bar.
		JScrollBar nativeScrollbar = new JScrollBar();

		if (type == TEScrollbarType.EVertical)
		{
			nativeScrollbar.setOrientation(JScrollBar.VERTICAL);
		}
		else
		{
			nativeScrollbar.setOrientation(JScrollBar.HORIZONTAL);
		}

		// The model keeps value + extent <= maximum, so with extent 1 the highest reachable value
		// is maximum - 1. For example, a maximum of 100 allows values up to 99. SetLargeIncrement
		// later replaces this extent.
		nativeScrollbar.getModel().setExtent(1);
		SetPlatformControl(nativeScrollbar);
	}

	/**
	 * @see ixleTo.ui.IIScrollBar#GetOrientation()
	 */
	public TEScrollbarType GetOrientation()
	{
		if (((JScrollBar) GetPlatformControl()).getOrientation() == JScrollBar.VERTICAL)
		{
			return TEScrollbarType.EVertical;
		}

		return TEScrollbarType.EHorizontal;
	}

	/**
	 * @see ixleTo.ui.IIScrollBar#SetSmallIncrement(int)
	 */
	public void SetSmallIncrement(int smallIncr)
	{
		((JScrollBar) GetPlatformControl()).setUnitIncrement(smallIncr);
	}

	/**
	 * @see ixleTo.ui.IIScrollBar#SetLargeIncrement(int)
	 */
	public void SetLargeIncrement(int largeIncr)
	{
		((JScrollBar) GetPlatformControl()).setVisibleAmount(largeIncr);
		((JScrollBar) GetPlatformControl()).setBlockIncrement(largeIncr);
	}

	/**
	 * @see ixleTo.ui.IIScrollBar#GetLargeIncrement()
	 */
	public int GetLargeIncrement()
	{
		return ((JScrollBar) GetPlatformControl()).getBlockIncrement();
	}

	/**
	 * @see ixleTo.ui.IIScrollBar#GetSmallIncrement()
	 */
	public int GetSmallIncrement()
	{
		return ((JScrollBar) GetPlatformControl()).getUnitIncrement();
	}

	/**
	 * @see ixleTo.ui.IIScrollBar#SetValue(int)
	 */
	public void SetValue(int value)
	{
		((JScrollBar) GetPlatformControl()).setValue(value);
	}

	/**
	 * @see ixleTo.ui.IIScrollBar#GetValue()
	 */
	public int GetValue()
	{
		return ((JScrollBar) GetPlatformControl()).getValue();
	}

	/**
	 * @see ixleTo.ui.IIScrollBar#GetMaximum()
	 */
	public int GetMaximum()
	{
		return ((JScrollBar) GetPlatformControl()).getMaximum();
	}

	/**
	 * @see ixleTo.ui.IIScrollBar#SetMaximum(int)
	 * 
	 */
	public void SetMaximum(int maximum)
	{
		// The value is read before setMaximum because setMaximum can clamp it. The value is then
		// restored, or lowered to the new maximum.
		int oldValue = ((JScrollBar) GetPlatformControl()).getValue();
		((JScrollBar) GetPlatformControl()).setMaximum(maximum);

		// The model still caps the value at maximum minus the current extent. For example, value
		// 50 with new maximum 30 and extent 1 ends at 29.
		if (oldValue <= maximum)
		{
			((JScrollBar) GetPlatformControl()).setValue(oldValue);
		}
		else
		{
			((JScrollBar) GetPlatformControl()).setValue(maximum);
		}
	}

	/**
	 * @see ixleTo.ui.CControl#AddMouseDownListener(ixleTo.ui.events.IIMouseDownListener)
	 */
	@Override
	public void AddMouseDownListener(IIMouseDownListener listener)
	{
		// When assertions are enabled this fails. Otherwise the listener is silently dropped, as
		// are those in the next two methods.
		assert false : "The .net Scrollbar control does not raise the MouseDown event!";
	}

	/**
	 * @see ixleTo.ui.CControl#AddMouseClickListener(ixleTo.ui.events.IIMouseClickListener)
	 */
	@Override
	public void AddMouseClickListener(IIMouseClickListener listener)
	{
		assert false : "The .net Scrollbar control does not raise the MouseClick event!";
	}

	/**
	 * @see ixleTo.ui.CControl#AddMouseUpListener(ixleTo.ui.events.IIMouseUpListener)
	 */
	@Override
	public void AddMouseUpListener(IIMouseUpListener listener)
	{
		assert false : "The .net Scrollbar control does not raise the MouseUp event!";
	}

	/**
	 * @see ixleTo.ui.IIScrollBar#AddScrollValueChangedListener(IIScrollValueChangedListener)
	 */
	public void AddScrollValueChangedListener(
		IIScrollValueChangedListener listener)
	{
		// A null listener is rejected before any list or native listener is created.
		CParameterChecker
			.CheckNullParameters(
				"CScrollbar.AddScrollValueChangedListener(IIScrollValueChangedListener)",
				listener, "i_listener");

		if (m_scrollValueChangedListeners == null)
		{
			m_scrollValueChangedListeners =
				new ArrayList<IIScrollValueChangedListener>();
		}

		// One native adjustment listener is registered, on the first subscriber only. Later
		// subscribers just join the list. Adding the same listener twice makes it run twice.
		if (!m_adjustmentListenerRegistered)
		{
			RegisterAdjustmentListener();
		}

		m_scrollValueChangedListeners.add(listener);
	}

	/**
	 * @see ixleTo.ui.IIScrollBar#AddScrollingEndedListener(IIScrollingEndedListener)
	 */
	public void AddScrollingEndedListener(IIScrollingEndedListener listener)
	{
		CParameterChecker
			.CheckNullParameters(
				"CScrollbar.AddScrollingEndedListener(IIScrollingEndedListener)",
				listener, "i_listener");

		if (m_scrollingEndedListeners == null)
		{
			m_scrollingEndedListeners =
				new ArrayList<IIScrollingEndedListener>();
		}

		if (!m_scrollingEndedListenerRegistered)
		{
			RegisterScrollingEndedListener();
		}

		m_scrollingEndedListeners.add(listener);
	}

	/**
	 * Helper to register the private adjustment listener.
	 */
	private void RegisterAdjustmentListener()
	{
		// The list is always created before this runs, which the dispatch assertion relies on.
		assert !m_adjustmentListenerRegistered;

		((JScrollBar) GetPlatformControl())
			.addAdjustmentListener(new AdjustmentListener()
			{
				/**
				 * @see java.awt.event.AdjustmentListener#adjustmentValueChanged(AdjustmentEvent)
				 */
				public void adjustmentValueChanged(AdjustmentEvent e)
				{
					try
					{
						HandleScrollValueChangedEvent(e.getAdjustable(), e);
					}
					catch (Exception ex)
					{
						// Exceptions are traced rather than passed into Swing event dispatch. A
						// throwing listener ends that dispatch, so later listeners miss the event.
						CTraceManager.TraceException(ex);
					}
				}
			});

		m_adjustmentListenerRegistered = true;
	}

	/**
	 * Helper to register the private mouse listener which is necessary for the
	 * IIScrollingEndedListener events
	 */
	private void RegisterScrollingEndedListener()
	{
		// Scrolling can end on the bar itself (track or thumb) or on an arrow button. The arrow
		// buttons are child components that receive their own mouse events, so both need a
		// listener.
		assert !m_scrollingEndedListenerRegistered;

		JScrollBar nativeScrollBar = (JScrollBar) GetPlatformControl();

		// Add an anonymous listener which listenes to pressing the scrollbar
		// "slider"
		nativeScrollBar.addMouseListener(new MouseAdapter()
		{
			/**
			 * @see java.awt.event.MouseAdapter#mouseReleased(MouseEvent)
			 */
			@Override
			public void mouseReleased(MouseEvent e)
			{
				try
				{
					HandleScrollingEndedEvent(e.getSource(), e);
				}
				catch (Exception ex)
				{
					CTraceManager.TraceException(ex);
				}
			}
		});

		// Add an anonymous listener which listenes to pressing any of the
		// "arrow" buttons in the scrollbar
		MouseAdapter arrowButtonListener = new MouseAdapter()
		{
			/**
			 * @see java.awt.event.MouseAdapter#mouseReleased(MouseEvent)
			 */
			@Override
			public void mouseReleased(MouseEvent e)
			{
				try
				{
					/*
					 * Referring to the implementation details of
					 * BasicScrollbarUI is not very clean, but it is a common
					 * method for this task
					 */
					BasicArrowButton source =
						(BasicArrowButton) e.getSource();
					// The parent scrollbar is reported as origin, so listeners see the same source
					// as for a thumb release.
					HandleScrollingEndedEvent(source.getParent(), e);
				}
				catch (Exception ex)
				{
					CTraceManager.TraceException(ex);
				}
			}
		};

		// Only arrow buttons present at this moment get the listener. Buttons created later by a
		// new UI get none.
		Component[] components = nativeScrollBar.getComponents();

		for (int i = 0; i < components.length; i++)
		{
			// The parent check limits this to buttons that belong directly to a scrollbar.
			if ((components[i] instanceof BasicArrowButton)
				&& (components[i].getParent() instanceof JScrollBar))
			{
				components[i].addMouseListener(arrowButtonListener);
			}
		}

		m_scrollingEndedListenerRegistered = true;
	}

	/**
	 * Dispatches a scroll value changed event to all listeners
	 * 
	 * @param origin
	 *            Originator of the event
	 * @param fireEventAt
	 *            User argument
	 */
	private void HandleScrollValueChangedEvent(Object origin,
		AdjustmentEvent fireEventAt)
	{
		assert m_scrollValueChangedListeners != null;

		// A single event object is shared by every listener of this dispatch.
		CScrollValueChangedEvent event =
			new CScrollValueChangedEvent(origin);

		// Adding a listener from inside a callback makes the ArrayList iterator throw. The
		// exception is then traced.
		for (IIScrollValueChangedListener listener : m_scrollValueChangedListeners)
		{
			listener.ScrollValueChanged(event);
		}
	}

	/**
	 * Dispatches a scrolling ended event to all listeners
	 * 
	 * @param origin
	 *            Originator of the event
	 * @param fireEventAt
	 *            User argument
	 */
	private void HandleScrollingEndedEvent(Object origin, MouseEvent fireEventAt)
	{
		assert m_scrollingEndedListeners != null;

		CScrollingEndedEvent event = new CScrollingEndedEvent(origin);

		for (IIScrollingEndedListener listener : m_scrollingEndedListeners)
		{
			listener.ScrollingEnded(event);
		}
	}

	/**
	 * Not available for scrollbars.
	 * 
	 * @see ixleTo.ui.IIControl#NA_SetTooltipPosition(Point)
	 */
	public void NA_SetTooltipPosition(Point position)
	{
		// not available for scrollbars
	}

	/**
	 * @see ixleTo.ui.IIControl#NA_SetTooltipControl(javax.swing.JToolTip)
	 */
	public void NA_SetTooltipControl(JToolTip tooltipControl)
	{
		// not available for Scrollbar
	}

	/**
	 * Flag to stor whether the private adjustment listener is registered
	 */
	private boolean m_adjustmentListenerRegistered = false;

	/**
	 * List of all listeners to the events of this control
	 */
	private ArrayList<IIScrollValueChangedListener> m_scrollValueChangedListeners;

	/**
	 * List of all listeners to the events of this control
	 */
	private ArrayList<IIScrollingEndedListener> m_scrollingEndedListeners;

	/**
	 * Flag to stor whether the private mouse listener is registered
	 */
	private boolean m_scrollingEndedListenerRegistered = false;
}
