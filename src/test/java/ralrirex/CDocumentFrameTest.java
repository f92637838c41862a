/*
 * Tests the frame around a document's objects against one scenario. Each test opens the Start
 * document, waits until at least ten objects are shown, then drives them with mouse, wheel and key
 * events dispatched on the Swing thread. Results are read from the requests the server recorded:
 * Events turns the 563 requests into "object:event" strings so tests can assert their order.
 * ClickButton clicks a numbered button, waits for its 563 request and then for the main panel to
 * reach state 0, so the server's reaction (wait cursor, status bar, toolbar, texts, URLs, program)
 * has been applied before the test inspects it.
 */
package ralrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.CAppletSession;
import standin.CStandInServer;

/** The document frame around the objects: scrolling, keys, mouse enter/leave, cursor, bars, URLs, programs. */
public class CDocumentFrameTest
{
    /**
     * Every test reads this scenario but still starts its own session from it.
     */
    private static final String SCENARIO = "src/test/resources/frame/frame.scenario";

    /** A user's mouse event on the component, on the Swing thread. */
    static void Mouse(Component i_target, int i_id, int i_x, int i_y) throws Exception
    {
        // Entered and exited events carry no modifiers, while pressed, released and clicked hold
        // button 1 down.
        CAppletSession.OnEdt(() -> {
            i_target.dispatchEvent(new MouseEvent(i_target, i_id, System.currentTimeMillis(), i_id == MouseEvent.MOUSE_ENTERED
                || i_id == MouseEvent.MOUSE_EXITED ? 0 : MouseEvent.BUTTON1_DOWN_MASK, i_x, i_y, 1, false, MouseEvent.BUTTON1));
            return null;
        });
    }

    /**
     * Sends the full press, release and click sequence, each dispatched separately on the Swing
     * thread, so handlers for any of the three are reached.
     */
    static void Click(Component i_target, int i_x, int i_y) throws Exception
    {
        Mouse(i_target, MouseEvent.MOUSE_PRESSED, i_x, i_y);
        Mouse(i_target, MouseEvent.MOUSE_RELEASED, i_x, i_y);
        Mouse(i_target, MouseEvent.MOUSE_CLICKED, i_x, i_y);
    }

    /**
     * Sends KEY_PRESSED then KEY_RELEASED with no KEY_TYPED between them.
     */
    static void Key(Component i_target, int i_code, char i_char) throws Exception
    {
        CAppletSession.OnEdt(() -> {
            i_target.dispatchEvent(new KeyEvent(i_target, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, i_code, i_char));
            i_target.dispatchEvent(new KeyEvent(i_target, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, i_code, i_char));
            return null;
        });
    }

    /** The event ids (126) of the SendEvent requests (563) in the order they arrived, as "object:event". */
    static List<String> Events(CAppletSession i_session)
    {
        List<String> events = new ArrayList<String>();
        // The list is locked while it is iterated because the server may record new requests from
        // its own thread in the meantime.
        synchronized (i_session.m_server.GetRequests())
        {
            for (CStandInServer.CNode request : i_session.m_server.GetRequests())
            {
                // The first element under 736 is taken as the operation; only 563 ones are kept,
                // and their first element holds the object (326) and event (126) ids.
                CStandInServer.CNode op = request.Find(736).FirstElement();
                if (op.m_id == 563)
                {
                    // For example, event 2 on object 1 gives "1:2".
                    events.add(op.FirstElement().Find(326).Value() + ":" + op.FirstElement().Find(126).Value());
                }
            }
        }
        return events;
    }

    static CDocSheet Open(CAppletSession i_session) throws Exception
    {
        CDocSheet doc = i_session.WaitForDocument("Start");
        // At least ten objects on a showing document mean the scenario's layout is in place before
        // a test looks objects up by id.
        CAppletSession.WaitFor(() -> CAppletSession.FindComponents(doc, CObject.class).size() >= 10 && doc.isShowing(), "objects shown");
        return doc;
    }

    /** Clicks the button with this id and waits until the server's answer to it is done. */
    static void ClickButton(CAppletSession i_session, CDocSheet i_doc, int i_id) throws Exception
    {
        Click(CAppletSession.GetObject(i_doc, i_id), 5, 5);
        // The request must name object i_id and event 2, the event a click is sent as here.
        i_session.WaitForRequest(563, 326, i_id, 126, 2);
        // Waiting for state 0 makes sure the server's answer has been applied before the caller
        // inspects anything.
        CAppletSession.WaitFor(() -> i_session.m_applet.GetMainPanel().getState() == 0, "idle");
    }

    /** The wheel scrolls table 3 one row, and table 4 along; nothing is sent yet. */
    static CTableObject Scroll(CDocSheet i_doc, CAppletSession i_session) throws Exception
    {
        CTableObject table = (CTableObject) CAppletSession.GetObject(i_doc, 3);
        CObject linked = CAppletSession.GetObject(i_doc, 4);
        CAppletSession.OnEdt(() -> {
            // One wheel unit, with amount 1, at 20, 20 inside the table.
            table.dispatchEvent(new MouseWheelEvent(table, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0, 20, 20, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1));
            return null;
        });
        // Table 3 and its linked object 4 both move to position 1 at once, on the client alone.
        assertEquals(1, (int) CAppletSession.OnEdt(() -> table.GetVPos()));
        assertEquals(1, (int) CAppletSession.OnEdt(() -> linked.GetVPos()));
        // No 563 request yet: the scroll position is held back until the next event.
        assertEquals(0, i_session.CountRequests(563));
        return table;
    }

    @Test
    public void ScrolledTableMovesItsLinkedTableAndTellsTheServerBeforeTheNextEvent() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO))
        {
            CDocSheet doc = Open(session);
            Scroll(doc, session);
            Click(CAppletSession.GetObject(doc, 1), 5, 5);
            session.WaitForRequest(563, 326, 1, 126, 2);
            // The held-back scroll goes to the server as event 12 of object 3, with its 592 field
            // at 2, ahead of the click.
            assertEquals(2, session.WaitForRequest(563, 326, 3, 126, 12).Find(592).Value());
            // Order matters: the scroll 3:12 must arrive before the click 1:2.
            assertEquals(List.of("3:12", "1:2"), Events(session));
        }
    }

    /** A synchronous event (input init, 14) sends the cached scroll position from the UI thread first. */
    @Test
    public void ScrollPositionAlsoGoesAheadOfASynchronousEvent() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO))
        {
            CDocSheet doc = Open(session);
            CTableObject table = Scroll(doc, session);
            // Clicking inside the table and typing 7 sends event 14 for object 3.
            Click(table, 20, 30);
            Key(table, KeyEvent.VK_7, '7');
            session.WaitForRequest(563, 326, 3, 126, 14);
            // The scroll 3:12 still comes first, then the input 3:14.
            assertEquals(List.of("3:12", "3:14"), Events(session));
        }
    }

    @Test
    public void KeysMoveTheCellAndFromTheLastOneToTheInputObjectOnTheRight() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO))
        {
            CDocSheet doc = Open(session);
            CTableObject table = (CTableObject) CAppletSession.GetObject(doc, 3);
            // The click selects the table and a cell in it, which the next wait confirms.
            Click(table, 20, 5);
            CAppletSession.WaitFor(() -> doc.GetSelectedObject() == table, "table 3 selected");
            Key(table, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
            // The right arrow moves the selected cell one column, to x 1.
            assertEquals(1, CAppletSession.OnEdt(() -> table.GetSelectedCell().GetX()).intValue());
            Key(table, KeyEvent.VK_TAB, '\t');
            // Tab from this cell leaves the table and selects object 5.
            assertEquals(CAppletSession.GetObject(doc, 5), CAppletSession.OnEdt(() -> doc.GetSelectedObject()));
        }
    }

    @Test
    public void MouseEnterAndLeaveReachTheServer() throws Exception
    {
        // With MouseMoveEvent=enable, entering is expected as event 7 and leaving as event 8 for
        // object 1.
        try (CAppletSession session = new CAppletSession(SCENARIO, "MouseMoveEvent=enable"))
        {
            CDocSheet doc = Open(session);
            CObject button = CAppletSession.GetObject(doc, 1);
            Mouse(button, MouseEvent.MOUSE_ENTERED, 5, 5);
            session.WaitForRequest(563, 326, 1, 126, 7);
            // The exit is sent only once the applet is idle again, so the two requests do not
            // overlap.
            CAppletSession.WaitFor(() -> session.m_applet.GetState() == 0, "idle");
            Mouse(button, MouseEvent.MOUSE_EXITED, 200, 5);
            session.WaitForRequest(563, 326, 1, 126, 8);
        }
    }

    @Test
    public void ServerSetsTheWaitCursorAndThePageLearnsOfIt() throws Exception
    {
        // onWaitingStateChanged names the page function the applet calls, here Waiting, with the
        // waiting state as its argument.
        try (CAppletSession session = new CAppletSession(SCENARIO, "onWaitingStateChanged=Waiting"))
        {
            CDocSheet doc = Open(session);
            // Earlier page calls are cleared so that the last call read below comes from button
            // 14's answer.
            session.m_browser.GetPageCalls().clear();
            ClickButton(session, doc, 14);
            CAppletSession.WaitFor(() -> session.m_applet.getCursor().getType() == Cursor.WAIT_CURSOR, "wait cursor");
            List<String> calls = session.m_browser.GetPageCalls();
            // The last page call must report true, meaning the waiting state was entered.
            assertEquals("Waiting(true)", calls.get(calls.size() - 1));
        }
    }

    @Test
    public void ServerShowsTheStatusBarWithItsText() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO))
        {
            CDocSheet doc = Open(session);
            // The status bar is hidden until the server's answer to button 15 shows it.
            assertFalse(session.m_applet.getStatusBar().isShowing());
            ClickButton(session, doc, 15);
            CAppletSession.WaitFor(() -> session.m_applet.getStatusBar().isShowing(), "status bar");
            assertEquals("Ready to go", session.m_applet.getStatusBar().getText());
        }
    }

    @Test
    public void ToolbarButtonsComeFromTheServerAndSendTheirClicks() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO))
        {
            CDocSheet doc = Open(session);
            ClickButton(session, doc, 16);
            // Button 16's answer leads the client to send event 105, which the checks below treat
            // as the toolbar request.
            session.WaitForRequest(563, 126, 105);
            CAppletSession.WaitFor(() -> !CAppletSession.FindComponents(session.m_applet.getBandBox(), CSimpleButton.class).isEmpty()
                && session.m_applet.getBandBox().isShowing(), "toolbar button");
            CSimpleButton button = CAppletSession.FindComponents(session.m_applet.getBandBox(), CSimpleButton.class).get(0);
            Click(button, 5, 5);
            // The toolbar button's click goes as event 106 with its 221 field set to 7.
            assertEquals(7, session.WaitForRequest(563, 126, 106).Find(221).Value());
            // Toolbar requests appear in Events with object 0; a 105 after the 106 shows that the
            // toolbar was asked for again after the click.
            CAppletSession.WaitFor(() -> Events(session).lastIndexOf("0:105") > Events(session).indexOf("0:106"), "toolbar asked again");
            CAppletSession.WaitFor(() -> session.m_applet.GetMainPanel().getState() == 0, "idle");
            // Once the client is idle, the toolbar no longer needs validating.
            assertFalse(session.m_applet.GetValidateToolbar());
        }
    }

    @Test
    public void ServerSetsClientTransparencyAndTheClientsTexts() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO))
        {
            CDocSheet doc = Open(session);
            ClickButton(session, doc, 17);
            // Button 17's answer turns on client transparency and replaces the text of message
            // 51090.
            CAppletSession.WaitFor(() -> session.m_applet.getClientTransparency(), "client transparency");
            assertEquals("Working on it", session.m_applet.GetRalrirexStrings().getMessageString(51090L));
        }
    }

    @Test
    public void ServerUrlsAndLinkCellsOpenInTheBrowser() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO))
        {
            CDocSheet doc = Open(session);
            ClickButton(session, doc, 18);
            // Each shown document is recorded as its URL and its target, separated by a space.
            CAppletSession.WaitFor(() -> session.m_browser.GetShownDocuments().size() == 2, "two URLs shown");
            assertEquals(List.of("http://127.0.0.1/new.html _blank", "http://127.0.0.1/same.html _self"),
                session.m_browser.GetShownDocuments());
            CTableObject links = (CTableObject) CAppletSession.GetObject(doc, 6);
            // The link rectangle is set only when the cell has been painted, so it is waited for
            // before its middle is clicked.
            CAppletSession.WaitFor(() -> links.Cont.Content[0][0].Link.DisplayRect != null, "link cell painted");
            Rectangle text = CAppletSession.OnEdt(() -> links.Cont.Content[0][0].Link.DisplayRect);
            // Clicking the middle of the link text must add a third shown document.
            Click(links, text.x + text.width / 2, text.y + text.height / 2);
            CAppletSession.WaitFor(() -> session.m_browser.GetShownDocuments().size() == 3, "link cell shown");
            assertEquals("http://127.0.0.1/help.html _blank", session.m_browser.GetShownDocuments().get(2));
        }
    }

    @Test
    public void ServerRunsALocalProgram() throws Exception
    {
        // The file is deleted first, so its appearance proves the program ran during this test.
        File ran = new File("target/frame-ran.txt");
        ran.delete();
        try (CAppletSession session = new CAppletSession(SCENARIO))
        {
            CDocSheet doc = Open(session);
            ClickButton(session, doc, 19);
            CAppletSession.WaitFor(() -> ran.exists(), "the program's file");
        }
    }
}
