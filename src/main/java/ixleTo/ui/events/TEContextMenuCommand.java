/*
 * Commands named by menu items, which CMenuActionEvent resolves with valueOf.
 */
package ixleTo.ui.events;

public enum TEContextMenuCommand
{

            ENone,
            EBold,
            EItalic,            
			EUnderLine,
            EBullet,
            EIndent,
            EIndentRemove
}
