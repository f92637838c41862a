package ixleTo.ui;

/**
 * Kind of mouse cursor.
 */
public enum TECursorType
{
	EDefault,
	EHand,
	/**
	 * The wait cursor shows that the client is busy.
	 */
	EWaitCursor
}
