/*
 * Reads formula and permission popup content from IO nodes, shows it as a popup tree and answers
 * the request that opened it. DeSerializeCont walks the row nodes and hands each one to
 * DeSerializeRow, which builds an array of CDMField cells, and the rows are stored as the model's
 * content. CreateHierarchyFromPopupCont then turns that content into a hierarchy, while
 * InitializeProperties sets the popup's frame, font, colours and location. ClickNode changes the
 * selection according to the HierSelState property and the interactive query mode. SendReply only
 * reaches a caller after SetRequest has given it a request processor.
 */
package ralrirex.business.hierarchy;

import java.awt.Font;

import ralrirex.CApplications;
import ralrirex.CDMField;
import ralrirex.CDocSheet;
import ralrirex.CFrameFormat;
import ralrirex.CIOException;
import ralrirex.CIONodeIterator;
import ralrirex.CIOReadNode;
import ralrirex.CObjCont;
import ralrirex.CObjProp;
import ralrirex.CPopupReply;
import ralrirex.CUniqueId;
import ralrirex.IIRequestProcessor;

import ixleTo.drawing.CPoint;
import ixleTo.drawing.CSize;
import ixleTo.tracer.CTraceManager;

public class CFormulaPopupModel extends CPopupModel {

	// 2 = entries with children cannot be selected
	private int m_interactiveQuery = 0;
	/**
	 * Request processor that SendReply answers; while it is null, replies and cancels are dropped.
	 */
	private IIRequestProcessor m_req = null;

	// Constructors ///////////////////////////////////////////////////////

	public CFormulaPopupModel(CDocSheet docSheet) {
		super(docSheet);
	}

	// Methods ////////////////////////////////////////////////////////////

	@Override
	public void DeSerializeCont(CIOReadNode node) {
		try {
			CIONodeIterator iter = node.GetNodeIterator(1, -1);
			CObjCont cont = new CObjCont();
			cont.setRows(iter.ListSize());
			// The array is sized by the count of listed nodes, but only rows that deserialize fill
			// slots, in order. Example: 5 nodes of which 4 read fine give 4 filled slots and a
			// null fifth slot, and the row count is cut back to 4 at the end.
			cont.setContent(new CDMField[cont.getRows()][]);
			int index = 0;
			boolean calcColWidth = true;
			for (CIOReadNode singleRowIONode = iter.First(); !iter.IsEnd(); singleRowIONode = iter
					.Next()) {
				if (singleRowIONode.IsValid()) {
					switch (singleRowIONode.Open()) {
					case 384: {
						CDMField[] values = DeSerializeRow(singleRowIONode);
						// A null row means its cells failed to read, so it is skipped and index
						// does not advance.
						if (null == values) {
							break;
						}
						cont.getContent()[index] = values;
						// The column count comes from the first row that was read; later rows are
						// not checked against it.
						if (calcColWidth) {
							cont.setCols(values.length);
							calcColWidth = false;
						}
						index++;
					}
						break;

					default:
						break;
					}
					// Each opened row node is closed, whatever its tag and even when its row was
					// skipped.
					singleRowIONode.Close();
				}
			}
			cont.setRows(index);
			cont.SetValid(true);
			this.SetCont(cont);
		} catch (CIOException ioe) {
			CTraceManager
					.TraceMsg("caught Exception while trying to DeSerialize CFormulaPopupModel in function CFormulaPopupModel.DeSerializeCont :"
							+ ioe.getMessage());
		}
	}

	protected CDMField[] DeSerializeRow(CIOReadNode singleRowIONode) {
		try {
			CIONodeIterator iter = singleRowIONode.GetNodeIterator(1, -1);
			int i = iter.ListSize();

			// important: detect if we have a formula popup content or a
			// permission popup content via the number of row elements
			CDMField col[] = new CDMField[i];
			for (int ii = 0; ii < i; ii++) {
				col[ii] = new CDMField();
			}

			int rowCell = 0;
			// Exactly four cell nodes select the permission layout; any other count is read as the
			// legacy layout.
			if (4 == i) {
				// permission popup data
				for (CIOReadNode singleCellIONode = iter.First(); !iter
						.IsEnd(); singleCellIONode = iter.Next()) {
					if (singleCellIONode.IsValid()) {
						switch (singleCellIONode.Open()) {
						case 310: {
							// This tag fills the slot at the current cell position, while the
							// other tags fill fixed slots. rowCell counts every listed node, valid
							// or not.
							col[rowCell].Typ = 1;
							col[rowCell].Zahl = singleCellIONode.ReadInt();
						}
							break;
						case 456:
							// In the four-cell layout the text always goes to column 3, and
							// booleans are kept as 1 or 0 in Zahl of columns 0 and 2.
							col[3].Typ = 2;
							col[3].Text = singleCellIONode.ReadString();
							break;
						case 197: {
							col[0].Zahl = singleCellIONode.ReadBool() ? 1 : 0;
						}
							break;
						case 277: {
							col[1].Zahl = singleCellIONode.ReadInt();
						}
							break;
						case 244: {
							col[2].Zahl = singleCellIONode.ReadBool() ? 1 : 0;
						}
							break;
						}
						singleCellIONode.Close();
					}
					rowCell++;
				}
			} else {
				// legacy formula popup data
				for (CIOReadNode singleCellIONode = iter.First(); !iter
						.IsEnd(); singleCellIONode = iter.Next()) {
					if (singleCellIONode.IsValid()) {
						switch (singleCellIONode.Open()) {
						case 456:
							col[0].Typ = 2;
							// Only the text tag is read here, and it goes into column 0.
							col[0].Text = singleCellIONode.ReadString();
							break;
						}
						singleCellIONode.Close();
					}
				}
			}
			return col;
		} catch (CIOException ioe) {
			CTraceManager
					.TraceMsg("caught Exception while trying to DeSerialize CHierOldObject in function CHierOldObject.NewDeserializeCont :"
							+ ioe.getMessage());
		}

		// The caller reads null as a row to skip.
		return null;
	}

	// Methods ////////////////////////////////////////////////////////////
	public void InitializeProperties(CDocSheet sheet, CPoint coord) {
		// Formel-Popup: die Spaltenbreite kommt NICHT aus dem Dokument
		CObjProp prop = new CObjProp();
		CObjCont cont = GetCont();
		final int left_x = -1, right_x = -1;

		prop.vsEnabled = 1;
		prop.hsEnabled = 0;
		prop.MyFrameFormat = new CFrameFormat();
		prop.MyFrameFormat.left = 1;
		prop.MyFrameFormat.top = 1;
		prop.MyFrameFormat.right = 1;
		prop.MyFrameFormat.bottom = 1;
		prop.MyFrameFormat.type = 9;
		prop.BaseType = 50331651;

		prop.NumOfRows = cont.getRows();
		prop.NumOfCols = cont.getCols();
		prop.RowHeight = 2200;
		// One width entry of 1200 is set, whatever NumOfCols is.
		prop.ColWidth = new int[1];
		prop.ColWidth[0] = 1200;

		prop.commonFont = CApplications.getJDKFont(s_popupFontName, Font.PLAIN,
				12);

		if (left_x >= 0 && right_x >= 0) {
			prop.GetLocation().SetX(left_x);
			prop.GetLocation().SetY(right_x);
		} else {
			// The popup location is coord moved by the sheet's document coordinate when that
			// coordinate isn't empty. Example: coord (10,20) with document coordinate (100,50)
			// gives (110,70).
			if (!sheet.GetDocCoord().isEmpty()) {
				prop.GetLocation().SetX(
						coord.GetX() + sheet.GetDocCoord().x);
				prop.GetLocation().SetY(
						coord.GetY() + sheet.GetDocCoord().y);
			} else {
				prop.GetLocation().SetX(coord.GetX());
				prop.GetLocation().SetY(coord.GetY());
			}
		}

		// Determine height/width of object
		CSize aSize = new CSize(0, 0);

		prop.SetSize(aSize);
		prop.Backcolor = CObjProp.mc_default_MenuBackgroundColor
				.GetPlatformColor();
		prop.Textcolor = mc_standard_ListMenuTextColor.GetPlatformColor();
		prop.SetShowSelectionArea(true);
		SetProperties(prop);
	}

	// Override the click method of the selection tree ////////////////////
	@Override
	public void ClickNode(CDimensionNode node, int ypos, boolean bExtendSelect) {
		// when in NoSelect modus do nothing
		if (GetProp().HierSelState != 2) {
			// Does this popup have already a selected value?
			// --yes, in this case remove the current selection and
			// activate the new node
			// --no; now activate a new node
			String nodeName;

			// handle separator
			CHierarchyItem nodeItem = node.GetNode().GetItem();

			// The separator check and the child restriction only apply to items that carry a
			// CDMField.
			if (nodeItem instanceof CDMFieldItem) {

				nodeName = ((CDMFieldItem) nodeItem).GetAsDMField().Text;
				// A separator is a node whose text is exactly ten dashes, because compareTo
				// returns 0 only on an exact match.
				if (0 == nodeName.compareTo("----------")) {
					// we have a separator, leave methode
					return;
				}

				// in this mode nodes with children cannot be clicked
				if ((GetInteractiveQuery() == 2)
						&& (node.GetNode().HasChildren()))
					return;
			}

			// A click without extended selection first clears every node in the clicked node's
			// dimension.
			if (!bExtendSelect) {
				// ohne strg:
				DeSelectAllKnots(node.GetZeroBasedDimension());
			}

			// in state 0 a click on a selected node deselects it
			if (GetProp().HierSelState == 0
					&& node.GetNode().IsSelected(node.GetHosts()))
				node.GetNode().SetSelect(false, node.GetHosts(), true);
			else
				node.GetNode().SetSelect(true, node.GetHosts(), true);

			// The node and its y position are recorded whether the click selected or deselected
			// it.
			SetSelectedContent(true);
			SetSelectedNode(node);
			SetSelectedKnotPos(ypos);
		}
	}

	// Method /////////////////////////////////////////////////////////////

	@Override
	public void CreateHierarchyFromPopupCont(CObjCont cont) {
		// Single-column content goes through the generic builder, and opening and closing is
		// switched off for dimension 0.
		if (1 == cont.getCols()) {
			SetCont(cont);
			CreateHierarchyFromCont(); // the old one
			GetProp().SetAllowOpenClose(0, false);
		} else {
			// there is custom data for the popup hierarchy as it is build from
			// more than 1 col

			// should be called before creating a new hierarchy
			DeleteHier();

			// start with a new hierarchy
			// column 1 holds the level, column 3 the text
			CHierarchy diHier = new CHierarchy();
			// Indexes into each row: column 1 holds the level number and column 3 holds the text
			// field.
			int curr_level = 1;
			int col = 3;
			CHierarchyNode lastNode = null;
			CHierarchyNode currNode = diHier.GetDataRoot();
			int l = 0;

			// A row whose level is above the last node's level goes under that node. A lower level
			// climbs from the last node through its parents to the first one with a smaller level.
			// An equal level keeps the current parent, which makes it a sibling. Example, when
			// node levels match the stored numbers: levels 1, 2, 2, 1 put rows two and three under
			// row one and row four beside row one.
			for (l = 0; l < cont.getRows(); l++) {
				if (null != lastNode) {
					if (cont.getContent()[l][curr_level].Zahl > lastNode
							.GetLevel()) {
						currNode = lastNode;
					} else if (cont.getContent()[l][curr_level].Zahl < lastNode
							.GetLevel()) {
						currNode = lastNode;
						for (; currNode.GetLevel() >= cont.getContent()[l][curr_level].Zahl; currNode = currNode
								.GetParent())
							;
					}
				}
				lastNode = new CHierarchyNode(diHier, new CDMFieldItem(cont
						.getContent()[l][col]));
				// Every built node starts closed.
				lastNode.SetOpen(false, null); // Nodes start closed
				currNode.AppendChild(lastNode);
			}

			// The new hierarchy joins the dimension list only after DeleteHier has cleared the old
			// one.
			GetDimensionList().Add(diHier);
		}

		// Icons and connecting lines in dimension 0 are hidden on both branches.
		GetProp().SetHideIcons(0, true);
		GetProp().SetHideLines(0, true); // ohne Verlinie
	}

	public void SetInteractiveQuery(int interactive) {
		m_interactiveQuery = interactive;
	}

	public int GetInteractiveQuery() {
		return (m_interactiveQuery);
	}

	public CObjCont GetContent() {
		return GetCont();
	}

	public void SetRequest(IIRequestProcessor req) {
		m_req = req;
	}

	/**
	 * The flags are wrapped in a CPopupReply together with the request processor and the
	 * document's app net.
	 */
	public void SendReply(int flags) {
		if (null != m_req) {
			m_req.serialThreadReply(null, new CPopupReply(flags, m_req,
					this.GetDocument().GetAppNet()));
		}
	}

	public void SendPopupCancel() {
		// A cancel is a reply carrying flags 0.
		SendReply(0);
	}

	/**
	 * Gives the 1-based depth-first position of the first selected node within its hierarchy, or 0
	 * when nothing is selected.
	 */
	public int GetSelectedNodePositionFromTop() {
		if (0 == this.GetSelectedNodes().GetCount()) {
			return 0;
		} else {
			int iterPos = 1;
			CDepthFirstIterator depthIter = new CDepthFirstIterator(
					this.GetSelectedNodes().At(0).GetNode()
							.GetHierarchy().GetDataRoot());
			// This step moves past the data root, so the first real node counts as position 1.
			depthIter.Next();

			CUniqueId selId = this.GetSelectedNodes().At(0)
					.GetNode().GetId();
			// If the id is never found, the loop stops at the end and the result is one past the
			// last node visited.
			while (!depthIter.IsEnd()
					&& !depthIter.CurrentItem().GetId().equals(selId)) {
				depthIter.Next();
				iterPos++;
			}
			return iterPos;
		}
	}

	/**
	 * Setzt die Position des Formel-Popups.
	 */
	public void SetOrigin(int x, int y) {
		GetProp().GetLocation().SetX(x);
		GetProp().GetLocation().SetY(y);
	}
}
