package ralrirex.business.hierarchy;

/**
 * All available selection modes for hierarchies.<br>
 * <tt>ESingle</tt><br>
 * <tt>EMulti</tt><br>
 * <tt>EMultiSelectionWithSingleSelection</tt><br>
 * <tt>ENoSelect</tt><br>

 *
 */

public enum TESelectionMode {
	/** members can be selected one at a time */
	ESingle,
	/** members can be selected more than one at a time */
	EMulti,
	/** members can be selected more than one at a time and a SingleSelection is used to (de)activate the multi selection */
	EMultiSelectionWithSingleSelection,
	/** members cannot be selected */
	ENoSelect
}
