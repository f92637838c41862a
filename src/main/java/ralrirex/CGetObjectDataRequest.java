/*
 * Asks the server for the content of one object in a named document and applies the reply.
 * WriteDynaRequest puts the document name and object ID between the entry nodes.
 * ParseDynaRequestResponse feeds content nodes to that object and collects an action list, which
 * runs only after the response node has been closed.
 */
package ralrirex;

import ixleTo.util.CStringTools;

public class CGetObjectDataRequest extends CIORequest
{
	private CClientApplet app;
	
	public  CGetObjectDataRequest( String documentName
								 , int objectID
								 , CClientApplet app )
	{
		super(652, true, false, app);
		this.docName  = documentName;
		this.objectID = objectID;
		this.app = app;
	}
	
	public void WriteDynaRequest(CIOSerializer serializer) throws CIOException
	{
		WriteEntryNodes(serializer);
		WriteSessionInformation();
		operationParam.InsertString(520, 1, docName);
		operationParam.InsertInt(326, 1, objectID);
		CloseEntryNodes(serializer);		
	}

	public String GetRequestInfos()
	{
		return CStringTools.Format( "GetObjectData(doc={};ObjID={})",
								   docName, CStringTools.StringFromInt(objectID) );
	}

	public void ParseDynaRequestResponse(CIODeSerializer serializer) throws CIOException
	{
		CActionList actionList = null;
		CObject obj = null;
		CIOReadNode childNode = null;

		CIOReadNode resultsNode = this.TraverseToResultNode(serializer);
		if (resultsNode != null && resultsNode.IsValid())
		{
			resultsNode.Open();
			CIONodeIterator resultIter = resultsNode.GetNodeIterator(1, -1);

			// The target object is looked up once, before the loop, even when no content node
			// arrives, so the document and object must already exist on the main panel.
			obj = (CObject) GetApp().GetMainPanel().getDocumentByName(this.docName).getObject(objectID);

			for (CIOReadNode node = resultIter.First(); !resultIter.IsEnd(); node = resultIter.Next())
				if (node.IsValid())
				{
					switch ( node.Open() )
					{
					case 322:
						obj.DeSerializeCont(serializer, node);
						break;
					case 2:
						// A later action-list node replaces an earlier one, so only the last one
						// read is executed.
						childNode = node;
						actionList = new CActionList(this.app, this.app.GetMainPanel());
						actionList.DeSerialize(serializer, childNode);
						break;
					}
					node.Close();
				}
			resultsNode.Close();
		}

		CloseResponseNode();

		// if we got an action container, execute it!
		if (actionList != null)
		{
			// The app state is 5 while the actions run and -1 afterwards.
			this.app.setState(5);
			actionList.execute(false);
			this.app.setState(-1);
		}
	}

	private String docName;
	private int    objectID;
}
