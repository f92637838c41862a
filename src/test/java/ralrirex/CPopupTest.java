/*
 * Exercises the applet's popups: drop-down list and hierarchy fields, the multi-selection OK and
 * Cancel panel, and popups the server opens after a button click. Helpers open a field's popup
 * with CUserHand clicks once the applet is idle, reach the private multi-selection panel by
 * reflection, and collect the client's popup replies from the requests the session's server
 * records. CHierarchyTest supplies the scenario and the lookup of and clicks on entries. Positions
 * are checked as offsets between platform controls, and each pick is checked in the request it
 * produces.
 */
package ralrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;

import org.junit.jupiter.api.Test;

import ralrirex.gui.CMultiselectionPanel;
import ralrirex.gui.hierarchy.CPopupControl;

import ixleTo.ui.CControl;

import standin.CAppletSession;
import standin.CStandInServer;

/** Drop-down lists and hierarchies, multi-selection, formula popup, server-opened menu. */
public class CPopupTest
{
    /**
     * Shares CHierarchyTest's scenario, so the object ids used here refer to that file.
     */
    static final String SCENARIO = CHierarchyTest.SCENARIO;

    /** Clicks the drop-down field and waits for its popup. */
    static CPopupControl Open(CAppletSession i_session, CMenuObject i_menu) throws Exception
    {
        // A click made while the applet is busy is held back (see the push-button test in
        // CObjectTest), so the field is clicked only once the applet is idle.
        CUserHand.WaitIdle(i_session);
        CUserHand.Click(i_menu.GetMenuPanel().GetPlatformControl(), 5, 5, 0);
        CPopupControl popup = i_menu.GetPopupControl();
        // The popup appears asynchronously, so the test polls until it is showing.
        CAppletSession.WaitFor(() -> popup.GetPlatformControl().isShowing(), "the popup");
        return popup;
    }

    /** The OK / Cancel panel shown below a multi-selection popup. */
    static CMultiselectionPanel Buttons(CPopupControl i_popup) throws Exception
    {
        // The panel is a private field, read by reflection; the cast yields null if the field
        // holds none.
        java.lang.reflect.Field field = CPopupControl.class.getDeclaredField("m_MultiselectionPanel");
        field.setAccessible(true);
        return (CMultiselectionPanel) field.get(i_popup);
    }

    static void Press(ixleTo.ui.CControl i_button) throws Exception
    {
        JComponent button = i_button.GetPlatformControl();
        // Asserting visibility first makes a hidden button fail with a clear message instead of a
        // click that does nothing; the click goes to the centre, for an 80 by 24 button at (40,
        // 12).
        assertTrue(button.isShowing());
        CUserHand.Click(button, button.getWidth() / 2, button.getHeight() / 2, 0);
    }

    @Test
    public void DropDownsOpenBelowTheirFieldAndSendThePick() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            CMenuObject list = (CMenuObject) CAppletSession.GetObject(doc, 5);
            CPopupControl popup = Open(session, list);
            JComponent field = list.GetMenuPanel().GetPlatformControl();
            // An offset of x 0 and y equal to the field's height puts the popup's top left corner
            // exactly at the field's bottom left corner.
            Point below = CUserHand.Offset(popup.GetPlatformControl(), field);
            assertEquals(0, below.x);
            assertEquals(field.getHeight(), below.y, "popup right below the field");
            assertEquals(1, popup.GetBorderPainter().GetInsets().GetTop(), "popup frame");
            CHierarchyTest.Click(session, popup, "Green", 2, 0);
            // The pick arrives as 2 under 484, and a pick in a list closes the popup.
            assertEquals(2, session.WaitForRequest(563, 326, 5, 126, 1).Find(484).Value());
            assertFalse(popup.GetPlatformControl().isShowing());

            CMenuObject tree = (CMenuObject) CAppletSession.GetObject(doc, 6);
            popup = Open(session, tree);
            // Clicking Europe in the tree sends a request with 3 under 126 and keeps the popup
            // open; only the click on Spain sends the 6 request and closes it.
            CHierarchyTest.Click(session, popup, "Europe", 3, 0);
            session.WaitForRequest(563, 326, 6, 126, 3);
            CHierarchyTest.Click(session, popup, "Spain", 2, 0);
            assertEquals("3", session.WaitForRequest(563, 326, 6, 126, 6).Find(456).Value());
            assertFalse(popup.GetPlatformControl().isShowing());
        }
    }

    @Test
    public void MultiSelectionOkSendsTheHierarchyMembersAndOnlyClosesAList() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            CPopupControl popup = Open(session, (CMenuObject) CAppletSession.GetObject(doc, 7));
            CHierarchyTest.Click(session, popup, "Europe", 2, 0);
            // Cancel closes the popup; the request count at the end of the test shows it sent
            // nothing.
            Press(Buttons(popup).GetCancelButton());
            assertFalse(popup.GetPlatformControl().isShowing());

            popup = Open(session, (CMenuObject) CAppletSession.GetObject(doc, 7));
            CHierarchyTest.Click(session, popup, "Europe", 2, 0);
            Press(Buttons(popup).GetOKButton());
            CStandInServer.CNode members = session.WaitForRequest(563, 326, 7, 126, 15).Find(401);
            // The expected text is CNode.toString's dump with two-space indents, 102 before 101;
            // any change to order or indentation breaks the compare.
            assertEquals("401\n  384\n    694 i32 102\n  384\n    694 i32 101\n", members.toString(), "Asia and Europe");
            assertFalse(popup.GetPlatformControl().isShowing());

            // a list in multi mode: OK closes the popup and, as CMenuPopupControl means, sends nothing
            popup = Open(session, (CMenuObject) CAppletSession.GetObject(doc, 8));
            CHierarchyTest.Click(session, popup, "Green", 2, 0);
            Press(Buttons(popup).GetOKButton());
            assertFalse(popup.GetPlatformControl().isShowing());
            // Waiting for idle before counting lets any late request be counted: the single 563
            // request is the OK from object 7.
            CUserHand.WaitIdle(session);
            assertEquals(1, session.CountRequests(563));
        }
    }

    /** The positions the client replied (678, type 5) to the server's popups, in order. */
    static java.util.List<Object> PopupReplies(CAppletSession i_session)
    {
        java.util.List<Object> positions = new java.util.ArrayList<Object>();
        // Read under the requests list's monitor, as the server may add requests meanwhile.
        synchronized (i_session.m_server.GetRequests())
        {
            for (CStandInServer.CNode request : i_session.m_server.GetRequests())
            {
                CStandInServer.CNode reply = request.Find(678);
                // String.valueOf compares the 471 value as text whatever its type, so an Integer 5
                // and a String "5" both match.
                if (reply != null && "5".equals(String.valueOf(reply.Find(471).Value())))
                {
                    positions.add(reply.Find(484).Value());
                }
            }
        }
        return positions;
    }

    /** Clicks the button (sent on mouse-up) and waits for the popup the server opens. */
    static CControl PopupAfterClicking(CAppletSession i_session, CDocSheet i_doc, int i_button) throws Exception
    {
        CUserHand.WaitIdle(i_session);
        CObject button = CAppletSession.GetObject(i_doc, i_button);
        CUserHand.Click(button, 10, 10, 0);
        // Both conditions are needed: the popup object may exist before it is showing.
        CAppletSession.WaitFor(() -> i_session.m_applet.GetPopupObject() != null
            && i_session.m_applet.GetPopupObject().GetPlatformControl().isShowing(), "the popup the server opens");
        return i_session.m_applet.GetPopupObject();
    }

    @Test
    public void FormulaPopupAtTheGivenPlaceRepliesThePickOrZero() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            CControl formula = PopupAfterClicking(session, doc, 1);
            // The server asks for the popup at (100, 80) relative to the document, and that is
            // where it must appear.
            assertEquals(new Point(100, 80), CUserHand.Offset(formula.GetPlatformControl(), doc));
            // down to Average, right into its submenu (Mean active), Enter
            CUserHand.Key(formula.GetPlatformControl(), KeyEvent.VK_DOWN);
            CUserHand.Key(formula.GetPlatformControl(), KeyEvent.VK_DOWN);
            CUserHand.Key(formula.GetPlatformControl(), KeyEvent.VK_RIGHT);
            // After Right the applet's popup object is the submenu, a different control from the
            // formula popup.
            CControl submenu = session.m_applet.GetPopupObject();
            assertTrue(submenu != formula, "the submenu");
            CUserHand.Key(submenu.GetPlatformControl(), KeyEvent.VK_ENTER);
            CAppletSession.WaitFor(() -> PopupReplies(session).size() == 1, "the reply to the popup");
            // The reply has arrived and the whole formula popup, not only its submenu, is closed.
            assertFalse(formula.GetPlatformControl().isShowing());

            formula = PopupAfterClicking(session, doc, 1);
            CUserHand.Key(formula.GetPlatformControl(), KeyEvent.VK_ESCAPE);
            CAppletSession.WaitFor(() -> PopupReplies(session).size() == 2, "the reply to Esc");

            // the mouse rests on Average: its submenu opens; click Median
            CControl hovered = PopupAfterClicking(session, doc, 1);
            Point average = CHierarchyTest.Find((ralrirex.gui.hierarchy.CScrollableHierarchyControl) hovered, "Average", 2);
            CUserHand.Move(hovered.GetPlatformControl(), average.x, average.y);
            // Hovering opens the submenu, seen as the applet's popup object changing.
            CAppletSession.WaitFor(() -> session.m_applet.GetPopupObject() != hovered, "the submenu on hover");
            CHierarchyTest.Click(session, (ralrirex.gui.hierarchy.CScrollableHierarchyControl) session.m_applet.GetPopupObject(), "Median", 2, 0);
            CAppletSession.WaitFor(() -> PopupReplies(session).size() == 3, "the reply to the click");
            // List.of holds Integer values, so each 484 value must be an Integer for the lists to
            // be equal; a Long or a String would fail.
            assertEquals(java.util.List.of(3, 0, 4), PopupReplies(session), "Mean and Median are the 3rd and 4th entries; Esc replies 0");
        }
    }

    @Test
    public void ServerOpensTheHierarchyMenuAtTheLastMouseDown() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            // Button 9's click makes the server open object 6's hierarchy, and it must be the same
            // popup instance that field uses.
            CControl menu = PopupAfterClicking(session, doc, 9);
            CPopupControl popup = ((CMenuObject) CAppletSession.GetObject(doc, 6)).GetPopupControl();
            assertTrue(menu == popup);
            // at the mouse-down point on the button (160, 290): above it, as there is no room below
            Point at = CUserHand.Offset(popup.GetPlatformControl(), doc);
            // The popup's bottom edge, its top plus its height, sits exactly at the mouse-down
            // point.
            assertEquals(new Point(160, 290), new Point(at.x, at.y + popup.GetPlatformControl().getHeight()));
            CHierarchyTest.Click(session, popup, "Asia", 2, 0);
            assertEquals("2", session.WaitForRequest(563, 326, 6, 126, 6).Find(456).Value());
        }
    }
}
