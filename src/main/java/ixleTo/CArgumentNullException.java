package ixleTo;

/**
 * CArgumentNullException wird geworfen, wenn einer übergebenen Methode ein unerwartets null im Argument übergeben wurde
 */
public class CArgumentNullException extends RuntimeException
{
	/**
	 * Extends RuntimeException directly, not CArgumentException, so a catch of CArgumentException
	 * does not catch null-argument failures.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * CArgumentNullException Konstruktor, keine Nachricht
	 */
	public CArgumentNullException()
	{
		super();
	}

	/**
	 * CArgumentNullException Konstruktor
	 * @param theMsg übergebene Nachricht
	 */
	public CArgumentNullException(String theMsg)
	{
		super(theMsg);
	}

	/**
	 * CArgumentNullException Konstruktor
	 * @param theMsg übergebene Nachricht
	 * @param theCause übergebene Ausnahme
	 */
	public CArgumentNullException(String theMsg, Throwable theCause)
	{
		super(theMsg, theCause);
	}
}
