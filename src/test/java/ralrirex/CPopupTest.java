package ralrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;

import javax.swing.JComponent;

import org.junit.jupiter.api.Test;

import ralrirex.gui.hierarchy.CPopupControl;

import standin.CAppletSession;

/** C17-C20: drop-down lists and hierarchies, multi-selection, formula popup, server-opened menu. */
public class CPopupTest
{
    static final String SCENARIO = CHierarchyTest.SCENARIO;

    /** Clicks the drop-down field and waits for its popup. */
    static CPopupControl Open(CAppletSession i_session, CMenuObject i_menu) throws Exception
    {
        CUserHand.WaitIdle(i_session);
        CUserHand.Click(i_menu.GetMenuPanel().GetPlatformControl(), 5, 5, 0);
        CPopupControl popup = i_menu.GetPopupControl();
        CAppletSession.WaitFor(() -> popup.GetPlatformControl().isShowing(), "the popup");
        return popup;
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
            Point below = CUserHand.Offset(popup.GetPlatformControl(), field);
            assertEquals(0, below.x);
            assertEquals(field.getHeight(), below.y, "popup right below the field");
            assertEquals(1, popup.GetBorderPainter().GetInsets().GetTop(), "popup frame");
            CHierarchyTest.Click(session, popup, "Green", 2, 0);
            assertEquals(2, session.WaitForRequest(563, 326, 5, 126, 1).Find(484).Value());
            assertFalse(popup.GetPlatformControl().isShowing());

            CMenuObject tree = (CMenuObject) CAppletSession.GetObject(doc, 6);
            popup = Open(session, tree);
            CHierarchyTest.Click(session, popup, "Europe", 3, 0);
            session.WaitForRequest(563, 326, 6, 126, 3);
            CHierarchyTest.Click(session, popup, "Spain", 2, 0);
            assertEquals("3", session.WaitForRequest(563, 326, 6, 126, 6).Find(456).Value());
            assertFalse(popup.GetPlatformControl().isShowing());
        }
    }
}
