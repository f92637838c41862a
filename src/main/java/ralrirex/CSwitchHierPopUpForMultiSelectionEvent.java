package ralrirex;

import ralrirex.business.hierarchy.CDimensionNode;

import ixleTo.collections.CArrayList;

/**
 * Switch event request for a hiersinglesel/hiercombobox with multiple selected nodes
 */
public class CSwitchHierPopUpForMultiSelectionEvent extends CIOEventRequest
{
	/**
	 * Creates an event request
	 * @param senderId id of the sender
	 * @param targetId id of the target
	 * @param pageNo page number
	 * @param waitForResponse whether to wait for the response
	 * @param Nodes the list of the selected dimension nodes
	 * @param client the client applet
	 */
	public CSwitchHierPopUpForMultiSelectionEvent(String senderId, String targetId, int pageNo, boolean waitForResponse, CArrayList<CDimensionNode> Nodes, CClientApplet client)
	{
		// This passes 15 where the single-selection pop-up request passes 6.
		super(senderId, targetId, pageNo, 15, waitForResponse, client);

		// The list is kept by reference, so changes made to it before WriteEventRequest are what
		// gets sent.
		this.m_SelectedNodes = Nodes;
	}

	@Override
	public void WriteEventRequest(CIOSerializer serializer) throws CIOException
	{
		// create node structure and write the common data
		OpenSendEventNodesAndWriteCommonData(serializer);

		// the text
		this.sendEventParamNode.InsertString(456, 1, "");

		// one node element with its id per selected node
		CIOWriteNode Param = serializer.CreateElement(401);
		// An empty list writes an empty 401 element. Each 384 child is closed before the next is
		// created, so all of them nest inside Param.
		for (CDimensionNode currentNode : this.m_SelectedNodes)
		{
			CIOWriteNode OneNode = serializer.CreateElement(384);
			// Only the node id is sent for each selected node; its text is not written.
			OneNode.InsertInt(694, 1, currentNode.GetNode().GetId().GetId());
			serializer.CloseNode(OneNode);

		}
		serializer.CloseNode(Param);

		// clean up
		CloseSendEventNodes(serializer);
	}

	/** Selected dimension nodes */
	CArrayList<CDimensionNode> m_SelectedNodes = null;
}
