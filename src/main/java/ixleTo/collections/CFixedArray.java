/*
 * List of a fixed length set at construction, backed by a plain array whose slots start as null.
 * Only reading, writing a slot and reversing are supported; Add, Insert, RemoveAt, RemoveRange,
 * Clear and IndexOf all throw CNotSupportedException. GetCount is the capacity, and equals,
 * hashCode and Contains compare elements with null-aware equality.
 */
package ixleTo.collections;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

import ixleTo.CArgumentOutOfRangeException;
import ixleTo.CNotSupportedException;

public class CFixedArray<T> implements IIList<T> {

	/**
	 * The array is created as Object[] and cast, since Java cannot create a T[] directly; a
	 * negative capacity makes the array creation fail.
	 */
	public CFixedArray(int i_capacity) {
		m_platformArray = (T[]) new Object[i_capacity];
	}

	public void Add(T i_item) throws CNotSupportedException {
		throw new CNotSupportedException("Add(T) ist auf einem FixedArray nicht erlaubt.");
	}

	/**
	 * ArrayIndexOutOfBoundsException is a subclass of IndexOutOfBoundsException, so this catch
	 * handles a bad index.
	 */
	public void SetAt(T i_item, int i_index) throws CArgumentOutOfRangeException {
		try {
			m_platformArray[i_index] = i_item;
		}
		catch (IndexOutOfBoundsException x) {
			throw new CArgumentOutOfRangeException("Ungültiger Index (i_index)", x);
		}
	}

	public void Insert(T i_item, int i_index) throws CNotSupportedException {
		throw new CNotSupportedException("Insert(T, int) ist auf einem FixedArray nicht erlaubt.");
	}

	public T At(int i_index) {
		try {
			return m_platformArray[i_index];
		}
		catch (IndexOutOfBoundsException x) {
			throw new CArgumentOutOfRangeException("Ungültiger Index (i_index)", x);
		}
	}

	public void Clear() throws CNotSupportedException {
		throw new CNotSupportedException("Clear(void) ist auf einem FixedArray nicht erlaubt.");
	}

	public int IndexOf(T i_item) throws CNotSupportedException {
		throw new CNotSupportedException("IndexOf(int) ist auf einem FixedArray nicht erlaubt.");
	}

	public void RemoveRange(int i_index, int i_count) throws CNotSupportedException {
		throw new CNotSupportedException("RemoveRange(int, int) ist auf einem FixedArray nicht erlaubt.");
	}

	public void RemoveAt(int i_index) throws CNotSupportedException {
		throw new CNotSupportedException("RemoveAt(int) ist auf einem FixedArray nicht erlaubt.");
	}

	/**
	 * For a length of 4, i is 0 and 1, swapping slot 0 with 3 and 1 with 2; an odd middle slot
	 * stays put.
	 */
	public void Reverse() {
		int j = m_platformArray.length - 1;
		T temp;

		for (int i = 0; i < m_platformArray.length / 2; i++) {
			j = m_platformArray.length - 1 - i;
			temp = m_platformArray[i];
			m_platformArray[i] = m_platformArray[j];
			m_platformArray[j] = temp;
		}
	}

	public boolean IsFixedSize() {
		return true;
	}

	/**
	 * Equal when the other is a CFixedArray of the same length and each slot pair is both null or
	 * equal. Elements are read through At, so a subclass override of At affects the comparison.
	 */
	public boolean equals(Object i_array) {
		if (i_array instanceof CFixedArray) {
			CFixedArray<T> test = (CFixedArray<T>) i_array;
			boolean ok = true;

			if ((test != null) && (test.GetCount() == this.GetCount())) {
				for (int i = 0; (i < this.GetCount()) && ok; i++) {
					if ((test.At(i) == null) ? (this.At(i) != null) : !test.At(i).equals(this.At(i))) {
						ok = false;
					}
				}
			} else {
				ok = false;
			}
			return ok;
		} else {
			return false;
		}
	}

	public int hashCode() {
		return Arrays.hashCode(m_platformArray);
	}

	public int GetCount() {
		return m_platformArray.length;
	}

	/**
	 * Linear scan that stops at the first match; a null item matches an empty slot.
	 */
	public boolean Contains(T i_item) {
		boolean found = false;
		int pos = 0;

		while ((pos < m_platformArray.length) && (!found)) {
			if ((m_platformArray[pos] == null) ? (i_item == null) : m_platformArray[pos].equals(i_item))
				found = true;
			pos++;
		}
		return found;
	}

	/**
	 * Copies every slot, nulls included, into a new list, so the iterator is a snapshot.
	 */
	public IIIterator<T> GetIterator() {
		LinkedList<T> list = new LinkedList<T>();
		for (int i = 0; i < m_platformArray.length; i++) {
			list.add(m_platformArray[i]);
		}
		return new CIterator<T>(list);
	}

	public Iterator iterator() {
		LinkedList<T> list = new LinkedList<T>();
		for (int i = 0; i < m_platformArray.length; i++) {
			list.add(m_platformArray[i]);
		}

		return list.iterator();
	}

	private T[] m_platformArray;
}
