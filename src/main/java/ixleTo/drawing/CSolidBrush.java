/*
 * Brush that paints one java.awt.Color, which GetPlatformBrush hands to drawing code as a Paint.
 */
package ixleTo.drawing;

import java.awt.Color;
import java.awt.Paint;

public final class CSolidBrush extends CBrush {

	public CSolidBrush( CColor i_color ) {
        CParameterChecker.CheckNullParameters( "CSolidBrush..ctor(CColor)", i_color, "i_color" );
		m_platformColor = i_color.m_platformColor;
	}
    
    public CColor GetColor(){
        return new CColor( m_platformColor );
    }
    
    /**
     * java.awt.Color is immutable, so opacity is applied through a temporary CColor, and the
     * resulting platform color replaces the stored one.
     */
    @Override
    public void SetOpacity( float i_opacity) {
        CColor col = new CColor( m_platformColor );
        col.SetOpacity( i_opacity );
        m_platformColor = col.GetPlatformColor();
    }
    
    /**
     * The receiver is left unchanged; only the new brush gets the opacity.
     */
    @Override
    public CBrush GetDimmedBrush( float i_dimPercentage ) {
        CSolidBrush tmp = new CSolidBrush( this.GetColor() );
        tmp.SetOpacity( i_dimPercentage );

        return tmp;
    }
	    
    private Color m_platformColor;
	
	@Override
	Paint GetPlatformBrush() {
		return m_platformColor;
	}
}
