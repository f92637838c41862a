package ralrirex.svgfactory;

import lordeRel.gui.CUIActionList;
import lordeRel.gui.IIBindingListener;
import lordeRel.gui.IIUIActionFactory;

import ralrirex.CIOReadNode;

import ixleTo.collections.CArrayList;
import ixleTo.util.CStringTools;

/** CInteractionFactory creates mouse over and mouse out actions and binding listeners
	from the RBF attributes that define how someone can interact with the chart.
*/

public class CInteractionFactory
{
	/**
		Creates the mouse over actions from the RBF attributes of a shape.

		@param node Node of shape containing RBF attributes.
		@return Array of actions to handle mouse over. 
	*/
	public static CUIActionList CreateMouseOverActionsFromAttributes(CIOReadNode node, IIUIActionFactory actionFactory)
	{
		// 1029: mouse over action attribute
		String sActions = ReadAttribute(node, 1029);
		// A missing or invalid attribute gives an empty list, so callers never receive null.
		if(sActions != null)
		{
			return CreateMouseOverActionsFromString(sActions, actionFactory);
		}
		else
		{
			return new CUIActionList();
		}
	}
	
	/**
		Creates the mouse out actions from the RBF attributes of a shape.

		@param node Node of shape containing RBF attributes.
		@return Array of actions to handle mouse out. 
	*/
	public static CUIActionList CreateMouseOutActionsFromAttributes(CIOReadNode node, IIUIActionFactory actionFactory)
	{
		// 1030: mouse out action attribute
		String sActions = ReadAttribute(node, 1030);
		if(sActions != null)
		{
			return CreateMouseOutActionsFromString(sActions, actionFactory);
		}
		else
		{
			return new CUIActionList();
		}
	}
	
	/**
		Creates actions for mouse over. To get this actions we analyse a
		string and search for some known RalriRex functions.
		
		@param actionString Actions defined in RBF-Attribute or SVG attribute.
	*/
	private static CUIActionList CreateMouseOverActionsFromString(String actionString, IIUIActionFactory actionFactory)
	{
		// Actions are added in the order of the checks below, not the order of the calls in the
		// string, and each function adds at most one action.
		CUIActionList actions = new CUIActionList();
		
		//we only simulate a subset of SVG onmouseover functionality.
		
		if(IsFunctionCalled(actionString, "top.highlight(evt,"))
		{
			actions.Add(actionFactory.CreateHighlightAction());
		}
		
		if(IsFunctionCalled(actionString, "top.showtooltip("))
		{
			actions.Add(actionFactory.CreateShowTooltipAction());
		}

		return actions;
	}

	/**
		Creates actions for mouse out. To get this actions we analyse a
		string and search for some known RalriRex functions.
		
		@param actionString Actions defined in RBF-Attribute or SVG attribute.
	*/
	private static CUIActionList CreateMouseOutActionsFromString(String actionString, IIUIActionFactory actionFactory)
	{
		CUIActionList actions = new CUIActionList();
		
		//we only simulate a subset of SVG onmouseout functionality.
		
		if(IsFunctionCalled(actionString, "top.reverthighlight(evt,"))
		{
			actions.Add(actionFactory.CreateRevertHighlightAction());
		}
		
		// The search text already ends in ");", so any match also passes the closing check in
		// IsFunctionCalled.
		if(IsFunctionCalled(actionString, "top.hidetooltip();"))
		{
			actions.Add(actionFactory.CreateHideTooltipAction());
		}

		return actions;
	}

	/**
	 * True when funcName occurs and ");" appears anywhere from that point on, e.g.
	 * "top.showtooltip('a');" matches "top.showtooltip(" but "top.showtooltip('a'" does not. Only
	 * the first occurrence is tested, and a ");" closing a later call also counts.
	 */
	private static boolean IsFunctionCalled(String actionString, String funcName)
	{
		boolean funcCalled = false;

		int index = CStringTools.IndexOf(actionString, funcName);
		if(index != -1)
		{
			// the closing ");" is searched from the start of the function name on
			String substring = CStringTools.SubString(actionString, index);
			if(CStringTools.IndexOf(substring, ");") != -1)
			{
				funcCalled = true;
			}
		}
		
		return funcCalled;
	}

	/**
		Reads string atribute for given rbf attribute id and returns it.
		
		@param node Rbf node of shape containing attributes.
		@param attrID Rbf id of desired attribute
	*/ 
	private static String ReadAttribute(CIOReadNode node, int attrID)
	{
		// 2: attribute node type
		CIOReadNode attrNode = node.GetSubNodeByID(2, attrID);
	
		assert(attrNode != null);
		
		String attrString = null;
		
		// An invalid attribute node makes this method return null, which callers turn into an
		// empty list.
		if(attrNode.IsValid())
		{
			// Every Open is paired with a Close after the single string read.
			attrNode.Open();
			
			attrString = attrNode.ReadString();
			
			attrNode.Close();
		}
		
		return attrString;
	}

	/**
	 * Returns an empty list, never null, when the attribute is absent.
	 */
	static CArrayList<IIBindingListener> CreateBindingListenersFromAttributes(CIOReadNode node, IIUIActionFactory actionFactory)
	{
		String sBindingListeners = ReadAttribute(node, 1070);
	
		if(sBindingListeners == null)		
        	return new CArrayList<IIBindingListener>();

        return CreateBindingActionsFromString(sBindingListeners, actionFactory);
	}

	private static CArrayList<IIBindingListener> CreateBindingActionsFromString(String bindingListenerString, IIUIActionFactory actionFactory)
	{
        CArrayList<IIBindingListener>  bindingListeners = new CArrayList<IIBindingListener>();		
		// Plain substring tests, so a name also matches when it is only part of a longer word in
		// the string.
		if(bindingListenerString.indexOf("handleMouseMove") != -1)
			bindingListeners.Add(actionFactory.CreateMouseMoveBindingListener());
		
		if(bindingListenerString.indexOf("pauseUnpauseAnimation") != -1)
			bindingListeners.Add(actionFactory.CreatePauseUnpauseBindingListener());

		if(bindingListenerString.indexOf("startDragSlider") != -1)
			bindingListeners.Add(actionFactory.CreateStartDragSliderBindingListener());

		if(bindingListenerString.indexOf("stopDragSlider") != -1)
			bindingListeners.Add(actionFactory.CreateStopDragSliderBindingListener());

		if(bindingListenerString.indexOf("setSliderPosition") != -1)
			bindingListeners.Add(actionFactory.CreateSetSliderPositionBindingListener());

		// "!isRunning" contains "isRunning", so the negated form must be tested first; the else-if
		// makes the two running listeners mutually exclusive.
		if(bindingListenerString.indexOf("!isRunning") != -1)
			bindingListeners.Add(actionFactory.CreateNotRunningPropertyBindingListener());
		else if(bindingListenerString.indexOf("isRunning") != -1)
			bindingListeners.Add(actionFactory.CreateRunningPropertyBindingListener());

		if(bindingListenerString.indexOf("currentSetting") != -1)
			bindingListeners.Add(actionFactory.CreateCurrentSettingPropertyBindingListener());
		
		if(bindingListenerString.indexOf("setHandCursor") != -1)
			bindingListeners.Add(actionFactory.CreateSetHandCursorBindingListener());
		
		if(bindingListenerString.indexOf("resetCursor") != -1)
			bindingListeners.Add(actionFactory.CreateResetCursorBindingListener());

         
		return bindingListeners;
	}


}
