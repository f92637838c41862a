/*
 * Holds a source image and caches one scaled copy of it, rebuilding the copy when a different size
 * is requested or the source changes.
 */
package lordeRel.gui;

import ixleTo.drawing.CImage;
import ixleTo.drawing.TETextrenderingHint;

public class CBackgroundImage
{
    public CBackgroundImage(CImage i_source)
    {
        SetSource(i_source);
    }
    
    public CImage GetSource()
    {
        return m_source;
    }

    public void SetSource(CImage i_source)
    {
        assert (i_source != null);
        if (m_cachedImage != null)
        {
            m_cachedImage.Dispose();
            m_cachedImage = null;
        }
        m_source = i_source;
    }
    
    /**
     * The cache is keyed on size only, so a new hint at the same size returns the old copy. The
     * returned image is disposed on the next size or source change, so callers should not keep it.
     */
    public CImage GetImage(int i_width, int i_height, TETextrenderingHint i_hint)
    {
        if (m_cachedImage == null ||
                m_cachedImage.GetWidth() != i_width || m_cachedImage.GetHeight() != i_height)
        {
            if (m_cachedImage != null)
            {
                m_cachedImage.Dispose();
            }
            m_cachedImage = CImage.CreateScaledImage(m_source, i_width, i_height, i_hint);
        }
        return m_cachedImage;
    }
    
    private CImage m_source;
    private CImage m_cachedImage;
}
