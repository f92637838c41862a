/*
 * Holds a pattern's rectangle, picture reference id and image as given to the constructor.
 * GetRectangle returns a new CRectangle built from the stored one, while the image is returned as
 * stored.
 */
package ralrirex.svgfactory;

import ixleTo.drawing.CImage;
import ixleTo.drawing.CRectangle;

public class CPatternDef
{
	public CPatternDef(CRectangle cRectangle, int pictRef, CImage img)
	{
		m_cRectangle = cRectangle;
		m_pictRef = pictRef;
		m_img = img;
	}
	
	public CRectangle GetRectangle()
	{
		return new CRectangle(m_cRectangle);
	}
	
	public int GetPictRefID()
	{
		return m_pictRef;
	}
	
	public CImage GetImage()
	{
		return m_img;
	}
 
	private int m_pictRef;
    private CRectangle m_cRectangle;
    private CImage m_img;
}
