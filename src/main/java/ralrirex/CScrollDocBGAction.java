/*
 * Action received from the server that changes a worksheet's background. DeSerialize reads the
 * worksheet name and the background picture from the node's children. execute looks the sheet up
 * by name and sets the picture as its pattern. If no sheet has that name, nothing changes.
 */
package ralrirex;

import java.awt.Image;

import ixleTo.tracer.CTraceManager;

class CScrollDocBGAction  extends  CAction  {

	private String workSheet=null;			// name of workSheet
	private Image img=null;				// new pattern


	public CScrollDocBGAction( CClientApplet app ) 
	{
		super(app);
	}

	public void DeSerialize(CIODeSerializer io,CIOReadNode node)throws CIOException
	{
		CIONodeIterator it= node.GetNodeIterator(1, -1);
		CIOReadNode child;
		int eventId= -1;

		// Invalid children are skipped and unknown ids are ignored; each opened child is closed
		// before the next.
		for( child = it.First(); !it.IsEnd(); child = it.Next())
		{
			if (child.IsValid())
			{
				eventId = child.Open();
				switch ( eventId )
				{
					case 520       :		// work sheet name 
						workSheet = child.ReadString();
						break;
					case 224    :		// background picture
						img = child.ReadPict(null);
						break;
				}
				child.Close();
			}
		}
	}
	
	public void execute(boolean sync)
	{
		CTraceManager.TraceMsg("CScrollDocBGAction start:");
		CDocSheet myDoc;

		myDoc=app.GetMainPanel().getDocumentByName(workSheet);
		if(myDoc!=null)
			myDoc.SetPattern(img);
		CTraceManager.TraceMsg("CScrollDocBGAction end:");
	}
}
