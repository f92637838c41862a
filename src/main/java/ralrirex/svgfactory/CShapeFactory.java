/*
 * Builds rectangle, pie, ellipse and line geometry from a node's attribute subnodes. Each method
 * walks the node-type-2 iterator and opens each valid attribute. It records the value for the tags
 * it knows, closes the attribute, and then asserts that every required tag was seen. With
 * assertions disabled, any missing value stays 0. The pie reuses the rectangle reader and then
 * makes a second pass for its angles.
 */
package ralrirex.svgfactory;

import lordeRel.geometry.CEllipse;
import lordeRel.geometry.CLine;
import lordeRel.geometry.CPie;
import lordeRel.geometry.CRect;
import lordeRel.geometry.TEPieClosureType;

import ralrirex.CIONodeIterator;
import ralrirex.CIOReadNode;

class CShapeFactory {

	public static CRect CreateRectFromAttributes(CIOReadNode parentNode) {
		assert parentNode != null;
		assert parentNode.IsValid();

		int x, y, width, height;
		// Zero defaults are what the shape receives when an attribute is missing and assertions
		// are off.
		x = y = width = height = 0;
		boolean hasX, hasY, hasWidth, hasHeight;
		hasX = hasY = hasWidth = hasHeight = false;

		// node type 2: attributes
		CIONodeIterator attributeIter = parentNode.GetNodeIterator(2, -1);
		CIOReadNode attributeNode = attributeIter.First();
		while (!attributeIter.IsEnd()) {
			if (attributeNode.IsValid()) {
				// Unknown tags are opened and closed without effect; if a tag repeats, the last
				// value wins.
				switch (attributeNode.Open()) {
					case 948: // x
						x = attributeNode.ReadInt();
						hasX = true;
						break;
					case 949: // y
						y = attributeNode.ReadInt();
						hasY = true;
						break;
					case 950: // width
						width = attributeNode.ReadInt();
						hasWidth = true;
						break;
					case 951: // height
						height = attributeNode.ReadInt();
						hasHeight = true;
						break;
					default:
						break;
				}
				attributeNode.Close();
			}
			attributeNode = attributeIter.Next();
		}
		// The check exists only as an assertion; with assertions disabled, a rectangle with absent
		// fields is built from zeros.
		assert hasX && hasY && hasHeight && hasWidth;
		return new CRect(x, y, width, height);
	}

	public static CPie CreatePieFromAttributes(CIOReadNode parentNode, TEPieClosureType closure) {
		assert parentNode != null;
		assert parentNode.IsValid();
		
		// The first pass over the attributes reads the bounds, so a pie node must also carry x, y,
		// width and height. The second pass reads only the angles.
		CRect rect = CreateRectFromAttributes(parentNode);
		
		double startAngle = 0;
		double endAngle = 0;
		boolean hasStartAngle = false;
		boolean hasEndAngle = false;

		CIONodeIterator attributeIter = parentNode.GetNodeIterator(2, -1);
		CIOReadNode attributeNode = attributeIter.First();
		while (!attributeIter.IsEnd()) {
			if (attributeNode.IsValid()) {
				switch (attributeNode.Open()) {
					case 971: // start angle
						startAngle = attributeNode.ReadDouble();
						hasStartAngle = true;
						break;
					case 972: // full angle
						// The value under the tag commented "full angle" is stored in endAngle and
						// passed as the third CPie argument.
						endAngle = attributeNode.ReadDouble();
						hasEndAngle = true;
						break;
					default:
						break;
				}
				attributeNode.Close();
			}
			attributeNode = attributeIter.Next();
		}
		
		assert hasStartAngle && hasEndAngle;
		// The closure type is passed through unchanged from the caller.
		return new CPie(rect, startAngle, endAngle, closure);
	}
	
	public static CEllipse CreateEllipseFromAttributes(CIOReadNode parentNode) {
		assert parentNode != null;
		assert parentNode.IsValid();

		int x, y, width, height;
		x = y = width = height = 0;
		boolean hasX, hasY, hasWidth, hasHeight;
		hasX = hasY = hasWidth = hasHeight = false;

		CIONodeIterator attributeIter = parentNode.GetNodeIterator(2, -1);
		CIOReadNode attributeNode = attributeIter.First();
		while (!attributeIter.IsEnd()) {
			if (attributeNode.IsValid()) {
				switch (attributeNode.Open()) {
					// The cx, cy, rx and ry values are stored as x, y, width and height and passed
					// to CEllipse in that order, with no conversion here.
					case 977: // cx
						x = attributeNode.ReadInt();
						hasX = true;
						break;
					case 978: // cy
						y = attributeNode.ReadInt();
						hasY = true;
						break;
					case 979: // rx
						width = attributeNode.ReadInt();
						hasWidth = true;
						break;
					case 980: // ry
						height = attributeNode.ReadInt();
						hasHeight = true;
						break;
					default:
						break;
				}
				attributeNode.Close();
			}
			attributeNode = attributeIter.Next();
		}
		assert hasX && hasY && hasHeight && hasWidth;

		CEllipse ellipse = new CEllipse(x, y, width, height);
		return ellipse;
	}

	static CLine CreateLineFromAttributes(CIOReadNode parentNode) {
		assert parentNode != null;
		assert parentNode.IsValid();
		
		// Declared in the order x1, x2, y1, y2, but passed to CLine as x1, y1, x2, y2.
		int x1, x2, y1, y2;
		x1 = x2 = y1 = y2 = 0;
		boolean hasX1, hasX2, hasY1, hasY2;
		hasX1 = hasX2 = hasY1 = hasY2 = false;
		
		CIONodeIterator attributeIter = parentNode.GetNodeIterator(2, -1);
		CIOReadNode attributeNode = attributeIter.First();
		while (!attributeIter.IsEnd()) {
			if (attributeNode.IsValid()) {
				switch (attributeNode.Open()) {
					case 966: // x1
						x1 = attributeNode.ReadInt();
						hasX1 = true;
						break;
					case 967: // y1
						y1 = attributeNode.ReadInt();
						hasY1 = true;
						break;
					case 968: // x2
						x2 = attributeNode.ReadInt();
						hasX2 = true;
						break;
					case 969: // y2
						y2 = attributeNode.ReadInt();
						hasY2 = true;
						break;
					default:
						break;
				}
				attributeNode.Close();
			}
			attributeNode = attributeIter.Next();
		}
		// All four endpoints are required, and the check is made only by the assertion.
		assert hasX1 && hasX2 && hasY1 && hasY2;

		return new CLine(x1, y1, x2, y2);
	}
}
