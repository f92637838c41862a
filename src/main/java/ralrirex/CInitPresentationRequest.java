/*
 * Builds the request that opens a presentation and reads back the session it creates. The write
 * side sends the client type, frame path, client version, language and client string as
 * parameters. The read side walks each child of the result node and collects the server name,
 * session token, versions, status bar flag, licence data and session ID. It then pushes these into
 * the application and main panel. Finally it replaces the session ID with a negative code when the
 * server version or server name is unusable. GetSessionID and GetSessionToken return the parsed
 * values, and GetRequestInfos formats the same inputs as a log line.
 */
package ralrirex;

import ixleTo.util.CStringTools;

public class CInitPresentationRequest
    extends CIORequest {

    //**** Construction/Destruction ****//
    public CInitPresentationRequest(CClientApplet app) {
        super(231, true, false, app);
    }

    //**** Subclass Overrides ****//
    public void WriteDynaRequest(CIOSerializer serializer) throws CIOException {
        WriteEntryNodes(serializer);

        int clientType = GetApp().GetClientType();
        // Client types 0 and 1 are sent unchanged; any higher type is replaced by the VM
        // information.
        if (clientType >= 2) {
            clientType = GetApp().getVMInfo();
        }

        // TypeOfDisplay
        operationParam.InsertInt(49, 1, clientType);
        // Path of frame
        operationParam.InsertString(11, 1, GetApp().GetMainPanel().GetPath());
        // Client version number
        operationParam.InsertInt(50, 1, (int) GetApp().GetVersionnum());
        // LangID
        operationParam.InsertInt(269, 1, GetApp().GetLangID());
        // dynaClient
        String dynaClient = GetApp().GetDynaClient();
        // A missing client string is sent as an empty string rather than null.
        if (dynaClient == null) {
            dynaClient = "";
        }
        operationParam.InsertString(110, 1, dynaClient);

        CloseEntryNodes(serializer);
    }

    public void ParseDynaRequestResponse(CIODeSerializer serializer) throws CIOException {

        // These defaults remain whenever the response lacks the matching node: no server name,
        // flag false, versions 0, empty licence.
        String server = null;
        boolean statusBarScript = false;
        int versionNumber = 0;
        int serverVersionNumber = 0;
        String license = "";
        int oType = 0;
        int licenseType = 0;

        CIONodeIterator iter = null;
        CIOReadNode node = TraverseToResultNode(serializer);
        if (node != null && node.IsValid()) {
            node.Open();
            iter = node.GetNodeIterator(1, -1);

            // Invalid children are skipped but still advanced past. Children with an ID not listed
            // below are opened and closed without being read.
            CIOReadNode curNode = iter.First();
            while (!iter.IsEnd()) {
                if (curNode.IsValid()) {
                    switch (curNode.Open()) {
                    case 399: // VAL_ServerName:
                        server = curNode.ReadString();
                        break;
                    case 700: // VAL_SessionToken:
                        m_sessionToken = curNode.ReadString();
                        break;
                    case 1096: // VAL_ServerVersionNumber:
                        serverVersionNumber = curNode.ReadInt();
                        break;
                    case 116: // VAL_Version:
                        versionNumber = curNode.ReadInt();
                        break;
                    case 393: // VAL_StatusbarScript:
                        statusBarScript = curNode.ReadBool();
                        break;
                    case 340: // VAL_LicenseInfo:
                        license = curNode.ReadString();
                        break;
                    case 471: // VAL_Type:
                        oType = curNode.ReadInt();
                        break;
                    case 1050: // VAL_LicenseType:
                        licenseType = curNode.ReadInt();
                        break;
                    case 411: // VAL_SessionID:
                        m_sessionID = Integer.parseInt(CStringTools.StringFromInt(curNode.ReadInt()));
                        break;
                    }
                    curNode.Close();
                }
                curNode = iter.Next();
            }
            node.Close();
        }

        CloseResponseNode();

        // Server Name
        GetApp().GetMainPanel().SetServer(server);
        // statusbarScript
        GetApp().SetStatusbarScriptFlag(statusBarScript);
        // ServerVersionNumber
        if (serverVersionNumber > 0) {
            GetApp().SetServerVersion(serverVersionNumber);
        }
        else {
            GetApp().SetServerVersion(versionNumber);
        }

        // License info
        GetApp().GetMainPanel().SetLicenseInfos(licenseType, oType, license);

        // Update the Main Panel
        GetApp().GetMainPanel().InvalidateAndRepaint();

        // A version of -1 yields -3. A version below the client's minimum yields -4, and this
        // includes 0 when no version node came back and the minimum is positive.
        if (versionNumber == -1) {
            m_sessionID = -3;
        }
        else if (versionNumber < GetApp().GetMinServerVersionNumber()) {
            /*
             * Die Server Version laesst sich nicht mit der Client Version verwenden
             */
            m_sessionID = -4;
        }

        // Only a server name that is present but empty yields -6, overriding the earlier codes; a
        // missing name leaves them as they are.
        if (server != null && CStringTools.IsNullOrEmpty(server)) {
            m_sessionID = -6;
            return;
        }
    }

    /**
     * Returns the server's session ID or a negative code. It stays -2 when nothing in the response
     * set it.
     */
    public int GetSessionID() {
        return m_sessionID;
    }

    public String GetSessionToken() {
        return m_sessionToken;
    }

    public String GetRequestInfos() {
        return CStringTools.Format("InitPresentation(ClientType={};AppName={};ClientVersion={};LangId={};arcplanClient={})",
                CStringTools.StringFromInt(GetApp().GetClientType()), GetApp().GetMainPanel().GetPath(),
                CStringTools.StringFromLong(GetApp().GetVersionnum()), CStringTools.StringFromInt(GetApp().GetLangID()),
                GetApp().GetDynaClient());
    }

    //**** Data Members ****//
    private int m_sessionID = -2;
    /**
     * Null until the response carries a session token node.
     */
    private String m_sessionToken;
}
