package ixleTo.ui.uitimer;

/** 
 * Schnittstelle für Klassen die das regelmäßige Ausführen von Callback-Aufrufen implementieren.
 */
public interface IIUITimer
{
    /** 
     * Fügt den angegebenen Callback zum Timer hinzu, dieser wird bei jedem Tick des Timers ausgeführt.
     * 
     * @param i_callback
     *            der Callback der hinzugefügt wird
     */
    public void RegisterTickCallback(IITickCallback i_callback);

    /** 
     * Entfernt den angegebenen Callback vom Timer
     * 
     * @param i_callback
     *            der zu entfernende Callback
     */
    public void UnregisterTickCallback(IITickCallback i_callback);

    /** 
     * Startet die Ausführung der Callbacks in bestimmten Zeitabständen
     */
    public void StartTicking();

    /** 
     * Stoppt die Ausführung der Callbacks.
     */
    public void StopTicking();
}
