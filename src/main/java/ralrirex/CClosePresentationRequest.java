/*
 * Request built with code 541 whose body is the entry nodes wrapped around the session
 * information. It opts out of synchronization, ignores its response and traces itself as
 * ClosePresentation with the session id.
 */
package ralrirex;

import ixleTo.util.CStringTools;

public class CClosePresentationRequest extends CIORequest {

    public CClosePresentationRequest(CClientApplet app) {
        super(541, true, false, app);
    }

    @Override
    public boolean GetNeedsSynchronization() {
        return false;
    }

    @Override
    public void WriteDynaRequest(CIOSerializer ios) throws CIOException {
        // WriteSessionInformation runs between opening and closing the entry nodes, so its output
        // lands inside them.
        WriteEntryNodes(ios);
        WriteSessionInformation();
        CloseEntryNodes(ios);
    }

    @Override
    public void ParseDynaRequestResponse(CIODeSerializer ios) throws CIOException {
    }

    @Override
    public String GetRequestInfos() {
        return CStringTools.Format("ClosePresentation({})", GetSessionIDString());
    }
}
