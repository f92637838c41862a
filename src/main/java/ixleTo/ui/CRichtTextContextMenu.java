package ixleTo.ui;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.text.StyledEditorKit;

import ixleTo.ui.events.IIMenuActionListener;
import ixleTo.ui.events.TEContextMenuCommand;

/**
 * Kontextmenü mit Einträgen zur Formatierung von Richtext.
 */
public class CRichtTextContextMenu extends CContextMenu {

	public CRichtTextContextMenu(Component parent, IIMenuActionListener menuList)
	{
		super(parent, menuList);
	}
	
	 /**
     * Methode zur Initialisierung eines Knopfes der in dem PopupMenu-Objekt vorhanden sein soll.
     * Neben dem Text wird der Knopf zusätzlich durch anwendungsspezifische ID-Angaben gekennzeichnet.
     * @param text
     * @param active Oder Inactive
     * @param command
     */
    public void AddCheckBoxEntry(String text, boolean active, TEContextMenuCommand command)
    {
    	JCheckBoxMenuItem entry = new JCheckBoxMenuItem(text);
    	// This menu receives the click and tells the entries apart by the command string.
    	entry.addActionListener(this);
    	// fill in the menu-point according to the given state
    	entry.setSelected(active);
    	entry.setActionCommand(command.toString());
    	
    	SetMenuItemStyle(entry, text);
		m_contextMenu.add(entry);
    }
	
    
    /**
     * Fill the bold checkbox menu-point according to the selected text
     * @param text
     * @param active
     */
    public void CreateBoldMenuEntry(String text, boolean active)
    {
    	// The StyledEditorKit action toggles bold on the focused text component's selection. The
    	// entry gets no listener from this menu.
    	Action action = new StyledEditorKit.BoldAction();
        // setAction takes the item's text from Action.NAME, so the command string is put into NAME
        // first.
        action.putValue(Action.NAME, TEContextMenuCommand.EBold.toString());
    	JCheckBoxMenuItem entry = new JCheckBoxMenuItem(text);
    	entry.setAction(action);
    	// fill in bold menu-point according to the selected text
    	entry.setSelected(active);
		m_contextMenu.add(entry);
		SetMenuItemStyle(entry, text);
    }
   

	/**
     * Fill the italic checkbox menu-point according to the selected text
     * @param text
     * @param active
     */
    public void CreateItalicMenuEntry(String text, boolean active)
    {
    	Action action = new StyledEditorKit.ItalicAction();
        action.putValue(Action.NAME, TEContextMenuCommand.EItalic.toString());
    	JCheckBoxMenuItem entry = new JCheckBoxMenuItem(text);
    	entry.setAction(action);
    	// fill in italic menu-point according to the selected text
    	entry.setSelected(active);
		m_contextMenu.add(entry);
		SetMenuItemStyle(entry, text);
    }
   
    
    
    /**
     * Fill the underline checkbox menu-point according to the selected text
     * @param text
     * @param active
     */
    public void CreateUnderlineMenuEntry(String text, boolean active)
    {
    	Action action = new StyledEditorKit.UnderlineAction();
        action.putValue(Action.NAME, TEContextMenuCommand.EUnderLine.toString());
    	JCheckBoxMenuItem entry = new JCheckBoxMenuItem(text);
    	entry.setAction(action);
    	// fill in underline menu-point according to the selected text
    	entry.setSelected(active);
		m_contextMenu.add(entry);
		SetMenuItemStyle(entry, text);
    }
}
