package ixleTo.ui;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextLayout;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import ixleTo.tracer.CTraceManager;

/**
 * Class to provide access to friend operating systems message box. Setting text to be displayed and
 * caption as wall as image type (which is usually an icon)
 * 
 */
public class CSystemMessageBox
{

    /**
     * static method for showing system message boxes
     * @param parent Parent window for the message box.
     * @param text The text to display in the message box. Maybe with line breaks.
     * @param caption The text to display in the title bar of the message box.
     * @param type One of the values that indicates which icon to display
     * 	on the message box.
     */
	public static void Show(Component parent, String text, String caption, TEMessageType type)
	{
		// Searching of customLines
		String seps = "\r\n|\r|\n";
		
		// A null text throws here. Trailing empty lines are dropped by split.
		String[] lines = text.split(seps);	// might split "\r\n\r\n" into {"", ""}

		int icontype = -1;
		
		// break long lines
		ArrayList<String> customLines = new ArrayList<String>();
		
        final double linesMaxWidth = 400;
        
        // The parent's graphics supplies the font metrics. Without a parent, a default render
        // context is used (identity transform, no antialiasing, no fractional metrics).
        Graphics2D gfx = (parent != null) ? (Graphics2D)parent.getGraphics() : null;
		
		for (int i = 0; i < lines.length; i++)
		{
			String m = lines[i];
			// Empty lines are skipped, so blank lines in the text do not appear in the dialog.
			if (m != null && m.length() > 0)
			{
				AttributedString messageAtStr = new AttributedString(m);
	            AttributedCharacterIterator messageIterator = messageAtStr.getIterator();
	            FontRenderContext frc = (gfx != null) ? gfx.getFontRenderContext() : new FontRenderContext(null, false, false);
	            LineBreakMeasurer lineMeasurer = new LineBreakMeasurer(messageIterator, frc);
	            int nextCharIndex = 0;
	            int startCharIndex = 0;
	            
	            // Each line is cut into pieces no wider than 400. For example, a line measuring
	            // 900 becomes about three pieces.
	            while( lineMeasurer.getPosition() < messageIterator.getEndIndex() )
	            {
	            	TextLayout layout = lineMeasurer.nextLayout( (float)linesMaxWidth );
	            	// The layout's character count gives the piece length, so substring indexes
	            	// follow the measurer's position.
	            	nextCharIndex = layout.getCharacterCount();
	            	
	            	customLines.add(m.substring(startCharIndex, startCharIndex + nextCharIndex));
	            	startCharIndex += nextCharIndex;
	            }
			}
		}

		// An unmatched type leaves -1, which equals JOptionPane.PLAIN_MESSAGE, so no icon is
		// shown.
		switch (type)
		{
			case EWarning:
				icontype = JOptionPane.WARNING_MESSAGE;
				break;
			case EStop:
				icontype = JOptionPane.ERROR_MESSAGE;
				break;
			case EInfo:
				icontype = JOptionPane.INFORMATION_MESSAGE;
				break;
			case ENoSymbol:
				icontype = JOptionPane.PLAIN_MESSAGE;
				break;
			case EQuestion:
				icontype = JOptionPane.QUESTION_MESSAGE;
				break;
			default:
				break;
		}

		CTraceManager.TraceMsg("CSystemMessageBox.Show: " + text + " (" + caption + ")");
		// An array message makes JOptionPane show each element on its own line. The call blocks
		// until the modal dialog is closed.
		JOptionPane.showMessageDialog(parent, customLines.toArray(), caption, icontype);
	}
}
