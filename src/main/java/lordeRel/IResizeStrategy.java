package lordeRel;

/**
 * Interface to implement by objects that resize elements.
 * 
 * @note This class is platform independent.
 *
 */
public interface IResizeStrategy
{
	/**
	 * Adjust the Y-position and Y-size of all objects.
	 * This method is used for chart resizing purposes in the chart application's vertical
	 * direction. Using this method in chart-updating enables the chart application
	 * to instantly update the positions and sizes of the inner chart controls.
	 *
	 * @param origY Y-position of the resize start.
	 * @param currentY The current y-Position.
	 *
	 */
	void AdjustObjectsVertically (int origY, int currentY);

	/**
	 * Adjusts the given Positions (X and Y value) and sizes (width and height) of the inner
	 * chart controls obtained from the inner chart control objects' handles.
	 * This method is used for chart resizing purposes in the chart application's horizontal
	 * direction. Using this method in chart-updating enables the chart application to
	 * instantly update the positions and sizes of the inner chart controls.
	 *
	 * @param origX The x-position of the resize start.
	 * @param currentX The current x-position.
	 *
	 */
	void AdjustObjectsHorizontally (int origX, int currentX);
}
