/*
 * Builds a polygon element. Fill and stroke come from the node in CreateSVGShape, while the point
 * list arrives through ReadAttribute, which builds the polygon when it sees the points tag.
 * ReadElement and CreateShapeAfterDeserialization both assert that the polygon exists, so the
 * points must be read before either of them runs.
 */
package ralrirex.svgfactory;

import lordeRel.geometry.CPolygon;
import lordeRel.gui.IIContainer;
import lordeRel.gui.IIUIActionFactory;
import lordeRel.svg.CSVGShape;
import lordeRel.svg.IISVGFill;

import ralrirex.CIOReadNode;

import ixleTo.collections.CFixedArray;
import ixleTo.drawing.CPen;

class CSVGPolygonFactory
	extends CSVGShapeBaseFactory
{
	private CSVGDefinitions m_definitions;
	private CPen m_pen = null;
	private IISVGFill m_fill;
	private CPolygon m_polygon = null;
	
	public static CSVGShape CreatePolygonElement(IIContainer container,
														CSVGDefinitions definitions,
														CIOReadNode polygonNode)
	{
		assert(container != null);
		assert(definitions != null);
		assert(polygonNode != null);
		assert(polygonNode.IsValid());
		CSVGPolygonFactory polygonFactory = new CSVGPolygonFactory(container, definitions);
		return polygonFactory.CreateSVGShape(polygonNode, container.GetUIActionFactory());
	}

	private CSVGPolygonFactory(IIContainer container,
								   CSVGDefinitions definitions)
	{
		m_container = container;
		m_definitions = definitions;
	}
	
	@Override
	protected CSVGShape CreateSVGShape(CIOReadNode objectNode, IIUIActionFactory uiActionFactory)
	{
    	m_fill = CSVGFillFactory.CreateFillFromAttributes(m_definitions, objectNode);
    	m_pen = CSVGStrokeFactory.CreatePenFromStrokeAttributes(objectNode);
    	
    	// At least one of fill or stroke must be present. This factory never turns a missing fill
    	// and stroke into a null result.
    	assert((m_fill != null) || (m_pen != null));
		
		return super.CreateSVGShape(objectNode, uiActionFactory);
	}
	
    protected void ReadAttribute(CIOReadNode attributeNode)
    {
		// Only tag ID 981 yields points. Other attribute tags leave the polygon unchanged, and a
		// later points attribute replaces an earlier polygon.
		CFixedArray points = null;
    	switch (attributeNode.Open())
    	{
			case 981:
				// For example, "0,0 10,0 10,10" gives three points, which become the polygon's
				// vertices.
				points = CSVGFactoryHelper.CreatePointArrayFromString(attributeNode.ReadString());
				break;
			default:
				break;
    	}
    	attributeNode.Close();
		if(points != null)
		{
			m_polygon = new CPolygon(points);
		}
    }

	protected CSVGShape CreateShapeAfterDeserialization()
	{
		assert(m_polygon != null);
		return new CSVGShape(m_pen, m_fill, m_polygon);
	}


    protected void ReadElement(CIOReadNode elementNode, String transparency)
    {
		assert(m_polygon != null);
    	switch (elementNode.Open())
    	{
			case 954:
				// Polygon animations receive the polygon, fill and pen but, unlike the other
				// shapes, no transparency value.
				CSVGAnimationFactory.CreatePolygonAnimations(m_container, m_definitions, m_polygon, m_fill, m_pen, elementNode);
				break;
			case 1004:
				m_definitions.ReadTimeFunctionDefinition(elementNode);
				break;
			default:
				break;
    	}
		elementNode.Close();
	}
    
}
