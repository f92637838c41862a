/*
 * Turns a node's stroke attributes into a CPen, or null when the node has no stroke attribute.
 * Each call makes a private instance. CreatePen walks the attribute nodes and dispatches each
 * known tag to a reader that stores its value in a field, then builds the pen from those fields.
 * Any value that is not given keeps its field default.
 */
package ralrirex.svgfactory;

import ralrirex.CIONodeIterator;
import ralrirex.CIOReadNode;

import ixleTo.collections.CFixedArray;
import ixleTo.drawing.CColor;
import ixleTo.drawing.CPen;
import ixleTo.drawing.TELineCap;
import ixleTo.drawing.TELineJoin;
import ixleTo.util.CStringTools;

public class CSVGStrokeFactory {
	public static CPen CreatePenFromStrokeAttributes(CIOReadNode parentNode) {
		assert parentNode != null;
		assert parentNode.IsValid();

		// A fresh instance per call keeps the field defaults independent between nodes.
		CSVGStrokeFactory strokeFactory = new CSVGStrokeFactory(parentNode);
		return strokeFactory.CreatePen();
	}

	private CSVGStrokeFactory(CIOReadNode parentNode) {
		m_parentNode = parentNode;
	}

	private CPen CreatePen() {
		CPen pen;
		// Only the stroke tag sets this flag, so width, dash, join or cap attributes without a
		// stroke still yield null.
		boolean hasStroke = false;

		CIOReadNode attributeNode = null;
		// node type 2: attributes
		CIONodeIterator attributeIter = m_parentNode.GetNodeIterator(2);
		attributeNode = attributeIter.First();
		while (!attributeIter.IsEnd()) {
			// Every attribute node is opened and closed whatever its tag; unknown tags are
			// ignored.
			switch (attributeNode.Open()) {
				case 952: // stroke
					hasStroke = true;
					ReadStrokeAttribute(attributeNode);
					break;
				case 1008: // stroke-width
					ReadStrokeWidthAttribute(attributeNode);
					break;
				case 1018: // stroke-dasharray
					ReadStrokeDashArrayAttribute(attributeNode);
					break;
				case 1010: // stroke-linejoin
					ReadStrokeLineJoinAttribute(attributeNode);
					break;
				case 1009: // stroke-linecap
					ReadStrokeLineCapAttribute(attributeNode);
					break;
				default:
					break;
			}
			attributeNode.Close();
			attributeNode = attributeIter.Next();
		}

		// A null pen tells the caller that the shape has no outline.
		if (hasStroke == false) {
			return null;
		}

		pen = new CPen(m_strokeColor);
		pen.SetWidth(m_strokeWidth);
		pen.SetLineCap(m_lineCap);
		pen.SetLineJoin(m_lineJoin);
		// The dash array is applied only when the attribute was present, so otherwise the pen
		// keeps its own default.
		if (m_dashArray != null) {
			pen.SetDashArray(m_dashArray);
		}

		return pen;
	}

	private void ReadStrokeAttribute(CIOReadNode parentNode) {
		assert parentNode != null;
		// The raw attribute string is passed to CColor unchanged, so all colour parsing happens
		// there.
		m_strokeColor = new CColor(parentNode.ReadString());
	}

	private void ReadStrokeWidthAttribute(CIOReadNode parentNode) {
		assert parentNode != null;
		if (parentNode.IsValid()) {
			// Read as an integer, so the pen width is whole units only.
			m_strokeWidth = parentNode.ReadInt();
		}
	}

	private void ReadStrokeDashArrayAttribute(CIOReadNode parentNode) {
		assert parentNode != null;
		if (parentNode.IsValid()) {
			m_dashArray = CreateDashArrayFromString(parentNode.ReadString());
		}
	}

	private void ReadStrokeLineJoinAttribute(CIOReadNode parentNode) {
		assert parentNode != null;
		if (parentNode.IsValid()) {
			String lineJoin = parentNode.ReadString();
			// Unrecognised values leave the previous join in place, which is miter by default.
			if (CStringTools.AreEqual(lineJoin, "round")) {
				m_lineJoin = TELineJoin.EJoinRound;
			} else if (CStringTools.AreEqual(lineJoin, "miter")) {
				m_lineJoin = TELineJoin.EJoinMiter;
			} else if (CStringTools.AreEqual(lineJoin, "bevel")) {
				m_lineJoin = TELineJoin.EJoinBevel;
			}
		}
	}

	private void ReadStrokeLineCapAttribute(CIOReadNode parentNode) {
		assert parentNode != null;
		if (parentNode.IsValid()) {
			String lineCap = parentNode.ReadString();
			// Only round and butt are recognised; any other value leaves the cap unchanged, which
			// is butt by default.
			if (CStringTools.AreEqual(lineCap, "round")) {
				m_lineCap = TELineCap.ERound;
			} else if (CStringTools.AreEqual(lineCap, "butt")) {
				m_lineCap = TELineCap.EButt;
			}
		}
	}

	/**
	 * Splits on single spaces and converts each piece with FloatFromString; for example "4 2"
	 * gives a two-element array [4.0, 2.0].
	 */
	private CFixedArray<Float> CreateDashArrayFromString(String string) {
		assert string != null;

		char[] chars = new char[] {' '};
		CFixedArray<String> substrings = CStringTools.SplitString(string, chars);
		int count = substrings.GetCount();

		CFixedArray<Float> array = new CFixedArray<Float>(count);
		for (int index = 0; index < count; index++) {
			array.SetAt(CStringTools.FloatFromString(substrings.At(index)).floatValue(), index);
		}
		return array;
	}

	/**
	 * Defaults used when the matching attribute is absent: width 1, butt caps, miter joins and no
	 * dash array.
	 */
	private int m_strokeWidth = 1;
	private TELineCap m_lineCap = TELineCap.EButt;
	private TELineJoin m_lineJoin = TELineJoin.EJoinMiter;
	private CFixedArray<Float> m_dashArray = null;
	private CIOReadNode m_parentNode;
	/**
	 * Stays null unless the stroke attribute was read, and that attribute is what makes CreatePen
	 * build a pen at all.
	 */
	private CColor m_strokeColor;
}
