package ixleTo.ui.dnd;

import java.awt.datatransfer.DataFlavor;
import java.io.Serializable;

/**
 * Object reference ("[doc;OBJid]") carried by a drag and drop operation.
 */
public class CObjectRefData implements Serializable
{
	/**
	 * The flavour names this class as its data, which is why it is Serializable.
	 */
	public static final DataFlavor c_flavor = new DataFlavor(CObjectRefData.class, "Object reference");

	public CObjectRefData(String i_reference)
	{
		m_reference = i_reference;
	}

	@Override
	public String toString()
	{
		return m_reference;
	}

	///////////////////  p r i v a t e     s e c t i o n   ///////////////////

	private static final long serialVersionUID = 1L;
	private final String m_reference;
}
