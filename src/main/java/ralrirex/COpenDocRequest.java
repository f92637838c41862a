/*
 * Request 567 opens a named document at a given width and height, with a print-mode flag. The
 * response may carry an action list (tag 2) and document data (tag 113). After parsing, the app
 * state is set to 5, then the actions or any remaining delayed work run, then the state is reset
 * to -1. `GetRequestInfos` gives a one-line text summary of the request's parameters.
 */
package ralrirex;

import ralrirex.business.CDelayedActionsProcessor;

import ixleTo.util.CStringTools;

public class COpenDocRequest extends CIORequest {
	/* constructor */
	public COpenDocRequest(CClientApplet App, String tShowDocName, int pWidth, int pHeight, boolean pPrintMode) {
		super(567, false, true, App);
		m_docname = tShowDocName;
		m_width = pWidth;
		m_height = pHeight;
		m_printstate = pPrintMode;

	}

	/* Calculate the DynaRequest, like a Bitmap-request or a Event */
	public void WriteDynaRequest(CIOSerializer cioSer) throws CIOException {
		// Entry nodes and session information must be written before the parameters, and the nodes
		// closed last.
		WriteEntryNodes(cioSer);
		WriteSessionInformation();
		operationParam.InsertString(520, 1, m_docname);
		operationParam.InsertInt(515, 1, m_width);
		operationParam.InsertInt(201, 1, m_height);
		operationParam.InsertBool(569, 1, m_printstate);
		CloseEntryNodes(cioSer);
	}

	/* Handle a Result of DynaRequest */
	public void ParseDynaRequestResponse(CIODeSerializer cioDSer) {
		CIOReadNode Curr = null;
		CIONodeIterator iter = null;
		CActionList actList = null;
		Object Result = null;

		// If there is no valid result node, parsing is skipped, but the response is still closed
		// and the state steps still run.
		Result = TraverseToResultNode(cioDSer);
		if (Result != null && ((CIOReadNode) Result).IsValid()) {
			Curr = ((CIOReadNode) Result);
			/* Open the result node */
			Curr.Open();
			iter = Curr.GetNodeIterator(1, -1);
			/* iterate over all nodes */
			for (Curr = iter.First(); iter.IsEnd() == false; Curr = iter.Next()) {
				if (Curr.IsValid() == false) {
					continue;
				}
				switch (Curr.Open()) {
				case 2: // Initialize an Action List
					// If several tag-2 nodes arrive, only the last list is kept and executed.
					actList = GetApp().GetMainPanel().CreateActionList();
					actList.DeSerialize(cioDSer, Curr);
					break;
				case 113: // Deserialize the document
					DeserializeDocument(cioDSer, Curr);
					break;
				default:
					break;
				}
				Curr.Close();
			}
			((CIOReadNode) Result).Close();
		}
		CloseResponseNode();
		GetApp().SetState(5);
		// With no action list, and only under the new threading model, the delayed-work processor
		// finishes pending work instead.
		if (actList == null) {
			if (!GetApp().IsOldThreadingModelEnabled()) {
				CDelayedActionsProcessor.ExecuteRemainingWork(GetApp());
			}
		} else {
			// The list is executed with `true`, whereas the start-document request passes `false`.
			actList.execute(true);
		}
		GetApp().SetState(-1);
	}

	public String GetRequestInfos() {
		return CStringTools.Format("OpenDocument(doc={};width={};height={};printstate={})", m_docname,
				CStringTools.StringFromInt(m_width), CStringTools.StringFromInt(m_height),
				CStringTools.StringFromBool(m_printstate));
	}

	/**
	 * The old threading model deserializes into the existing sheet, which the `assert` expects to
	 * exist; the assert is checked only when assertions are enabled. The new model builds the
	 * document through `DoNewDoc` and then immediately runs the print step.
	 */
	private void DeserializeDocument(CIODeSerializer cioDSer, CIOReadNode node) {
		CDocSheet document = GetApp().GetMainPanel().getDocumentByName(m_docname);
		assert (document != null);
		if (GetApp().IsOldThreadingModelEnabled()) {
			document.DeSerialize(cioDSer, node);
		} else {
			GetApp().GetMainPanel().DoNewDoc(m_docname, cioDSer, node);
			GetApp().GetMainPanel().DoExecutePrintDocument();
		}
	}

	private String m_docname;
	private int m_width;
	private int m_height;
	private boolean m_printstate;

}
