/*
 * Pair of from and to bounds, both 0 by default.
 */
package ralrirex;

public class CListRange {
    public CListRange() {
    }

    public CListRange(int from, int to) {
        m_from = from;
        m_to = to;
    }

    public int m_from = 0;
    public int m_to = 0;
}
