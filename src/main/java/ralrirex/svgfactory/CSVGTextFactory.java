/*
 * Builds a CSVGShape for a text node. It reads the fill and creates an empty CText before the base
 * traversal runs. ReadAttribute gathers position, font, style and transform into fields, and
 * ReadElement binds animations to that same CText. ReadValue takes the node's text content.
 * CreateShapeAfterDeserialization then writes everything into the CText and wraps it with the fill
 * and no pen.
 */
package ralrirex.svgfactory;

import lordeRel.geometry.CText;
import lordeRel.gui.IIContainer;
import lordeRel.gui.IIUIActionFactory;
import lordeRel.svg.CSVGShape;
import lordeRel.svg.IISVGFill;

import ralrirex.CIOReadNode;

import ixleTo.geometry.CAffineTransform;
import ixleTo.util.CStringTools;

class CSVGTextFactory
	extends CSVGShapeBaseFactory {
	
	public static CSVGShape CreateTextElement(IIContainer container, CSVGDefinitions definitions, CIOReadNode parentNode) {
		assert container != null;
		assert definitions != null;
		assert parentNode != null;
		assert parentNode.IsValid();

		return new CSVGTextFactory(container, definitions).CreateSVGShape(parentNode, container.GetUIActionFactory());
	}
	
	private CSVGTextFactory(IIContainer container, CSVGDefinitions definitions) {
		m_container = container;
		m_definitions = definitions;
	}
	
	@Override
	protected CSVGShape CreateSVGShape(CIOReadNode parentNode, IIUIActionFactory actionFactory) {
		m_fill = CSVGFillFactory.CreateFillFromAttributes(m_definitions, parentNode);
		// Created before traversal so that animations found in ReadElement can bind to it; its
		// attributes are filled in only afterwards.
		m_text = new CText();
		return super.CreateSVGShape(parentNode, actionFactory);
	}

	@Override
	protected void ReadAttribute(CIOReadNode attributeNode) {
		switch (attributeNode.Open()) {
			case 948: // x
				m_x = attributeNode.ReadInt();
				break;
			case 949: // y
				m_y = attributeNode.ReadInt();
				break;
			case 984: // font-family
				m_fontFamily = attributeNode.ReadString();
				break;
			case 985: // font-size
				String fontSizeAttribute = attributeNode.ReadString();
				// Expects a "px" suffix. For "12px" the length is 4 and suffixIndex is 2, so
				// SubString(0, 2) gives "12", which becomes 12.
				int suffixIndex = CStringTools.Length(fontSizeAttribute) - 2;
				assert CStringTools.AreEqual(CStringTools.SubString(fontSizeAttribute, suffixIndex), "px");
				m_fontSize = CStringTools.IntFromString(CStringTools.SubString(fontSizeAttribute, 0, suffixIndex));
				break;
			case 986: // font-weight
				int weight = attributeNode.ReadInt();
				// Weights of 700 and above count as bold; for example 400 is regular and 700 is
				// bold.
				m_isBold = weight >= 700 ? true : false;
				break;
			case 987: // font-style
				String fontStyle = attributeNode.ReadString();
				if (CStringTools.AreEqual(fontStyle, "italic")) {
					m_isItalic = true;
				} else {
					// Any value other than "italic" gives upright text; the assertion only expects
					// "normal".
					assert CStringTools.AreEqual(fontStyle, "normal");
					m_isItalic = false;
				}
				break;
			case 988: // transform
				String attributeValue = attributeNode.ReadString();
				// Only rotate(...) is interpreted by the transform factory; otherwise m_transform
				// gets an untouched CAffineTransform.
				m_transform = CSVGTransformFactory.CreateTransformFromAttribute(attributeValue);
				break;
			default:
				break;
		}
		attributeNode.Close();
	}
	
	@Override
	protected void ReadElement(CIOReadNode parentNode, String id) {
		assert m_text != null;
		switch (parentNode.Open()) {
			case 954: // animation
				// Passes a null pen because text shapes are drawn without a stroke.
				CSVGAnimationFactory.CreateTextAnimations(m_container, m_definitions, m_text, m_fill, null, parentNode, id);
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
	protected void ReadValue(CIOReadNode parentNode) {
		// Called after all children are read, so the text content is the node's own string value.
		m_textString = parentNode.ReadString();
	}

	@Override
	protected CSVGShape CreateShapeAfterDeserialization() {
		assert m_fill != null;
		assert m_fontFamily != null;
		// A font size of 0 means the font-size attribute was never read.
		assert m_fontSize != 0;
		assert m_textString != null;
		
		m_text.SetAttributes(m_fontFamily, m_fontSize, m_isBold, m_isItalic, m_x, m_y, m_textString);
		CSVGShape shape = new CSVGShape(null, m_fill, m_text);
		// m_transform stays null when the node had no transform attribute.
		shape.SetTransform(m_transform);
		return shape;
	}
	
	private CSVGDefinitions m_definitions = null;
	private IISVGFill m_fill = null;
	private String m_fontFamily = null;
	private int m_fontSize = 0;
	private boolean m_isItalic = false;
	private boolean m_isBold = false;
	private int m_x = 0;
	private int m_y = 0;
	private CAffineTransform m_transform = null;
	private String m_textString;
	private CText m_text;
}
