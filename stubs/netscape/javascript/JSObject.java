/*
 * Stand-in for the browser Java plug-in's netscape.javascript.JSObject (part of the applet's host, gone from Java 17).
 * Only the members the client calls. The page window is the one the stand-in browser (stubs/CStandInBrowser) hands
 * to the applet as its AppletContext; without such a page getWindow throws JSException as the plug-in does.
 */
package netscape.javascript;

import java.applet.Applet;

public abstract class JSObject
{
    public abstract Object call(String i_methodName, Object[] i_args) throws JSException;

    public static JSObject getWindow(Applet i_applet) throws JSException
    {
        Object context = i_applet.getAppletContext();
        if (context instanceof JSObject)
        {
            return (JSObject) context;
        }
        throw new JSException("no page window for this applet");
    }
}
