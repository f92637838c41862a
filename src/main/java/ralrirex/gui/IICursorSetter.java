/*
 * Lets a component report its current cursor type and set a new one.
 */
package ralrirex.gui;

import ixleTo.ui.TECursorType;

public interface IICursorSetter {

	public TECursorType GetCurrentCursor();

	public void SetCurrentCursorProperty(TECursorType cursorType);

}
