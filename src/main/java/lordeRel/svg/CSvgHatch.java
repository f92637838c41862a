/*
 * Paints a group into an offscreen image of the hatch size and uses that image as the texture of a
 * new brush.
 */
package lordeRel.svg;

import lordeRel.gui.IIContainer;

import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CImage;
import ixleTo.drawing.CSize;
import ixleTo.drawing.CTextureBrush;

public class CSvgHatch
{
	public CSvgHatch(CSVGGroup svgHatchGroup,  CSize hatchSize)
	{
		m_svgHatchGroup = svgHatchGroup;
		m_hatchSize = hatchSize;
	}
	
	public CTextureBrush CreateHatchBrush(IIContainer  container )
	{
		CTextureBrush brush = null;
		CImage image = CImage.GetImageFromRectangle(m_hatchSize.GetWidth(), m_hatchSize.GetHeight());
		CGraphics graphics = CGraphics.GetGraphicFromImage(image, container.GetTextrenderingHint());
		
		try
		{
			// With a null group nothing is painted into the image, but a brush is still returned.
			if (m_svgHatchGroup != null)
			{
				m_svgHatchGroup.Paint(graphics);
			}
		}
		finally
		{
			// The graphics object is disposed before the image is wrapped in the brush, even when
			// painting throws.
			graphics.Dispose();
		}			
		brush = new CTextureBrush(image);
		return brush;
	}
		
	CSVGGroup m_svgHatchGroup;
	CSize m_hatchSize;
}
