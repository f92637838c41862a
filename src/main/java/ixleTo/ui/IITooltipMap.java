package ixleTo.ui;

/**
 * Supplies the tooltip of a data cell.
 */
public interface IITooltipMap
{
	/**
	 * Looks up the tip of a cell by its data type and its cell position.
	 */
	String GetTooltip(int i_dataType, int i_xPos, int i_yPos);
}
