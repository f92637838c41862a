package ixleTo.ui.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Gives access to the data of an AWT Transferable by TEDataFlavor.
 */
public class CTransferableWrapper implements IIDataObject
{
	public CTransferableWrapper(Transferable i_transferable)
	{
		m_transferable = i_transferable;
	}

	@Override
	public Object GetData(TEDataFlavor i_flavor)
	{
		DataFlavor flavor;
		switch (i_flavor)
		{
			case EText:
				flavor = DataFlavor.stringFlavor;
				break;

			case EObjectRef:
				flavor = CObjectRefData.c_flavor;
				break;

			// A flavour with no mapping gives null. Data the transferable lacks also gives null.
			default:
				return null;
		}

		if (!m_transferable.isDataFlavorSupported(flavor))
		{
			return null;
		}

		try
		{
			return m_transferable.getTransferData(flavor);
		}
		catch (UnsupportedFlavorException | IOException e)
		{
			return null;
		}
	}

	///////////////////  p r i v a t e     s e c t i o n   ///////////////////

	private final Transferable m_transferable;
}
