/*
 * Contract of a control built around a Swing JComponent. It covers position and size as ints or as
 * CPoint, CSize and CRectangle, layout, focus, visibility, enabling, tooltip text and name. It
 * also covers graphics creation, listener registration for mouse, key and drag events, and
 * invoking work. Listeners can only be added; no removal is declared.
 */
package ixleTo.ui;

import javax.swing.JComponent;

import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CSize;
import ixleTo.drawing.TETextrenderingHint;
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

/**
 * A control that wraps a platform control.
 */
public interface IIControl
{
	/**
	 * The Swing component behind the control; the drag handler in this code attaches its gesture
	 * recognizer to this object rather than to the wrapper.
	 */
	JComponent GetPlatformControl();

	void SetPosition(int i_x, int i_y);

	CPoint GetPosition();

	int GetLeft();

	int GetTop();

	/**
	 * Bounds pass as one CRectangle, while SetPosition takes two ints and GetPosition returns a
	 * CPoint.
	 */
	void SetBounds(CRectangle i_bounds);

	CRectangle GetBounds();

	void BringToFront();

	void SetParent(IIControl i_parent);

	CSize GetPaintSize();

	int GetWidth();

	int GetHeight();

	/**
	 * The text rendering hint is a parameter of each call rather than a setting of the control.
	 */
	CGraphics CreateGraphics(TETextrenderingHint i_textrenderingHint);

	void PerformLayout();

	void Focus();

	boolean IsVisible();

	void SetVisible(boolean i_isvisible);

	boolean IsEnable();

	void SetEnable(boolean i_isenable);

	void SetTooltipText(String i_text);

	void SetControlName(String i_name);

	void AddMouseEnterListener(IIMouseEnterListener i_listener);

	void AddMouseLeaveListener(IIMouseLeaveListener i_listener);

	void AddMouseMoveListener(IIMouseMoveListener i_listener);

	void AddMouseWheelListener(IIMouseWheelListener i_listener);

	void AddMouseHoverListener(IIMouseHoverListener i_listener);

	void AddMouseDownListener(IIMouseDownListener i_listener);

	void AddMouseClickListener(IIMouseClickListener i_listener);

	void AddMouseUpListener(IIMouseUpListener i_listener);

	void AddKeyDownListener(IIKeyDownListener i_listener);

	void AddKeyUpListener(IIKeyUpListener i_listener);

	void AddDragDropEventListener(IIDragDropEventListener i_listener);

	void InvokeAndWait(IIInvokable i_invokable);

	void Invalidate();
}
