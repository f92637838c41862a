/*
 * Mutable integer point that converts to and from java.awt.Point. Equality compares both
 * coordinates, and hashCode is derived from the current coordinates, so a point changed after
 * being put in a hash-based collection may no longer be found there.
 */
package ixleTo.drawing;

import java.awt.Point;

public final class CPoint {
    
    public void Offset(int cx, int cy) {
        m_x += cx;
        m_y += cy;
    }
    
    public CPoint( CPoint i_toCopy ) {
        this(i_toCopy.GetX(), i_toCopy.GetY());
    }
    
    public CPoint( Point i_point ) {
        m_x = i_point.x;
        m_y = i_point.y;
    }
    
    public CPoint( int i_x, int i_y ) {
        m_x = i_x;
        m_y = i_y;
    }
    
    public CPoint() {
        this(0, 0);
    }
    
    public int GetX() {
        return m_x;
    }
    
    
    public int GetY() {
        return m_y;
    }
    
    /**
     * Returns false for null or a non-CPoint instead of throwing.
     */
    public boolean Equals( Object i_other ) {
        boolean bRet = false;
        if( i_other != null ) {
            if ( i_other instanceof CPoint ) {
                CPoint other = (CPoint) i_other;
                if ( m_x == other.m_x && m_y == other.m_y) {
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
    
    /**
     * Example: x = 1, y = 2 gives 1 ^ 62 = 63; the upper 32 bits are zero, so 63 is returned.
     */
    @Override
    public int hashCode() {               
        // Weil der Typ CPoint mutable ist können wir keinen besseren Hash-Code berechnen.
        long iRet = ( long ) this.m_x ^ ( m_y * 31 );
        return ( (int) iRet ) ^ ( (int) ( iRet >> 32) ) ;
    }
    
    public void SetX( int i_x ) {
        m_x = i_x;
    }
    
    public void SetY( int i_y ) {
        m_y = i_y;
    }
    
    public Point getPlatformPoint()
    {
    	return new Point( m_x, m_y);
    }
    
    // members
    private int m_x;
    private int m_y;
}
