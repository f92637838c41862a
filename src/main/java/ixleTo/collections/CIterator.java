/*
 * Cursor-style iterator over any Iterable, positioned on the first element as soon as it is built.
 * IsEnd must be false before CurrentItem is read. First restarts from a new Java iterator over the
 * same, possibly changed, Iterable. For [a, b]: it starts on a with IsBegin true, Next gives b,
 * and another Next sets IsEnd, after which CurrentItem throws.
 */
package ixleTo.collections;

import java.util.Iterator;

import ixleTo.CInvalidOperationException;

public class CIterator<T> implements IIIterator<T> {
	public CIterator(Iterable<T> i_iterable) {
		m_iterable = i_iterable;
		m_iterator = m_iterable.iterator();

		m_isEnd = !m_iterator.hasNext();
		if (m_iterator.hasNext()) {
			m_currentItem = m_iterator.next();
		}
		m_isBegin = true;
	}

	public void First() throws CInvalidOperationException {
		m_iterator = m_iterable.iterator();

		m_isEnd = false;

		if (m_iterator.hasNext()) {
			m_currentItem = m_iterator.next();
		} else {
			m_isEnd = true;
		}
		m_isBegin = true;
	}

	/**
	 * At the end the current item and IsBegin are left unchanged.
	 */
	public void Next() throws CInvalidOperationException {
		if (!m_iterator.hasNext()) {
			m_isEnd = true;
		} else {
			m_isEnd = false;
			m_currentItem = m_iterator.next();
			m_isBegin = false;
		}
	}

	public T CurrentItem() throws CInvalidOperationException {
		if (m_isEnd) {
			throw new CInvalidOperationException("Aufruf von CurrentItem für einen Iterator mit IsEnd==true");
		} else {
			return m_currentItem;
		}
	}

	public boolean IsBegin() {
		return m_isBegin;
	}

	public boolean IsEnd() {
		return m_isEnd;
	}

	private T m_currentItem = null;
	private boolean m_isBegin;
	private boolean m_isEnd;
	private Iterator<T> m_iterator;
	private Iterable<T> m_iterable;
}
