package ralrirex;

/**
 * font description with the fields of the Win32 LOGFONT structure
 */
public class CLOGFONT
{
	public int lfHeight;
	public int lfWidth;
	public int lfEscapement;
	public int lfOrientation;
	public int lfWeight;
	/**
	 * These hold Win32 byte values. Java bytes are signed, so values above 127 read as negative.
	 */
	public byte lfItalic;
	public byte lfUnderline;
	public byte lfStrikeOut;
	public byte lfCharSet;
	public byte lfOutPrecision;
	public byte lfClipPrecision;
	public byte lfQuality;
	public byte lfPitchAndFamily;
	public String lfFaceName;

	public CLOGFONT()
	{
	}
}
