/*
 * Growable list over one java.util.ArrayList field that turns its IndexOutOfBoundsException into
 * CArgumentOutOfRangeException. GetPlatformArrayList, GetIterator and iterator all expose that
 * live field, so they see later changes, while Clone and Append copy element references between
 * instances.
 */
package ixleTo.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import ixleTo.CArgumentNullException;
import ixleTo.CArgumentOutOfRangeException;

public class CArrayList<T> implements IIList<T>, IICloneable<T> {
	public CArrayList() {
	}

	/**
	 * Element references are added in the source collection's iteration order.
	 */
	public CArrayList(IICollection<T> i_collection) {
		for (T element : i_collection) {
			m_platformArrayList.add(element);
		}
	}

	/**
	 * The list must already be sorted by this comparer. The result is the index of a match, or
	 * minus the insertion point minus one: searching 4 in [1, 3, 5] gives insertion point 2, so
	 * -3.
	 */
	public int BinarySearch(T i_item, IIComparer<T> i_comparer) {
		if (i_comparer == null) {
			throw new CArgumentNullException("Comparer ist Null");
		}

		class platformComparator implements Comparator<T> {
			public platformComparator(IIComparer<T> i_comparer) {
				this.m_comparer = i_comparer;
			}

			public int compare(T item0, T item1) {
				return this.m_comparer.Compare(item0, item1);
			}

			private IIComparer<T> m_comparer = null;
		}

		platformComparator platformComparator = new platformComparator(i_comparer);

		return Collections.binarySearch(m_platformArrayList, i_item, platformComparator);
	}
	/**
	 * Returns the backing list itself, so sorting it in CCollections reorders this object.
	 */
	public ArrayList<T> GetPlatformArrayList() {
		return m_platformArrayList;
	}

	public void Add(T i_item) {
		m_platformArrayList.add(i_item);
	}

	public void SetAt(T i_item, int i_index) throws CArgumentOutOfRangeException {
		try {
			m_platformArrayList.set(i_index, i_item);
		}
		catch (IndexOutOfBoundsException x) {
			throw new CArgumentOutOfRangeException("Der Parameter i_index ist ein ungültiger Index", x);
		}
	}

	public int IndexOf(T i_item) throws CArgumentOutOfRangeException {
		try {
			return m_platformArrayList.indexOf(i_item);
		}
		catch (IndexOutOfBoundsException x) {
			throw new CArgumentOutOfRangeException("Das Objekt kann nicht gefunden werden", x);
		}
	}

	/**
	 * Unlike SetAt, i_index may equal GetCount(), which appends; the later elements shift one
	 * place right.
	 */
	public void Insert(T i_item, int i_index) throws CArgumentOutOfRangeException {
		try {
			m_platformArrayList.add(i_index, i_item);
		}
		catch (IndexOutOfBoundsException x) {
			throw new CArgumentOutOfRangeException("Der Parameter i_index ist ein ungültiger Index", x);
		}
	}

	public T At(int i_index) {
		try {
			return m_platformArrayList.get(i_index);
		}
		catch (IndexOutOfBoundsException x) {
			throw new CArgumentOutOfRangeException("Der Parameter i_index ist ein ungültiger Index", x);
		}
	}

	public void Clear() {
		m_platformArrayList.clear();
	}

	/**
	 * Removes i_count elements starting at i_index: index 2 and count 3 on seven elements removes
	 * positions 2 to 4 and leaves four. The end of the range may not pass GetCount().
	 */
	public void RemoveRange(int i_index, int i_count) throws CArgumentOutOfRangeException {
		try {
			m_platformArrayList.subList(i_index, i_index + i_count).clear();
		}
		catch (IndexOutOfBoundsException x) {
			throw new CArgumentOutOfRangeException("Entweder ist der Parameter i_index ein ungültiger Index oder der zu löschende Bereich ist zu gross gewählt", x);
		}
	}

	public void RemoveAt(int i_index) throws CArgumentOutOfRangeException {
		try {
			m_platformArrayList.remove(i_index);
		}
		catch (IndexOutOfBoundsException x) {
			throw new CArgumentOutOfRangeException("Der Parameter i_index ist ein ungültiger Index", x);
		}
	}

	/**
	 * Swaps mirrored pairs up to the middle: with five elements i is 0 and 1, swapping slot 0 with
	 * 4 and 1 with 3 while 2 stays; with zero or one element the loop does not run.
	 */
	public void Reverse() {
		T temp = null;
		int j = 0;
		for (int i = 0; i <= ((m_platformArrayList.size() / 2) - 1); i++) {
			j = m_platformArrayList.size() - 1 - i;
			temp = m_platformArrayList.get(i);
			m_platformArrayList.set(i, m_platformArrayList.get(j));
			m_platformArrayList.set(j, temp);
		}
	}

	public boolean IsFixedSize() {
		return false;
	}

	public int GetCount() {
		return m_platformArrayList.size();
	}

	public boolean Contains(T i_item) {
		return m_platformArrayList.contains(i_item);
	}

	public IIIterator<T> GetIterator() {
		return new CIterator<T>(m_platformArrayList);
	}

	/**
	 * ArrayList.clone copies the backing array, so the two lists change size independently while
	 * sharing the element objects.
	 */
	public Object Clone() {
		CArrayList<T> arrayList = new CArrayList<T>();

		arrayList.m_platformArrayList = (ArrayList<T>) m_platformArrayList.clone();

		return arrayList;
	}

	/**
	 * A null or empty argument leaves this list unchanged; otherwise the other list's elements are
	 * added at the end in their order.
	 */
	public void Append(CArrayList<T> i_list) {
		if ((i_list != null) && (i_list.GetCount() > 0)) {
			m_platformArrayList.addAll(i_list.m_platformArrayList);			
		}
	}

	public Iterator<T> iterator() {
		return m_platformArrayList.iterator();
	}

	private ArrayList<T> m_platformArrayList = new ArrayList<T>();
}
