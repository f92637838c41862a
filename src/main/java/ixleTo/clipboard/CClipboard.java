package ixleTo.clipboard;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.ByteArrayInputStream;

import ixleTo.drawing.CImage;
import ixleTo.tracer.CTraceManager;

/**
 * CClipboard Ixleto für die Systemzwischenablage
 */
public class CClipboard implements ClipboardOwner
{
	/**
	 * Systemzwischenablage
	 */
	Clipboard m_clipboard = null;

	/** 
	 * Konstruktor
	 */
	public CClipboard(Clipboard theClipboard)
	{
		try
		{
			m_clipboard = theClipboard;
		}
		catch (SecurityException ex)
		{
			CTraceManager.TraceMsg("Error Clipboard Access denied: " + ex.getMessage());
		}
	}
	
	/**
	 * Holt den Text in der Systemzwischenablage
	 * @return
	 */
	public String GetClipBoardData()
	{
		// Returns null when there is no clipboard, reading fails, or the content has no string
		// form. Failures are only traced, never thrown.
		String data = null;
		Transferable clipData = null;
		
		if (m_clipboard != null)
		{
			try
			{
				clipData = m_clipboard.getContents(this);
			} 
			catch (Exception ex)
			{
				CTraceManager.TraceMsg("Error in paste operation (getContents): " + ex.getMessage());
			}
			
			if (clipData != null)
			{
				try
				{
					data = (String)clipData.getTransferData(DataFlavor.stringFlavor);
				} 
				catch (Exception ex)
				{
					CTraceManager.TraceMsg("Error in paste operation. format:" + DataFlavor.stringFlavor.getHumanPresentableName() + "  " + ex.getMessage());
				}
			}
		}

		return data;
	}

	/**
	 * setzt Text in die Systemzwischenablage
	 */
	public void SetClipBoardText(String theText)
	{
		StringSelection data = new StringSelection(theText);
		if (data != null)
		{
			SetClipBoardData(data);
		}
	}

	/**
	 * setzt RTF und Text in die Systemzwischenablage
	 */
	public void SetClipBoardRTFText(String theRTF, String theText)
	{
		// If both arguments are null, nothing is written and the clipboard keeps its previous
		// content.
		if (theRTF != null && theText != null)
		{
			SetClipBoardData(new CRtfAndTextTransferable(GetStreamFromRtfString(theRTF), theText));
		}
		else if( theRTF == null && theText != null)
		{
			SetClipBoardText(theText);
		}
		else if (theRTF != null && theText == null)
		{
			// With RTF only, the plain-text flavour yields an empty string instead of null.
			SetClipBoardData(new CRtfAndTextTransferable(GetStreamFromRtfString(theRTF), ""));
		}
	}
	
	/**
	 * wandelt einen String in einen Stream um
	 * @param theString
	 * @return
	 */
	private ByteArrayInputStream GetStreamFromRtfString(String theString)
	{
		// getBytes() encodes with the platform default charset.
		return new ByteArrayInputStream(theString.getBytes());
	}

	/**
	 * Setzt ein Bild in die Systemzwischenablage
	 */
	public void SetClipBoardImage(CImage theImage)
	{
		// A null image writes nothing.
		if (theImage != null)
		{
			SetClipBoardData(new CImageTransferable(theImage.GetPlatformImage()));
		}

	}

	/**
	 * Setzt ein Bild und den String in die Systemzwischenablage
	 */
	public void SetClipBoardTextAndImage(String theText, CImage theImage)
	{
		String localText = theText;
		if(localText == null)
		{
			// Null text becomes empty, so an image-only copy still offers a string flavour.
			localText = "";
		}
		
		if (theImage != null && localText != null)
		{
			CImageAndTextTransferable transferData = new CImageAndTextTransferable(localText, theImage.GetPlatformImage());  
			// This bypasses SetClipBoardData, so a null clipboard or a setContents failure reaches
			// the caller instead of being traced.
			m_clipboard.setContents(transferData, this);
		}
	}
	
	/**
	 * Setzt ein Transferables in die Systemzwischenablage
	 * @param theData
	 */
	private void SetClipBoardData(Transferable theData)
	{
		if (m_clipboard != null && theData != null)
		{
			try
			{
				// Passing this makes the instance the owner, so lostOwnership runs when other
				// content replaces it.
				m_clipboard.setContents(theData, this);
			} 
			catch (Exception ex)
			{
				CTraceManager.TraceMsg("Error in copy operation :" + ex.getMessage());
			}
		}
	}
	
	/**
	 * Wird bei verlust des Ownership aufgerufen. (Also bei sich änderndem Inhalt)
	 */
	@Override
	public void lostOwnership(Clipboard theClipboard, Transferable theContents)
	{
		CTraceManager.TraceMsg("Clipboard contents replaced");
	}
}
