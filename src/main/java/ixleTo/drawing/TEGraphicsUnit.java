package ixleTo.drawing;

/**
 * This Enum specifies the unit of measure for the given data.
 */
public enum TEGraphicsUnit {
	/**
	 * The unit in which measures are given: pixels or points.
	 */
	EPixel,
	EPoint;
}
