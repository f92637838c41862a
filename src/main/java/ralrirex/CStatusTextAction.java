/*
 * An action that reads a status text during deserialization and, when executed, stores it as the
 * application's static status and shows it in green. A missing sub-node is only traced, not
 * rejected, so StatusText stays null.
 */
package ralrirex;

import java.awt.Color;

import ixleTo.tracer.CTraceManager;

class CStatusTextAction extends CAction
{
  private String StatusText = null;

  public CStatusTextAction (CClientApplet theApp)
  {
    super(theApp);
  }
  
  public void DeSerialize (CIODeSerializer io, CIOReadNode n1) throws CIOException
  {
	CIOReadNode subNode = n1.GetSubNodeByID(1, 456);
    CTraceManager.TraceMsg ("deserializing Action: StatusText:");

    // Unlike the start-document action, a missing sub-node 1/456 throws nothing.
    if (subNode.IsValid())
	  {
        subNode.Open();
        StatusText = subNode.ReadString();
        subNode.Close();
      }
    CTraceManager.TraceMsg ("deserializing  AID_STATUSTEXT"+StatusText);
  }

  public void execute(boolean run)
  {
    CTraceManager.TraceMsg ("executing Action: STATUSTEXT");

	// Stored first as the static status, then shown as the current message.
	app.setStaticStatus(StatusText);
	app.StatusMsg(StatusText,Color.GREEN);
  }
}
