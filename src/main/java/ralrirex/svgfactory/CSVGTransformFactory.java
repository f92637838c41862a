/*
 * Builds affine transforms from serialized data. CreateTransformFromAttribute reads only a
 * "rotate(" clause with three space-separated integers and otherwise returns a transform it has
 * not changed. CreateAnimateTransform reads a translate animation node and chooses a time
 * function, either named in the definitions or linear over the duration. It creates a transform
 * translated to the end point and registers an animation with the container's animation factory.
 * That animation drives the same transform through a setter.
 */
package ralrirex.svgfactory;

import lordeRel.animation.CLinearTimeFunction;
import lordeRel.animation.CTransformTranslateSetter;
import lordeRel.animation.IIAnimationFactory;
import lordeRel.animation.IITimeFunction;
import lordeRel.gui.IIContainer;

import ralrirex.CIONodeIterator;
import ralrirex.CIOReadNode;

import ixleTo.collections.CFixedArray;
import ixleTo.drawing.CPoint;
import ixleTo.geometry.CAffineTransform;
import ixleTo.util.CStringTools;

public class CSVGTransformFactory {
	public static CAffineTransform CreateTransformFromAttribute(String attributeValue) {
		assert attributeValue != null;
		CAffineTransform affineTransform = new CAffineTransform();
		String attribRotate = "rotate(";
		// Only the first occurrence is used, and surrounding text is ignored. For "rotate(45 10
		// 20)" the position is 0 and rotatePos is 7, which leaves "45 10 20)". Splitting on ')'
		// gives "45 10 20", and splitting that on spaces gives the Rotate arguments 45, 10 and 20.
		int attribRotatePos = CStringTools.IndexOf(attributeValue, attribRotate);
		if (attribRotatePos != -1) {
			int rotatePos = attribRotatePos + CStringTools.Length(attribRotate);

			String rotateArgStringsTemp = CStringTools.SubString(attributeValue, rotatePos);
			char[] chars1 = new char[] {')'};
			CFixedArray<String> rotateArgStrings = CStringTools.SplitString(rotateArgStringsTemp, chars1);
			assert rotateArgStrings.GetCount() >= 1;
			char[] chars2 = new char[] {' '};
			CFixedArray<String> activeArgs = CStringTools.SplitString(rotateArgStrings.At(0), chars2);
			assert activeArgs.GetCount() == 3;
			
			affineTransform.Rotate(CStringTools.IntFromString(activeArgs.At(0)), CStringTools.IntFromString(activeArgs.At(1)), CStringTools.IntFromString(activeArgs.At(2)));
		}
		return affineTransform;
	}

	public static CAffineTransform CreateAnimateTransform(IIContainer container, CSVGDefinitions definitions, CIOReadNode animationNode) {
		assert container != null;
		assert animationNode != null;
		assert animationNode.IsValid();
		assert definitions != null;
		
		CPoint fromPoint = null;
		CPoint toPoint = null;
		int duration = 0;
		String timeFunctionId = null;
		// The node must carry tag 990; any other tag is only caught by the assertion.
		int tag = animationNode.Open();
		assert tag == 990;
		
		CIOReadNode attributeNode = null;
		// node type 2: attributes
		CIONodeIterator attributeIter = animationNode.GetNodeIterator(2, -1);
		attributeNode = attributeIter.First();
		while (!attributeIter.IsEnd()) {
			// Only valid attribute nodes are opened and closed; invalid ones are skipped.
			if (attributeNode.IsValid()) {
				switch (attributeNode.Open()) {
					case 624: { // type
						String translate = attributeNode.ReadString();
						// The type and attributeName values are checked only by assertions and
						// otherwise have no effect.
						assert translate.equals("translate");
						break;
					}
					case 955: { // attributeName
						String transform = attributeNode.ReadString();
						assert transform.equals("transform");
						break;
					}
					case 956: // from
						fromPoint = ParsePoint(attributeNode.ReadString());
						break;
					case 957: // to
						toPoint = ParsePoint(attributeNode.ReadString());
						break;
					case 958: // duration
						duration = CSVGFactoryHelper.ParseDuration(attributeNode.ReadString());
						break;
					case 1004: // time function
						timeFunctionId = attributeNode.ReadString();
						break;
					default:
						break;
				}
				attributeNode.Close();
			}
			attributeNode = attributeIter.Next();
		}
		animationNode.Close();
		
		// search for matching time function
		IITimeFunction timeFunction;
		// A named time function must already be stored in the definitions when this runs, and the
		// parsed duration is then unused.
		if (timeFunctionId != null) {
			timeFunction = definitions.GetTimeFunctionByID(timeFunctionId);
		} else {
			timeFunction = new CLinearTimeFunction(duration);
		}
	
		CAffineTransform affineTransform = new CAffineTransform();
		// The transform starts at the end point. If the node had no "to" attribute, toPoint is
		// still null and this line throws.
		affineTransform.Translate(toPoint.GetX(), toPoint.GetY());
	
		CTransformTranslateSetter setter = new CTransformTranslateSetter(affineTransform);
		IIAnimationFactory animationFactory = container.GetAnimationFactory();
		assert animationFactory != null;
		// The returned transform is the object the setter changes as the animation runs; the
		// animation object itself is not kept here.
		animationFactory.CreateAnimation(fromPoint, toPoint, timeFunction, setter);

		return affineTransform;
	}
	
	/**
	 * Splits at the first space. For "10 20", xString is "10" and yString is " 20", which keeps
	 * the leading space. Each value is truncated toward zero by the int cast, so 3.7 becomes 3 and
	 * -3.7 becomes -3.
	 */
	private static CPoint ParsePoint(String pointString) {
		assert pointString != null;
		int split = CStringTools.IndexOf(pointString, " ");
		String xString = CStringTools.SubString(pointString, 0, split);
		String yString = CStringTools.SubString(pointString, split);
		double x = CStringTools.DoubleFromString(xString);
		double y = CStringTools.DoubleFromString(yString);
		return new CPoint((int) x, (int) y);
	}
}
