package ralrirex.business.hierarchy;

import ralrirex.CApplications;
import ralrirex.CDocSheet;
import ralrirex.CIOException;
import ralrirex.CIONodeIterator;
import ralrirex.CIOReadNode;
import ralrirex.CMainPanel;
import ralrirex.CNumberFormat;
import ralrirex.CObjCont;
import ralrirex.CObjProp;
import ralrirex.CSelectNodeEvent;
import ralrirex.CToggleNodeEvent;
import ralrirex.CUniqueId;
import ralrirex.business.CObjectModel;
import ralrirex.business.properties.CVersion;
import ralrirex.gui.hierarchy.CMenuPopupControl;

import mvc.IIModelObserver;

import ixleTo.IIDisposable;
import ixleTo.collections.CArrayList;
import ixleTo.collections.CDictionary;
import ixleTo.collections.CKeyValuePair;
import ixleTo.collections.IIIterator;
import ixleTo.drawing.CColor;
import ixleTo.drawing.CFont;
import ixleTo.drawing.CImage;
import ixleTo.drawing.TEStandardColors;

public class CHierarchyModel extends CObjectModel implements IIHierarchyModel {
	// Dimensionen.
	private CHierarchy.CHierarchyList m_dimensions = new CHierarchy().new CHierarchyList();

	/**
	 * Die selektierten Dimensionsknoten.
	 */
	protected CArrayList<CDimensionNode> m_selectedNodes = new CArrayList<CDimensionNode>();
	private CArrayList<CDimensionNode> m_selectedNodesTemp=new CArrayList<CDimensionNode>();
	private int m_selectedKnotPos;

	// Hier landen die Properties rein.
	protected CObjProp m_prop;
	// Halt der Inhalt.
	private CObjCont m_cont = null;

	// Die Anzahl der Zeilen der Hierarchietabelle.
	private int m_hierRows;

	// The Number of columns of the symmetric part
	private int m_hierCols;

	// Ebenso ja auch dabei.
	protected CDocSheet m_doc;

	// Gibt es neue Properties?
	private boolean m_gotNewProps = true;
	private boolean m_ignoreSelectStates = false;

	// Der Popup-Eventhandler, wenn das Model im Popup arbeitet.
	private IIPopupEventProcessor m_eventProcessor;
	private int m_initialOpenLevelOfSecondDim=-1;
	private boolean m_isHandCursor=false;

	public CHierarchyModel(CDocSheet doc) {
		m_doc = doc;
	}


	/**
	 * Matches the stored dimension entries to m_dimensions by index. A selected entry updates the
	 * existing dimension in place. Any other entry replaces the dimension at that index, and
	 * dimensions past the last entry are removed. A CIOException is only printed, which can leave
	 * the list half updated.
	 */
	public void DeSerializeCont(CIOReadNode cont) {
		try {
			CIOReadNode node = cont.GetSubNodeByID(1, 424);
			if(!node.IsValid()) {
				// fall back to the older node id.
				node = cont.GetSubNodeByID(1, 303);
			}
			if (node.IsValid()) {
				node.Open();
				// get actual drill state
				CIOReadNode drillNode = node.GetSubNodeByID(1, 242);
				if (drillNode.IsValid()) {
					// m_cont must already be set when the stored data holds a drill node.
					m_cont.setDrillDown(drillNode.ReadBool());
					drillNode.Close();
				}
				CIONodeIterator nIter = node.GetNodeIterator(1, 386);
				int index = 0;
				CIOReadNode n = nIter.First();
				while (!nIter.IsEnd()) {
					n.Open();
					boolean isSelected = false;
					CIOReadNode selectedNode = n.GetSubNodeByID(2, 936); 
					if(selectedNode.IsValid())
					{
						selectedNode.Open();
						isSelected = selectedNode.ReadBool();
						selectedNode.Close();
					}
					if(isSelected)
					{
						// A selected entry with no dimension at this index is skipped, but index
						// still advances.
						if (m_dimensions.GetCount() > index)
						{
							CHierarchy dim = m_dimensions.At(index);
							if (m_prop.BaseType == 33751043)
							{
								// Delete old n firsts
								dim.SetFirstSelectedNode(null);
							}
							dim.DeSerializeParts(n, false, m_ignoreSelectStates);
						}
					}else{
						// When index equals the count, nothing is removed and the insert appends.
						if (m_dimensions.GetCount() > index)
							m_dimensions.RemoveRange(index, 1);
						m_dimensions.Insert(CHierarchy.DeSerialize(n, false, m_ignoreSelectStates), index);
					}
					n.Close();
					n = nIter.Next();
					index++;
				}

				if (index < m_dimensions.GetCount())
					m_dimensions.RemoveRange(index, (m_dimensions.GetCount() - index));

				// move on
				node.Close();
			}

			// Computed only for exactly two dimensions and a document with no scroller and zero
			// size. Otherwise the stored level keeps its previous value, -1 until first computed.
			if (m_doc.getMyScroller() == null && m_doc.getWidth() == 0 && m_doc.getHeight() == 0 && m_dimensions.GetCount() == 2)
			{
				this.SetInitialOpenStateForSecondDimension(m_dimensions.At(1).GetDataRoot());
			}
		} catch (CIOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calculates the max depth in the hierarchy of the second dimension and stores the value 
	 * locally in m_initialOpenLevelOfSecondDim. 
	 * @param dataRoot The root of the hierarchy
	 */
	private void SetInitialOpenStateForSecondDimension(CHierarchyNode dataRoot) {
		int maxDepth=0;
		int infinityPrevention=100;
		int depth = 0;
		CHierarchyNode rootNode = dataRoot.GetFirstChildNode();

		if(rootNode != null)
		{
			depth=rootNode.GetLevel();
			maxDepth=depth;
			// infinityPrevention is never decremented. It starts nonzero and changes only while
			// climbing, so the loop ends once the climb reaches a level 0 node with no next
			// sibling.
			while(infinityPrevention>0) // prevents infinite loops
			{
				if(rootNode.GetFirstChildNode()!=null && rootNode.IsOpen(null, true))
				{	// gehe ein Level tiefer, da Kinder vorhanden
					rootNode=rootNode.GetFirstChildNode();
				}
				else
				{	// Wenn kein Kind, dann gehe nach rechts
					if(rootNode.GetNext() != null)
					{
						rootNode=rootNode.GetNext();
					}
					else
					{
						if(rootNode.GetLevel() > maxDepth)
						{
							maxDepth=rootNode.GetLevel();
						}
						// Wenn hoch und sofern möglich dann nach rechts.
						// Gilt wenn rootNode.GetParent().GetNext()==null -> Abbruch
						boolean weGotNewNode=false;
						while(!weGotNewNode && infinityPrevention!=0)
						{
							rootNode=rootNode.GetParent();
							if(rootNode.GetNext() != null)
							{
								rootNode=rootNode.GetNext();
								weGotNewNode=true;
							}
							else
							{
								infinityPrevention=rootNode.GetLevel();
							}
						}
					}
				}
			}
		}
		m_initialOpenLevelOfSecondDim=maxDepth;
	}

	/**
	 * This method returns the initial open level of the second dimension
	 * of the current hierarchy
	 * @return the level up to which the second dimension should be opened or -1 if it was not calculated
	 */
	public int GetInitialOpenLevelOfSecondDim(){
		return m_initialOpenLevelOfSecondDim;
	}

	/**
	 * Increments the children count of all parent nodes for every node below currentNodeToUpdate.
	 * 
	 * @param currentNodeToUpdate
	 *            The node whose subtree is processed.
	 */
	public void UpdateChildrenCount(CHierarchy currentHier, CHierarchyNode currentNodeToUpdate) {
		CHierarchyChildIterator iter = currentNodeToUpdate.GetChildrenBegin();
		while (!iter.IsEnd()) {
			CHierarchyNode childNode = iter.CurrentItem();
			childNode.IncrementChildrenCountForAllParentNodes();
			if (childNode.HasChildren())
				UpdateChildrenCount(currentHier, childNode);
			iter.Next();
		}
	}


	public void UpdateDependingVertObjects()
	{
		m_doc.UpdateDependingVertObjects();
	}

	public boolean MatchesBaseType(int type) {
		return m_prop.BaseType == type;
	}

	// Die Properties fertig machen =====================================
	public void ValidateProp(boolean bActualize, boolean bAskName) {
		boolean bValid = true; // ist es gültig?

		// Check, ob das Objekt aktuell ist
		// und auch trotzdem gültig.
		if (bActualize) {
			// Das erste was man tun muss, ist die Props überprüfen
			bValid = m_doc.GetdynaProp(m_prop);
		}
		if (bValid) {
			// wenn die Properties gültig sind
			// und noch ein altes Muster gefunden wurde
			// wird dieses zur Imagenummer
			if (m_prop.patternID != -1) {
				// Es ist ein altes Muster
				// Die imageID suchen
				CMainPanel panel = GetDocument().GetMainPanel();
				if (panel.ContainsImage(m_prop.patternID))
					m_prop.SetBackgroundImage( new CImage( panel.getImage( String.valueOf(m_prop.patternID))));
				m_prop.patternID = -1;
			}
			// Hat eine Hierarchietabelle eine Breite?
			if (m_prop.BaseType == 50331651 && m_prop.ColWidth == null) {
				m_prop.ColWidth = new int[1];
				m_prop.ColWidth[0] = 1200;
			}
			m_gotNewProps = true;
			CApplications.GetZoomedFrame(m_prop.MyFrameFormat, m_doc.GetActZoom());
		}
		// ------------------------
		// defaulteinstellungen setzen
		SetupSelection();
		// das Ganze Valid setzen
		m_prop.SetValid(bValid);
		// Die Zeichenroutine aufrufen.
		NotifyModelObservers();
		m_gotNewProps = false;
	}

	// Bekommen wir schon wieder einen Inhalt!
	public void ValidateCont(boolean bActualize, boolean bAskName) {
		boolean bValid = true; // ist es gültig?
		if (bActualize) {
			bValid = m_doc.GetdynaCont(m_cont);
		}

		if (bValid) {
			// wenn die gleichung auf der x-achse stehen bleibt und dieser
			// knopf nicht
			// satt ist, dann brauche ich den die Baumgeschichte nicht zu
			// validieren.
			if (m_dimensions.GetCount() > 0 && !m_dimensions.At(0).GetDataRoot().HasChildren() && !m_prop.IsShowRoot(0))
				DeleteHier();

			// Wenn der Cont gültig uns Aktueöö ist,
			// ist das Combo gültig
			// Label, Combo, Hieratabelle oder Baum?
			if (bActualize && !m_cont.isDrillDown())
				ValidateProp(true, false);
		}
		// Nunja
		SetupSelection();
		m_cont.SetValid(bValid);

		// Die Zeichenroutine aufrufen.
		NotifyModelObservers();
	}

	/**
	 * Öffnet den Knoten, über den Popup-Eventhandler falls vorhanden.
	 */
	public void OpenNode(CDimensionNode curNode, int actPos) {

		if (m_eventProcessor != null) {
			m_eventProcessor.OpenNode(actPos, curNode.GetDimension(), curNode.GetNode().GetLevel());
		} else {
			// Das muss ich auf dem Threat durchführen, wo das Objekt erzeugt wurde.
			// Korrekten Thread ermitteln. (Bei der direkten Schachtelung liegt der Thread so vor, dass ein
			// verbotener Cross-Threading-Zugriff erfasst wird).
			IIDisposable scopedOverrider = m_doc.GetAppNet().GetThreadingModelValidator().CreateScopedAssertOverrider();
			try {
				m_doc.DoProcessEvent(new CToggleNodeEvent(m_doc.GetAppNet().GetSessionID(), m_doc.GetDocName(), m_prop.ID, true,
						3, actPos, curNode.GetDimension(), curNode.GetNode().GetLevel(), true,
						m_doc.GetAppNet()));
			} finally {
				scopedOverrider.Dispose();
			}

		}

	}

	public void CloseNode(CDimensionNode curNode, int actPos) {

		if (m_eventProcessor != null) {
			m_eventProcessor.CloseNode(actPos, curNode.GetDimension(), curNode.GetNode().GetLevel());
		} else
		{
			// Das muss ich auf dem Threat durchführen, wo das Objekt erzeugt wurde.
			// Korrekten Thread ermitteln. (Bei der direkten Schachtelung liegt der Thread so vor, dass ein
			// verbotener Cross-Threading-Zugriff erfasst wird).
			IIDisposable scopedOverrider = m_doc.GetAppNet().GetThreadingModelValidator().CreateScopedAssertOverrider();
			try 
			{		
				m_doc.DoProcessEvent(new CToggleNodeEvent(m_doc.GetAppNet().GetSessionID(), m_doc.GetDocName(), m_prop.ID, true,
						4, actPos, curNode.GetDimension(), curNode.GetNode().GetLevel(), true,
						m_doc.GetAppNet()));
			} finally
			{
				scopedOverrider.Dispose();
			}
		}
	}

	/**
	 * Selects the clicked node and sends a select event.
	 * 
	 * @param item
	 *            CDimensionNode The node to click on.
	 * @param actPos
	 *            Integer Position in the viewes knot list.
	 * @param keepOthers
	 *            boolean If true the selection will be expanded by this node.
	 */
	public void ClickNode(CDimensionNode item, int actPos, boolean keepOthers) {
		String allUsers = "";
		if (m_prop.HierSelState != 2) {
			// Download Center Leerzeile prüfen
			if (m_doc.GetAppNet().GetMainPanel().getState() == 1) {
				// nur wenn es kein feld ist, also knoten
				// dann allerdings müssen wir die bedingung
				// überprüfen ob es '---------' ist
				CHierarchyItem field = item.GetNode().GetItem();
				if (field instanceof CDMFieldItem && ((CDMFieldItem) field).GetAsDMField().Text.compareTo("----------") == 0) {
					return;
				}
			}

			// Bevor Selektion, muss ich alles andere desmarkieren.
			if (!keepOthers)
				DeSelectAllKnots(item.GetZeroBasedDimension());

			// Ein bereits selektierter Knoten wird abgewählt, sonst selektiert
			if (m_prop.HierSelState == 0 && item.GetNode().IsSelected(item.GetHosts())) {
				item.GetNode().SetSelect(false, item.GetHosts(), true);
				int index = GetIndexOfNodeInSelectionList(item);
				if (index != -1)
					m_selectedNodes.RemoveAt(index);
			} else  {
				item.GetNode().SetSelect(true, item.GetHosts(), true);
				// Schön, aber wir sollen alles übertragen!
				SetSelectedNode(item, keepOthers);
			}
			// Der Position auch mitgeben.
			SetSelectedKnotPos(actPos);
		}

		// Übertragen wir mal an die anderen
		allUsers = String.valueOf(actPos);
		m_doc.doThreadProcessEvent(new CSelectNodeEvent(m_doc.GetAppNet().GetSessionID(), m_doc.getDocName(), m_prop.ID, false,
				allUsers, item.GetDimension(), item.GetNode().GetLevel(), keepOthers, m_doc.GetAppNet()));
	}

	/**
	 * iDim is 1-based. A cell color of 0 counts as unset and falls back to Textcolor2, then
	 * Textcolor.
	 */
	public CColor GetTextColor(int iDim, int level) {
		CColor color = null;
		int nCol = GetProp().GetCellTextColor(iDim - 1, level);
		if (nCol != 0)
			color = new CColor((nCol));
		else if (GetProp().Textcolor2 != null)
			color = new CColor((GetProp().Textcolor2));
		else
			color = new CColor((GetProp().Textcolor));
		return color;

	}

	public void DeSelectAllKnots(int nDim) {
		if (m_dimensions.GetCount() > nDim)
			m_dimensions.At(nDim).DeselectAll();
	}

	// Den aktuellen Baum löschen
	protected void DeleteHier() {
		m_dimensions.RemoveRange(0, m_dimensions.GetCount());
	}

	public CColor GetTextColor(int level) {
		return GetTextColor(1, level);
	}

	public boolean GetHasNewProps() {
		return m_gotNewProps;
	}

	public CFont GetFont(int iDim, int level) {
		CFont font = GetProp().GetCellFont(iDim - 1, level, CObjProp.TECellFormatFallback.EFallbackObjectFont);
		assert (font != null);
		return font;
	}

	public int GetSumStyle() {
		return GetSumStyle(1);
	}

	public int GetSumStyle(int knotPos) {
		return m_prop.GetSumStyle(knotPos - 1/* zero based */);
	}

	public boolean IsAllowOpenClose(int dim) {
		return m_prop.IsAllowOpenClose(dim - 1);
	}

	public CHierarchy.CHierarchyList GetDimensionList() {
		return m_dimensions;
	}

	public int GetNumberOfDimensions() {
		return m_dimensions.GetCount();
	}


	public CColor GetBackgroundColor(){
		if (GetProp().GetBackgroundImage() == null && !GetProp().Transparent) {
			return new CColor((GetProp().Backcolor));
		} else {
			return CColor.GetColor(TEStandardColors.EArcTransparent);
		}
	}

	/**
	 * Returns null when the cell color is 0, so callers must handle null.
	 */
	public CColor GetColor(int iDim, int level) {
		CColor color = null;
		int nCol = GetProp().GetCellColor(iDim - 1, level);
		if (nCol != 0)
			color = new CColor((nCol));
		return color;
	}

	public CColor GetColor(int level) {
		return GetColor(1, level);
	}

	/**
	 * iDim and level are both 1-based. Level 0 returns null. Example: iDim 1, level 2 reads the
	 * format at (0, 1). A missing format becomes a default CNumberFormat.
	 */
	public CNumberFormat GetNumberFormat(int iDim, int level) {
		CNumberFormat format = null;
		if (level > 0) {
			format = m_prop.GetNumberFormat(iDim - 1, level - 1);
			if (format == null)
				format = new CNumberFormat();
		}
		return format;
	}

	public CNumberFormat GetNumberFormat(int level) {
		return GetNumberFormat(1, level);
	}

	public void SetProperties(CObjProp prop) {
		m_prop = prop;
	}

	public boolean IsLeftAlign() {
		return GetProp().m_isLeftAlign;
	}

	public CDocSheet GetDocument() {
		return m_doc;
	}

	/**
	 * Es ist einiges veraltet was Dran ist.
	 */
	public boolean IsCreatedBefore50() {
		return m_prop.GetCreationVersion().compareTo(new CVersion(5, 0, 0, 0)) < 0;
	}

	public CObjProp GetProp() {
		return m_prop;
	}

	public void SetContValid(boolean bValid) {
		if (m_cont != null)
			m_cont.SetValid(bValid);
	}

	public boolean GetContValid() {
		if (m_cont != null)
			return m_cont.IsValid();
		else
			return false;
	}

	/**
	 * Only the first NumOfIDEvents entries of IDEvents are checked.
	 */
	public boolean IsEventDefined(int id) {
		boolean result = false;
		for (int i = 0; i < m_prop.NumOfIDEvents; i++) {
			if (m_prop.IDEvents[i] == id)
				result = true;
		}
		return result;
	}

	// Set Number of actually displayed hier rows
	public void SetNumberOfHierRows(int rows) {
		m_hierRows = rows;
	}

	public int GetNumOfHierRows() {
		return m_hierRows;
	}

	// Set the number of the actually displayed hier columns
	public void SetNumberOfHierCols(int cols) {
		m_hierCols = cols;
	}

	public int GetNumOfHierCols() {
		return m_hierCols;
	}

	protected CObjCont GetCont() {
		return m_cont;
	}

	public void SetCont(CObjCont cont) {
		m_cont = cont;
	}

	public void SetEventProcessor(IIPopupEventProcessor processor) {
		m_eventProcessor = processor;
	}

	public IIPopupEventProcessor GetEventProcessor() {
		return m_eventProcessor;
	}

	public void SetIsHandCursor(boolean isHandCursor) {
		this.m_isHandCursor=isHandCursor;		
	}

	public boolean GetIsHandCursor() {
		return m_isHandCursor;
	}

	/**
	 *  Alle Dimensionsknoten abwählen
	 * 
	 */
	public void DeSelectAllKnots() {
		for (CHierarchy hier : m_dimensions) {
			hier.DeselectAll();
		}
	}

	public void ResetAllChildrenSelectCounts() {
		for (CHierarchy hier : m_dimensions) {
			hier.ResetAllChildrenSelectCounts();
		}
	}

	public void SetSelectedNodesTemp(CArrayList<CDimensionNode> selectedNodesTemp) {
		if (selectedNodesTemp != null) {
			m_selectedNodesTemp = selectedNodesTemp;
		}
	}

	public void ClearSelectedNodesTemp() {
		if (m_selectedNodesTemp != null) {
			m_selectedNodesTemp.Clear();
		}
	}

	public CArrayList<CDimensionNode> GetSelectedNodesTemp() {
		return m_selectedNodesTemp;
	}


	public int GetSelectedNodesCount() {
		return m_selectedNodes.GetCount();
	}

	/**
	 * Old nodes are deselected without parent changes. The given list is then kept by reference,
	 * so later changes by the caller affect the selection.
	 */
	public void SetSelectedNodeList(CArrayList<CDimensionNode> slist) 
	{
		for (CDimensionNode dn : m_selectedNodes)
			dn.GetNode().SetSelect(false, dn.GetHosts(),false);
		
		m_selectedNodes=slist;
		
		for (CDimensionNode dn : m_selectedNodes)
			dn.GetNode().SetSelect(true, dn.GetHosts(),GetChangeParentNode());
	}

	
	public CArrayList<CDimensionNode> GetSelectedNodes()
	{
		// Kopie, damit die Liste nicht geändert werden kann
		return (CArrayList<CDimensionNode>)m_selectedNodes.Clone();
	}
	
	public void AddNodeToSelection(CDimensionNode node)
	{
		m_selectedNodes.Add(node);
	}

	public void SetSelectedNode(CDimensionNode node) {
		SetSelectedNode(node, false);
	}

	/**
	 * Marks a Node beeing selected or empties the list. Then adds the selected node to this seldetion.
	 * @param node CDimensionNote
	 * @param keepOthers boolean
	 */
	public void SetSelectedNode(CDimensionNode node, boolean keepOthers)
	{
		if(node==null) return;
		if (node.GetNode()==null) return;
		if (!keepOthers)ClearSelectionListAndDeselectNodes();

		// Reset the children select counts.
		ResetAllChildrenSelectCounts();
		// Set State Selection.
		if(!node.GetNode().IsSelected(null))
			node.GetNode().SetSelect(true, null, true);
		AddNodeToSelection(node);	
	}

	public int GetSelectedKnotPos() {
		return m_selectedKnotPos;
	}

	public void SetSelectedKnotPos(int m_selectedKnotPos) {
		this.m_selectedKnotPos = m_selectedKnotPos;
	}

	protected boolean GetChangeParentNode() {
		return false;		
	}

	/**
	 * Deselects everything and selects the nodes of a former selection list again,
	 * looked up by id in the first dimension.
	 * @param oldSelection A copy of a former selectionlist.
	 */
	public void RestoreTemporarySelection(CArrayList<CDimensionNode> oldSelection) {
		DeSelectAllKnots();
		ResetAllChildrenSelectCounts();
		m_selectedNodes.Clear();
		if (m_dimensions.GetCount() > 0) {
			for (CDimensionNode dnode : oldSelection) {
				// The node may no longer exist.
				CHierarchyNode node = m_dimensions.At(0).GetDataRoot().FindSubNodeById(dnode.GetNode().GetId());
				if (node != null) {
					m_selectedNodes.Add(new CDimensionNode(node));
					node.SetSelect(true, null, GetChangeParentNode());
				}
			}
		}
	}

	/**
	 * retrieves the index of a CDimensionNode in the selectionList
	 * @param node CDimensionNode
	 * @return int : the index or -1 if not found
	 */
	protected int GetIndexOfNodeInSelectionList(CDimensionNode node) 
	{
		return GetIndexOfNodeInSelectionList(node.GetNode());
	}
	
	/**
	 * retrieves the index of a CHierarchyNode in the selectionList
	 * @param node CHierarchyNode
	 * @return int : the index or -1 if not found
	 */
	protected int GetIndexOfNodeInSelectionList(CHierarchyNode node) 
	{
		int idx=-1;
		if (node!=null && m_selectedNodes!=null)
		{
			CUniqueId nodeId=node.GetId();
			
			int i=0;
			for(CDimensionNode dimNode:m_selectedNodes)
			{
				if(dimNode.GetNode().GetId().equals(nodeId))
				{
					idx=i;
					break;
				}
				++i;
			}
		}
		return idx;
	}


	/**
	 * Removes all the CDimensionNodes from the Selecionlist of nodes.
	 */
	public void ClearSelectionList()
	{
		m_selectedNodes.Clear();
	}
	/**
	 * Deselects the nodes of the selectionList, then removes them from the list.
	 */
	public void ClearSelectionListAndDeselectNodes()
	{
		for(CDimensionNode node : m_selectedNodes)
		{
			node.GetNode().SetSelect(false, null, false);
		}
		m_selectedNodes.Clear();
	}

	public void SetIgnoreSelectStates(boolean ignore) {
		m_ignoreSelectStates = ignore;
	}
	
	// Setzt die gefundenen Items selektiert.
	private void SetupSelection()
	{
		if (m_ignoreSelectStates)
		{
			RestoreTemporarySelection(GetSelectedNodes());
		} 
		else 
		{
			boolean boolHandled=false;
			if (m_dimensions != null && m_dimensions.GetCount() > 0) 
			{

				// Selektion auslesen und setzen
				CHierarchy firstDim = m_dimensions.At(0);
				// MULTI
				if (GetProp().GetSelectionMode() == TESelectionMode.EMulti) 
				{
					CDictionary<CUniqueId, CHierarchyNode> lst = firstDim.GetSelectedNodeList();

					if (lst != null && lst.GetCount() > 0) {
						SetSelectedNodeList( lst);
						boolHandled=true;
					}
					else if(!firstDim.GetDataRoot().HasChildren() && !m_prop.IsShowRoot(0))
					{
						ClearSelectionListAndDeselectNodes();
						boolHandled=true;
					}
				} 
				else // SINGLE 
				{
					if (firstDim.GetSelectedNode() != null) 
					{
						SetSelectedNode(new CDimensionNode(firstDim.GetSelectedNode()));
						boolHandled=true;
					} 
					else if(!firstDim.GetDataRoot().HasChildren() && !m_prop.IsShowRoot(0))
					{
						ClearSelectionListAndDeselectNodes();
						boolHandled=true;
					}
				}
			}
			else
			{
				ClearSelectionListAndDeselectNodes();
				boolHandled=true;
			}
			
			if(!boolHandled)
			{
				// selection from ySetting
				if (m_prop.BaseType == 196611) 
				{
					SetupSelectionFromYSetting(GetProp().ySetting);
				}
				
				if (m_prop.BaseType == 33751043) 
				{
					assert false : "CHierarchyModel.SetupSelection: Hierarchie hat keinen Selektion.Das darf nicht sein. Bitte tmr oder lps Bescheid geben.";
				}
			}
		}
	}
	
	/**
	 * Selects the knot with the given index in the first CMenuPopupControl observer.
	 * @param selectValue int
	 */
	private void SetupSelectionFromYSetting(int selectValue)
	{
		if (selectValue == -1) return;
		IIIterator it = m_modelObservers.GetIterator();
		for (it.First(); !it.IsEnd(); it.Next())
		{
			IIModelObserver o = (IIModelObserver)it.CurrentItem();
			if(o instanceof CMenuPopupControl)
			{
				CMenuPopupControl  popupTree = (CMenuPopupControl)o;
				popupTree.SelectKnotInd(selectValue,false);
				return;
			}
		}
		assert false : "CHierarchyModel.SetupSelectionFromYSetting hat kein control gefunden!";
	}
	
	/**
	 * Take values from an dict, wrap it and set it as local selection.
	 * The selection is a new list, so it is not shared with the dict.
	 * @param slist CDictionary<CUniqueId,CHierarchyNode>
	 */
	private void SetSelectedNodeList(CDictionary<CUniqueId,CHierarchyNode> slist) 
	{
		assert slist!=null && slist.GetCount()>0;
		
		CArrayList<CDimensionNode> dimList=new CArrayList<CDimensionNode>();
		IIIterator it= slist.GetIterator();
		
		// wrap the nodes.
		for (;!it.IsEnd();it.Next()) 
		{
			CKeyValuePair<CUniqueId,CHierarchyNode> data = (CKeyValuePair<CUniqueId,CHierarchyNode>)(it.CurrentItem());
			CDimensionNode dnode=new CDimensionNode(data.GetValue());
			dimList.Add(dnode);
		}	
		
		SetSelectedNodeList(dimList);
	}


	
}
