/*
 * Holds how a line is drawn: a width, a type number and a color, each read and replaced through
 * its own getter and setter with no checks, so a null color or a zero width is stored as given.
 */
package ralrirex.business.properties;

import java.awt.Color;

public class CLineProperties
{
	private int m_lineWidth;
	private int m_lineType;
	private Color m_color;

	/**
	 * Defaults are width 1, type 1 and black.
	 */
	public CLineProperties()
	{
		m_lineWidth = 1;
		m_lineType = 1;
		m_color = Color.black;
	}

	public CLineProperties(int i_lineWidth, int i_lineType, Color i_color)
	{
		m_lineWidth = i_lineWidth;
		m_lineType = i_lineType;
		m_color = i_color;
	}

	// Getter/Setter
	// //////////////////////////////////////////////////////////////////////
	public int getLineWidth()
	{
		return m_lineWidth;
	}

	public void setLineWidth(int i_lineWidth)
	{
		m_lineWidth = i_lineWidth;
	}

	public int getLineType()
	{
		return m_lineType;
	}

	public void setLineType(int i_lineType)
	{
		m_lineType = i_lineType;
	}

	public Color getColor()
	{
		return m_color;
	}

	public void setColor(Color i_color)
	{
		m_color = i_color;
	}
}
