package standin;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import ralrirex.CClientApplet;
import ralrirex.CDocSheet;
import ralrirex.CObject;

/**
 * Test helper: the applet created by the stand-in browser, as its start command creates it, against the stand-in
 * server answering from a scenario file (a path from the project root).
 */
public class CAppletSession implements AutoCloseable
{
    /**
     * This limit in milliseconds (20 s) applies to every WaitFor and to the accept in CStartTest.
     */
    public static final long TIMEOUT = 20000;

    public final CStandInServer m_server;
    public final CStandInBrowser m_browser;
    public final CClientApplet m_applet;
    public final ByteArrayOutputStream m_serverLog = new ByteArrayOutputStream();

    /** Starts the server with the scenario and the applet with cgiSite, Document=Server\App\Start and the given words. */
    public CAppletSession(String i_scenario, String... i_words) throws Exception
    {
        m_server = new CStandInServer(new File(i_scenario), new PrintStream(m_serverLog, true));
        // The port that Start returns goes into cgiSite. The fixed words come first, and the
        // caller's words follow them.
        int port = m_server.Start(0);
        List<String> words = new ArrayList<String>();
        words.add("cgiSite=http://127.0.0.1:" + port + "/arc");
        words.add("Document=Server\\App\\Start");
        for (String word : i_words)
        {
            words.add(word);
        }
        m_browser = new CStandInBrowser(words.toArray(new String[0]));
        m_applet = (CClientApplet) m_browser.Open();
    }

    @Override
    public void close()
    {
        // Closing runs in the reverse order of starting: the applet's browser first, then the
        // server.
        m_browser.Close();
        m_server.Stop();
    }

    /** Waits for the first request with this operation id whose Param holds id=value for each pair given. */
    public CStandInServer.CNode WaitForRequest(int i_op, Object... i_match) throws Exception
    {
        AtomicReference<CStandInServer.CNode> found = new AtomicReference<CStandInServer.CNode>();
        WaitFor(() -> {
            // The list is walked under its own lock, the same lock CountRequests takes.
            synchronized (m_server.GetRequests())
            {
                for (CStandInServer.CNode request : m_server.GetRequests())
                {
                    // Field 736 of a request holds the operation as its first element. The
                    // operation's own first element is its Param.
                    CStandInServer.CNode op = request.Find(736).FirstElement();
                    // The first match in arrival order wins, even if later requests also match.
                    if (op.m_id == i_op && Matches(op.FirstElement(), i_match))
                    {
                        found.set(op.FirstElement());
                        return true;
                    }
                }
            }
            return false;
        }, "request " + i_op);
        return found.get();
    }

    /** How many requests with this operation id have arrived. */
    public int CountRequests(int i_op)
    {
        int count = 0;
        synchronized (m_server.GetRequests())
        {
            for (CStandInServer.CNode request : m_server.GetRequests())
            {
                count += request.Find(736).FirstElement().m_id == i_op ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * i_match holds pairs of field id and value; for example, 11, "Start" needs field 11 to read
     * "Start". Values compare as strings, so 5 and "5" are equal. A missing Param or field fails
     * the pair, and with no pairs every request matches.
     */
    private static boolean Matches(CStandInServer.CNode i_param, Object[] i_match)
    {
        for (int i = 0; i < i_match.length; i += 2)
        {
            CStandInServer.CNode field = i_param == null ? null : i_param.Find((Integer) i_match[i]);
            if (field == null || !String.valueOf(i_match[i + 1]).equals(String.valueOf(field.Value())))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Polls every 50 ms. A condition that is already true returns without sleeping. Past TIMEOUT,
     * an AssertionError naming i_what fails the test. Exceptions from the condition are not caught
     * here.
     */
    public static void WaitFor(BooleanSupplier i_condition, String i_what) throws InterruptedException
    {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (!i_condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("timed out waiting for " + i_what);
            }
            Thread.sleep(50);
        }
    }

    /** Runs on the Swing thread and returns the result. */
    public static <T> T OnEdt(Callable<T> i_call) throws Exception
    {
        // The call's exception is caught inside, so the caller gets it as thrown rather than
        // wrapped by invokeAndWait. This must not be called on the Swing thread itself, where
        // invokeAndWait throws an Error.
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> failure = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try
            {
                result.set(i_call.call());
            }
            catch (Exception e)
            {
                failure.set(e);
            }
        });
        if (failure.get() != null)
        {
            throw failure.get();
        }
        return result.get();
    }

    /** Waits until the document is open with its objects and the client is idle (seen from the Swing thread), and returns it. */
    public CDocSheet WaitForDocument(String i_name) throws Exception
    {
        // All the checks run together on the Swing thread. Any exception counts as not ready yet.
        WaitFor(() -> {
            try
            {
                return OnEdt(() -> {
                    CDocSheet doc = m_applet.GetMainPanel() == null ? null : m_applet.GetMainPanel().getDocumentByName(i_name);
                    return doc != null && doc.IsInit() && doc.isShowing() && doc.getWidth() > 0 && m_applet.GetMainPanel().getState() == 0;
                });
            }
            catch (Exception e)
            {
                return false;
            }
        }, "document " + i_name);
        return m_applet.GetMainPanel().getDocumentByName(i_name);
    }

    /** The object with this id in the document. */
    public static CObject GetObject(CDocSheet i_doc, int i_id) throws Exception
    {
        // Null entries in the object list are skipped. If no object has the id, the result is
        // null.
        return OnEdt(() -> {
            for (CObject object : i_doc.GetObjectList())
            {
                if (object != null && object.GetID() == i_id)
                {
                    return object;
                }
            }
            return null;
        });
    }

    /** All components of this type below the container (windows included when the container is null). */
    public static <T> List<T> FindComponents(Container i_container, Class<T> i_type)
    {
        List<T> found = new ArrayList<T>();
        // With a null container, only showing windows are searched, which includes those of
        // popups.
        if (i_container == null)
        {
            for (java.awt.Window window : java.awt.Window.getWindows())
            {
                if (window.isShowing())
                {
                    found.addAll(FindComponents(window, i_type));
                }
            }
            return found;
        }
        for (Component component : i_container.getComponents())
        {
            if (i_type.isInstance(component))
            {
                found.add(i_type.cast(component));
            }
            // The search recurses into every container, matching ones included, so nested matches
            // are found too.
            if (component instanceof Container)
            {
                found.addAll(FindComponents((Container) component, i_type));
            }
        }
        return found;
    }

    public String ServerLog()
    {
        return m_serverLog.toString();
    }
}
