/*
 * Brush that tiles a BufferedImage through a SimpleTexturePaint; its anchor rectangle has the
 * image's size and sets where the tiles start. Moving the offset replaces the paint with one
 * anchored elsewhere. Dimming yields a new brush that carries the dim factor GetDimFactor exposes.
 * An opacity other than exactly 1.0 makes GetPlatformBrush return a solid color instead of the
 * texture.
 */
package ixleTo.drawing;

import java.awt.Dimension;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

public class CTextureBrush extends CBrush {
	// members
	private float m_opacity = 1.0f;
    private float m_dimFactor = 1.0f;
	private SimpleTexturePaint m_platformTexturePaint;

	public CTextureBrush( CImage i_image){
		assert ( i_image != null );

        BufferedImage bufImg = i_image.GetPlatformImage();
		// Anchors the first tile at (0,0).
		Rectangle r = new Rectangle(0, 0, bufImg.getWidth(), bufImg.getHeight() );
		m_platformTexturePaint = new SimpleTexturePaint(bufImg, r );
	}
    
    private CTextureBrush( CImage i_img , float i_dimFactor, Rectangle2D i_anchorRect) {
        BufferedImage bufImg = i_img.GetPlatformImage();
        m_platformTexturePaint = new SimpleTexturePaint(bufImg, i_anchorRect);
        m_dimFactor = i_dimFactor;
    }

	// Anchors the texture image at the given offset
	public void SetTextureOffset( CPoint i_offset){
		// The image size is kept and only the anchor moves: a 16 by 16 image at offset (5,3) is
		// anchored at (5,3,16,16).
		BufferedImage bImg = m_platformTexturePaint.getImage();

		Dimension dim = new Dimension(bImg.getWidth(), bImg.getHeight() );
		Rectangle rect = new Rectangle(i_offset.getPlatformPoint(),dim );
		m_platformTexturePaint = new SimpleTexturePaint(bImg, rect );
	}

	public CSize GetImageSize(){
		BufferedImage bImg = m_platformTexturePaint.getImage();
		return new CSize( bImg.getWidth(), bImg.getHeight() );
	}

    @Override
    public CBrush GetDimmedBrush( float i_dimFactor ) {
        // Both branches keep the image and the anchor, and the new brush starts at opacity 1.0
        // whatever the receiver's opacity is.
        if ( i_dimFactor != 1.0 ) {
            Rectangle2D anchor = m_platformTexturePaint.getAnchorRect();
            return new CTextureBrush( new CImage( m_platformTexturePaint.getImage() ), i_dimFactor, anchor );
        }
        else {
            return new CTextureBrush( new CImage( m_platformTexturePaint.getImage() ), 1.0f, m_platformTexturePaint.getAnchorRect() );
        }
    }

	@Override
	Paint GetPlatformBrush(){
		// Exact float comparison: 0.999f already selects the solid brush.
		if ( m_opacity == 1.0f )
		{
			return m_platformTexturePaint;
		}
        // With an opacity other than 1.0 a solid brush of color 3 is returned instead of the texture.
		else 
		{	
			CSolidBrush s = new CSolidBrush( new CColor( 3 ) );
			return s.GetPlatformBrush();
		}
	}
		

	@Override
	public void SetOpacity( float i_opacity )
	{
		m_opacity = i_opacity;
	}
    
    float GetDimFactor()
    {
        return this.m_dimFactor;    
    }
	
}
