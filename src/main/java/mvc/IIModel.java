package mvc;

/**
 * IIModel: Schnittstele, die von allen Modellklassen implementiert werden muss
 */
public interface IIModel
{
	/**
	 * Setzt einen IModelObserver auf das Modell, der bei jeder Änderung des Modells benachrichtigt wird
	 * @param theObserver
	 */
	public void RegisterModelObserver(IIModelObserver theObserver);
	
	/**
	 * Hebt die Beobachtung auf, der IModelObserver wird nicht mehr benachrichtigt
	 * @param theObserver
	 */
	public void UnregisterModelObserver(IIModelObserver theObserver);
}
