/*
 * Abstract base for the items that hierarchy nodes carry. Subclasses must supply Copy, while the
 * base toString variants return empty text and equals returns false. DeSerialize walks a
 * container's sub-nodes and builds an item from the first one that yields one.
 */
package ralrirex.business.hierarchy;

import ralrirex.CDMField;
import ralrirex.CIOException;
import ralrirex.CIONodeIterator;
import ralrirex.CIOReadNode;
import ralrirex.CNumberFormat;
import ralrirex.CUniqueId;

public abstract class CHierarchyItem 

{
	
	public abstract CHierarchyItem Copy();

	public String toString() {
		return "";
	}
	
	public String ToString() {
		return toString();
	}
	
	public String ToString(CNumberFormat format) {
		return "";
	}
	
	public boolean equals(Object obj) {
		return false;
	}
	
	public static CHierarchyItem DeSerialize(CIOReadNode cont) throws CIOException
	{
		CHierarchyItem res = null;
		CIONodeIterator iterator = cont.GetNodeIterator(1);
		CIOReadNode node = iterator.First();
		
		while (!iterator.IsEnd())
		{
			if (node.IsValid())
			{
				int id = node.Open();
				switch (id)
				{
				case 681:
					res = new CBoolItem(node.ReadBool());
					break;
				case 456:
					res = new CDMFieldItem(new CDMField(node.ReadString()));
					break;
				case 694:
					res = new CIdItem(CUniqueId.DeSerialize(node));
					break;
				// Leaves res null, so the loop moves on to the next sub-node.
				case 384:
					// don't do anything here
					break;
				default:
					CDMField field = new CDMField();
					// A field item is built only if the reader reports success; otherwise the
					// search continues.
					if (node.ReadDMField(field, false, null))
					{
						res = new CDMFieldItem(field);
					}
				}
				// Closing comes before the early return, so every opened node is closed.
				node.Close();
				if (res != null)
					return res;
			}
			node = iterator.Next();
		}

		// Null when no sub-node yields an item, including an empty container.
		return res;
	}
}
