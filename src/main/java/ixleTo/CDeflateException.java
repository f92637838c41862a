package ixleTo;

/**
 * CDeflateException
 */
public class CDeflateException extends RuntimeException
{
	
	private static final long serialVersionUID = 1L;

	/**
	 * CDeflateException Konstruktor, keine Nachricht
	 */
	public CDeflateException()
	{
		super();
	}

	/**
	 * CDeflateException Konstruktor
	 * @param message übergebene Nachricht
	 */
	public CDeflateException(String message)
	{
		super(message);
	}

	/**
	 * CDeflateException Konstruktor
	 * @param message übergebene Nachricht
	 * @param innerException übergebene Ausnahme
	 */
	public CDeflateException(String message, Throwable innerException)
	{
		super(message, innerException);
	}
	
	/**
	 * Returns toString(), so the text starts with the class name, unlike getMessage(), which
	 * returns only the message or null.
	 */
	public String GetMessage()
	{
		return toString();
	}
}
