/*
 * Integer codes for the three wrap modes: wrap, single line and fitting wrap.
 */
package ralrirex;

public class CWrapMode {
    public static final int EWWM_WRAP = 0;
    public static final int EWWM_SINGLELINE = 1;
    public static final int EWWM_FITTINGWRAP = 2;
}
