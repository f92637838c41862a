/*
 * Mutable float rectangle kept as x, y, width and height. Contains tests a point against these
 * four values, and GetPlatformRectangle copies them into a new Java2D rectangle.
 */
package ixleTo.drawing;

import java.awt.geom.Rectangle2D;

import ixleTo.CArgumentNullException;

/**
 * Rectangle with float coordinates; the float twin of CRectangle.
 */
public final class CRectangleF {
    
    public CRectangleF( float i_x, float i_y, float i_width, float i_height ) {
        m_x = i_x;
        m_y = i_y;
        m_width = i_width;
        m_height = i_height;
    }
    
    public float GetX()
    {
        return m_x;
    }
    
    public float GetY()
    {
        return m_y;
    }
    
    public float GetWidth()
    {
        return m_width;
    }
    
    public float GetHeight()
    {
        return m_height;
    }
    
    /**
     * The left and top edges are inside and the right and bottom edges are not. With x 0 and width
     * 10, a point at 0 is contained and one at 10 is not. A zero or negative width or height
     * contains no point, and a null point throws CArgumentNullException.
     */
    public boolean Contains( CPoint i_location )
    {
        if ( i_location == null )
        {
            throw new CArgumentNullException( "CRectangleF.Contains(CPoint):  Der Parameter i_location darf nicht null sein!");
        }

        float fPX = i_location.GetX();
        float fPY = i_location.GetY();
        return fPX >= m_x && fPY >= m_y && fPX < m_x + m_width && fPY < m_y + m_height;
    }
    
    public void SetX( float i_x )
    {
        m_x = i_x;
    }
    
    public void SetY( float i_y )
    {
        m_y = i_y;
    }
    
    public void SetWidth( float i_width )
    {
        m_width = i_width;
    }
    
    public void SetHeight( float i_height )
    {
        m_height = i_height;
    }

    /**
     * Each call builds a new Rectangle2D.Float, so changing the result leaves this rectangle
     * untouched, and later setter calls are not reflected in it.
     */
    public Rectangle2D.Float GetPlatformRectangle()
    {
        return new Rectangle2D.Float( m_x, m_y, m_width, m_height );
    }

    private float m_x;
    private float m_y;
    private float m_width;
    private float m_height;
}
