package ixleTo.drawing;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

import ixleTo.CArgumentException;
import ixleTo.CArgumentNullException;
import ixleTo.IIDisposable;

// Wrapper fuer Java
public final class CFont implements IIDisposable
{

	Font	m_platformFont;
	
	public int GetHeight()
	{
        // Only the name and the integer size form the key. Style and underline are not part of it,
        // so such fonts share one cached height. The table is shared by all instances.
        String key = m_platformFont.getName() +"_" + m_platformFont.getSize();
        
        if (m_FontHeightTable.containsKey(key))
            return m_FontHeightTable.get(key);
        
        // The 1x1 image only supplies a Graphics2D to measure with.
        BufferedImage img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = GraphicsEnvironment.getLocalGraphicsEnvironment().createGraphics(img);
        int height = g2.getFontMetrics(m_platformFont).getHeight();
        
        m_FontHeightTable.put(key, height);
        return height;
    }

    /**
     *  Konstuktor
     *
     * @param i_familyName      Schriftartname
     * @param i_fontStyle       Schriftattribute
     * @param i_size            Schriftgröße in der in i_graphicsUnit angegebenen Maßeinheit
     * @param i_graphicsUnit    Maßeinheit der Schriftgöße
     */
	public CFont( String i_familyName, CFontStyle i_fontStyle, float i_size, TEGraphicsUnit i_graphicsUnit )
	{
        // Stored before the unit conversion, so GetSize returns the size in the caller's unit.
        m_size = i_size;
        Hashtable<TextAttribute, Object> attributes = new Hashtable<TextAttribute, Object>();
        if (i_fontStyle == null)
        {
            throw new CArgumentNullException("CFont..ctor():Der Parameter i_fontStyle ist null");
        }

           // A null i_graphicsUnit throws NullPointerException at the switch.
           switch (i_graphicsUnit)
           {
               case EPixel:
                   // Java Schriftgröße wird immer in Points in Abhängigkeit der Auflösung gemessen.
                   // Hier wird davon ausgegangen, dass Pixel und Points kompatibel sind.
                   // Wenn die Schriftgröße fehlerhaft ist, muss dieser Teil an den entsprechenden Stellen
                   // korrigiert werden
                   i_size = PixelToPoint(i_size);
                   break;
               case EPoint:
                   break;
               default:
                   throw new CArgumentException("CFont.CFont(): die übergebene Einheit ist nichtgültig");
           }

           int fontStyle = Font.PLAIN;
           if (i_fontStyle.IsBold())
           {
               fontStyle |= Font.BOLD;
           }
           if (i_fontStyle.IsItalic())
           {
               fontStyle |= Font.ITALIC;
           }

           // Font styles have no underline flag, so underline is added as a derived attribute.
           if (i_fontStyle.IsUnderline())
           {
               attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
           }
           // The size is truncated here: 10.7 becomes 10.
           m_platformFont = new Font(i_familyName, fontStyle, (int)i_size);

        if (!attributes.isEmpty())
        {
            m_platformFont = m_platformFont.deriveFont(attributes);
        }		
   }

	public CFont( Font i_platformFont )
	{
		CParameterChecker.CheckNullParameters("CFont..ctor(Font)", i_platformFont, "i_platformFont");
		m_platformFont = i_platformFont;
		// Platform fonts are sized in points.
		m_size = i_platformFont.getSize2D();
	}
	
	private float PixelToPoint(float pixel)
	{
		final float pointsPerInch 	 = 72;
		final float pixelPerInch     = 72;

		// Both constants are 72, so the factor is 1: 12 pixels give 12 points.
		float points = pixel * (pointsPerInch / pixelPerInch);
		return points;
	}

	/**
	 * Liefert den Namen der Schriftartfamilie
	 *
	 * @return      Name der Schriftartfamilie
	 */
	public String GetFamilyName()
	{
        return m_platformFont.getFamily();
	}

	/**
	 * Ermittelt, ob die Schriftart FETT angezeigt werden
	 * soll
	 *
	 * @return      true, falls die Schriftart fett dargestellt werden soll
	 */
	public boolean IsBold()
	{
        if (m_platformFont.isBold())
            return true;

        return false;
	}

    /**
     *  Ermittelt, ob die Schriftart KURSIV dargestellt
     *  werden soll
     *
     * @return      true, falls die Schriftart kursiv dargestellt werden soll
     */
    public boolean IsItalic()
    {
        if (m_platformFont.isItalic())
            return true;

        return false;
    }

    /**
     *  Liefert die Schriftgröße in der im Konstruktor angegebenen Einheit
     *
     * @return      Schriftgröße in der im Konstruktor angegebenen Einheit
     */
    public float GetSize()
    {
        return m_size;
    }

    private float m_size = 0;

    /// <summary>
    /// Zwischenspeicher der Schrifthöhen; Schlüssel ist Fontname + "_" + Fontgröße.
    /// </summary>
    private static final Hashtable<String, Integer> m_FontHeightTable = new Hashtable<String, Integer>();

	public Font	GetPlatformFont()
	{
		return m_platformFont;
	}

	@Override
	public void Dispose()
	{
		// nothing to dispose
	}
}
