/*
 * Sorts a CArrayList of strings in place by natural String order, by sorting the backing list that
 * GetPlatformArrayList hands out.
 */
package ixleTo.collections;

import java.util.Collections;

import ixleTo.CArgumentNullException;

public class CCollections {

	public static void SortStringList(CArrayList<String> io_stringList) {
		if (io_stringList == null) {
			throw new CArgumentNullException("io_stringList  is null!");
		}

		Collections.sort(io_stringList.GetPlatformArrayList());
	}
}
