package mvc;

/**
 * IIModelObserver: Schnittstele, die von allen Klassen implementiert werden muss, die den Zustand des Modells beobachten wollen
 */
public interface IIModelObserver
{
	/**
	 * Diese Methode wird vom Modell immer dann aufgerufen, wenn sich das aktuelle Modell verändert
	 */
	public void NotifyModelDataChanged();
}
