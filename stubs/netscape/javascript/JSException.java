/*
 * Stand-in for the browser Java plug-in's netscape.javascript.JSException (see JSObject).
 */
package netscape.javascript;

public class JSException extends RuntimeException
{
    public JSException(String i_message)
    {
        super(i_message);
    }
}
