package ixleTo;

/**
 * CNotSupportedException: Kann verwendet werden um anzuzeigen, dass ein Feature oder eine Funktionalität nicht unterstützt wird
 */
public class CNotSupportedException extends RuntimeException
{
	/**
	 * Unchecked like the others in this package. It is unrelated to CNotImplementedException, so
	 * each must be caught separately.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * CNotSupportedException Konstruktor, keine Nachricht
	 */
	public CNotSupportedException()
	{
		super();
	}

	/**
	 * CNotSupportedException Konstruktor
	 * @param theMsg übergebene Nachricht
	 */
	public CNotSupportedException(String theMsg)
	{
		super(theMsg);
	}

	/**
	 * CNotSupportedException Konstruktor
	 * @param theMsg übergebene Nachricht
	 * @param theCause übergebene Ausnahme
	 */
	public CNotSupportedException(String theMsg, Throwable theCause)
	{
		super(theMsg, theCause);
	}	
}
