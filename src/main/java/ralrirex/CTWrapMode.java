package ralrirex;

/**
 * Int codes 0 to 2 for how cell text is wrapped.
 */
public final class CTWrapMode {

	/** Ordinary word wrapping */
	public static final int WWM_WRAP = 0;
	/** No word wrapping (Output text on a single line) */
	public static final int WWM_SINGLELINE = 1;
	/** Let the font size shrink to fit the available space if a certain minimum font size isn't exceeded*/
	public static final int WWM_FITTINGWRAP = 2;
}
