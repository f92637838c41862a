/*
 * Cursor protocol: First rewinds, Next advances, IsBegin marks the first position, and in
 * CIterator CurrentItem throws once IsEnd is true.
 */
package ixleTo.collections;

import ixleTo.CInvalidOperationException;

public interface IIIterator<T> {
	public void First() throws CInvalidOperationException;
	
	public void Next() throws CInvalidOperationException;

	public T CurrentItem() throws CInvalidOperationException;

	public boolean IsBegin();

	public boolean IsEnd();
}
