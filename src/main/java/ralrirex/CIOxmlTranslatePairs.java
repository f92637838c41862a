package ralrirex;

/**
 * pair of an enumeration text in XML and its numeric value; an array of them ends with szText == null
 */
public class CIOxmlTranslatePairs
{
	/**
	 * A null szText ends a pair array, so no real pair may have null text.
	 */
	public String szText;
	public int value;

	public CIOxmlTranslatePairs(String szText, int value)
	{
		this.szText = szText;
		this.value = value;
	}
}
