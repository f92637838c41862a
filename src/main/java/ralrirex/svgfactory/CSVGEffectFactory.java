/*
 * Turns one effect node into filled shapes: for each collected source shape it appends a CSVGShape
 * covering the effect's rect, filled from an effect brush source and clipped to that source shape,
 * then hands the node's element children (animations and time function definitions) a fill from
 * the same brush source. The static CreateEffectShapes is the only public entry point and builds a
 * fresh factory per call, so the brush source cache is shared only among the shapes of one effect
 * node.
 */
package ralrirex.svgfactory;

import lordeRel.geometry.CRect;
import lordeRel.geometry.CShapeWithBounds;
import lordeRel.gui.CEffectBrushSource;
import lordeRel.gui.IIContainer;
import lordeRel.svg.CSVGBrushSourceFill;
import lordeRel.svg.CSVGShape;
import lordeRel.svg.IISVGElementsContainer;
import lordeRel.svg.IISVGFill;

import ralrirex.CIONodeIterator;
import ralrirex.CIOReadNode;

import ixleTo.collections.CArrayList;
import ixleTo.collections.CDictionary;
import ixleTo.drawing.CPen;
import ixleTo.drawing.TETextrenderingHint;
import ixleTo.util.CStringTools;

public class CSVGEffectFactory {

	public static void CreateEffectShapes(CIOReadNode node, CArrayList<CShapeWithBounds> effectSourceShapes, CSVGDefinitions definitions, IIContainer container, IISVGElementsContainer registerToAppendShape, TETextrenderingHint textRenderingHint) {
		assert node != null;
		assert node.IsValid();
		assert effectSourceShapes != null;
		assert definitions != null;
		assert registerToAppendShape != null;
		assert container != null;

		// With no source shapes nothing is built and the node is neither opened nor closed here.
		if (effectSourceShapes.GetCount() > 0) {
			CSVGEffectFactory factory = new CSVGEffectFactory(effectSourceShapes, textRenderingHint);
			factory.CreateEffectShapes(node, definitions, container, registerToAppendShape);
		}
	}

	private CSVGEffectFactory(CArrayList<CShapeWithBounds> effectSourceShapes, TETextrenderingHint textRenderingHint) {
		m_sourceShapes = effectSourceShapes;
		m_textRenderingHint = textRenderingHint;
	}

	private void CreateEffectShapes(CIOReadNode node, CSVGDefinitions definitions, IIContainer container, IISVGElementsContainer registerToAppendShape) {
		int uEffectNodeID = node.Open();
		assert uEffectNodeID == 899;

		CRect effectRect = CShapeFactory.CreateRectFromAttributes(node);
		String effectId = ReadEffectIDAttribute(node);
		String sPointerEvents = CSVGFactoryHelper.ReadPointerEventsAttribute(node);
		// Mouse events are ignored only when the pointer-events value is exactly "none"; a missing
		// value keeps them.
		boolean ignoreMouseEvents = sPointerEvents == null ? false : sPointerEvents.equals("none");

		int width = effectRect.GetBounds().GetWidth();
		int height = effectRect.GetBounds().GetHeight();

		// The key joins the trimmed id with the size: id "fx" at 120 by 80 gives "fx_120_80".
		String effectKey = CreateEffectKey(effectId, width, height);

		// A zero or negative width or height skips shape creation and the children entirely; the
		// node is still closed below.
		if (width > 0 && height > 0) {
			for (CShapeWithBounds sourceShape : m_sourceShapes) {
				CPen pen = null;
				CSVGBrushSourceFill svgBrushFill = null;

				// The first source shape creates and caches the brush source; later shapes reuse
				// that same instance, each wrapped in its own CSVGBrushSourceFill.
				if (m_effectBrushSources.ContainsKey(effectKey)) {
					CEffectBrushSource backupSource = m_effectBrushSources.GetValue(effectKey);
					svgBrushFill = new CSVGBrushSourceFill(backupSource);
				} else {
					CEffectBrushSource effectBrushSource = new CEffectBrushSource(effectId, width, height, m_textRenderingHint);
					svgBrushFill = new CSVGBrushSourceFill(effectBrushSource);
					m_effectBrushSources.Add(effectKey, effectBrushSource);
				}

				// No pen is passed; the geometry is the effect rect, and the source shape is used
				// only as its clip.
				CSVGShape svgShape = new CSVGShape(pen, svgBrushFill, effectRect);
				svgShape.SetIgnoreMouseEvents(ignoreMouseEvents);
				svgShape.SetClip(sourceShape);
				registerToAppendShape.AppendElement(svgShape);
			}

			CIONodeIterator iterator = node.GetNodeIterator(1, -1);
			CIOReadNode subNode = iterator.First();
			while (!iterator.IsEnd()) {
				if (subNode.IsValid()) {
					// This lookup finds the source cached above, because the entry point runs only
					// with at least one source shape, so the loop above ran at least once.
					CEffectBrushSource effectBrushSource = m_effectBrushSources.GetValue(effectKey);
					CSVGBrushSourceFill svgBrushFill = new CSVGBrushSourceFill(effectBrushSource);
					ReadElement(subNode, effectRect, definitions, svgBrushFill, container);
				}

				subNode = iterator.Next();
			}
		}

		node.Close();
	}

	/**
	 * Reads attribute child 964 of the opened node and keeps only the text before the first
	 * underscore, so "fx_2" becomes "fx"; a string without an underscore is kept whole.
	 */
	private static String ReadEffectIDAttribute(CIOReadNode node) {
		CIOReadNode effectIDNode = node.GetSubNodeByID(2, 964);
		assert effectIDNode != null;
		assert effectIDNode.IsValid();

		int uSubChildId = effectIDNode.Open();
		assert uSubChildId == 964;

		String effectId = effectIDNode.ReadString();
		int index = CStringTools.IndexOf(effectId, "_");
		if (index > -1) {
			effectId = CStringTools.SubString(effectId, 0, index);
		}
		effectIDNode.Close();

		return effectId;
	}

	private String CreateEffectKey(String effectId, int width, int height) {
		return effectId + "_" + width + "_" + height;
	}

	/**
	 * Opens and closes the child itself; 954 passes the effect rect and fill to the animation
	 * factory with an empty id, 1004 reads a time function into definitions, and any other id is
	 * ignored.
	 */
	private static void ReadElement(CIOReadNode node, CRect rect, CSVGDefinitions definitions, IISVGFill fill, IIContainer container) {
		assert rect != null;

		int uNodeID = node.Open();
		switch (uNodeID) {
		case 954:
			CSVGAnimationFactory.CreateBoundingRectShapeAnimations(container, definitions, rect, fill, null, node, "");
			break;
		case 1004:
			definitions.ReadTimeFunctionDefinition(node);
			break;
		default:
			break;
		}

		node.Close();
	}

	private CDictionary<String, CEffectBrushSource> m_effectBrushSources = new CDictionary<String, CEffectBrushSource>();
	private CArrayList<CShapeWithBounds> m_sourceShapes = new CArrayList<CShapeWithBounds>();
	private TETextrenderingHint m_textRenderingHint;
}
