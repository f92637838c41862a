/*
 * Event request of type 11 that reports a node selection, with the click coordinates and whether
 * shift was held; the constructor takes yPos before xPos.
 */
package ralrirex;

public class CSelectNodeEvent extends CIOEventRequest 
{

    /*
    	Constructor;			
    */
    public CSelectNodeEvent(String sessionID,String visServerName,int requestID,boolean waitForReply,String nodeName, int yPos,int xPos,boolean bshift,CClientApplet app)
    {
		super(sessionID,visServerName,requestID,11,waitForReply,app); 
		
		this.bshift=bshift;
		this.nodeName = nodeName;
		this.XPos = xPos;
		this.YPos = yPos;
    }	
    
    
   /*
    	Send Event specific version of WriteEventRequest;
    */
    public   void  WriteEventRequest( CIOSerializer io ) throws CIOException
    {
		OpenSendEventNodesAndWriteCommonData(io);

		sendEventParamNode.InsertString(540 , 1 ,  nodeName ) ;
		// The node name "-1" is written alone, with no coordinates or shift flag.
		if(!nodeName.equals("-1"))
		{
			sendEventParamNode.InsertInt(352, 1, YPos);
			sendEventParamNode.InsertInt(351, 1, XPos);
			sendEventParamNode.InsertBool(646, 1, bshift);
		}
		CloseSendEventNodes(io);    	
    }

    /*
    	Data Members;
    */

    private String nodeName;
    private int XPos;
    private int YPos;
    private boolean bshift;
}
