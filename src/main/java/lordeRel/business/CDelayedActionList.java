/*
 * Collects actions to carry out later: documents to open or close, input box arguments and print
 * requests. Each list is created on its first add and set back to null by its reset method. Two
 * flags track whether processing is running and whether the remaining actions were deferred.
 */
package lordeRel.business;

import ixleTo.collections.CArrayList;
import ixleTo.tracer.CTraceManager;

public class CDelayedActionList {
	public void AddToOpenDocList(String fileName) {
		if (m_openDocList == null) {
			m_openDocList = new CArrayList<String>();
		}
		m_openDocList.Add( fileName );
	}

	public CArrayList<String> GetOpenDocList() {
		// Returns null until something is added and again after a reset, so callers must check for
		// null.
		return m_openDocList;
	}

	public void ResetOpenDocList() {
		m_openDocList = null;
	}

	public void AddToCloseDocList(String fileName) {
		if (m_closeDocList == null) {
			m_closeDocList = new CArrayList<String>();
		}
		m_closeDocList.Add( fileName );
	}

	public CArrayList<String> GetCloseDocList() {
		return m_closeDocList;
	}

	public void ResetCloseDocList() {
		m_closeDocList = null;
	}

	public void AddToInputBoxList(CArrayList<Object> inputBoxArgs) {
		if (m_inputBoxList == null) {
			m_inputBoxList = new CArrayList<Object>();
		}

		// Arguments are flattened into one list, so the boundaries between calls are not kept; two
		// calls of three arguments give six entries.
		for (int i = 0; i < inputBoxArgs.GetCount(); i++) {
			m_inputBoxList.Add(inputBoxArgs.At(i));
		}
	}

	public CArrayList<Object> GetInputBoxList() {
		return m_inputBoxList;
	}

	public void ResetInputBoxList() {
		m_inputBoxList = null;
	}

	public void AddJavaPrintStruct( CJavaPrintStruct jps ) {
		if( null == m_javaPrintStructList ){
			m_javaPrintStructList = new CArrayList<CJavaPrintStruct>();
		}
		m_javaPrintStructList.Add(jps);
	}

	public CArrayList<CJavaPrintStruct> GetJavaPrintStructList() {
		return m_javaPrintStructList;
	}

	public void ResetJavaPrintStructList() {
		m_javaPrintStructList = null;
	}

	public void DeferRemainingActions() {
		CTraceManager.TraceMsg( "DeferRemainingActions" );
		m_deferred = true;
	}

	public boolean IsDeferred() {
		return m_deferred;
	}

	public void StartProcessing() {
		// Starting a run clears any earlier deferral, so a deferral only holds until the next
		// StartProcessing.
		m_deferred = false;
		m_inProcess = true;
	}

	public void StopProcessing() {
		m_inProcess = false;
	}

	public boolean IsInProcess() {
		return m_inProcess;
	}

	private CArrayList<String> m_openDocList;
	private CArrayList<String> m_closeDocList;
	private CArrayList<Object> m_inputBoxList;
	private CArrayList<CJavaPrintStruct> m_javaPrintStructList;

	private boolean m_deferred;
	private boolean m_inProcess;
}
