package ixleTo.drawing;

import java.awt.Color;
import java.awt.SystemColor;

import ixleTo.CArgumentException;

/* Wrapper Klasse dient der Simulation einer MS Platformfarbe */

public final class CColor
{

	Color	m_platformColor;
	
	/// <summary>
	/// Erzeugt eine Farbe mit der angegebenen RGB-Werten
	/// </summary>
	/// <param name="i_red">Rotanteil (0..255)</param>
	/// <param name="i_green">Grünanteil (0..255)</param>
	/// <param name="i_blue">Blauanteil (0..255)</param>
	public CColor( int i_red, int i_green, int i_blue )
	{
		if ( i_red < 0 || i_red > 255 || i_green < 0 || i_green > 255 || i_blue < 0 || i_blue > 255 )
			throw new CArgumentException( "Ein Farbanteil ist nicht innerhalb des Wertebereichs von 0 bis 255: R=" + i_red + " G=" + i_green + " B=" + i_blue );
		m_platformColor = new Color( i_red, i_green, i_blue); 
	}

	/// <summary>
	/// Erzeugt eine Farbe mit den durch die i_argb Identifizierten RGB-Werten
	/// </summary>
	/// <param name="i_argb">ARGB-Farbwert</param>
	public CColor(int i_argb)
	{
		// hasAlpha is true, so the top byte is alpha: 0x00FF0000 gives a fully transparent color.
		m_platformColor = new Color(i_argb, true);
	}

	/// <summary>
	/// Erzeugt eine Farbe aus einem Hex-RGB-Farbcode der Form "#RRGGBB"
	/// </summary>
	/// <param name="i_htmlColor">Hex-RGB-Farbcode</param>
	public CColor(String i_htmlColor)
	{
		// Assertions only run with -ea. Without them a bad string fails in Color.decode with
		// NumberFormatException. The result is always opaque.
		assert i_htmlColor != null;
		assert i_htmlColor.charAt(0) == '#';
		assert i_htmlColor.length() == 7;

		m_platformColor = Color.decode(i_htmlColor);
	}

	public CColor(Color i_platformColor)
	{
		CParameterChecker.CheckNullParameters("CFont..ctor(Font)", i_platformColor, "i_platformColor");
		m_platformColor = i_platformColor;
	}

	/// <summary>
	/// Copyconstructor: erzeugt eine Kopie von <i_colorToCopy>
	/// </summary>
	public CColor(CColor i_colorToCopy)
	{
		// The Color instance is shared. This class never changes it and only replaces it (see
		// SetOpacity), so the copy is not affected later.
		SetColor(i_colorToCopy);
	}
	
	/// <summary>
	/// Setzt die Farbe auf eine Kopie der Farbe im Uebergabeparameter
	/// </summary>
	/// <param name="i_colorToCopy">Farbe, die kopiert werden soll</param>
	public void SetColor(CColor i_colorToCopy)
	{
		m_platformColor = i_colorToCopy.m_platformColor;
	}



	// ------------------------- interface methods -----------------------//

	/**
	 * Uebergibt die Hashcodebildung an gekoppelten "primitiven" Datentyp
	 */
	@Override
	public int hashCode()
	{
		return m_platformColor.hashCode();
	}

	/**
	 * Prueft auf Gleichheit der gekoppelten "primitiven" Datentypen
	 */
	@Override
	public boolean equals(Object i_object)
	{
		if (i_object == null || i_object instanceof CColor == false)
		{
			return false;
		}

		// Color equality includes alpha, so colors that differ only in opacity are not equal.
		return m_platformColor.equals(((CColor) i_object).m_platformColor);
	}

	/// <summary>
	/// Gibt den Rotanteil der Farbe zurück
	/// </summary>
	public int GetRed()
	{
		return m_platformColor.getRed();
	}

	/// <summary>
	/// Gibt den Grünanteil der Farbe zurück
	/// </summary>
	public int GetGreen()
	{
		return m_platformColor.getGreen();
	}

	/// <summary>
	/// Gibt den Blauanteil der Farbe zurück
	/// </summary>
	public int GetBlue()
	{
		return m_platformColor.getBlue();
	}
	
	/// <summary>
	/// Gibt den Alphakanal der Farbe (ggf. transparent) zurück
	/// </summary>
	public int GetAlpha()
	{
		return m_platformColor.getAlpha();
	}

	/// <summary>
	/// Erzeugt ein Objekt der Klasse <see cref="CColor"/> auf der Basis
	/// einer der von TESystemColors identifizierten Farben
	/// </summary>
	/// <param name="i_colorID">ID der Systemfarbe</param>
	public static CColor GetSystemColor(TESystemColors i_colorID)
	{
		switch (i_colorID)
		{
			case EHighlight:
				// Copies the current system value into an opaque plain Color.
				return new CColor(new Color(SystemColor.textHighlight.getRGB()));
			case EHighlightText:
				return new CColor(new Color(SystemColor.textHighlightText.getRGB()));
		}
		// Reached for any other enum value. A null i_colorID throws NullPointerException at the
		// switch.
		throw new CArgumentException("CColor.GetSystemColor(): Der Parameter i_colorID identifiziert keine bekannte Systemfarbe");
	}

	/// <summary>
	/// Gibt die ARGB-Repräsentation dieser Farbe zurück
	/// </summary>
	public int GetAsARGB()
	{
		return m_platformColor.getRGB();
	}

	/// <summary>
	/// Liefert die ARGB-Repräsentation dieser Farbe als Hex-Zeichenkette.
	/// </summary>
	public String GetAsHexARGBString()
	{
			// Leading zeros are dropped. Opaque colors give eight digits starting with "ff", but
			// alpha below 0x10 gives fewer: alpha 0 with RGB 0x123456 yields "123456".
			return Integer.toHexString(m_platformColor.getRGB());
	}

	/// <summary>
	/// Erzeugt eine heller eingestellte Farbe.
	/// </summary>
	/// <param name="i_lighten">Faktor (> 0), mit dem die Farbanteile multipliziert werden.</param>
	public CColor GetLighterColor(float i_lighten)
	{
		if (i_lighten <= (float)(0))
		{
			throw new CArgumentException("CColor.GetLighterColor(): Der Parameter i_lighten muss größer 0 sein");
		}

		int nRed = Math.round((float)(m_platformColor.getRed()) * i_lighten);
		int nGreen = Math.round((float)(m_platformColor.getGreen()) * i_lighten);
		int nBlue = Math.round((float)(m_platformColor.getBlue()) * i_lighten);
		// Only the upper bound needs clamping because the factor is positive: red 200 times 1.5
		// gives 300, stored as 255. Alpha is not carried over, so the result is opaque.
		nRed = Math.min(nRed, 255);
		nGreen = Math.min(nGreen, 255);
		nBlue = Math.min(nBlue, 255);
		return new CColor(nRed, nGreen, nBlue);
	}

	/// <summary>
	/// Erzeugt eine dunkler eingestellte Farbe.
	/// </summary>
	/// <param name="i_darken">0..1: Desto näher der Parameter bei 1 ist, desto dunkler ist die neue Farbe.</param>
	public CColor GetDarkerColor(float i_darken)
	{
		// There is no clamping here. An i_darken outside 0..1 pushes nonzero components out of
		// 0..255 and the constructor throws: -0.5 on 200 gives 300. The result is opaque.
		int nRed = Math.round(((float)(1) - i_darken) * (float)(m_platformColor.getRed()));
		int nGreen = Math.round(((float)(1) - i_darken) * (float)(m_platformColor.getGreen()));
		int nBlue = Math.round(((float)(1) - i_darken) * (float)(m_platformColor.getBlue()));
		return new CColor(nRed, nGreen, nBlue);
	}

	// --------------------------- static methods ------------------------//

	/// <summary>
	/// Liefert für die i_colorID eine Farbe.
	/// Falls i_colorID keine gültige Farbe identifiziert, wird eine
	/// CArgumentException geworfen
	/// </summary>
	/// <param name="i_colorID">ID der Farbe</param>
	public static CColor GetColor(TEStandardColors i_colorID)
	{
		// Every call returns a new instance, so a caller may use SetOpacity on it without
		// affecting other results.
		CColor clrReturn = null;

		switch (i_colorID)
		{
			case ELightGreen:
				clrReturn = new CColor(0x90, 0xEE, 0x90);
				break;
			case EYellow:
				clrReturn = new CColor(Color.YELLOW);
				break;
			case EGreen:
				clrReturn = new CColor(0, 0x80, 0);
				break;
			case EBlue:
				clrReturn = new CColor(Color.BLUE);
				break;
			case ERed:
				clrReturn = new CColor(Color.RED);
				break;
			case EBlack:
				clrReturn = new CColor(Color.BLACK);
				break;
			case EWhite:
				clrReturn = new CColor(Color.WHITE);
				break;
			case EGray:
				clrReturn = new CColor(Color.GRAY);
				break;
			case ELightYellow:
				clrReturn = new CColor(0xFF, 0xFF, 0xE0);
				break;
			case ELightCyan:
				clrReturn = new CColor(0xE0, 0xFF, 0xFF);
				break;
			case EDarkGray:
				clrReturn = new CColor(0xA9, 0xA9, 0xA9);
				break;
			case EHierarchySymbolColorDim1:
				// The Dim cases reuse other entries through recursion.
				clrReturn = GetColor(TEStandardColors.EYellow);
				break;
			case EHierarchySymbolColorDim2:
				clrReturn = GetColor(TEStandardColors.ELightGreen);
				break;
			case EHierarchySymbolColorDim3:
				clrReturn = GetColor(TEStandardColors.EBlue);
				break;
			case EHierarchySymbolColorDim4:
				clrReturn = GetColor(TEStandardColors.ERed);
				break;
			case EOffice2003Blue:
				clrReturn = new CColor(135, 173, 228);
				break;
			case EOrange:
				clrReturn = new CColor(Color.ORANGE);
				break;
			case EBisque:
				clrReturn = new CColor(0xFF, 0xE4, 0xC4);
				break;
			case EArcTransparent:
				clrReturn = new CColor(new Color(0, 0, 0, 0));
				break;
			case EArcLightGreen:
				clrReturn = new CColor(0xE0, 0xFF, 0xE0);
				break;
			case EArcLightRed:
				clrReturn = new CColor(0xFF, 0xE0, 0xE0);
				break;
			case EArcLightBrown:
				clrReturn = new CColor(255, 240, 224);
				break;
			case EArcToolbarGray:
				clrReturn = new CColor(0xD4, 0xD0, 0xCB);
				break;
			default:
				throw new CArgumentException("CColor.GetColor(TEStandardColors): Der Parameter i_colorID identifiziert keine gültige Farbe");
		}

		return clrReturn;
	}

	public Color GetPlatformColor()
	{
		return m_platformColor;
	}

	public void SetOpacity(float i_faktor)
	{
		// For example, 0.5 gives (int)(127.5 + 0.5) = 128.
		if (0.0f <= i_faktor && i_faktor <= 1.0)
		{
			m_platformColor = new Color(m_platformColor.getRed(), m_platformColor.getGreen(), m_platformColor.getBlue(), (int)((i_faktor * 255.0f) + 0.5));
		}
		else
		{
			throw new CArgumentException("Der Opacity Wert liegt außerhalb des gültigen Bereichs");
		}
	}
}
