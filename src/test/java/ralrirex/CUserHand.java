package ralrirex;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;

import standin.CAppletSession;

/** Test helper: mouse and keys dispatched on a real component as a user's hand would produce them. */
class CUserHand
{
    /** Press and release (and click) of the left button at x, y of the component, with the modifiers (e.g. SHIFT_DOWN_MASK). */
    static void Click(Component i_target, int i_x, int i_y, int i_modifiers) throws Exception
    {
        CAppletSession.OnEdt(() -> {
            long now = System.currentTimeMillis();
            // The press carries BUTTON1_DOWN_MASK because the button is down. Release and click
            // carry only the caller's modifiers, as for a button already up.
            int mods = i_modifiers | InputEvent.BUTTON1_DOWN_MASK;
            i_target.dispatchEvent(new MouseEvent(i_target, MouseEvent.MOUSE_PRESSED, now, mods, i_x, i_y, 1, false, MouseEvent.BUTTON1));
            i_target.dispatchEvent(new MouseEvent(i_target, MouseEvent.MOUSE_RELEASED, now, i_modifiers, i_x, i_y, 1, false, MouseEvent.BUTTON1));
            i_target.dispatchEvent(new MouseEvent(i_target, MouseEvent.MOUSE_CLICKED, now, i_modifiers, i_x, i_y, 1, false, MouseEvent.BUTTON1));
            return null;
        });
    }

    /** The mouse comes onto the component and rests at x, y (the component's hover timer fires). */
    static void Move(Component i_target, int i_x, int i_y) throws Exception
    {
        CAppletSession.OnEdt(() -> {
            long now = System.currentTimeMillis();
            // MOUSE_ENTERED comes before the move because hover handling such as the Swing tooltip
            // manager starts on enter.
            i_target.dispatchEvent(new MouseEvent(i_target, MouseEvent.MOUSE_ENTERED, now, 0, i_x, i_y, 0, false));
            i_target.dispatchEvent(new MouseEvent(i_target, MouseEvent.MOUSE_MOVED, now, 0, i_x, i_y, 0, false));
            return null;
        });
    }

    /** Waits until the client has done with its last request, as a user waits for the wait cursor to go. */
    static void WaitIdle(CAppletSession i_session) throws Exception
    {
        // Any state but 4 and 5 counts as idle here. WaitForDocument instead requires state 0.
        CAppletSession.WaitFor(() -> i_session.m_applet.GetMainPanel().getState() != 4 && i_session.m_applet.GetMainPanel().getState() != 5, "the client to be idle");
    }

    /**
     * Press and release with no modifiers and CHAR_UNDEFINED. No KEY_TYPED follows, so only
     * listeners that read the key code react.
     */
    static void Key(Component i_target, int i_code) throws Exception
    {
        CAppletSession.OnEdt(() -> {
            long now = System.currentTimeMillis();
            i_target.dispatchEvent(new KeyEvent(i_target, KeyEvent.KEY_PRESSED, now, 0, i_code, KeyEvent.CHAR_UNDEFINED));
            i_target.dispatchEvent(new KeyEvent(i_target, KeyEvent.KEY_RELEASED, now, 0, i_code, KeyEvent.CHAR_UNDEFINED));
            return null;
        });
    }

    /** Where the component is, relative to the other component. */
    static Point Offset(Component i_from, Component i_to) throws Exception
    {
        // Converts i_from's origin into i_to's space. For example, a child placed at 10, 20 inside
        // i_to gives 10, 20.
        return CAppletSession.OnEdt(() -> SwingUtilities.convertPoint(i_from, 0, 0, i_to));
    }
}
