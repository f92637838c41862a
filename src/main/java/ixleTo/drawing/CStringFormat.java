/*
 * Mutable holder of the text layout settings: horizontal and vertical alignment, word-wrap mode,
 * trimming and insets. Only the insets go through CParameterChecker; the enum values are stored
 * without any check, from either a constructor or a setter.
 */
package ixleTo.drawing;

/**
 * Eine Instanz dieser Klasse definiert, wie Text in einem Ausgabeformat formatiert wird.
 */
public final class CStringFormat {
	
	/**
	 * Erzeugt ein Format mit vertikaler Ausrichtung ENear, ohne Kuerzung und ohne Innenabstand.
	 */
	public CStringFormat( TEStringAlignment i_alignment, TEWordWrapMode i_wordWrapMode ) {
		m_alignment = i_alignment;
		m_wordWrapMode = i_wordWrapMode;
		// Insets start as a new 0 by 0 CSize, not null.
		m_insets = new CSize( 0, 0 );
		m_verticalAlignment = TEStringAlignment.ENear;
		m_trimming = TEStringTrimming.ENone;
	}
	
	
	/**
	 * Erzeugt ein Format mit allen Eigenschaften; i_insets darf nicht null sein.
	 */
	public CStringFormat( TEStringAlignment i_alignment, TEStringAlignment i_verticalAlignment, TEWordWrapMode i_wordWrapMode, TEStringTrimming i_trimming, CSize i_insets ) {
		CParameterChecker.CheckNullParameters( "CStringFormat..ctor(TEStringAlingment, TEStringAlignment, TEWordWrapMode, CSize)", i_insets, "i_insets" );

		m_alignment = i_alignment;
		m_verticalAlignment = i_verticalAlignment;
		m_wordWrapMode = i_wordWrapMode;
		// The CSize is stored as given, not copied, so later changes to the caller's object, or to
		// the one GetInsets returns, change this format.
		m_insets = i_insets;
		m_trimming = i_trimming;
	}

	public TEStringAlignment GetAlignment()
	{
		return m_alignment;
	}
	
	public void SetAlignment( TEStringAlignment i_alignment )
	{
		m_alignment = i_alignment;
	}
	
	public TEStringAlignment GetVerticalAlignment()
	{
		return m_verticalAlignment;
	}
	
	public void SetVerticalAlignment( TEStringAlignment i_verticalAlignment )
	{
		m_verticalAlignment = i_verticalAlignment;
	}
	
	public TEWordWrapMode GetWordWrapMode()
	{
		return m_wordWrapMode;
	}
	
	public void SetWordWrapMode( TEWordWrapMode i_wordWrapMode )
	{
		m_wordWrapMode = i_wordWrapMode;
	}
	
	public CSize GetInsets()
	{
		return m_insets;
	}
	
	public void SetInsets( CSize i_insets )
	{
		CParameterChecker.CheckNullParameters( "CStringFormat.SetInsets(CSize)", i_insets, "i_insets" );
		// As in the constructor, the new CSize replaces the old one by reference.
		m_insets = i_insets;
	}
    
    public TEStringTrimming GetTrimming()
    {
        return m_trimming;
    }
    
    public void SetTrimming( TEStringTrimming i_trimming )
    {
        m_trimming = i_trimming;
    }

	// members
	private TEStringAlignment m_alignment;
	private TEStringAlignment m_verticalAlignment;
	private TEWordWrapMode m_wordWrapMode;
    private TEStringTrimming m_trimming;
	private CSize m_insets;
}
