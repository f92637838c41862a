/*
 * Justification constants: horizontal values run from -1 to 3, and vertical centring uses the
 * separate value 101.
 */
package ralrirex;

class CJustificationTypes {
    //**** More constants ****//

    static public final int JF_LEFT       = -1;
    static public final int JF_CENTER     = 0;
    static public final int JF_RIGHT      = 1;
    static public final int JF_FULL       = 2;
    static public final int JF_AUTO       = 3;
    static public final int JF_VERTCENTER = 101;
}
