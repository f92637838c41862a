/*
 * keeps a flat list of paint nodes for a hierarchy spread over several dimensions, in display
 * order, and keeps it in step as nodes open and close. FillLists and FillListsForSubMenu build the
 * list by recursing through InsertNodeIntoLists, InsertCurrentNode, the two layout methods and
 * DoChildren. That recursion threads four values through shared CInOutParam holders: a level, a
 * root index, a running display row and a list insert position. AddChildren and RemoveChildren
 * splice one node's children and its next-dimension guests in or out, and after a fill or edit
 * changes the list the tree-style painter recomputes positions. RegisterPainter and
 * RegisterProperties must run first, and the edit methods do nothing until a fill sets the valid
 * flag, which EmptyLists clears.
 */
package ralrirex.business.hierarchy;

import ralrirex.gui.hierarchy.CHierarchyPainter;
import ralrirex.gui.hierarchy.CPaintNode;
import ralrirex.gui.hierarchy.CTreeStyleHierarchyPainter;

import ixleTo.CArgumentException;
import ixleTo.CInOutParam;
import ixleTo.COutParam;
import ixleTo.collections.CArrayList;
import ixleTo.collections.IIComparer;
import ixleTo.collections.IIIterator;
import ixleTo.drawing.CGraphics;
import ixleTo.math.CMath;

public class CNodeListManager {
	
	
	
	/**
	 * orders a paint node against a row number by its display row, giving -1, 0 or 1, so
	 * BinarySearch can look up a row in a list sorted by display row; any other argument types
	 * raise CArgumentException
	 */
	private class CPaintNodeToRowComparer implements IIComparer<Object>
	{
		@Override
		public int Compare(Object i_node, Object i_row)
		{
			if((!(i_node instanceof CPaintNode))||!(i_row instanceof Integer))
				throw new CArgumentException("i_node ist kein CPaintNode (" + i_node.toString() + ") oder i_row ist kein int (" + i_row.toString() + ")");
			Integer rownumber = ((CPaintNode)i_node).GetDisplayRow();
			Integer i_rowR = (Integer)i_row;
			if (rownumber.compareTo(i_rowR) < 0)
				return -1;
			else if (i_rowR.equals(rownumber))
				return 0;
			else
				return 1;
		}
	}
	
	
	/**
	 * queried for show-root, sum-knot position, organigram mode and default open state per
	 * dimension; set by RegisterProperties
	 */
	private CHierarchyProperties m_properties = null;
	
	/**
	 * every insert and removal here changes this registered list in place; the row lookups below
	 * rely on display rows rising along it
	 */
	private CHierarchyPainter.TPaintNodeList m_paintList = null;
	
	/**
	 * dimension numbers are 1-based while this list is 0-based, so At(d) holds the dimension that
	 * guests of a dimension-d node come from; FillLists starts at At(0) as dimension 1
	 */
	private CHierarchy.CHierarchyList m_dimensions = null;
	
	private CHierarchyPainter m_painter = null;
	
	/**
	 * largest right edge of any paint node created so far, handed to the painter after each fill
	 * and after AddChildren
	 */
	private int m_maxCellWidth = 0;
	
	/**
	 * true once a fill has completed; AddChildren and RemoveChildren return 0 while it is false
	 */
	private boolean m_valid = false;
	
	
	public CNodeListManager()
	{
		m_properties = null;
		m_paintList = null;
		m_painter = null;
		m_maxCellWidth = 0;
		m_valid = false;
	}
	
	/**
	 * scans for an entry whose node id matches and returns its list position counted from 1, not
	 * its display row, so a match at index 0 gives 1; -1 for a null node or no match
	 */
	public int GetRowNumberByNode(CHierarchyNode i_node)
	{
		if(i_node != null)
		{
			int cnt = m_paintList.GetCount();
			for(int i = 0; i < cnt; ++i)
			{
				if(((CPaintNode)(m_paintList.At(i))).GetNode().GetId().GetId() == i_node.GetId().GetId())
					return i + 1;
			}
		}
		return -1;
	}
	
	/**
	 * needs RegisterPainter first, as the list field starts out null
	 */
	public int GetDisplayedPaintNodeCount()
	{
		return m_paintList.GetCount();
	}
	
	public boolean IsValid()
	{
		return m_valid;
	}
	
	public void RegisterPainter(CHierarchyPainter i_painter, CHierarchyPainter.TPaintNodeList i_paintList)
	{
		m_painter = i_painter;
		m_paintList = i_paintList;
	}
	
	public void RegisterProperties(CHierarchyProperties i_properties)
	{
		m_properties = i_properties;
	}
	
	public void EmptyLists()
	{
		m_valid = false;
		// the null check lets this run before RegisterPainter
		if(m_paintList != null)
			m_paintList.RemoveRange(0, m_paintList.GetCount());
	}
	
	/**
	 * rebuilds the list from i_root alone: the root is passed as a sum knot, so it gets no second
	 * entry and only its open children and their guests are added, from list index 0 and display
	 * row 0
	 */
	public void FillListsForSubMenu(CHierarchy.CHierarchyList i_dimensions, CGraphics i_g, CPaintNode i_root)
	{
		m_paintList.Clear();
		m_dimensions = i_dimensions;
		int row = -1;
		int index = 0;
		int currentLevel = 0;
		
		// the holders map in order to the level, root index, running display row and insert
		// position parameters of InsertNodeIntoLists
		CInOutParam<Integer> rRow = new CInOutParam<Integer>(row);
		CInOutParam<Integer> rIndex = new CInOutParam<Integer>(index);
		CInOutParam<Integer> rLevel = new CInOutParam<Integer>(currentLevel);
		CInOutParam<Integer> rState = new CInOutParam<Integer>(currentLevel);
		
		InsertNodeIntoLists(i_root.GetNode(), i_root.GetLevel(), i_root.GetDimension(), null, i_root.GetHost(), i_g,
				false, false, false, true, rRow, rIndex, rLevel, rState);
		
		UpdatePositions(i_g);
		m_painter.SetMaxCellWidth(m_maxCellWidth);
		
		m_valid = true;
	}
	
	/**
	 * builds the list from the first dimension's data root as dimension 1, level 0, with no host;
	 * whether that root gets its own entry depends on IsShowRoot(1). An empty dimension list
	 * returns at once and leaves the list and the valid flag as they were
	 */
	public void FillLists(CHierarchy.CHierarchyList i_dimensions, CGraphics i_g)
	{
		int row = -1;
		int firstInstance = 0;
		int index = 0;
		int currentLevel = 0;
		
		if(i_dimensions.GetCount() == 0)
			return;
		
		m_dimensions = i_dimensions;
		
		CInOutParam<Integer> rRow = new CInOutParam<Integer>(row);
		CInOutParam<Integer> rIndex = new CInOutParam<Integer>(index);
		CInOutParam<Integer> rLevel = new CInOutParam<Integer>(currentLevel);
		CInOutParam<Integer> rRootFirst = new CInOutParam<Integer>(firstInstance);
		
		InsertNodeIntoLists(m_dimensions.At(0).GetDataRoot(), 0, 1, null, null, i_g, true, false, false, false,
				rRow, rIndex, rLevel, rRootFirst);
		UpdatePositions(i_g);
		m_painter.SetMaxCellWidth(m_maxCellWidth);
		
		m_valid = true;
	}
	
	/**
	 * inserts the open children of the node shown at i_row into the list without rebuilding it.
	 * Returns the number of rows added, with o_lastRow the first row of the new children and
	 * o_defaultRow the rows of guests removed in organigram mode; result and outputs are 0 while
	 * the manager is invalid
	 */
	public int AddChildren(int i_row, CDimensionNode i_node, CGraphics i_g, COutParam<Integer> o_lastRow, COutParam<Integer> o_defaultRow)
	{
		int newRow = 0;
	    int defaultRow = 0;
	    if(!IsValid())
		{
			o_lastRow.SetValue(newRow);
			o_defaultRow.SetValue(defaultRow);
			return 0;
		}
	    
		int newNodesCount = 0;
		CPaintNode currentPaintNode = null;

		if(m_paintList.GetCount() > 0)
		{
			int index = GetListIndexByDisplayRow(i_row, i_node);
			if(m_paintList.At(index) instanceof CPaintNode)
				currentPaintNode = (CPaintNode)m_paintList.At(index);
			else
				currentPaintNode = null;
			
			int insertIndex = FindChildrenInsertIndex(currentPaintNode, index);

			CInOutParam<Integer> rpInsertIndex = new CInOutParam<Integer>(insertIndex);
			o_defaultRow.SetValue(defaultRow);
				
			
			// in organigram mode the guests between the node and the insert index are taken out
			// first and the insert index moves to just behind the node
			RemoveUnwantedGuests(index, i_row, rpInsertIndex, o_defaultRow);
				
			insertIndex = rpInsertIndex.GetValue().intValue();
			defaultRow = o_defaultRow.GetValue().intValue();
			// organigram children start on the node's own row
			if(m_properties.IsOrganigram())
			{
				newRow = i_row;
			}
			else
			{
				// otherwise they take the row of the entry now at the insert index, or one past
				// the last row at the end, e.g. 5 entries, insert index 5 and last row 8 give 9
				if(insertIndex < m_paintList.GetCount())
					newRow = ((CPaintNode)m_paintList.At(insertIndex)).GetDisplayRow();
				else
					newRow = ((CPaintNode)m_paintList.At(m_paintList.GetCount() - 1)).GetDisplayRow() + 1;
				
				// with the sum knot first, children must start below the node, so sharing its row
				// pushes them one down
				if(newRow == i_row && m_properties.IsSumKnotFirst(i_node.GetDimension()))
					++newRow;
			}
			int oldRow = newRow;
			
			int row = -1;
			int currentLevel = 0;
			CInOutParam<Integer> rRow = new CInOutParam<Integer>(row);
			CInOutParam<Integer> rRowNew = new CInOutParam<Integer>(newRow);
			CInOutParam<Integer> rLevel = new CInOutParam<Integer>(currentLevel);
			
			// passing the existing paint node as a sum knot skips a second entry for it and
			// inserts only its children; rRowNew is the running display row, so its growth over
			// oldRow is the count of new rows
			InsertNodeIntoLists(currentPaintNode.GetNode(), currentPaintNode.GetLevel(), currentPaintNode.GetDimension(), currentPaintNode, currentPaintNode.GetHost(),
				i_g, false, currentPaintNode.GetNode().GetNext() != null, currentPaintNode.GetNode().GetPrevious() != null, true, rRow, rLevel, rRowNew, rpInsertIndex);
			
			// the reported last row stays the first row of the inserted children
			newNodesCount = rRowNew.GetValue().intValue() - oldRow;
		}
		
		UpdatePositions(i_g);
		m_painter.SetMaxCellWidth(m_maxCellWidth);
		m_painter.RevokeClickUpdate();
		o_lastRow.SetValue(newRow);
		o_defaultRow.SetValue(defaultRow);
		return newNodesCount;
	}
	
	/**
	 * removes the node's descendants and their guests from the list. Returns the number of display
	 * rows they covered, with o_lastRow the first of those rows and o_defaultRow the rows of
	 * guests inserted again under the node in organigram mode. Nothing changes for a node without
	 * children or an empty list
	 */
	public int RemoveChildren(int i_row, CDimensionNode i_node, CGraphics i_g, COutParam<Integer> o_lastRow, COutParam<Integer> o_defaultRow)
	{
		int lastRow = 0;
		int defaultRow = 0;
		if(!IsValid())
		{
			o_lastRow.SetValue(lastRow);
			o_defaultRow.SetValue(defaultRow);
			return 0;
		}
			
		int deletedNodesCount = 0;
		CPaintNode currentPaintNode = null;
		if(m_paintList.GetCount() > 0 && i_node.GetNode().HasChildren())
		{
			int index = GetListIndexByDisplayRow(i_row, i_node);
			if(m_paintList.At(index) instanceof CPaintNode)
				currentPaintNode = (CPaintNode)m_paintList.At(index);
			else
				currentPaintNode = null;
			
			COutParam<Integer> rStartIdx = new COutParam<Integer>();
			COutParam<Integer> rEndIdx = new COutParam<Integer>();
			GetPaintListRemoveStartEnd(currentPaintNode, index, rStartIdx, rEndIdx);
			int startIdx = rStartIdx.GetValue().intValue();
			int endIdx = rEndIdx.GetValue().intValue();
			
			lastRow = ((CPaintNode)m_paintList.At(startIdx)).GetDisplayRow();
			int removeRow = ((CPaintNode)m_paintList.At(endIdx)).GetDisplayRow();
			// counted in rows, not entries: start row 3 and end row 6 give 4 even when guests add
			// more entries
			deletedNodesCount = removeRow - ((CPaintNode)m_paintList.At(startIdx)).GetDisplayRow() + 1;
			
			m_paintList.RemoveRange(startIdx,  endIdx - startIdx + 1);
			// when the removed block began at row 0, the entry now first in the list is set to row
			// 0 so rows still start there
			if(lastRow == 0)
				((CPaintNode)m_paintList.At(0)).SetDisplayRow(0);
			
			// closing a node in organigram mode brings back the guests that AddChildren had taken
			// out
			InsertNewGuests(i_node, index, i_g, lastRow, o_defaultRow);
			defaultRow = o_defaultRow.GetValue().intValue();
		}
		UpdatePositions(i_g);
		m_painter.RevokeClickUpdate();
		o_lastRow.SetValue(lastRow);
		o_defaultRow.SetValue(defaultRow);
		return deletedNodesCount;
	}
	
	/**
	 * walks forward from the first entry of i_row to the one of i_dimension; because rows rise
	 * along the list, the walk stops with null at the first larger row
	 */
	public CDimensionNode GetNodeByRow(int i_row, int i_dimension)
	{
		IIIterator<Object> iter = GetFirstPaintNodeForRow(i_row);
		if(iter == null)
			return null;
		do 
		{
			CPaintNode node = (CPaintNode)iter.CurrentItem();
			if(node.GetDisplayRow() == i_row && node.GetDimension() == i_dimension)
				return node.GetAsDimensionNode();
			else if(node.GetDisplayRow() > i_row)
				return null;
			iter.Next();
		} while(!iter.IsEnd());
		
		return null;
	}

	/**
	 * finds a list position for i_row and, if the entry there is on that row, advances a fresh
	 * iterator to that position; null for an empty list or a row with no entry
	 */
	public IIIterator<Object> GetFirstPaintNodeForRow(int i_row)
	{
		IIIterator<Object> iter = m_paintList.GetIterator();
		if(!iter.IsEnd())
		{
			int upper = m_paintList.GetCount() - 1;
			int lower = 0;
			int position = FindFirstPaintNodeByRow(i_row, lower, upper);
				
			// the row lookup yields 0 when the row is absent, so the entry found must be checked
			// against i_row
			if(((CPaintNode)m_paintList.At(position)).GetDisplayRow() == i_row)
			{
				while(position>0)
				{
					position--;
					iter.Next();
				}
				return iter;
			}
		}
		return null;	
	}
	

	/**
	 * true only when the node has children and is open for the given host list, the flag giving
	 * the default open state
	 */
	private boolean ExploreHisChildren(CHierarchyNode i_currentNode, CHierarchyNode.CHostList i_host, boolean i_currentNodeIsOpen)
	{
		return !(!i_currentNode.HasChildren() || !i_currentNode.IsOpen(i_host, i_currentNodeIsOpen));
	}
	
	/**
	 * places one paint node when the sum knot is not last, that is sum knot first or organigram:
	 * the node, then its next-dimension guests, then its open children. The holders are read into
	 * locals and written back before and after each recursive call so nested calls see current
	 * values
	 */
	private void InsertNodeSumKnotFirstOrganigram(CGraphics		i_g,
												  CPaintNode	i_currentPaintNode,
												  boolean	    i_currentNodeIsRootCall,
												  boolean		i_currentNodeIsFirst,
												  CInOutParam<Integer>		i_row,
												  CInOutParam<Integer>		i_rootLevel,
												  CInOutParam<Integer>      i_height,
												  CInOutParam<Integer>		i_insertPos)
	{
		int c_defaultNode = (-1);
		int row = i_row.GetValue().intValue();
		int rootLevel = i_rootLevel.GetValue().intValue();
		int height = i_height.GetValue().intValue();
		int insertPos = i_insertPos.GetValue().intValue();
		
		boolean currentNodeFirst = i_currentNodeIsFirst;
		int nodeInsertPos = insertPos;
		
		// guests are added only for a shown node that has a next dimension; GetCount() > dimension
		// holds because dimensions are 1-based
		if (!i_currentNodeIsRootCall && (i_currentPaintNode.GetLevel() != 0 || m_properties.IsShowRoot(i_currentPaintNode.GetDimension())))
		{
			
			if (m_dimensions.GetCount() > i_currentPaintNode.GetDimension())		
			{
				// guests of the next dimension are inserted first, except for open nodes in an organigram
				if( !m_properties.IsOrganigram()  ||
					!i_currentPaintNode.GetNode().HasChildren() ||
					 i_currentPaintNode.GetNode().IsOpen(i_currentPaintNode.GetHostList(), m_properties.GetOpenState(i_currentPaintNode.GetDimension(), i_currentPaintNode.GetLevel())) == false)
				{
					// the guests get fresh level and root-index holders, so the root index they
					// report is where their top entry went; the host is then inserted at that
					// index, in front of its guests
					CInOutParam<Integer>  resInsertPos = new CInOutParam<Integer>(c_defaultNode);
					CInOutParam<Integer> resRowDistance = new CInOutParam<Integer>(0);
					i_height.SetValue(height);
					i_insertPos.SetValue(insertPos);
					InsertNodeIntoLists(	m_dimensions.At(i_currentPaintNode.GetDimension()).GetDataRoot(), 
										0, 
										i_currentPaintNode.GetDimension()+1, 
										null, 
										i_currentPaintNode,
										i_g,
										true, 
										false, 
										false, 
										false, 
										resInsertPos, 
										resRowDistance, 
										i_height, 
										i_insertPos);
	
					nodeInsertPos = resRowDistance.GetValue().intValue();
					height = i_height.GetValue().intValue();
					insertPos = i_insertPos.GetValue().intValue();
					// this decrement and the later increment cancel, so the host adds no row
					// beyond its guests: height 4 with guests on rows 4 and 5 ends at 6, not 7
					height--;
				}
			}
		}
		
		// a node inserted in front of existing entries takes the row of the current last entry,
		// which during a fill is its last guest; at the list end it takes the running row
		if (nodeInsertPos < m_paintList.GetCount() )
			i_currentPaintNode.SetDisplayRow( ( (CPaintNode)m_paintList.At(m_paintList.GetCount()-1)).GetDisplayRow() );
		else 
			i_currentPaintNode.SetDisplayRow( height );
		
		m_paintList.Insert(i_currentPaintNode, nodeInsertPos);
		
		// the root index records where the first node on the starting level went
		if (row == i_currentPaintNode.GetLevel() && currentNodeFirst)
		{
			rootLevel = nodeInsertPos;
		}

		boolean currentNodeIsFirst = false;
		
		insertPos = insertPos+1;
		
		// in an organigram an open parent with children leaves the running row unchanged, so its
		// children continue from the parent's row value
		if (	m_properties.IsOrganigram() ) 
		{
			if ( !i_currentPaintNode.GetNode().HasChildren() ||
				  i_currentPaintNode.GetNode().IsOpen(i_currentPaintNode.GetHostList(),  m_properties.GetOpenState(i_currentPaintNode.GetDimension(), i_currentPaintNode.GetLevel())) == false)
			{
				++height;
			}
		}
		else 
			++height;
		
		// children go after the node and its guests, with the first-node flag off so none of them
		// resets the recorded root index
		if(ExploreHisChildren(i_currentPaintNode.GetNode(),i_currentPaintNode.GetHostList(),m_properties.GetOpenState(i_currentPaintNode.GetDimension(), i_currentPaintNode.GetLevel())))
		{
			i_row.SetValue(row);
			i_rootLevel.SetValue(rootLevel);
			i_height.SetValue(height);
			i_insertPos.SetValue(insertPos);
			DoChildren(i_currentPaintNode.GetNode(),
									i_currentPaintNode, 
									i_currentPaintNode.GetLevel(),
									i_currentPaintNode.GetDimension(),
									i_currentPaintNode.GetHost(),
									i_g,
									currentNodeIsFirst,
									i_row,
									i_rootLevel,
									i_height,
									i_insertPos);
			row = i_row.GetValue().intValue();
			rootLevel = i_rootLevel.GetValue().intValue();
			height = i_height.GetValue().intValue();
			insertPos = i_insertPos.GetValue().intValue();
		}
		
		i_row.SetValue(row);
		i_rootLevel.SetValue(rootLevel);
		i_height.SetValue(height);
		i_insertPos.SetValue(insertPos);
	}
	
	/**
	 * places one paint node when the sum knot is last: open children first, then the node in front
	 * of its next-dimension guests, so a parent follows its whole subtree. The level holder is
	 * lowered to the smallest level placed, and the root-index holder then tracks the index of the
	 * latest node on that level
	 */
	private void InsertNodeSumKnotLast(	CGraphics		i_g,
										CPaintNode		i_currentPaintNode,
										boolean			i_currentNodeIsRootCall,
										CInOutParam<Integer>		i_row,
										CInOutParam<Integer>		i_rootWidth,
										CInOutParam<Integer>		i_height,
										CInOutParam<Integer>		i_insertPos)
	{
		int c_defaultNode = (-1);
		int row = i_row.GetValue().intValue();
		int rootWidth = i_rootWidth.GetValue().intValue();
		int height = i_height.GetValue().intValue();
		int insertPos = i_insertPos.GetValue().intValue();
	
		// the children come before their sum knot
		if(ExploreHisChildren(i_currentPaintNode.GetNode(),i_currentPaintNode.GetHostList(),m_properties.GetOpenState(i_currentPaintNode.GetDimension(), i_currentPaintNode.GetLevel())))
		{
			// the children are placed before this node enters the list, so it is marked as not
			// first of its dimension and its children start with the first-node flag off
			i_currentPaintNode.SetFirstOfDimension( false );
			boolean currentNodeIsFirst = i_currentPaintNode.IsFirstOfDimension();
			i_row.SetValue(row);
			i_rootWidth.SetValue(rootWidth);
			i_height.SetValue(height);
			i_insertPos.SetValue(insertPos);
			DoChildren(i_currentPaintNode.GetNode(),
									i_currentPaintNode, 
									i_currentPaintNode.GetLevel(),
									i_currentPaintNode.GetDimension(),
									i_currentPaintNode.GetHost(),
									i_g,
									currentNodeIsFirst,
									i_row,
									i_rootWidth,
									i_height,
									i_insertPos);
			row = i_row.GetValue().intValue();
			rootWidth = i_rootWidth.GetValue().intValue();
			height = i_height.GetValue().intValue();
			insertPos = i_insertPos.GetValue().intValue();
		}

		int nodeInsertPos;
		// no height change on this path: the guest insertion advances the running row itself and
		// the node shares a guest's row
		if (!i_currentNodeIsRootCall && (i_currentPaintNode.GetLevel() != 0 || m_properties.IsShowRoot(i_currentPaintNode.GetDimension()))
				&& m_dimensions.GetCount() > i_currentPaintNode.GetDimension())
		{
			CInOutParam<Integer> resInsertPos = new CInOutParam<Integer>( c_defaultNode );
			CInOutParam<Integer> resRowDistance = new CInOutParam<Integer>( 0 );
			
			i_height.SetValue( height );
			i_insertPos.SetValue( insertPos );
			
			InsertNodeIntoLists(	m_dimensions.At( i_currentPaintNode.GetDimension() ).GetDataRoot(), 
									0, 
									i_currentPaintNode.GetDimension()+1, 
									null, 
									i_currentPaintNode,
									i_g,
									true, 
									false, 
									false, 
									false,
									resInsertPos, 
									resRowDistance, 
									i_height, 
									i_insertPos);
			
			nodeInsertPos = resRowDistance.GetValue().intValue();
			height = i_height.GetValue().intValue();
			insertPos = i_insertPos.GetValue().intValue();
		}
		else
		{
			// without guests the node takes a row of its own
			nodeInsertPos = insertPos;
			++height;
		}
		
		// in front of existing entries the node takes the last entry's row, as the first entry of
		// an empty list row 0, otherwise the row just used, e.g. height 3 advanced to 4 gives row
		// 3
		if (nodeInsertPos < m_paintList.GetCount() )
			i_currentPaintNode.SetDisplayRow( ( (CPaintNode)m_paintList.At(m_paintList.GetCount()-1)).GetDisplayRow() );
		else if (m_paintList.GetCount() == 0)
			i_currentPaintNode.SetDisplayRow( 0 );
		else 
			i_currentPaintNode.SetDisplayRow( height-1 );
		m_paintList.Insert(i_currentPaintNode, nodeInsertPos);

		
		// the level is lowered to the smallest seen so far, and the root index then follows the
		// latest node on that level
		if (row > i_currentPaintNode.GetLevel())
		{
			row = i_currentPaintNode.GetLevel();
		}
		if (row == i_currentPaintNode.GetLevel())
		{
			rootWidth = nodeInsertPos;
		}
	
		insertPos = insertPos+1;
	
		
		i_row.SetValue(row);
		i_rootWidth.SetValue(rootWidth);
		i_height.SetValue(height);
		i_insertPos.SetValue(insertPos);
	}
	
	/**
	 * creates the paint node on the running display row, widens the max cell width from its right
	 * edge and hands it to the layout chosen by the dimension's sum-knot setting. A first node
	 * records its level in the level holder. Always returns true
	 */
	private boolean InsertCurrentNode(	CHierarchyNode	i_currentNode, 
										int				i_currentLevel, 
										int				i_currentDimension,
										CPaintNode		i_previous,
										CPaintNode		i_host,
										CGraphics		i_g,
										boolean			i_currentNodeIsFirst,
										boolean			i_next,
										boolean			i_previousIsExisting,
										boolean			i_currentNodeIsSumKnot,
										CInOutParam<Integer>		i_row, 
										CInOutParam<Integer>		i_rootWidth, 
										CInOutParam<Integer>		i_height,
										CInOutParam<Integer>		i_insertPos)
	{
		int row = i_row.GetValue().intValue();
		int rootWidth = i_rootWidth.GetValue().intValue();
		int height = i_height.GetValue().intValue();
		int insertPos = i_insertPos.GetValue().intValue();
		boolean currentNodeIsFirst = i_currentNodeIsFirst;
		
		
		CPaintNode pn = CreatePaintNode(i_currentNode, i_currentLevel, i_currentDimension, i_previous, i_host, height, i_g, currentNodeIsFirst, i_next, i_previousIsExisting);
		
		if( currentNodeIsFirst )
		{
			row = i_currentLevel;
		}
		
		m_maxCellWidth = CMath.Max(pn.GetExtension().GetRight(), m_maxCellWidth);
		
		// the write-back matters because the same holder objects go on to the layout methods,
		// which read them first
		i_row.SetValue(row);
		i_rootWidth.SetValue(rootWidth);
		i_height.SetValue(height);
		i_insertPos.SetValue(insertPos);
		
		if(m_properties.IsSumKnotLast(i_currentDimension) == false)
		{
			InsertNodeSumKnotFirstOrganigram(i_g, pn, i_currentNodeIsSumKnot, currentNodeIsFirst, i_row, i_rootWidth, i_height, i_insertPos);
		}
		else
		{
			InsertNodeSumKnotLast(i_g, pn, i_currentNodeIsSumKnot, i_row, i_rootWidth, i_height, i_insertPos);
		}
		
		return true;
	}
	
	/**
	 * recursive entry for one hierarchy node; a null node adds nothing and returns false.
	 * i_currentNodeIsSumKnot marks a node that must not get its own entry, such as one already in
	 * the list or a sub-menu root; such a node and a hidden root only pass their children on.
	 * Returns true if anything was added below it
	 */
	private boolean InsertNodeIntoLists(	CHierarchyNode	i_currentNode, 
											int				i_currentLevel, 
											int				i_currentDimension,
											CPaintNode		i_previous,
											CPaintNode		i_host,
											CGraphics		i_g,
											boolean			i_currentNodeIsFirst,
											boolean			i_next,
											boolean			i_previousIsExisting,
											boolean			i_currentNodeIsSumKnot,
											CInOutParam<Integer>		i_row, 
											CInOutParam<Integer>		i_rootWidth, 
											CInOutParam<Integer>		i_height,
											CInOutParam<Integer>		i_insertPos)
	{
		if(i_currentNode == null)
		{
			return false;
		}
		
		if ( !i_currentNodeIsSumKnot  &&  ( i_currentLevel != 0  ||  m_properties.IsShowRoot(i_currentDimension) ) )
		{
			return InsertCurrentNode(i_currentNode, i_currentLevel, i_currentDimension, i_previous, i_host, i_g, i_currentNodeIsFirst, i_next, i_previousIsExisting, i_currentNodeIsSumKnot, i_row, i_rootWidth, i_height, i_insertPos);
		}

		// sum knot itself or hidden root: only its children are inserted
		if ( i_currentLevel <= 0  &&  !i_currentNode.IsOpen(null, true) )
		{
			return false;
		}
		// the open check above applies only at level 0 or below; a deeper sum knot always passes
		// its children on, and they get its level plus one
		return DoChildren(i_currentNode,i_previous,i_currentLevel,i_currentDimension,i_host,i_g,i_currentNodeIsFirst,i_row,i_rootWidth,i_height,i_insertPos);
	}

	/**
	 * inserts the shown children of one node in order, each at level i_level+1 under the same
	 * host; returns true if at least one child was added
	 */
	private boolean DoChildren(	CHierarchyNode	i_currentNode,
								CPaintNode		i_previous, 
								int				i_level, 
								int				i_currentDimension,
								CPaintNode		i_host, 
								CGraphics		i_g, 
								boolean			i_currentNodeIsFirst,
								CInOutParam<Integer>		i_row, 
								CInOutParam<Integer>		i_rootWidth, 
								CInOutParam<Integer>		i_height,
								CInOutParam<Integer>		i_insertPos)
	{
		CHierarchyChildIterator iter = i_currentNode.GetChildrenBegin();
		iter.Next();
		
		CHierarchyNode.CHostList hostList = null;
		// visibility is judged against the host's own chain plus the host node itself; with no
		// host the list stays null
		if(i_host != null)
		{
			hostList = i_host.GetHostListClone();
			hostList.Add(i_host.GetNode());
		}
		
		iter.Previous();
		boolean currentNodeIsFirst = i_currentNodeIsFirst;
		boolean isFirstChild = true;
		boolean allOk = false;
		CHierarchyNode nextChild = null;
		while(!iter.IsEnd())
		{
			// the first shown child starts the chain, every inserted child names the next one to show
			if(isFirstChild && iter.CurrentItem().IsShow(hostList) || iter.CurrentItem().equals(nextChild))
			{
				nextChild = iter.CurrentItem().GetNextToShow(hostList);
				// hasNext tells the painter whether another child will follow, hasPrevious whether
				// one came before
				boolean inserted = InsertNodeIntoLists(iter.CurrentItem(), i_level+1, i_currentDimension, i_previous, i_host, i_g, currentNodeIsFirst, nextChild != null, !isFirstChild, false, i_row, i_rootWidth, i_height, i_insertPos);
				allOk = allOk || inserted;
				
				// the first-node flag passes from child to child until one is actually added
				if(currentNodeIsFirst == true)
					currentNodeIsFirst = !inserted;
				isFirstChild = false;
			}
			
			iter.Next();
		}
		
		return allOk;
	}
	
	/**
	 * scans from index i_row, moving forward while every entry seen has a row at most i_row and
	 * backward from the first larger row on. An entry matches when it shows the same hierarchy
	 * node and either has a host while i_node has none or equals i_node as a dimension node.
	 * Without a match the index ends outside the list. E.g. i_row 4: index 4 on row 3 steps to 5,
	 * and index 5 on row 5 turns the scan back to 4, 3 and so on
	 */
	private int GetListIndexByDisplayRow(int i_row, CDimensionNode i_node)
	{
		int it = i_row;
		int maxRow = 0;
		
		boolean rowsSmaller = true;
		
		while(it >= 0 && it < m_paintList.GetCount())
		{
			CPaintNode tmpPaintNode;
			if(m_paintList.At(it) instanceof CPaintNode)
				tmpPaintNode = (CPaintNode)m_paintList.At(it);
			else
				tmpPaintNode = null;
			if(rowsSmaller == true)	
				rowsSmaller = tmpPaintNode.GetDisplayRow() <= i_row;
			
			if((tmpPaintNode.GetNode() == i_node.GetNode()) && 
					( (tmpPaintNode.GetHost() != null && i_node.GetHosts().GetCount() == 0) 
					  || 
					  (tmpPaintNode.GetAsDimensionNode().equals(i_node))))
				break;
			else
			{
				if(rowsSmaller)	++it;
				else			--it;
			}
		}
		
		maxRow = it;
		return maxRow;
	}
	
	/**
	 * curRow is the running display row; the layout methods set the final display row afterwards
	 */
	private CPaintNode CreatePaintNode(CHierarchyNode i_node,	int i_level, int i_dim,	CPaintNode i_parent, CPaintNode i_host, int curRow, 
			CGraphics i_g, boolean isFirst, boolean hasNext, boolean hasPrevious )
	{
		return m_painter.CreatePaintNode(i_node, i_level, i_dim, i_parent, i_host, curRow, i_g, isFirst, hasNext, hasPrevious);
	}	
	
	private void GetPaintListRemoveStartEnd(CPaintNode i_node, int i_nodeIndex, COutParam<Integer> o_startOut, COutParam<Integer> o_endOut)
	{
		if(m_properties.IsSumKnotLast(i_node.GetDimension()))
			GetPaintListRemoveStartEndSKL(i_node, i_nodeIndex, o_startOut, o_endOut);
		else
			GetPaintListRemoveStartEndSKFOrg(i_node, i_nodeIndex, o_startOut, o_endOut);
	}
	
	/**
	 * in the sum-knot-last layout the children and their guests sit in front of the node. The
	 * first walk steps back over adjacent guests and hosts of other dimensions and stops at the
	 * first entry that is neither, or at index 0; that entry is the end. The second walk continues
	 * back while entries are descendants, judging higher-dimension entries by their host on the
	 * node's dimension, and stops at a lower dimension or index 0. The range runs from j to i
	 * inclusive
	 */
	private void GetPaintListRemoveStartEndSKL(CPaintNode i_node, int i_nodeIndex, COutParam<Integer> o_startOut, COutParam<Integer> o_endOut)
	{
		boolean conditionI = true;
		boolean conditionJ = true;

		// skip the guests directly in front of the node
		int i = i_nodeIndex;
		do
		{
			--i;
			if(i == 0)
			{	
				conditionI = false;
			}
			else if(((CPaintNode)m_paintList.At(i)).GetDimension() < i_node.GetDimension())
			{
				conditionI = i_node.IsMyHost(m_paintList.At(i) instanceof CPaintNode ? (CPaintNode)m_paintList.At(i) : null);
			}
			else if(((CPaintNode)m_paintList.At(i)).GetDimension() > i_node.GetDimension())
			{
				conditionI = ((CPaintNode)m_paintList.At(i)).IsMyHost(i_node);
			}
			else
			{
				conditionI = false;
			}
		}while(conditionI);
		
		// walk back over the descendants of the node
		int j = i;
		do
		{
			--j;
			if(((CPaintNode)m_paintList.At(j)).GetDimension() == i_node.GetDimension())
			{
				conditionJ = i_node.GetNode().IsMyDescendant(((CPaintNode)m_paintList.At(j)).GetNode());
			}
			else if(((CPaintNode)m_paintList.At(j)).GetDimension() < i_node.GetDimension())
			{
				conditionJ = false;
			}
			else
			{
				CPaintNode hostNode = m_paintList.At(j) instanceof CPaintNode ? (CPaintNode)m_paintList.At(j) : null;
				while(hostNode.GetDimension() > i_node.GetDimension())
					hostNode = hostNode.GetHost();
				conditionJ = i_node.GetNode().IsMyDescendant(hostNode.GetNode());
			}
		}while(j != 0 && conditionJ);

		// the entry that failed belongs to something else and is excluded; a walk that reached
		// index 0 still passing keeps index 0
		if(!conditionJ)
			j++;

		o_startOut.SetValue(j);
		o_endOut.SetValue(i);
	}
	
	/**
	 * in the sum-knot-first and organigram layouts the node's guests follow it directly and its
	 * descendants come next. i becomes the first entry that is not a guest and is taken as the
	 * first child without a check; j carries higher-dimension entries along and stops at a
	 * non-descendant, a lower dimension or the list end. E.g. node at 2, guests at 3 and 4,
	 * children at 5 and 6, a child's guest at 7 and a sibling at 8 give the range 5 to 7
	 */
	private void GetPaintListRemoveStartEndSKFOrg(CPaintNode i_node, int i_nodeIndex, COutParam<Integer> o_startOut, COutParam<Integer> o_endOut)
	{
		boolean condition = true;
		int i = i_nodeIndex;
		do
		{
			++i;
			if(i <= m_paintList.GetCount() - 1)
				condition = ((CPaintNode)m_paintList.At(i)).IsMyHost(i_node);
			else
				condition = false;
			
		}while(condition);

		int j = i;
		condition = true;
		do
		{
			++j;
			if(j < m_paintList.GetCount())
			{
				if(((CPaintNode)m_paintList.At(j)).GetDimension() == i_node.GetDimension())
					condition = i_node.GetNode().IsMyDescendant(((CPaintNode)m_paintList.At(j)).GetNode());
				else if (((CPaintNode)m_paintList.At(j)).GetDimension() < i_node.GetDimension())
					condition = false;
			}
			else
				condition = false;

		}while(condition);

		o_startOut.SetValue(i);
		o_endOut.SetValue(j - 1);
	}
	
	/**
	 * returns the list index where the children of the node at i_posToInsert go
	 */
	private int FindChildrenInsertIndex(CPaintNode i_node, int i_posToInsert)
	{
		int position = i_posToInsert;
		
		// sum knot last: children go in front of the node's guests, right after the nearest
		// earlier entry of the same dimension or of a higher dimension that is not the node's
		// guest. E.g. node at 6, guests at 5 and 4 and a same-dimension entry at 3 give 4
		if(m_properties.IsSumKnotLast(i_node.GetDimension()))
		{
			if(position == 0)
			{
				position = 0;
			}
			else
			{
				int nextPosition = 0;
				if(position > 1)
				{
					nextPosition = position-1;
					for(int counter = nextPosition; counter != 0; --counter, --nextPosition)
					{
						if(((CPaintNode)m_paintList.At(counter)).GetDimension() == i_node.GetDimension())
							return nextPosition + 1;
						if(((CPaintNode)m_paintList.At(counter)).GetDimension() > i_node.GetDimension()
								&& !((CPaintNode)m_paintList.At(counter)).IsMyHost(i_node))
							return nextPosition + 1;
					}
					// the walk reached index 1 without a stop, and nextPosition has counted down
					// with it to 0
					return nextPosition;
				}
				else if(!(((CPaintNode)m_paintList.At(0)).GetDimension() == i_node.GetDimension() ||
						  (((CPaintNode)m_paintList.At(0)).GetDimension() >= i_node.GetDimension() && ((CPaintNode)m_paintList.At(0)).IsMyHost(i_node))))
				{
					// node at index 1: children go to 0 unless entry 0 is of the same dimension or
					// a guest of the node, which keeps them at 1
					position = 0;
				}
			}
		}
		else
		{
			// behind the node and all of its guests
			++position;
			// e.g. node at 2 with higher-dimension entries at 3 and 4 gives 5
			int tmp = position;
			if(tmp != m_paintList.GetCount())
			for(; tmp < m_paintList.GetCount() && ((CPaintNode)m_paintList.At(tmp)).GetDimension() > i_node.GetDimension(); ++tmp, ++position);
			
			
			if(position == i_posToInsert)
				++position;
		}
		
		return position;
	}
	
	/**
	 * in organigram mode, for a node not in the last dimension, inserts the next dimension's tree
	 * as guests of the entry at i_position, from index i_position+1 and row i_curRow, and reports
	 * the rows added; otherwise reports 0
	 */
	private void InsertNewGuests(CDimensionNode i_node, int i_position, CGraphics i_g, int i_curRow, COutParam<Integer> o_rowNumber)
	{
		int numberOfInsertedRows = 0;
		
		if(m_properties.IsOrganigram() &&
		   i_node.GetDimension() != m_dimensions.GetCount())
		{
			int rowNumberIndex = 0;

			CInOutParam<Integer> rRow = new CInOutParam<Integer>((-1));
			CInOutParam<Integer> rIndex = new CInOutParam<Integer>(rowNumberIndex);
			CInOutParam<Integer> currentRow = new CInOutParam<Integer>(i_curRow);
			CInOutParam<Integer> rInsertPos = new CInOutParam<Integer>(i_position + 1);
			
			InsertNodeIntoLists(m_dimensions.At(i_node.GetDimension()).GetDataRoot(), 0, i_node.GetDimension() + 1, null, m_paintList.At(i_position) instanceof CPaintNode ? (CPaintNode)m_paintList.At(i_position) : null, i_g,
					true, false, false, false, rRow, rIndex, currentRow, rInsertPos);
			
			numberOfInsertedRows = currentRow.GetValue().intValue() - i_curRow;
		}
		
		o_rowNumber.SetValue(numberOfInsertedRows);
	}
	
	/**
	 * in organigram mode removes the node's guests between i_position and the children insert
	 * index, points that index just behind the node and reports the rows the removed block spanned
	 * from i_curRow. E.g. node at 10 on row 4, insert index 13, entry 12 on row 5: entries 11 and
	 * 12 go, 2 rows are reported and the index becomes 11. Otherwise the index is kept and 0
	 * reported
	 */
	private void RemoveUnwantedGuests(	int i_position,
										int i_curRow,
										CInOutParam<Integer> rowNumberIndex,
										COutParam<Integer> o_rowNumber)
	{
		int rNewRow = rowNumberIndex.GetValue().intValue();
		int rowNumber = 0;

		
		if(m_properties.IsOrganigram())
		{
			int lOutIndex = i_position+1;			

			if(rNewRow == m_paintList.GetCount())
				rowNumber = ((CPaintNode)m_paintList.At(m_paintList.GetCount()-1)).GetDisplayRow();
			else
				rowNumber = ((CPaintNode)m_paintList.At(rNewRow-1)).GetDisplayRow();
			
			m_paintList.RemoveRange(lOutIndex, rNewRow - lOutIndex);
			rowNumber = rowNumber - i_curRow + 1;
			rNewRow = i_position + 1;
		}
		rowNumberIndex.SetValue(rNewRow);
		o_rowNumber.SetValue(rowNumber);
	}
	
    /**
     * the registered painter must be a CTreeStyleHierarchyPainter or the cast throws
     * ClassCastException; positions are recomputed from the start of the list
     */
    private void UpdatePositions(CGraphics i_g)
    {
    	((CTreeStyleHierarchyPainter)m_painter).UpdatePositions(i_g, m_paintList.GetIterator(), 0);
    }
	
	/**
	 * binary-searches by display row and returns 0 when the row is absent or is row 0. Otherwise a
	 * hit may not be the row's first entry, so the search repeats on a copy cut to the entries in
	 * front of the hit until the row no longer appears there; e.g. row 7 on indices 3 to 5 hit at
	 * 5 may narrow to 4, then 3, and stop
	 */
	int FindFirstPaintNodeByRow(int i_row, int frontIncl, int backIncl)
	{
	    CPaintNodeToRowComparer myComparer = new CPaintNodeToRowComparer();
	    int inPos = m_paintList.BinarySearch(i_row, myComparer);

	    if (inPos >= 0)
	    {
			if ( i_row == 0 ) { return 0; }
			
			// with either sum-knot setting on dimension 1 the first hit is returned as it is
			if ( m_properties.IsSumKnotFirst(1)||m_properties.IsSumKnotLast(1) ) { return inPos; }
	            
			// search again in the part in front of the hit until the first node of the row is found
			while (inPos > 0)
			{
				// cutting a copy leaves the list itself untouched
				Object clone = m_paintList.Clone();
				CArrayList front = clone instanceof CArrayList ? (CArrayList)clone : null;
				front.RemoveRange(inPos, m_paintList.GetCount() - inPos);
	        	int cnt = front.BinarySearch(i_row, myComparer);
	        	if (cnt < 0) 
	        		break;
	        	inPos = cnt;
			}
	        return inPos;
	    }
	    else 
	    	return 0;
	}
	
}
