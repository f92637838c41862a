package ralrirex;

/**
 * Enum Hierarchy Select Type
 */
public class CTHierarchySelectType
{
	/**
	 * Hierarchy Select Types
	 */
	public static final int HIERMULTISELECT = 0;
	public static final int HIERSINGLESELECT = 1;
	/**
	 * Three distinct int codes, from multi-selection down to no selection.
	 */
	public static final int HIERNOSELECT = 2;
}
