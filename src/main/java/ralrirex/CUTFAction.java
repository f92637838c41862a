/*
 * Reads an int flag from the action's sub nodes. When the flag is 0, execute marks the band box
 * toolbar invalid and asks the applet to validate it again.
 */
package ralrirex;

import ixleTo.tracer.CTraceManager;

class CUTFAction extends CAction
{
  public CUTFAction(CClientApplet ralriRex)
  {
    super(ralriRex);
  }
  
  public void DeSerialize(CIODeSerializer srcDeSerializer, CIOReadNode protoNode) throws CIOException
  {

    CIONodeIterator subIt = protoNode.GetNodeIterator(1, -1);

    CIOReadNode subNode = subIt.First();

    while(!subIt.IsEnd())
    {
     if(subNode.IsValid())
     {
      subNode.Open();

      // With several valid sub nodes the last value wins; with none, UTF stays -1 and execute does
      // nothing.
      UTF = subNode.ReadInt();
     
      subNode.Close();
    }
  
     subNode = subIt.Next();
    }
   
  }
  
   public  void execute(boolean update)
   {
     
     CTraceManager.TraceMsg("CUTFAction start:");
     if(UTF==0) 
     {
        app.getBandBox().ToolbarValid=false; 
        app.SetValidateToolbar(true); 
     }
     CTraceManager.TraceMsg("CUTFAction end:");
   } 
   
   private int UTF=-1;
   
}
