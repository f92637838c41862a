package ralrirex.gui.hierarchy;

/**
 * This enumeration lists the three possible types of a tree paint node.
 * <ul>
 * <li>An <b>open node</b> is a node which has child nodes and is open.</li>
 * <li>A <b>close node</b> is a node which has child nodes and is closed.</li>
 * <li>The <b>leaf node</b> type is for node without child nodes.</li>
 * </ul>
 */
public enum TENodeType
{
	/** Type for open nodes */
	OpenNode,
	
	/** Type for close nodes */
	CloseNode,
	
	/** Type for leaf nodes */
	LeafNode,
}
