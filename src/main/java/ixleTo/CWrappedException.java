package ixleTo;

/**
 * CWrappedException: Kann verwendet werden, um andere Exceptions in eine RuntimeException zu verpacken
 */
public class CWrappedException extends RuntimeException
{
	/**
	 * Only an Exception can be wrapped as the cause. An Error or other Throwable cannot be passed
	 * to this constructor.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * CWrappedException Konstruktor
	 * @param theErrorMsg übergebene Errornachricht
	 */
	public CWrappedException(String theErrorMsg)
	{
		super(theErrorMsg);
	}

	/**
	 * CWrappedException Konstruktor
	 * @param theErrorMsg übergebene Errornachricht
	 * @param theException übergebene innere Ausnahme
	 */
	public CWrappedException(String theErrorMsg, Exception theException)
	{
		super(theErrorMsg, theException);
	}
}
