/*
 * Request 565 opens the start document. It sends the main panel's path, the fixed values 0 and
 * 100, and the client type. It parses only action lists from the response and executes the last
 * one with `false`, between app states 5 and -1.
 */
package ralrirex;

import ixleTo.util.CStringTools;

public class COpenStartDocRequest extends CIORequest {
	/* constructor */
	public COpenStartDocRequest(CClientApplet App) {
		super(565, true, false, App);
	}

	/* Calculate the DynaRequest, like a Bitmap-request or a Event */
	public void WriteDynaRequest(CIOSerializer cioSer) throws CIOException {
		WriteEntryNodes(cioSer);
		WriteSessionInformation();
		operationParam.InsertString(520, 1, GetApp().GetMainPanel().GetPath()); // path,filename
		// These two parameters are constants, not taken from any app state.
		operationParam.InsertInt(326, 1, 0);
		operationParam.InsertInt(126, 1, 100);
		operationParam.InsertInt(49, 1, GetApp().GetClientType());
		CloseEntryNodes(cioSer);
	}

	/* Handle a Result of DynaRequest */
	public void ParseDynaRequestResponse(CIODeSerializer cioDSer) throws CIOException {
		CIOReadNode Curr = null; // Actual Attribute or Entry
		CIONodeIterator iter = null;
		CActionList actList = null;
		Object Result = null;

		Result = TraverseToResultNode(cioDSer);
		if (Result != null && ((CIOReadNode) Result).IsValid()) {
			Curr = ((CIOReadNode) Result); /* Open the result node */
			Curr.Open();
			iter = Curr.GetNodeIterator(1, -1);
			/* iterate over all nodes */
			for (Curr = iter.First(); !iter.IsEnd(); Curr = iter.Next()) {
				if (!Curr.IsValid())
					continue;
				switch (Curr.Open()) {
				case 2:
					actList = GetApp().GetMainPanel().CreateActionList();
					actList.DeSerialize(cioDSer, Curr);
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
		// With no action list nothing runs, unlike `COpenDocRequest`, which falls back to the
		// delayed-work processor.
		if (actList != null)
			actList.execute(false);
		GetApp().SetState(-1);
	}

	public String GetRequestInfos() {
		// The object ID and event ID in this trace text are fixed literals, while the path and
		// client type are read live.
		return CStringTools.Format("OpenStartDoc(Worksheet={};ObjID={};EventID={};ClientType={})", GetApp()
				.GetMainPanel().GetPath(), "0", "EID_OPENSTARTDOC", CStringTools.StringFromInt(GetApp()
				.GetClientType()));
	}
}
