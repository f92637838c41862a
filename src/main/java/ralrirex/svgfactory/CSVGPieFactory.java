/*
 * Builds a pie element from a pie node. It reads the stroke, the pie geometry with pie closure,
 * and the fill, then returns the base factory's result whether or not a stroke or fill was found.
 * ReadElement passes the same pie, fill and pen to the pie animations, and the final shape is
 * built from those three objects.
 */
package ralrirex.svgfactory;

import lordeRel.geometry.CPie;
import lordeRel.geometry.TEPieClosureType;
import lordeRel.gui.IIContainer;
import lordeRel.gui.IIUIActionFactory;
import lordeRel.svg.CSVGShape;
import lordeRel.svg.IISVGFill;

import ralrirex.CIOReadNode;

import ixleTo.drawing.CPen;

class CSVGPieFactory
		extends CSVGShapeBaseFactory
{
	private CSVGDefinitions m_definitions;

	public static CSVGShape CreatePieElement(IIContainer container,
																				CSVGDefinitions definitions,
																				CIOReadNode pieNode)
	{
		assert(container != null);
		assert(definitions != null);
		assert(pieNode != null);
		assert(pieNode.IsValid());
		CSVGPieFactory pieFactory = new CSVGPieFactory(container, definitions);
		return pieFactory.CreateSVGShape(pieNode, container.GetUIActionFactory());
	}
	
	private CSVGPieFactory(IIContainer container,
															CSVGDefinitions definitions)
	{
		m_container = container;
		m_definitions = definitions;
	}

	@Override
	protected CSVGShape CreateSVGShape(CIOReadNode objectNode, IIUIActionFactory uiActionFactory)
	{
		m_pen = CSVGStrokeFactory.CreatePenFromStrokeAttributes(objectNode);
		m_pie = CShapeFactory.CreatePieFromAttributes(objectNode, TEPieClosureType.EPie);
		m_fill = CSVGFillFactory.CreateFillFromAttributes(m_definitions, objectNode);

		return super.CreateSVGShape(objectNode, uiActionFactory);
	}
	
    protected void ReadElement(CIOReadNode elementNode, String transparency)
    {
    	int elementID = elementNode.Open();
    	switch (elementID)
    	{
    		case 954:
    			CSVGAnimationFactory.CreatePieAnimations(m_container, m_definitions, m_pie, m_fill, m_pen, elementNode, transparency);
    			break;
			case 1004:
				m_definitions.ReadTimeFunctionDefinition(elementNode);
				break;
    		default:
    			break;
    	}
    	elementNode.Close();
	}

	protected  CSVGShape CreateShapeAfterDeserialization()
	{
		return new CSVGShape(m_pen, m_fill, m_pie);
	}
	
	/**
	 * These fields are declared at the end of the class but are still null before any method runs.
	 * CreateSVGShape sets them before the base call.
	 */
	private CPen m_pen = null;
	private IISVGFill m_fill = null;
	private CPie m_pie = null;
}
