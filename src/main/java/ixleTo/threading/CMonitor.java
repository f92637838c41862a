/*
 * Lets one thread signal another through a flag guarded by a private lock. Pulse sets the flag and
 * wakes one waiter, and Wait returns at once if the flag is already set. Otherwise Wait blocks up
 * to the timeout, then reports and clears the flag, so each pulse is consumed by one Wait.
 */
package ixleTo.threading;

import ixleTo.CWrappedException;

//*****************************************************************************************
public class CMonitor
//*****************************************************************************************
{
	// =========================================================================================
	// = Methoden =============================================================================
	// =========================================================================================
	public void Pulse()
	/// <summary>
	/// Weckt einen wartenden Thread und merkt sich die Benachrichtigung.
	/// </summary>
	{
		synchronized (m_synchonizationObject)
		{
			// Setting the flag first means a Pulse before any Wait is not lost.
			m_notified = true;
			// notify wakes at most one thread waiting on the lock.
			m_synchonizationObject.notify();
		}
	}

	public boolean Wait(int i_timeout)
	/// <summary>
	/// Wartet höchstens i_timeout Millisekunden auf Pulse().
	/// </summary>
	/// <returns>true, falls Pulse() aufgerufen wurde.</returns>
	{
		boolean notified;

		synchronized (m_synchonizationObject)
		{
			try
			{
				// A timeout of 0 waits without limit; a timeout or spurious wakeup leaves the flag
				// false.
				if (!m_notified)
					m_synchonizationObject.wait(i_timeout);
			}
			catch (InterruptedException i_e)
			{
				throw new CWrappedException("InterruptedException in CMonitor.Wait()", i_e);
			}

			notified = m_notified;
			// Cleared under the lock so the next Wait needs a new Pulse.
			m_notified = false;
		}

		return notified;
	}

	private Object m_synchonizationObject = new Object();

	private boolean m_notified = false;
}
