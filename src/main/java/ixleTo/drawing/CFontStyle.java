package ixleTo.drawing;

/**
 * A mutable set of flags. CFont reads them only in its constructor, so changing a style afterwards
 * does not affect fonts already created from it.
 */
public final class CFontStyle
{

	boolean	m_bold; 

	boolean	m_italic;

	boolean	m_underline;

    /// <summary>
    /// Standard-Ctor. Alle Stilattribute haben zu Beginn den Wert FALSE.
    /// </summary> 
	public CFontStyle()
    {
    }

	/// <summary>
	/// Konstruktor
	/// </summary>
	/// <param name="i_bold">Ob die Schriftart FETT dargestellt werden soll</param>
	/// <param name="i_italic">Ob die Schriftart kursiv dargestellt werden soll </param>
	/// <param name="i_underline">Ob die Schriftart als unterstrichen dargestellt 
	/// werden soll</param>
	public CFontStyle(boolean i_bold, boolean i_italic, boolean i_underline)
	{
        m_bold = i_bold;
		m_italic = i_italic;
		m_underline = i_underline;
	}

	/// <summary>
	/// Ermittelt, ob die Schriftart FETT angezeigt werden soll
	/// </summary>
	/// <returns>true, falls die Schriftart fett dargestellt werden soll</returns>
	public boolean IsBold()
	{
        return m_bold;
	}

	/// <summary>
	/// setzt den Wert des Bold-flags 
	/// </summary>
	public void SetBold(boolean i_bold)
	{
		m_bold = i_bold;}

	/// <summary>
	/// Ermittelt, ob die Schriftart KURSIV dargestellt werden soll
	/// </summary>
	/// <returns>true, falls die Schriftart kursiv dargestellt werden soll</returns>
	public boolean IsItalic()
	{
        return m_italic;
    }
	
    /// <summary>
    /// setzt den Wert des Italic-flags 
    /// </summary>
    public void SetItalic(boolean i_italic)
    {
        m_italic = i_italic;}

	/// <summary>
	/// Ermittelt, ob die Schriftart UNTERSTRICHEN dargestellt werden
	/// soll
	/// </summary>
	/// <returns>true, falls die Schriftart unterstrichen dargestellt 
	/// werden soll</returns> 
	public boolean IsUnderline()
	{
		return m_underline;
	}
	
    /// <summary>
    /// setzt den Wert des Underline-flags 
    /// </summary>
    public void SetUnderline(boolean i_underline)
    {
        m_underline = i_underline;}
}
