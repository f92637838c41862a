package ixleTo;

/**
 * CArgumentOutOfRangeException wird geworfen, wenn einer übergebenen Methode unerwartete Im Argument übergeben wurde und dieses Argument einen bestimmten Bereich überschritten und unterschritten hat und nicht eines bestimmte Enum ist
 */
public class CArgumentOutOfRangeException extends RuntimeException
{
	/**
	 * Shares no base with the other argument exceptions beyond RuntimeException, so a handler for
	 * CArgumentException or CArgumentNullException does not catch this one.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * CArgumentOutOfRangeException Konstruktor, keine Nachricht
	 */
	public CArgumentOutOfRangeException()
	{
		super();
	}

	/**
	 * CArgumentOutOfRangeException Konstruktor
	 * @param theMsg übergebene Nachricht
	 */
	public CArgumentOutOfRangeException(String theMsg)
	{
		super(theMsg);
	}

	/**
	 * CArgumentOutOfRangeException Konstruktor
	 * @param theMsg übergebene Nachricht
	 * @param theCause übergebene Ausnahme
	 */
	public CArgumentOutOfRangeException(String theMsg, Throwable theCause)
	{
		super(theMsg, theCause);
	}
}
