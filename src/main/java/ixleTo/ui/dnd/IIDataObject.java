package ixleTo.ui.dnd;

/**
 * Data of a drag and drop operation, readable per flavour.
 */
public interface IIDataObject
{
	/**
	 * The wrapper implementation gives null when the data is missing in that flavour.
	 */
	Object GetData(TEDataFlavor i_flavor);
}
