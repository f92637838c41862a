/*
 * Wraps an RTF byte stream and a plain text in one Transferable, so both can go to the clipboard
 * together. A reader asks by flavor: getTransferData gives the stream for the RTF MIME type, the
 * text for any other text flavor, and throws for anything else.
 */
package ixleTo.clipboard;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayInputStream;

import ixleTo.tracer.CTraceManager;

/**
 * CRtfAndTextTransferable Klasse
 */
public class CRtfAndTextTransferable implements Transferable
{
	private DataFlavor m_rtfDataFlavor;
	private final String m_PlainText;
	private ByteArrayInputStream m_rtfStream;

    /**
     * Konstruktor
     */
	public CRtfAndTextTransferable(ByteArrayInputStream theRtf, String theText)
	{
		m_PlainText = theText;
		try
		{
			// The class parameter makes readers receive the RTF as an InputStream; a load failure
			// is only traced.
			m_rtfDataFlavor = new DataFlavor ("text/rtf; class=java.io.InputStream");
		} 
		catch (ClassNotFoundException ex)
		{
			CTraceManager.TraceMsg("Error in constructor CRtfAndTextTransferable :" + ex.getMessage());
		}
		m_rtfStream = theRtf;
	}

	/**
	 * Liefert alle Unterstützten Dataflavor zurück
	 */
	@Override
	public DataFlavor[] getTransferDataFlavors()
	{
		return new DataFlavor[]{m_rtfDataFlavor, DataFlavor.stringFlavor};
	}

	/**
	 * Überprüft, ob das Dataflavor unterstützt wird
	 */
	@Override
	public boolean isDataFlavorSupported(DataFlavor theFlavor)
	{
		return (theFlavor.equals(m_rtfDataFlavor) || theFlavor.equals(DataFlavor.stringFlavor));
	}

	/**
	 * Liefert die enthaltenen Daten (polymorph)
	 */
	@Override
	public Object getTransferData(DataFlavor theFlavor) throws UnsupportedFlavorException
	{
		// This must come before the text-type test, since a text/rtf stream flavor also counts as
		// text. The same stream object is returned each time, so its read position carries over.
		if (theFlavor.isMimeTypeEqual(m_rtfDataFlavor))
		{
			return m_rtfStream;
		}
		else if (theFlavor.isFlavorTextType())
		{
			return m_PlainText;
		}
		else
		{
			throw new UnsupportedFlavorException(theFlavor);
		}
	}
}
