/*
 * Produces a linear gradient brush for shape bounds from a list of colour stops. It creates the
 * brush on first use and re-anchors that one instance when later bounds differ.
 */
package lordeRel.gui;

import ixleTo.collections.CArrayList;
import ixleTo.drawing.CBrush;
import ixleTo.drawing.CColor;
import ixleTo.drawing.CLinearGradientBrush;
import ixleTo.drawing.CRectangle;

public class CLinearGradientBrushSource implements IIBrushSource
{
    public CLinearGradientBrushSource(
            boolean i_isHorizontal,
            CArrayList<Float> i_positions,
            CArrayList<CColor> i_colors)
    {
        // The stops need at least two entries and one colour per position, with the first position
        // at 0 and the last at 1. They are copied into this object's own lists.
        assert (i_positions != null);
        assert (i_colors != null);
        assert (i_positions.GetCount() >= 2);
        assert (i_positions.GetCount() == i_colors.GetCount());
        assert (i_positions.At(0) == 0);
        assert (i_positions.At(i_colors.GetCount() - 1) == 1);
        
        m_isHorizontal = i_isHorizontal;
        
        for (int i = 0; i < i_positions.GetCount(); ++i)
        {
            m_positions.Add(i_positions.At(i));
            m_colors.Add(i_colors.At(i));
        }
    }
    
    @Override
    public CBrush GetBrush(CRectangle i_shapeBounds)
    {
        assert (i_shapeBounds.GetWidth() != 0 && i_shapeBounds.GetHeight() != 0);
        // Example: a first call with bounds A creates the brush, a second call with A changes
        // nothing, and a call with B re-anchors the brush to B. Opacity is reapplied on every
        // call, so a SetOpacity value takes effect on the next GetBrush.
        if (m_brush != null && !m_lastShapeBounds.Equals(i_shapeBounds))
        {
            m_brush.SetAnchor(i_shapeBounds);
        }
        
        if (m_brush == null)
        {
            m_brush = new CLinearGradientBrush(i_shapeBounds, m_positions, m_colors, m_isHorizontal);
        } 
        m_lastShapeBounds = i_shapeBounds;
        
        m_brush.SetOpacity(m_opacity);
        
        return m_brush;
    }
    
    /** Sets the opacity of the brush. Must be called before GetBrush().
     */
    public void SetOpacity(float i_opacity)
    {
        m_opacity = i_opacity;
    }

    
    private CArrayList<CColor> m_colors = new CArrayList<CColor>();
    private CArrayList<Float> m_positions = new CArrayList<Float>();
    private CLinearGradientBrush m_brush;
    private CRectangle m_lastShapeBounds;
    private float m_opacity = 1.0f;
    private boolean m_isHorizontal;
}
