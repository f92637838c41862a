package ixleTo;

/**
 * CInvalidOperationException wird geworfen, wenn das befolgen einer Methode logisch ungültig ist. Kann z.B. Alternativ zu einer IllegalStateException verwendet werden
 * Achtung Bei dieser Ausnahme handelt es sich um einen Programmfehler, diese Ausnahmen sollten also nicht abgefangen werden sondern vor der Auslieferung behoben werden
 */
public class CInvalidOperationException extends RuntimeException
{
	/**
	 * Unchecked, so methods throw it without a throws clause. COutParam.GetValue throws it when
	 * read before any SetValue.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * CInvalidOperationException Konstruktor, keine Nachricht
	 */
	public CInvalidOperationException()
	{
		super();
	}

	/**
	 * CInvalidOperationException Konstruktor
	 * @param theMsg übergebene Nachricht
	 */
	public CInvalidOperationException(String theMsg)
	{
		super(theMsg);
	}

	/**
	 * CInvalidOperationException Konstruktor
	 * @param theMsg übergebene Nachricht
	 * @param theCause übergebene Ausnahme
	 */
	public CInvalidOperationException(String theMsg, Throwable theCause)
	{
		super(theMsg, theCause);
	}
}
