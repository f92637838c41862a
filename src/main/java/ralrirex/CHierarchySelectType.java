/*
 * Selection mode codes for a hierarchy: multiple, single or none.
 */
package ralrirex;

public class CHierarchySelectType
{
	public static final int EHIERMULTISELECT = 0;
	public static final int EHIERSINGLESELECT = 1;
	public static final int EHIERNOSELECT = 2;
}
