package ralrirex;

/**
 * Plain holder; fields start at null and false.
 */
class CFormatShortTextWithDatabase
{
	public String Txt;
	public boolean ChangedOrMultiple;
	public boolean FromDatabase;

	/**
	 * Constructor for the FormatShortTextWithDatabase object
	 */
	public CFormatShortTextWithDatabase()
	{
	}
}
