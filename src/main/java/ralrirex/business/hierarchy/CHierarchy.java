/*
 * Tree of CHierarchyNode objects under a data root that is created when first requested, together
 * with a selection dictionary keyed by node id. RegisterSelection and RemoveSelection set a change
 * flag that IsSelectChanged reads and clears. SetMaxLevel only ever raises the stored maximum.
 * DeSerialize builds a new hierarchy from a root IO node, while DeSerializeParts applies IO data
 * to nodes that already exist, matched by id.
 */
package ralrirex.business.hierarchy;

import ralrirex.CIOException;
import ralrirex.CIONodeIterator;
import ralrirex.CIOReadNode;
import ralrirex.CUniqueId;
import ralrirex.business.hierarchy.function.CLevelCollect;

import ixleTo.collections.CArrayList;
import ixleTo.collections.CDictionary;
import ixleTo.collections.CKeyValuePair;
import ixleTo.collections.IIIterator;
import ixleTo.math.CMath;

/**
 * ein ggf. gerichteter Graph, bestehend aus Knoten, die miteinander verbunden
 * sind. Sind die Verbine gerichtet, spricht man auch von Hierarchie.
 */
public class CHierarchy {

	/**
	 * A read-and-reset flag: IsSelectChanged returns it and clears it.
	 */
	private boolean m_selectChanged = false; // flag: selection changed

	private CHierarchyNode m_root; // the data structure for hierarchy objects,
	// a "real" root
	private CDictionary<CUniqueId, CHierarchyNode> m_selection;
	private CHierarchyNode m_firstSelectedNode;
	/**
	 * Only raised by SetMaxLevel; DeleteContent sets it back to 0.
	 */
	private int m_maxLevel;

	public class CHierarchyList extends CArrayList<CHierarchy> {
	};

	// Constructors ///////////////////////////////////////////////////////
	public CHierarchy() {
		m_root = null;
		m_maxLevel = 0;
		m_selection = null;
	}

	// Query methods //////////////////////////////////////////////////////
	public boolean IsEmpty() {
		// Stays true until GetDataRoot is first called, because that call creates the root.
		return m_root == null;
	}

	// Modification methods ///////////////////////////////////////////////
	public void DeleteContent() {
		// Only the tree and the level are dropped; the selection dictionary and the first selected
		// node are left as they are.
		m_root = null;
		m_maxLevel = 0;
	}

	public CHierarchyNode GetDataRoot() {
		if (m_root == null)
			m_root = new CHierarchyNode(this);
		return (m_root);
	}

	// -----------------------------------------------------------------------
	// returns the flag and resets it
	public boolean IsSelectChanged() {
		boolean tmp = m_selectChanged;

		m_selectChanged = false;
		return (tmp);
	}

	public void DeselectAll() {
		// Each selected node first clears its own selection info; then the dictionary is dropped,
		// and the next RegisterSelection creates a new one.
		if (m_selection != null) {
			IIIterator selIter = m_selection.GetIterator();

			while (!selIter.IsEnd()) {
				((CHierarchyNode) ((CKeyValuePair) selIter.CurrentItem())
						.GetValue()).RemoveAllSelections();
				selIter.Next();
			}
			m_selection.Clear();
			m_selection = null;
		}
	}

	public void ResetAllChildrenSelectCounts() {
		// Every node, the root included, has its child select count reset.
		CDepthFirstIterator hierIter = new CDepthFirstIterator(this.GetDataRoot());

		while (!hierIter.IsEnd()) {
			hierIter.CurrentItem().ResetChildrenSelectCount();
			hierIter.Next();
		}
	}

	// -----------------------------------------------------------------------
	// for cell popup
	public void DeselectAllButFirst() {
		// The node kept is the first one in the dictionary's iteration order. It is not cleared,
		// and registering it again sets the change flag.
		if (m_selection != null && m_selection.GetCount() > 0) {
			IIIterator selIter = m_selection.GetIterator();
			if (!selIter.IsEnd()) {
				CHierarchyNode firstNode = ((CHierarchyNode) ((CKeyValuePair) selIter
						.CurrentItem()).GetValue());
				selIter.Next();
				while (!selIter.IsEnd()) {
					((CHierarchyNode) ((CKeyValuePair) selIter.CurrentItem())
							.GetValue()).RemoveAllSelections(); // remove
					// selection
					// info
					// from
					// node
					selIter.Next();
				}
				m_selection.Clear();
				RegisterSelection(firstNode);
			}
		}
	}

	// -----------------------------------------------------------------------
	public void RegisterSelection(CHierarchyNode node) {
		if (node != null) {
			if (m_selection == null)
				m_selection = new CDictionary<CUniqueId, CHierarchyNode>();

			// A node that is already registered is not added twice, but the change flag is still
			// set.
			if (!m_selection.ContainsKey(node.GetId()))
				m_selection.Add(node.GetId(), node);
			m_selectChanged = true;
		}
	}

	public void RegisterSelection(CUniqueId nodeId) {
		// An id that is not found gives null, which the overload above ignores.
		RegisterSelection(m_root.FindSubNodeById(nodeId));
	}

	// -----------------------------------------------------------------------
	// for cell popup
	public void RemoveSelection(CHierarchyNode node) {
		if (node != null)
			RemoveSelection(node.GetId());
	}

	public void RemoveSelection(CUniqueId nodeId) {
		if (m_selection != null) {
			// The change flag is set even when the id was not selected; nothing happens while no
			// dictionary exists.
			m_selection.Remove(nodeId);
			m_selectChanged = true;
		}
	}

	// -----------------------------------------------------------------------
	// for selection popup
	public CHierarchyNode GetSelectedNode() {
		// am Anfang keine Node ausgewählt
		if ((m_selection != null) && (m_selection.GetCount() == 1)) {
			// A node is returned only when exactly one is selected; with none or several selected
			// the result is null.
			IIIterator selIter = m_selection.GetIterator();
			if (!selIter.IsEnd())
				return ((CHierarchyNode) ((CKeyValuePair) selIter
						.CurrentItem()).GetValue());
		}
		return (null);
	}

	public CHierarchyNode GetFirstSelectedNode() {
		// Kept apart from the dictionary and changed only through SetFirstSelectedNode.
		return (m_firstSelectedNode);
	}

	public void SetFirstSelectedNode(CHierarchyNode node) {
		m_firstSelectedNode = node;
	}

	// -----------------------------------------------------------------------
	public CDictionary<CUniqueId, CHierarchyNode> GetSelectedNodeList() {
		// Returns the dictionary itself, which is null when nothing has been registered since the
		// last DeselectAll.
		return (m_selection);
	}

	// these are node related methods
	public int GetMaxLevel() {
		return (m_maxLevel);
	}

	public void SetMaxLevel(int newLevel) {
		// Keeps the larger value. Example: with 3 stored, SetMaxLevel(2) keeps 3.
		m_maxLevel = CMath.Max(newLevel, m_maxLevel);
	}

	// -----------------------------------------------------------------------
	public void RemoveLevel(int level) {
		// A level of 0 or below removes nothing.
		if (level > 0) {
			final CLevelCollect lc = new CLevelCollect(level);

			GetDataRoot().DoBreadthFirstTraverse(lc,
					CHierarchyNode.TEStopIf.ESTOP_FIRST_FAILURE, true, false,
					null);

			// The collected nodes are removed one by one from the top of the stack until it is
			// empty.
			while (lc.GetLevelStack().GetCount() > 0) {
				lc.GetLevelStack().Peek()
						.RemoveFromHierarchy(false);
				lc.GetLevelStack().Pop();
			}
		}
	}

	// -----------------------------------------------------------------------
	public CHierarchyNode GetNodeByID(CUniqueId nodeID) {
		return (GetDataRoot().FindSubNodeById(nodeID));
	}

	// **********************************************************************
	//
	// +++++++++++++++++++++++ CIO +++++++++++++++++++++++++++++++++
	//
	// **********************************************************************
	public void DeSerializeParts(CIOReadNode m_ctx,
			boolean bStaticReportContext, boolean bNotUsedAnyMore)
			throws CIOException {
		// For each child with tag 384, the node id is read from its sub-node 694 and the data is
		// applied to that existing node; ids that are not found are skipped.
		CIONodeIterator iter = m_ctx.GetNodeIterator(1, 384);
		CIOReadNode ioNode = iter.First();
		while (!iter.IsEnd()) {
			if (ioNode.IsValid()) {
				ioNode.Open();
				CUniqueId id = CHierarchyNode.DeserializeId(ioNode
						.GetSubNodeByID(1, 694));
				CHierarchyNode node = this.GetNodeByID(id);

				if (node != null)
					node.DeSerializeExistingNode(ioNode, this,
							bStaticReportContext, bNotUsedAnyMore);
				ioNode.Close();
			}
			ioNode = iter.Next();
		}
	}

	public static CHierarchy DeSerialize(CIOReadNode m_ctx)
			throws CIOException {
		return (CHierarchy.DeSerialize(m_ctx, false, false));
	}

	public static CHierarchy DeSerialize(CIOReadNode m_ctx,
			boolean bStaticReportContext, boolean bNotUsedAnyMore)
			throws CIOException {
		CHierarchy h = new CHierarchy();
		CHierarchyNode aNode = null;
		// Without a valid root sub-node the root stays null, so the result reports IsEmpty.
		CIOReadNode ioRoot = m_ctx.GetSubNodeByID(1, 384);

		if (ioRoot.IsValid()) {
			ioRoot.Open();
			aNode = CHierarchyNode.DeSerialize(ioRoot, h,
					bStaticReportContext, bNotUsedAnyMore);
			ioRoot.Close();
		}
		h.SetRoot(aNode);
		return (h);
	}

	/**
	 * Setting the node data of the hierarchy.
	 */
	private void SetRoot(CHierarchyNode root) {
		m_root = root;
	}
}
