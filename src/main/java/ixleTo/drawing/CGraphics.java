/*
 * Wraps a Java2D Graphics2D in the library's drawing API, turning shape, text, image, clip and
 * transform calls into calls on one shared context held in m_platformGraphics. Construction scales
 * that context by the zoom and sets rendering hints. After that, draw methods set stroke, color,
 * font or paint on the same context, so state from one call stays for the next unless a method
 * restores it: the fill methods restore the composite, DrawLine its stroke, and the two SVG text
 * methods the antialias hint. Text wrapping runs through GetTextLayoutList, which breaks a string
 * into TextLayout lines by width; the single-line, multi-line, alignment and ellipsis helpers
 * build on its result. A static ascent/descent cache keyed by font name and size is shared by all
 * instances, and Dispose releases the wrapped context.
 */
package ixleTo.drawing;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.font.TextMeasurer;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

import ixleTo.CArgumentOutOfRangeException;
import ixleTo.IIDisposable;
import ixleTo.collections.CFixedArray;
import ixleTo.geometry.CAffineTransform;
import ixleTo.tracer.CTraceManager;
import ixleTo.ui.CControl;
import ixleTo.util.CStringTools;

/**
 * Callers get an instance from an image, a Swing component or a control, or wrap an existing
 * Graphics with a zoom; once Dispose has run, the instance must not be used again.
 */
public final class CGraphics implements IIDisposable, IIGraphics
{
	
	/** Prueft, ob es sich um einen Symbol-Font handelt.
	 */
	private boolean IsSymbolFont(String i_fontFamilyname)
	{
		// The family name is lowercased before each comparison, so "Symbol" and "SYMBOL" both
		// match. Only these five exact names count, and a null name throws here.
		if(i_fontFamilyname.toLowerCase().equals("wingdings"))
		{
			return true;
		}
		else if(i_fontFamilyname.toLowerCase().equals("wingdings 2"))
		{
			return true;
		}
		else if(i_fontFamilyname.toLowerCase().equals("wingdings 3"))
		{
			return true;
		}

		else if(i_fontFamilyname.toLowerCase().equals("webdings"))
		{
			return true;
		}

		else if(i_fontFamilyname.toLowerCase().equals("symbol"))
		{
			return true;
		}

		// Any other family returns false, including an empty name, and text in that font then
		// passes through unchanged.
		return false;
	}
    /**
     * Konvertiert einen String mit Symbol-Characteren aus den alten Windows-Symbol-Fonts in den Macro-Bereich der Unicode-Symbolfont-Range
     */
    private String ConvertSymbolStringToCorrectUnicodeRangeIfNecessary(CFont i_font, String i_sStrToConvert)
    {
    	// Starts from the input, so for a non-symbol font the very same string object is returned.
    	String sConvertedStr = i_sStrToConvert;

    	// Only the family name is checked, so every face and style of a listed family is
    	// converted.
    	if(IsSymbolFont(i_font.GetFamilyName()))
    	{
	    	char[] cConvertString = i_sStrToConvert.toCharArray();
	 
	    	for(int i =0; i < cConvertString.length; i++)
	    	{
	    		// The space and control characters (0x20 and below) stay as they are, so spaces
	    		// and line breaks keep their meaning for wrapping and splitting.
	    		if(cConvertString[i] > (char)0x20)
	    		{
	    			// Shifts each printable code up by 0xF000; for example 'A' (0x41) becomes
	    			// 0xF041.
	    			cConvertString[i] += 0xf000;
	    		}
	    	}
	    	// A new string is built from the changed array; the caller's string is not altered.
	    	sConvertedStr = String.valueOf(cConvertString);
    	}
	    	
    	return sConvertedStr;
    }
	
	/**
	 * BufferedImage.getGraphics creates a new Graphics2D each time, and the returned object owns
	 * it, so calling Dispose releases it.
	 */
	public static CGraphics GetGraphicFromImage(CImage i_image, TETextrenderingHint i_textrenderingHint)
	{
		CParameterChecker.CheckNullParameters("CGraphics.GetGraphicFromImage", i_image, "i_image");
		
		return new CGraphics(i_image.GetPlatformImage().getGraphics(), i_textrenderingHint);
	}
	
	/**
	 * JComponent.getGraphics returns null while the component is not displayable; that null then
	 * goes into Init and its null check.
	 */
	public static CGraphics GetGraphicsFromPlatformControl(JComponent i_component, TETextrenderingHint i_textrenderingHint)
	{
		CParameterChecker.CheckNullParameters("CGraphics.GetGraphicsFromPlatformControl", i_component, "i_component");

		return new CGraphics(i_component.getGraphics(), i_textrenderingHint);
	}

	/**
	 * Reads the graphics of the control's Swing component, so the same not-displayable rule
	 * applies as for a plain component.
	 */
	public static CGraphics GetGraphicsFromControl(CControl i_control, TETextrenderingHint i_textrenderingHint)
	{
		CParameterChecker.CheckNullParameters("CGraphics.GetGraphicsFromControl", i_control, "i_control");

		return new CGraphics(i_control.GetPlatformControl().getGraphics(), i_textrenderingHint);
	}

	/**
	 * Uses zoom 1, so the scale step in Init leaves all coordinates as they are.
	 */
	public CGraphics(Graphics i_graphics, TETextrenderingHint i_textrenderingHint)
	{
		Init(i_graphics, 1.0f, i_textrenderingHint);
	}

	/**
	 * A zoom of 2 doubles every coordinate, size and stroke drawn afterwards, because Init applies
	 * it to the context transform.
	 */
	public CGraphics(Graphics i_graphics, float i_zoom, TETextrenderingHint i_textrenderingHint)
	{
		Init(i_graphics, i_zoom, i_textrenderingHint);
	}

	
	private void Init(Graphics i_graphics, float i_zoom, TETextrenderingHint i_hint)
	{
		CParameterChecker.CheckNullParameters("CGraphics..ctor(Graphics, float)", i_graphics, "i_graphics");

		// Zero is refused because it would collapse all drawing to a point; a negative value would
		// mirror it.
		if (i_zoom <= 0)
		{
			throw new CArgumentOutOfRangeException("CGraphics..ctor(Graphics, float): Der Parameter i_zoom muss gr\u00f6\u00dfer als 0 sein.");
		}
		
		// The cast requires a real Graphics2D; any other Graphics fails here with
		// ClassCastException.
		m_platformGraphics = (Graphics2D)i_graphics;
		// The scale is combined with whatever transform the incoming context already has, so it
		// works together with an existing translation or scale.
		m_platformGraphics.scale(i_zoom, i_zoom);
		m_zoom = i_zoom;
		
		// Runs after scaling and also records the hint that GetTextrenderingHint returns.
		SetRenderingHints(i_hint);
	}
	
	public TETextrenderingHint GetTextrenderingHint()
	{
		// Returns the hint passed at construction, because SetRenderingHints always overwrites the
		// field's initial value.
		return this.m_textrenderingHint;
	}
	
	public void DrawRectangle(CPen i_pen, CRectangle i_rect)
	{
		CParameterChecker.CheckNullParameters("CGraphics.DrawRectangle(CPen, CRectangle): ", i_pen, "i_pen", i_rect, "i_rectangle");

		m_platformGraphics.setStroke(i_pen.GetStrokeForPen());
		m_platformGraphics.setColor(i_pen.GetColor().m_platformColor);
		// drawRect covers width+1 by height+1 pixels, hence the minus one: a 10x10 rectangle at
		// (0,0) is outlined on pixels 0 through 9. The pen's stroke and color stay set on the
		// context afterwards.
		m_platformGraphics.drawRect(i_rect.GetX(), i_rect.GetY(), i_rect.GetWidth()-1, i_rect.GetHeight()-1);
	}
	
	/**
	 * Solid brushes set only the color. Texture brushes also set an SRC_OVER composite. Every
	 * non-solid brush sets its platform paint. The composite is not restored here, so callers save
	 * it before this call and restore it afterwards.
	 */
	private void SetPaintAndCompositeForBrush(CBrush i_brush)
	{
		if(i_brush instanceof CSolidBrush)
		{
			m_platformGraphics.setColor( ((CSolidBrush)i_brush).GetColor().GetPlatformColor() );
		}
		else 
		{ 
			if(i_brush instanceof CTextureBrush)
			{
    			// The dim factor is the SRC_OVER alpha and must lie in 0..1, because
    			// AlphaComposite.getInstance throws IllegalArgumentException otherwise; 0.5 draws
    			// the texture at half opacity.
    			Composite composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,( (CTextureBrush) i_brush ).GetDimFactor());
    			m_platformGraphics.setComposite(composite);
			}	
			
    		m_platformGraphics.setPaint( i_brush.GetPlatformBrush() );
		}
	}

	@Override
	public void FillRectangle(CBrush i_brush, CRectangleF i_rect)
	{
		CParameterChecker.CheckNullParameters("CGraphics.FillRectangle(CBrush, CRectangleF): ", i_brush, "i_brush", i_rect, "i_rectangle");
		
		// The composite is saved before the brush is applied, so a texture brush's alpha does not
		// carry into later drawing.
		Composite composite = m_platformGraphics.getComposite();
		
		try
		{
    		SetPaintAndCompositeForBrush(i_brush);
    		m_platformGraphics.fill(i_rect.GetPlatformRectangle());
		}
		finally
		{
			// Runs even when fill throws, so the previous composite always comes back.
			m_platformGraphics.setComposite(composite);
		}
	}
	
	/**
	 * Sets the brush's platform paint directly, without the composite step of the CRectangleF
	 * overload, so a texture brush's dim factor is not applied on this path.
	 */
	public void FillRectangle(CBrush i_brush, CRectangle i_rect)
	{
		CParameterChecker.CheckNullParameters("CGraphics.FillRectangle(CBrush, CRectangle): ", i_brush, "i_brush", i_rect, "i_rectangle");
		
		m_platformGraphics.setPaint(i_brush.GetPlatformBrush());
		m_platformGraphics.fill(i_rect.GetPlatformRectangle());
	}

	@Override
	public void DrawLine(CPen i_pen, CPoint i_from, CPoint i_to)
	{
		CParameterChecker.CheckNullParameters("CGraphics.DrawLine(CPen, CPoint, CPoint): ", i_pen, "i_pen", i_from, "i_start", i_to, "i_end");

		// Stays null for a pen with default stroke attributes, which tells the end of the method
		// that there is nothing to restore.
		Stroke oldStroke = null;
		if(i_pen.HasDefaultStrokeAttributes() == false)
		{
			// Nur wenn es sich um keine Linie mit durchgezogener Linienart und Staerke 1 handelt
			// (nur dann ist der Strokewert implizit und braucht nicht extra gesetzt werden)
			// dann muessen die Einstellungen des alten Strokes gesichert und der neue Stroke
			// gesetzt werden.
			
			oldStroke = m_platformGraphics.getStroke();
	
			Stroke stroke = i_pen.GetStrokeForPen();
			m_platformGraphics.setStroke(stroke);
		}

		m_platformGraphics.setColor(i_pen.GetColor().m_platformColor);
		// CPoint coordinates are ints, so lines start and end on whole user-space units before the
		// zoom is applied.
		m_platformGraphics.drawLine(i_from.GetX(), i_from.GetY(), i_to.GetX(), i_to.GetY());		
		
		if(oldStroke != null)
		{
			m_platformGraphics.setStroke(oldStroke);
		}
	}

	@Override
	public void DrawPie(CPen i_pen, CRectangleF i_rect, double i_startAngle, double i_arcAngle)
	{
		CParameterChecker.CheckNullParameters("CGraphics.DrawPie(CPen, CRectangle): ", i_pen, "i_pen", i_rect, "i_rectangle");

		// nur zeichnen, wenn Breite und Hoehe groesser Null sind
		if(i_rect.GetWidth() <= 0 || i_rect.GetHeight() <= 0)
		{
			return;
		}

		m_platformGraphics.setStroke(i_pen.GetStrokeForPen());
		m_platformGraphics.setColor(i_pen.GetColor().m_platformColor);
		
		// PIE closes the arc with two radii back to the center.
		Shape shape = CreateShapeForPie(i_rect, i_startAngle, i_arcAngle, Arc2D.PIE);
		
		m_platformGraphics.draw(shape);
	}	
	
	@Override
	public void FillPie(CBrush i_brush, CRectangleF i_rect, double i_startAngle, double i_arcAngle)
	{
		CParameterChecker.CheckNullParameters("CGraphics.FillPie(CBrush, CRectangle): ", i_brush, "i_brush", i_rect, "i_rectangle");

		// nur fuellen, wenn Breite und Hoehe groesser Null sind
		if(i_rect.GetWidth() <= 0 || i_rect.GetHeight() <= 0)
		{
			return;
		}

		
		// Saved before the brush is applied, so the finally block can undo a texture brush's
		// alpha.
		Composite composite = m_platformGraphics.getComposite();
		
		try
		{
    		SetPaintAndCompositeForBrush(i_brush);
    		
    		Shape shape = CreateShapeForPie(i_rect, i_startAngle, i_arcAngle, Arc2D.PIE);
    		
    		m_platformGraphics.fill(shape);
		}
		finally
		{
			m_platformGraphics.setComposite(composite);
		}
		
	}	
	
	@Override
	public void DrawArc(CPen i_pen, CRectangleF i_rect, double i_startAngle, double i_arcAngle)
	{
		CParameterChecker.CheckNullParameters("CGraphics.DrawArc(CPen, CRectangle): ", i_pen, "i_pen", i_rect, "i_rectangle");
		
		// Unlike DrawPie, there is no check for a zero or negative size here.
		m_platformGraphics.setStroke(i_pen.GetStrokeForPen());
		m_platformGraphics.setColor(i_pen.GetColor().m_platformColor);
		
		// OPEN draws only the curved part, with no radii or chord.
		Shape shape = CreateShapeForPie(i_rect, i_startAngle, i_arcAngle, Arc2D.OPEN);
		
		m_platformGraphics.draw(shape);
	}
	
	@Override
	public void DrawEllipse(CPen i_pen, CRectangle i_rect)
	{
		CParameterChecker.CheckNullParameters("CGraphics.DrawEllipse(CPen, CRectangle): ", i_pen, "i_pen", i_rect, "i_rectangle");

		m_platformGraphics.setStroke(i_pen.GetStrokeForPen());
		m_platformGraphics.setColor(i_pen.GetColor().m_platformColor);
		
		// The ellipse is inscribed in the rectangle: a 20x10 rectangle gives a horizontal diameter
		// of 20 and a vertical one of 10.
		Shape shape = CreateShapeForEllipse(i_rect);
		
		m_platformGraphics.draw(shape);
	}
	
	@Override
	public void FillEllipse(CBrush i_brush, CRectangle i_rect)
	{
		CParameterChecker.CheckNullParameters("CGraphics.FillEllipse(CBrush, CRectangle): ", i_brush, "i_brush", i_rect, "i_rectangle");
		
		Composite composite = m_platformGraphics.getComposite();
		
		try
		{
    		SetPaintAndCompositeForBrush(i_brush);
    		
    		Shape shape = CreateShapeForEllipse(i_rect);
    		
    		m_platformGraphics.fill(shape);
		}
		finally
		{
			m_platformGraphics.setComposite(composite);
		}
	}
	
    @Override
    public void FillPolygon(CBrush i_brush, CFixedArray<CPoint> i_points) 
    {
		CParameterChecker.CheckNullParameters("CGraphics.FillPolygon(CBrush, CFixedArray<CPoint>): ", i_brush, "i_brush", i_points, "i_points");
		
		// Fewer than three points cannot enclose an area, so nothing is filled for them, and the
		// composite is not touched either.
		if(i_points.GetCount() > 2)
		{
			Composite composite = m_platformGraphics.getComposite();
			
			try
			{
	    		SetPaintAndCompositeForBrush(i_brush);
	    		
	    		Shape shape = CreateShapeForPolygon(i_points);
	    		
	    		m_platformGraphics.fill(shape);
			}
			finally
			{
				m_platformGraphics.setComposite(composite);
			}
		}        
    }
	
    @Override
    public void DrawPolygon(CPen i_pen, CFixedArray<CPoint> i_points)
    {
		CParameterChecker.CheckNullParameters("CGraphics.FillPolygon(CBrush, CFixedArray<CPoint>): ", i_pen, "i_pen", i_points, "i_points");

		// Uses the same limit as filling: with fewer than three points no stroke or color is set
		// and nothing is drawn.
		if(i_points.GetCount() > 2)
		{
			m_platformGraphics.setStroke(i_pen.GetStrokeForPen());
			m_platformGraphics.setColor(i_pen.GetColor().m_platformColor);
			
			Shape shape = CreateShapeForPolygon(i_points);
			
			m_platformGraphics.draw(shape);
		}
    }

    @Override
    public void ClipRectangle(CRectangleF i_rect)
	{
		CParameterChecker.CheckNullParameters("CGraphics.ClipRectangle(CRectangle): ", i_rect, "i_rectangle");

		Rectangle2D.Float rect = i_rect.GetPlatformRectangle();
		
		// Graphics2D.clip intersects with the current clip instead of replacing it, so nested
		// calls only shrink the area; use SetClipRectangle or RestoreClipState to widen it again.
		m_platformGraphics.clip(rect);
	}
	
    @Override
    public void ClipPie(CRectangleF i_rect, double i_startAngle, double i_arcAngle)
	{
		CParameterChecker.CheckNullParameters("CGraphics.ClipPie(CRectangle): ", i_rect, "i_rectangle");

		Shape shape = CreateShapeForPie(i_rect, i_startAngle, i_arcAngle, Arc2D.PIE);
		
		// The pie shape is intersected with the existing clip, using the same angle convention as
		// DrawPie.
		m_platformGraphics.clip(shape);
	}
	
	@Override
	public void ClipEllipse(CRectangle i_rect)
	{
		CParameterChecker.CheckNullParameters("CGraphics.ClipEllipse(CRectangle): ", i_rect, "i_rectangle");
		
		Shape shape = CreateShapeForEllipse(i_rect);
		
		// Intersects the ellipse with the current clip, so later drawing only shows where both
		// overlap.
		m_platformGraphics.clip(shape);
	}

	/**
	 * Arc2D angles are in degrees and run counter-clockwise from three o'clock. Negating both
	 * makes positive values run clockwise, so start 0 with extent 90 sweeps from three o'clock
	 * down to six o'clock.
	 */
	private Shape CreateShapeForPie(CRectangleF i_rect, double i_startAngle, double i_arcAngle, int i_type)
	{
		double startAngle = -i_startAngle;		// - Zeichen, damit dieses genau so wirkt wie bei Microsoft DrawPie
		double extentAngle = -i_arcAngle;		// - Zeichen, damit dieses genau so wirkt wie bei Microsoft DrawPie
		
		// x, y, width and height bound the full ellipse that the arc belongs to, not the arc
		// itself.
		Shape shape = new Arc2D.Double(i_rect.GetX(), i_rect.GetY(),i_rect.GetWidth(), i_rect.GetHeight(), startAngle, extentAngle, i_type);
		
		return shape;
	}

	private Shape CreateShapeForEllipse(CRectangle i_rect)
	{
		Shape shape = new Ellipse2D.Double(i_rect.GetX(), i_rect.GetY(), i_rect.GetWidth(), i_rect.GetHeight());
		
		return shape;
	}

	private Shape CreateShapeForPolygon(CFixedArray<CPoint> i_points)
	{
		// n is also passed to Polygon, so it uses exactly these vertices.
		int n = i_points.GetCount();
		
		int[] xPoints = new int[n];
		int[] yPoints = new int[n];

		for(int i=0; i<n; i++)
		{
			xPoints[i]=i_points.At(i).GetX();
			yPoints[i]=i_points.At(i).GetY();
		}
		
		// Polygon closes the outline from the last point back to the first, so the caller does not
		// repeat the start point.
		Shape shape = new Polygon(xPoints, yPoints, n);
		
		return shape;
	}
	
	public void DrawString(String i_text, CFont i_font, CColor i_color, CPoint i_position)
	{
		CParameterChecker.CheckNullParameters("CGraphics.DrawString(String, CFont, CColor, CPoint): ", 
							i_text, "i_text", i_font, "i_font", i_color, "i_color", i_position, "i_position");
 			
		if(i_text == "")
		{
			return;
		}
		// Font and color stay set on the context after the call.
		m_platformGraphics.setFont(i_font.m_platformFont);
		m_platformGraphics.setColor(i_color.m_platformColor);
		
		// The position is the top-left of the text, while drawString needs a baseline. The ascent
		// is read from the context's current font, so the font must be set before this step.
		CPoint baselinePosition = GetBaselinePositionOnTopLeftEdge(i_text, i_position);
		
		// Converted after measuring and just before drawing, so only the drawn glyphs see the
		// shifted codes.
		i_text = ConvertSymbolStringToCorrectUnicodeRangeIfNecessary(i_font, i_text);
		
		m_platformGraphics.drawString(i_text, baselinePosition.GetX(), baselinePosition.GetY());		
	}

	public void DrawString(String i_text, CFont i_font, CColor i_color, int i_x, int i_y)
	{
		// Wraps the coordinates in a CPoint, so the same top-left-to-baseline shift applies.
		DrawString(i_text, i_font, i_color, new CPoint(i_x, i_y));
	}

	
	public void DrawString(String i_text, CFont i_font, CColor i_color, CRectangle i_boundingRectangle)
	{
		CParameterChecker.CheckNullParameters("CGraphics.DrawString(String, CFont, CColor, CRectangle): ", 
				i_text, "i_text", i_font, "i_font", i_color, "i_color", i_boundingRectangle, "i_boundingRectangle");

		if(i_text.isEmpty())
		{
			return;
		}
		
		m_platformGraphics.setFont(i_font.m_platformFont);
		m_platformGraphics.setColor(i_color.m_platformColor);

    	i_text = ConvertSymbolStringToCorrectUnicodeRangeIfNecessary(i_font, i_text);
		
    	/**
    	 * Behaviour ist auf Zeilen Umbruch festgelegt
    	 * */

		CApplyAndReleaseClipping clip = null;
		try
		{
			// The clip helper gets this graphics and the bounding rectangle, and it is disposed in
			// finally once all lines are drawn.
			clip = new CApplyAndReleaseClipping(this, i_boundingRectangle);
			
			int width = i_boundingRectangle.GetWidth();
			Point2D.Float pen = new Point2D.Float(i_boundingRectangle.GetX(), i_boundingRectangle.GetY());
		
			// No trimming and no line limit; lines are left-aligned at the rectangle's left edge.
			for (TextLayout layout : GetTextLayoutList(i_text, width, TEStringTrimming.ENone))
			{
			   // Each line is drawn on its baseline: move down by the ascent, draw, then move past
			   // descent and leading. A line with ascent 12, descent 3 and leading 1 moves the pen
			   // down 16.
			   pen.y += layout.getAscent();
			   layout.draw(m_platformGraphics, pen.x, pen.y);
			   pen.y += layout.getDescent() + layout.getLeading();
			}
		}
		finally
		{
			clip.Dispose();
		}
	}

	public void DrawString(String i_text, CFont i_font, CColor i_color, CRectangle i_boundingRectangle, CStringFormat i_format)
	{
		CParameterChecker.CheckNullParameters("CGraphics.DrawString(String, CFont, CColor, CRectangle, CStringFormat): ", 
				i_text, "i_text", i_font, "i_font", i_color, "i_color", i_boundingRectangle, "i_boundingRectangle", i_format, "i_format");
		
		if(i_text.isEmpty())
		{
			return;
		}

		// grow with negative values shrinks every side: insets of 4x2 on a 100x30 rectangle at
		// (0,0) give 92x26 at (4,2).
		Rectangle inflatedRect = new Rectangle(i_boundingRectangle.GetPlatformRectangle());
		inflatedRect.grow(-i_format.GetInsets().GetWidth(), -i_format.GetInsets().GetHeight());
		
		
		// When the insets use up the whole area, nothing is drawn and font and color stay as they
		// were.
		if(inflatedRect.width <= 0 || inflatedRect.height <= 0)
		{
			return;
		}

		
		m_platformGraphics.setFont(i_font.m_platformFont);
		m_platformGraphics.setColor(i_color.m_platformColor);

		// The unconverted text is kept for the fitting-wrap measure below, while all drawing uses
		// the converted text.
		String originalText = i_text;
    	i_text = ConvertSymbolStringToCorrectUnicodeRangeIfNecessary(i_font, i_text);
		
		CApplyAndReleaseClipping clip = null;
		try
		{
			// The clip is the full bounding rectangle, not the inset one, so glyphs can reach into
			// the insets.
			clip = new CApplyAndReleaseClipping(this, i_boundingRectangle);
			
			int width = inflatedRect.width;

			
			// Any CR or LF sends the text to the four-argument multi-line drawer whatever the wrap
			// mode is; that drawer splits at the breaks and wraps each part.
			boolean bHasManuelLineBreaks = i_text.contains("\r") || i_text.contains("\n");
			if(bHasManuelLineBreaks) 
			{
				// Stelle fest, ob der Text manuelle Zeilenumbrueche enthaelt (in diesem Fall unterscheidet sich
				// das Verhalten vom statischen Text	
				DrawMultiLineFormattedText(i_text, inflatedRect, i_format, null);
			}
			else 
			{
				switch (i_format.GetWordWrapMode())
				{
					case ESingleLine :
					{
						// A single line, shortened with "..." when the format asks for ellipsis
						// trimming and the text is too wide.
						DrawSingleLineFormatedText(i_text, inflatedRect, i_format);
					}
					break;
					case EWrap :
					{
						// The three-argument overload wraps only when the text is wider than the
						// inset width; otherwise it draws a single line.
						DrawMultiLineFormattedText(i_text, inflatedRect, i_format);
					}
					break;
					case EFittingWrap :
					{
						// Counts how many whole font-height lines fit into the full bounding
						// height, not the inset height: 50 with a font height of 16 gives
						// floor(3.125) = 3.
						int j = (int) Math.floor((float) i_boundingRectangle.GetHeight() / (float) m_platformGraphics.getFontMetrics().getHeight());
						// At most j+1 lines are laid out, because the limit is checked before each
						// line is added. If their total height fits the inset height the text
						// wraps, otherwise it falls back to a single line.
						if (IsFittingWrap(GetTextLayoutList(originalText, width, i_format.GetTrimming(),j), inflatedRect.height))
						{
							DrawMultiLineFormattedText(i_text, inflatedRect, i_format);
						}
						else
						{
							DrawSingleLineFormatedText(i_text, inflatedRect, i_format);
						}

						break;
					}
				}
			}
		}
		finally
		{
			clip.Dispose();
		}
	}

    

	
	
	/**
	 * Zeichnet den Text ohne Anti-Aliasing auf der Grundlinie (fuer den SVG-Renderer).
	 */
	@Override
	public void DrawStringOnBaseLinePreservingTransformForSvg(String i_text, CFont i_font, CColor i_color, int i_x, int i_baselineY)
	{
		// The same context as everywhere else in this class, fetched and cast back to Graphics2D.
		Graphics2D graphics = (Graphics2D)GetPlatformGraphics();
		
		graphics.setFont(i_font.m_platformFont);
		graphics.setColor(i_color.m_platformColor);

		
    	i_text = ConvertSymbolStringToCorrectUnicodeRangeIfNecessary(i_font, i_text);
		
		// Only the general antialias key is changed and later restored; the text antialias hint
		// set at construction stays as it is.
		Object oldAAMode = graphics.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		
		try
		{
			{
				graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			}
			// i_baselineY is used directly as the baseline, unlike the CPoint DrawString, which
			// adds the ascent.
			graphics.drawString(i_text, i_x, i_baselineY);
		}
		finally
		{
			// Need try/finally, otherwise, everything that comes after renders without anti-aliasing
			graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAAMode);
		}
	}

	
	/**
	 * Methode, mit der ein String-Symbol ohne AA mit Highlightfarben gezeichnet wird. */
	@Override
	public void DrawHighlightedStringOnBaseLinePreservingTransformForSvg(String i_text, CFont i_font, int i_x, int i_baselineY)
	{
		Graphics2D graphics = (Graphics2D)GetPlatformGraphics();
		
		graphics.setFont(i_font.m_platformFont);
		
    	i_text = ConvertSymbolStringToCorrectUnicodeRangeIfNecessary(i_font, i_text);
		
		Object oldAAMode = graphics.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		
		try
		{
			{
				graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			}

			// Zuerst wird das Rechteck gefuellt
			graphics.setColor(CColor.GetSystemColor(TESystemColors.EHighlight).GetPlatformColor());
			// Bounds are measured on the converted text. Their y is negative (above the baseline),
			// so baseline plus y is the top: baseline 40 with y -12 and height 15 fills from 28 to
			// 43.
			Rectangle2D rect = i_font.m_platformFont.getStringBounds(i_text, m_platformGraphics.getFontRenderContext());

			
			graphics.fill(new Rectangle2D.Double(i_x, i_baselineY + rect.getY(), rect.getWidth(), rect.getHeight()));
			
			// Dann wird der String in der entsprechenden Farbe aufgedruckt
			graphics.setColor(CColor.GetSystemColor(TESystemColors.EHighlightText).GetPlatformColor());
			graphics.drawString(i_text, i_x, i_baselineY);
		}
		finally
		{
			// Need try/finally, otherwise, everything that comes after renders without anti-aliasing
			graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAAMode);
		}
	}

	
	public CSize MeasureString(String i_string, CFont i_font)
	{
		CParameterChecker.CheckNullParameters("CGraphics.MeasureString(String, CFont): ", i_string, "i_string", i_font, "i_font");

		// Sets the font on the context as a side effect; later calls that use the current font see
		// it.
		m_platformGraphics.setFont(i_font.m_platformFont);
		FontMetrics s = m_platformGraphics.getFontMetrics(i_font.m_platformFont);

       // The width is the sum of the advances. The height is the font's full line height and does
       // not depend on the text, so an empty string gives width 0 but a full line height.
       return new CSize(s.stringWidth(i_string), s.getHeight());
	}

	/**
	 * Measures the width of a single-line string using a TextMeasurer.
	 */
	public int MeasureStringWithTextMeasurer(String i_string, CFont i_font)
	{
	    CParameterChecker.CheckNullParameters("CGraphics.MeasureSingleLineStringWidth(String, CFont): ", i_string, "i_string", 
	                                                                                                     i_font,   "i_font");
	    
	    m_platformGraphics.setFont(i_font.m_platformFont);
	    
	    // The font's attributes cover the whole string, so the measurer uses exactly this font.
	    Map<TextAttribute, ?> map = m_platformGraphics.getFont().getAttributes();
	    AttributedString attributedString = new AttributedString(i_string, map);
	    AttributedCharacterIterator iterator = attributedString.getIterator();
	    TextMeasurer textMeasurer = new TextMeasurer(iterator, m_platformGraphics.getFontRenderContext());
	    
	    // The advance from the first to the last character is rounded to the nearest integer: 41.5
	    // gives 42.
	    return (int)Math.round(textMeasurer.getAdvanceBetween(0, iterator.getEndIndex()));
	}

	/**
	 * Measures the width of a single-line string using a TextLayout.
	 */
	public int MeasureWidthWithTextLayout(String i_string, CFont i_font)
	{
	    CParameterChecker.CheckNullParameters("CGraphics.MeasureSingleLineStringWidth(String, CFont): ", i_string, "i_string", 
	                                                                                                     i_font,   "i_font");
	    
	    m_platformGraphics.setFont(i_font.m_platformFont);
	    // A TextLayout cannot be built from zero-length text, so the string must not be empty.
	    // Only the rounded-up width of the bounding size is returned.
	    Dimension size = GetBoundingSize(GetSingleLineTextLayout(i_string)); 

		return size.width;
	}
	
	private Dimension GetBoundingSize(TextLayout i_layout)
    {
    	// Rounded up so the box never falls short of the text: an advance of 40.2 gives 41.
    	int textWidth = (int)Math.ceil(i_layout.getAdvance());
    	// The height includes leading, so it matches the line spacing used when drawing several
    	// lines.
    	int textHeight = (int)Math.ceil(i_layout.getAscent() + i_layout.getDescent() + i_layout.getLeading()); 
    	return new Dimension(textWidth, textHeight);
    }
	
	
	/**
	 * Berechnet die Breite und Hoehe eines Textes. Diese haengt gegebenenfalls von der zugrundeliegenden Font ab 
	 * und entspricht damit nicht exakt der MeasureSize von CSimpleText!! 
	 * Verwenden Sie in jedem Fall CSimpleText und damit auch den entsprechenden Renderer, wenn das 
	 * Ergebnis zwingend mit dem der Komponentenmessung uebereinstimmen muss.  
	 * 
	 * Diese Funktion wird zur Berechnung von Groessen verwendet, die nicht zwingend exakt sein muessen
	 *
	 *  Parameter:
	 *      i_string : Der Text, dessen Groesse berechnet werden soll
	 *      i_font   : Der Font, mit dem der Text dargestellt werden soll
	 *      i_lineWidth : Breite, in der der Text angezeigt werden soll. Die Umbruchregeln des R-Controls werden beruecksichtigt. 
	 */
	public CSize MeasureStringFixedWidth(String i_string, CFont i_font, int i_lineWidth)
	{
		CParameterChecker.CheckNullParameters("CGraphics.MeasureString(String, CFont, int): ",  
				i_string, "i_string", i_font, "i_font", i_lineWidth, "i_lineWidth");
		
		m_platformGraphics.setFont(i_font.m_platformFont);

		// The font metrics of this context are used for the fast one-line measure.
		FontMetrics s = m_platformGraphics.getFontMetrics(i_font.m_platformFont); 
		int textWidth = s.stringWidth(i_string);
		
		// Wraps when the text is at least as wide as the line: a width of 120 with a line width of
		// 100 is wrapped, while 80 returns 80 by the font height.
		if (textWidth >= i_lineWidth)
		{
			List<TextLayout> textLayoutList = GetTextLayoutList(i_string, i_lineWidth, TEStringTrimming.ENone);
			// The wrapped size reports the line width itself, not the widest line, plus the summed
			// line heights rounded up.
			Dimension dimension = GetBoundingSize(textLayoutList, i_lineWidth);
			
			return new CSize(dimension.width, dimension.height);
		}
		       
	    return new CSize(textWidth, s.getHeight());
	}


	public void DrawImage(CImage i_image, CPoint i_position)
	{
		CParameterChecker.CheckNullParameters("CGraphics.DrawImage(CImage, CPoint): ", i_image, "i_image", i_position, "i_position");

		BufferedImage image = i_image.m_platformImage;
		
		// The paint rectangle is the position plus the image's own pixel size, so the image is
		// drawn unscaled apart from the context transform.
		Rectangle imageRect = GetImagePaintRect(i_position.getPlatformPoint(), image);
		
		// A null observer works for a BufferedImage, whose pixels are already loaded.
		m_platformGraphics.drawImage(image, i_position.GetX(), i_position.GetY(), imageRect.width, imageRect.height, null);
	}
	
	
	public void DrawImage(CImage i_image, CRectangle i_boundingRectangle)
	{
		CParameterChecker.CheckNullParameters("CGraphics.DrawImage(CImage, CRectangle): ", i_image, "i_image", i_boundingRectangle, "i_rectangle");
		
		// Without a format the image is stretched to fill the rectangle.
		DrawImageScaled(i_image, i_boundingRectangle); 
	}

	
	public void DrawImage(CImage i_image, CRectangle i_boundingRectangle, CImageFormat i_format)
	{
		CParameterChecker.CheckNullParameters("CGraphics.DrawImage(CImage, CRectangle, CImageFormat): ", 
				i_image, "i_image", i_boundingRectangle, "i_rectangle", i_format, "i_format");
		
		TEImageOutputStyle outputStyle = i_format.GetOutputStyle();
		// A style that is not listed here draws nothing.
		switch(outputStyle)
		{
			case ETiled:
				DrawImageTiled(i_image, i_boundingRectangle);
				break;
			case ECentered:
				DrawImageCentered(i_image, i_boundingRectangle);
				break;
			case EScaled:
				DrawImageScaled(i_image, i_boundingRectangle);
				break;
		}
		
	}

	
	public boolean CheckStringSize(String i_string, CFont i_font, CSize i_size)
	{
		boolean bGood = true;
		// Text for which IsNullOrEmpty holds counts as fitting, and the context font is then left
		// unchanged.
		if(!CStringTools.IsNullOrEmpty(i_string))
		{
			m_platformGraphics.setFont(i_font.m_platformFont);
		
			List<TextLayout> textLayoutList = GetTextLayoutList(i_string, i_size.GetWidth(), TEStringTrimming.ENone);
			float height = 0;
			for(TextLayout layout : textLayoutList)
			{
				// Heights add up line by line, and the check fails as soon as the total passes the
				// limit: lines of 16 in a height of 40 fail at the third line (48).
				height += layout.getAscent() + layout.getDescent() + layout.getLeading();
				// The visible advance leaves out trailing whitespace, so a line ending in spaces
				// is not judged too wide because of them.
				float bounds = layout.getVisibleAdvance();
				
				if(height > i_size.GetHeight() || bounds > i_size.GetWidth())
				{
					bGood = false;
					break;
				}
			}
		}
		
		return bGood;
	}

	
	public int GetMaxWordWidth(String i_string, CFont i_font)
	{
		int nMaxWidth = 0;
		String[] list = null;
		
		// Null gives 0. The split is on single spaces only, so tabs and line breaks stay inside
		// words, and repeated spaces give empty entries that measure 0.
		if (i_string != null)
		{
			// Splits the string into single words
			list = i_string.split(" ");
			
			// search for the longest Word
			BufferedImage bufferedImage = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
			// Measured on a fresh, unscaled graphics of a 1x1 image, so the result ignores this
			// context's zoom and transform and leaves its font unchanged.
			Graphics graphics = GraphicsEnvironment.getLocalGraphicsEnvironment().createGraphics(bufferedImage);
			
			FontMetrics metrics = graphics.getFontMetrics(i_font.m_platformFont);
			int nWidth;
			for(int i = 0; i < list.length; i++)
			{
				nWidth = metrics.stringWidth(list[i]);
				if (nWidth > nMaxWidth)
				{
					nMaxWidth = nWidth;
				}
			}
		}
		
		return nMaxWidth;
	}
	

	
	public static CSize GetPrimaryScreenSize()
	{
		// Reads the default toolkit; in a headless environment getScreenSize throws
		// HeadlessException.
		Dimension ds = Toolkit.getDefaultToolkit().getScreenSize();
		return new CSize(ds);
	}


	/**
	 * Shared by all instances: maps "fontname_size" to the cached ascent and descent. Entries are
	 * never removed, so each distinct name and size stays cached for the life of the class.
	 */
	private static final Hashtable<String,CFontMetric> m_FontMetricTable = new Hashtable<String,CFontMetric>();
	
	/**
	 * Setzt den Clipbereich des Graphics auf i_rect, wobei Koordinaten nicht gespiegelt werden.
	 */
	public void SetClipRectangle(CRectangle i_rect)
	{
		// setClip replaces the current clip instead of intersecting it, unlike ClipRectangle, so
		// it can also widen the area.
		m_platformGraphics.setClip(i_rect.GetX(), i_rect.GetY(), i_rect.GetWidth(), i_rect.GetHeight());
	}

	/**
	 * Liefert den Clipbereich des Graphics zurück oder null, wenn keiner gesetzt ist.
	 */
	public CRectangle GetClipBounds() 
	{
		// getClipBounds returns null when no clip is set, and that null is passed on.
		Rectangle rect = m_platformGraphics.getClipBounds();
        if (rect != null)
        {
            return (new CRectangle(rect.x, rect.y, rect.width, rect.height));
        }
        return null;
	}

	public void TranslateTransform(CPoint i_origin)
	{
		CParameterChecker.CheckNullParameters("CGraphics.TranslateTransform(CPoint): ", i_origin, "i_origin");

		// The translation is combined with the existing transform, including the zoom: an origin
		// of (10,5) at zoom 2 moves drawing by 20,10 device pixels.
		m_platformGraphics.translate(i_origin.GetX(), i_origin.GetY());
	}

	@Override
	public CAffineTransform GetTransform()
	{
		// Graphics2D.getTransform returns a copy, so changing the result does not affect the
		// context.
		return new CAffineTransform(m_platformGraphics.getTransform());
	}

	@Override
	public void MultiplyTransform(CAffineTransform i_transform)
	{
		CParameterChecker.CheckNullParameters("CGraphics.MultiplyTransform(CAffineTransform): ", i_transform, "i_transform");

		// Last-specified-first-applied: the given transform maps coordinates first, then the
		// existing one, zoom included.
		m_platformGraphics.transform(i_transform.GetPlatformTransform());		
	}
	
	@Override
	public void SetTransform(CAffineTransform i_transform)
	{
		CParameterChecker.CheckNullParameters("CGraphics.SetTransform(CAffineTransform): ", i_transform, "i_transform");

		// Replaces the whole transform, including the zoom from construction; a transform taken
		// earlier from GetTransform keeps it.
		m_platformGraphics.setTransform(i_transform.GetPlatformTransform());		
	}

	@Override
	public IIClipState SaveClipState()
	{
		// getClip returns null when no clip is set; that null is handed to the clip state as it
		// is.
		Shape im = m_platformGraphics.getClip();
		return new CClipState(im);
	}

	@Override
	public void RestoreClipState(IIClipState i_clipState)
	{
		CParameterChecker.CheckNullParameters("CGraphics.RestoreClipState", i_clipState, "i_clipState");

		// The state object applies the clip to this graphics itself.
		i_clipState.SetGraphicsClip(this);
	}

	/**
	 * Platform Spezifische Informationen, kann nur bei speziellen RenderModi auf TRUE
	 * gesetzt werden.
	 */
	@Override
	public boolean PixelsOffsetByHalfPixel()
	{
		// Always false for this platform.
		return false;
	}

	public Graphics GetPlatformGraphics()
	{
		// Returns the Graphics2D typed as Graphics; callers that need Graphics2D cast it back.
		return m_platformGraphics;
	}

	@Override
	public void Dispose()
	{
		// Releases the wrapped context; no method of this object may be called afterwards, since
		// each one uses it.
		m_platformGraphics.dispose();
	}

	/**
	 * Package-visible, so classes in this package can reach the context. Every stroke, color,
	 * font, paint, clip and transform change lands here.
	 */
	Graphics2D m_platformGraphics;
	/**
	 * Stored at construction; the scaling itself lives in the context's transform.
	 */
	private float m_zoom;
	/**
	 * Only an initial value; SetRenderingHints replaces it during construction.
	 */
	private TETextrenderingHint m_textrenderingHint = TETextrenderingHint.ENoAntiAlias;

	private CPoint GetBaselinePositionOnTopLeftEdge(String i_text, CPoint i_position)
	{
		// Uses the context's current font, so the caller must set the font first. The ascent is
		// rounded, so 11.6 puts the baseline 12 below the top.
		LineMetrics lineMetrics = m_platformGraphics.getFontMetrics().getLineMetrics(i_text, m_platformGraphics);
		
		int ascent = Math.round(lineMetrics.getAscent());
		return new CPoint(i_position.GetX(), i_position.GetY() + ascent);
	}

	/**
	 * Horizontal offset of one laid-out line within the area, chosen by alignment and line
	 * direction.
	 */
	private float GetDeltaX(TEStringAlignment i_align, int i_areaWidth, TextLayout i_layout)
	{
		float width = i_areaWidth;
		float xPos = 0;
		switch (i_align)
		{
			case ENear :
			{
				if (i_layout.isLeftToRight())
				{
					xPos = 0;
				}
				else
				{
					// Near alignment for right-to-left text starts from the right: area 100 with
					// advance 60 gives 40.
					xPos = width - i_layout.getAdvance();					
				}
				break;
			}
			case EFar :
			{
				if (i_layout.isLeftToRight())
				{
					// The visible advance keeps trailing spaces from pushing the text left: area
					// 100 with a visible advance of 55 gives 45.
					xPos = (width - i_layout.getVisibleAdvance());
				}
				else
				{
					xPos = width;																
				}

				break;
			}
			case ECenter :
			{
				if (i_layout.isLeftToRight())
				{
					// Centered: (100 - 60) / 2 = 20.
					xPos = (width - i_layout.getAdvance())/2;
				}
				else
				{
					// For area 100 and advance 60, (100 + 60) / 2 - 60 = 20, the same as for
					// left-to-right.
					xPos = (width +i_layout.getAdvance())/2 - i_layout.getAdvance();					

				}
				break;
			}
		}

		return xPos;
	}

	/**
	 * Vertical offset of a text block. The full list is summed when given, otherwise the single
	 * layout; with both null the height is 0.
	 */
	private float GetDeltaY(TEStringAlignment i_align, List<TextLayout> i_layout, TextLayout i_singleLayout, float i_areaHeight)
	{
		float height = 0;
		float yPos = 0;
		switch (i_align)
		{
			case ENear :
			{
				yPos = 0;
				break;
			}
			case EFar :
			{

					if (i_layout != null)
					{
						for (TextLayout layout : i_layout)
						{
							height += layout.getAscent() + layout.getDescent() + layout.getLeading();					
						}
					}
					else
					{
						if(i_singleLayout != null)
						{
							height += i_singleLayout.getAscent() + i_singleLayout.getDescent() + i_singleLayout.getLeading();										
						}
					}
					
					// The free space, floored: area 50 with a block of 32 gives 18.
					yPos = (float) Math.floor(i_areaHeight - height);
	 
				break;
			}
			case ECenter :
			{
				if (i_layout != null)
				{
					for (TextLayout layout : i_layout)
					{
						height += layout.getAscent() + layout.getDescent() + layout.getLeading();					
					}
				}
				else
				{
					if(i_singleLayout != null)
					{
						height += i_singleLayout.getAscent() + i_singleLayout.getDescent() + i_singleLayout.getLeading();										
					}
				}

				float faktor = 2.0F;
				// Half the free space, floored: (50 - 32) / 2 = 9.
				yPos = (float) Math.floor((i_areaHeight - height)/faktor);
				
				break;
			}
		}

		// Text taller than the area would give a negative offset; clamping to 0 starts it at the
		// top, so it overflows downward.
		if(yPos < 0)
		{
			yPos = 0;
		}
		return yPos;
	}

	private float GetXForSingleLine(TEStringAlignment i_align, int i_stringWidth, int i_areaWidth, boolean i_bLeftToRight, FontMetrics i_metrics)
	{
		float width = i_areaWidth;
		float xPos = 0;
		switch (i_align)
		{
			case EFar :
			{
				if (i_bLeftToRight)
				{
					// Area 100 with a string of 70 gives 30.
					xPos = (width - i_stringWidth);
				}
				else
				{
					xPos = width;					
				}
				break;
			}
			case ENear :
			{
				if (i_bLeftToRight)
				{
					xPos = 0.0f;
				}
				else
				{
					xPos = width - i_stringWidth;					
				}
				break;
			}
			case ECenter :
			{
				if (i_bLeftToRight)
				{
					// floor((100 - 71) / 2) = floor(14.5) = 14; only this case is floored.
					xPos = (float) Math.floor((width - i_stringWidth)/2.0f);
				}
				else
				{
					xPos = (width + i_stringWidth)/2.0f - i_stringWidth;					
				}
				break;
			}
		}

		return xPos;
	}

	/**
	 * Returns a baseline y relative to the area top: the ascent for near, the area minus the
	 * descent for far, and a centered ascent-plus-descent block for center.
	 */
	private float GetYForSingleLine(TEStringAlignment i_align, float i_areaHeight, FontMetrics i_metrics)
	{
		float yPos = 0;

		Font font = i_metrics.getFont();
		CFontMetric fontMetrics = null;

		// The key is the font name and its integer point size, so fonts that differ only in style
		// or fractional size share one entry.
		String fontType = font.getName() + "_" + font.getSize();
		
		if (m_FontMetricTable.containsKey(fontType))
		{
			fontMetrics = m_FontMetricTable.get(fontType);			
		}
		else 
		{

			// creates a diffrent FontMetrics Object
			TextLayout textLayout = new TextLayout("-", font, m_platformGraphics.getFontRenderContext());
			
			fontMetrics = new CFontMetric(textLayout.getAscent(), textLayout.getDescent());
			
			m_FontMetricTable.put(fontType, fontMetrics);
		}

		float descent = 0f;
		float ascent = 0f;
		
		if(fontMetrics != null)
		{
			descent = fontMetrics.GetDescent();
			ascent = fontMetrics.GetAscent();
		}
		
		switch (i_align)
		{
			case EFar :
			{
				// half a pixel is added to the descent
				yPos = (float) Math.floor(i_areaHeight - (descent + 0.5));
				break;
			}
			case ENear :
			{
				// Near puts the baseline one ascent below the top.
				yPos = ascent;
				break;
			}
			case ECenter :
			{
				float height = ascent + descent;
				// Area 20, ascent 12 and descent 4 give floor(12 + (20 - 16) / 2) = 14.
				yPos = (float) Math.floor(ascent +((i_areaHeight - height))/2.00f);
				break;
			}
		}

		// Clamped so the baseline never lies above the area top.
		if(yPos < 0)
		{
			yPos = 0f;
		}
		return yPos;
	}

	private List<TextLayout> GetTextLayoutList(String i_string, int i_width, TEStringTrimming eTrimmingStyle)
	{
		// A line count of 0 means no limit.
		return GetTextLayoutList(i_string, i_width, eTrimmingStyle, 0);
	}
	
	/**
	 * Breaks the string into lines no wider than i_width in the context's current font. It keeps
	 * words whole where it can and treats CJK ideographs as break points; with ellipsis trimming
	 * it may then replace the last line.
	 */
	private List<TextLayout> GetTextLayoutList(String i_string, int i_width, TEStringTrimming eTrimmingStyle, int i_lineCount)
	{
		// The font comes from the context, so the caller sets it beforehand. AttributedString
		// rejects zero-length text when the attribute map is not empty, so the string must not be
		// empty.
		Map<TextAttribute, ?> map = m_platformGraphics.getFont().getAttributes();
		AttributedString attributedString = new AttributedString(i_string, map);
		
		AttributedCharacterIterator iterator = attributedString.getIterator();
		FontRenderContext frc = m_platformGraphics.getFontRenderContext();
		TextMeasurer textMeasurer = new TextMeasurer(iterator, frc);
		int width = i_width;
		List<TextLayout> textLayoutList = new ArrayList<TextLayout>();

		int index = iterator.getBeginIndex();
		
		int curStartIndex = 0;
		int curEndIndex = 0;
		
		// Stops at the end of the string or, with a positive limit, once more than i_lineCount
		// lines exist; the check runs before each line, so up to i_lineCount + 1 lines can result.
		while (index < iterator.getEndIndex() && (textLayoutList.size() <= i_lineCount || i_lineCount == 0))
		{
			// getLineBreakIndex returns the end of the longest run from index that fits the width,
			// breaking at any character; the branches below move the break back to a word
			// boundary.
			int newIndex = textMeasurer.getLineBreakIndex(index, width);

			// The rest of the text fits, so it becomes the last line.
			if (newIndex == iterator.getEndIndex())
			{
				// it is the end of the string
				curStartIndex = index;
				curEndIndex = newIndex;
				
				textLayoutList.add(textMeasurer.getLayout(index, newIndex)); 
				break;
			}
			else if (IsWordCharacter(i_string, newIndex))
			{
				// the line break lies within a word
				Point p = GetWordBoundaries(i_string, iterator, newIndex);
				// The cut falls inside a word, and GetWordBoundaries gives the word's start (x)
				// and its exclusive end (y). If the word starts the line it cannot move down, so
				// it is laid out whole even when too wide, and the next line starts one past its
				// end.
				if (p.x == index)
				{
					// if the word is alone in the line
					curStartIndex = index;
					curEndIndex = p.y;
					textLayoutList.add(textMeasurer.getLayout(curStartIndex, curEndIndex));
					index = p.y + 1;
				}
				else
				{
					// Otherwise the line ends just before the word, which starts the next line: in
					// "hello world" cut at "wo|rld", the line is "hello " and the next starts at
					// "world".
					textLayoutList.add(textMeasurer.getLayout(index, p.x));
					index = p.x;

				}
			}
			else
			{
				// Not even one character fits, so a single character is laid out alone to make
				// progress.
				if (index == newIndex)
				{
					curStartIndex = index;
					curEndIndex = curStartIndex + 1;
					try
					{
					// A layout that throws is only traced, and that character is left out of the
					// result.
					textLayoutList.add(textMeasurer.getLayout(index, curEndIndex));
					}
					catch(Exception e)
					{
						// workaround for UTF-8
						CTraceManager.TraceMsg("textLayoutList exception: " + e.getMessage());
					}
					// Reached only when the character at the break is not a word character, so
					// this test always passes and index moves on.
					if (!IsWordCharacter(i_string, index))
					{
						index++;
					}
				}
				else
				{
					curStartIndex = index;
					curEndIndex = newIndex;
					textLayoutList.add(textMeasurer.getLayout(index, newIndex));
					
					// A whitespace character at the break is used up, so the next line does not
					// start with it; an ideograph at the break starts the next line.
					if (IsWhitespaceCharacter(i_string, newIndex))
					{
						index = newIndex + 1;
					}
					else
					{
						index = newIndex;
					}
				}
			}
		}
		
		// last
		// check if nWidth of last part of string is to long
		// if, then set end of String to "..."
		if (eTrimmingStyle == TEStringTrimming.EEllipsisCharacter && textLayoutList.size() > 0)
		{
			// check if str is to long, if it is set the end of the string to ...
			float xTextStart = (float) Math.ceil((textLayoutList.get(textLayoutList.size() - 1).getAdvance()));
			// Only the last line is checked: its advance rounded up is compared with the width,
			// and when wider, the range last stored in curStartIndex and curEndIndex is laid out
			// again ending in "...".
			if(xTextStart > width)
			{
				String str = i_string.substring(curStartIndex, curEndIndex);
				
				TextLayout t = GetSingleLineTextLayout(GetTrimmingText(str, width));
				textLayoutList.set(textLayoutList.size() - 1, t);
			}
		}
		
		return textLayoutList;		
	}

	private Point GetWordBoundaries(String i_string, AttributedCharacterIterator i_iterator, int i_index)
	{
		// In "ab cdef gh" with i_index 5 ('e'), the scans give x = 3 and y = 7, the exclusive end
		// at the following space.
		Point point = new Point(i_index, i_index);

		while ((point.x - 1 >= i_iterator.getBeginIndex()))
		{
			point.x = point.x - 1;
			if (!IsWordCharacter(i_string, point.x))
			{
				point.x++;
				break;
			}
		}

		// y starts one past i_index, because the character at i_index is taken to be part of the
		// word.
		point.y++;
		while (point.y < i_iterator.getEndIndex() && IsWordCharacter(i_string, point.y))
		{
			point.y++;
		}
		return point;
	}

	private boolean IsWordCharacter(String i_string, int i_index)
	{
		boolean bIsWordCharacter = true;
		
		// Whitespace and CJK Unified Ideographs count as non-word characters, so a line may break
		// before any ideograph.
		if(Character.isWhitespace(i_string.codePointAt(i_index)))
		{
			bIsWordCharacter = false;
		}
		else
		{
			Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(i_string.charAt(i_index));

			// Ideogrammatische Schriftzeichen (Chinesisch, Japanisch ...)
			if(unicodeBlock.equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS))
			{
				bIsWordCharacter = false;
			}
			
		}

		return bIsWordCharacter;
	}

	private boolean IsWhitespaceCharacter(String i_string, int i_index)
	{
		return Character.isWhitespace(i_string.codePointAt(i_index));
	}
	
	private TextLayout GetSingleLineTextLayout(String i_str)
	{
		// Builds a one-line layout in the context's current font; TextLayout rejects zero-length
		// text, so the string must not be empty.
		Map<TextAttribute, ?> map = m_platformGraphics.getFont().getAttributes();
		FontRenderContext frc = m_platformGraphics.getFontRenderContext();
		return new TextLayout(i_str, map, frc);
	}

	private void DrawSingleLineFormatedText(String i_str, Rectangle i_rect, CStringFormat i_format)
	{
		FontMetrics metrics = m_platformGraphics.getFontMetrics();
		int nStringWidth = metrics.stringWidth(i_str);

		// Only ellipsis trimming shortens the text, and only when the metrics width exceeds the
		// area; this uses the FontMetrics-based GetTrimmingText.
		if (i_format.GetTrimming() == TEStringTrimming.EEllipsisCharacter)
		{
			if (nStringWidth > i_rect.width)
			{
		      i_str = GetTrimmingText(i_str, i_rect.width, nStringWidth, metrics);
			}
		}

		DrawSingleLineFormatedText(i_str, i_rect, i_format, metrics, nStringWidth);
		
	}

	private void DrawSingleLineFormatedText(String i_str, Rectangle i_rect, CStringFormat i_format, FontMetrics i_metrics,
			int nStringWidth)
	{
		// Left-to-right is always assumed here. x and y are offsets from the rectangle's origin,
		// and y is a baseline.
		float xPos = GetXForSingleLine(i_format.GetAlignment(), nStringWidth, i_rect.width, true, i_metrics);
		float yPos = GetYForSingleLine(i_format.GetVerticalAlignment(), i_rect.height, i_metrics);
		m_platformGraphics.drawString(i_str, xPos + i_rect.x, yPos + i_rect.y);
	}

	private void DrawMultiLineFormattedText(String i_str, Rectangle i_rect, CStringFormat i_format, List<TextLayout> i_layout)
	{
		// With one part, the format's vertical alignment applies through GetDeltaY. With several
		// parts the block is centered, and empty parts add a line height of gap.
		Point2D.Float pen = new Point2D.Float(i_rect.x, i_rect.y);
		int nAreaWidth = i_rect.width;

		// CRLF is listed first so that it counts as one break: "a\r\n\nb" gives "a", "" and "b".
		// String.split drops trailing empty parts.
		String[] splitStringList = i_str.split("\r\n|\r|\n");

		// Text made only of line breaks gives an empty array, so nothing is drawn.
		if (splitStringList == null || splitStringList.length == 0)
		{
			return;
		}

		// Area 50 with a font height of 16 gives 3; this is passed as the line limit for each
		// part's layout.
		int maxLines = (int) Math.floor((float) i_rect.height / (float) m_platformGraphics.getFontMetrics().getHeight());

		// the line height is taken from the first non-empty line
		int firstLine = 0;
		// Only leading empty parts are skipped; the first non-empty part supplies the line height.
		if (splitStringList[0].length() == 0)
		{
			for (int i = 1; i < splitStringList.length; i++)
			{
				if (splitStringList[i].length() > 0)
				{
					firstLine = i;
					break;
				}
			}
		}

		// This layout gives the line height and is also drawn as the first non-empty part, because
		// the loop below uses it when list is not null.
		List<TextLayout> list = GetTextLayoutList(splitStringList[firstLine], nAreaWidth, i_format.GetTrimming(), maxLines);

		// The gap for empty parts is ascent plus descent without leading.
		float newLineHeight = list.get(0).getAscent() + list.get(0).getDescent();

		// calculate height
		float borderTop = 0f;
		float lastDeltaY = 0f;
		float height = 0f;
		// The total height is only needed for several parts; for a single part GetDeltaY measures
		// the block itself.
		if (splitStringList.length > 1)
		{
			// calculates the height of the area
			height = CalculateHeightOfAllRows(splitStringList, newLineHeight, nAreaWidth, i_format);
		}
		
		for(int i = 0; i < splitStringList.length; i++)
		{
			// to avoid an error, if the line is empty
			if(splitStringList[i].equals(""))
			{
				// Empty parts add to the gap that is placed before the next drawn part.
				lastDeltaY = lastDeltaY + newLineHeight;
				continue;
			}

			if(list == null)
			{
				list = GetTextLayoutList(splitStringList[i], nAreaWidth, i_format.GetTrimming(), maxLines);
			}
			
			float deltaY = 0.0f;
			if (splitStringList.length == 1) // just one line
			{
				deltaY = GetDeltaY(i_format.GetVerticalAlignment(), list, null, i_rect.height);
			}
			else
			{
				if (i == 0)
				{
					// Centers the block: area 100 with a total of 60 gives 20, clamped to 0 when
					// the text is taller. This only happens when the first part is non-empty,
					// because empty parts skip it.
					deltaY = (float) Math.floor((i_rect.height - height)/2);
					
					if(deltaY < 0)
					{
						deltaY = 0;
					}
				}
				else
				{
					// Later parts move down only by the gap from the empty parts before them, and
					// the gap is then reset.
					deltaY = lastDeltaY;
					lastDeltaY = 0.0f;
				}
			}

			float deltaX = 0.0f;
			pen.y += deltaY;
			
			// draw text
			for (TextLayout layout : list)
			{
				pen.y += layout.getAscent();
				// Each line is aligned on its own, so wrapped lines of different widths each
				// follow the format's alignment.
				deltaX = GetDeltaX(i_format.GetAlignment(), nAreaWidth, layout);
				layout.draw(m_platformGraphics, pen.x + deltaX, pen.y);
				pen.y += layout.getDescent() + layout.getLeading();
			}
			
			// Cleared so the next part is laid out from its own text.
			list = null;
		}
	}

	private void DrawMultiLineFormattedText(String i_str, Rectangle i_rect, CStringFormat i_format)
	{
		FontMetrics metrics = m_platformGraphics.getFontMetrics();
		int nStringWidth = metrics.stringWidth(i_str);
		// Wraps only when the whole text is wider than the area; text that fits takes the
		// single-line path with its vertical alignment.
		if (nStringWidth > i_rect.width)
		{
			DrawMultiLineFormattedText(i_str, i_rect, i_format, null);
		}
		else
		{
			DrawSingleLineFormatedText(i_str, i_rect, i_format, metrics, nStringWidth);
		}

	}

	/**
	 * Adds up the heights the multi-line drawer uses: the line height for each empty part and
	 * ascent+descent+leading for each wrapped line. The layouts here have no line limit.
	 */
	private float CalculateHeightOfAllRows(String[] i_splittedRowStringList, float i_newLineHeight, int i_areaWidth, CStringFormat format)
	{
		float height = 0.0f;
		List<TextLayout> list = null;
		for(int i = 0; i < i_splittedRowStringList.length; i++)
		{
			// to avoid an error, if the line is empty
			if(i_splittedRowStringList[i].equals(""))
			{
				height = height + i_newLineHeight;
				continue;
			}
			
			list = GetTextLayoutList(i_splittedRowStringList[i], i_areaWidth, format.GetTrimming());
			
			if (list != null)
			{
				for (TextLayout layout : list)
				{
					height += layout.getAscent() + layout.getDescent() + layout.getLeading();
				}
			}
			
			list = null;
		}
		
		return height;
	}

	private boolean IsFittingWrap(List<TextLayout> i_layout, float i_areaHeight)
	{
		float height = 0f;
		
		for (TextLayout layout : i_layout)
		{
			height += layout.getAscent() + layout.getDescent() + layout.getLeading();
		}

		// Area 48 with three lines of 16 gives 0 and fits; lines of 16.5 (49.5) give floor(-1.5) =
		// -2 and do not fit.
		height = (float) Math.floor(i_areaHeight - height);
		
		boolean bIsValid = false;
		
		if((int) height >= 0)
		{
			bIsValid = true;
		}
		
		return bIsValid;
	}

	/**
	 * The width is the given maximum rounded up, not the widest line; the height is the summed
	 * line heights rounded up.
	 */
	private Dimension GetBoundingSize(List<TextLayout> i_layoutList, float i_maxWidth)
    {
    	float height = 0;
		
		for(TextLayout l : i_layoutList)
		{
	       	height += l.getAscent() + l.getDescent() + l.getLeading();
		}
		
		int textWidth = (int)Math.ceil(i_maxWidth);
		int textHeight = (int)Math.ceil(height); 
		
    	return new Dimension(textWidth, textHeight);
    }

	private void SetRenderingHints(TETextrenderingHint i_hint)
	{
		// Records the hint first. For EAuto it turns on LCD text antialiasing with horizontal RGB
		// order and contrast 140; other hints leave the text antialias setting as it was.
		m_textrenderingHint = i_hint;
		if(i_hint == TETextrenderingHint.EAuto)
		{
			// Hier wird das ClearType-Rendering eingestellt.
			m_platformGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
			m_platformGraphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140); // value range 100 - 250, default: 140
		}
		// Bicubic interpolation is set for every hint and affects images drawn scaled, such as
		// with DrawImageScaled or the zoom.
		m_platformGraphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);		
	}

    public String GetTrimmingText(String i_str, int rectWidth)
    {
    	// Measures the text with "..." appended. While it is too wide, one character is dropped
    	// and the width of the dots is added back.
    	String addStr = i_str + "...";
    	
    	boolean restIsAvailible = true;
		Map<TextAttribute, ?> map = m_platformGraphics.getFont().getAttributes();
		AttributedString attributedString = new AttributedString(addStr, map);
		AttributedCharacterIterator iterator = attributedString.getIterator();
    	TextMeasurer textMeasurer = new TextMeasurer(iterator, m_platformGraphics.getFontRenderContext());
    	
    	int length = iterator.getEndIndex();
		int endLength = length - 3; 

		// width of the appended "..."
		int rectSize = Math.round(textMeasurer.getAdvanceBetween(endLength, length));
    	// The first test leaves out the dots, so text that already fits comes back unchanged
    	// without them.
    	int textSize = Math.round(textMeasurer.getAdvanceBetween(0, endLength));
		
		int nIndex = endLength;

		while(restIsAvailible == true)
		{
			if(textSize > rectWidth)
			{
				nIndex--;
				
				// Stops at one character even when that is still too wide, so the shortest result
				// is the first character plus "...".
				if(nIndex == 1)
				{
					break;
				}

				// With 10 units per character, dots of 9 and width 40, "abcdef" gives 59, 49, then
				// 39 at three characters, so the result is "abc...".
				textSize = Math.round(textMeasurer.getAdvanceBetween(0, nIndex)) + rectSize;
				
				continue;
			}
			
			restIsAvailible = false; // break
		}
		
    	String result = addStr.substring(0, nIndex);
    	// The dots are only appended when something was cut.
    	if(nIndex < endLength)
    	{
    		result += addStr.substring(endLength);
    	}
    	
    	return result;
    }
	
    public String GetTrimmingText(String i_str, int i_rectWidth, int i_nStringWidth, FontMetrics i_fm)
    {
		// Measures the dots through FontMetrics in this context, not with a TextMeasurer as the
		// two-argument overload does.
		int stringTrimmingLenght = (int) i_fm.getStringBounds("...", m_platformGraphics).getWidth();

	      if (i_nStringWidth > i_rectWidth)
	      {
			// Estimates from the widest advance, so it starts at or below the real fitting length.
			// getMaxAdvance returns -1 when it is unknown, which makes nLen negative, hence the
			// clamp.
			int nLen = i_rectWidth / i_fm.getMaxAdvance();
			
			if(nLen < 0)
			{
				nLen = 0;
			}
			
			int nStringWidth = (int) (i_fm.getStringBounds(i_str.substring(0, nLen), m_platformGraphics)
					.getWidth() + stringTrimmingLenght);
			
			// Grows the prefix until prefix plus dots reaches the width. With 10 units per
			// character, dots of 9, width 100 and max advance 20, it ends at nLen 11, and cutting
			// three gives the first 8 characters plus "...".
			while (nStringWidth < i_rectWidth)
			{
				nStringWidth = (int) (i_fm.getStringBounds(i_str.substring(0, nLen), m_platformGraphics)
						.getWidth() + stringTrimmingLenght);
				nLen++;
			}

			// Makes sure at least three characters are counted, so the cut below is never
			// negative.
			while (nLen - 3 < 0)
			{
				nLen++;
			}
			
	      	return i_str.substring(0, nLen - 3) + "...";
	      }
	      else
	      {
	      	return i_str;
	      }
    }


	private static Rectangle GetImagePaintRect(Point i_position, BufferedImage i_image)
	{
		// The image's own pixel size at the given position; nothing is scaled.
		Rectangle imageRect = new Rectangle(i_position, new Dimension(i_image.getWidth(), i_image.getHeight()));

		return imageRect;
	}

    private void DrawImageScaled(CImage i_image,  CRectangle i_rectangle)
    {
		// Stretches to the rectangle without keeping the aspect ratio: a 50x50 image in 100x40
		// becomes 100 wide and 40 high.
		m_platformGraphics.drawImage(i_image.GetPlatformImage(), i_rectangle.GetX(), i_rectangle.GetY(), i_rectangle.GetWidth(), i_rectangle.GetHeight(), null);
    }
    private void DrawImageCentered(CImage i_image,  CRectangle i_rectangle)
    {
		CApplyAndReleaseClipping clip = new CApplyAndReleaseClipping(this, i_rectangle);
		
		try
		{
	    	Point position = i_rectangle.GetPlatformRectangle().getLocation();

	    	Rectangle r = i_rectangle.GetPlatformRectangle();
	    	BufferedImage image = i_image.m_platformImage;
	    	
	    	// Centers the image: a 100x40 rectangle with a 30x30 image gives an offset of (35, 5);
	    	// an image larger than the rectangle gets a negative offset and extends past its
	    	// edges.
	    	position.translate(Math.round(r.width / 2f- image.getWidth() / 2f), 
	    			Math.round(r.height / 2f - image.getHeight() / 2f));
	    	
	    	Rectangle paintRect = GetImagePaintRect(position, image);
	    	
	    	m_platformGraphics.drawImage(i_image.m_platformImage, 
	    	   	 paintRect.x, paintRect.y, null); //'Drawn as big as the image			
		}
		finally
		{
			clip.Dispose();
		}
    }

    private void DrawImageTiled(CImage i_image,  CRectangle i_rectangle)
    {
    	// The texture is anchored at the rectangle's top-left with the image's size, so tiles line
    	// up with that corner: a 20x20 image across 50 shows two tiles and half of a third.
    	Point position = i_rectangle.GetPlatformRectangle().getLocation();
   	    Dimension size = new Dimension(i_image.GetWidth(), i_image.GetHeight());

    	Rectangle r = new Rectangle(position, size);

    	TexturePaint paint = new TexturePaint(i_image.m_platformImage, r);
   	    // The paint stays set on the context after the call.
   	    m_platformGraphics.setPaint(paint);

		CApplyAndReleaseClipping clip = new CApplyAndReleaseClipping(this, i_rectangle);

		try
		{
	    	m_platformGraphics.fill(i_rectangle.GetPlatformRectangle());
		}
		finally
		{
			clip.Dispose();
		}
    }


	@Override
	public void DrawRectangleForSvg(CPen i_pen, CRectangleF i_rect) {
		CParameterChecker.CheckNullParameters("CGraphics.DrawRectangle(CPen, CRectangle): ", i_pen, "i_pen", i_rect, "i_rectangle");

		m_platformGraphics.setStroke(i_pen.GetStrokeForPen());
		m_platformGraphics.setColor(i_pen.GetColor().m_platformColor);
		// Float coordinates are kept, so fractional positions and sizes survive.
		Rectangle2D.Float rectToDraw = new Rectangle2D.Float(i_rect.GetX(), i_rect.GetY(), i_rect.GetWidth(), i_rect.GetHeight());
		
		// Reduced by one to match the outline extent of DrawRectangle.
		rectToDraw.height -= 1;
		rectToDraw.width -= 1;
		m_platformGraphics.draw(rectToDraw);
	}

}
