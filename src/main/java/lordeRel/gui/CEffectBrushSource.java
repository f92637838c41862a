/*
 * Supplies a texture brush built once from a bundled image that is chosen by effect id and scaled
 * to a fixed size. GetBrush hands out that same brush each time and only moves its texture offset
 * to the shape's top-left corner, so offset and opacity settings are shared by every caller.
 */
package lordeRel.gui;

import ixleTo.drawing.CBrush;
import ixleTo.drawing.CImage;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CTextureBrush;
import ixleTo.drawing.TETextrenderingHint;
import ixleTo.resources.CResourceManager;
import ixleTo.util.CStringTools;

public class CEffectBrushSource implements IIBrushSource
{
    public CEffectBrushSource(String i_effectId, int i_width, int i_height, TETextrenderingHint i_renderingHint)
    {
        assert (i_effectId != null);
        
        // The resource is loaded and scaled to the requested width and height with the given hint,
        // and only the scaled image is kept inside the brush.
        CImage effectImage = CResourceManager.GetImage(MapEffectIdToResourceName(i_effectId));
        effectImage = CImage.CreateScaledImage(effectImage, i_width, i_height, i_renderingHint);
        m_textureBrush = new CTextureBrush(effectImage);
    }
    
    @Override
    public CBrush GetBrush(CRectangle i_shapeBounds)
    {
        assert (i_shapeBounds.GetWidth() != 0 && i_shapeBounds.GetHeight() != 0);

        // Aligning the offset with the location of the bounds ties the texture to where the shape
        // sits. Any shape drawn after this call gets the offset of the last bounds passed in.
        m_textureBrush.SetTextureOffset(i_shapeBounds.GetLocation());

        return m_textureBrush;
    }
    
    /** Sets the opacity of the brush.
     */
    public void SetOpacity(float i_opacity)
    {
        m_textureBrush.SetOpacity(i_opacity);
    }
    
    /**
     * Compares the id against seven known names in turn. An id that matches none of them falls
     * through to the last path, with an assertion that it is Effect519.
     */
    private String MapEffectIdToResourceName(String i_effectId)
    {
        final String EEffect505Id = "Effect505";
        final String EEffect506Id = "Effect506";
        final String EEffect507Id = "Effect507";
        final String EEffect508Id = "Effect508";
        final String EEffect509Id = "Effect509";
        final String EEffect510Id = "Effect510";
        final String EEffect514Id = "Effect514";
        final String EEffect519Id = "Effect519";

        if (CStringTools.AreEqual(i_effectId, EEffect505Id))
        {
            return "ralrirex/resources/PieEffect_1.png";
        }
        else if (CStringTools.AreEqual(i_effectId, EEffect506Id))
        {
            return "ralrirex/resources/PieEffect_2.png";
        }
        else if (CStringTools.AreEqual(i_effectId, EEffect507Id))
        {
            return "ralrirex/resources/PieEffect_3.png";
        }
        else if (CStringTools.AreEqual(i_effectId, EEffect508Id))
        {
            return "ralrirex/resources/PieEffect_4.png";
        }
        else if (CStringTools.AreEqual(i_effectId, EEffect509Id))
        {
            return "ralrirex/resources/PieEffect_5.png";
        }
        else if (CStringTools.AreEqual(i_effectId, EEffect510Id))
        {
            return "ralrirex/resources/PieEffect_6.png";
        }
        else if (CStringTools.AreEqual(i_effectId, EEffect514Id))
        {
            return "ralrirex/resources/BarEffectVer_4.png";
        }
        else
        {
            assert (CStringTools.AreEqual(i_effectId, EEffect519Id));
            return "ralrirex/resources/BarEffectHor_4.png";
        }
    }
    
    private CTextureBrush m_textureBrush;
}
