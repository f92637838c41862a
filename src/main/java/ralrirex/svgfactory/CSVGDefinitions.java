/*
 * Parses definition nodes from a CIOReadNode tree (patterns, hatches, linear gradients, clip paths
 * and time functions) into five dictionaries, and later resolves reference strings such as
 * "url(#g3)" back to those entries to build brushes, clip shapes and time functions. The Read
 * methods must run before the Create and Get methods that look up what they stored. The Read
 * methods walk attribute children and element children with node iterators, opening each valid
 * child, dispatching on the id that Open returns and closing it again. The shared IIContainer is
 * handed on to group, animation and brush factories.
 */
package ralrirex.svgfactory;

import lordeRel.animation.IITimeFunction;
import lordeRel.geometry.CRect;
import lordeRel.geometry.CShapeWithBounds;
import lordeRel.gui.CTextureBrushSource;
import lordeRel.gui.IIBrushSource;
import lordeRel.gui.IIContainer;
import lordeRel.svg.CSVGContents;
import lordeRel.svg.CSVGGroup;
import lordeRel.svg.CSVGLinearGradient;
import lordeRel.svg.CSvgHatch;
import lordeRel.svg.IIScrollableRegister;

import ralrirex.CIONodeIterator;
import ralrirex.CIOReadNode;

import ixleTo.collections.CDictionary;
import ixleTo.drawing.CImage;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CSize;
import ixleTo.drawing.CTextureBrush;
import ixleTo.util.CStringTools;

public class CSVGDefinitions {

	/**
	 * container must be non-null; it is kept for the object's lifetime and passed on to texture
	 * brush sources, hatch brushes, hatch groups and rect animations.
	 */
	public CSVGDefinitions(IIContainer container) {
		assert container != null;
		m_container = container;
	}

	/**
	 * Opens the node itself, asserting id 970, and closes it at the end. Attribute children give
	 * the reference string and x, y, width and height, each of which stays 0 when absent. A
	 * reference containing "hatch" goes to ReadHatchDefinition; anything else becomes a
	 * CPatternDef keyed by the number after "PictRef", so "PictRef7" gives key 7.
	 */
	public void ReadPatternDefinition(CIOReadNode node) {
		assert node != null;
		assert node.IsValid();

		int uId = node.Open();
		assert uId == 970;

		String refAttribute = null;
		int x = 0;
		int y = 0;
		int width = 0;
		int height = 0;

		CIONodeIterator childs = node.GetNodeIterator(2, -1);
		CIOReadNode curChild = childs.First();
		while (!childs.IsEnd()) {
			if (curChild.IsValid()) {

				int uChildId = curChild.Open();
				switch (uChildId) {
				case 964:
					refAttribute = curChild.ReadString();
					break;
				case 948:
					x = curChild.ReadInt();
					break;
				case 949:
					y = curChild.ReadInt();
					break;
				case 950:
					width = curChild.ReadInt();
					break;
				case 951:
					height = curChild.ReadInt();
					break;
				default:
					break;
				}

				// Every opened child is closed before advancing, including ids that fall to the
				// default case.
				curChild.Close();
			}

			curChild = childs.Next();
		}

		// ReadHatchDefinition runs while node is still open because it iterates node's element
		// children; it does not close node, which happens below for both branches.
		if (CStringTools.Contains(refAttribute, mc_hatchRefText)) {
			ReadHatchDefinition(node, refAttribute, width, height);
		} else {
			// img stays null when there is no image sub-node, and the pattern is still stored if
			// the values sub-node exists.
			CImage img = null;
			CIOReadNode image = node.GetSubNodeByID(1, 1064);
			if (image.IsValid()) {
				image.Open();

				CIOReadNode imageContent = image.GetSubNodeByID(2, 1065);
				imageContent.Open();

				String base64ImgString = imageContent.ReadString();
				imageContent.Close();

				// Only this exact data-URL prefix is removed before Base64 decoding; any other
				// prefix is left in the string.
				base64ImgString = CStringTools.Replace(base64ImgString, "data:image/png;base64,", "");
				img = CImage.FromBase64String(base64ImgString);

				image.Close();
			}

			// The pattern is registered only when this sub-node is present; its first int becomes
			// the imageAlpha passed to CPatternDef.
			CIOReadNode values = node.GetSubNodeByID(1, 346);
			if (values.IsValid()) {
				values.Open();

				int imageAlpha = values.ReadInt();

				assert refAttribute != null;
				int id = GetPictRefIDFromString(refAttribute);

				assert !m_patterns.ContainsKey(id);

				CPatternDef patDef = new CPatternDef(new CRectangle(x, y, width, height), imageAlpha, img);
				m_patterns.Add(id, patDef);

				values.Close();
			}
		}

		node.Close();
	}

	/**
	 * Each element child with id 156 is turned into a group, and when several exist the last one
	 * wins; with none, the hatch gets a null group. The group is built with a fresh scrollable
	 * register and effect shape collector that are not kept after this method returns. The hatch
	 * size is the pattern's width and height, and it is stored under the number after "hatch", so
	 * "hatch4" gives 4.
	 */
	private void ReadHatchDefinition(CIOReadNode node, String refAttribute, int width, int height) {
		IIScrollableRegister regionRegister = new CSVGContents().GetScrollableRegister();
		CSVGEffectShapeCollector effectShapeCollector = new CSVGEffectShapeCollector();

		CSVGGroup hatchGroup = null;

		CIONodeIterator childs = node.GetNodeIterator(1, -1);
		CIOReadNode curChild = childs.First();
		while (!childs.IsEnd()) {
			if (curChild.IsValid()) {

				int uChildId = curChild.Open();
				switch (uChildId) {
				case 156:
					hatchGroup = CSVGGroupFactory.CreateGroup(m_container, this, effectShapeCollector, regionRegister, curChild);
					break;
				default:
					break;
				}

				curChild.Close();
			}

			curChild = childs.Next();
		}

		CSvgHatch svgHatch = new CSvgHatch(hatchGroup, new CSize(width, height));
		int id = GetHatchIDFromString(refAttribute);

		assert !m_hatches.ContainsKey(id);
		m_hatches.Add(id, svgHatch);
	}

	/**
	 * Works in two passes over the opened node: attribute children first set the id and the four
	 * coordinates, which must all be read before the gradient is constructed, then each element
	 * child (asserted to have id 960) adds one stop, in document order. Coordinates, offsets and
	 * opacities go through PercentageToFloat, so "25%" becomes 0.25. The gradient is stored under
	 * the number after the leading "g" of its id, so "g3" gives 3, matching what
	 * CreateLinearGradientBrushSource extracts from "url(#g3)".
	 */
	public void ReadLinearGradientDefinition(CIOReadNode node) {
		assert node != null;
		assert node.IsValid();

		int uId = node.Open();
		assert uId == 959;

		String id = null;
		// -1 marks an unset coordinate; the assertion after the loop checks that all four were
		// read.
		float x1 = -1;
		float x2 = -1;
		float y1 = -1;
		float y2 = -1;

		CIONodeIterator childs = node.GetNodeIterator(2, -1);
		CIOReadNode curChild = childs.First();
		while (!childs.IsEnd()) {
			if (curChild.IsValid()) {

				int uChildId = curChild.Open();
				switch (uChildId) {
				case 964:
					id = curChild.ReadString();
					break;
				case 966:
					x1 = PercentageToFloat(curChild.ReadString());
					break;
				case 967:
					x2 = PercentageToFloat(curChild.ReadString());
					break;
				case 968:
					y1 = PercentageToFloat(curChild.ReadString());
					break;
				case 969:
					y2 = PercentageToFloat(curChild.ReadString());
					break;
				default:
					break;
				}

				curChild.Close();
			}

			curChild = childs.Next();
		}

		assert id != null;
		assert x1 != -1 && x2 != -1 && y1 != -1 && y2 != -1;
		CSVGLinearGradient gradient = new CSVGLinearGradient(x1, y1, x2, y2);

		childs = node.GetNodeIterator(1, -1);
		curChild = childs.First();
		while (!childs.IsEnd()) {
			if (curChild.IsValid()) {

				int uChildId = curChild.Open();
				assert uChildId == 960;

				CIONodeIterator subChilds = curChild.GetNodeIterator(2, -1);
				CIOReadNode subCurChild = subChilds.First();

				// Per-stop defaults: opacity is 1 when the stop has no opacity child, while ref
				// and offset must be present.
				String ref = null;
				float offset = -1;
				float opacity = 1;
				while (!subChilds.IsEnd()) {
					if (subCurChild.IsValid()) {

						int uSubChildId = subCurChild.Open();
						switch (uSubChildId) {
						case 961:
							ref = subCurChild.ReadString();
							break;
						case 965:
							offset = PercentageToFloat(subCurChild.ReadString());
							break;
						case 1020:
							opacity = PercentageToFloat(subCurChild.ReadString());
							break;
						default:
							break;
						}

						subCurChild.Close();
					}

					subCurChild = subChilds.Next();
				}

				assert ref != null;
				assert offset != -1;
				gradient.AddStop(ref, offset, opacity);

				curChild.Close();
			}

			curChild = childs.Next();
		}

		// The node is closed before registration, which needs only the id string read earlier.
		node.Close();

		int gradientId = GetGradientIDFromString(id);
		m_gradients.Add(gradientId, gradient);
	}

	/**
	 * Stores the rect from the rect sub-node under the raw id string, without any "url(#"
	 * wrapping; CreateClipPathShape strips that wrapping before its lookup. The rect sub-node is
	 * read with an empty id attribute for its animations.
	 */
	public void ReadClipPathDefinition(CIOReadNode node) {
		assert node != null;
		assert node.IsValid();

		int uId = node.Open();
		assert uId == 1016;

		String id = ReadIDAttribute(node);
		assert !m_clipPaths.ContainsKey(id);

		CRect rect = ReadRectSubNode(node, "");
		m_clipPaths.Add(id, rect);

		node.Close();
	}

	/**
	 * Looks up the pattern by the number after "PictRef", so "url(#PictRef7)" finds the pattern
	 * stored from "PictRef7"; ReadPatternDefinition must have stored that id first.
	 */
	public CTextureBrushSource CreateTextureBrushSource(String refAttribute) {
		assert refAttribute != null;

		int id = GetPictRefIDFromString(refAttribute);
		CPatternDef patDef = m_patterns.GetValue(id);

		return new CTextureBrushSource(m_container, patDef);
	}

	/**
	 * Skips the six characters of "url(#g" by count, without comparing them, and trims the
	 * trailing ')', so "url(#g3)" yields key 3; the reference must start with exactly that prefix.
	 */
	public IIBrushSource CreateLinearGradientBrushSource(String refAttribute) {
		assert refAttribute != null;

		refAttribute = CStringTools.SubString(refAttribute, CStringTools.Length("url(#g"));
		refAttribute = CStringTools.TrimString(refAttribute, new char[] { ')' }, CStringTools.TETrimType.EEnd);
		int id = CStringTools.IntFromString(refAttribute);

		return m_gradients.GetValue(id).CreateBrushSource();
	}

	/**
	 * Same scheme as the gradient lookup with the ten-character prefix "url(#hatch":
	 * "url(#hatch4)" gives key 4, and the stored CSvgHatch builds the brush with the shared
	 * container.
	 */
	public CTextureBrush CreateHatchBrush(String refAttribute) {
		assert refAttribute != null;

		refAttribute = CStringTools.SubString(refAttribute, CStringTools.Length("url(#hatch"));
		refAttribute = CStringTools.TrimString(refAttribute, new char[] { ')' }, CStringTools.TETrimType.EEnd);

		int id = CStringTools.IntFromString(refAttribute);

		return m_hatches.GetValue(id).CreateHatchBrush(m_container);
	}

	/**
	 * Strips "url(#" and the trailing ')' and looks up the rest as a string, so "url(#clip1)"
	 * finds the rect stored under id "clip1"; an unknown id trips the assertion.
	 */
	public CShapeWithBounds CreateClipPathShape(String refAttribute) {
		assert refAttribute != null;

		String id = GetClipPathIDFromString(refAttribute);
		CShapeWithBounds shape = m_clipPaths.GetValue(id);
		assert shape != null;

		return shape;
	}

	/**
	 * Unlike the other Read methods this one neither opens nor closes node: the caller must have
	 * opened it and closes it afterwards, as ReadRectSubNode and CSVGEffectFactory.ReadElement do.
	 * Every attribute child must be one of the three handled ids, and any other trips the
	 * assertion. CSVGFactoryHelper turns the duration and the sample string into a time function,
	 * stored under the raw reference string.
	 */
	public void ReadTimeFunctionDefinition(CIOReadNode node) {
		int durationSum = 0;
		String refString = null;
		String timeFunctionDefinition = null;

		CIONodeIterator it = node.GetNodeIterator(2, -1);
		CIOReadNode curNode = it.First();
		while (!it.IsEnd()) {
			if (curNode.IsValid()) {
				switch (curNode.Open()) {
				case 964:
					refString = curNode.ReadString();
					break;
				case 958:
					durationSum = CSVGFactoryHelper.ParseDuration(curNode.ReadString());
					break;
				case 1005:
					timeFunctionDefinition = curNode.ReadString();
					break;
				default:
					assert false : "unexpected attribute in CSVGRectFactory.CreateRectAnimation";
					break;
				}

				curNode.Close();
			}

			curNode = it.Next();
		}

		assert !CStringTools.IsNullOrEmpty(refString);
		assert durationSum > 0;
		assert !CStringTools.IsNullOrEmpty(timeFunctionDefinition);

		IITimeFunction timeFunction = CSVGFactoryHelper.CreateTimeFunctionFromSamples(durationSum, timeFunctionDefinition);
		m_timeFunctions.Add(refString, timeFunction);
	}

	/**
	 * Strips "url(#" and the trailing ')' so the reference matches the raw key stored by
	 * ReadTimeFunctionDefinition: "url(#tf1)" finds the entry stored as "tf1".
	 */
	public IITimeFunction GetTimeFunctionByID(String idAttribute) {
		String id = GetTimeFuncIDFromString(idAttribute);
		return m_timeFunctions.GetValue(id);
	}

	/**
	 * Reads the string of attribute child 964 of an already opened node, opening and closing that
	 * child itself.
	 */
	private String ReadIDAttribute(CIOReadNode node) {
		CIOReadNode pathID = node.GetSubNodeByID(2, 964);
		assert pathID != null;
		assert pathID.IsValid();

		int uSubChildId = pathID.Open();
		assert uSubChildId == 964;

		String id = pathID.ReadString();
		pathID.Close();

		return id;
	}

	/**
	 * Reads sub-node 947 of an opened node into a CRect, then walks its element children: 954
	 * passes that same rect and idAttribute to
	 * CSVGAnimationFactory.CreateBoundingRectShapeAnimations, and 1004 registers a time function
	 * in this object. The rect is returned after its node is closed.
	 */
	private CRect ReadRectSubNode(CIOReadNode node, String idAttribute) {
		CIOReadNode rectNode = node.GetSubNodeByID(1, 947);
		assert rectNode != null;
		assert rectNode.IsValid();

		int uRectNodeId = rectNode.Open();
		assert uRectNodeId == 947;
		CRect rect = CShapeFactory.CreateRectFromAttributes(rectNode);

		CIONodeIterator childs = rectNode.GetNodeIterator(1);
		CIOReadNode curChild = childs.First();
		while (!childs.IsEnd()) {
			if (curChild.IsValid()) {
				int uChildID = curChild.Open();
				switch (uChildID) {
				case 954:
					CSVGAnimationFactory.CreateBoundingRectShapeAnimations(m_container, this, rect, null, null, curChild, idAttribute);
					break;
				case 1004:
					ReadTimeFunctionDefinition(curChild);
					break;
				default:
					break;
				}

				curChild.Close();
			}

			curChild = childs.Next();
		}

		rectNode.Close();

		return rect;
	}

	/**
	 * Takes everything after the first "PictRef", cut at the first ')' if one follows, and parses
	 * it as an int: "url(#PictRef12)" and a bare "PictRef12" both give 12.
	 */
	private int GetPictRefIDFromString(String str) {
		assert str != null;
		assert CStringTools.Contains(str, mc_pictRefText);

		String id = CStringTools.SubString(str, CStringTools.IndexOf(str, mc_pictRefText) + CStringTools.Length(mc_pictRefText));
		int iClosingParan = CStringTools.IndexOf(id, ")");
		if (iClosingParan != -1) {
			id = CStringTools.SubString(id, 0, iClosingParan);
		}

		return CStringTools.IntFromString(id);
	}

	/**
	 * Same parse keyed on "hatch": "url(#hatch5)" and "hatch5" both give 5.
	 */
	private int GetHatchIDFromString(String str) {
		assert str != null;
		assert CStringTools.Contains(str, mc_hatchRefText);

		String id = CStringTools.SubString(str, CStringTools.IndexOf(str, mc_hatchRefText) + CStringTools.Length(mc_hatchRefText));
		int iClosingParan = CStringTools.IndexOf(id, ")");
		if (iClosingParan != -1) {
			id = CStringTools.SubString(id, 0, iClosingParan);
		}

		return CStringTools.IntFromString(id);
	}

	/**
	 * Trims leading 'g' and parses the rest: "g3" gives 3.
	 */
	private int GetGradientIDFromString(String str) {
		assert str != null;
		assert CStringTools.StartWith(str, "g");

		str = CStringTools.TrimString(str, new char[] { 'g' }, CStringTools.TETrimType.EStart);

		return CStringTools.IntFromString(str);
	}

	/**
	 * The string must start with the five characters "url(#", which are skipped before the closing
	 * ')' is trimmed: "url(#clip1)" gives "clip1".
	 */
	private String GetClipPathIDFromString(String str) {
		assert str != null;
		assert CStringTools.IndexOf(str, "url(#") == 0;
		int startIndex = 5;

		str = CStringTools.SubString(str, startIndex);
		str = CStringTools.TrimString(str, new char[] { ')' }, CStringTools.TETrimType.EEnd);
		return str;
	}

	private String GetTimeFuncIDFromString(String str) {
		assert str != null;
		assert CStringTools.IndexOf(str, "url(#") == 0;
		int startIndex = 5;

		str = CStringTools.SubString(str, startIndex);
		str = CStringTools.TrimString(str, new char[] { ')' }, CStringTools.TETrimType.EEnd);
		return str;
	}

	/**
	 * Trims trailing '%' and always divides by 100, so "25%" and "25" both give 0.25.
	 */
	private float PercentageToFloat(String str) {
		assert str != null;

		str = CStringTools.TrimString(str, new char[] { '%' }, CStringTools.TETrimType.EEnd);
		float value = CStringTools.FloatFromString(str) / 100;

		return value;
	}

	/**
	 * mc_hatchRefText both routes ReadPatternDefinition to the hatch branch and marks where the
	 * hatch number starts.
	 */
	private static final String mc_pictRefText = "PictRef";
	private static final String mc_hatchRefText = "hatch";

	/**
	 * Patterns, gradients and hatches are keyed by the parsed number; clip paths and time
	 * functions by their raw id string.
	 */
	private CDictionary<Integer, CPatternDef> m_patterns = new CDictionary<Integer, CPatternDef>();
	private CDictionary<Integer, CSVGLinearGradient> m_gradients = new CDictionary<Integer, CSVGLinearGradient>();
	private CDictionary<Integer, CSvgHatch> m_hatches = new CDictionary<Integer, CSvgHatch>();
	private CDictionary<String, CShapeWithBounds> m_clipPaths = new CDictionary<String, CShapeWithBounds>();
	private CDictionary<String, IITimeFunction> m_timeFunctions = new CDictionary<String, IITimeFunction>();

	private IIContainer m_container;
}
