package ixleTo;

/**
 * CFormatException Klasse
 */
public class CFormatException extends RuntimeException
{
	/**
	 * Uses serial version 2 and has no no-argument constructor. The cause must be an Exception,
	 * not any Throwable.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * CFormatException Konstruktor
	 * @param theErrorMsg übergebene Errornachricht
	 */
	public CFormatException(String theErrorMsg)
	{
		super(theErrorMsg);
	}

	/**
	 * CFormatException Konstruktor
	 * @param theErrorMsg übergebene Errornachricht
	 * @param theException übergebene innere Ausnahme
	 */
	public CFormatException(String theErrorMsg, Exception theException)
	{
		super(theErrorMsg, theException);
	}
}
