package mvc;

/**
 * IIControlObserver: Schnittstele, die von allen Controls implementiert werden muss, die den Zustand der übergabenen Controls überwachen wollen
 */
public interface IIControlObserver
{
	/**
	 * Diese Methode wird aufgerufen, wenn das beobachtete Control ungültig wird.
	 */
	void NotifyControlInvalid();
}
