package ixleTo.drawing;

/**
 * Klasse, mit der Ascent und Descent einer
 * Schriftart gespeichert werden.
 */
class CFontMetric
{
    private float m_ascent;
    private float m_decent;


    CFontMetric(float i_ascent, float i_decent)
    {
        m_ascent = i_ascent;
        m_decent = i_decent;
    }

    /**
     *  get ascent
     */
    public float GetAscent()
    {
        return m_ascent;
    }

    /**
     * Get the descent of the font
     */
    public float getDecent()
    {
        return m_decent;
    }
}
