/*
 * Stand-in browser: plays the applet's host (a browser with the Java plug-in and the page's JavaScript), which is not
 * to be had here. It creates the real applet by its class name, hands it the command line's name=value words as its
 * parameters, plays its AppletContext and its page window (netscape.javascript.JSObject), and lets a person type the
 * page's calls into the applet on standard input, one call a line: "methodName arg1 arg2 ..." ("quoted words" allowed).
 * Words "js.<function>=<value>" give the value the page's function <function> returns to the applet.
 */
package standin;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import netscape.javascript.JSObject;

public class CStandInBrowser extends JSObject implements AppletStub, AppletContext
{
    public static final String APPLET_CLASS = "arcClientJava";

    private final Map<String, String> m_parameters = new HashMap<String, String>();
    private final Map<String, String> m_pageResults = new HashMap<String, String>();
    private final List<String> m_pageCalls = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> m_shownDocuments = Collections.synchronizedList(new ArrayList<String>());
    private Applet m_applet;
    private JFrame m_frame;

    public CStandInBrowser(String[] i_words)
    {
        for (String word : i_words)
        {
            int equals = word.indexOf('=');
            if (equals <= 0)
            {
                continue;
            }
            String name = word.substring(0, equals);
            String value = word.substring(equals + 1);
            if (name.startsWith("js."))
            {
                m_pageResults.put(name.substring(3), value);
            }
            else
            {
                m_parameters.put(name, value);
            }
        }
    }

    /** Opens the window, creates the applet by its class name, sizes it and calls init() then start(), laying it out after each as the plug-in does. */
    public Applet Open() throws Exception
    {
        final int width = Integer.parseInt(getParameterOr("width", "1000"));
        final int height = Integer.parseInt(getParameterOr("height", "700"));
        m_applet = (Applet) Class.forName(APPLET_CLASS).getDeclaredConstructor().newInstance();
        m_applet.setStub(this);
        SwingUtilities.invokeAndWait(new Runnable()
        {
            @Override
            public void run()
            {
                m_frame = new JFrame(getParameterOr("title", "Arc"));
                m_frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                m_frame.getContentPane().add(m_applet);
                m_applet.setSize(width, height);
                m_frame.getContentPane().setPreferredSize(m_applet.getSize());
                m_frame.pack();
                m_frame.addWindowListener(new WindowAdapter()
                {
                    @Override
                    public void windowClosed(WindowEvent i_event)
                    {
                        Close();
                    }
                });
                m_frame.setVisible(true);
            }
        });
        m_applet.init();
        SwingUtilities.invokeAndWait(m_applet::validate);
        m_applet.start();
        SwingUtilities.invokeAndWait(m_applet::validate);
        return m_applet;
    }

    /** What the browser does when the page goes away: stop() and destroy(). */
    public void Close()
    {
        if (m_applet != null)
        {
            Applet applet = m_applet;
            m_applet = null;
            applet.stop();
            applet.destroy();
            m_frame.dispose();
        }
    }

    /** Calls a public method of the applet as the page's script would: "name arg1 arg2 ...". */
    public Object CallApplet(String i_line) throws Exception
    {
        List<String> words = new ArrayList<String>();
        Matcher matcher = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(i_line);
        while (matcher.find())
        {
            words.add(matcher.group(1) != null ? matcher.group(1) : matcher.group(2));
        }
        if (words.isEmpty())
        {
            return null;
        }
        String name = words.remove(0);
        for (Method method : m_applet.getClass().getMethods())
        {
            if (method.getName().equals(name) && method.getParameterCount() == words.size())
            {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++)
                {
                    args[i] = Convert(words.get(i), types[i]);
                }
                return method.invoke(m_applet, args);
            }
        }
        throw new NoSuchMethodException(name + " with " + words.size() + " arguments");
    }

    private static Object Convert(String i_word, Class<?> i_type)
    {
        if (i_type == int.class || i_type == Integer.class)
        {
            return Integer.valueOf(i_word);
        }
        if (i_type == boolean.class || i_type == Boolean.class)
        {
            return Boolean.valueOf(i_word);
        }
        if (i_type == double.class || i_type == Double.class)
        {
            return Double.valueOf(i_word);
        }
        if (i_type == long.class || i_type == Long.class)
        {
            return Long.valueOf(i_word);
        }
        return "null".equals(i_word) ? null : i_word;
    }

    private String getParameterOr(String i_name, String i_default)
    {
        String value = getParameter(i_name);
        return value != null ? value : i_default;
    }

    public List<String> GetPageCalls()
    {
        return m_pageCalls;
    }

    public List<String> GetShownDocuments()
    {
        return m_shownDocuments;
    }

    public Applet GetApplet()
    {
        return m_applet;
    }

    // the page window (JSObject)

    @Override
    public Object call(String i_methodName, Object[] i_args)
    {
        StringBuilder line = new StringBuilder(i_methodName).append('(');
        for (int i = 0; i_args != null && i < i_args.length; i++)
        {
            line.append(i > 0 ? ", " : "").append(i_args[i]);
        }
        line.append(')');
        m_pageCalls.add(line.toString());
        System.out.println("page: " + line);
        // No script runs here: the result is always a String or null, whatever the page's function
        // would return.
        return m_pageResults.get(i_methodName);
    }

    // AppletStub

    @Override
    public boolean isActive()
    {
        return m_applet != null;
    }

    /**
     * A browser gives the page's URL here, but this gives the code base, which is the working
     * directory.
     */
    @Override
    public URL getDocumentBase()
    {
        return getCodeBase();
    }

    @Override
    public URL getCodeBase()
    {
        try
        {
            return new File(".").toURI().toURL();
        }
        catch (MalformedURLException e)
        {
            return null;
        }
    }

    @Override
    public String getParameter(String i_name)
    {
        return m_parameters.get(i_name);
    }

    @Override
    public AppletContext getAppletContext()
    {
        return this;
    }

    @Override
    public void appletResize(int i_width, int i_height)
    {
        m_applet.setSize(i_width, i_height);
    }

    // AppletContext

    @Override
    public AudioClip getAudioClip(URL i_url)
    {
        // Always null, so the applet gets no sound, where the plug-in returns a playable clip.
        return null;
    }

    @Override
    public Image getImage(URL i_url)
    {
        try
        {
            // the client quotes picture names ("..."), which the JRE sends as they are; the stand-in server's HTTP
            // parser refuses a raw quote, so it goes as %22
            return Toolkit.getDefaultToolkit().createImage(new URL(i_url.toString().replace("\"", "%22")));
        }
        catch (MalformedURLException e)
        {
            return null;
        }
    }

    /**
     * Returns this browser's one applet for any name asked, where a browser returns null for a
     * name that no applet on the page has.
     */
    @Override
    public Applet getApplet(String i_name)
    {
        return m_applet;
    }

    @Override
    public Enumeration<Applet> getApplets()
    {
        return Collections.enumeration(Collections.singletonList(m_applet));
    }

    @Override
    public void showDocument(URL i_url)
    {
        showDocument(i_url, "_self");
    }

    /**
     * Only records and prints the request; no page is loaded, as a browser would load one.
     */
    @Override
    public void showDocument(URL i_url, String i_target)
    {
        m_shownDocuments.add(i_url + " " + i_target);
        System.out.println("showDocument: " + i_url + " " + i_target);
    }

    /**
     * Goes to standard output instead of the browser's status line.
     */
    @Override
    public void showStatus(String i_status)
    {
        System.out.println("status: " + i_status);
    }

    /**
     * Streams are not kept here: setStream drops them, getStream always gives null and
     * getStreamKeys is empty, where a browser keeps them per key for the applet's code base.
     */
    @Override
    public void setStream(String i_key, InputStream i_stream)
    {
    }

    @Override
    public InputStream getStream(String i_key)
    {
        return null;
    }

    @Override
    public Iterator<String> getStreamKeys()
    {
        return Collections.emptyIterator();
    }

    public static void main(String[] i_args) throws Exception
    {
        CStandInBrowser browser = new CStandInBrowser(i_args);
        browser.Open();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = input.readLine()) != null)
        {
            try
            {
                System.out.println("returned: " + browser.CallApplet(line));
            }
            catch (Exception e)
            {
                System.out.println("failed: " + (e.getCause() != null ? e.getCause() : e));
            }
        }
    }
}
