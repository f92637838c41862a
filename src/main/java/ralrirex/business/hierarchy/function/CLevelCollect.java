package ralrirex.business.hierarchy.function;

import ralrirex.business.hierarchy.CHierarchyNode;

import ixleTo.collections.CStack;

/**
 * This class supports iterations on hierarchy nodes by
 * providing functions to be performed on the nodes.
 */
public class CLevelCollect extends CHierarchyNodeFunction {

	private int m_level;
	private CStack<CHierarchyNode> m_levelStack;
	
	/**
	 * Creates a level node collector.
	 * Collects all the hierarchy nodes, that are at the given level.
	 * These nodes are stored on the m_levelStack.
	 * 
	 * @param level the level, to collect nodes from
	 */
	public CLevelCollect(int level) {
		
		m_level = level;
		// Created once and handed out by GetLevelStack, so reusing the collector adds to earlier
		// results.
		m_levelStack = new CStack<CHierarchyNode>();
	}
	
	/**
	 * 
	 * @return The stack containing the nodes from the collected level.
	 */
	public CStack<CHierarchyNode> GetLevelStack() {
		return m_levelStack;
	}

	/**
	 * If the level of the given hierarchy node matches the predefined level,
	 * it is added to the <code>LevelStack</code>.
	 * 
	 * @param node the hierarchy node, whose level is checked
	 * @return	true to continue iterating
	 * 			false to stop iterating
	 */
	@Override
	public boolean Execute(CHierarchyNode node) {
		
		boolean result = true;
		
		int level = node.GetLevel();
		
		if(level == m_level) {
			m_levelStack.Push(node);
		}
		
		// Returning false at the first node deeper than m_level stops iteration, so same-level
		// nodes visited afterwards are never collected. For example, with level 1 and visit order
		// 0, 1, 1, 2, 1, two nodes are collected.
		if(level > m_level) {
			result = false;
		}
		
		return result;
	}
}
