/*
 * Builds an SVG shape from a read node: the base class reads pointer-events, the id, interaction
 * actions and tooltip children, while subclass hooks collect their own attributes, child elements
 * and value. The parent node is closed before CreateShapeAfterDeserialization runs, so hooks must
 * keep what they read in subclass fields. Common settings are then applied to the new shape, and a
 * shape with a tooltip joins the chart model's tooltip listeners when that model exists.
 */
package ralrirex.svgfactory;

import lordeRel.gui.CUIActionList;
import lordeRel.gui.IIContainer;
import lordeRel.gui.IIUIActionFactory;
import lordeRel.svg.CSVGShape;

import ralrirex.CIONodeIterator;
import ralrirex.CIOReadNode;

import ixleTo.collections.CArrayList;

public abstract class CSVGShapeBaseFactory {
	
	protected CSVGShape CreateSVGShape(CIOReadNode parentNode, IIUIActionFactory actionFactory) {
		assert parentNode != null;
		assert parentNode.IsValid();

		parentNode.Open();
		
		boolean ignoreMouseEvents = false;
		String str = CSVGFactoryHelper.ReadPointerEventsAttribute(parentNode);
		if (str != null) {
			// Only the exact value "none" makes the shape ignore mouse events; a missing attribute
			// leaves it false.
			ignoreMouseEvents = str.equals("none");
		}
		
		String id = ReadIDAttribute(parentNode);
		
		CUIActionList mouseOverActions;
		mouseOverActions = CInteractionFactory.CreateMouseOverActionsFromAttributes(parentNode, actionFactory);
		
		CUIActionList mouseOutActions;
		mouseOutActions = CInteractionFactory.CreateMouseOutActionsFromAttributes(parentNode, actionFactory);

		CArrayList bindingListeners;
		bindingListeners = CInteractionFactory.CreateBindingListenersFromAttributes(parentNode, actionFactory);

		// node type 2: attributes
		CIONodeIterator attributeIter = parentNode.GetNodeIterator(2, -1);
		CIOReadNode attributeNode = attributeIter.First();
		while (!attributeIter.IsEnd()) {
			// Invalid nodes are skipped without stopping the loop.
			if (attributeNode.IsValid()) {
				ReadAttribute(attributeNode);
			}
			attributeNode = attributeIter.Next();
		}

		String tooltip = null;
		// node type 1: elements
		CIONodeIterator iter = parentNode.GetNodeIterator(1, -1);
		CIOReadNode elementNode = iter.First();
		while (!iter.IsEnd()) {
			if (elementNode.IsValid()) {
				switch (elementNode.Open()) {
					case 1053: // tooltip
						// Lists are created lazily so a tooltip works even without action
						// attributes; each tooltip element adds one more show/hide pair, and the
						// last one's text wins.
						if (mouseOverActions == null) mouseOverActions = new CUIActionList();
						if (mouseOutActions  == null) mouseOutActions  = new CUIActionList();
						tooltip = elementNode.ReadString();
						mouseOverActions.Add(actionFactory.CreateShowTooltipAction());
						mouseOutActions.Add(actionFactory.CreateHideTooltipAction());
						elementNode.Close();
						break;
					default:
						ReadElement(elementNode, id);
						elementNode.Close();
						break;
				}
			}
			elementNode = iter.Next();
		}
		
		ReadValue(parentNode);
		
		parentNode.Close();

		CSVGShape shape = CreateShapeAfterDeserialization();
		shape.SetMouseOverActions(mouseOverActions);
		shape.SetMouseOutActions(mouseOutActions);
		shape.SetBindingListeners(bindingListeners);
		shape.SetId(id);
		shape.SetIgnoreMouseEvents(ignoreMouseEvents);

		// m_container must be set before this call whenever a tooltip element is present.
		if (tooltip != null && m_container.GetMotionChartModel() != null) {
			m_container.GetMotionChartModel().AddTooltipListener(shape);
			shape.SetTooltip(tooltip);
		}
		
		return shape;
	}

	/**
	 * Hooks default to doing nothing, so subclasses override only what they read.
	 */
	protected void ReadAttribute(CIOReadNode attributeNode) {
	}

	protected void ReadElement(CIOReadNode elementNode, String id) {
	}

	protected void ReadValue(CIOReadNode parentNode) {
	}

	protected abstract CSVGShape CreateShapeAfterDeserialization();
	
	private String ReadIDAttribute(CIOReadNode parentNode) {
		CIOReadNode idNode = parentNode.GetSubNodeByID(2, 964);
		// Returns null when no valid id sub-node exists.
		if (idNode.IsValid()) {
			int tag = idNode.Open();
			assert tag == 964;
			String id = idNode.ReadString();
			idNode.Close();
			return id;
		}
		return null;
	}
	
	protected IIContainer m_container;
}
