/*
 * Mutable holder for one byte value and its changed-or-multiple flag.
 */
package ralrirex;

class CFormatShortValue
{
	public byte Val;
	public boolean ChangedOrMultiple;

	public CFormatShortValue()
	{
	}
}
