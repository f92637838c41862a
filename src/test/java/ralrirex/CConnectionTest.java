package ralrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import standin.CAppletSession;
import standin.CStandInServer;

/** The connection to the server: sign-on through the page, keep-alive, chunked answers, busy or lost server, cancel, close, errors. */
public class CConnectionTest
{
    /** Presses and releases the mouse on the object, as a user's click. */
    static void Click(CObject i_object) throws Exception
    {
        // Both events go to the object on the event dispatch thread, press before release, at (5,
        // 5) with button 1, so listeners see a whole click and not a lone press.
        CAppletSession.OnEdt(() -> {
            for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
            {
                i_object.dispatchEvent(new MouseEvent(i_object, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
            }
            return null;
        });
    }

    static String StatusText(CAppletSession i_session) throws Exception
    {
        // The text is read through OnEdt, so it is taken on the event dispatch thread and not on
        // the test thread.
        return CAppletSession.OnEdt(() -> i_session.m_applet.getStatusBar().getText());
    }

    static List<String> PageCalls(CAppletSession i_session)
    {
        // The browser's own list is locked while it is copied, so a call recorded meanwhile cannot
        // disturb the copy; the caller gets a snapshot that later calls do not change.
        synchronized (i_session.m_browser.GetPageCalls())
        {
            return new ArrayList<String>(i_session.m_browser.GetPageCalls());
        }
    }

    @Test
    public void SingleSignOnThroughThePageBeforeTheAppletProps() throws Exception
    {
        try (CAppletSession session = new CAppletSession("stubs/start.scenario", "JavascriptSSO=enable"))
        {
            // With JavascriptSSO=enable the client first asks the page to start sign-on, and the
            // first recorded call carries the URL.
            CAppletSession.WaitFor(() -> PageCalls(session).size() > 0, "the page's ralrirexInitSSO");
            String call = PageCalls(session).get(0);
            // Everything after the first '?' is URL-decoded so that its parameters can be compared
            // as plain text.
            String url = URLDecoder.decode(call.substring(call.indexOf('?') + 1), StandardCharsets.UTF_8);
            assertTrue(call.startsWith("ralrirexInitSSO(" + session.m_browser.getParameter("cgiSite") + "?"), call);
            assertTrue(url.startsWith("ISINIT=\"SRV\"&DYN=Presentation&PARAM1=1&SESSIONTOKEN=tok&PARAM2=SendEvent"), url);
            // Request 564 must not have gone out yet, because sign-on has not been confirmed by
            // the page.
            assertEquals(0, session.CountRequests(564));
            // the hidden iframe has loaded: the page calls back (the client waits 2 s a try, so it is heard)
            CAppletSession.WaitFor(() -> {
                try
                {
                    // Each poll repeats the callback; the checked exception is rethrown as
                    // AssertionError because the lambda cannot throw it.
                    session.m_browser.CallApplet("acInitSSOFinish");
                }
                catch (Exception e)
                {
                    throw new AssertionError(e);
                }
                return PageCalls(session).contains("ralrirexInitSSO()");
            }, "the iframe reset");
            // The two calls must be the first two, in this order: the start with its URL, then the
            // reset with no arguments.
            assertEquals(List.of(call, "ralrirexInitSSO()"), PageCalls(session).subList(0, 2));
            session.WaitForDocument("Start");
            // Request 564 goes out only after the reset.
            session.WaitForRequest(564, 411, 1);
        }
    }

    @Test
    public void KeepAliveContactRefreshesTheSession() throws Exception
    {
        try (CAppletSession session = new CAppletSession("stubs/start.scenario"))
        {
            session.WaitForDocument("Start");
            // 300000 ms is the keep-alive interval; the test calls the contact directly rather
            // than waiting it out.
            assertEquals(300000, session.m_applet.getkeepAliveTime());
            // the contact the keep-alive thread makes after five idle minutes
            assertTrue(session.m_applet.GetMainPanel().makeKeepAliveContact());
            // The keep-alive request 648 carries the session token, found as "tok" at node 700.
            assertEquals("tok", session.WaitForRequest(648, 411, 1).Find(700).Value());
        }
    }

    @Test
    public void BusyServerIsWaitedForRedirectFollowedAndALostOneReported() throws Exception
    {
        try (CAppletSession session = new CAppletSession("src/test/resources/connection/busy.scenario"))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            // Two counts of 565 and a redirect in the server log show that the redirect was
            // handled before Start appeared.
            assertEquals(2, session.CountRequests(565));
            assertTrue(session.ServerLog().contains("redirected 565"));
            // the JRE followed the 302 with a GET; the client saw that and re-POSTed itself (explicit redirects from now on)
            assertFalse(session.m_applet.GetFollowRedirectsTransparently());
            Click(CAppletSession.GetObject(doc, 1));
            CAppletSession.WaitFor(() -> session.CountRequests(563) == 1, "the click");
            // Time of the first send, used below to check the gap before the resend.
            long asked = System.currentTimeMillis();
            // "wait for server": the client waits 15 s and sends the same request again
            CAppletSession.WaitFor(() -> session.CountRequests(563) == 2, "the click sent again");
            // 14000 ms leaves a second of slack under the 15 s wait, so scheduling jitter cannot
            // fail the check.
            assertTrue(System.currentTimeMillis() - asked > 14000);
            // The resent request is answered normally, and its status text appears.
            CAppletSession.WaitFor(() -> "clicked".equals(session.m_applet.getStatusBar().getText()), "the click's status text");
            // the server goes away: ten tries 2 s apart, then the message
            session.m_server.Stop();
            Click(CAppletSession.GetObject(doc, 1));
            Thread.sleep(15000); // the message comes after ~18 s, WaitFor gives up after 20
            // The sleep plus the polling inside WaitForError together span the retries before the
            // message.
            String error = CSessionTest.WaitForError(session);
            assertTrue(error.startsWith("Lost connection to ralrirex server."), error);
            // The message names the session, server and request, here session "1", server "SRV"
            // and request 563.
            assertTrue(error.contains("SessionID: \"1\"") && error.contains("Server: \"SRV\"") && error.contains("Request-ID: 563"), error);
            session.m_server.Start(Integer.parseInt(session.m_browser.getParameter("cgiSite").replaceAll(".*:(\\d+)/.*", "$1")));
            Thread.sleep(4000); // a request sent again would find the server back within a try (2 s)
            // Still two 563s: once the message is shown, the lost click is not sent again.
            assertEquals(2, session.CountRequests(563));
        }
    }

    @Test
    public void AnswersSentInChunksWithoutContentLengthAreRead() throws Exception
    {
        // The scenario server only builds the answers here; its log goes to a buffer nobody reads.
        CStandInServer scenario = new CStandInServer(new File("stubs/start.scenario"), new PrintStream(new ByteArrayOutputStream()));
        // Port 0 lets the system pick a free port, which is read back below for cgiSite.
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chunked.createContext("/", i_exchange -> {
            // Each request body is answered from the start scenario, then written by this server
            // without a length.
            byte[] answer = scenario.Answer(i_exchange.getRequestBody().readAllBytes(), false);
            i_exchange.getResponseHeaders().add("Content-Type", "application/octet-stream; MSBFirst");
            i_exchange.sendResponseHeaders(200, 0); // 0: chunked transfer, no Content-Length
            i_exchange.getResponseBody().write(answer);
            // Closing the exchange ends the chunked body, so the client sees the answer complete.
            i_exchange.close();
        });
        chunked.start();
        try (CAppletSession session = new CAppletSession("stubs/start.scenario", "cgiSite=http://127.0.0.1:" + chunked.getAddress().getPort() + "/arc"))
        {
            session.WaitForDocument("Start");
        }
        finally
        {
            // Stopped in finally so that the port is freed even when the session fails; 0 means no
            // wait for open exchanges.
            chunked.stop(0);
        }
    }

    @Test
    public void EscapeCancelsTheRunningRequest() throws Exception
    {
        try (CAppletSession session = new CAppletSession("src/test/resources/connection/busy.scenario"))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            Click(CAppletSession.GetObject(doc, 1));
            CAppletSession.WaitFor(() -> session.CountRequests(563) == 1, "the click");
            // Waiting for state 4 first makes sure the request is still running when Escape
            // arrives.
            CAppletSession.WaitFor(() -> session.m_applet.GetMainPanel().getState() == 4, "the client waiting");
            CAppletSession.OnEdt(() -> {
                // Escape goes to the document on the event dispatch thread, with both the key code
                // and char 27 set.
                doc.dispatchEvent(new KeyEvent(doc, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, (char) 27));
                return null;
            });
            // The cancel is seen as request 1045 reaching the server.
            session.WaitForRequest(1045, 411, 1);
        }
    }

    @Test
    public void TheSameSessionInTheXmlForm() throws Exception
    {
        // SoapCom=true switches the client to the XML form, which this scenario answers in.
        try (CAppletSession session = new CAppletSession("src/test/resources/connection/start-xml.scenario", "SoapCom=true"))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            assertEquals("Start", session.WaitForRequest(567, 411, 1).Find(520).Value());
            assertTrue(CAppletSession.GetObject(doc, 1) instanceof CButtonObject);
            // The background must come out as 0xC0C0C0 from the XML answer as well.
            assertEquals(new Color(0xC0C0C0), CAppletSession.GetObject(doc, 1).getBackground());
            Click(CAppletSession.GetObject(doc, 1));
            session.WaitForRequest(563, 326, 1, 126, 2);
            CAppletSession.WaitFor(() -> "clicked".equals(session.m_applet.getStatusBar().getText()), "the click's status text");
        }
    }

    @Test
    public void LeavingThePageClosesTheSession() throws Exception
    {
        try (CAppletSession session = new CAppletSession("stubs/start.scenario"))
        {
            session.WaitForDocument("Start");
            // No 541 before the page is left, so the one counted later can only come from Close.
            assertEquals(0, session.CountRequests(541));
            session.m_browser.Close();
            assertEquals("tok", session.WaitForRequest(541, 411, 1).Find(700).Value());
            // Exactly one: closing sends it only once.
            assertEquals(1, session.CountRequests(541));
        }
    }

    @Test
    public void TheServerEndsTheSession() throws Exception
    {
        try (CAppletSession session = new CAppletSession("src/test/resources/connection/finish.scenario"))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            Click(CAppletSession.GetObject(doc, 1));
            CAppletSession.WaitFor(() -> "Session finished".equals(session.m_applet.getStatusBar().getText()), "the status text");
            // After the server ends the session, the applet is disabled.
            assertFalse(session.m_applet.isEnabled());
            // The count is read on the event dispatch thread; zero means the main panel was
            // emptied.
            assertEquals(0, (int) CAppletSession.OnEdt(() -> session.m_applet.GetMainPanel().getComponentCount()));
        }
    }

    @Test
    public void ServerErrorsAreShown() throws Exception
    {
        try (CAppletSession session = new CAppletSession("src/test/resources/connection/errors.scenario"))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            // Three clicks get three answers from the errors scenario, in this order: message
            // 60000 from the client's own strings, then two texts from the server.
            String[] expected = { session.m_applet.GetRalrirexStrings().getMessageString(60000L), "Database not available", "Applet error from the server" };
            for (String text : expected)
            {
                Click(CAppletSession.GetObject(doc, 1));
                // trim drops the whitespace around the joined dialog text.
                assertEquals(text, CSessionTest.WaitForError(session).trim());
                CAppletSession.OnEdt(() -> {
                    // OK closes the dialog, so the next WaitForError cannot find this one again.
                    CAppletSession.FindComponents(session.m_applet, CMessageDialog.class).get(0).BOk.doClick();
                    return null;
                });
            }
        }
    }
}
