/*
 * Turns a Swing component into a copy-only drag source. On each recognized drag gesture it creates
 * a fresh CDragStartEvent and lets the listener fill in data and flavor, or cancel. It then starts
 * the drag with a transferable built from that data: either an object reference offering its own
 * flavor plus text, or plain text.
 */
package ixleTo.ui.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;

import javax.swing.JComponent;

import ixleTo.ui.CControl;
import ixleTo.ui.events.CDragStartEvent;
import ixleTo.ui.events.IIDragStartListener;

/**
 * Makes a component a drag source: a drag gesture asks the listener for the data and starts the drag.
 */
public class CDragAndDropHandler implements DragGestureListener
{
	/**
	 * No field keeps the recognizer; it is created on the default drag source for the given
	 * component, with this handler as its listener, and recognizes only copy gestures.
	 */
	public CDragAndDropHandler(JComponent i_component, IIDragStartListener i_listener)
	{
		m_listener = i_listener;
		DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(i_component, DnDConstants.ACTION_COPY, this);
	}

	/**
	 * Delegates with the control's platform component, so a null control fails here before any
	 * recognizer is created.
	 */
	public CDragAndDropHandler(CControl i_control, IIDragStartListener i_listener)
	{
		this(i_control.GetPlatformControl(), i_listener);
	}

	@Override
	public void dragGestureRecognized(DragGestureEvent i_dge)
	{
		CDragStartEvent event = new CDragStartEvent();
		m_listener.DragStart(event);
		if (!event.IsCanceled())
		{
			// A canceled event ends the gesture with no drag. The null cursor lets startDrag
			// choose the default drag cursor.
			i_dge.startDrag(null, CreateTransferable(event.GetDataObject(), event.GetFlavor()));
		}
	}

	///////////////////  p r i v a t e     s e c t i o n   ///////////////////

	private static Transferable CreateTransferable(Object i_data, TEDataFlavor i_flavor)
	{
		// Data is always turned into a string with String.valueOf, so null data becomes the text
		// "null". Every flavor other than EObjectRef, including null, gives a StringSelection.
		if (i_flavor == TEDataFlavor.EObjectRef)
		{
			return new CObjectRefTransferable(new CObjectRefData(String.valueOf(i_data)));
		}
		return new StringSelection(String.valueOf(i_data));
	}

	private final IIDragStartListener m_listener;

	/* ######################################################### */
	private static class CObjectRefTransferable implements Transferable
	{
		CObjectRefTransferable(CObjectRefData i_data)
		{
			m_data = i_data;
		}

		@Override
		public DataFlavor[] getTransferDataFlavors()
		{
			// Both flavors carry the same reference: the CObjectRefData object for c_flavor and
			// its toString text for stringFlavor.
			return new DataFlavor[] { CObjectRefData.c_flavor, DataFlavor.stringFlavor };
		}

		@Override
		public boolean isDataFlavorSupported(DataFlavor i_flavor)
		{
			return CObjectRefData.c_flavor.equals(i_flavor) || DataFlavor.stringFlavor.equals(i_flavor);
		}

		@Override
		public Object getTransferData(DataFlavor i_flavor) throws UnsupportedFlavorException
		{
			if (CObjectRefData.c_flavor.equals(i_flavor))
			{
				return m_data;
			}
			if (DataFlavor.stringFlavor.equals(i_flavor))
			{
				return m_data.toString();
			}
			throw new UnsupportedFlavorException(i_flavor);
		}

		private final CObjectRefData m_data;
	}
}
