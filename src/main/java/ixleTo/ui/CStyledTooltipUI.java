package ixleTo.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.plaf.ToolTipUI;

import ixleTo.drawing.CColor;
import ixleTo.drawing.CFont;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CPen;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CSize;
import ixleTo.drawing.CStringFormat;
import ixleTo.drawing.TEStringAlignment;
import ixleTo.drawing.TEStringTrimming;
import ixleTo.drawing.TETextrenderingHint;
import ixleTo.drawing.TEWordWrapMode;
import ixleTo.util.CParameterChecker;

/**
 * Custom ToolTip UI which allows to use another Font for the tooltip.
 * 
 */
class CStyledTooltipUI extends ToolTipUI
{
	/**
	 * Constructor
	 * 
	 * @param textRenderHint
	 *            Rendering hint for text rendering in tooltips (not used)
	 */
	public CStyledTooltipUI(TETextrenderingHint textRenderHint)
	{
	}

	/**
	 * @see javax.swing.plaf.ComponentUI#getPreferredSize(JComponent)
	 */

	public Dimension getPreferredSize(JComponent c)
	{
		// The size is recomputed on every call in auto-size mode or when nothing is cached. In
		// other modes the first size is kept until SetToolTipSize. CalculateSize may switch the
		// mode to EFixedWidth, after which that first result stays.
		if ((m_tooltipSize == null) || (m_sizeMode == TEDatatipSizeMode.EAutoSize))
		{
			// determine the size of the tooltipp within the drawing area
			String tipText = ((CStyledTooltip) c).getTipText();

			if (tipText != null && tipText.length() > 0)
			{
				m_textOffset = 2; // default offset
				m_tooltipSize = CalculateSize(tipText);

				// This adds 2*offset + offset*2, which is 8 pixels with offset 2. For example,
				// text 100 wide gives 108.
				m_tooltipSize.SetWidth(m_tooltipSize.GetWidth() + (2 * m_textOffset + (m_textOffset * 2)));
				m_tooltipSize.SetHeight(m_tooltipSize.GetHeight());
				return new Dimension(m_tooltipSize.GetWidth(), m_tooltipSize.GetHeight());
			}
		}
		else
		{
			// get the new size
			return new Dimension(m_tooltipSize.GetWidth(), m_tooltipSize.GetHeight());
		}

		// Reached for null or empty text with nothing cached.
		return new Dimension(0, 0);
	}

	/**
	 * @see javax.swing.plaf.ComponentUI#paint(Graphics, JComponent)
	 */

	public void paint(Graphics g, JComponent c)
	{
		// get the tool tip which wraps this UI
		CStyledTooltip tooltip = (CStyledTooltip) c;

		String tipText = tooltip.getTipText();

		if (tipText != null
			&& tipText.length() > 0)
		{
			Rectangle bounds = tooltip.getBounds();

			CGraphics graphics = new CGraphics(g, m_textRenderHint);

			// paint the string
			CStringFormat textFormat = GetTooltipStringFormat();
			CFont font = new CFont(m_font);
			CColor fontColor = new CColor(c.getForeground());

			// The text is shifted right by m_textOffset without narrowing the area.
			CRectangle drawingArea =
				new CRectangle(
					bounds.x + m_textOffset,
					bounds.y,
					bounds.width,
					bounds.height);

			graphics.DrawString(tipText, font, fontColor, drawingArea, textFormat);

			// draw the borders
			CRectangle borders =
				new CRectangle(bounds);
			// The border is drawn after the text so it stays on top.
			graphics.DrawRectangle(
				new CPen(
					new CColor(Color.black)),
				borders);
		}
	}

	/**
	 * Sets the tooltip size.
	 * 
	 * @param size
	 *            The new tooltip size.
	 */
	public void SetToolTipSize(CSize size)
	{
		m_tooltipSize = size;
	}

	/**
	 * Calculates the size of the tooltip.
	 * 
	 * @param inText
	 *            text to be drawn.
	 * @return tooltip size for the text and the properties of this class instance.
	 */

	public CSize CalculateSize(String inText)
	{
		CSize size = new CSize();

		// A 1x1 scratch image gives a Graphics for measuring without any displayed component. It
		// is disposed in the finally block.
		Graphics2D gfx = GraphicsEnvironment.getLocalGraphicsEnvironment().createGraphics(
			new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB));

		CGraphics graphics = new CGraphics(gfx, m_textRenderHint);
		try
		{
			switch (m_sizeMode)
			{
				case EAutoSize :
					{
						size = MeasureStringWithLineBreak(gfx, inText, m_font);
						// checks for a good tooltip width
						int restrictedWidth = 400;

						// Text wider than 400 pixels switches this instance to fixed width 400
						// with wrapping. For example, a measured width of 520 wraps at 400. The
						// mode change persists for later calls.
						if (size.GetWidth() > restrictedWidth)
						{
							/*
							 * The following assignments are used by the
							 * CalculateSizeByFixedWidth() method which is
							 * called below.
							 */
							m_fixedSize = restrictedWidth;
							m_sizeMode = TEDatatipSizeMode.EFixedWidth;

							size = CalculateSizeByFixedWidth(graphics, inText);
						}

						break;
					}

				case EFixedWidth :
					{
						size = CalculateSizeByFixedWidth(graphics, inText);
						break;
					}

				case EFixedHeight :
					{
						// In this mode m_fixedSize is read as a minimum height.
						assert this.m_fixedSize != -1;
						CSize stringSize = graphics.MeasureString(inText, new CFont(m_font));
						size = new CSize(stringSize.GetWidth(), size.GetHeight());

						CSize insets = GetTooltipStringFormat().GetInsets();

						size.SetHeight(size.GetHeight() + (2 * insets.GetHeight()));
						size.SetWidth(size.GetWidth() + (2 * insets.GetWidth()));

						// The final height is the larger of m_fixedSize and the text height,
						// replacing the padded height set above.
						size.SetHeight(Math.max(m_fixedSize, stringSize.GetHeight()));
						break;
					}

				default :
					break;
			}
		}
		finally
		{
			gfx.dispose();
		}
		return size;
	}

	/**
	 * Calculates the size of the tooltip.
	 * 
	 * @param graphics
	 *            CGraphics wrapper of the graphics object
	 * @param string
	 *            text to be measures at the graphics obect
	 * @return string measuring of the text at the graphics object with fixing width
	 */
	private CSize CalculateSizeByFixedWidth(CGraphics graphics, String string)
	{
		// SetSizeModeAndFixedSize or the auto-size branch must have set a fixed size first.
		assert this.m_fixedSize != -1;

		CSize size = graphics.MeasureStringFixedWidth(string, new CFont(m_font), m_fixedSize);

		CSize insets = GetTooltipStringFormat().GetInsets();

		// Height gets twice the vertical inset plus 2 pixels. Width gets twice the horizontal
		// inset.
		size.SetHeight(size.GetHeight() + 2 * insets.GetHeight() + 2);
		size.SetWidth(size.GetWidth() + (2 * insets.GetWidth()));

		return size;
	}

	/**
	 * Calculates the size of the tooltip.
	 * 
	 * @param gfx
	 *            The graphics object
	 * @param string
	 *            text to be measured at the graphics object
	 * @param font
	 *            initial Font to be used at measurement
	 * @return Measuring of the given text at the graphics object
	 */
	private static CSize MeasureStringWithLineBreak(Graphics gfx, String string, Font font)
	{
		CParameterChecker.CheckNullParameters(
			"CGraphics.MeasureStringWithLineBreak(String, CFont): ",
			string, "i_string", font, "i_font");

		CSize rectSize = new CSize(0, 0);

		if (string != "")
		{
			String seps = "\r\n|\r|\n";

			String[] lines = string.split(seps);	// might split "\r\n\r\n" into {"", ""}

			// split drops trailing empty strings, so text made only of line breaks yields no lines
			// and a 0x0 size.
			if (lines != null && lines.length > 0)
			{
				gfx.setFont(font);
				FontMetrics fontMetrics = gfx.getFontMetrics(font);

				int width = 0;
				int height = 0;

				for (int i = 0; i < lines.length; i++)
				{
					width = Math.max(fontMetrics.stringWidth(lines[i]), width);
					// Height is the line count times the font line height. For example, 3 lines at
					// 15 pixels give 45.
					height += fontMetrics.getHeight();
				}

				rectSize.SetWidth(width);
				rectSize.SetHeight(height);
			}
		}

		return rectSize;
	}

	/**
	 * Helper for getting a PropertyAPI StringFormat object for the QOM tooltip
	 * 
	 * @return special string format for tooltips
	 */
	private CStringFormat GetTooltipStringFormat()
	{
		// Tooltip are always drawn at baseline control alignment
		TEStringAlignment horizontalAlignment = TEStringAlignment.ENear;
		TEStringAlignment verticalAlignment = TEStringAlignment.ECenter;

		TEWordWrapMode wordWrapMode = TEWordWrapMode.ESingleLine;

		// Only fixed-width mode wraps. The others draw a single line.
		if (m_sizeMode == TEDatatipSizeMode.EFixedWidth)
		{
			wordWrapMode = TEWordWrapMode.EWrap;
		}

		// string are never trimmed
		TEStringTrimming stringTrimming = TEStringTrimming.ENone;

		// a small border has to be used for drawing
		CSize additionalSpace = new CSize(2, 0);

		return new CStringFormat(horizontalAlignment, verticalAlignment, wordWrapMode,
			stringTrimming, additionalSpace);
	}

	/**
	 * Sets the Font which has to be used in the tooltip
	 * 
	 * @param font
	 *            The Font which has to be used in the tooltip
	 */
	public void SetFont(Font font)
	{
		m_font = font;
	}

	/**
	 * Sets the Size mode and the fixed size for this tooltip if the mode requires it
	 * 
	 * @param sizeMode
	 *            size model to use
	 * @param width
	 *            fixed width to use
	 */
	public void SetSizeModeAndFixedSize(TEDatatipSizeMode sizeMode, int width)
	{
		m_sizeMode = sizeMode;
		// The width argument is also used as the minimum height in EFixedHeight mode.
		m_fixedSize = width;
	}

	/**
	 * The Font which this tooltip has to use.
	 */
	private Font m_font = CAppletBase.GetOptimalTooltipFont();

	/**
	 * Fixed size to be used at properties application
	 */
	private int m_fixedSize = -1;

	/**
	 * The mode of calculation of the tooltip's size.
	 */
	private TEDatatipSizeMode m_sizeMode = TEDatatipSizeMode.EAutoSize;

	/**
	 * Tooltip's size.
	 */
	private CSize m_tooltipSize = null;

	/**
	 * Rendering hint for drawing text.
	 */
	private TETextrenderingHint m_textRenderHint = TETextrenderingHint.ENoAntiAlias;

	/**
	 * Horizontal offset of the tooltip text.
	 */
	private int m_textOffset = 0;

}
