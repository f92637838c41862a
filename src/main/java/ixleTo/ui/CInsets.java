package ixleTo.ui;

/**
 * This class is used to establish both the position from which to start drawing the text in a container 
 * (in particular, the baseline of the first line of text), 
 * and the maximum extent of that text in order to not interfere with the margin of the container.
 */ 
public class CInsets
{
    /**
     * The top inset
     */
    private int m_top;

    /**
     * The left inset
     */
    private int m_left;

    /**
     * The bottom inset
     */
    private int m_bottom;

    /**
     * The right inset
     */
    private int m_right;

    /**
     * Uses the vertical value for top and bottom and the horizontal value for left and right
     * @param  i_vertical The top and bottom inset value
     * @param  i_horizontal The left and right inset value
     * 
     */

    public CInsets(int i_vertical, int i_horizontal)
    {
        // Symmetric insets: CInsets(2, 4) gives top = bottom = 2 and left = right = 4.
        SetTop(i_vertical);
        SetBottom(i_vertical);
        SetLeft(i_horizontal);
        SetRight(i_horizontal);
    }

    /**
     * Gives the m_top, the m_left, the m_bottom and m_right inset values
     * @param  i_top The m_top inset value
     * @param  i_left The inset value
     * @param  i_bottom The inset value
     * @param  i_right The inset value
     * 
     */    
    public CInsets(int i_top, int i_left, int i_bottom, int i_right)
    {
        // Arguments come in the order top, left, bottom, right. No value is checked, so negatives
        // are stored as given. CPanel.ApplyInsets subtracts left + right from the width, so large
        // insets give a negative width.
        SetTop(i_top);
        SetBottom(i_bottom);
        SetLeft(i_left);
        SetRight(i_right); 
    }

    /**
     * Returns the m_top inset
     * 
     * @return The m_top value.
     */

    public int GetTop()
    {
        return m_top;
    }

    /**
     * Sets the m_top inset
     * 
     * @param  i_top The m_top inset value
     */

    public void SetTop(int i_top)
    {
        m_top = i_top;
    }

    /**
     * Returns the m_left inset
     * 
     * @return The m_left inset value.
     */
    public int GetLeft()
    {
        return m_left;
    }

    /**
     * Sets the m_left insets
     * 
     * @param  i_left The inset value
     */
    public void SetLeft(int i_left)
    {
        m_left = i_left;
    }

    /**
     * Returns The m_bottom inset
     * 
     * @return The inset value
     */
    public int GetBottom()
    {
        return m_bottom;
    }

    /**
     * Sets the m_bottom insets
     * 
     * @param  i_bottom The inset value
     */
    public void SetBottom(int i_bottom)
    {
        m_bottom = i_bottom;
    }

    /**
     * Returns The m_right inset
     * 
     * @return The inset value.
     */
    public int GetRight()
    {
        return m_right;
    }

    /**
     * Sets the m_right insets
     * 
     * @param  i_right The inset value
     */
    public void SetRight(int i_right)
    {
        m_right = i_right;
    }
}
