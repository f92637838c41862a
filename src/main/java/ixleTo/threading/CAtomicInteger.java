package ixleTo.threading;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * threadsafer integer
 */
public class CAtomicInteger
{
	/**
	 * The value starts at 0, so the first call returns 1; after Integer.MAX_VALUE it wraps to
	 * Integer.MIN_VALUE.
	 */
	public int IncrementAndGet()
	//*****************************************************************************************
	//;<
	//* Beschreibung: Inkrementiert den aktuellen Wert um 1 und übergibt unmittelbar den neuen Wert zurück
	//;>
	{
		return m_value.incrementAndGet();
	}

	/**
	 * Integer Wert
	 */
	private AtomicInteger m_value = new AtomicInteger();
}
