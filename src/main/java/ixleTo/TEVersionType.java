package ixleTo;

/**
 * Enum um Versionstypen zu unterscheiden
 */
public enum TEVersionType
{
	/**
	 * Ordinals follow declaration order, so inserting or reordering constants changes them.
	 */
	EEntire, 
	EMajor,   
	EMinor,   
	EBuild,   
	ERevision;
}
