package ixleTo.ui.dnd;

/**
 * Kinds of data carried by a drag and drop operation.
 */
public enum TEDataFlavor
{
	EText,
	/**
	 * Object references are also offered as text to targets that lack the flavour.
	 */
	EObjectRef
}
