package ixleTo;

/**
 * IIDisposable: Schnittstelle für Objekte, deren Ressourcen explizit freigegeben werden
 */
public interface IIDisposable
{
	/**
	 * Gibt die Ressourcen des Objekts frei
	 */
	public void Dispose();
}
