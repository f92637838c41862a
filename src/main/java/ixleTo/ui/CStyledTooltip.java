package ixleTo.ui;

import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.JToolTip;

import ixleTo.drawing.CFont;
import ixleTo.drawing.TETextrenderingHint;

/**
 * Wrapper interface for the Tooltip class.
 * 
 */
class CStyledTooltip
	extends JToolTip
	implements MouseListener, MouseMotionListener
{
	/**
	 * Java specific field.
	 */
	private static final long serialVersionUID = 2977698525010522549L;

	/**
	 * Constructor
	 * 
	 * @param textRenderHint
	 *            text rendering hint to be used
	 */
	public CStyledTooltip(TETextrenderingHint textRenderHint)
	{
		// The tooltip font is given to the UI before it is installed, so the first size
		// calculation uses it.
		m_styledToolUI = new CStyledTooltipUI(textRenderHint);
		m_styledToolUI.SetFont(CAppletBase.GetOptimalTooltipFont());
		setUI(m_styledToolUI);
		// The tooltip listens to its own mouse events so it can pass presses, releases and moves
		// to the control underneath it.
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	/**
	 * Set the font of the tooltip.
	 * 
	 * @param font
	 *            Font to be used
	 */
	public void SetFont(CFont font)
	{
		m_styledToolUI.SetFont(font.GetPlatformFont());
	}

	/**
	 * Set the size of the tooltip.
	 * 
	 * @param sizeMode
	 *            Determines the way of tooltip size calculation.
	 * @param fixedSize
	 *            The optional fixed size.
	 */
	public void SetSize(TEDatatipSizeMode sizeMode, int fixedSize)
	{
		m_styledToolUI.SetSizeModeAndFixedSize(sizeMode, fixedSize);
	}

	/**
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent e)
	{
		ForwardMouseEvent(e);
	}

	/**
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent e)
	{
		ForwardMouseEvent(e);
	}

	/**
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent e)
	{
		// Leaving the tooltip hides the control's data tip. Without a control nothing happens.
		if (m_control != null)
		{
			CDataTipManager.sharedInstance().HideDatatip(m_control);
		}
	}

	/**
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e)
	{
		// not available for tooltip
	}

	/**
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent e)
	{
		// not available for tooltip
	}

	/**
	 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
	 */
	public void mouseDragged(MouseEvent e)
	{
		// not available for tooltip
	}

	/**
	 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
	 */
	public void mouseMoved(MouseEvent e)
	{
		if (m_control != null)
		{
			MouseMotionListener[] listeners =
				m_control.getMouseMotionListeners();

			for (MouseMotionListener listener : listeners)
			{
				// The tooltip-local point is converted to screen coordinates, then to
				// control-local ones. For example, tooltip at (200,150) and event at (10,5) give
				// (210,155). With the control at (180,140) that becomes (30,15). This is
				// recomputed for each listener.
				Point nativePoint = m_control.getLocationOnScreen();
				Rectangle nativeBounds =
					new Rectangle(nativePoint, m_control.getSize());

				// getLocationOnScreen throws when a component is not showing. The affected
				// listener is then skipped.
				try
				{
					Point currMousePoint = this.getLocationOnScreen();
					currMousePoint.x += e.getPoint().x;
					currMousePoint.y += e.getPoint().y;

					if (nativeBounds.contains(currMousePoint))
					{
						// mouse event only within the control bounds
						// otherwise absolute positions are corrupt

						int relativeX = currMousePoint.x - nativePoint.x;
						int relativeY = currMousePoint.y - nativePoint.y;

						listener
							.mouseMoved(new MouseEvent(m_control, e.getID(),
								e.getWhen(), e.getModifiers(), relativeX,
								relativeY, e.getClickCount(), e
									.isPopupTrigger()));
					}
					else
					{
						// A pointer outside the control hides the tip instead of being forwarded.
						CDataTipManager.sharedInstance().HideDatatip(
							m_control);
					}
				}
				catch (IllegalComponentStateException ise)
				{
					// Sometimes "getLocationOnScreen()" seems to raise
					// IllegalComponentStateExceptions.
				}
			}
		}
	}

	/**
	 * Private helper method that forwards mouse events to control
	 * 
	 * @param e
	 *            mouse event
	 */
	private void ForwardMouseEvent(MouseEvent e)
	{
		if (m_control != null)
		{
			MouseListener[] listeners =
				m_control.getMouseListeners();

			for (MouseListener listener : listeners)
			{
				// Unlike mouseMoved, this path has no catch, so a not-showing component throws to
				// the caller.
				Point nativePoint =
					m_control.getLocationOnScreen();
				Rectangle nativeBounds =
					new Rectangle(nativePoint, m_control
						.getSize());

				Point currMousePoint = this.getLocationOnScreen();
				currMousePoint.x += e.getPoint().x;
				currMousePoint.y += e.getPoint().y;

				if (nativeBounds.contains(currMousePoint))
				{
					// mouse event only within the control bounds
					// otherwise absolute positions are corrupt

					int relativeX =
						currMousePoint.x - nativePoint.x;
					int relativeY =
						currMousePoint.y - nativePoint.y;

					MouseEvent mouseEvent =
						new MouseEvent(m_control, e.getID(),
							e.getWhen(), e.getModifiers(),
							relativeX, relativeY, e
								.getClickCount(), e
								.isPopupTrigger());

					switch (e.getID())
					{
						case MouseEvent.MOUSE_PRESSED:
							{
								// a press is forwarded as press and release
								listener.mousePressed(mouseEvent);
								listener.mouseReleased(mouseEvent);
								break;
							}
						case MouseEvent.MOUSE_RELEASED:
							{
								listener.mouseReleased(mouseEvent);
								break;
							}
						default:
							{
								break;
							}
					}
				}
			}
		}
	}

	/**
	 * Set the control this tooltip should be displayed from.
	 * 
	 * @param control
	 *            The control this tooltip should be displayed from.
	 */
	public void SetControl(JComponent control)
	{
		// Passing null detaches the tooltip: forwarding and hiding then stop.
		m_control = control;
	}

	/**
	 * Control this tooltip should be displayed from.
	 */
	private JComponent m_control = null;

	/**
	 * Ui class for the tooltip.
	 */
	private CStyledTooltipUI m_styledToolUI;
}
