package lordeRel;

import ixleTo.drawing.TEStringAlignment;

/**
 * Data buffer for text alignment values.
 * 
 * @note This class is platform independent.
 *
 */
public class CAlignFormat {
	/**
	 * Plain public fields with no checks; both start as null.
	 */
	public TEStringAlignment HorizontalAlignment;
	public TEStringAlignment VerticalAlignment;
}
