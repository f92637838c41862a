/*
 * Key-value pair with no setters, used as the element type of dictionary iteration, with value
 * equality on both parts.
 */
package ixleTo.collections;

public class CKeyValuePair<TKey, TValue> {
	public CKeyValuePair(TKey i_key, TValue i_value) {
		m_key = i_key;
		m_value = i_value;
	}
	public TKey GetKey() {
		return m_key;
	}
	public TValue GetValue() {
		return m_value;
	}

	public boolean Equals(Object i_obj) {
		if (i_obj instanceof CKeyValuePair) {
			CKeyValuePair<TKey, TValue> ref;
			ref = (CKeyValuePair<TKey, TValue>) i_obj;

			return (m_key.equals(ref.m_key)) && (m_value.equals(ref.m_value));
		} else {
			return false;
		}
	}
	public boolean equals(Object i_obj) {
		return Equals(i_obj);
	}

	/**
	 * Combines the parts as key hash times 31 plus value hash, with null counting as 0: hashes 1
	 * and 2 give 33.
	 */
	public int hashCode() {
		return (m_key == null ? 0 : m_key.hashCode()) * 31 + (m_value == null ? 0 : m_value.hashCode());
	}

	private TKey m_key;
	private TValue m_value;
}
