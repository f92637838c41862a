/*
 * An action that reads a start document name when deserialized and, when executed, passes that
 * name to the main panel's setFirstDocument. DeSerialize must run first, since execute otherwise
 * passes null. The run flag passed to execute is not used.
 */
package ralrirex;

import ixleTo.tracer.CTraceManager;

class CStartDocAction extends CAction
{
  private String StartDoc = null;

  public CStartDocAction (CClientApplet theApp)
  {
	super(theApp);
  }
  
public void DeSerialize (CIODeSerializer io, CIOReadNode n1) throws CIOException
		{
        // Sub-node 1/520 must be present; otherwise a CIOException is thrown and StartDoc keeps
        // its previous value.
        CIOReadNode subNode=n1.GetSubNodeByID(1,520);
		if (subNode.IsValid())
		  {
            subNode.Open();
            StartDoc = subNode.ReadString();
            subNode.Close();
            CTraceManager.TraceMsg ("deserializing Action: StartDoc: "+StartDoc);			
          }
        else 
          throw new CIOException ("Missing Worksheet Tag in OpenDocAction");
	  }

/**
 * Execute the action: sets the start document as the first document
 * of the main panel.
 */
  public void execute(boolean run)
  {
    CTraceManager.TraceMsg ( "CStartDocAction start:");
	app.GetMainPanel().setFirstDocument(StartDoc);
	CTraceManager.TraceMsg ( "CStartDocAction end:");
  }
}
