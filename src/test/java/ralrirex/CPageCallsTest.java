package ralrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

import org.junit.jupiter.api.Test;

import lordeRel.widget.CWidgetDataSourceOverlayPanel;
import standin.CAppletSession;
import standin.CStandInServer;

/** The page's calls into the applet and the applet's calls to the page. */
public class CPageCallsTest
{
    /**
     * Scenario shared by the tests in this class that need a running session.
     */
    private static final String SCENARIO = "src/test/resources/page/page.scenario";

    private static String WaitForPageCall(CAppletSession i_session, String i_function) throws Exception
    {
        // Polls until the call shows up, then looks it up once more to return it.
        CAppletSession.WaitFor(() -> PageCall(i_session, i_function) != null, "page call " + i_function);
        return PageCall(i_session, i_function);
    }

    private static String PageCall(CAppletSession i_session, String i_function)
    {
        // Locked like in CConnectionTest.PageCalls, as calls can be recorded while the list is
        // scanned.
        synchronized (i_session.m_browser.GetPageCalls())
        {
            for (String call : i_session.m_browser.GetPageCalls())
            {
                // Matching the name together with "(" keeps a search for Add from matching AddRow.
                if (call.startsWith(i_function + "("))
                {
                    return call;
                }
            }
        }
        // null means not called yet, which WaitForPageCall keeps polling on.
        return null;
    }

    private static BufferedImage DecodePng(String i_base64) throws Exception
    {
        // The MIME decoder skips line breaks that the base64 may contain.
        return ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(i_base64)));
    }

    @Test
    public void ServerRunsAPageFunctionAndReceivesItsResult() throws Exception
    {
        // js.Add=5 sets what the page's Add returns, checked below as "5" in the reply.
        try (CAppletSession session = new CAppletSession(SCENARIO, "js.Add=5"))
        {
            session.WaitForDocument("Start");
            // The click goes to the server, which has the applet call Add(2, 3) on the page.
            session.m_browser.CallApplet("acSendClickEvent Start 1 1 1");
            assertEquals("Add(2, 3)", WaitForPageCall(session, "Add"));
            CStandInServer.CNode reply = session.WaitForRequest(563, 484, 20);
            // The page's result comes back as bytes and is compared as text.
            assertEquals("5", new String((byte[]) reply.Find(691).Value()));
        }
    }

    @Test
    public void PageSendsClickSwitchAndInputEvents() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO))
        {
            session.WaitForDocument("Start");
            session.m_browser.CallApplet("acSendEvent Start 2 SWITCH 4 int 1 1");
            session.WaitForRequest(563, 326, 2, 126, 1, 484, 4);
            // Waits for state 0, described as idle, before the next event is sent.
            CAppletSession.WaitFor(() -> session.m_applet.GetState() == 0, "idle");
            // The Sync form returns true here, and false when nothing goes out, as shown below.
            assertEquals(true, session.m_browser.CallApplet("acSendInputEventSync Start 3 \"new text\" 2 1"));
            CStandInServer.CNode input = session.WaitForRequest(563, 326, 3, 126, 5);
            assertEquals("new text", input.Find(456).Value());
            assertEquals(1, input.Find(352).Value());
            assertEquals(0, input.Find(351).Value());
            // An empty document name sends nothing: the call gives false and the count stays at 2.
            assertEquals(false, session.m_browser.CallApplet("acSendClickEventSync \"\" 1 1 1"));
            assertEquals(2, session.CountRequests(563));
        }
    }

    @Test
    public void PageEventsAreRefusedWithoutSession() throws Exception
    {
        // With no session, after the too-many-users refusal, both Sync calls give false and no 563
        // goes out.
        try (CAppletSession session = new CAppletSession("src/test/resources/session/too-many-users.scenario"))
        {
            CSessionTest.WaitForError(session);
            assertEquals(false, session.m_browser.CallApplet("acSendClickEventSync Start 1 1 1"));
            assertEquals(false, session.m_browser.CallApplet("acSendSwitchEventSync Start 1 1"));
            assertEquals(0, session.CountRequests(563));
        }
    }

    @Test
    public void ScreenshotsAreDecodablePngsOfTheTopDocument() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            // RefreshClientArea lays the document out, and the shot is taken only once the
            // document has a width.
            session.m_browser.CallApplet("RefreshClientArea");
            CAppletSession.WaitFor(() -> doc.GetDocSize().GetWidth() > 0, "the document laid out");
            BufferedImage shot = DecodePng((String) session.m_browser.CallApplet("GetScreenshotAsBase64String"));
            // The PNG is exactly as wide as the laid-out document.
            assertEquals(doc.GetDocSize().GetWidth(), shot.getWidth());
            assertNotNull(DecodePng((String) session.m_browser.CallApplet("GetScreenshotWithoutLayoutManagment")));
        }
    }

    @Test
    public void CreatesAndOpensABookmark() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO))
        {
            session.WaitForDocument("Start");
            session.m_browser.CallApplet("CreateBookmark");
            session.WaitForRequest(815, 520, "Start");
            String call = WaitForPageCall(session, "CreateBookmarkCompleted");
            // The base64 sits between '(' and ', Start)', e.g. CreateBookmarkCompleted(X, Start)
            // gives X.
            String base64 = call.substring(call.indexOf('(') + 1, call.lastIndexOf(", Start)"));
            assertTrue(new String(Base64.getMimeDecoder().decode(base64)).startsWith("<Bookmark>"));
            // Whitespace is removed because CallApplet arguments are separated by spaces.
            session.m_browser.CallApplet("OpenBookmarkEvent " + base64.replaceAll("\\s", ""));
            // The opened bookmark reaches the server as the same base64, without whitespace.
            assertEquals(base64.replaceAll("\\s", ""), session.WaitForRequest(563, 126, 117).Find(456).Value());
        }
    }

    @Test
    public void WidgetOverlayClickStartsTheWizard() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            session.m_browser.CallApplet("ActivateWidgetCreationMode");
            // The overlay list is private, so it is read by reflection.
            java.lang.reflect.Field overlays = CDocSheet.class.getDeclaredField("m_widgetDataSourceOverlayPanelList");
            overlays.setAccessible(true);
            JComponent overlay = CAppletSession.OnEdt(() -> {
                // Read on the event dispatch thread; exactly one overlay is expected for this
                // document.
                ixleTo.collections.CArrayList<?> list = (ixleTo.collections.CArrayList<?>) overlays.get(doc);
                assertEquals(1, list.GetCount());
                return ((CWidgetDataSourceOverlayPanel) list.At(0)).GetPlatformControl();
            });
            CAppletSession.OnEdt(() -> {
                // Press then release on the overlay's control, with no button mask on the release.
                overlay.dispatchEvent(new MouseEvent(overlay, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
                overlay.dispatchEvent(new MouseEvent(overlay, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
                return null;
            });
            session.WaitForRequest(815, 520, "Start");
            String call = WaitForPageCall(session, "StartWigetCreationWizard");
            assertTrue(call.contains("<objectId>3</objectId>"), call);
            // The label arrives XML-escaped inside the call.
            assertTrue(call.contains("<label>Hello &amp; &lt;you&gt;</label>"), call);
            session.m_browser.CallApplet("DeactivateWidgetCreationMode");
            // Deactivating takes the overlay off its parent.
            assertFalse(CAppletSession.OnEdt(() -> overlay.getParent() != null));
        }
    }

    @Test
    public void AreaWidgetStartsTheWizardWithTheArea() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO))
        {
            session.WaitForDocument("Start");
            // The four numbers are x, y, width and height of the area, as the assertion below
            // shows.
            session.m_browser.CallApplet("CreateWidgetDataSourceForAreaImage 5 6 70 80");
            session.WaitForRequest(815, 520, "Start");
            String call = WaitForPageCall(session, "StartWigetCreationWizard");
            assertTrue(call.contains("<areaImageSource><areaImageRect x=\"5\" y=\"6\" width=\"70\" height=\"80\">"), call);
            assertTrue(call.contains("<application>Server</application>"), call);
        }
    }
}
