package ixleTo.ui.uitimer;

/** 
 * Schnittstelle für IIUITimer Callbacks
 */
public interface IITickCallback
{
    /** 
     * Diese Methode wird vom IIUITimer bei jedem Tick ausgeführt.
     * 
     * @param i_timerSystemValue
     *            Systemzeit in Millisekunden zum Zeitpunkt des aktuellen Ticks
     */
    public void Tick(long i_timerSystemValue);
}
