/*
 * Walks a list of sub nodes that is fetched once from a CIOReader, and hands out a CIOReadNode for
 * the current position. Callers use First, then loop while IsEnd is false, calling Next each time.
 * Each CurrentItem call also moves the shared reader's current node to that item.
 */
package ralrirex;

import java.util.ArrayList;

public class CIONodeIterator {

	public CIONodeIterator() {
		m_pReader = null;
		currentIndex = 0;
	}

	public CIONodeIterator(CIOReader rdr, int nodeType, int supID)
			throws CIOException {
		m_pReader = rdr;
		m_nodeList = rdr.GetSubNodeList(nodeType, supID);
		m_nodeType = nodeType;
		currentIndex = 0;
	}

	public int ListSize() {
		return m_nodeList.size();
	}

	public CIOReadNode First() throws CIOException {
		if (m_nodeList.size() > 0) {
			currentIndex = 0;
			return CurrentItem();
		}
		return null;
	}

	public CIOReadNode Last() throws CIOException {

		if (m_nodeList.size() > 0) {
			currentIndex = m_nodeList.size() - 1;
			return CurrentItem();
		}
		return null;
	}

	public CIOReadNode Next() throws CIOException {
		if (currentIndex < m_nodeList.size() - 1) {
			currentIndex++;
			return CurrentItem();
		}
		// After the last item the index still increments, so IsEnd becomes true and ends the
		// First/IsEnd/Next loop. For an empty list, First leaves the index at 0, and IsEnd is
		// already true because 0 > -1.
		currentIndex++;
		return null;
	}

	public CIOReadNode Previous() throws CIOException {
		if (currentIndex > 0) {
			currentIndex--;
			return CurrentItem();
		}

		return null;
	}

	public CIOReadNode CurrentItem() throws CIOException {
		int nodeID = m_pReader
				.GetNodeID(m_nodeList.get(currentIndex), m_nodeType);
		m_pReader.SetCurrentNode(m_nodeList.get(currentIndex));
		return new CIOReadNode(m_pReader, nodeID);
	}

	public boolean IsBegin() {
		return currentIndex == 0;
	}

	public boolean IsEnd() {
		return currentIndex > m_nodeList.size() - 1;
	}

	protected CIOReader m_pReader;
	protected int m_nodeType;
	protected ArrayList m_nodeList;
	protected int currentIndex;
}
