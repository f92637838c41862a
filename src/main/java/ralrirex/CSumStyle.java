/*
 * Integer sum style codes: first 0, last 1, organigram 2.
 */
package ralrirex;

/**
 * All accepted sumstyles
 */
public class CSumStyle {

	public static final int ESUM_FIRST = 0;
	public static final int ESUM_LAST = 1;
	public static final int EORGANIGRAM = 2;

}
