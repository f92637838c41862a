/*
 * Builds a CSVGShape for a rectangle node. It first reads the pen, rectangle and fill from the
 * node's attributes. The shared base traversal then walks the node, and this class handles
 * animation and time-function children. The collected pen, fill and rectangle are finally wrapped
 * into the shape. The private constructor makes the static entry point the only way in, so each
 * element gets a fresh factory and its own field state.
 */
package ralrirex.svgfactory;

import lordeRel.geometry.CRect;
import lordeRel.gui.IIContainer;
import lordeRel.gui.IIUIActionFactory;
import lordeRel.svg.CSVGShape;
import lordeRel.svg.IISVGFill;

import ralrirex.CIOReadNode;

import ixleTo.drawing.CPen;

class CSVGRectFactory
	extends CSVGShapeBaseFactory {
	
	/**
	 * A new factory is made per element, so the pen, fill and rectangle fields never carry over
	 * between elements.
	 */
	public static CSVGShape CreateRectElement(IIContainer container, CSVGDefinitions definitions, CIOReadNode parentNode) {
		assert container != null;
		assert definitions != null;
		assert parentNode != null;
		assert parentNode.IsValid();

		return new CSVGRectFactory(container, definitions).CreateSVGShape(parentNode, container.GetUIActionFactory());
	}
	
	/**
	 * Sets the inherited m_container, which the base traversal reads when it attaches a tooltip.
	 */
	private CSVGRectFactory(IIContainer container, CSVGDefinitions definitions) {
		m_container = container;
		m_definitions = definitions;
	}
	
	@Override
	protected CSVGShape CreateSVGShape(CIOReadNode parentNode, IIUIActionFactory actionFactory) {
		// All three must be read before the base traversal, because ReadElement hands them to the
		// animation factory and asserts m_rect is set; the pen is null when the node has no stroke
		// attribute.
		m_pen = CSVGStrokeFactory.CreatePenFromStrokeAttributes(parentNode);
		m_rect = CShapeFactory.CreateRectFromAttributes(parentNode);
		m_fill = CSVGFillFactory.CreateFillFromAttributes(m_definitions, parentNode);

		return super.CreateSVGShape(parentNode, actionFactory);
	}
	
	@Override
	protected void ReadElement(CIOReadNode parentNode, String id) {
		assert m_rect != null;

		// Every child is closed after the switch, including unhandled tags, so each Open is
		// balanced by a Close.
		switch (parentNode.Open()) {
			case 954: // animation
				// Animations bind to the same rectangle, fill and pen objects that later go into
				// the shape, so they act on what is drawn.
				CSVGAnimationFactory.CreateBoundingRectShapeAnimations(m_container, m_definitions, m_rect, m_fill, m_pen, parentNode, id);
				break;
			case 1004: // time function
				m_definitions.ReadTimeFunctionDefinition(parentNode);
				break;
			default:
				break;
		}
		parentNode.Close();
	}

	@Override
	protected CSVGShape CreateShapeAfterDeserialization() {
		return new CSVGShape(m_pen, m_fill, m_rect);
	}

	/**
	 * Shared with the fill and animation factories; time-function definitions read from children
	 * are stored here for later lookup.
	 */
	private CSVGDefinitions m_definitions;
	private CPen m_pen = null;
	private IISVGFill m_fill = null;
	private CRect m_rect = null;
}
