package ralrirex;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import standin.CAppletSession;

/** Test helper: the real mouse and keyboard of the X display, moved by java.awt.Robot as a user's hand moves them. */
class CDndHand
{
    private final Robot m_robot;

    CDndHand() throws Exception
    {
        m_robot = new Robot();
        // Robot pauses 20 ms after each of its events.
        m_robot.setAutoDelay(20);
    }

    /** Waits until the client has done with its last request, as a user waits for the wait cursor to go. */
    static void WaitIdle(CAppletSession i_session) throws Exception
    {
        // States 4 and 5 both count as busy.
        CAppletSession.WaitFor(() -> i_session.m_applet.GetMainPanel().getState() != 4 && i_session.m_applet.GetMainPanel().getState() != 5, "the client to be idle");
    }

    /** Where x, y of the component is on the screen. */
    static Point OnScreen(Component i_component, int i_x, int i_y) throws Exception
    {
        Point origin = CAppletSession.OnEdt(() -> i_component.getLocationOnScreen());
        return new Point(origin.x + i_x, origin.y + i_y);
    }

    /** Moves the mouse onto the point in a few small steps and rests there. */
    void Hover(Point i_to)
    {
        // There are five moves, from 4 px left of the point onto it, so the component sees
        // movement and the mouse ends exactly on the point.
        for (int i = 4; i >= 0; i--)
        {
            m_robot.mouseMove(i_to.x - i, i_to.y);
            m_robot.delay(30);
        }
    }

    void Click(Point i_at)
    {
        Hover(i_at);
        m_robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        m_robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        m_robot.delay(200);
    }

    /** Presses the left button on one point, drags to the other in steps and lets go. */
    void Drag(Point i_from, Point i_to)
    {
        Hover(i_from);
        m_robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        for (int i = 1; i <= 20; i++)
        {
            // In integer steps of a twentieth, step 20 lands exactly on i_to; a move from x 0 to x
            // 100 goes 5, 10, … 100.
            m_robot.mouseMove(i_from.x + (i_to.x - i_from.x) * i / 20, i_from.y + (i_to.y - i_from.y) * i / 20);
            m_robot.delay(30);
        }
        Hover(i_to);
        m_robot.delay(200);
        m_robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        m_robot.delay(300);
    }

    /** Ctrl and a key, e.g. KeyEvent.VK_C. */
    void Ctrl(int i_key)
    {
        m_robot.keyPress(KeyEvent.VK_CONTROL);
        m_robot.keyPress(i_key);
        m_robot.keyRelease(i_key);
        // The keys are released in the reverse order of pressing, so Ctrl is still down when the
        // key comes up.
        m_robot.keyRelease(KeyEvent.VK_CONTROL);
        m_robot.delay(200);
    }

    java.awt.Color Pixel(Point i_at)
    {
        return m_robot.getPixelColor(i_at.x, i_at.y);
    }
}
