/*
 * Tests worksheet handling across several scenarios. Each test opens a session and waits with
 * Shown until the named document sits in a showing scroll pane and the main panel is in state 0.
 * It then clicks objects by id at their centre and checks layout, colours or the order of
 * requests. Requests turns the server's recorded requests into strings such as "563:104:Start:0"
 * (operation, event, document, object), so the relative order of activation and click events can
 * be asserted. Pixel paints the document into an off-screen image, so colours are read without a
 * screen.
 */
package ralrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JScrollPane;

import org.junit.jupiter.api.Test;

import standin.CAppletSession;
import standin.CStandInServer;

/** Worksheets: open, refresh, switch, close, title bar, home document, background, layout management, zoom. */
public class CDocumentTest
{
    static final String DOCUMENTS = "src/test/resources/document/documents.scenario";

    /** Presses and releases the left button at x, y of the component, as a user does. */
    static void Click(Component i_component, int i_x, int i_y) throws Exception
    {
        // All three events share one timestamp; only the press carries BUTTON1_DOWN_MASK, since no
        // button is down after the release.
        CAppletSession.OnEdt(() -> {
            long now = System.currentTimeMillis();
            i_component.dispatchEvent(new MouseEvent(i_component, MouseEvent.MOUSE_PRESSED, now, MouseEvent.BUTTON1_DOWN_MASK, i_x, i_y, 1, false, MouseEvent.BUTTON1));
            i_component.dispatchEvent(new MouseEvent(i_component, MouseEvent.MOUSE_RELEASED, now, 0, i_x, i_y, 1, false, MouseEvent.BUTTON1));
            i_component.dispatchEvent(new MouseEvent(i_component, MouseEvent.MOUSE_CLICKED, now, 0, i_x, i_y, 1, false, MouseEvent.BUTTON1));
            return null;
        });
    }

    /** Clicks the middle of the object. */
    static void Click(CDocSheet i_doc, int i_id) throws Exception
    {
        // getObject() gives the component that receives the events; its centre is half its size,
        // so a 100×20 component is clicked at 50, 10.
        Component component = CAppletSession.GetObject(i_doc, i_id).getObject();
        Click(component, component.getWidth() / 2, component.getHeight() / 2);
    }

    /** Waits until the document is shown in its scroll pane and the applet is idle, and returns it. */
    static CDocSheet Shown(CAppletSession i_session, String i_name) throws Exception
    {
        CDocSheet doc = i_session.WaitForDocument(i_name);
        // getMyScroller() can be null until the document has been placed, so it is checked before
        // isShowing().
        CAppletSession.WaitFor(() -> doc.getMyScroller() != null && doc.getMyScroller().isShowing()
            && i_session.m_applet.GetMainPanel().getState() == 0, "document " + i_name + " shown");
        return doc;
    }

    static void WaitForIdle(CAppletSession i_session) throws Exception
    {
        // The pause lets a request that was just triggered get under way, so state 0 is not read
        // before the client has left it.
        Thread.sleep(200);
        CAppletSession.WaitFor(() -> i_session.m_applet.GetMainPanel().getState() == 0, "idle applet");
    }

    static String Text(CDocSheet i_doc, int i_id) throws Exception
    {
        CObject object = CAppletSession.GetObject(i_doc, i_id);
        // Returns the text of the cell at [0][0], read on the Swing thread.
        return CAppletSession.OnEdt(() -> object.Cont.Content[0][0].Text);
    }

    /** The title bar of the document as the user sees it. */
    static CTitleBar TitleBar(CAppletSession i_session, CDocSheet i_doc) throws Exception
    {
        return CAppletSession.OnEdt(() -> {
            // Only a showing bar that is this document's own counts; null means no such bar is
            // shown.
            for (CTitleBar bar : CAppletSession.FindComponents(i_session.m_applet, CTitleBar.class))
            {
                if (bar.isShowing() && bar == i_doc.getTitleBar())
                {
                    return bar;
                }
            }
            return null;
        });
    }

    /** The operation ids and event ids (op 563) of the requests so far, in order, e.g. "567", "563:104:Start". */
    static List<String> Requests(CAppletSession i_session)
    {
        List<String> ops = new java.util.ArrayList<String>();
        synchronized (i_session.m_server.GetRequests())
        {
            for (CStandInServer.CNode request : i_session.m_server.GetRequests())
            {
                // The operation is the first element under 736; only 563 requests get event (126),
                // document (520) and object (326) appended.
                CStandInServer.CNode op = request.Find(736).FirstElement();
                String line = String.valueOf(op.m_id);
                if (op.m_id == 563)
                {
                    // For example, event 2 on object 1 of Start gives "563:2:Start:1".
                    line += ":" + op.Find(126).Value() + ":" + op.Find(520).Value() + ":" + op.Find(326).Value();
                }
                ops.add(line);
            }
        }
        return ops;
    }

    /** The worksheet opens with frame, title bar and its minimum size; the page learns each document opened. */
    @Test
    public void OpensTheWorksheetWithFrameTitleAndMinimumSize() throws Exception
    {
        try (CAppletSession session = new CAppletSession(DOCUMENTS, "DocumentFrame=enable"))
        {
            CDocSheet start = Shown(session, "Start");
            JScrollPane scroller = start.getMyScroller();
            // With DocumentFrame=enable the scroll pane has a border with a top inset.
            assertTrue(scroller.getBorder().getBorderInsets(scroller).top > 0, "frame");
            // The pane starts 20 pixels from the top and is 400 by 280.
            assertEquals(new java.awt.Rectangle(0, 20, 400, 280), scroller.getBounds());
            assertEquals(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, scroller.getVerticalScrollBarPolicy());
            // The sheet is at least 899 high, much taller than the 280-high pane, so its content
            // scrolls.
            assertTrue(start.getHeight() >= 899, "minimum height");
            assertEquals("Start page", start.getDocTitle());
            assertTrue(TitleBar(session, start) != null, "title bar shown");

            // The page asks the applet to call onNavigated for each document it opens.
            session.m_browser.CallApplet("ActivateWidgetCreationMode onNavigated");
            // Object 4 of Start opens Second, which must be shown and requested with a 567 request
            // naming it.
            Click(start, 4);
            Shown(session, "Second");
            session.WaitForRequest(567, 520, "Second");
            // The callback receives the name of the document that was opened.
            CAppletSession.WaitFor(() -> session.m_browser.GetPageCalls().contains("onNavigated(Second)"), "the page's callback");
        }
    }

    /** After an event the server changes objects inline, has others fetched (656, 652), hides one and shows it again. */
    @Test
    public void RefreshesHidesAndShowsObjectsAfterAnEvent() throws Exception
    {
        try (CAppletSession session = new CAppletSession(DOCUMENTS))
        {
            CDocSheet start = Shown(session, "Start");
            Click(start, 1);
            // Object 3 is fetched by a 652 request and, once the client is idle, by a 656 request.
            session.WaitForRequest(652, 520, "Start", 326, 3);
            WaitForIdle(session);
            session.WaitForRequest(656, 520, "Start", 326, 3);
            // Object 2 changed inline and object 3 fetched again must both show the server's new
            // text and colour.
            assertEquals("World", Text(start, 2));
            assertEquals(Color.RED, CAppletSession.GetObject(start, 2).GetProp().Backcolor);
            assertEquals("New", Text(start, 3));
            assertEquals(Color.GREEN, CAppletSession.GetObject(start, 3).GetProp().Backcolor);
            // The first answer hides object 5.
            assertFalse(CAppletSession.GetObject(start, 5).getObject().isVisible());

            Click(start, 1);
            // Both clicks produce the same string, so waiting for a count of two tells the second
            // one from the first.
            CAppletSession.WaitFor(() -> Requests(session).stream().filter(r -> r.equals("563:2:Start:1")).count() == 2, "second click");
            WaitForIdle(session);
            // The second answer shows object 5 again.
            assertTrue(CAppletSession.GetObject(start, 5).getObject().isShowing());
        }
    }

    /** Pressing on a document below activates it (event 104) and its click is sent after the activation. */
    @Test
    public void PressOnTheDocumentBelowActivatesItBeforeTheClick() throws Exception
    {
        try (CAppletSession session = new CAppletSession(DOCUMENTS))
        {
            CDocSheet start = Shown(session, "Start");
            Click(start, 4);
            CDocSheet second = Shown(session, "Second");
            // After it is opened, Second is the top document.
            assertSame(second, session.m_applet.GetMainPanel().GetTopDocument());

            Click(start, 2);
            // The click on Start's object 2 is awaited by event, document and object.
            session.WaitForRequest(563, 126, 2, 520, "Start", 326, 2);
            List<String> requests = Requests(session);
            // Both requests must be present and the activation 104 must come first; the message
            // prints all requests if not.
            assertTrue(requests.indexOf("563:104:Start:0") >= 0
                && requests.indexOf("563:104:Start:0") < requests.indexOf("563:2:Start:2"), requests.toString());
            assertSame(start, session.m_applet.GetMainPanel().GetTopDocument());
        }
    }

    /** The server closes the document (52); the document below becomes the top one and is activated. */
    @Test
    public void ServerClosesTheDocument() throws Exception
    {
        try (CAppletSession session = new CAppletSession(DOCUMENTS))
        {
            CDocSheet start = Shown(session, "Start");
            Click(start, 4);
            CDocSheet second = Shown(session, "Second");
            Click(second, 1);
            // Object 1 of Second makes the server close it.
            CAppletSession.WaitFor(() -> session.m_applet.GetMainPanel().getDocumentByName("Second") == null, "Second closed");
            WaitForIdle(session);
            assertFalse(second.isShowing());
            assertSame(start, session.m_applet.GetMainPanel().GetTopDocument());
            List<String> requests = Requests(session);
            // lastIndexOf is used because Start may have been activated earlier as well; its last
            // activation must follow the click that closed Second.
            assertTrue(requests.lastIndexOf("563:104:Start:0") > requests.indexOf("563:2:Second:1"), requests.toString());
        }
    }

    /** The close button of the title bar sends event 111; the server answers with a close (591). */
    @Test
    public void TitleBarCloseButtonClosesTheDocument() throws Exception
    {
        try (CAppletSession session = new CAppletSession(DOCUMENTS))
        {
            Click(Shown(session, "Start"), 4);
            CDocSheet second = Shown(session, "Second");
            CTitleBar bar = TitleBar(session, second);
            // The close button is hit 10 pixels in from the bar's right edge and 10 pixels down.
            Click(bar, bar.getWidth() - 10, 10);
            session.WaitForRequest(563, 126, 111, 520, "Second");
            CAppletSession.WaitFor(() -> session.m_applet.GetMainPanel().getDocumentByName("Second") == null, "Second closed");
            // The title bar disappears with its document.
            assertFalse(bar.isShowing());
        }
    }

    /** The toolbar's home button brings the home document (590) to the top, its next button cycles the documents. */
    @Test
    public void ToolbarGoesHomeAndToTheNextDocument() throws Exception
    {
        try (CAppletSession session = new CAppletSession(DOCUMENTS))
        {
            CDocSheet start = Shown(session, "Start");
            // Object 6 makes the server fill the toolbar, and the next line waits for two buttons.
            Click(start, 6);
            CAppletSession.WaitFor(() -> CAppletSession.FindComponents(session.m_applet.GetBandBox(), CSimpleButton.class).size() == 2, "toolbar");
            WaitForIdle(session);
            Click(start, 4);
            CDocSheet second = Shown(session, "Second");
            List<CSimpleButton> buttons = CAppletSession.FindComponents(session.m_applet.GetBandBox(), CSimpleButton.class);
            // The home button is the one with label id -2 and the other is next, whatever their
            // order in the band box.
            CSimpleButton home = buttons.get(0).getLabelID() == -2 ? buttons.get(0) : buttons.get(1);
            CSimpleButton next = home == buttons.get(0) ? buttons.get(1) : buttons.get(0);

            Click(home, 5, 5);
            // Home acts at once on the client: Start is on top before its activation 104 reaches
            // the server.
            assertSame(start, session.m_applet.GetMainPanel().GetTopDocument());
            session.WaitForRequest(563, 126, 104, 520, "Start");
            WaitForIdle(session);
            Click(next, 5, 5);
            // Next, pressed from Start, brings Second to the top.
            assertSame(second, session.m_applet.GetMainPanel().GetTopDocument());
        }
    }

    /** The colour the document shows at x, y, painted as on screen. */
    static int Pixel(CDocSheet i_doc, int i_x, int i_y) throws Exception
    {
        return CAppletSession.OnEdt(() -> {
            // TYPE_INT_RGB holds no alpha, but getRGB still returns a full alpha byte, so the mask
            // keeps only the 24 colour bits: 0xFF3366CC gives 0x3366CC.
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(i_doc.getWidth(), i_doc.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = image.getGraphics();
            // The document paints into the image on the Swing thread, so no screen capture is
            // needed.
            i_doc.paint(g);
            g.dispose();
            return image.getRGB(i_x, i_y) & 0xFFFFFF;
        });
    }

    /** The background colour of the document, a new colour from OpenDoc (330) and a picture from 394. */
    @Test
    public void PaintsTheBackgroundColourAndPicture() throws Exception
    {
        try (CAppletSession session = new CAppletSession("src/test/resources/document/background.scenario"))
        {
            CDocSheet start = Shown(session, "Start");
            // The same point is read after each click, so only the background change shows.
            assertEquals(0x3366CC, Pixel(start, 500, 400));
            Click(start, 1);
            CAppletSession.WaitFor(() -> session.CountRequests(563) == 1, "first click");
            WaitForIdle(session);
            // After the first click, OpenDoc must have brought the new colour.
            assertEquals(0xFFCC00, Pixel(start, 500, 400));
            Click(start, 1);
            CAppletSession.WaitFor(() -> session.CountRequests(563) == 2, "second click");
            WaitForIdle(session);
            // After the second click, the picture from 394 covers the point, which reads 0x00A000.
            assertEquals(0x00A000, Pixel(start, 500, 400));
        }
    }

    /** With layout management the resize object grows with the window and the object below it moves along. */
    @Test
    public void ResizeObjectGrowsWithTheWindow() throws Exception
    {
        try (CAppletSession session = new CAppletSession("src/test/resources/document/layout.scenario"))
        {
            CDocSheet start = Shown(session, "Start");
            Component text = CAppletSession.GetObject(start, 2).getObject();
            Component button = CAppletSession.GetObject(start, 1).getObject();
            // Both bounds are taken before the resize so the growth can be compared afterwards.
            java.awt.Rectangle textBefore = text.getBounds(), buttonBefore = button.getBounds();
            java.awt.Window window = javax.swing.SwingUtilities.getWindowAncestor(session.m_applet);
            CAppletSession.OnEdt(() -> {
                // The window grows by 200 in width and 100 in height on the Swing thread, and
                // validate() lays it out again.
                window.setSize(window.getWidth() + 200, window.getHeight() + 100);
                window.validate();
                return null;
            });
            // The new layout may arrive later, so the growth is waited for before the exact sizes
            // are checked.
            CAppletSession.WaitFor(() -> text.getWidth() > textBefore.width, "resize object grown");
            // The resize object takes all the extra width and height, and the button below it
            // moves down by the full 100.
            assertEquals(textBefore.width + 200, text.getWidth());
            assertEquals(textBefore.height + 100, text.getHeight());
            assertEquals(buttonBefore.y + 100, button.getY());
        }
    }

    /** The server's zoom below 50 % drops the single-line frames of objects. */
    @Test
    public void ZoomBelowHalfDropsObjectFrames() throws Exception
    {
        try (CAppletSession session = new CAppletSession("src/test/resources/document/zoom.scenario"))
        {
            CDocSheet start = Shown(session, "Start");
            // The server sets a zoom of 40 %, which is below half.
            assertEquals(40, start.GetActZoom());
            CFrameFormat frame = CAppletSession.GetObject(start, 2).GetProp().MyFrameFormat;
            // All four frame widths must be zero once the frames are dropped.
            assertEquals(0, frame.left + frame.top + frame.right + frame.bottom);
        }
    }
}
