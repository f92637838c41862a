package ralrirex;

/**
 * <p>Holds information about pattern format and pattern itself.
 * 
 *
 */
public class CPattern 
{
	public CPattern()
	{
		m_pattern = null;
		// The int constant fits the short field because it is a compile-time constant within
		// range.
		m_format = CFormat._PATTERNTILE;
	}
	/**
	 * Shares the pattern String, which is immutable, so the copy stays independent.
	 */
	public CPattern( final CPattern pattern ) // copy constructor
	{
		m_pattern = pattern.GetPattern();
		m_format = pattern.GetFormat();
	}
	public CPattern( final String pattern, final short format)
	{
		m_pattern = pattern;
		m_format = format;
	}
	public String GetPattern()
	{
		return m_pattern;
	}
	public short GetFormat()
	{
		return m_format;
	}
	public boolean HasPattern()
	{
		return ( m_pattern != null );
	}
	/**
	 * Two null patterns count as equal. The argument itself must not be null.
	 */
	public boolean IsEqual( final CPattern pattern )
	{
		String pat = null;
		pat = pattern.GetPattern();
		boolean samePattern = ( m_pattern == null ) ? ( pat == null ) : m_pattern.equals( pat );
		return ( samePattern && ( m_format == pattern.GetFormat() ) );
	}
	
	/**
	 * <p>Types of pattern formats (anonymous enum)
	 * 
	 *
	 */
	public class CFormat
	{
		/**
		 * constants for pattern image handling:
		 * zooms the image to fit the total client area (deforms image or paints 
		 * image double means half the width or height because of deformation)
		 */
		public static final int _PATTERNZOOM=1;	// _PATTERNZOOMWITHDOCZOOM for full width
		/**
		 * constants for pattern image handling:
		 * paints the image zoomed but still fitting as much tiles into the client
		 * area as possible (deforms image but empty areas max 100 % image width
		 * or height)
		 */
		public static final int _PATTERNTILE=2;	// _PATTERNTILEWITHDOCZOOM for partial tile
		/**
		 * constants for pattern image handling:
		 * prints the image centered in the client area (maximum empty areas are
		 * image width and height)
		 */
		public static final int _PATTERNCENTER=3;	// _PATTERNCENTERWITHDOCZOOM for got own zoom
		/**
		 * <p>Use pattern with document zoom
		 */
		public static final int  _PATTERNZOOMWITHDOCZOOM= 4;
		/**
		 * <p>Tile pattern with document zoom
		 */
		public static final int  _PATTERNTILEWITHDOCZOOM= 5;
		/**
		 * <p>Center pattern with document zoom
		 */
		public static final int  _PATTERNCENTERWITHDOCZOOM= 6;
	}

	protected String m_pattern;
	protected short m_format;

	public static CPattern emptyPattern;
}
