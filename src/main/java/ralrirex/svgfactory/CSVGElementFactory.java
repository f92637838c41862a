/*
 * Walks the child nodes of an SVG root or group node and turns each one into a drawing element, a
 * definition, a transform or motion-chart settings, choosing by the tag ID that Open returns. The
 * public static entry builds a short-lived instance that holds the container, definitions, effect
 * shape collector and scrollable register, and the instance loop then reads every child.
 * Definitions read from earlier siblings are stored in the shared definitions object, so later
 * siblings can refer to them. Rect, ellipse and pie shapes are queued in the collector until an
 * effect node uses them and clears the queue. Groups recurse back into this class through the
 * group factory.
 */
package ralrirex.svgfactory;

import lordeRel.geometry.CShapeWithBounds;
import lordeRel.gui.IIContainer;
import lordeRel.svg.CSVGGroup;
import lordeRel.svg.CSVGShape;
import lordeRel.svg.IISVGElementsContainer;
import lordeRel.svg.IIScrollableRegister;

import ralrirex.CIONodeIterator;
import ralrirex.CIOReadNode;
import ralrirex.gui.CTooltipMap;

import ixleTo.util.CStringTools;

class CSVGElementFactory
{
	private IIContainer m_container;
	private CSVGDefinitions m_definitions;
	private CSVGEffectShapeCollector m_effectShapeCollector;
	private IIScrollableRegister m_scrollableRegister;

	public static void ParseElements(IIContainer container,
														CSVGDefinitions definitions,
														CSVGEffectShapeCollector effectShapeCollector,
														IIScrollableRegister scrollableRegister,
														CIOReadNode parentNode,
														IISVGElementsContainer elementsContainer)
	{
		assert(container != null);
		assert(definitions != null);
		assert(scrollableRegister != null);
		assert(parentNode != null);
		assert(parentNode.IsValid());
		assert(elementsContainer != null);
		// Each call gets a fresh factory, and so does each nested group, but they all share the
		// same definitions, collector and register objects.
		CSVGElementFactory elementFactory = new CSVGElementFactory(container, definitions, effectShapeCollector, scrollableRegister);
		elementFactory.ParseElements(parentNode, elementsContainer);
	}

	private CSVGElementFactory(IIContainer container,
										CSVGDefinitions definitions,
										CSVGEffectShapeCollector effectShapeCollector,
										IIScrollableRegister scrollableRegister)
	{
		assert(container != null);
		assert(definitions != null);
		assert(effectShapeCollector != null);
		assert(scrollableRegister != null);
		m_container = container;
		m_definitions = definitions;
		m_effectShapeCollector = effectShapeCollector;
		m_scrollableRegister = scrollableRegister;
	}

	private void ParseElements(CIOReadNode parentNode,
										IISVGElementsContainer elementsContainer)
	{
		// Opening the parent returns its tag ID. Only the two tags that this class and the group
		// factory pass in are expected. The parent stays open while its children are iterated and
		// is closed after the loop.
		int parentNodeID = parentNode.Open();
		assert((parentNodeID == 946)
				| (parentNodeID == 156));
		CIONodeIterator childNodeIterator = parentNode.GetNodeIterator(1);
    	CIOReadNode childNode = childNodeIterator.First();
    	// Invalid children are skipped, but the iterator still advances past them at the bottom of
    	// the loop.
    	while(!childNodeIterator.IsEnd())
    	{
    		if(childNode.IsValid())
    		{
    			// Each valid child is opened, handled by tag ID and closed before the next one. A
    			// handler must not close the child itself, or the Close below would be unbalanced.
    			int parentID = childNode.Open();
    			switch(parentID)
    			{
    			case 156:
    				CSVGGroup group = CSVGGroupFactory.CreateGroup(m_container, m_definitions, m_effectShapeCollector, m_scrollableRegister, childNode);
    				elementsContainer.AppendElement(group);
    				break;
    			case 947:
					CSVGShape rect = CSVGRectFactory.CreateRectElement(m_container, m_definitions, childNode);
					// The rect factory can return null. In that case nothing is appended and
					// nothing is queued for effects.
					if(rect != null)
					{
	    				elementsContainer.AppendElement(rect);
						// The cast requires the rect's shape to be a CShapeWithBounds. The shape
						// waits in the shared collector until the next effect node reaches it.
						m_effectShapeCollector.AddShapeForEffect((CShapeWithBounds)rect.GetShape());
					}
    				break;
    			case 974:
    				CSVGShape ellipse = CSVGEllipseFactory.CreateEllipseElement(m_container, m_definitions, childNode);
					if(ellipse != null)
					{
						elementsContainer.AppendElement(ellipse);
						m_effectShapeCollector.AddShapeForEffect((CShapeWithBounds)ellipse.GetShape());
					}
    				break;
				case 938:
					CSVGShape pie = CSVGPieFactory.CreatePieElement(m_container, m_definitions, childNode);
					elementsContainer.AppendElement(pie);
					m_effectShapeCollector.AddShapeForEffect((CShapeWithBounds)pie.GetShape());
					break;
    			case 989:
    		    	elementsContainer.AppendElement(CSVGTextFactory.CreateTextElement(m_container, m_definitions, childNode));
	    			break;
    			case 973:
					CSVGShape line = CSVGLineFactory.CreateLineElement(m_container, m_definitions, childNode);
    				// The line factory returns null when no stroke is found. Lines are appended
    				// but never queued for effects in this method.
    				if(line!=null)
    				{
    					elementsContainer.AppendElement(line);
    				}
    				break;
    			case 940:
					elementsContainer.AppendElement(CSVGArcFactory.CreateArcElement(childNode, m_container));
    				break;
    			case 976:
					CSVGShape polygon = CSVGPolygonFactory.CreatePolygonElement(m_container, m_definitions, childNode);
					elementsContainer.AppendElement(polygon);
	    			break;
    			case 990:
    				// An animate-transform child sets the transform of the enclosing container
    				// instead of adding an element.
    				elementsContainer.SetTransform(CSVGTransformFactory.CreateAnimateTransform(m_container, m_definitions, childNode));
    				break;
    			case 959:
    				// Definition nodes add no element. They only fill the shared definitions,
    				// which fills, clip paths and animations later look up.
    				m_definitions.ReadLinearGradientDefinition(childNode);
    				break;
				case 1004:
					m_definitions.ReadTimeFunctionDefinition(childNode);
					break;
    			case 1016:
    				m_definitions.ReadClipPathDefinition(childNode);
    				break;
    			case 970:
    				m_definitions.ReadPatternDefinition(childNode);
    				break;
    			case 899:
    				// The effect receives every shape queued since the last clear, including
    				// shapes from nested groups because the collector is shared. The effect can
    				// append its results to this container.
    				CSVGEffectFactory.CreateEffectShapes(childNode, 
														m_effectShapeCollector.GetShapesForEffect(), 
														m_definitions, 
														m_container, 
														elementsContainer,
														m_container.GetTextrenderingHint());
    				// Clearing the queue makes the next effect see only the shapes queued after
    				// this point.
    				m_effectShapeCollector.ClearEffectShapes();
    				break;
    			case 1071:
    					// The script text is searched for two call patterns. Settings and tooltips
    					// are each applied to the motion chart model only when their argument text
    					// is non-empty.
    					String scriptContents = childNode.ReadString();
    					String optionString = ExtractSettingsStringFromScript(scriptContents);
	        				if(CStringTools.IsNullOrEmpty(optionString) == false)
	        				{
	        					m_container.GetMotionChartModel().SetSettings(optionString);	
	            			}
	        				String tooltipString = ExtractToolTipsStringFromScript(scriptContents);
	        				if(CStringTools.IsNullOrEmpty(tooltipString) == false)
	        				{
	        					CTooltipMap tooltips =  CTooltipMap.ReadFromString(tooltipString);
	        					m_container.GetMotionChartModel().SetTooltips(tooltips);
	            			}
					break;
    			case 982:
    			// These two tags are accepted and produce nothing.
    			case 1053:
					break;
    			default:
    				// Unknown tags fail only when assertions are enabled. Otherwise they are
    				// skipped and the child is still closed.
    				assert(false): "Unsupported svg element." + parentID;
    			}
    			childNode.Close();
    		}
    		childNode = childNodeIterator.Next();
    	}
		parentNode.Close();
	}
	
	/**
	 * Returns the text between the end of the first match of method, which ends with its opening
	 * parenthesis, and the next ");" found from that match; returns an empty string when
	 * scriptContents is null or either marker is missing. Example: for "a
	 * viewModel.setSettings({x:1});" the match starts at 2 and the method is 22 characters long,
	 * so the copy starts at 24 and ends at the ");" at 29, giving "{x:1}".
	 */
	private static String ReadArgumentsFromScriptContentsForMethod(String scriptContents, String method)
	{
		String optionString = "";
		if(scriptContents == null)
		{
			return optionString;
		}
	 	int optionsStart = CStringTools.IndexOf(scriptContents, method);
    	if(-1 != optionsStart)
    	{
    		int optionsEnd= CStringTools.IndexOf(scriptContents, ");", optionsStart);
    		if(-1 != optionsEnd)
    		{
				optionString = CStringTools.SubString(scriptContents, 
											optionsStart + CStringTools.Length(method),
											optionsEnd -(optionsStart + CStringTools.Length(method)));
    		}
    	}	
		return optionString;
	}
	
	private String ExtractToolTipsStringFromScript(String scriptContents)
	{
		return ReadArgumentsFromScriptContentsForMethod(scriptContents, "viewModel.setTooltips("); //$NON-NLS-1$
	}

	private String ExtractSettingsStringFromScript(String scriptContents)
	{
		return ReadArgumentsFromScriptContentsForMethod(scriptContents, "viewModel.setSettings("); //$NON-NLS-1$
	}
}
