/*
 * Keeps a stack of delayed action lists, one per nesting level of processing. With the old
 * threading model enabled, a list is pushed only when the stack is empty and removals do nothing,
 * so every level shares the same single list.
 */
package lordeRel.business;

import ixleTo.CInvalidOperationException;
import ixleTo.collections.CStack;
import ixleTo.tracer.CTraceManager;

public class CStackOfDelayedActionLists {
	public CStackOfDelayedActionLists(boolean isOldThreadingModelEnabled) {
		m_isOldThreadingModelEnabled = isOldThreadingModelEnabled;
	}

	public CDelayedActionList Peek() {
		return m_list.Peek();
	}

	public boolean IsEmpty() {
		return m_list.GetCount() == 0;
	}

	// Defer handling of unfinished action lists.
	public void DeferRemainingActions() {
		// Deferring while no list is open does nothing.
		if (!IsEmpty()) {
			CDelayedActionList actionList = Peek();
			actionList.DeferRemainingActions();
		}
	}

	// Create an action list at this level of intra-document processing
	public void StartActionList() {
		if (!m_isOldThreadingModelEnabled || IsEmpty()) {
			m_list.Push(new CDelayedActionList());
			CTraceManager.TraceMsg( "StartNewUnfinishedActionList: " + m_list.GetCount() );
		}
	}

	// Remove an action list at this level of intra-document processing
	public void RemoveActionList(CDelayedActionList actionList) {
		if (!m_isOldThreadingModelEnabled) {
			// The top is popped before the check, so a mismatched list has already been removed
			// when the exception is thrown.
			CDelayedActionList topList = m_list.Pop();
			CTraceManager.TraceMsg( "RemoveActionList: " + m_list.GetCount() );
			if (topList != actionList) {
				CTraceManager.Warning("RemoveActionList: wrong list removed");
				throw new CInvalidOperationException("Wrong list");
			}
		}
	}

	private CStack<CDelayedActionList> m_list = new CStack<CDelayedActionList>();

	private boolean m_isOldThreadingModelEnabled;
}
