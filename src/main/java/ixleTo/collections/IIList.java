/*
 * Indexed list contract shared by the growable CArrayList and the fixed-length CFixedArray.
 * IsFixedSize tells callers which kind they have, because the fixed one throws
 * CNotSupportedException for Add, Insert, Clear, IndexOf, RemoveRange and RemoveAt. SetAt and
 * Insert take the item before the index.
 */
package ixleTo.collections;

import ixleTo.CArgumentOutOfRangeException;
import ixleTo.CNotSupportedException;

public interface IIList<T> extends IICollection<T>, Iterable<T> {

	public void Add(T i_item) throws CNotSupportedException;

	public void SetAt(T i_item, int i_index) throws CArgumentOutOfRangeException;

	public void Insert(T i_item, int i_index) throws CArgumentOutOfRangeException, CNotSupportedException;

	public T At(int i_index) throws CArgumentOutOfRangeException;

	public int IndexOf(T i_item) throws CArgumentOutOfRangeException, CNotSupportedException;

	public void Clear() throws CNotSupportedException;

	public void RemoveRange(int i_index, int i_count) throws CArgumentOutOfRangeException, CNotSupportedException;

	public void RemoveAt(int i_index) throws CArgumentOutOfRangeException, CNotSupportedException;

	public void Reverse();

	public boolean IsFixedSize();
}
