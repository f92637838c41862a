package ixleTo.ui;

import ixleTo.drawing.CColor;

/**
 * A <code>CFrame</code> is a struct-like class.
 */

public class CFrame
{  
    /**
     * The frame style
     * see TEFrameStyle
     */

    public TEFrameStyle m_style;
    
    /**
     * Per-side flags. All fields are public and unvalidated; the empty constructor leaves them
     * false, null or 0.
     */
    public boolean left;
    public boolean top;
    public boolean right;
    public boolean bottom;

    /**
     * The frame size
     */
    public int m_size;
    
    /**
     * Stays null until assigned.
     */
    public CColor m_color;
    
    /**
     * Constructs a <code>CFrame</code>.
     */
    
    public CFrame()
    {
    }
            
    /**
     * This class represents the different frame styles supported.
     */
    public enum TEFrameStyle
    {
        /**
         * This constant represents the three dimensional frame style.
         */
        
        EFF_3D1,

        /**
         * This constant represents the one point frame style.
         */
        
        EFF_1Point,

        /**
         * This constant represents the two point frame style.
         */
        
        EFF_2Point,
        
        EFF_1PointDot,

        EFF_3D2,

        EFF_3D3,

        EFF_3D4,

        EFF_BUTTON,
        
        EFF_BUTTON2,
        
        EFF_OPENGL_PLAIN,
        
        EFF_HIERPOPUP,
        
        EFF_OPENGL
    }
}
