package ixleTo.ui;

/**
 * How the size of a datatip is determined.
 */
public enum TEDatatipSizeMode
{
	/**
	 * EAutoSize sizes to the text. The fixed modes fix one side and let the other follow the text.
	 */
	EAutoSize,
	EFixedWidth,
	EFixedHeight
}
