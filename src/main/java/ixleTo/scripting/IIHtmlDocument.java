/*
 * Declares a call of a named JavaScript function with arguments, returning its result.
 */
package ixleTo.scripting;

public interface IIHtmlDocument
{
	public Object CallJSMethod(String i_methodName, Object[] i_parameters);
}
