/*
 * Draws a text string at a baseline position with a pixel-sized font, and can mask its characters
 * for thumbnail painting. SetAttributes must run before Fill, PaintSelection or Clone, since they
 * read the font and text it sets. Selection painting draws the string highlighted instead of the
 * base class centre marker, and hit-testing always returns false.
 */
package lordeRel.geometry;

import ixleTo.CNotImplementedException;
import ixleTo.drawing.CBrush;
import ixleTo.drawing.CFont;
import ixleTo.drawing.CFontStyle;
import ixleTo.drawing.CPen;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CSolidBrush;
import ixleTo.drawing.IIGraphics;
import ixleTo.drawing.TEGraphicsUnit;
import ixleTo.util.CStringTools;

public class CText extends CShape
{
    public void SetAttributes(String i_fontFamily, int i_fontSize, boolean i_isBold, boolean i_isItalic,
            int i_posX, int i_posY, String i_text)
    {
        CFontStyle style = new CFontStyle(i_isBold, i_isItalic, false);
        m_font = new CFont(i_fontFamily, style, i_fontSize, TEGraphicsUnit.EPixel);
        // SetText, by contrast, stores the given reference without going through CloneString.
        m_textString = CStringTools.CloneString(i_text);
        m_posX = i_posX;
        m_posY = i_posY;
    }
    
    @Override
    public void PaintSelection(IIGraphics i_gfx)
    {
        i_gfx.DrawHighlightedStringOnBaseLinePreservingTransformForSvg(m_textString, m_font, m_posX, m_posY);
    }

    @Override
    public void Clip(IIGraphics i_graphics)
    {
        throw new CNotImplementedException("CText.Clip() not supported");
    }

    @Override
    public boolean Contains(CPoint i_pos, CPen i_pen)
    {
        return false;
    }

    @Override
    public void Fill(CBrush i_brush, IIGraphics i_graphics)
    {       
        assert (i_brush != null);
        assert (i_graphics != null);
        assert (i_brush instanceof CSolidBrush);
        
        CSolidBrush solidBrush = (CSolidBrush) i_brush;
        // A fully transparent colour draws nothing. Only a solid brush is expected here; with
        // assertions off, any other brush type fails at the cast above.
        if (solidBrush.GetColor().GetAlpha() > 0)
        {
            i_graphics.DrawStringOnBaseLinePreservingTransformForSvg(
                    m_isThumbnailPaint ? GetThumbnailText() : m_textString, m_font, solidBrush.GetColor(),m_posX, m_posY);
        }
    }

    @Override
    public void Stroke(CPen i_pen, IIGraphics i_graphics)
    {
        throw new CNotImplementedException("CText.Stroke() not yet implemented");
    }
    
    @Override
    public void SetText(String i_text)
    {
        m_textString = i_text;
    }
    
    @Override
    public CShape Clone()
    {
        CText text = new CText();
        // The font size is cast to int to match SetAttributes. The copy starts with thumbnail
        // painting off, because m_isThumbnailPaint is not carried over.
        text.SetAttributes(m_font.GetFamilyName(), (int)m_font.GetSize(), m_font.IsBold(), m_font.IsItalic(), m_posX, m_posY, m_textString);
        return text;
    }
    
    @Override
    public void SetThumbnailPaint(boolean i_isThumbnailPaint)
    {
        m_isThumbnailPaint = i_isThumbnailPaint;
    }
    
    /**
     * Keeps tabs, line breaks, carriage returns and spaces, and turns every other character into
     * an asterisk, so the line and word layout survives. Example: "Ab c" becomes "** *", and empty
     * text gives an empty string.
     */
    private String GetThumbnailText()
    {
        String result = "";
        for (int i = 0; i < m_textString.length(); ++i)
        {
            switch (m_textString.charAt(i))
            {
            case '\t':
            case '\n':
            case '\r':
            case ' ':
                result += m_textString.charAt(i);
                break;
            default:
                result += "*";
            }
        }
        return result;
    }
    
    public CPoint GetCenter()
    {
        return new CPoint();
    }
    private boolean m_isThumbnailPaint = false;
    private CFont m_font;
    private String m_textString;
    private int m_posX;
    private int m_posY;
}
