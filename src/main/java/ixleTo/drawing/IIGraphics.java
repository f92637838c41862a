package ixleTo.drawing;

import ixleTo.collections.CFixedArray;
import ixleTo.geometry.CAffineTransform;

/**
 * Drawing operations a graphics backend provides. Pies, arcs, rectangles and the rectangle and pie
 * clips take CRectangleF. Ellipses and the ellipse clip take CRectangle, and lines take integer
 * CPoints. The IIClipState returned by SaveClipState is the value to pass back to RestoreClipState
 * to restore that clip. MultiplyTransform combines the given transform with the current one, while
 * SetTransform replaces it. DrawArc strokes an open curve, unlike DrawPie. The text calls take the
 * left x and the y of the baseline, not a top edge.
 */
public interface IIGraphics {

	/**
	 * Zeichnet das Rechteck
	 * @param i_alternateStroke 	Pen fuer den Rand
	 * @param RectangeToDraw 	Rechteck
	 */
	void DrawRectangleForSvg( CPen i_alternateStroke, CRectangleF RectangeToDraw );
	/**
	 * Füllt das Rechteck
	 */
	void FillRectangle( CBrush i_brush, CRectangleF RectangeToDraw );
	
	/**
	 * Zeichnet eine Linie vom Startpunkt zum Endpunkt
	 * @param i_pen Pen zum zeichen
	 * @param i_startpoint Startpunkt
	 * @param i_endpoint Endpunkt
	 */
	void DrawLine(CPen i_pen, CPoint i_startpoint, CPoint i_endpoint);
	
	/**
	 * Zeichnet Pie
	 */
	void DrawPie(CPen pen, CRectangleF i_drawBoundings, double i_startAngle, double i_sweepAngle);

	/**
	 * Füllt Pie
	 */
	void FillPie(CBrush brush, CRectangleF i_fillBoundings, double i_startAngle, double i_sweepAngle);

    /**
     * Zeichnet liniengrafisch einen Bogen (keine geschlossene Kurve), orientiert an einem Rechteck / Ellipse
     * @param i_pen
     * @param i_drawBoundings
     */
    void DrawArc(CPen i_pen, CRectangleF i_drawBoundings, double i_startAngle, double i_sweepAngle);
	
	/**
	 * Zeichnet Ellipse
	 */
	void DrawEllipse(CPen i_pen, CRectangle i_drawBoundings);

	/**
	 * Füllt Ellipse
	 */
	void FillEllipse(CBrush i_brush, CRectangle i_fillBoundings);
	
	/**
	 * Setzt clip auf das Bounding-Rechteck.
	 *               
	 * @param i_clipBoundings clip Rechteck
	 */
	void ClipEllipse(CRectangle i_clipBoundings);
	
	/**
	 * Fuellt Polygon
	 */
	void FillPolygon(CBrush i_brush, CFixedArray<CPoint> i_points);
	
	/**
	 * Zeichnet Polygon mit dem gegebenen Pen.
	 * 
	 * @param i_pen der Pen
	 * @param i_points die Punkte des Polygons (als Array)
	 */
	void DrawPolygon(CPen i_pen, CFixedArray<CPoint> i_points) ;

	/**
	 * Setzt ClipBounds auf Clipping rectangle.
	 * 
	 * @param i_clipRect the rectangle
	 */
	void ClipRectangle(CRectangleF i_clipRect);
	
	/**
	 * Setzt clip auf das Bounding-Rechteck und Sweep Winkel.
	 *               
	 * @param i_clipBoundings clip Rechteck
	 */
	void ClipPie(CRectangleF i_clipBoundings, double startAngle, double sweepAngle); 
	
	/**
	 * Gets transformation matrix
	 * 
	 * @return transformation matrix
	 */
	CAffineTransform GetTransform();
	
	/**
	 * Multiplies the current transformation matrix with the given one.
	 * 
	 * @param i_tx The transform to multiply with.
	 */
	void MultiplyTransform( CAffineTransform i_tx );

	/**
	 * Sets the transformation matrix. Resets the existing matrix.
	 * 
	 * @param i_tx The transformation matrix.
	 */
	void SetTransform( CAffineTransform i_tx );

	/**
	 * Speichert den aktuellen Clip-Status und gibt ein Konfigurationsobjekt zurück.
	 */
	IIClipState SaveClipState();

	/**
	 * Reaktiviert den Clip-Status
	 * 
	 * @param i_state zurückzusetzender Zustand
	 */
	void RestoreClipState( IIClipState i_state );

	/**
	 * Returns true if pixels are offset by half a pixel.
	 * @return returns true, if pixels are offset by half.
	 */
	public boolean PixelsOffsetByHalfPixel();
	
	/**
	 * Draws a number or plain text on a baseline.
	 * 
	 * @param i_text 			String to render
	 * @param i_font			Font
	 * @param i_color			color
	 * @param i_x				x position
	 * @param i_baselineStart	Baseline y position
	 */
	void DrawStringOnBaseLinePreservingTransformForSvg( String i_text, CFont i_font,
			CColor i_color, int i_x, int i_baselineStart );
	
	/**
	 * Draws a highlighted number or plain text on a baseline.
	 * @param i_text
	 * @param i_font
	 * @param i_x
	 * @param i_baselineStart
	 */
	void DrawHighlightedStringOnBaseLinePreservingTransformForSvg( String i_text, CFont i_font,
			int i_x, int i_baselineStart );
}
