package ralrirex;

import java.awt.Desktop;
import java.awt.Rectangle;
import java.awt.TextField;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import ixleTo.tracer.CTraceManager;

/**
 * Klasse HyperLink verwaltet einen Link
 */

public class CHyperLink extends TextField
{

	/**
	 * Constructor, URL als String Uebergabe
	 * 
	 * @param sURL
	 *            Die URL
	 */
	public CHyperLink(String sURL)
	{
		super();
		// A malformed URL is only traced, and url stays null for a new link.
		this.setUrl(sURL);
		DisplayRect = null;

	}

	/**
	 * Constructor1, URL als 3 Strings (Protocol, Host, Filename) Uebergabe
	 * 
	 * @param sProtocol
	 *            Das Protokoll
	 * @param sHost
	 *            Der Host
	 * @param sFile
	 *            Die Datei
	 */
	public CHyperLink(String sProtocol, String sHost, String sFile)
	{
		super();
		this.setUrl(sProtocol, sHost, sFile);
		DisplayRect = null;

	}

	/**
	 * Setzt den URL, Uebergabe als 3 Strings (Protocol, Host, Filename)
	 * 
	 * @param sProtocol
	 *            Das Protokoll
	 * @param sHost
	 *            Der Host
	 * @param sFile
	 *            Die Datei
	 */
	public void setUrl(String sProtocol, String sHost, String sFile)
	{
		try
		{
			this.url = new URL(sProtocol, sHost, sFile);
		} 
		catch (MalformedURLException x)
		{
			CTraceManager.TraceMsg("MalformedURLException 1: " + x.getMessage());
		}
	}

	/**
	 * Setzt den URL, Uebergabe als 1 String
	 * 
	 * @param sURL
	 *            Link
	 */
	public void setUrl(String sURL)
	{
		try
		{
			this.url = new URL(sURL);
		} 
		catch (MalformedURLException x)
		{
			CTraceManager.TraceMsg("MalformedURLException 2: " + x.getMessage());
		}
	}

	/**
	 * Liest den URL
	 * 
	 * @return URL des Objekts
	 */
	public URL getUrl()
	{
		return this.url;
	}

	/**
	 * Setzt den Zeiger auf den Applet
	 * 
	 * @param app
	 *            Applet Objekt
	 */
	public void setApplet(CClientApplet app)
	{
		this.applet = app;
	}

	/**
	 * Navigiert zum gespeicherten Link mit dem gewaehlten Darstellungsart
	 * 
	 * @param hyperlinkDisplay
	 *            171 = in einem neuen Fenster, 172 = im gleichen Fenster
	 */
	public void Navigate(int hyperlinkDisplay)
	{

		// Pruefen ob there is ein Link
		if (this.url != null && this.applet != null)
		{
			String sURL = this.url.toString();
			String sURL_Protocol = this.url.getProtocol();
			// mailto and file links bypass the applet context and open through the desktop.
			if (
					(sURL_Protocol.equals("mailto")) ||
					(sURL_Protocol.equals("file"))       
			   )
			{
				try
				{
					// Only spaces are escaped, e.g. "a b" becomes "a%20b"; other characters must
					// already be valid for URI.
					sURL = sURL.replace(" ", "%20");
					Desktop.getDesktop().browse(new URI(sURL));
				} catch (URISyntaxException e)
				{
					CTraceManager.TraceException(e);
				} catch (IOException e)
				{
					CTraceManager.TraceException(e);
				}

			} 
			else
			{
				// Any value other than 171 or 172 opens nothing.
				if (hyperlinkDisplay == 171)
					this.applet.getAppletContext().showDocument(this.url, "_blank");

				if (hyperlinkDisplay == 172)
					this.applet.getAppletContext().showDocument(this.url, "_self");
			}

		}
	}

	/**
	 * Setzt der Link innerhalb des anzuzeigenden Objekts
	 * 
	 * @param left
	 *            Left Koordinate des Links
	 * @param top
	 *            Obere Koordinate des Links
	 * @param right
	 *            Rechte Koordinate des Links
	 * @param bottom
	 *            Untere Koordinate des Links
	 */
	public void setDisplayRect(int left, int top, int right, int bottom)
	{
		DisplayRect = new Rectangle(left, top, right, bottom);

	}

	private static final long serialVersionUID = 8547254907213145682L;
	URL				url;
	CClientApplet	applet;
	Rectangle		DisplayRect;
}
