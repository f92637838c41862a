/*
 * Leaf element that paints one geometric shape with an optional pen and fill, adjusted for dimming
 * and darkening, and hit-tests against that shape. A clone of the shape taken at construction is
 * the baseline a group uses when adjusting sizes.
 */
package lordeRel.svg;

import lordeRel.geometry.CShape;

import ixleTo.drawing.CBrush;
import ixleTo.drawing.CPen;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.IIGraphics;

public class CSVGShape extends CSVGDrawableElement
{

	public CSVGShape(CPen pen, IISVGFill fill,  CShape shape )
	{
		assert shape != null;

		m_pen = pen;
		m_fill = fill;
		m_shape = shape;
		// Cloning means later edits to m_shape leave this baseline intact.
		m_origShapeCopy = m_shape.Clone();
	}
	
	public CShape GetShape()
	{
		return m_shape;
	}
	
	public CShape GetOrigShapeCopy()
	{
		return m_origShapeCopy;
	}
	
	public void SetDimFactor(double dimFactor)
	{
		m_dimFactor = dimFactor;
	}
	
	public boolean IsDimmed()
	{
		// 1.0 means undimmed; any other value, 0 included, counts as dimmed.
		return (m_dimFactor != 1.0);
	}
	
	public void SetIgnoreMouseEvents(boolean ignoreMouseEvents)
	{
		m_ignoreMouseEvents = ignoreMouseEvents;
	}
	
	public void SetText(String text )
	{
		super.SetText(text);
		m_shape.SetText(text);
	}

	protected CSVGDrawableElement FindMouseOverElementImpl(CPoint transformedPoint )
	{
		CSVGDrawableElement element = null;
		if (m_ignoreMouseEvents)
		{
			return null;
		}
		boolean rc = m_shape.Contains(transformedPoint, m_pen );
		if (rc)
		{
			element = this;
		}
		return element;
	}
	
	protected void PaintElement(IIGraphics graphics)
	{	
		if (m_fill != null)
		{	
			CBrush activeBrush = m_fill.GetBrushToFillShape (m_shape);
			// A dim factor of exactly 0 skips fill and stroke, but the selection is still painted.
			// Dimming and darkening compound: with a factor of 0.5 and darkening on, the brush is
			// dimmed by 0.5 and then by 0.6.
			if (activeBrush != null && m_dimFactor != 0.0)
			{
				if (IsDimmed())
				{
					activeBrush  = activeBrush.GetDimmedBrush( (float) m_dimFactor);
				}
				if (IsDarkened())
				{
					activeBrush  = activeBrush.GetDimmedBrush(0.6f);
				}
				m_shape.Fill(activeBrush, graphics);
			}
		}

		if (m_pen != null && m_dimFactor != 0.0)
		{
			CPen activePen = m_pen;
			if (IsDimmed())
			{
				activePen = activePen.GetDimmedPen( (float) m_dimFactor);
			}
			if (IsDarkened())
			{
				activePen  = activePen.GetDimmedPen(0.6f);
			}
			m_shape.Stroke(activePen, graphics);
		}
		
		// The selection is drawn last, so it appears on top of the fill and stroke.
		if (IsSelected())
		{
			m_shape.PaintSelection(graphics);
		}
	}
	

	public void SetThumbnailPaint(boolean thumbnailPaint )
	{
		m_shape.SetThumbnailPaint(thumbnailPaint); 
	}

	CPen m_pen = null;
	IISVGFill m_fill = null;
	CShape m_shape = null;
	CShape m_origShapeCopy = null;  // for adjust size of shapes.
	private double m_dimFactor = 1.0;
	private boolean m_ignoreMouseEvents = false;
}
