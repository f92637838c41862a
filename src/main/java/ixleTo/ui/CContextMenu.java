/*
 * Wraps a Swing popup menu whose items all report clicks to one listener. AddEntry builds a plain
 * or check-box item, stores the command's string form as its action command, and registers this
 * object as its ActionListener. actionPerformed wraps the Swing event in CMenuActionEvent and
 * passes it to the listener given at construction. Show opens the menu over the parent component
 * at a point in that component's coordinates.
 */
package ixleTo.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ixleTo.CArgumentNullException;
import ixleTo.drawing.CPoint;
import ixleTo.tracer.CTraceManager;
import ixleTo.ui.events.CMenuActionEvent;
import ixleTo.ui.events.IIMenuActionListener;
import ixleTo.ui.events.TEContextMenuCommand;

public class CContextMenu implements ActionListener {

	protected JPopupMenu m_contextMenu;
	protected Component m_parent;
	protected IIMenuActionListener m_actionListener;

	/**
	 * Both arguments are required. Checking them here stops Show and actionPerformed from failing
	 * later on a null.
	 */
	public CContextMenu(Component i_parent, IIMenuActionListener i_actionListener) {
		if (i_parent == null) {
			throw new CArgumentNullException("Der Parameter i_parent darf nicht null sein.");
		}
		if (i_actionListener == null) {
			throw new CArgumentNullException("Der Parameter i_actionListener darf nicht null sein.");
		}

		m_parent = i_parent;
		m_actionListener = i_actionListener;

		m_contextMenu = new JPopupMenu();
	}

	public void AddEntry(String i_text, boolean i_markChecked, TEContextMenuCommand i_command) {
		// Only checked entries are built as check-box items. Unchecked ones are plain items.
		JMenuItem item = i_markChecked ? new JCheckBoxMenuItem(i_text) : new JMenuItem(i_text);
		item.addActionListener(this);
		item.setSelected(i_markChecked);
		// The command's toString travels with each click as the action command, which is how one
		// listener can tell entries apart.
		item.setActionCommand(i_command.toString());
		SetMenuItemStyle(item, i_text);
		m_contextMenu.add(item);
	}

	public void AddSeparator() {
		m_contextMenu.addSeparator();
	}

	public void SetSelected(JMenuItem i_item, boolean i_selected) {
		i_item.setSelected(i_selected);
	}

	public boolean IsSelected(JMenuItem i_item) {
		return i_item.isSelected();
	}

	public void Show(CPoint i_location) {
		m_contextMenu.show(m_parent, i_location.GetX(), i_location.GetY());
	}

	@Override
	public void actionPerformed(ActionEvent i_event) {
		try {
			m_actionListener.PerformAction(new CMenuActionEvent(i_event));
		} catch (Exception e) {
			CTraceManager.TraceException(e);
		}
	}

	/**
	 * Overridable hook. The base version only sets the text again, the same text the constructor
	 * already set.
	 */
	protected void SetMenuItemStyle(JMenuItem i_item, String i_text) {
		i_item.setText(i_text);
	}
}
