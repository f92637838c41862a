package ixleTo.ui;

import java.awt.Component;

import sun.awt.AppContext;

/**
 * CSwingUtilities provides helper functions for accessing nonpublic resources of Java's Swing
 * library.
 */
@SuppressWarnings("restriction")
public class CSwingUtilities
{
	/*
	 * suppressed restriction since the internal AppContext has to be accessed.
	 */

	/**
	 * Helper method for accessing an internal AppContext, which is not exposed by the Swing API. This
	 * method returns the value associated with a given key, which may have been stored in the
	 * AppContext using the CSwingUtilities::appContextPut() method.
	 * 
	 * @param key
	 *            for the expected associated value
	 * @return value associated with the given key in the AppContext if it was present, else null.
	 */
	public static Object appContextGet(final Object key)
	{
		// Values are scoped to the current AppContext, so code running in another context does not
		// see them. A missing key yields null.
		return AppContext.getAppContext().get(key);
	}

	/**
	 * Helper method for accessing an internal AppContext, which is not exposed by the Swing API. This
	 * method stores a value with an associated key in the AppContext. The stored value can be
	 * retrieved using the CSwingUtilities::appContextGet() method.
	 * 
	 * @param key
	 *            to associate the given value with
	 * @param value
	 *            value to be stored in the AppContext object
	 */
	public static void appContextPut(final Object key, final Object value)
	{
		AppContext.getAppContext().put(key, value);
	}

	/**
	 * Returns whether a swing component is left-To-Right oriented.
	 * 
	 * @param component
	 *            the component of which ComponentOrientation should be checked
	 * @return whether the component is Left-To-Right oriented
	 */
	public static boolean isLeftToRight(final Component component)
	{
		// The component must not be null.
		return component.getComponentOrientation().isLeftToRight();
	}
}
