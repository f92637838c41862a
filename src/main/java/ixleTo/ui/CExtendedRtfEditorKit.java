package ixleTo.ui;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.ViewFactory;
import javax.swing.text.rtf.RTFEditorKit;

/**
 * This class is used to support the Euro Sign and the double quote in RTF text.
 */

class CExtendedRtfEditorKit extends RTFEditorKit 
{
	
	private static final long serialVersionUID = 2L;

	public void read(Reader i_in, Document i_doc, int i_pos) throws IOException,BadLocationException 
	{

	    // The whole input is read into memory so the text can be rewritten before parsing.
	    String rtfString = ReadToString(i_in);        
	    rtfString = GetRtfStringWithUpdatedEuroSign(rtfString);
	    rtfString = GetRtfStringWithUpdatedQuote(rtfString);        
	
	    // Encoding and decoding must use the same charset; here both steps use the platform
	    // default.
	    byte[] rtfByteArray = rtfString.getBytes();
	    ByteArrayInputStream byteStream = new ByteArrayInputStream(rtfByteArray);
	    InputStreamReader streamReader = new InputStreamReader(byteStream);         
	
	    super.read(streamReader, i_doc, i_pos);
	}

	private static String ReadToString(Reader i_in) throws IOException 
	{
	    char[] buffer = new char[8*1024];
	    int charsRead;
	    StringBuffer rtfBuffer = new StringBuffer();
	    
	    // Reading stops once read returns -1 at end of stream.
	    while ( (charsRead = i_in.read(buffer, 0, buffer.length)) > 0) 
	    {
	        rtfBuffer.append(buffer, 0, charsRead);
	    }
	    
	    String str = rtfBuffer.toString();
	    return str;
	}
    
	/**
	 * Method Name: GetRtfStringWithUpdatedEuroSign and GetRtfStringWithUpdatedQuote
	 * Description:
	 * The Euro Sign is represented in RTF format as \'80, which RTFEditorKit is unable to parse.
	 * It is replaced by the unicode control word for the Euro Sign, which gets correctly
	 * parsed by RTFEditorKit.
	 * The double quote \'93 is replaced by the control word ldblquote.
	 * 			
	 * @param: RTF string
	 * @return:RTF string with the Euro sign replaced by its unicode control word
	 */
	public static String GetRtfStringWithUpdatedEuroSign(String rtfString) 
	{
	
	    // Do not replace \\'80 as that denotes an escaped 
	    // backslash followed by the apostrophe and the text 80.
	    rtfString = rtfString.replace("\\\\'80", "{Eu#Token}");
	    rtfString = rtfString.replace("\\'80", "\\u8364 ?"); 
	    rtfString = rtfString.replace("{Eu#Token}", "\\\\'80");
	
	    return rtfString;
	}
	
	public static String GetRtfStringWithUpdatedQuote(String rtfString) 
	{
	    rtfString = rtfString.replace("\\\\'93", "{Quo#Token}");
	    // Same masking order as for the euro sign. The trailing space ends the control word.
	    rtfString = rtfString.replace("\\'93", "\\ldblquote ");
	    rtfString = rtfString.replace("{Quo#Token}", "\\\\'93");
	 
	    return rtfString;
	}

	public ViewFactory getViewFactory() 
	{
	        return defaultFactory;
	}

	private ViewFactory defaultFactory = new CWrapColumnFactory();


}
