package ixleTo.ui;

/**
 * Symbol shown in a message box.
 */
public enum TEMessageType
{
	/**
	 * ENoSymbol shows the message box with no symbol at all.
	 */
	ENoSymbol,
	EInfo,
	EQuestion,
	EWarning,
	EStop
}
