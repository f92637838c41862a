/*
 * Supplies a texture brush for filling shapes from an SVG pattern definition. On the first
 * successful call it takes the image held in the definition or, if there is none, looks the
 * picture reference up in the container's image provider. It then scales that image to the pattern
 * rectangle using the container's text rendering hint and caches the resulting brush, which later
 * calls reuse.
 */
package lordeRel.gui;

import ralrirex.svgfactory.CPatternDef;

import ixleTo.drawing.CBrush;
import ixleTo.drawing.CImage;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CTextureBrush;

public class CTextureBrushSource implements IIBrushSource
{
  public CTextureBrushSource(IIContainer container, CPatternDef textureDef)
  {
    assert container != null;
    assert textureDef != null;

    m_container = container;
    m_textureDef = textureDef;
  }

  @Override
  public CBrush GetBrush(CRectangle rectangle)
  {
      // The shape bounds only enter this assertion; the brush's size and offset come from the
      // pattern definition.
      assert rectangle.GetWidth() != 0 && rectangle.GetHeight() != 0;

    if (m_brush == null)
    {
        IIImageProvider imageProvider = m_container.GetImageProvider();
        assert imageProvider != null;

        CImage image = null;

        if (m_textureDef.GetImage() != null)
        {
          image = m_textureDef.GetImage();
        }
        else
        {
            // When the provider lacks the image, null is returned and nothing is cached, so the
            // lookup is tried again on the next call.
            if (imageProvider.ContainsImage(m_textureDef.GetPictRefID()))
            {
                image = imageProvider.GetImage(m_textureDef.GetPictRefID());
            }
            else
                return null;
        }

        // the image is scaled to the size of the pattern rectangle:
        CImage scaledImg = CImage.CreateScaledImage(
                image,
                m_textureDef.GetRectangle().GetWidth(),
                m_textureDef.GetRectangle().GetHeight(),
                m_container.GetTextrenderingHint());

        m_brush = new CTextureBrush(scaledImg);
    }

    // Offset and opacity are reapplied on every call because the same cached brush object is
    // returned to every caller.
    m_brush.SetTextureOffset(new CPoint(m_textureDef.GetRectangle().GetX(), m_textureDef.GetRectangle().GetY()));

    m_brush.SetOpacity(m_opacity);

    return m_brush;
  }

  @Override
  public void SetOpacity(float opacity)
  {
    this.m_opacity = opacity;
  }

  private IIContainer m_container;
  private CPatternDef m_textureDef;
  private CTextureBrush m_brush;

  private float m_opacity = 1.0f;
}
