/*
 * Collects colour stops for a two-point gradient and turns them into a brush source, which is
 * either horizontal or vertical.
 */
package lordeRel.svg;

import lordeRel.gui.CLinearGradientBrushSource;
import lordeRel.gui.IIBrushSource;

import ixleTo.collections.CArrayList;
import ixleTo.drawing.CColor;

public class CSVGLinearGradient
{
	/**
	 * Only two vectors are expected: (0,0)-(0,1) gives a vertical gradient and (0,0)-(1,0) a
	 * horizontal one. With assertions off, any other vector is treated as horizontal.
	 */
	public CSVGLinearGradient(float x1, float y1, float x2, float y2)
	{
		// For now, assuming horizontal/vertical gradients
		if (x1 == 0.0f  && x2 == 0.0f && y1 == 0.0f && y2 == 1.0f)
		{
			m_isHorizontal = false;
		}
		else
		{ 
			assert x1 == 0.0f && x2 == 1.0f && y1 == 0.0f && y2 == 0.0f;
			m_isHorizontal = true;
		}
	}
	
	/**
	 * Stops must arrive in non-decreasing offset order within 0 to 1. Colours and positions are
	 * kept in parallel lists that share the same index.
	 */
	public void AddStop(String stopColor, float offset, float opacity)
	{
		assert offset >= 0.0f && offset <= 1.0f;
		assert opacity >= 0.0f && opacity <= 1.0f;
		assert offset >= m_lastPosition;
		
		m_lastPosition = offset;
		CColor color = new CColor(stopColor);
		color.SetOpacity(opacity);
		m_colors.Add(color);
		m_positions.Add(offset);
	}
	
	public IIBrushSource CreateBrushSource()
	{
		return new CLinearGradientBrushSource(m_isHorizontal,  m_positions, m_colors);
	}
	
	private boolean m_isHorizontal;
	private float m_lastPosition = 0.0f;	// for assertion only.
	private CArrayList<CColor> m_colors = new CArrayList<CColor>();
	private CArrayList<Float> m_positions = new CArrayList<Float>();
}
