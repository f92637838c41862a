/*
 * Last-in first-out contract in which Peek reads and Pop removes the top item; CStack throws
 * CInvalidOperationException for both when empty.
 */
package ixleTo.collections;

import ixleTo.CInvalidOperationException;

public interface IIStack<T> extends IICollection<T>, IICloneable<T> {
	public void Push(T i_item);

	public T Peek() throws CInvalidOperationException;

	public T Pop() throws CInvalidOperationException;

	public void Clear();
}
