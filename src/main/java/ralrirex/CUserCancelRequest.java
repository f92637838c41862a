/*
 * Request 1045 that carries only entry nodes and session information. It has no response to parse
 * and needs no synchronization.
 */
package ralrirex;

public class CUserCancelRequest extends CIORequest
{
    public boolean GetNeedsSynchronization()
    {
        return false;
    }

    public CUserCancelRequest (CClientApplet app)
    {
        super(1045, false, false, app);
    }

    public void WriteDynaRequest (CIOSerializer oStream) throws CIOException
    {
        // Session information is written between opening and closing the entry nodes.
        WriteEntryNodes(oStream);
        WriteSessionInformation();
        CloseEntryNodes(oStream);
    }

    public void ParseDynaRequestResponse (CIODeSerializer oStream) throws CIOException
    {
    }
}
