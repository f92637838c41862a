/*
 * Builds a line drawing element. The stroke and line geometry are read first, a line without a
 * stroke yields null, and otherwise the base factory handles the node, with child elements routed
 * through ReadElement. The shape is built from the pen and the line alone, with a null fill.
 */
package ralrirex.svgfactory;

import lordeRel.geometry.CLine;
import lordeRel.gui.IIContainer;
import lordeRel.gui.IIUIActionFactory;
import lordeRel.svg.CSVGShape;

import ralrirex.CIOReadNode;

import ixleTo.drawing.CPen;

class CSVGLineFactory
		extends CSVGShapeBaseFactory
{
	private CSVGDefinitions m_definitions;
	private CPen m_pen = null;
	private CLine m_line = null;

	public static CSVGShape CreateLineElement(IIContainer container,
															  CSVGDefinitions definitions,
															  CIOReadNode lineNode)
	{
		assert(container != null);
		assert(definitions != null);
		assert(lineNode != null);
		assert(lineNode.IsValid());
		CSVGLineFactory lineFactory = new CSVGLineFactory(container, definitions);
		return lineFactory.CreateSVGShape(lineNode, container.GetUIActionFactory());
	}
	
	private CSVGLineFactory(IIContainer container,
									 CSVGDefinitions definitions)
	{
		m_container = container;
		m_definitions = definitions;
	}

	@Override
	protected CSVGShape CreateSVGShape(CIOReadNode objectNode, IIUIActionFactory uiActionFactory)
	{
		m_pen = CSVGStrokeFactory.CreatePenFromStrokeAttributes(objectNode);
		// The line is set before the base call because ReadElement asserts that it is non-null.
		m_line = CShapeFactory.CreateLineFromAttributes(objectNode);
		if(m_pen == null)
		{
			return null;
		}
		return super.CreateSVGShape(objectNode, uiActionFactory);
	}

    /**
     * Line animations get the same line and pen that are later passed to the shape. Time-function
     * children go to the shared definitions, and other children are ignored.
     */
    protected void ReadElement(CIOReadNode elementNode, String transparency)
    {
		assert(m_line != null);
    	switch (elementNode.Open())
    	{
    		case 954:
    			CSVGAnimationFactory.CreateLineAnimations(m_container, m_definitions, m_line, m_pen, elementNode, transparency);
    			break;
			case 1004:
				m_definitions.ReadTimeFunctionDefinition(elementNode);
				break;
			default:
    			break;
    	}
		elementNode.Close();
   }
    
   protected CSVGShape CreateShapeAfterDeserialization()
   {
	   return new CSVGShape(m_pen, null, m_line);
   }
}
