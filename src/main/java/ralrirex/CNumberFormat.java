package ralrirex;

/**
 * Formatting settings for a number, with byte codes taken from CNumberFormatFlags.
 */
public class CNumberFormat {
	public byte decimalPlaces;

    /** negative number mode */
    public byte negative;

    /** positive number mode */
    public byte positive;

    /** scaling factor */
    public byte scale;

    /** grouping mode */
    public byte grouping;

    /** L"prefix" string to be printed before actual number */
    public String prefix;

    /** L"postfix" string to be printed after actual number */
    public String postfix;

    /** sub format for time */
	public CFormatShortTime time;
	
	public CNumberFormat()
	{
		// All codes start at 0, which is nf_normalsign, nf_nogroup and nf_noscale. Prefix, postfix
		// and time start as null.
		decimalPlaces = 0;
		grouping = 0;
		negative = 0;
		positive = 0;
		scale = 0;
		prefix = null;
		postfix = null;
		time = null;
	}
}
