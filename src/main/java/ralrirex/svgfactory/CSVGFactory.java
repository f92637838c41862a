/*
 * Turns an SVG root node into displayable contents. It creates fresh definitions and contents,
 * reads the root-level binding listeners, parses all child elements into the contents, and then
 * applies a uniform scale when the requested factor is not 1.
 */
package ralrirex.svgfactory;

import lordeRel.gui.IIContainer;
import lordeRel.gui.IIContents;
import lordeRel.svg.CSVGContents;
import lordeRel.svg.IIScrollableRegister;

import ralrirex.CIOReadNode;

import ixleTo.geometry.CAffineTransform;

public class CSVGFactory
{
	public static IIContents CreateContents(IIContainer container,
													  CIOReadNode svgNode,
													  float contentsScaleToEMFUnits)
	{
		assert(container != null);
		assert(svgNode != null);
		assert(svgNode.IsValid());
		
		CSVGDefinitions definitions = new CSVGDefinitions(container);
		CSVGContents contents = new CSVGContents();
		// Binding listeners are read from the root before its children are parsed. This opens and
		// closes the root once, and ParseElements then opens it again.
		LookForSVGWideBindings(container, svgNode, contents);
		IIScrollableRegister scrollableRegister = contents.GetScrollableRegister();
		CSVGElementFactory.ParseElements(container, definitions, new CSVGEffectShapeCollector(), scrollableRegister, svgNode, contents);
		
		// A factor of 2, for example, sets a transform that doubles both axes. A factor of exactly
		// 1.0 leaves the contents without a transform set here.
		if(contentsScaleToEMFUnits != 1.0)
		{
			CAffineTransform scaleMatrix = new CAffineTransform();
			scaleMatrix.Scale(contentsScaleToEMFUnits, contentsScaleToEMFUnits);
			contents.SetTransform(scaleMatrix);
		}

		return contents;
	}

	private static void LookForSVGWideBindings(IIContainer container, CIOReadNode svgNode, CSVGContents contents)
	{
		int tagId = svgNode.Open();
		assert(tagId == 946);

		contents.SetBindingListeners(CInteractionFactory.CreateBindingListenersFromAttributes(svgNode, container.GetUIActionFactory()));
				
		svgNode.Close();
	}
}
