/*
 * Request that sends only session information, to keep the server session alive without changing
 * the status bar or asking for synchronization. Its response holds one boolean, which
 * ParseDynaRequestResponse turns into the single int that GetResult returns in an array.
 */
package ralrirex;

import ixleTo.util.CStringTools;

public class CKeepAliveRequest
    extends CIORequest {

    //**** Construction/Destruction ****//
    public CKeepAliveRequest(CClientApplet app) {
        super(648, false, false, app);
    }

    //**** Subclass Overrides ****//
    public void WriteDynaRequest(CIOSerializer serializer) throws CIOException {
        WriteEntryNodes(serializer);

        WriteSessionInformation();

        CloseEntryNodes(serializer);
    }

    public boolean ShouldChangeStatusBar() {
        return false;
    }

    public boolean GetNeedsSynchronization() {
        return false;
    }

    public String GetRequestInfos() {
        return CStringTools.Format("KeepAlive({})", GetSessionIDString());
    }

    public void ParseDynaRequestResponse(CIODeSerializer serializer) throws CIOException {

        boolean result = false;

        CIOReadNode node = TraverseToResultNode(serializer);
        if (node != null && node.IsValid()) {
            node.Open();

            // The boolean is read only when the sub node is valid; otherwise result stays false.
            CIOReadNode subNode = node.GetSubNodeByID(1, 3);
            if (subNode.IsValid()) {
                subNode.Open();
                result = subNode.ReadBool();
                subNode.Close();
            }
            node.Close();
        }

        CloseResponseNode();

        // A true answer is stored as -88, and a false or missing answer as 0.
        Result[0] = result ? -88 : 0;
    }

    public Object GetResult() {
        return Result;
    }

    //**** Data Members ****//
    private int[] Result = new int[1];
}
