/*
 * Base contract of these collections: a count, a membership test, and both IIIterator and Java
 * Iterable views.
 */
package ixleTo.collections;

public interface IICollection<T> extends IIIterable<T>, Iterable<T> {
	public int GetCount();

	public boolean Contains(T i_item);
}
