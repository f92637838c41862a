package ixleTo;

/**
 * CArgumentException wird geworfen, wenn einer übergebenen Methode unerwartete Im Argument übergeben wurde, für das es keine Spezifischere Exception gibt wie z.B.  CArgumentNullException
 */
public class CArgumentException extends RuntimeException
{
	/**
	 * Extends RuntimeException, so methods can throw it without declaring it. A cause passed to
	 * the two-argument constructor shows up in the stack trace.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * CArgumentException Konstruktor, keine Nachricht
	 */
	public CArgumentException()
	{
		super();
	}

	/**
	 * CArgumentException Konstruktor
	 * @param theMsg übergebene Nachricht
	 */
	public CArgumentException(String theMsg)
	{
		super(theMsg);
	}

	/**
	 * CArgumentException Konstruktor
	 * @param theMsg übergebene Nachricht
	 * @param theCause übergebene Ausnahme
	 */
	public CArgumentException(String theMsg, Throwable theCause)
	{
		super(theMsg, theCause);
	}
}
