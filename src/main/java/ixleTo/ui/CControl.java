/*
 * Wraps a Swing JComponent behind the library's IIControl interface. It forwards position, size,
 * visibility, focus, cursor and repaint calls to that component, and turns Swing mouse, key and
 * drop events into the library's own event objects. A subclass first hands over its component
 * through SetPlatformControl, and every later call works on it. Listener lists and their Swing
 * adapters are created lazily: the first Add call of a kind attaches one adapter, which passes
 * each event to every listener in its list and traces exceptions. A Swing timer builds hover
 * events from enter, move and exit notifications, and StaticInvokeAndWait runs work on the event
 * dispatch thread and blocks until it is done.
 */
package ixleTo.ui;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.TooManyListenersException;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import ixleTo.drawing.CColor;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CSize;
import ixleTo.drawing.TETextrenderingHint;
import ixleTo.tracer.CTraceManager;
import ixleTo.tracer.IIObjectTracer;
import ixleTo.ui.events.CDragDropEvent;
import ixleTo.ui.events.CDragEnterEvent;
import ixleTo.ui.events.CDragOverEvent;
import ixleTo.ui.events.CKeyDownEvent;
import ixleTo.ui.events.CKeyUpEvent;
import ixleTo.ui.events.CMouseClickEvent;
import ixleTo.ui.events.CMouseDownEvent;
import ixleTo.ui.events.CMouseEnterEvent;
import ixleTo.ui.events.CMouseHoverEvent;
import ixleTo.ui.events.CMouseLeaveEvent;
import ixleTo.ui.events.CMouseMoveEvent;
import ixleTo.ui.events.CMouseUpEvent;
import ixleTo.ui.events.CMouseWheelEvent;
import ixleTo.ui.events.IIDragDropEventListener;
import ixleTo.ui.events.IIKeyDownListener;
import ixleTo.ui.events.IIKeyUpListener;
import ixleTo.ui.events.IIMouseClickListener;
import ixleTo.ui.events.IIMouseDownListener;
import ixleTo.ui.events.IIMouseEnterListener;
import ixleTo.ui.events.IIMouseHoverListener;
import ixleTo.ui.events.IIMouseLeaveListener;
import ixleTo.ui.events.IIMouseMoveListener;
import ixleTo.ui.events.IIMouseUpListener;
import ixleTo.ui.events.IIMouseWheelListener;
import ixleTo.util.CParameterChecker;

/**
 * Hält ein beliebiges Plattform-Control. Stellt Funktionalit\u00e4t bereit, die
 * normalerweise sehr unpraktisch ist - z.B. {@link #InvokeAndWait(IIInvokable)}.
 * 
 */
public abstract class CControl implements IIControl, IITooltipConfigurator {

	/**
	 * Subclasses must call SetPlatformControl before using any other member, because nearly every
	 * method dereferences m_platformControl without a null check.
	 */
	protected CControl() {

	}

	/**
	 * Setzt das Plattform-Control
	 * 
	 * @param i_platformControl
	 *            Plattform-Control
	 */
	protected void SetPlatformControl(JComponent i_platformControl) {
		// Null is rejected by the assert when assertions are on. Otherwise the guard keeps the
		// previously set component, which stays null if none was ever set.
		assert i_platformControl != null;
		if (i_platformControl != null) {
			m_platformControl = i_platformControl;
		}
	}

	/**
	 * Liefert das Plattform Control
	 * 
	 * @return Komponente
	 */
	@Override
	public JComponent GetPlatformControl() {
		return m_platformControl;
	}

	/**
	 * Setzt den Cursor neu
	 * 
	 * @param i_type
	 *            Neuer Cursor
	 */
	public void SetCursor(TECursorType i_type) {
		// Only EHand and EWaitCursor map to dedicated cursors. Every other TECursorType value
		// falls through the switch and keeps DEFAULT_CURSOR.
		int type = Cursor.DEFAULT_CURSOR;
		switch (i_type) {
		case EHand:
			type = Cursor.HAND_CURSOR;
			break;
		case EWaitCursor:
			type = Cursor.WAIT_CURSOR;
			break;
		}
		Cursor cur = Cursor.getPredefinedCursor(type);
		this.GetPlatformControl().setCursor(cur);
	}

	/* ###################################################################### */
	/* Layout und Groessen */

	@Override
	public void SetPosition(int i_x, int i_y) {
		// Coordinates are relative to the parent container, as with Component.setLocation, and the
		// size is unchanged.
		m_platformControl.setLocation(i_x, i_y);
	}

	@Override
	public CPoint GetPosition() {
		return new CPoint(m_platformControl.getLocation());
	}

	@Override
	public int GetLeft() {
		int location = m_platformControl.getX();

		return location;
	}

	@Override
	public int GetTop() {
		int location = m_platformControl.getY();

		return location;
	}

	@Override
	public void SetBounds(CRectangle i_bounds) {

		CParameterChecker.CheckNullParameters(
				"CControl.SetBounds(CRectangle)", i_bounds, "i_bounds");

		// Maps the rectangle's X, Y, width and height one to one onto setBounds. For example, (10,
		// 20, 100, 50) puts the top-left corner at (10, 20) in the parent and sizes the control
		// 100 by 50 pixels.
		m_platformControl.setBounds(i_bounds.GetX(), i_bounds.GetY(),
				i_bounds.GetWidth(), i_bounds.GetHeight());
	}

	/**
	 * Setzt die Position und Gr\u00f6\u00dfe des Controls
	 * 
	 * @param i_left
	 *            X-Koordinate
	 * @param i_top
	 *            Y-Koordinate
	 * @param i_width
	 *            Breite
	 * @param i_height
	 *            Hoehe
	 */
	public void SetBounds(int i_left, int i_top, int i_width, int i_height) {
		m_platformControl.setBounds(i_left, i_top, i_width, i_height);
	}

	@Override
	public CRectangle GetBounds() {
		return new CRectangle(m_platformControl.getBounds());
	}

	@Override
	public void BringToFront() {
		// Without a parent there is no z-order to change, so the call does nothing.
		Container parent = m_platformControl.getParent();
		if (parent == null) {
			return;
		} else {
			// Removing and re-adding moves the component to the end of the parent's child list.
			// setComponentZOrder with index 0 then moves it to the first slot, which Swing paints
			// last and therefore on top.
			parent.remove(m_platformControl);
			parent.add(m_platformControl);

			parent.setComponentZOrder(m_platformControl, 0);
		}
	}

	@Override
	public void SetParent(IIControl i_parent) {
	}

	@Override
	public CSize GetPaintSize() {
		// This is the current width and height of the component itself, not its preferred or
		// minimum size.
		return new CSize(m_platformControl.getSize());
	}

	@Override
	public int GetWidth() {
		return m_platformControl.getWidth();
	}

	@Override
	public int GetHeight() {
		return m_platformControl.getHeight();
	}

	/* ###################################################################### */

	/**
	 * Liefert den FullQualifiedName der Klasse.
	 * 
	 * @return Name des Types
	 */
	public String GetTypeName() {
		// getClass returns the runtime class, so the name is that of the concrete subclass rather
		// than CControl.
		return getClass().getName();
	}

	@Override
	public CGraphics CreateGraphics(TETextrenderingHint i_textrenderingHint) {

		// JComponent.getGraphics yields null while the component is not displayable, and that
		// value is passed on unchanged. Anything drawn on this context is lost on the next
		// repaint.
		CGraphics g = new CGraphics(m_platformControl.getGraphics(),
				i_textrenderingHint);
		return g;
	}

	@Override
	public void PerformLayout() {
		// doLayout lays out only this component's children with its layout manager. It does not
		// revalidate the parent.
		m_platformControl.doLayout();

	}

	public void SetBackgroundColor(CColor i_color) {

		CParameterChecker.CheckNullParameters(
				"CControl.SetBackgroundColor(CColor)", i_color, "i_color");

		// The library colour is converted to its Swing counterpart. Whether the background
		// actually shows also depends on the component's opacity.
		m_platformControl.setBackground(i_color.GetPlatformColor());
	}

	@Override
	public void Focus() {
		// requestFocus can be refused if the component is not focusable, visible or displayable,
		// and HasFocus reports the outcome.
		m_platformControl.requestFocus();
	}

	@Override
	public boolean IsVisible() {
		return m_platformControl.isVisible();
	}

	@Override
	public void SetVisible(boolean i_isvisible) {
		m_platformControl.setVisible(i_isvisible);
	}

	@Override
	public boolean IsEnable() {
		return m_platformControl.isEnabled();
	}

	@Override
	public void SetEnable(boolean i_isenable) {
		m_platformControl.setEnabled(i_isenable);
	}

	protected void Invalidate(CRectangle i_rc) {
		CParameterChecker.CheckNullParameters(
				"CControl.Invalidate(CRectangle)", i_rc, "i_rc");

		// Schedules a repaint of just this region, in component coordinates. Painting happens
		// later on the event dispatch thread, not inside this call.
		m_platformControl.repaint(i_rc.GetX(), i_rc.GetY(), i_rc.GetWidth(),
				i_rc.GetHeight());
	}

	/**
	 * Versteckt das Control
	 */
	public void Hide() {
		m_platformControl.setVisible(false);
	}

	/**
	 * Zeigt das Control an
	 */
	public void Show() {
		m_platformControl.setVisible(true);
	}

	/**
	 * Setzt den Tooltipmanager. Wenn der Tooltipmanager gesetzt wurde, dann
	 * muss dieses Control IITooltipConfigurator implementieren.
	 * 
	 * @param i_tooltipManager
	 *            Tooltipmanager, wird gespeichert.
	 */
	protected void SetTooltipManager(IITooltipManager i_tooltipManager) {
		// May be null, in which case SetTooltipText does nothing.
		m_tooltipManager = i_tooltipManager;
	}

	/**
	 * Setzt den Datatippainter.
	 * 
	 * @param i_datatipPainter
	 *            Painter für Datentip, wird gespeichert.
	 */
	protected void SetDatatipPainter(IIDatatipPainter i_datatipPainter) {
		// Stored only. This class reads it back through GetDatatipPainter and does not use it
		// itself.
		m_datatipPainter = i_datatipPainter;
	}

	@Override
	public void SetTooltipText(String i_text) {
		// Without a manager, the text is dropped without notice once assertions are off.
		assert m_tooltipManager != null;
		if (m_tooltipManager != null) {
			m_tooltipManager.SetTooltip(this, i_text);
		}
	}

	/**
	 * INTERNAL-METHODE: Methode muss in den abgeleiteten Klassen implementiert
	 * werden. Setzt die neue Tooltipposition.
	 * 
	 * @param i_tooltipPosition
	 *            Neue Tooltip-Position
	 */
	@Override
	abstract public void NA_SetTooltipPosition(Point i_tooltipPosition);

	/**
	 * INTERNAL-METHODE: Methode muss in den abgeleiteten Klassen implementiert
	 * werden. Setzt das neue Tooltip-Control.
	 * 
	 * @param i_tooltipControl
	 *            Neues Tooltip-Control
	 */
	@Override
	abstract public void NA_SetTooltipControl(JToolTip i_tooltipControl);

	@Override
	public void SetControlName(String i_name) {
		// Requires SetPlatformControl to have run. The name is stored on the Swing component,
		// where Component.getName can read it back.
		assert m_platformControl != null : "Das Plattform-Control muss gesetzt sein";

		m_platformControl.setName(i_name);
	}

	/* ###################################################################### */
	/* Event-Listener-Zeugs */

	/* ########################################### */
	/* Mausereignisse */

	@Override
	public void AddMouseEnterListener(IIMouseEnterListener i_listener) {
		CParameterChecker.CheckNullParameters(
				"CControl.AddMouseEnterListener(IIMouseEnterListener)",
				i_listener, "i_listener");
		// Same lazy pattern as the other Add methods: the list is created on first use, and the
		// shared Swing MouseListener is attached only once per control. Duplicates are kept, so
		// adding one listener twice makes it run twice per event.
		if (m_mouseEnterListeners == null) {
			m_mouseEnterListeners = new ArrayList<IIMouseEnterListener>();
		}
		if (!m_mouseListenerRegistered) {
			RegisterMouseListener();
		}
		m_mouseEnterListeners.add(i_listener);
	}

	@Override
	public void AddMouseLeaveListener(IIMouseLeaveListener i_listener) {

		CParameterChecker.CheckNullParameters(
				"CControl.AddMouseLeaveListener(IIMouseLeaveListener)",
				i_listener, "i_listener");
		if (m_mouseLeaveListeners == null) {
			m_mouseLeaveListeners = new ArrayList<IIMouseLeaveListener>();
		}
		if (!m_mouseListenerRegistered) {
			RegisterMouseListener();
		}
		m_mouseLeaveListeners.add(i_listener);
	}

	@Override
	public void AddMouseMoveListener(IIMouseMoveListener i_listener) {

		CParameterChecker.CheckNullParameters(
				"CControl.AddMouseMoveListener(IIMouseMoveListener)",
				i_listener, "i_listener");
		if (m_mouseMoveListeners == null) {
			m_mouseMoveListeners = new ArrayList<IIMouseMoveListener>();
		}
		// Move events come from a separate MouseMotionListener, which also restarts the hover
		// countdown. Only this method attaches it.
		if (!m_mouseMotionListenerRegistered) {
			RegisterMouseMotionListener();
		}
		m_mouseMoveListeners.add(i_listener);

	}

	@Override
	public void AddMouseWheelListener(IIMouseWheelListener i_listener) {

		CParameterChecker.CheckNullParameters(
				"CControl.AddMouseWheelListener(IIMouseWheelListener)",
				i_listener, "i_listener");
		if (m_mouseWheelListeners == null) {
			m_mouseWheelListeners = new ArrayList<IIMouseWheelListener>();
		}
		if (!m_mouseWheelListenerRegistered) {
			RegisterMouseWheelListener();
		}
		m_mouseWheelListeners.add(i_listener);
	}

	/**
	 * Fügt dem Control einen Listener hinzu. Dieser wird benachrichtigt, wenn der Mauscursor über dem 
	 * Control hovert.
	 */
	@Override
	public void AddMouseHoverListener(IIMouseHoverListener i_listener) {
		CParameterChecker.CheckNullParameters(
				"CControl.AddMouseHoverListener(IIMouseHoverListener)",
				i_listener, "i_listener");
		if (m_mouseHoverListeners == null) {
			m_mouseHoverListeners = new ArrayList<IIMouseHoverListener>();
		}
		// Hover needs both the timer and the plain MouseListener, since entering starts the timer
		// and leaving stops it. The motion listener is not attached here, so movement resets the
		// countdown only after a move listener has also been added.
		if (m_hoverTimer == null) {
			CreateMouseHoverTimer();
		}
		if (!m_mouseListenerRegistered) {
			RegisterMouseListener();
		}
		m_mouseHoverListeners.add(i_listener);
	}

	@Override
	public void AddMouseDownListener(IIMouseDownListener i_listener) {

		CParameterChecker.CheckNullParameters(
				"CControl.AddMouseDownListener(IIMouseDownListener)",
				i_listener, "i_listener");
		if (m_mouseDownListeners == null) {
			m_mouseDownListeners = new ArrayList<IIMouseDownListener>();
		}
		if (!m_mouseListenerRegistered) {
			RegisterMouseListener();
		}
		m_mouseDownListeners.add(i_listener);
	}

	@Override
	public void AddMouseClickListener(IIMouseClickListener i_listener) {

		CParameterChecker.CheckNullParameters(
				"CControl.AddMouseClickListener(IIMouseClickListener)",
				i_listener, "i_listener");
		if (m_mouseClickListeners == null) {
			m_mouseClickListeners = new ArrayList<IIMouseClickListener>();
		}
		if (!m_mouseListenerRegistered) {
			RegisterMouseListener();
		}
		m_mouseClickListeners.add(i_listener);
	}

	@Override
	public void AddMouseUpListener(IIMouseUpListener i_listener) {

		CParameterChecker.CheckNullParameters(
				"CControl.AddMouseUpListener(IIMouseUpListener)", i_listener,
				"i_listener");
		if (m_mouseUpListeners == null) {
			m_mouseUpListeners = new ArrayList<IIMouseUpListener>();
		}
		if (!m_mouseListenerRegistered) {
			RegisterMouseListener();
		}
		m_mouseUpListeners.add(i_listener);
	}

	/* ############################## */
	/* Tastaturereignisse */

	@Override
	public void AddKeyDownListener(IIKeyDownListener i_listener) {
		CParameterChecker.CheckNullParameters(
				"CControl.AddKeyDownListener(IIKeyDownListener)", i_listener,
				"i_listener");
		if (m_keyDownListeners == null) {
			m_keyDownListeners = new ArrayList<IIKeyDownListener>();
		}
		// Key down and key up share one Swing KeyListener. Key events reach it only while the
		// component holds keyboard focus.
		if (!m_keyListenerRegistered) {
			RegisterKeyListener();
		}
		m_keyDownListeners.add(i_listener);
	}

	@Override
	public void AddKeyUpListener(IIKeyUpListener i_listener) {

		CParameterChecker.CheckNullParameters(
				"CControl.AddKeyUpListener(IIKeyUpListener)", i_listener,
				"i_listener");
		if (m_keyUpListeners == null) {
			m_keyUpListeners = new ArrayList<IIKeyUpListener>();
		}
		if (!m_keyListenerRegistered) {
			RegisterKeyListener();
		}
		m_keyUpListeners.add(i_listener);
	}

	/* ############################## */
	/* Drag&Drop-Ereignisse */

	@Override
	public void AddDragDropEventListener(IIDragDropEventListener i_listener) {
		CParameterChecker.CheckNullParameters(
				"CControl.AddDragDropEventListener(IIDragDropEventListener)",
				i_listener, "i_listener");
		if (m_dragDropEventListeners == null) {
			m_dragDropEventListeners = new ArrayList<IIDragDropEventListener>();
		}
		// Runs on every call, not just once. A DropTarget holds a single listener, so later calls
		// hit TooManyListenersException, which is traced. The first adapter keeps serving the
		// whole list, including the listener added below.
		RegisterDragDropListener();
		m_dragDropEventListeners.add(i_listener);
	}

	/**
	 * Simuliert ein MouseDown-Ereignis über InvokeAndWait im
	 * Event-Dispatch-Thread.
	 * 
	 */
	public void InvokeSimulateMouseDown() {
		// Blocks until the simulated press has been dispatched. On the event dispatch thread it
		// runs at once.
		this.InvokeAndWait(new CSimulateMouseDownInvokable(this));
	}

	private class CSimulateMouseDownInvokable implements IIInvokable {
		private CControl m_control;

		public CSimulateMouseDownInvokable(CControl i_control) {
			m_control = i_control;
		}

		@Override
		public void Execute() {
			// Builds a left-button press at (0, 0) with click count 1, no modifiers and no popup
			// trigger. It goes straight to the down listeners and bypasses Swing, so neither the
			// component nor other Swing listeners see it.
			MouseEvent mouseEvent = new MouseEvent(m_platformControl,
					MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 0,
					0, 1, false, MouseEvent.BUTTON1);

			// The invokable itself, not the control, is passed as the event source.
			m_control.HandleMouseDownEvent(new CMouseDownEvent(this, mouseEvent));
		}
	}

	/* ################################################... */
	/* Vorregistrierung der Listener */

	private void RegisterMouseListener() {
		assert m_mouseListenerRegistered == false;

		MouseListener mouseListener = new MouseListener() {

			@Override
			public void mouseClicked(MouseEvent i_mouseEvent) {
				try {
					// Inside the anonymous class, this is the MouseListener, so event sources are
					// that adapter and not the CControl. Exceptions from a listener are traced and
					// swallowed: the remaining listeners miss that one event, but later events are
					// still delivered.
					HandleMouseClickEvent(new CMouseClickEvent(this, i_mouseEvent));
				} catch (Exception e) {
					CTraceManager.TraceException(e);
				}
			}

			@Override
			public void mouseEntered(MouseEvent i_mouseEvent) {
				try {
					HandleMouseEnterEvent(new CMouseEnterEvent(this, i_mouseEvent));
					// Entering starts the hover countdown at the entry point. The timer exists
					// only once a hover listener has been added.
					if (m_hoverTimer != null) {
						m_hoverTimer.Start(i_mouseEvent.getX(),i_mouseEvent.getY());
					}
				} catch (Exception e) {
					CTraceManager.TraceException(e);
				}
			}

			@Override
			public void mouseExited(MouseEvent i_mouseEvent) {
				try {
					CControl.this.HandleMouseLeaveEvent(new CMouseLeaveEvent(
							this, i_mouseEvent));
					// Leaving stops the countdown, so no hover event fires while the pointer is
					// outside.
					if (m_hoverTimer != null) {
						m_hoverTimer.Stop();
					}
				} catch (Exception e) {
					CTraceManager.TraceException(e);
				}
			}

			@Override
			public void mousePressed(MouseEvent i_mouseEvent) {
				try {
					CControl.this.HandleMouseDownEvent(new CMouseDownEvent(this,
							i_mouseEvent));
				} catch (Exception e) {
					CTraceManager.TraceException(e);
				}
			}

			@Override
			public void mouseReleased(MouseEvent i_mouseEvent) {
				try {
					CControl.this.HandleMouseUpEvent(new CMouseUpEvent(this,
							i_mouseEvent));
				} catch (Exception e) {
					CTraceManager.TraceException(e);
				}
			}

		};

		// Attached once. The flag below keeps the Add methods from attaching a second adapter,
		// which would deliver every event twice.
		m_platformControl.addMouseListener(mouseListener);
		m_mouseListenerRegistered = true;
	}

	private void RegisterMouseMotionListener() {
		assert m_mouseMotionListenerRegistered == false;
		MouseMotionListener mouseMotionListener = new MouseMotionListener() {
			@Override
			public void mouseDragged(MouseEvent i_mouseEvent) {

				// Drags are reported to the move listeners as well. Unlike mouseMoved, this path
				// leaves the hover timer alone.
				CControl.this.HandleMouseMoveEvent(new CMouseMoveEvent(this,
						i_mouseEvent));
			}

			@Override
			public void mouseMoved(MouseEvent i_mouseEvent) {
				try {
					CControl.this.HandleMouseMoveEvent(new CMouseMoveEvent(
							this, i_mouseEvent));
					if (m_hoverTimer != null) {
						// Each move resets the countdown and the stored position. A hover event
						// therefore fires only after the pointer rests for 100 ms, and it carries
						// the latest coordinates.
						m_hoverTimer.Restart(i_mouseEvent.getX(),
								i_mouseEvent.getY());
					}
				} catch (Exception e) {
					CTraceManager.TraceException(e);
				}
			}
		};
		m_platformControl.addMouseMotionListener(mouseMotionListener);
		m_mouseMotionListenerRegistered = true;
	}

	private void RegisterMouseWheelListener() {
		assert m_mouseWheelListenerRegistered == false;

		MouseWheelListener mouseWheelListener = new MouseWheelListener() {

			@Override
			public void mouseWheelMoved(MouseWheelEvent i_mouseEvent) {
				try {
					CControl.this.HandleMouseWheelEvent(new CMouseWheelEvent(
							this, i_mouseEvent));
				} catch (Exception e) {
					CTraceManager.TraceException(e);
				}
			}
		};
		m_platformControl.addMouseWheelListener(mouseWheelListener);
		m_mouseWheelListenerRegistered = true;
	}

	private void RegisterKeyListener() {
		assert m_keyListenerRegistered == false;
		KeyListener keyListener = new KeyListener() {
			// Typed characters are not forwarded; only press and release are.
			@Override
			public void keyTyped(KeyEvent i_keyEvent) {
			}

			@Override
			public void keyReleased(KeyEvent i_keyEvent) {
				try {
					HandleKeyUpEvent(new CKeyUpEvent(this, i_keyEvent));
				} catch (Exception e) {
					CTraceManager.TraceException(e);
				}

			}

			@Override
			public void keyPressed(KeyEvent i_keyEvent) {
				try {
					HandleKeyDownEvent(new CKeyDownEvent(this, i_keyEvent));
				} catch (Exception e) {
					CTraceManager.TraceException(e);
				}

			}
		};
		m_platformControl.addKeyListener(keyListener);
		m_keyListenerRegistered = true;
	}

	private void RegisterDragDropListener() {

		DropTargetAdapter dropTargetAdapter = new DropTargetAdapter() {

			@Override
			public void dragEnter(DropTargetDragEvent i_dtde) {
				HandleDragEnterEvent(new CDragEnterEvent(this, i_dtde));
			}

			@Override
			public void drop(DropTargetDropEvent i_dtde) {
				HandleDragDropEvent(new CDragDropEvent(this, i_dtde));
			}

			@Override
			public void dragOver(DropTargetDragEvent i_dtde) {
				HandleDragOverEvent(new CDragOverEvent(this, i_dtde));

			}
		};

		try {
			m_dropTarget.addDropTargetListener(dropTargetAdapter);
		} catch (TooManyListenersException e) {

			CTraceManager.TraceException(e);
		}

		// setComponent binds the shared DropTarget to the component and installs it there.
		// SetAllowDrop(false) can remove it again.
		m_dropTarget.setComponent(m_platformControl);

	}

	private void CreateMouseHoverTimer() {
		assert m_hoverTimer == null;
		m_hoverTimer = new CHoverTimer(this);
	}

	/* ######################################################### */
	private class CHoverTimer {
		/**
		 * Delay in milliseconds between the last start or restart and a hover event.
		 */
		final int mc_hoverTime = 100;
		private CControl m_control = null;
		private Timer m_timer = null;
		private int m_x;
		private int m_y;

		CHoverTimer(CControl i_control) {
			m_control = i_control;
		}

		public void Start(int i_x, int i_y) {
			// The Swing Timer is created on first entry and reused afterwards. It repeats by
			// default and nothing here changes that, so while the pointer rests inside, a hover
			// event follows every 100 ms until Stop or Restart.
			if (m_timer == null) {
				m_timer = new Timer(mc_hoverTime, m_hoverEventPerformer);
			}
			m_x = i_x;
			m_y = i_y;
			m_timer.start();
		}

		public void Stop() {

			// Called on exit. It relies on Start having created the timer on entry.
			m_timer.stop();

		}
		/**
		 * Rédemarre den HoverTimer-Countdown mit neuen Daten.
		 * @param i_x Neue x-Koordinate.
		 * @param i_y	Neue y-Koordinate.
		 */
		public void Restart(int i_x, int i_y) {
			m_x = i_x;
			m_y = i_y;
			// restart cancels pending firings and waits the full initial delay again, which equals
			// the 100 ms passed to the constructor.
			m_timer.restart();
		}

		ActionListener m_hoverEventPerformer = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Builds a MOUSE_ENTERED event at the last stored coordinates, with no
					// modifiers, click count 0 and the popup-trigger flag set. Swing timers fire
					// on the event dispatch thread, so hover listeners run there.
					MouseEvent mouseEvent = new MouseEvent(
							m_platformControl, MouseEvent.MOUSE_ENTERED,
							System.currentTimeMillis(), 0, m_x, m_y, 0,
							true);
					CControl.this
							.HandleMouseHoverEvent(new CMouseHoverEvent(
									m_control, mouseEvent));
				} catch (Exception exc) {
					CTraceManager.TraceException(exc);
				}
			}
		};
	}

	/* ###################################################################### */
	/* Eventhandler */

	private void HandleMouseDownEvent(CMouseDownEvent i_mouseEvent) {
		// A null list means no listener of this kind was ever added. Listeners run in registration
		// order. Adding a listener of the same kind from inside a callback changes the list during
		// iteration and raises ConcurrentModificationException.
		if (m_mouseDownListeners != null) {
			for (IIMouseDownListener listener : m_mouseDownListeners) {
				listener.MouseDown(i_mouseEvent);
			}
		}
	}

	private void HandleMouseClickEvent(CMouseClickEvent i_mouseEvent) {
		if (m_mouseClickListeners != null) {
			for (IIMouseClickListener listener : m_mouseClickListeners) {
				listener.MouseClicked(i_mouseEvent);
			}
		}
	}

	private void HandleMouseUpEvent(CMouseUpEvent i_mouseEvent) {
		if (m_mouseUpListeners != null) {
			for (IIMouseUpListener listener : m_mouseUpListeners) {
				listener.MouseUp(i_mouseEvent);
			}
		}
	}

	private void HandleMouseEnterEvent(CMouseEnterEvent i_mouseEvent) {
		if (m_mouseEnterListeners != null) {
			for (IIMouseEnterListener listener : m_mouseEnterListeners) {
				listener.MouseEntered(i_mouseEvent);
			}
		}
	}

	private void HandleMouseMoveEvent(CMouseMoveEvent i_mouseEvent) {
		if (m_mouseMoveListeners != null) {
			for (IIMouseMoveListener listener : m_mouseMoveListeners) {
				listener.MouseMoved(i_mouseEvent);
			}
		}
	}

	private void HandleMouseLeaveEvent(CMouseLeaveEvent i_mouseEvent) {
		if (m_mouseLeaveListeners != null) {
			for (IIMouseLeaveListener listener : m_mouseLeaveListeners) {
				listener.MouseLeave(i_mouseEvent);
			}
		}
	}

	private void HandleMouseWheelEvent(CMouseWheelEvent i_mouseEvent) {
		if (m_mouseWheelListeners != null) {
			for (IIMouseWheelListener listener : m_mouseWheelListeners) {
				listener.MouseWheeled(i_mouseEvent);
			}
		}
	}

	private void HandleMouseHoverEvent(CMouseHoverEvent i_mouseEvent) {
		if (m_mouseHoverListeners != null) {
			for (IIMouseHoverListener listener : m_mouseHoverListeners) {
				listener.MouseHovered(i_mouseEvent);
			}
		}
	}

	private void HandleKeyDownEvent(CKeyDownEvent i_keyEvent) {
		if (m_keyDownListeners != null) {
			for (IIKeyDownListener listener : m_keyDownListeners) {
				listener.KeyDown(i_keyEvent);
			}
		}
	}

	private void HandleKeyUpEvent(CKeyUpEvent i_keyEvent) {
		if (m_keyUpListeners != null) {
			for (IIKeyUpListener listener : m_keyUpListeners) {
				listener.KeyUp(i_keyEvent);
			}
		}
	}

	/**
	 * Protected, so subclasses can override drop handling. All three drag handlers share the one
	 * listener list filled by AddDragDropEventListener.
	 */
	protected void HandleDragDropEvent(CDragDropEvent i_ddEvent) {
		if (m_dragDropEventListeners != null) {
			for (IIDragDropEventListener listener : m_dragDropEventListeners) {
				listener.DragDrop(i_ddEvent);
			}
		}
	}

	protected void HandleDragEnterEvent(CDragEnterEvent i_ddEvent) {
		if (m_dragDropEventListeners != null) {
			for (IIDragDropEventListener listener : m_dragDropEventListeners) {
				listener.DragEnter(i_ddEvent);
			}
		}
	}

	protected void HandleDragOverEvent(CDragOverEvent i_ddEvent) {
		if (m_dragDropEventListeners != null) {
			for (IIDragDropEventListener listener : m_dragDropEventListeners) {
				listener.DragOver(i_ddEvent);
			}
		}
	}

	@Override
	public void InvokeAndWait(IIInvokable i_invokable) {
		StaticInvokeAndWait(i_invokable);
	}

	/**
	 * Führt das Invokable im Event-Dispatch-Thread aus und wartet, bis es
	 * beendet ist. Wird bereits im Event-Dispatch-Thread aufgerufen, so wird
	 * direkt ausgeführt.
	 * 
	 * @param i_inv
	 *            Auszuführendes Invokable
	 */
	public static void StaticInvokeAndWait(IIInvokable i_inv) {
		CParameterChecker.CheckNullParameters(
				"CControl.StaticInvokeAndWait(IIInvokable)", i_inv, "i_inv");

		// Swing's invokeAndWait throws an Error when called on the dispatch thread itself, so that
		// case runs the invokable directly instead.
		boolean isdispatchthread = SwingUtilities.isEventDispatchThread();

		if (!isdispatchthread) {

			// Only the hop to the dispatch thread is traced.
			CTraceManager.TraceInvoke(i_inv);

			try {

				// Blocks the calling thread until the dispatch thread has run the wrapped
				// invokable.
				SwingUtilities.invokeAndWait(new InvokeRunnable(i_inv));

			} catch (InterruptedException e) {

				// Interruption, and any exception from Execute (wrapped as
				// InvocationTargetException), are traced and not rethrown. The caller returns
				// normally either way.
				CTraceManager.TraceException(e);

			} catch (InvocationTargetException e) {

				CTraceManager.TraceException(e);
			}
		} else {

			// Runs synchronously on the current thread. In this branch, exceptions from Execute
			// propagate to the caller.
			i_inv.Execute();
		}
	}

	@Override
	public void Invalidate() {
		// Schedules a repaint of the whole component rather than a region.
		m_platformControl.repaint();
	}

	public boolean HasFocus() {
		return m_platformControl.hasFocus();
	}

	/**
	 * Liefert den Tooltipmanager, der diesem Control zugewiesen wurde.
	 * 
	 * @return Tooltipmanager, r\u00fcckgabewert kann null sein.
	 */
	public IITooltipManager GetTooltipManager() {
		return m_tooltipManager;
	}

	/**
	 * Liefert den Datatippainter, der diesem Control zugewiesen wurde.
	 * 
	 * @return Datatippainter, r\u00fcckgabewert kann null sein.
	 */
	public IIDatatipPainter GetDatatipPainter() {
		return m_datatipPainter;
	}

	public IIObjectTracer GetObjectTracer() {
		return m_objectTracer;
	}

	public void SetObjectTracer(IIObjectTracer i_objectTracer) {
		// Stored only, for GetObjectTracer; this class does not use it otherwise.
		this.m_objectTracer = i_objectTracer;

	}

	/* ###################################################################### */
	/* Membervariablen */

	/**
	 * Das Plattform-Control
	 */
	private JComponent m_platformControl;

	/**
	 * Tooltipverwaltung
	 */
	private IITooltipManager m_tooltipManager;

	/**
	 * Datatippainter
	 */
	private IIDatatipPainter m_datatipPainter;

	/**
	 * Objekt-Tracefenster
	 */
	private IIObjectTracer m_objectTracer;

	/**
	 * Created by the first hover listener registration and never removed. Null means hover
	 * tracking is off.
	 */
	private CHoverTimer m_hoverTimer = null;
	
	/**
	 * Zum Drop-Behandeln
	 */
	private DropTarget m_dropTarget = new DropTarget();

	/**
	 * Each list stays null until its first listener is added, and the handlers treat null as
	 * empty.
	 */
	private ArrayList<IIMouseEnterListener> m_mouseEnterListeners;
	private ArrayList<IIMouseHoverListener> m_mouseHoverListeners;
	private ArrayList<IIMouseWheelListener> m_mouseWheelListeners;
	private ArrayList<IIMouseMoveListener> m_mouseMoveListeners;
	private ArrayList<IIMouseLeaveListener> m_mouseLeaveListeners;
	private ArrayList<IIMouseDownListener> m_mouseDownListeners;
	private ArrayList<IIMouseClickListener> m_mouseClickListeners;
	private ArrayList<IIMouseUpListener> m_mouseUpListeners;
	private ArrayList<IIKeyDownListener> m_keyDownListeners;
	private ArrayList<IIKeyUpListener> m_keyUpListeners;
	private ArrayList<IIDragDropEventListener> m_dragDropEventListeners;

	/**
	 * Each flag is set once its Swing listener is attached. None is ever reset, since nothing here
	 * detaches those listeners.
	 */
	private boolean m_mouseListenerRegistered = false;
	private boolean m_mouseMotionListenerRegistered = false;
	private boolean m_mouseWheelListenerRegistered = false;
	private boolean m_keyListenerRegistered = false;

	/**
	 * Setzt die D&D-Alowance
	 * 
	 * @param i_allowDrop
	 */
	protected void SetAllowDrop(boolean i_allowDrop) {
		// True installs the shared DropTarget, which carries the adapter from
		// RegisterDragDropListener. False removes it so no drag events arrive, while the listener
		// list is kept for a later re-enable.
		if (i_allowDrop) {
			m_platformControl.setDropTarget(m_dropTarget);
		} else {
			m_platformControl.setDropTarget(null);
		}
	}

}
