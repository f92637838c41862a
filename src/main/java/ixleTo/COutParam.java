package ixleTo;

public class COutParam<T>
{
	/**
	 * Wert
	 */
	private T m_value;
	
	/**
	 * Ist der Wert schon einmal gesetzt worden?
	 */
	private boolean m_isSet = false;
	
	/**
	 * Konstruktor
	 */
	public COutParam()
	{
		super();
	}
	
	/**
	 * Liefert den Wert.
	 * @return Wert
	 */
	public T GetValue()
	{
		// Null is a valid stored value, so this flag, not a null check, tells whether SetValue has
		// run.
		if(m_isSet == false)
		{
			throw new CInvalidOperationException("GetValue Aufgerufen bevor ein Wert gesetzt war");
		}
		return m_value;
	}

	/**
	 * Setzt den Wert
	 * @param theValue Wert
	 */
	public void SetValue(T theValue)
	{
		m_value = theValue;
		m_isSet = true;
	}

}
