package ralrirex;

/**
 * Int codes selecting which colour of a cell is meant.
 */
public final class CTCellColorType {

	/** Background color */
	public static final int BACK_COLOR = 0;
	/** Text color */
	public static final int TEXT_COLOR = 1;
}
