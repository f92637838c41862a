/*
 * Builds a group element from a group node. It first scans the node's attribute sub-nodes for a
 * scroll mode, an ID and a clip path reference, then reads binding listeners, parses the child
 * elements into the new group recursively, and finally applies the ID, clip, scroll registration
 * and listeners. The definitions, effect collector and scroll register are shared with the caller,
 * so children see definitions read before the group, and queued effect shapes carry across the
 * group boundary.
 */
package ralrirex.svgfactory;

import lordeRel.geometry.CShapeWithBounds;
import lordeRel.gui.IIContainer;
import lordeRel.svg.CSVGGroup;
import lordeRel.svg.IIScrollableRegister;

import ralrirex.CIONodeIterator;
import ralrirex.CIOReadNode;

import ixleTo.collections.CArrayList;
import ixleTo.util.CStringTools;

class CSVGGroupFactory
{
	public static CSVGGroup CreateGroup(IIContainer container,
										CSVGDefinitions definitions,
										CSVGEffectShapeCollector effectShapeCollector,
										IIScrollableRegister scrollableRegister,
										CIOReadNode groupNode)
	{
		assert(groupNode != null);
		assert(groupNode.IsValid());
		assert(container != null);
		assert(definitions != null);
		assert(effectShapeCollector != null);
		assert(scrollableRegister != null);
		
		// The group node is opened before its attributes are iterated and closed only after
		// ParseElements has handled the children. ParseElements opens and closes the same node
		// itself.
		groupNode.Open();
		
		// These empty defaults mean no scroll registration and an empty ID unless the attributes
		// supply values.
		String scrollableMode = "";
		String groupId = "";
		CShapeWithBounds clipShape = null;
		CIONodeIterator attributeNodeIterator = groupNode.GetNodeIterator(2, -1);
    	CIOReadNode attributeNode = attributeNodeIterator.First();

    	while(!attributeNodeIterator.IsEnd())
    	{
    		if(attributeNode.IsValid())
    		{
    			switch (attributeNode.Open())
    			{
    				case 592:
    					scrollableMode = attributeNode.ReadString();
						break;
					case 964:
						groupId = attributeNode.ReadString();
						break;
    				case 1017:
    					String clipPathRef = attributeNode.ReadString();
    					// The clip path is looked up in the definitions, so its definition has to
    					// be read before this group.
    					clipShape = definitions.CreateClipPathShape(clipPathRef);
    					break;
    				default:
    					assert(false): "Unsupported group attribute";
    					break;
    			}
    			attributeNode.Close();
    		}
    		attributeNode = attributeNodeIterator.Next();
    	}
    	CArrayList bindingListeners = CInteractionFactory.CreateBindingListenersFromAttributes(groupNode, container.GetUIActionFactory());
		CSVGGroup group = new CSVGGroup();
    	CSVGElementFactory.ParseElements(container, definitions, effectShapeCollector, scrollableRegister, groupNode, group);
    	group.SetId(groupId);
		groupNode.Close();

		if(clipShape != null)
		{
			group.SetClip(clipShape);
		}

		// Only the exact values "vert", "hor" and "both" register the group for scrolling. Any
		// other value, including the empty default, leaves the group unregistered.
		if(CStringTools.AreEqual(scrollableMode, "vert"))
		{
			scrollableRegister.RegisterToScrollVerticallyOnly(group);
		}
		else if(CStringTools.AreEqual(scrollableMode, "hor"))
		{
			scrollableRegister.RegisterToScrollHorizontallyOnly(group);	
		}
		else if(CStringTools.AreEqual(scrollableMode, "both"))
		{
			scrollableRegister.RegisterToScrollBothWays(group);
		}
		
		group.SetBindingListeners(bindingListeners);

		return group;
	}
}
