package ralrirex.svgfactory;

import lordeRel.geometry.CPie;
import lordeRel.geometry.TEPieClosureType;
import lordeRel.gui.IIContainer;
import lordeRel.gui.IIUIActionFactory;
import lordeRel.svg.CSVGShape;

import ralrirex.CIOReadNode;

import ixleTo.drawing.CPen;

/**
	Factory for creating chart elements of type SVGArc.

	Currently the only chart element to create is a shape.

*/
class CSVGArcFactory extends CSVGShapeBaseFactory
{
public
	/**
		Create SVGArc.

		@param dataNode To create arc from dataNode.

		@param container To create arc in.

		@return Arc.
	**/
	
	static CSVGShape CreateArcElement(CIOReadNode dataNode, IIContainer container)
	{
		assert(dataNode != null);
		assert(dataNode.IsValid());

		CSVGArcFactory arcFactory = new CSVGArcFactory();

		// container is used without a check, so it must be non-null even though only dataNode is
		// asserted.
		CSVGShape svgarcElement = arcFactory.CreateSVGShape(dataNode, container.GetUIActionFactory());

		return svgarcElement;
	}

	/**
		Create CSVGShape.

		@param dataNode To create CSVGShape from dataNode.

		@return CSVGShape.
	**/
	
	@Override
	protected CSVGShape CreateSVGShape(CIOReadNode dataNode, IIUIActionFactory actionFactory)
	{
		// Pen and pie must be set before delegating to the base, since
		// CreateShapeAfterDeserialization asserts both are present.
		m_pen = CSVGStrokeFactory.CreatePenFromStrokeAttributes(dataNode);
		m_pie = CShapeFactory.CreatePieFromAttributes(dataNode, TEPieClosureType.EOpenArc);
		return super.CreateSVGShape(dataNode, actionFactory);
	}

	/**
		Create CSVGShape.

		@return SVGShape.
	**/
	
	@Override
	protected CSVGShape CreateShapeAfterDeserialization()
	{
		assert(m_pen != null);
		assert(m_pie != null);
		// An open arc is drawn with the pen only, so the fill slot is null.
		return new CSVGShape(m_pen, null, m_pie);
	}

	private CPen m_pen = null;
	private CPie m_pie = null;
}
