package ralrirex.business.hierarchy;

/**
 * Options for selected members in multi-selection mode:<br>
 * <tt>EAll</tt><br>
 * <tt>EOnlyOnTheSameLayer</tt><br>
 * <tt>EOAvoidParentChildSelection</tt>     (can be combined with one of the two prior options)<br>
 * <tt>EOnlyNodeWithoutChildren</tt><br>

 *
 */


public enum TEMultiSelectionOption {
	/**
	 * If ordinals are stored or compared, new options must be appended at the end.
	 */
	EAll,
	EOnlyOnTheSameLayer,
	EOAvoidParentChildSelection,		//can be combined with one of the two prior options
	EOnlyNodeWithoutChildren
}
