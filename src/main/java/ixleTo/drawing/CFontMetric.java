package ixleTo.drawing;

/**
 * Klasse, mit der Ascent und Descent einer
 * Schriftart gespeichert werden.
 */
class CFontMetric
{
    private float m_ascent;
    private float m_descent;


    /**
     * Plain value holder; the values are stored as given, without checks.
     */
    CFontMetric(float i_ascent, float i_descent)
    {
        m_ascent = i_ascent;
        m_descent = i_descent;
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
    public float GetDescent()
    {
        return m_descent;
    }
}
