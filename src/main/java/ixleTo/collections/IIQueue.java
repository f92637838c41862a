/*
 * First-in first-out contract: Enqueue adds an item, Dequeue takes the oldest, and Clone copies
 * the queue.
 */
package ixleTo.collections;

import ixleTo.CInvalidOperationException;

public interface IIQueue<T> extends IICollection<T>, IICloneable<T> {
	public void Enqueue(T i_item);

	public T Dequeue() throws CInvalidOperationException;

	public void Clear();
}
