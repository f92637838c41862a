/*
 * Key-value map over a LinkedHashMap that rejects null keys with CArgumentNullException and keeps
 * insertion order. Add refuses a key already present, while SetAt inserts or overwrites. GetValue
 * throws for a missing key but returns a stored null. Both iterators first copy every entry into a
 * list of CKeyValuePair, so they do not see changes made afterwards.
 */
package ixleTo.collections;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Set;

import ixleTo.CArgumentException;
import ixleTo.CArgumentNullException;

public class CDictionary<TKey, TValue> implements IIDictionary<TKey, TValue> {
	public boolean ContainsKey(TKey i_key) throws CArgumentNullException {
		if (i_key == null) {
			throw new CArgumentNullException("Der Parameter darf nicht Null sein!");
		} else {
			return m_platformDictionary.containsKey(i_key);
		}
	}

	/**
	 * The containsKey check comes first so a duplicate key is rejected before put could overwrite
	 * its value.
	 */
	public void Add(TKey i_key, TValue i_value) throws CArgumentException, CArgumentNullException {
		if (i_key == null) {
			throw new CArgumentNullException("Der Key darf nicht Null sein!");
		}

		if (m_platformDictionary.containsKey(i_key)) {
			throw new CArgumentException("Es war bereits ein Element mit diesem Key in der Liste");
		}

		TValue returnValue = null;

		returnValue = m_platformDictionary.put(i_key, i_value);

		if (returnValue != null)
			throw new CArgumentException("Es war bereits ein Element mit diesem Key in der Liste");
	}

	/**
	 * Overwriting an existing key keeps its original place in the iteration order, since
	 * LinkedHashMap orders by first insertion.
	 */
	public void SetAt(TKey i_key, TValue i_value) throws CArgumentNullException {
		if (i_key == null) {
			throw new CArgumentNullException("Der Key darf nicht Null sein!");
		}

		m_platformDictionary.put(i_key, i_value);
	}

	public TValue GetValue(TKey i_key) throws CArgumentException, CArgumentNullException {
		if (i_key == null) {
			throw new CArgumentNullException("Der Key darf nicht Null sein!");
		}

		TValue value = m_platformDictionary.get(i_key);

		// get returns null both for a missing key and for a stored null value, so containsKey
		// tells the two apart.
		if (value == null && !m_platformDictionary.containsKey(i_key))
			throw new CArgumentException("Es existiert kein Eintrag zu diesem Schlüssel");

		return value;
	}

	/**
	 * Removing a key that is absent does nothing.
	 */
	public void Remove(TKey i_key) throws CArgumentNullException {
		if (i_key == null) {
			throw new CArgumentNullException("Der Key darf nicht Null sein!");
		} else {
			m_platformDictionary.remove(i_key);
		}
	}

	public void Clear() {
		m_platformDictionary.clear();
	}

	public int GetCount() {
		return m_platformDictionary.size();
	}

	/**
	 * Compares the pair's value with the stored value for its key; an absent key yields null here.
	 */
	public boolean Contains(CKeyValuePair<TKey, TValue> i_item) {
		Object value = m_platformDictionary.get(i_item.GetKey());

		if (i_item.GetValue().equals(value)) {
			return true;
		}
		return false;
	}

	/**
	 * Builds a snapshot in insertion order, so the returned iterator is unaffected by later Add or
	 * Remove calls.
	 */
	public IIIterator<CKeyValuePair<TKey, TValue>> GetIterator() {
		Set<TKey> keys = m_platformDictionary.keySet();
		LinkedList<CKeyValuePair<TKey, TValue>> list = new LinkedList<CKeyValuePair<TKey, TValue>>();

		Iterator<TKey> iterator = keys.iterator();
		while (iterator.hasNext()) {
			TKey key = iterator.next();
			list.add(new CKeyValuePair<TKey, TValue>(key, GetValue(key)));
		}

		return new CIterator<CKeyValuePair<TKey, TValue>>(list);
	}

	public Iterator iterator() {
		Set<TKey> keys = m_platformDictionary.keySet();
		LinkedList<CKeyValuePair<TKey, TValue>> list = new LinkedList<CKeyValuePair<TKey, TValue>>();

		Iterator<TKey> iterator = keys.iterator();
		while (iterator.hasNext()) {
			TKey key = iterator.next();
			list.add(new CKeyValuePair<TKey, TValue>(key, GetValue(key)));
		}

		return list.iterator();
	}

	private LinkedHashMap<TKey, TValue> m_platformDictionary = new LinkedHashMap<TKey, TValue>();
}
