package ixleTo.ui;

/**
 * Format of the text of a text control.
 */
public enum TETextDataType
{
	ERtf,
	EPlain,
	/**
	 * Plain text that runs from right to left.
	 */
	EPlainRightToLeft
}
