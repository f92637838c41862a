/*
 * Fixed array of Integer whose At reports an unset, null slot as 0, so new CFixedIntArray(3).At(1)
 * returns 0.
 */
package ixleTo.collections;

public class CFixedIntArray extends CFixedArray<Integer> {
	public CFixedIntArray(int i_capacity) {
		super(i_capacity);
	}

	public Integer At(int i_index) {
		Integer returnVal = super.At(i_index);

		if (returnVal == null) {
			return 0;
		} else {
			return (returnVal);
		}
	}
}
