/*
 * Represents one node of a tree whose children form a doubly linked sibling list, with links to
 * the parent and to the first and last child. Each node carries an item, a unique id, and open,
 * select and show states, each stored per host list in a CHostDependendProperty. The linking
 * methods report the deepest level to the owning CHierarchy. The traversal methods run a
 * CHierarchyNodeFunction breadth-first or depth-first, and TEStopIf decides when to stop or prune.
 * Selection is mirrored in the hierarchy through RegisterSelection/RemoveSelection and,
 * optionally, in per-ancestor counters. Deserialization either builds new nodes or updates nodes
 * the hierarchy already holds under the same id.
 */
package ralrirex.business.hierarchy;

import ralrirex.CIOException;
import ralrirex.CIONodeIterator;
import ralrirex.CIOReadNode;
import ralrirex.CUniqueId;
import ralrirex.business.hierarchy.function.CCloser;
import ralrirex.business.hierarchy.function.CHierarchyNodeFunction;
import ralrirex.business.hierarchy.function.CNodeByIdFinder;
import ralrirex.business.hierarchy.function.CNodeByItemFinder;
import ralrirex.business.hierarchy.function.COpener;

import ixleTo.collections.CArrayList;
import ixleTo.collections.IICollection;

public class CHierarchyNode
{
	/**
	 * ESTOP_FIRST_SUCCESS and ESTOP_FIRST_FAILURE end a traversal through DoneTraversing.
	 * EDONT_DESCEND_SUCCESS and EDONT_DESCEND_FAILURE keep going but skip the children of a node
	 * whose result matched, through DoDescend. EDO_ALL neither stops nor prunes.
	 */
	public enum TEStopIf {ESTOP_FIRST_SUCCESS,
						  ESTOP_FIRST_FAILURE,
						  EDONT_DESCEND_SUCCESS,
						  EDONT_DESCEND_FAILURE,
						  EDO_ALL};

	/**
	 * A list of nodes used as the key into the open, select and show properties; a null list acts
	 * as the fallback key in IsOpen.
	 */
	public class CHostList extends CArrayList<CHierarchyNode> 
	{
	
		public CHostList()
		{
			super();
		}
		
		public CHostList(IICollection<CHierarchyNode> list)
		{
			super(list);
		}
		
		/**
		 * Builds a new CHostList from this one through the collection constructor.
		 */
		public Object Clone()
		{
			return new CHostList(this);
		}
	}
	
	// --- ctor

	public CHierarchyNode()
	{
		this(null);
	}
	
	public CHierarchyNode(CHierarchy hierarchy)
	{
		this(hierarchy, null);
	}
	
	/**
	 * Passes a fresh, empty open property and no select property; Init gives the node a new id
	 * from CUniqueId.CreateNextId.
	 */
	public CHierarchyNode(CHierarchy hierarchy, CHierarchyItem item)
	{
		Init(hierarchy, item, new CHostDependendProperty(), null); /// means: open as default
	}
	
	private CHierarchyNode(CHierarchy hierarchy, CHierarchyItem item, CHostDependendProperty openProperty, CHostDependendProperty selectProperty)
	{
		Init(hierarchy, item, openProperty, selectProperty);
	}
	
	/**
	 * Only DeSerialize calls this; it keeps the stored id instead of creating one.
	 */
	private CHierarchyNode(CUniqueId id, CHierarchy hierarchy, CHierarchyItem item, CHostDependendProperty openProperty, CHostDependendProperty selectProperty, CHostDependendProperty showProperty)
	{
		Init(id, hierarchy, item, openProperty, selectProperty, showProperty);
	}
	
	/**
	 * The copy gets a new id, a copied item and a copied open property, and shares this node's
	 * hierarchy. It has no parent, sibling or child links and no show state. The select property
	 * is copied only when withSelects is set and one exists; in every other case the copy is
	 * unselected.
	 */
	public CHierarchyNode Copy(boolean withSelects)
	{
		CHostDependendProperty arHostSelects = null;
		CHierarchyNode treeElementCopy;
		
		if(withSelects)
		{
			if(m_selectProperty==null)
			{
				arHostSelects = null;
				treeElementCopy = new CHierarchyNode(m_hierarchy, m_item.Copy(), m_openProperty.Copy(), arHostSelects);
			}
			else
			{
				arHostSelects = m_selectProperty.Copy();
				treeElementCopy = new CHierarchyNode(m_hierarchy, m_item.Copy(), m_openProperty.Copy(), arHostSelects);	
			}
					
		}
		else
		{
			treeElementCopy = new CHierarchyNode(m_hierarchy, m_item.Copy(), m_openProperty.Copy(), arHostSelects);
		}

		// The constructor clears this flag in Init, so it has to be carried over after
		// construction.
		treeElementCopy.m_mightHaveChildren = m_mightHaveChildren;
				
		return treeElementCopy;	
	}
	
	public CHierarchyNode GetParent()
	{
		return m_parent;
	}
		
	/**
	 * Sets the link only; the parent's child list is not changed.
	 */
	public void InitParent(CHierarchyNode parent)
	{
		m_parent = parent;
	}
	
	public CHierarchyNode GetPrevious()
	{
		return m_previous;
	}
	
	public void InitPrevious(CHierarchyNode treeElement)
	{
		m_previous = treeElement;
	}
	
	public CHierarchyNode GetNext()
	{
		return m_next;
	}
	
	public void InitNext(CHierarchyNode next)
	{
		m_next = next;
	}
	
	public CHierarchyNode GetFirstChildNode()
	{
		return m_firstChild;
	}
	
	public CHierarchyNode GetLastChildNode()
	{
		return m_lastChild;
	}
	
	public CUniqueId GetId()
	{
		return m_id;
	}
	
	public void IncrementChildrenSelectCount() {
		++m_childrenSelectCount;
	}
	
	/**
	 * Clamps at zero, so an extra deselect cannot drive the count negative.
	 */
	public void DecrementChildrenSelectCount() {
		if (m_childrenSelectCount > 0) {
			--m_childrenSelectCount;
		}
	}
	
	public int GetChildrenSelectCount() {
		return m_childrenSelectCount;
	}
		
	public void ResetChildrenSelectCount() {
		m_childrenSelectCount = 0;
	}
	
	public boolean IsChildrenSelect() {
		return m_childrenSelectCount > 0;
	}
	
	/**
	 * With no counted children the result is false even if the select count is zero. For example,
	 * 3 counted and 3 selected gives true; 3 counted and 2 selected gives false.
	 */
	public boolean IsAllChildrenSelected() {
		boolean result = false;
		if (m_childrenCount > 0) {
			result = m_childrenCount == m_childrenSelectCount;
		}
		return result;
	}

	/**
	 * The linking methods never touch m_childrenCount; it rises only through this method, normally
	 * via IncrementChildrenCountForAllParentNodes.
	 */
	public void IncrementChildrenCount() {
		++m_childrenCount;
	}
	
	public int GetChildrenCount() {
		return m_childrenCount;
	}

	
	/**
	 * Starts at the parent, so this node's own count is unchanged. For a node at level 2, its
	 * parent and the root each gain one.
	 */
	public void IncrementChildrenCountForAllParentNodes() {
		CHierarchyNode node = this.GetParent();
		while (node != null) {
			node.IncrementChildrenCount();
			node = node.GetParent();
		}		
	}
	
	public void IncrementChildrenSelectCountForAllParentNodes() {
		CHierarchyNode node = this.GetParent();
		while (node != null) {
			node.IncrementChildrenSelectCount();
			node = node.GetParent();
		}		
	}

	public void DecrementChildrenSelectCountForAllParentNodes() {
		CHierarchyNode node = this.GetParent();
		while (node != null) {
			node.DecrementChildrenSelectCount();
			node = node.GetParent();
		}		
	}
	
	public CHierarchy GetHierarchy()
	{
		return m_hierarchy;
	}
	
	/**
	 * Prepends: the new node becomes the first child, and also the last when the list was empty.
	 * Only the new node's next link is set, so callers such as InsertChildrenRange clear its
	 * previous link beforehand.
	 */
	public void AddChild(CHierarchyNode treeElement)
	{
		m_mightHaveChildren = true;
		treeElement.InitParent(this);
		if (m_firstChild == null)
		{
			m_lastChild = treeElement;
		}
		treeElement.InitNext(m_firstChild);
		if (m_firstChild != null)
		{
			m_firstChild.SetPrevious(treeElement);
		}
		m_firstChild = treeElement;
		// The new child sits one level below this node; for a root child this reports level 1.
		m_hierarchy.SetMaxLevel(GetLevel() + 1);
	}
		
	/**
	 * Takes the empty-list path through AddChild, which sets both first and last; otherwise the
	 * node is linked behind the current last child.
	 */
	public void AppendChild(CHierarchyNode treeElement)
	{
		m_mightHaveChildren = true;
		CHierarchyNode last = this.GetLastChildNode();
		m_lastChild = treeElement;
		if (last != null)
		{
			treeElement.InitParent(this);
			last.SetNext(treeElement);
			treeElement.InitPrevious(last);
			m_hierarchy.SetMaxLevel(GetLevel() + 1);
		}
		else
		{
			AddChild(treeElement);
		}
	}
	
	/**
	 * A null insertAfter prepends. When insertAfter's parent holds the same id object as this
	 * node, the new node is spliced in after insertAfter. Otherwise it is appended at the end.
	 * insertAfter must have a parent, because its id is read through GetParent().
	 */
	public void InsertChild(CHierarchyNode treeElement, CHierarchyNode insertAfter)
	{
		m_mightHaveChildren = true;
		if (null == insertAfter)
		{
			AddChild(treeElement);
			return;
		}
		
		if (insertAfter.GetParent().GetId() == this.GetId())
		{
			treeElement.InitParent(this);
			treeElement.SetPrevious(insertAfter);

			if (insertAfter.GetNext() != null)
			{
				treeElement.SetNext(insertAfter.GetNext());
				insertAfter.GetNext().SetPrevious(treeElement);	
			}
			else
			{
				// insertAfter was the last child, so the new node takes over as last.
				m_lastChild = treeElement;
			}
			insertAfter.SetNext(treeElement);
			m_hierarchy.SetMaxLevel(GetLevel() + 1);
		}
		else
		{
			AppendChild(treeElement);				
		}
		
	}
	
	public CHierarchyChildIterator GetChildrenBegin()
	{
		return  new CHierarchyChildIterator(this);
	}
	
	/**
	 * Walks the whole sibling list to reach the end, so the cost grows with the number of
	 * children.
	 */
	public CHierarchyChildIterator GetChildrenEnd()
	{
		CHierarchyChildIterator end = new CHierarchyChildIterator(this);
		while (!end.IsEnd())
		{
			end.Next();
		}
		
		return end;
	}
	
	/**
	 * Appends copies of root's children, but not root itself, under this node in their original
	 * order, then recurses into each copy.
	 */
	public void CopySubHierarchy(CHierarchyNode root, boolean withSelects)
	{
		CHierarchyChildIterator child = new CHierarchyChildIterator(root);
		CHierarchyNode copy = null;
		while(!child.IsEnd())
		{
			copy = child.CurrentItem().Copy(withSelects);
			// Retargets the copy before linking, so AppendChild and the recursive calls report
			// levels to this node's hierarchy.
			copy.SetHierarchy(m_hierarchy);
			AppendChild(copy);
			copy.CopySubHierarchy(child.CurrentItem(), withSelects);
			child.Next();
		}
		
	}
		
	public CHierarchyItem GetItem()
	{
		return m_item;
	}
			
	public void SetItem(CHierarchyItem item)
	{
		m_item = item;
	}
	
	public void SetOpen(boolean open, CHostList hostList) 
	{
		CBoolItem openItem = new CBoolItem(open);
		m_openProperty.SetProperty(openItem, hostList);
	}
	
	/**
	 * Runs COpener on this node and every descendant; skipRoot and onlyOpen are false and nothing
	 * stops the walk.
	 */
	public void OpenAll(CHostList hostList)
	{
		COpener op = new COpener(hostList);
		DoDepthFirstTraverse(op, TEStopIf.EDO_ALL, false, false, null);
	}
	
	public void CloseAll(CHostList hostList, boolean closeRoot)
	{
	    CCloser closer = new CCloser(hostList, closeRoot);
		DoDepthFirstTraverse(closer,TEStopIf.EDO_ALL, false, false, null);
	}
	
	/**
	 * Looks up the value for hostList first. If no boolean is stored there and hostList is
	 * non-null, it retries once with the null list before using defaultOpen. For example, no entry
	 * for list L and an entry of false under null gives false.
	 */
	public boolean IsOpen(CHostList hostList, boolean defaultOpen) {
		CHierarchyItem item = m_openProperty.GetProperty(hostList);
		if (item instanceof CBoolItem)
		{
			CBoolItem boolItem = (CBoolItem)item;
			return boolItem.GetValue();
		}
		else  // if a host list was given, then test with null list anew
		{	
			if (null != hostList)
			{
				return IsOpen(null, defaultOpen);
			}
		}
		return defaultOpen;
	}
	
	public boolean HasChildren()
	{
		return m_firstChild != null;
	}
		
	/**
	 * Children with no show property count as visible (see IsShow). With a null list, any child
	 * counts.
	 */
	public boolean HasChildrenForThisHostList (CHostList hostList)
	{
		if (null != hostList) {
			if(m_firstChild != null)
			{
				CHierarchyNode child = m_firstChild;
				while (child != null)
				{
					if (child.IsShow(hostList)) {
						return true;
					}
					child = child.GetNext();
				}
				return false;
			}
			else
			{
				return false;
			}
		} else {
			return (m_firstChild != null);
		}
	}
	
	/**
	 * Tests whether any host entry holds a true value.
	 */
	public boolean IsSelectedInAnyDimension() {
		if(m_selectProperty != null) {
			CBoolItem compareItem = new CBoolItem(true);
			return m_selectProperty.HasProperty(compareItem);
		}
		return false;
	}

	public int GetNumberOfChildren()
	{
		int numberOfChildren = 0;
		CHierarchyChildIterator childIterator = new CHierarchyChildIterator(this);
		while (!childIterator.IsEnd())
		{
			numberOfChildren++;
			childIterator.Next();
		}
		
		return numberOfChildren;
	}
	
	public boolean MightHaveChildren()
	{
		if (HasChildren()) {
			return true;
		}
		return m_mightHaveChildren;
	}
	
	/**
	 * Visible children give true. Otherwise the flag counts only while the node is open for no
	 * host list, so an opened node without visible children reports none.
	 */
	public boolean MightHaveChildrenForThisHostList (CHostList hostList)
	{
		if (HasChildrenForThisHostList(hostList)) {
				return true;
		}
	
		if (m_mightHaveChildren) 
		{
			return !IsOpenForAnyHostList();
		} else {
			return false;
		}
	}
	
	/**
	 * True when some entry is true or no entry is false, so an empty property counts as open. For
	 * example: {A:false} is false, {} is true, and {A:false, B:true} is true.
	 */
	boolean IsOpenForAnyHostList()
	{
		CBoolItem compareItemTrue = new CBoolItem(true);
		CBoolItem compareItemFalse = new CBoolItem(false);
		return (m_openProperty.HasProperty(compareItemTrue) || (!m_openProperty.HasProperty(compareItemFalse)));
	}
	
	public void SetMightHaveChildren(boolean flag)
	{
		m_mightHaveChildren = flag;
	}
	
	// ----- structural operations ------------
		
	public boolean IsMyDescendant(CHierarchyNode treeElement)
	{
		// Compares id objects by reference against each node the ancestor iterator yields from
		// treeElement.
		CHierarchyAncestorIterator it = new CHierarchyAncestorIterator(treeElement);
		while (!it.IsEnd())
		{
			if (it.CurrentItem().GetId() == this.GetId())
			{
				return true;
			}
			it.Next();
		}
		
		return false;
	}
	
	public int GetLevel()
	{
		// Recurses once per ancestor: the root is 0 and a grandchild of the root is 2.
		return (m_parent != null) ? m_parent.GetLevel() + 1 : 0;
	}
	
	public CHierarchyNode FindSubNodeById(CUniqueId nodeId)
	{
		// This check compares the numeric id values, so the root can match even though the
		// traversal below skips it.
		if (this.GetId().GetId() == nodeId.GetId())
		{
			return this;
		}
		
		CNodeByIdFinder finder = new CNodeByIdFinder(nodeId);
		DoBreadthFirstTraverse(finder, TEStopIf.ESTOP_FIRST_SUCCESS, true, false, null);
		return finder.GetFoundNode();
	}
		
	/**
	 * Skips this node, so only proper descendants can be found.
	 */
	public CHierarchyNode FindSubNodeByItem(CHierarchyItem item, boolean compareDeep)
	{
		CNodeByItemFinder finder = new CNodeByItemFinder(item, compareDeep);
		DoBreadthFirstTraverse(finder, TEStopIf.ESTOP_FIRST_SUCCESS, true, false, null);
		return finder.GetFoundNode();
	}
	
	/**
	 * Looks only at direct children and stops at the first child for which the finder's Execute
	 * returns true.
	 */
	public CHierarchyNode GetChildByItem(CHierarchyItem item)
	{
	    CNodeByItemFinder finder = new CNodeByItemFinder(item);
		
		CHierarchyChildIterator children = new CHierarchyChildIterator(this);
		while (!children.IsEnd())
		{
            boolean stop =  finder.Execute(children.CurrentItem());
			if (stop) {
				break;
			}
			children.Next();
		}
		return finder.GetFoundNode();
	}
	
	// breadth first
	public boolean DoBreadthFirstTraverse(CHierarchyNodeFunction func, TEStopIf stop, boolean skipRoot, boolean onlyOpen, CHostList hostList)
	{
		// Returns the last function result. With ESTOP_FIRST_SUCCESS that is true on a match, and
		// otherwise the result for the final node visited. Each step passes DoDescend's decision
		// for the current node to the iterator. With skipRoot set, the first Next moves past this
		// node before any call.
		boolean success = false;
		
		CBreadthFirstIterator tree = new CBreadthFirstIterator(this);
		if (skipRoot)
		{
			tree.Next();
		}
		while (!tree.IsEnd())
		{
			success = func.Execute(tree.CurrentItem());
			if (DoneTraversing(success, stop))
			{
				return success;
			}
			
			// The descend decision is made on the current node before the iterator moves away from
			// it.
			tree.Next(DoDescend(tree.CurrentItem(), success, stop, onlyOpen, hostList));
		}

		return success;
	}
	
	// depth first
	public boolean DoDepthFirstTraverse(CHierarchyNodeFunction func, TEStopIf stop, boolean skipRoot, boolean onlyOpen, CHostList hostList)
	{
		// Same contract as DoBreadthFirstTraverse, walked with CDepthFirstIterator.
		boolean success = false;
		
		CDepthFirstIterator tree = new CDepthFirstIterator(this);
		if (skipRoot)
		{
			tree.Next();
		}
		while (!tree.IsEnd())
		{
			success = func.Execute(tree.CurrentItem());
			if (DoneTraversing(success, stop))
			{
				return success;
			}
			
			tree.Next(DoDescend(tree.CurrentItem(), success, stop, onlyOpen, hostList));
		}

		return success;
	}
		
	// --- selection
	public void SetSelect(boolean select, CHostList hostList, boolean deepSearchEveryTime) {
		// A state change is counted only when the value read for hostList flips. m_selects goes up
		// when it turns on and down (never below zero) when it turns off.
		boolean changedSelectState = false;
		if(m_selectProperty == null)
			m_selectProperty = new CHostDependendProperty();
		if (IsSelected(hostList)) {
			if (!select) {							
				if (m_selects > 0) {
					--m_selects;
				}
				changedSelectState = true;
			}
		}
		else
		{
			if(select) {
				++m_selects;
				changedSelectState = true;
			}
		}
	
		// With more than one host in the list, the property is rewritten even when the read state
		// did not change.
		if (changedSelectState || (hostList != null && hostList.GetCount() > 1))
		{
			m_selectProperty.SetProperty(new CBoolItem(select), hostList);
			if(select)
			{
				m_hierarchy.RegisterSelection(this);
				if (deepSearchEveryTime) {
					this.IncrementChildrenSelectCountForAllParentNodes();
				}
			} else {
				// Leaves the hierarchy's registry only once no selection is counted here; for
				// example, selected once and then deselected takes m_selects from 1 to 0 and
				// removes it.
				if (m_selects == 0) {
					m_hierarchy.RemoveSelection(this);
				}
				if (deepSearchEveryTime) {
					this.DecrementChildrenSelectCountForAllParentNodes();
				}
			}
		}
	}
	
	public boolean IsSelected(CHostList hostList)
	{
		if (m_selectProperty != null) 
		{
			// Assumes select entries are CBoolItem; a missing property or entry means not
			// selected.
			CBoolItem property = (CBoolItem)m_selectProperty.GetProperty(hostList);
			if (property != null)
			{
				return property.GetValue();	
			}
		}

		return false;
	}
	
	public void SetShow(boolean show, CHostList hostList) {
		if (m_showNodeProperty == null) {
			m_showNodeProperty = new CHostDependendProperty();
		}
		CBoolItem item = new CBoolItem(show);
		m_showNodeProperty.SetProperty(item, hostList);
	}
	
	/**
	 * A node with no show property is shown everywhere. Once the property exists, a host list
	 * without an entry is hidden.
	 */
	public boolean IsShow(CHostList hostList) {
		if (m_showNodeProperty != null)
		{
			CBoolItem property = (CBoolItem)m_showNodeProperty.GetProperty(hostList);
			if (property != null)
			{
				return property.GetValue();	
			}
			return false;
		}
		return true;
	}
	
	public boolean HasNextToShow(CHostList hostList) {
		CHierarchyNode next = GetNext();
		
		while (next != null) {
			if (next.IsShow(hostList)) 
				return true;
			else
				next = next.GetNext();			
		}
		return false;
	}

	/**
	 * Returns the first following sibling visible for hostList, or null.
	 */
	CHierarchyNode GetNextToShow(CHostList hostList) {
		CHierarchyNode next = GetNext();
	
		while (next != null) {
			if (next.IsShow(hostList))  {
				return next;
			} else {
				next = next.GetNext();
			}			
		}
		return null;
	}
	
	public boolean HasPreviousToShow(CHostList hostList) {
		CHierarchyNode previous = GetPrevious();
	
		while (previous != null) {
			if (previous.IsShow(hostList))  {
				return true;
			} else {
				previous = previous.GetPrevious();
			}			
		}
		return false;
	}

	/**
	 * Clears only this node's own state; the hierarchy's registry and the ancestor counters are
	 * left unchanged.
	 */
	public void RemoveAllSelections()
	{
		m_selects = 0;
		m_selectProperty = null;
	}
	
	/**
	 * Does nothing for a parentless node. When the node has children and retainChildren is false,
	 * the children move into the parent right after this node and then take its place in the
	 * sibling list. Otherwise the node is cut out with its subtree, and the parent's first and
	 * last links are repaired.
	 */
	public void RemoveFromHierarchy(boolean retainChildren)
	{
		if (m_parent != null)
		{
			if (HasChildren() && !retainChildren)
			{
				// The receiver is the parent and insertion starts after this node, so this node's
				// next link ends up at its old first child, which is why m_next then gets
				// m_previous.
				m_parent.InsertChildrenRange(this, GetChildrenBegin(), GetChildrenEnd());
				if (m_previous != null)
				{
					m_previous.SetNext(m_firstChild);
				}
				else
				{
					m_parent.m_firstChild = m_firstChild;
				}
				if (m_next != null)
				{
					m_next.SetPrevious(m_previous);
				}
			}
			else
			{
				if (m_previous != null)
				{
					m_previous.SetNext(m_next);
				}
				else
				{
					m_parent.m_firstChild = m_next;
				}
				if (m_next != null)
				{
					m_next.SetPrevious(m_previous);
				}
				else
				{
					m_parent.m_lastChild = m_previous;
				}
			}
			
			// reset the node
			m_firstChild = null;
			m_next = null;
			m_previous = null;
		}
	}
	
	/**
	 * The position is 1-based, counting previous siblings; for example, the third child returns 3.
	 */
	public int GetLevelPosition()
	{
		int result = 1; // count ourself
		CHierarchyNode previous = m_previous;
		
		while (null != previous)
		{
			previous = previous.GetPrevious();
			result++;
		}
		
		return result;
	}

	/**
	 * Updates this existing node in place, reading each sub-node only when it is valid. The item
	 * and open state are replaced only when data is present. Empty select or show properties are
	 * normalized to null before use. Children are then merged recursively.
	 */
	public void DeSerializeExistingNode(CIOReadNode readNode, CHierarchy hierarchy, boolean ignoreOpenStates, boolean ignoreSelectStates) throws CIOException
	{
		CIOReadNode subNode;
		CHostDependendProperty openProperty = null;
		CHostDependendProperty selectProperty = null;
		CHostDependendProperty showNodeProperty = null;
		boolean mightHaveChildren = false;
		
		subNode = readNode.GetSubNodeByID(1, 625);
		if(subNode.IsValid())
		{
			SetItem(DeserializeItem(subNode));
		}
		
		if(!ignoreOpenStates)
		{
			subNode = readNode.GetSubNodeByID(1, 244);			
			if(subNode.IsValid())
			{
				openProperty = DeserializeHostDependendStates(subNode);
			}
		}

		if(!ignoreSelectStates)
		{
			subNode = readNode.GetSubNodeByID(1, 396);			
			if(subNode.IsValid())
			{
				selectProperty = DeserializeHostDependendStates(subNode);
			}
		
			if (selectProperty != null) 
			{
				if (selectProperty.IsEmpty())
				{
					selectProperty = null;
				}
			}
		}

		subNode = readNode.GetSubNodeByID(1, 416);			
		if(subNode.IsValid())
		{
			showNodeProperty = DeserializeHostDependendStates(subNode);
			
			if (showNodeProperty != null) 
			{
				if (showNodeProperty.IsEmpty())
				{
					showNodeProperty = null;
				}
			}
		}

		subNode = readNode.GetSubNodeByID(1, 197);			
		if(subNode.IsValid())
		{
			subNode.Open();
			mightHaveChildren = subNode.ReadBool();
			subNode.Close();
		}
		
		if (openProperty != null) 
		{
			m_openProperty = openProperty;
		}
		// The select state changed, so the registry and ancestor counters are both adjusted.
		if(!ignoreSelectStates && HasChangedSelectProperty(selectProperty))
		{
			m_selectProperty = selectProperty;
			if (IsSelectedInAnyDimension())  
			{
				hierarchy.RegisterSelection(this);
				if (hierarchy.GetFirstSelectedNode() == null) {
					hierarchy.SetFirstSelectedNode(this);
				}
				IncrementChildrenSelectCountForAllParentNodes();
			} 
			else 
			{
				hierarchy.RemoveSelection(this);
				DecrementChildrenSelectCountForAllParentNodes();
			}
		}
		else
		{
			// The state is unchanged or ignored, so only the registry is refreshed and the
			// counters stay as they are.
			if (!ignoreSelectStates)
			{
				m_selectProperty = selectProperty;
			}
			if (IsSelectedInAnyDimension())  
			{
				hierarchy.RegisterSelection(this);
				if (hierarchy.GetFirstSelectedNode() == null) {
					hierarchy.SetFirstSelectedNode(this);
				}
			} 
			else 
			{
				hierarchy.RemoveSelection(this);
			}
		}

		
		// Overwritten unconditionally, so missing show data clears any earlier show state.
		m_showNodeProperty = showNodeProperty;

		SetMightHaveChildren(mightHaveChildren);
	
		DeserializeChildren(readNode, hierarchy, ignoreOpenStates, ignoreSelectStates, this);
	}
	
	/**
	 * Unlike DeSerializeExistingNode, the item, id, open and select sub-nodes are read without a
	 * validity check here. An invalid sub-node yields a null item, a freshly created id or a null
	 * property, and Init turns a null open property into an empty one.
	 */
	public static CHierarchyNode DeSerialize(CIOReadNode readNode, CHierarchy hierarchy, boolean ignoreOpenStates, boolean ignoreSelectStates) throws CIOException
	{
		CHierarchyNode treeElement = null;
		CIOReadNode subNode;
		CHierarchyItem item = null;
		CUniqueId id = null;
		CHostDependendProperty openProperty = null;
		CHostDependendProperty selectProperty = null;
		CHostDependendProperty showNodeProperty = null;
		boolean mightHaveChildren = false;
		
		// read item
		subNode = readNode.GetSubNodeByID(1, 625);
		item = DeserializeItem(subNode);
		
		// read id
		subNode = readNode.GetSubNodeByID(1, 694);
		id = DeserializeId(subNode);
		
		// read open state
		if(!ignoreOpenStates)
		{
			subNode = readNode.GetSubNodeByID(1, 244);			
			openProperty = DeserializeHostDependendStates(subNode);
		}

		// read select state
		if(!ignoreSelectStates)
		{
			subNode = readNode.GetSubNodeByID(1, 396);			
			selectProperty = DeserializeHostDependendStates(subNode);
			
			if (selectProperty != null) 
			{
				if (selectProperty.IsEmpty())
				{
					selectProperty = null;
				}
			}
		}

		subNode = readNode.GetSubNodeByID(1, 416);			
		if(subNode.IsValid())
		{
			showNodeProperty = DeserializeHostDependendStates(subNode);
			if (showNodeProperty != null) 
			{
				if (showNodeProperty.IsEmpty())
				{
					showNodeProperty = null;
				}
			}
		}

		// read might have children flag
		subNode = readNode.GetSubNodeByID(1, 197);			
		if(subNode.IsValid())
		{
			subNode.Open();
			mightHaveChildren = subNode.ReadBool();
			subNode.Close();
		}
		
		// create node
		treeElement = new CHierarchyNode(id, hierarchy, item, openProperty, selectProperty, showNodeProperty);

		// set the might have children flag
		treeElement.SetMightHaveChildren(mightHaveChildren);

		// If the element is selected in any dimension, add it into the selection list
		if (treeElement.IsSelectedInAnyDimension())  
		{
			// Ancestor counters are not raised because the node has no parent yet;
			// DeserializeChildren links it only after this returns.
			hierarchy.RegisterSelection(treeElement);
			if (hierarchy.GetFirstSelectedNode() == null) {
				hierarchy.SetFirstSelectedNode(treeElement);
			}
		} 
		
		
		// create children
		DeserializeChildren(readNode, hierarchy, ignoreOpenStates, ignoreSelectStates, treeElement);
		
		return treeElement;
	}
		
	/**
	 * Without stored data the node gets a new id, so it can never match a node the hierarchy
	 * already holds.
	 */
	public static CUniqueId DeserializeId(CIOReadNode readNode) throws CIOException
	{
		CUniqueId id;
		if(readNode.IsValid())
		{
			readNode.Open();
			id = CUniqueId.DeSerialize(readNode);
			readNode.Close();
		}
		else
		{
			id = CUniqueId.CreateNextId();	
		}
		return id;
	}
	
	/**
	 * These setters change raw links only; the parent's first and last links are not kept in step.
	 */
	protected void SetPrevious(CHierarchyNode node) {
		m_previous = node;
	}
	
	protected void SetNext(CHierarchyNode node) {
		m_next = node;
	}
	
	protected void SetParent(CHierarchyNode node) {
		m_parent = node;
	}
		
	// ---- private 

	private void Init(CHierarchy hierarchy, CHierarchyItem item, CHostDependendProperty openProperty, CHostDependendProperty selectProperty) 
	{
		// Every node created this way gets a new id and starts without show state.
		Init(CUniqueId.CreateNextId(), hierarchy, item, openProperty, selectProperty, null);
	}
	
	/**
	 * Clears all links and m_selects; m_childrenSelectCount and m_childrenCount keep their field
	 * initial values.
	 */
	private void Init(CUniqueId id, CHierarchy hierarchy, CHierarchyItem item, CHostDependendProperty openProperty, CHostDependendProperty selectProperty, CHostDependendProperty showProperty) 
	{
		m_hierarchy = hierarchy;
		m_item = item;
		m_parent = null;
		m_previous = null;
		m_next = null;
		m_firstChild = null;
		m_lastChild = null;
		m_id = id;
		
		if (openProperty == null) {
			m_openProperty = new CHostDependendProperty();
		} else {
			m_openProperty = openProperty;
		}
		m_selectProperty = selectProperty;
		m_showNodeProperty = showProperty;

		m_mightHaveChildren = false;
		
		m_selects = 0;
	}
	
	private boolean DoneTraversing(boolean success, TEStopIf stop) 
	{
		if (success && stop == TEStopIf.ESTOP_FIRST_SUCCESS)
		{
			return true;
		}
		
		if (!success && stop == TEStopIf.ESTOP_FIRST_FAILURE)
		{
			return true;
		}
		
		return false;
	}
	

	/**
	 * When only open nodes are entered, the stop mode is ignored; IsOpen defaults to true, so
	 * nodes without stored open state are entered. For example, EDONT_DESCEND_FAILURE with a false
	 * result skips the node's children.
	 */
	private boolean DoDescend(CHierarchyNode node, boolean success, TEStopIf stop, boolean onlyDiveInOpenNodes, CHostList hostList)
	{
		// when only open nodes are visited, the open state alone decides
		if (onlyDiveInOpenNodes)
		{
			return node.IsOpen(hostList, true);
		}
		
		if (stop == TEStopIf.EDONT_DESCEND_FAILURE && success == false)
		{
			return false;
		}
		
		if (stop == TEStopIf.EDONT_DESCEND_SUCCESS && success == true)
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Re-inserts the children one after another starting after newParent, so children c1 and c2
	 * moved after node X end up as X, c1, c2.
	 */
	private void InsertChildrenRange(CHierarchyNode newParent, CHierarchyChildIterator begin, CHierarchyChildIterator end)
	{
		CHierarchyChildIterator iterator = begin;
		// The children are collected first because the relinking below overwrites the next links
		// the iterator follows.
		CArrayList<CHierarchyNode> arr = new CArrayList<CHierarchyNode>();
		
		while (!iterator.IsEnd())
		{
			arr.Add(iterator.CurrentItem());
			iterator.Next();
		}
		
		CHierarchyNode insertAfterNode = newParent;
		CHierarchyNode node = null;
		for (int i = 0; i < arr.GetCount(); i++)
		{
			node = arr.At(i);
			// Each node is detached before InsertChild so that no stale sibling link survives.
			node.SetParent(null);
			node.SetNext(null);
			node.SetPrevious(null);
			InsertChild(node, insertAfterNode);
			insertAfterNode = node;
		}
	}
	
	private void SetHierarchy(CHierarchy hierarchy)
	{
		m_hierarchy = hierarchy;
	}
	
	/**
	 * As a side effect, an empty current property is set to null first. The result counts as
	 * changed when exactly one side is null, or when both hold different values for the null host
	 * list; entries for other host lists are not compared. For example, {null:true} against
	 * {null:false} is a change.
	 */
	private boolean HasChangedSelectProperty(CHostDependendProperty selectProperty)
	{
		if (m_selectProperty != null)
		{
			if (m_selectProperty.IsEmpty()) 
			{
				m_selectProperty = null;
			}
		}
		
		if ((m_selectProperty != null && selectProperty == null) || (m_selectProperty == null && selectProperty != null)) 
		{
			return true;
		} 
		
		if (m_selectProperty != null && m_selectProperty.GetProperty(null) != null && selectProperty != null) 
		{
			if (!m_selectProperty.GetProperty(null).equals(selectProperty.GetProperty(null))) 
			{
				return true;
			}
		} 
		
		return false;
	}
	
	/**
	 * For each child record the id is read first. A node the hierarchy already holds under that id
	 * is updated in place and keeps its current position. Any other record becomes a new node
	 * appended to parent, so new children keep the stored order.
	 */
	static private void DeserializeChildren(CIOReadNode readNode, CHierarchy hierarchy, boolean ignoreOpenStates, boolean ignoreSelectStates, CHierarchyNode parent) throws CIOException
	{
		CIONodeIterator nodeIt;
		CIOReadNode subNode;
		CHierarchyNode child;		
		CUniqueId id;
		CHierarchyNode oldElement;
		
		
		nodeIt = readNode.GetNodeIterator(1, 384);			
		subNode = nodeIt.First();
		while(!nodeIt.IsEnd())
		{
			subNode.Open();
			child = null;
			
			id = DeserializeId(subNode.GetSubNodeByID(1, 694));
			
			if (!hierarchy.IsEmpty()) 
			{
				oldElement = hierarchy.GetNodeByID(id);
			}
			else
			{
				oldElement = null;	
			}
			
			if (oldElement != null) 
			{
				oldElement.DeSerializeExistingNode(subNode, hierarchy, ignoreOpenStates, ignoreSelectStates);
				child = null;
			}
			else
			{
				child = DeSerialize(subNode, hierarchy, ignoreOpenStates, ignoreSelectStates);
			}
						
			// The record is closed before linking; the child has already been built by then.
			subNode.Close();
			
			if (child != null) 
			{
				parent.AppendChild(child);
			}
			subNode = nodeIt.Next();
		}
	}
	
	/**
	 * Returns null when the sub-node is invalid; callers treat null as "no data".
	 */
	private static CHostDependendProperty DeserializeHostDependendStates(CIOReadNode readNode) throws CIOException
	{
		CHostDependendProperty property = null;
		if(readNode.IsValid())
		{
			readNode.Open();
			property = CHostDependendProperty.DeSerialize(readNode);
			readNode.Close();
		}
		return property;
	}
	
	private static CHierarchyItem DeserializeItem(CIOReadNode readNode) throws CIOException 
	{
		CHierarchyItem item = null;
		if(readNode.IsValid())
		{
			readNode.Open();
			item = CHierarchyItem.DeSerialize(readNode);
			readNode.Close();
		}
		return item;

	}
	
	// data
	private CHierarchy m_hierarchy;
	/**
	 * Compared by reference in InsertChild and IsMyDescendant, but by numeric value in
	 * FindSubNodeById.
	 */
	private CUniqueId m_id;
	private CHierarchyItem m_item;
	private CHierarchyNode m_parent;
	private CHierarchyNode m_previous;
	private CHierarchyNode m_next;
	private CHierarchyNode m_firstChild;
	private CHierarchyNode m_lastChild;
	private CHostDependendProperty m_openProperty;
	private CHostDependendProperty m_selectProperty;
	private CHostDependendProperty m_showNodeProperty;
	/**
	 * Net count of select turn-ons for this node, kept by SetSelect; removal from the hierarchy
	 * registry happens when it is zero.
	 */
	private int m_selects;
	/**
	 * Maintained only by the ForAllParentNodes walks started from descendants.
	 */
	private int m_childrenSelectCount = 0;
	private int m_childrenCount = 0;
	/**
	 * Lets a node report possible children before any are linked; every linking method sets it.
	 */
	private boolean m_mightHaveChildren;
}
