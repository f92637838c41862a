package ixleTo.scripting;

import java.applet.Applet;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

import ixleTo.CArgumentException;
import ixleTo.CArgumentNullException;

/**
 * Wraps the browser window JSObject so that scripts are reached only through IIHtmlDocument.
 */
public class CHtmlDocument implements IIHtmlDocument
{
  //===============================================================
  //- Konstruktor / Destruktor
  //===============================================================
  public CHtmlDocument(JSObject i_mainWindow)
  //^^
  //* Beschreibung   	: Konstruktor
  //* Parameter				: i_mainWindow = das window-Objekt im Browser
  //^^
  {
    if (i_mainWindow == null)
    {
      throw new CArgumentNullException("Das JSObject Objekt darf nicht null sein.");
    }
    m_mainWindow = i_mainWindow;
  }

	@Override
	public Object CallJSMethod(String i_methodName, Object[] i_parameters)
	{    
	  // Forwards to JSObject.call; a missing or failing script function surfaces as a JSException.
	  return m_mainWindow.call(i_methodName, i_parameters);
	}	
	
  ///
  ///  Initialisiert das Html-Document
  /// 
  public static CHtmlDocument Initialize(Applet i_applet)
  {
    if (i_applet == null)
    {
      throw new CArgumentNullException("Das Applet Objekt darf nicht null sein.");
    }
    
    // Both exceptions and Errors from the browser bridge are rethrown as unchecked exceptions, so
    // callers need no checked handling.
    try
    {
      // Enthält das komplette window-Objekt im browser
      JSObject mainWindow = JSObject.getWindow(i_applet);

      // Wenn das window-Objekt erfolgreich geholt werden konnte
      CHtmlDocument htmlDocument = new CHtmlDocument(mainWindow);
      return htmlDocument;
    }
    catch (Exception ex)
    {
      // JSException kann beim schließen des Brwosers geworfen werden
      if (ex instanceof JSException)
      {
        // JSException maps to CArgumentException; any other exception becomes a plain
        // RuntimeException.
        throw new CArgumentException("JSException occured. That was caused by closing the browser window. Error:" + ex.getMessage(), ex);
      }
      else
      {
        throw new RuntimeException("Fehler beim holen das JSObject-Objekt der angebenen Applet", ex);
      }
    }
    catch (Error e)
    {
      // Fehler beim Holen des JSObject-Objektes
      throw new RuntimeException("Fehler beim holen das JSObject-Objekt der angebenen Applet", e);
    }
  }
  
	//===============================================================
	//- lokale Attribute
	//===============================================================
  /// repräsentiert das window-Objekt im Browser
  private JSObject m_mainWindow;  
}
