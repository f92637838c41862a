package ixleTo.ui.dnd;

import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

import javax.swing.JComponent;

import ixleTo.ui.events.CDragDropEvent;
import ixleTo.ui.events.CDragEnterEvent;
import ixleTo.ui.events.CDragOverEvent;
import ixleTo.ui.events.IIDragDropEventListener;

/**
 * Makes a plain JComponent a drop target that forwards to an IIDragDropEventListener (like CControl does for CControls).
 */
public class CDropTargetHelper extends DropTargetAdapter
{
	public CDropTargetHelper(JComponent i_component, IIDragDropEventListener i_listener)
	{
		m_component = i_component;
		m_listener = i_listener;
		// The DropTarget attaches itself to the component, so it need not be stored.
		new DropTarget(i_component, this);
	}

	@Override
	public void dragEnter(DropTargetDragEvent i_dtde)
	{
		// Every event carries m_component, the component this helper was made for.
		m_listener.DragEnter(new CDragEnterEvent(m_component, i_dtde));
	}

	@Override
	public void dragOver(DropTargetDragEvent i_dtde)
	{
		m_listener.DragOver(new CDragOverEvent(m_component, i_dtde));
	}

	@Override
	public void drop(DropTargetDropEvent i_dtde)
	{
		// The drop is passed on as it is; this class neither accepts nor rejects it.
		m_listener.DragDrop(new CDragDropEvent(m_component, i_dtde));
	}

	///////////////////  p r i v a t e     s e c t i o n   ///////////////////

	private final JComponent m_component;
	private final IIDragDropEventListener m_listener;
}
