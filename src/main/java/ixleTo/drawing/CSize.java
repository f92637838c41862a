/*
 * Width and height pair kept in a java.awt.Dimension, which the setters change in place. The
 * Dimension constructor keeps the given object itself, so the caller and this CSize see each
 * other's changes. Equality is Dimension.equals, which compares width and height.
 */
package ixleTo.drawing;

import java.awt.Dimension;

public final class CSize {
    
    public CSize() {
        m_platformSize = new Dimension();
    }
    
    public CSize( int width, int height) {
        m_platformSize = new Dimension(width, height);
    }
    
    public CSize( Dimension i_platformDimension ) {
        m_platformSize = i_platformDimension;
    }	
    
    public boolean Equals( Object i_other ) {
        boolean bRet = false;
        if( i_other != null ) {
            if ( i_other instanceof CSize ) {
                CSize other = (CSize) i_other;
                if( m_platformSize.equals( other.m_platformSize ) ) {
                	bRet = true;
                }
            }
        }
        return bRet;
    }
    
    @Override
    public boolean equals( Object i_other ) {
        return Equals( i_other );
    }
    
    public int GetWidth() {
        return  m_platformSize.width;
    }
    
    public int GetHeight() {
        return  m_platformSize.height;
    }
    
    public void SetHeight( int i_height) {
        m_platformSize.height = i_height;
    }
    
    public void SetWidth( int i_width) {
        m_platformSize.width = i_width;
    }
    
    /**
     * True only when both sides are zero, as in CRectangle.IsEmpty.
     */
    public boolean IsEmpty() {
        return m_platformSize.width == 0 && m_platformSize.height == 0;
    }
    
    // members
    Dimension m_platformSize;
}
