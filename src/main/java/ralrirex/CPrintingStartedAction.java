package ralrirex;

import java.awt.Rectangle;

import ixleTo.tracer.CTraceManager;

/**
 * Server action sent when printing has ended. It stores the printer name and shows a message if an
 * error code came with it.
 */
class CPrintingStartedAction extends CAction
{
	// name of the printer where we just started printing
	private String printerName = null;
	
	private int error = 0;
	
	/** construct the action
	 * @param app		RalriRex Applet
	 */
	public CPrintingStartedAction(CClientApplet app)
	{
		super(app);
	}

	/** deserialize the contents of the action
	 * @param deser		CIODeSerializer from where to read the data
	 * @param rdNode	CIOReadNode to start reading from
 	 * @throws CIOException		if an exception occurs while deserializing
	 */
	public void DeSerialize(CIODeSerializer deser, CIOReadNode rdNode) throws CIOException
	{
		// Visits every child node. Unknown IDs are opened and closed without being read.
		CIONodeIterator iter= rdNode.GetNodeIterator(1, 0xffffffff);
		CIOReadNode node;
		int ourNodeID = 0xffffffff;

		for (node = iter.First();
		     iter.IsEnd() == false;
		     node = iter.Next())
		{
			if (node.IsValid() == true) 
			{
				ourNodeID = node.Open();
				switch (ourNodeID)
				{
					// get the name of the printer
				case 579:
					printerName = node.ReadString();
					break;
					// error code
				case 580:
					error = node.ReadInt();
					break;
				}
				node.Close();
			}
		}
	}
	
	/** do the action
	 * 
	 */
	public void execute(boolean forceSynchron)
	{		
		CTraceManager.TraceMsg("Action: Server-Drucken beendet:");
		// A null name or "0" skips everything, including the error message.
		if (printerName != null
		    && printerName.equals("0") == false)
		{
			app.SetPrinterName(printerName);
			//if an error occured, display a message to the user
			if (error != 0)
			{
				//message dialog tells user about the printing error
				CDialog dialog = null;
				dialog = new CMessageDialog(null, app.GetRalrirexStrings().getMessageString(CConstants.message), app);
				String[] params = new String[2];
				int actlength;
     	  			 
				params[0] = app.GetRalrirexStrings().getMessageString(CConstants.printerError);
				params[1] = app.GetPrinterName();

				// actlength is the longer of the two texts. The dialog is actlength*5+150 pixels
				// wide, e.g. 30 characters give 300.
				actlength = params[0].length();
				if (actlength < params[1].length())
				   actlength = params[1].length();
				   
				((CMessageDialog)dialog).setParams(params, actlength);					   	    					
				CTraceManager.TraceMsg("DoUserInput message dialog");		   
		
				app.GetMainPanel().addPopup(dialog, new Rectangle(200, 150, actlength*5+150, 130));
				// State 3 makes picture objects ignore mouse events while the message is shown.
				app.setState(3);					
			}
		}
	}
}
