/*
 * Requests the properties of one object in a named document and deserializes each valid result
 * child into that object's property set. The request carries the document name and object ID. The
 * parse step opens and closes each result node around the deserialization and closes the response
 * at the end.
 */
package ralrirex;

import ixleTo.util.CStringTools;

public class CGetObjectPropertiesRequest extends CIORequest
{
	public  CGetObjectPropertiesRequest( String documentName,
										 int objectID,
										 CClientApplet app )
	{
		super(656, true, false, app);
		this.docName  = documentName;
		this.objectID = objectID;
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
		return CStringTools.Format( "GetObjectProperties(doc={};ObjID={})",
								   docName, CStringTools.StringFromInt(objectID) );
	}

	public void ParseDynaRequestResponse(CIODeSerializer serializer) throws CIOException
	{
		CIOReadNode resultsNode = this.TraverseToResultNode(serializer);
		if (resultsNode != null && resultsNode.IsValid())
		{
			resultsNode.Open();
			CIONodeIterator resultIter = resultsNode.GetNodeIterator(1, -1);

			for (CIOReadNode node = resultIter.First(); !resultIter.IsEnd(); node = resultIter.Next())
				if (node.IsValid())
				{
					node.Open();
					// The object is looked up again for each valid node, so several property nodes
					// are read into the same property object one after another.
					CObject obj = (CObject) GetApp().GetMainPanel().getDocumentByName(this.docName).getObject(objectID);
					obj.GetProp().DeSerialize( serializer, node );
					node.Close();
				}
			resultsNode.Close();
		}

		CloseResponseNode();
	}

	private String docName;
	private int    objectID;

}
