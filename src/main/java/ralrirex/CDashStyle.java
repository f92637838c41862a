/*
 * Integer constants for line dash styles: 1 solid, 2 dashed.
 */
package ralrirex;

public class CDashStyle {

    public final static int Solid = 1;
    public final static int Dashed = 2;
}
