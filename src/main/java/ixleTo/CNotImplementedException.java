package ixleTo;

/**
 * CNotImplementedException: Verwendet um anzuzeigen, wenn ein Feature nicht implementiert ist und daher die ausgeführte Methode scheitert
 */
public class CNotImplementedException extends RuntimeException
{
	/**
	 * Unchecked, so any method can throw it without a throws clause. The two-argument constructor
	 * keeps the underlying cause.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * CNotImplementedException Konstruktor, keine Nachricht
	 */
	public CNotImplementedException()
	{
		super();
	}

	/**
	 * CNotImplementedException Konstruktor
	 * @param theMsg übergebene Nachricht
	 */
	public CNotImplementedException(String theMsg)
	{
		super(theMsg);
	}

	/**
	 * CNotImplementedException Konstruktor
	 * @param theMsg übergebene Nachricht
	 * @param theCause übergebene Ausnahme
	 */
	public CNotImplementedException(String theMsg, Throwable theCause)
	{
		super(theMsg, theCause);
	}
}
