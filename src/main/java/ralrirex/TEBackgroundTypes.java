package ralrirex;

import java.util.EnumSet;
import java.util.HashMap;

/**
 * EOpaque = Background is a simple color
 * ETransparent = background is not drawn.
 * ELinearGradient = Background is a linear gradient
 * ECircularGradient = background is a circular gradient
 */
enum TEBackgroundTypes
{
    EOpaque (0),
    ETransparent (1),
    ELinearGradient (2),
    ECircularGradient (3);
    ;

    private final int m_value;
    TEBackgroundTypes(int value) {
        m_value = value;
    }

    public int value() {return m_value;}

    /**
     * Maps a wire value back to its constant and is filled once after all constants exist.
     */
    private static final HashMap<Integer, TEBackgroundTypes> lookup
            = new HashMap<Integer, TEBackgroundTypes>();

    static {
        for (TEBackgroundTypes e : EnumSet.allOf(TEBackgroundTypes.class))
            lookup.put(e.value(), e);
    }

    /**
     * Returns null for values without a constant, e.g. get(4).
     */
    static public TEBackgroundTypes get(int value) {
        return lookup.get(value);
    }
}
