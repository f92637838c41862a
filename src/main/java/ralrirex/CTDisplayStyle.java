/*
 * Integer display style codes: box 0, tree 1, 2 for all styles.
 */
package ralrirex;

/**
 * displaystyle values
 */
public class CTDisplayStyle
{
	/**
	 * Displaystyle values 
	 */
	public static final int BOX_STYLE = 0;	
	public static final int TREE_STYLE = 1;	
	public static final int ALL_STYLES = 2;
}
