package ixleTo;

/**
 * Klasse für Parameter, die mit einem Wert übergeben und von der Methode verändert werden können
 *
 * @param <T> Typ des auszutauchenden Parameters
 */
public class CInOutParam<T> extends COutParam<T>
{

	/**
	 * Konstruktor
	 * @param theValue Wert
	 */
	public CInOutParam(T theValue)
	{
		super();
		// Sets the value at construction, so GetValue never throws for this type.
		SetValue(theValue);
	}

}
