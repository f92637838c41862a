/*
 * Ordering contract that CArrayList.BinarySearch passes straight to a java.util.Comparator, so
 * results follow Comparator's sign convention.
 */
package ixleTo.collections;

public interface IIComparer<T> {
	public int Compare(T i_object1, T i_object2);
}
