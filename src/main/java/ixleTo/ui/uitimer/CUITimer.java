package ixleTo.ui.uitimer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import ixleTo.collections.CArrayList;

/** 
 * Diese Klasse kapselt einen Timer der in regelmäßigen Abständen Events verschickt.
 */
public class CUITimer implements
        IIUITimer,
        ActionListener
{
    /** 
     * Der Konstruktor erstellt einen Timer mit der angegebenen Intervalllänge in Millisekunden
     * 
     * @param i_intervalMS
     *            Intervall in Millisekunden
     */
    public CUITimer(int i_intervalMS)
    {
        // The interval must be positive; the assert is only checked when assertions are enabled.
        assert i_intervalMS > 0;
        // A Swing Timer fires on the event dispatch thread, so every registered callback runs
        // there.
        m_platformTimer = new Timer(i_intervalMS, this);
    }

    /** 
     * Fügt den angegebenen Callback zum Timer hinzu, dieser wird bei jedem Tick des Timers ausgeführt.
     * 
     * @param i_callback
     *            der Callback der hinzugefügt wird
     */
    public void RegisterTickCallback(IITickCallback i_callback)
    {
        assert i_callback != null;
        m_tickCallbacks.Add(i_callback);
    }

    /** 
     * Entfernt den angegebenen Callback vom Timer
     * 
     * @param i_callback
     *            der zu entfernende Callback
     */
    public void UnregisterTickCallback(IITickCallback i_callback)
    {
        // A callback that was never registered is ignored. Only the one entry found by IndexOf is
        // removed.
        int l_tickCallbackIndex = m_tickCallbacks.IndexOf(i_callback);
        if (l_tickCallbackIndex != -1)
        {
            m_tickCallbacks.RemoveAt(l_tickCallbackIndex);
        }
    }

    /** 
     * Startet die Ausführung der Callbacks in bestimmten Zeitabständen
     */
    public void StartTicking()
    {
        m_platformTimer.start();
    }

    /** 
     * Stoppt die Ausführung der Callbacks.
     */
    public void StopTicking()
    {
        m_platformTimer.stop();
    }

    /** 
     * Der Callback der bei jedem Timer-Event ausgeführt wird, dieser führt alle registrierten IITickCallback Callbacks aus.
     * 
     * @param e
     *            das Java Event
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // The time is read once per tick, so all callbacks of the same tick get the same value.
        long l_timerSystemValue = System.currentTimeMillis();
        for (IITickCallback l_callback : m_tickCallbacks)
        {
            l_callback.Tick(l_timerSystemValue);
        }
    }

    /** 
     * Stoppt den Timer und räumt damit auf
     */
    public void TidyUp()
    {
        // After this the timer is null, so StartTicking and StopTicking must not be called on this
        // instance again.
        m_platformTimer.stop();
        m_platformTimer.removeActionListener(this);
        m_platformTimer = null;
    }

    private CArrayList<IITickCallback> m_tickCallbacks = new CArrayList<IITickCallback>();
    private Timer m_platformTimer;
}
