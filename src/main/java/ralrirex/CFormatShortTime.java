/*
 * Mutable holder for short time-format settings stored as bytes, plus a flag marking changed or
 * multiple values.
 */
package ralrirex;

class CFormatShortTime
{
	public byte Tag;
	public byte Monat;
	public byte Woche;
	public byte Quartal;
	public byte Halbjahr;
	public byte Jahr;
	public byte Trennzeichen;
	public boolean ChangedOrMultiple;

	public CFormatShortTime()
	{
	}

	/**
	 * CFormatTime Kurzform
	 */
	public static CFormatShortTime Empty;
}
