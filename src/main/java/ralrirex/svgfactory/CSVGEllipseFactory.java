/*
 * Builds an ellipse drawing element from an ellipse node by reading its stroke, geometry and fill,
 * then passing on to the base factory. The instance fields carry the pen, fill and ellipse from
 * CreateSVGShape into ReadElement and CreateShapeAfterDeserialization, so both of those rely on
 * the fields having been set at the start of CreateSVGShape.
 */
package ralrirex.svgfactory;

import lordeRel.geometry.CEllipse;
import lordeRel.gui.IIContainer;
import lordeRel.gui.IIUIActionFactory;
import lordeRel.svg.CSVGShape;
import lordeRel.svg.IISVGFill;

import ralrirex.CIOReadNode;

import ixleTo.drawing.CPen;

class CSVGEllipseFactory
		extends CSVGShapeBaseFactory
{
	private CSVGDefinitions m_definitions;
	private CPen m_pen;
	private IISVGFill m_fill;
	private CEllipse m_ellipse;
	
	public static CSVGShape CreateEllipseElement(IIContainer container,
															  CSVGDefinitions definitions,
															  CIOReadNode ellipseNode)
	{
		assert(container != null);
		assert(definitions != null);
		assert(ellipseNode != null);
		assert(ellipseNode.IsValid());
		CSVGEllipseFactory ellipseFactory = new CSVGEllipseFactory(container, definitions);
		return ellipseFactory.CreateSVGShape(ellipseNode, container.GetUIActionFactory());
	}
	
	private CSVGEllipseFactory(IIContainer container,
									   CSVGDefinitions definitions)
	{
		m_container = container;
		m_definitions = definitions;
	}

	@Override
	protected CSVGShape CreateSVGShape(CIOReadNode objectNode, IIUIActionFactory uiActionFactory)
	{
    	m_pen = CSVGStrokeFactory.CreatePenFromStrokeAttributes(objectNode);
    	m_ellipse = CShapeFactory.CreateEllipseFromAttributes(objectNode);
    	m_fill = CSVGFillFactory.CreateFillFromAttributes(m_definitions, objectNode);

		// With neither a stroke nor a fill, no element is made, and the element factory appends
		// nothing for this node.
		if((m_pen == null) && (m_fill == null))
		{
			return null;
		}
		else
		{
			return super.CreateSVGShape(objectNode, uiActionFactory);
		}
    }
	
    /**
     * Animation children receive the same ellipse, fill and pen objects that
     * CreateShapeAfterDeserialization later passes into the shape. Time-function children are
     * stored in the shared definitions, and any other child is opened and closed without effect.
     */
    protected void ReadElement(CIOReadNode elementNode, String transparency)
    {
		assert(m_ellipse != null);
    	switch (elementNode.Open())
    	{
    		case 954:
    			CSVGAnimationFactory.CreateEllipseAnimations(	m_container,
    															m_definitions,
																m_ellipse,
																m_fill,
																m_pen,
																elementNode,
																transparency);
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
    	return new CSVGShape(m_pen, m_fill, m_ellipse);
    }
}
