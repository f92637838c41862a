package lordeRel;

import ixleTo.collections.CFixedArray;
import ixleTo.util.CStringTools;

/**
 * Helper methods to parse IDs used in series to extract the data set ID and group from the ID string.
 * 
 * @note This class is platform independent.
 *
 */
public class CIDToGroupAndDataSetHelper {

	/** 
	 * Extracts the group from the given id. The 3rd component (seperated by an underscore) of the id is assumed to be the group id.
	 * 
	 * @param sID The id as a string.
	 * @return The group derived from the id string.
	 */
	public static String ExtractGroupFromID(String sID) {
		// Index 2 is the third underscore-separated part: "a_b_c_d" gives "c".
		return GetPartByIndex(sID, 2);     
	}
	
	/** 
	 * Extracts the data set from the given id. The 2nd component (seperated by an underscore) of the id is assumed to be the data set id.
	 * 
	 * @param sID The id as a string.
	 * @return The data set derived from the id string.
	 */
	public static String ExtractDataSetFromID(String sID) {
		// Index 1 is the second underscore-separated part: "a_b_c_d" gives "b".
		return GetPartByIndex(sID, 1);
	}
	
	/** 
	 * Determines if the ID passed in is a data point ID or not. A point ID contains at least 4 components separated by underscore.
	 * 
	 * @param sID The id as a string.
	 * @return True, if this id is a data point ID, otherwise false.
	 */
	public static boolean IsDataPointID(String sID) {
		// A null or empty ID is never a point ID.
		if (CStringTools.IsNullOrEmpty(sID))
			return false;

		//count number of components in ID, components are separated by underscore
		CFixedArray vIDParts = CStringTools.SplitString(sID, new char[] { '_' });

		// Only the number of parts counts, not their content: "a_b_c" is not a point ID, while
		// "a_b_c_d" is.
		if (vIDParts.GetCount() < 4)
			return false;

		return true;
	}

	/** 
	 * Helper method to retrieve the 'index'th component of the given input string. Components are separated by an underscore.
	 * 
	 * @param sID The id as a string.
	 * @return The 'index'th string derived from the given 'sID'.
	 */
	private static String GetPartByIndex(String sID, int index) {
		// Splits on underscore only; the part count is not checked here.
		CFixedArray<String> parts = CStringTools.SplitString(sID, new char[] { '_' });
		String value = parts.At(index);
		return value;
	}
}
