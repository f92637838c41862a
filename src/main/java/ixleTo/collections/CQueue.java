/*
 * First-in first-out queue over a LinkedList: Enqueue adds at the tail and Dequeue removes from
 * the head, throwing CInvalidOperationException when poll finds nothing. GetIterator and iterator
 * walk the live list from head to tail, while Clone copies the element references into a new
 * LinkedList so later changes to either queue stay separate.
 */
package ixleTo.collections;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import ixleTo.CInvalidOperationException;

public class CQueue<T> implements IIQueue<T> {
	public void Enqueue(T i_item) {
		m_platformQueue.add(i_item);
	}

	public T Dequeue() throws CInvalidOperationException {
		T item = m_platformQueue.poll();

		if (item == null) {
			throw new CInvalidOperationException("Dequeue auf leerem Queue");
		}

		return item;
	}

	public void Clear() {
		m_platformQueue.clear();
	}

	public int GetCount() {
		return m_platformQueue.size();
	}

	public boolean Contains(T i_item) {
		return m_platformQueue.contains(i_item);
	}

	public IIIterator<T> GetIterator() {
		return new CIterator<T>(m_platformQueue);
	}

	public Iterator iterator() {
		return m_platformQueue.iterator();
	}

	public Object Clone() {
		CQueue<T> queue = new CQueue<T>();

		queue.m_platformQueue.addAll(this.m_platformQueue);

		return queue;
	}

	private Queue<T> m_platformQueue = new LinkedList<T>();
}
