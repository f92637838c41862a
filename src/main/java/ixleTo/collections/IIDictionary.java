/*
 * Key-value contract whose collection elements are CKeyValuePair, so iterating a dictionary yields
 * pairs. Each key method declares CArgumentNullException; CDictionary throws it for a null key and
 * also rejects duplicate keys in Add.
 */
package ixleTo.collections;

import ixleTo.CArgumentNullException;

public interface IIDictionary<TKey, TValue> extends IICollection<CKeyValuePair<TKey, TValue>> {
	public boolean ContainsKey(TKey i_key) throws CArgumentNullException;

	public void Add(TKey i_key, TValue i_value) throws CArgumentNullException;

	public void SetAt(TKey i_key, TValue i_value) throws CArgumentNullException;

	public TValue GetValue(TKey i_key) throws CArgumentNullException;

	public void Remove(TKey i_key) throws CArgumentNullException;
}
