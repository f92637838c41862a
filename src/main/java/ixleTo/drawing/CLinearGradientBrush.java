package ixleTo.drawing;

import java.awt.Color;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.Point;
import java.awt.geom.Point2D;

import ixleTo.collections.CArrayList;

/// <summary>
/// Ein Pinsel, der eine lineare Verlaufsfläche definiert
/// </summary>
public class CLinearGradientBrush extends CBrush
{
	// ----------------------- construction -----------------------------//

	/// <summary>
	/// Erzeugt einen Pinsel zum Füllen von Flächen, die auf einer linearen
	/// Interpolation basieren.
	/// </summary>
	/// <param name="i_pointFrom"><see cref="CPoint"/>, die die Startposition des
	/// Verlaufs definiert </param>
	/// <param name="i_colorFrom">Farbe an der Startposition des Verlaufs</param>
	/// <param name="i_pointTo"><see cref="CPoint"/>, die die Endposition des
	/// Verlaufs definiert</param>
	/// <param name="i_colorTo">Farbe an der Endposition des Verlaufs</param>
	public CLinearGradientBrush(CPoint i_pointFrom, CColor i_colorFrom, CPoint i_pointTo, CColor i_colorTo)
	{
		CParameterChecker.CheckNullParameters(
			"CLinearGradientBrush.CLinearGradientBrush()",
			i_pointFrom, "i_pointFrom",
			i_colorFrom, "i_colorFrom",
			i_pointTo, "i_pointTo",
			i_colorTo, "i_colorTo");
		// Assertions only run with -ea. LinearGradientPaint rejects equal start and end points
		// with IllegalArgumentException anyway.
		assert !i_pointFrom.Equals(i_pointTo);

		Color[] colors = 
		{
			i_colorFrom.GetPlatformColor(),
			i_colorTo.GetPlatformColor()
		};
		// Two stops: i_colorFrom at the start point and i_colorTo at the end point.
		float[] fractions = 
		{
			(float) 0,
			(float) 1
		};
		this.m_platformBrush = new LinearGradientPaint(i_pointFrom.getPlatformPoint(), i_pointTo.getPlatformPoint(), fractions, colors);
	}

	/// <summary>
	/// Erzeugt einen Pinsel, der eine lineare Verlaufsfläche definiert
	/// </summary>
	/// <param name="i_gradientBounds">
	/// Rechteck, über das für jeden Punkt der Gradient exakt definiert ist
	/// </param>
	/// <param name="i_positions">
	/// CArrayList mit den relativen Positionen, an denen Verlaufsfarben gesetzt werden.
	///  - Darf nicht null sein.
	///  - Muss mindestens zwei Einträge enthalten.
	///  - Der erste Eintrag muss 0 sein. Die anderen müssen in aufsteigender Reihenfolge sein.
	///  - Der letzte Eintrag muss 1 sein.
	///  - Muss genauso viele Einträge enthalten, wie i_colors
	/// </param>
	/// <param name="i_colors">
	/// CArrayList mit den Farben, die für die entsprechenden Einträge in
	/// i_positions angewendet werden. Die Länge muss der von i_positions entsprechen.
	/// </param>
	/// <param name="i_isHorizontal">Gibt an, ob der Gradient horizontal läuft</param>
	public CLinearGradientBrush(CRectangle i_gradientBounds, CArrayList<Float> i_positions, CArrayList<CColor> i_colors, boolean i_isHorizontal)
	{
		CParameterChecker.CheckNullParameters(
			"CLinearGradientBrush.CLinearGradientBrush()",
			i_gradientBounds, "i_gradientBounds",
			i_positions, "i_positions",
			i_colors, "i_colors");

		// LinearGradientPaint itself requires strictly increasing fractions and arrays of equal
		// length.
		assert i_positions.GetCount() >= 2;
		assert i_positions.GetCount() == i_colors.GetCount();
		assert i_positions.At( 0 )== (float)0.0f;
		assert i_positions.At( i_colors.GetCount() - 1) == (float)1.0f;

		Point start = new Point(i_gradientBounds.GetX(), i_gradientBounds.GetY());
		// A horizontal gradient runs along the top edge, a vertical one along the left edge. For x
		// 10, y 20, right 110 and bottom 70, the end is (110, 20) or (10, 70).
		int endX = i_isHorizontal ? i_gradientBounds.GetRight() : i_gradientBounds.GetX();
		int endY = i_isHorizontal ? i_gradientBounds.GetY() : i_gradientBounds.GetBottom();
		Point end = new Point(endX, endY);

		int numberOfColors = i_positions.GetCount();
		Color[] colors = new Color[numberOfColors];
		float[] fractions = new float[numberOfColors];

		for (int i = 0; i < numberOfColors; i++)
		{
			colors[i] = i_colors.At(i).GetPlatformColor();
			fractions[i] = i_positions.At(i);
		}

		this.m_platformBrush = new LinearGradientPaint(start, end, fractions, colors);
	}

	/**
	 * Shares the paint. SetOpacity builds a new one, so the source brush is not changed.
	 */
	protected CLinearGradientBrush(LinearGradientPaint i_gradient, float i_oldOpacity)
	{
		m_platformBrush = i_gradient;
		m_oldOpacity = i_oldOpacity;
	}

	public CArrayList<CColor> GetColors()
	{
		Color[] plColors = m_platformBrush.getColors();
		CArrayList<CColor> returnList = new CArrayList<CColor>();
		for (Color color : plColors)
		{
			returnList.Add(new CColor(color));
		}
		return returnList;
	}

	public CArrayList<Float> GetPositions()
	{
		float[] fractions = m_platformBrush.getFractions();
		CArrayList<Float> returnList = new CArrayList<Float>();
		for( float f : fractions )
		{
			returnList.Add(f);
		}
		return returnList;
	}

	// ---------------------------- methods -------------------------------//

	@Override
	public Paint GetPlatformBrush()
	{
		return m_platformBrush;
	}


    @Override
    public void SetOpacity(float i_opacity)
    {
    	// Skips the rebuild when the opacity is unchanged. The initial value is 1, so
    	// SetOpacity(1) on a new brush keeps any alpha its stops already have.
    	if (m_oldOpacity != i_opacity)
    	{
    		// bei geaenderter Opacity muss der Verlauf neu erzeugt werden,
	    	// letzten Faktor merken
	    	m_oldOpacity = i_opacity;
	    	
	    	
	    	
	    	 Color[] colors = m_platformBrush.getColors();
	         float[] fractions = m_platformBrush.getFractions();
	         Point2D start = m_platformBrush.getStartPoint();
	         Point2D end  = m_platformBrush.getEndPoint();         
	    	
	         for (int i = 0; i < colors.length;i++)
	         {
	        	 // Every stop gets the same alpha, which replaces any per-stop alpha: 0.5 gives
	        	 // 128.
	        	 colors[i] = new Color(colors[i].getRed(), colors[i].getGreen(), colors[i].getBlue(), (int)((i_opacity * 255.0f) + 0.5));
	         }
	         
	    	
	         m_platformBrush = new LinearGradientPaint(start, end, fractions, colors);
    	}

    }

    @Override
	public CBrush GetDimmedBrush(float i_opacity)
	{
    	CLinearGradientBrush output = new CLinearGradientBrush(this.m_platformBrush,this.m_oldOpacity);
    	output.SetOpacity(i_opacity);
		return output;
	}

	/**
	 * Refits the gradient to new bounds. By default it runs diagonally from top-left to
	 * bottom-right. A vertical gradient ends at (left, bottom) and a horizontal one at (right,
	 * top), so both keep their direction.
	 */
	public void SetAnchor(CRectangle i_relativeBounds)
    {
        Point start = i_relativeBounds.GetLocation().getPlatformPoint();
        Point end = new Point(i_relativeBounds.GetRight(), i_relativeBounds.GetBottom());
        //there are only linear or oblique lineargradientbrushes 
        //(normal => oblique, horizontal/vertical -> pureLinear)
        Point2D gradientStart = m_platformBrush.getStartPoint();
        Point2D gradientEnd = m_platformBrush.getEndPoint();
        if (gradientStart.getX() == gradientEnd.getX())
        {
            end = new Point(i_relativeBounds.GetLeft(), i_relativeBounds.GetBottom());
        }
        if (gradientStart.getY() == gradientEnd.getY())
        {
            end = new Point(i_relativeBounds.GetRight(), i_relativeBounds.GetTop());
        }

        // Stops and colors, including their alpha, are carried over.
        m_platformBrush = new LinearGradientPaint(start, end, m_platformBrush.getFractions(), m_platformBrush.getColors());
    }

	private LinearGradientPaint m_platformBrush;
	private float m_oldOpacity =1f;

} // CLinearGradientBrush
