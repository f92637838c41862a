/*
 * Supplies the cursor-style IIIterator, alongside Java's Iterable on these collections.
 */
package ixleTo.collections;

public interface IIIterable<T> {

	public IIIterator<T> GetIterator();
}
