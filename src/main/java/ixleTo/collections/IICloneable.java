/*
 * Contract for a copy method; Clone returns Object, so callers cast the result.
 */
package ixleTo.collections;

public interface IICloneable<T> {
	public Object Clone();
}
