/*
 * Toolbar event request of type 105 that writes only the common event data, with no extra
 * parameters.
 */
package ralrirex;

class CUserToolBarEvent extends CIOEventRequest
{
    public CUserToolBarEvent( String strLayoutName, String strTargetID, boolean force , CClientApplet app )
    {
        super(strLayoutName,strTargetID ,0,105,force , app );
    }

    public void WriteEventRequest(CIOSerializer oStream) throws CIOException
    {
        OpenSendEventNodesAndWriteCommonData(oStream);

        CloseSendEventNodes( oStream );
    }
}
