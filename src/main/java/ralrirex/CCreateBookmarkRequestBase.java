/*
 * Sends a create-bookmark request for one document and hands the bookmark bytes from the reply to
 * a subclass. WriteDynaRequest writes the entry nodes, the session data, two zero values and the
 * document name. ParseDynaRequestResponse walks the result node's children, keeping an action list
 * and a bookmark blob. It then runs the actions while the app is in state 5 and finally calls
 * OnCreateBookmarkCompleted.
 */
package ralrirex;

import ixleTo.util.CStringTools;

public abstract class CCreateBookmarkRequestBase extends CIORequest {

	protected String m_document;

    public CCreateBookmarkRequestBase(CClientApplet app, String document) {
        super(815, false, false, app);
        m_document = document;
    }

    public void WriteDynaRequest(CIOSerializer Ser) {
        WriteEntryNodes(Ser);
        WriteSessionInformation();	// write SESSION_INFORMATION node
        
        // Both coordinate values are written as zero under the same node ID 484, matching the two
        // zeros that GetRequestInfos reports.
        operationParam.InsertDouble(484,(short) 1, 0);	// value (x)
        operationParam.InsertDouble(484,(short) 1, 0);	// value (y)

        // required data
        operationParam.InsertString(520, (short)1, m_document);

        CloseEntryNodes(Ser);
    }
    
    public String GetRequestInfos() {
    	return CStringTools.Format("CreateBookmark(value={};value={};Worksheet={})", CStringTools.StringFromInt(0), CStringTools.StringFromInt(0), m_document);
    }

    public void ParseDynaRequestResponse(CIODeSerializer Des) {
        CIOReadNode respNode = TraverseToResultNode(Des);
        CActionList actionList = null;
        byte[] bookmarkBA = null;
        // With a missing or invalid result node no children are read, so actionList and bookmarkBA
        // stay null, but the completion callback below still runs.
        if (respNode != null && respNode.IsValid()) {
            respNode.Open();
            CIONodeIterator childIt = respNode.GetNodeIterator(1, -1);
            CIOReadNode childNode = childIt.First();
            while (!childIt.IsEnd()) {
                if (childNode.IsValid()){
                    // Open returns the child's node ID, which picks the handler; unknown IDs are
                    // closed and skipped.
                    switch (childNode.Open()) {
                        case 2:		// ACTION_LIST
                           	actionList = new CActionList(GetApp(), GetApp().GetMainPanel());
                            actionList.DeSerialize(Des, childNode);
                            break;
                        case 636:	// BOOKMARK
                        	bookmarkBA = childNode.ReadBlobAsByteArray();
                        	break;
                        default:
                            break;
                    }                                                
                    childNode.Close();
                }  
                childNode = childIt.Next();
            }
            respNode.Close();
        }
        // The response node is closed before any action runs, whether or not a result was found.
        CloseResponseNode();
        
        // execute action list
        GetApp().SetState(5);
        if (actionList != null)
        	actionList.execute(true);
        GetApp().SetState(-1);
        
        // Receives null when the reply held no BOOKMARK node.
        OnCreateBookmarkCompleted(bookmarkBA);
    }
    
    protected abstract void OnCreateBookmarkCompleted(byte[] bookmarkBA);
}
