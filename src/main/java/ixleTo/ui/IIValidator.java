package ixleTo.ui;

/**
 * Validates a panel before it is painted.
 */
public interface IIValidator
{
	/**
	 * Called before the panel is painted, so the checks finish first.
	 */
	void ProcessCheckValidation();
}
