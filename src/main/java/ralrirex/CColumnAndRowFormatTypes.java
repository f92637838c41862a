package ralrirex;

/**
 * beschreibt den AuswahlTyp von SetRowHeight bzw. SetColWidth-Requests
 */
class CColumnAndRowFormatTypes {
	/** die Adjustierungsbreite wird minimal vergroessert */
	public final static int CR_MINIMUM = -2;

	/** die Adjustierungsbreite wird exakt gesetzt */
	public final static int CR_EXACT = -1;

	/** the same, as minimum */
	public final static int CR_FONT = -2;

}
