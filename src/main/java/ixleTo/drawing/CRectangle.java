/*
 * Mutable integer rectangle held as origin plus width and height, with conversions to and from
 * java.awt.Rectangle. The intersection and containment tests first reject negative sizes
 * (Intersects also rejects zero). They then compare edges in a way that allows for x + width or y
 * + height overflowing int, and GetIntersectRect repeats the edge arithmetic in long. The
 * Move*Border methods change one edge while keeping the opposite one fixed, and SetLTRB builds on
 * them.
 */
package ixleTo.drawing;

import java.awt.Rectangle;

import ixleTo.CArgumentNullException;

public final class CRectangle {
    
    /**
     * The origin is set before the borders because MoveRightBorder and MoveBottomBorder subtract
     * the current m_x and m_y; SetLTRB(10, 20, 50, 80) gives width 40 and height 60.
     */
    public void SetLTRB( int left, int top, int right, int bot ) {
        m_x = left;
        m_y = top;
        MoveRightBorder( right );
        MoveBottomBorder( bot );
    }

    /**
     * Rectangle.union takes the smallest left/top and the largest right/bottom of both inputs
     * without skipping empty ones, so (0,0,0,0) united with (10,10,5,5) gives (0,0,15,15); a null
     * input throws NullPointerException.
     */
    public static CRectangle Union( CRectangle a, CRectangle b ) {
        Rectangle platformUnionRect = new Rectangle();
        Rectangle.union( a.GetPlatformRectangle(), b.GetPlatformRectangle(), platformUnionRect );
        return new CRectangle(platformUnionRect);
    }

    public CRectangle( int i_x, int i_y, int i_width, int i_height ) {
        m_x = i_x;
        m_y = i_y;
        m_width = i_width;
        m_height = i_height;
    }
    
    public CRectangle( CRectangle i_toCopy )  {
        CParameterChecker.CheckNullParameters( "CRectangle..ctor(CRectangle)", i_toCopy, "i_toCopy");
        m_x = i_toCopy.GetX();
        m_y = i_toCopy.GetY();
        m_width = i_toCopy.GetWidth();
        m_height = i_toCopy.GetHeight();
    }
    
    public CRectangle( CPoint i_location, CSize i_size )  {
        if(i_location == null || i_size == null) {
            throw new CArgumentNullException("Aufruf von CRectangle.CRectangle(CPoint, CSize) mit einer nicht zul\u00e4ssigen null-Referenz");
        }
        m_x = i_location.GetX();
        m_y = i_location.GetY();
        m_width = i_size.GetWidth();
        m_height = i_size.GetHeight();
    }
    
    public CRectangle() {
        this(0,0,0,0);
    }
    
    /**
     * Width and height are plain differences, so a bottom-right point left of or above the
     * top-left gives a negative size: (10,10) and (4,30) give width -6, which Contains and
     * Intersects then reject.
     */
    public CRectangle( CPoint i_topLeft, CPoint i_bottomRight )
    {
        if ( i_topLeft == null ){
            throw new CArgumentNullException("Aufruf von CRectangle.CRectangle(CPoint, CPoint) mit einer nicht zul\u00e4ssigen null-Referenz");
        }
        if ( i_bottomRight == null ){
            throw new CArgumentNullException("Aufruf von CRectangle.CRectangle(CPoint, CPoint) mit einer nicht zul\u00e4ssigen null-Referenz");
        }
        
        m_x = i_topLeft.GetX();
        m_y = i_topLeft.GetY();
        m_width = i_bottomRight.GetX() - i_topLeft.GetX();
        m_height = i_bottomRight.GetY() - i_topLeft.GetY();
        
    }
    
    public CRectangle( Rectangle i_platformRectangle ) 
    {
        m_x = i_platformRectangle.x;
        m_y = i_platformRectangle.y;
        m_width = i_platformRectangle.width;
        m_height = i_platformRectangle.height;
    }
    
    /**
     * Only a rectangle with both sides exactly zero counts as empty; (0,0,0,5) or a negative width
     * does not.
     */
    public boolean IsEmpty() {
        return m_width == 0 && m_height == 0;
    }
    
    /**
     * Returns null when Intersects is false. Edges are summed in long so they cannot wrap; then
     * the origin moves to the larger origin and each far edge to the nearer one: (0,0,10,10) with
     * (5,5,10,10) gives x = y = 5 and right = bottom = 10, so (5,5,5,5).
     */
    public CRectangle GetIntersectRect( CRectangle i_rect )
    {
        if ( i_rect == null )
        {
            throw new CArgumentNullException( "CRectangle.GetIntersectRect(CRectangle):  Der Parameter i_rect darf nicht null sein!");
        }
        
        CRectangle ret = null;
        
        boolean bIntersect = this.Intersects( i_rect );  
        if ( bIntersect == true )
        {
            int x = this.m_x;
            int y = this.m_y;
            int otherX = i_rect.m_x;
            int otherY = i_rect.m_y;
            
            long right = (long) x + (long) this.m_width;
            long bottom = (long) y + (long) this.m_height;
            long otherRight = (long) otherX + (long) i_rect.GetWidth();
            long otherBottom = (long) otherY + (long) i_rect.GetHeight();
            
            if ( x < otherX ) x = otherX;
            if ( y < otherY ) y = otherY;
            if ( right > otherRight ) right = otherRight;
            if ( bottom > otherBottom ) bottom = otherBottom;
            
            long width = right - x;
            long height = bottom - y;
            
            // Make sure the width and height are not below the int range
            if ( width < Integer.MIN_VALUE ) width = Integer.MIN_VALUE;
            if ( height < Integer.MIN_VALUE ) height = Integer.MIN_VALUE;
            
            ret = new CRectangle((int) x, (int) y, (int) width, (int) height );
        }
        
        return ret;
    }
    
     
    /**
     * Any width or height of zero or less on either side gives false. Edges that only touch do not
     * count: for (0,0,10,10) and (10,0,5,5), this right edge of 10 is not beyond x2 = 10, so the
     * result is false.
     */
    public boolean Intersects( CRectangle i_rect )
    {
        if ( i_rect == null )
        {
            throw new CArgumentNullException( "CRectangle.GetIntersectRect(CRectangle):  Der Parameter i_rect darf nicht null sein!");
        }
        
        boolean bRet = false;
        
        
        int width    = m_width;
        int height   = m_height;
        int otherW   = i_rect.m_width;
        int otherH   = i_rect.m_height;
        if ( otherW <= 0 || otherH <= 0 || width <= 0 || height <= 0 )
        {
            bRet = false;
            return bRet;
        }
        
        int x1 = this.m_x;
        int y1 = this.m_y;
        int x2 = i_rect.m_x;
        int y2 = i_rect.m_y;
        // From here the size variables hold far edges (origin plus size), computed in int and
        // allowed to wrap.
        otherW += x2;
        otherH += y2;
        width += x1;
        height += y1;
        // Each right/bottom edge either overflowed (is below its own origin)
        // or lies beyond the other rectangle's origin.
        bRet =  ( otherW < x2 || otherW > x1 )
                && ( otherH < y2 || otherH > y1 )
                && ( width < x1 || width > x2 )
                && ( height < y1 || height > y2 );
        return bRet;
    }
    
    //
    // Operations
    //
    
    public int GetX()
    {
        return m_x;
    }
    
    public int GetY()
    {
        return m_y;
    }
    
    public int GetTop()
    {
        return m_y;
    }
    
    /**
     * Int sum that wraps for very large values; the tests in this class work on the fields
     * directly and handle wrapping themselves.
     */
    public int GetBottom()
    {
        return m_y + m_height;
    }
    
    public int GetLeft()
    {
        return m_x;
    }
    
    public int GetRight()
    {
        return m_x + m_width;
    }
    
    public int GetWidth()
    {
        return m_width;
    }
    
    public int GetHeight()
    {
        return m_height;
    }
    
    /**
     * Returns a new CPoint, so changing it leaves the rectangle untouched.
     */
    public CPoint GetLocation()
    {
        return new CPoint( m_x, m_y );
    }
    
    public CSize GetSize()
    {
        return new CSize( m_width, m_height );
    }
    
    /**
     * Left and top edges are inside, right and bottom edges outside: (0,0,10,10) contains (9,9)
     * but not (10,5). A zero width passes the sign test but then needs iX > iPX, which the earlier
     * check rules out, so it contains no point.
     */
    public boolean Contains( CPoint i_location )
    {
        boolean bResult = false;
        if ( i_location == null )
        {
            throw new CArgumentNullException( "CRectangle.Contains(CPoint):  Der Parameter i_point darf nicht null sein!");
        }

        int iPX = i_location.GetX();
        int iPY = i_location.GetY();
        int iW  = m_width;
        int iH  = m_height;
        
        // The OR of the two values has the sign bit set when either one has it, so one comparison
        // covers both.
        if ( ( iW | iH ) < 0 )
        {
            // At least one of the dimensions is negative...
            bResult = false;
            return bResult;
        }

        int iX = m_x;
        int iY = m_y;
        
        if ( iPX < iX || iPY < iY )
        {
            bResult = false;
            return bResult;
        }
        
        iW += iX;
        iH += iY;
        
        // An edge that overflowed (is below its origin) counts as beyond the point
        bResult =  ( ( iW < iX || iW > iPX ) && ( iH < iY || iH > iPY ) );
        return bResult;
    }
    
    /**
     * Matching far edges count as contained: (0,0,10,10) contains (2,2,8,8) because 10 > 10 is
     * false. A zero-width inner rectangle satisfies otherW <= otherX and takes the overflow
     * branch, so (0,0,10,10) does not contain (5,5,0,0).
     */
    public boolean Contains( CRectangle i_rect )
    {
        boolean bResult = false;
        
        if ( i_rect == null )
        {
            throw new CArgumentNullException( "CRectangle.Contains(CRectangle):  Der Parameter i_rect darf nicht null sein!");
        }
        
        int otherX = i_rect.m_x;
        int otherY = i_rect.m_y;
        int otherW = i_rect.m_width;
        int otherH = i_rect.m_height; 
        
        int iW = m_width;
        int iH = m_height;
        if ( ( iW | iH | otherW | otherH ) < 0 )
        {
            // At least one of the dimensions is negative...
            bResult =  false;
            return bResult;
        }
        
        int iX = m_x;
        int iY = m_y;
        if ( otherX < iX || otherY < iY )
        {
            // otherX/Y is less than X/Y
            bResult = false;
            return bResult;
        }
        
        iW += iX;
        otherW += otherX;
        if ( otherW <= otherX )
        {
            // otherX + otherW overflowed; it is contained only if
            // X + W also overflowed and reaches at least as far.
            if ( iW >= iX || otherW > iW )
            {
                bResult = false;
                return bResult;
            }
        }
        else
        {
            // otherX + otherW did not overflow; if X + W did not
            // overflow either, it must reach at least as far.
            if ( iW >= iX && otherW > iW )
            {

               bResult = false;
               return bResult;
            }
        }

        iH += iY;
        otherH += otherY;
        if ( otherH <= otherY )
        {
            // same test as above for the vertical extent
            if ( iH >= iY || otherH > iH )
            {
                bResult = false;
                return bResult;
            }
        }
        else
        {
            if ( iH >= iY && otherH > iH )
            {
                bResult = false;
                return bResult;
            }
        }
        bResult = true;
        return bResult;
    }
    
    public boolean Equals( Object i_other ) {
        boolean bRet = false;
        if( i_other != null ) {
            if ( i_other instanceof CRectangle ) {
                CRectangle other = (CRectangle) i_other;
                if (    other.GetX() == this.m_x
                     && other.GetY() == this.m_y
                     && other.GetWidth() == this.m_width
                     && other.GetHeight() == this.m_height)
                {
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
     * Each product is formed in int before it is added to the long sum; (1,2,3,4) gives 1 + 74 +
     * 129 + 188 = 392, whose upper half is zero, so 392 is returned.
     */
    @Override
    public int hashCode() {
        
        // Weil der Typ CRectangle mutable ist können wir keinen besseren Hash-Code berechnen.
        long iRet =   (long) this.m_x 
                    +          this.m_y      * 37
                    +          this.m_width  * 43
                    +          this.m_height * 47;
        
        return ( (int) iRet ) ^ ( (int) ( iRet >> 32) ) ;
    }
    
    //
    // Modifiers
    //
    public void SetX( int i_x )
    {
        m_x = i_x;
    }
    
    public void SetY( int i_y )
    {
        m_y = i_y;
    }
    
    public void SetWidth( int i_width )
    {
        m_width = i_width;
    }
    
    public void SetHeight( int i_height )
    {
        m_height = i_height;
    }
    
    /**
     * Width is adjusted before m_x changes so that the right edge stays put: x = 10 and width = 30
     * (right 40) with MoveLeftBorder(15) give width 25 and x 15, so the right edge is still 40.
     */
    public void MoveLeftBorder( int i_left )
    {
        m_width = m_width - (  i_left - m_x );
        m_x = i_left;
    }
    
    /**
     * Keeps the left edge; a right edge left of m_x gives a negative width.
     */
    public void MoveRightBorder( int i_right )
    {
        m_width = i_right - m_x;
    }
    
    /**
     * Same as MoveLeftBorder for the vertical axis: the bottom edge stays where it was.
     */
    public void MoveTopBorder( int i_top )
    {
        m_height = m_height - ( i_top - m_y );
        m_y = i_top;
    }
    
    public void MoveBottomBorder( int i_bot )
    {
        m_height = i_bot - m_y;
    }
    
    public void Offset( CPoint i_offset )
    {
        CParameterChecker.CheckNullParameters( "CRectangle.Offset(CPoint)", i_offset, "i_offset" );
        m_x += i_offset.GetX();
        m_y += i_offset.GetY();
    }

    public void Offset( int i_cx, int i_cy )
    {
        m_x += i_cx;
        m_y += i_cy;
    }
    
    /**
     * Grows by i_cx on both left and right and by i_cy on both top and bottom: (10,10,20,20)
     * inflated by (2,3) becomes (8,7,24,26); negative values shrink it.
     */
    public void Inflate( int i_cx, int i_cy ) 
    {
        this.m_x -= i_cx;
        this.m_y -= i_cy;
        this.m_width  += i_cx * 2;
        this.m_height += i_cy * 2;
    }

    public Rectangle GetPlatformRectangle()
    {
        return new Rectangle( m_x, m_y, m_width, m_height );    
    }

    // members
    private int m_x;
    private int m_y;
    private int m_width;
    private int m_height;
}
