/*
 * Models a popup list or a popup tree on top of the hierarchy model. DeSerializeCont branches on
 * the base type: for 196611 the rows are read into the object container as a grid of CDMField
 * cells, then each row's first cell becomes one child of a flat single-level hierarchy; otherwise
 * the base hierarchy reader runs and children counts are refreshed. Either way the container is
 * then marked valid. A single click clears everything before selecting, while multi-selection mode
 * lets the multi-selection option decide how ancestors and descendants change, keeping
 * m_selectedNodes and each node's select flag in step. Selection changes go to the event processor
 * when one is set, else to the document as a switch event request.
 */
package ralrirex.business.hierarchy;

import ralrirex.CClientApplet;
import ralrirex.CDMField;
import ralrirex.CDocSheet;
import ralrirex.CHyperLink;
import ralrirex.CIOEventRequest;
import ralrirex.CIOException;
import ralrirex.CIONodeIterator;
import ralrirex.CIOReadNode;
import ralrirex.CNumberFormat;
import ralrirex.CObjCont;
import ralrirex.CObjProp;
import ralrirex.CSwitchEvent;
import ralrirex.CSwitchHierPopUpEvent;
import ralrirex.CSwitchHierPopUpForMultiSelectionEvent;

import ixleTo.CArgumentException;
import ixleTo.collections.CArrayList;
import ixleTo.drawing.CColor;
import ixleTo.drawing.CFont;
import ixleTo.drawing.TEStandardColors;
import ixleTo.tracer.CTraceManager;
import ixleTo.util.CStringBuilder;

/**
 * Klasse für die Darstellung von Popup-Listen. Vererbt die Funktionalität von
 * CHierarchyModel
 */
public class CPopupModel extends CHierarchyModel {

    /**
     * Schriftgröße für Popups, Graustufen und Menüleiste
     */
    public final static int c_popupFontSize = 12;

    /**
     * Schriftart für Popups, Graustufen und Menüleiste
     */
    public static String s_popupFontName = "Arial Unicode";

    /**
     * Standard Textfarbe eines Popup Objects ist komplett Schwarz
     */
    public static CColor mc_standard_ListMenuTextColor = CColor.GetColor(TEStandardColors.EBlack);

    /**
     * hält die selektierten Knoten in der Reihenfolge wie sie in der Hierarchie vorkommen ist nur für die Ausgabe
     */
    private CArrayList<CHierarchyNode> m_SelectionNodeInHierarchieOrder = null;

    /**
     * Konstruktor
     * 
     * @param doc
     *            RalriRex-Dokument
     */
    public CPopupModel(CDocSheet doc) {
        super(doc);
    }

    /**
     * Methode aus Server-Kommunikation zur Übergabe von Daten im
     * Binärdaten-Format
     * 
     * @param hierNode
     *            Daten eines Popup Objects
     */
    @Override
    public void DeSerializeCont(CIOReadNode hierNode) {

        // Basistyp 196611: Popup-Liste, sonst Popup-Baum
        if (GetProp().BaseType == 196611) {

            // Popup List

            DeserializePopupCont(hierNode);
            // The container just filled by DeserializePopupCont is turned into the hierarchy;
            // CreateHierarchyFromPopupCont also switches off open/close, icons and lines for level
            // 0, so the list shows as plain rows.
            CreateHierarchyFromPopupCont(GetCont());

        } else {

            // Popup Tree

            super.DeSerializeCont(hierNode);

            // Children counts are refreshed only for the first dimension, and only when the base
            // reader produced at least one; with an empty dimension list At(0) would not be
            // reached.
            if (GetDimensionList().GetCount() > 0) {
                UpdateChildrenCount(GetDimensionList().At(0), GetDimensionList().At(0).GetDataRoot());
            }
        }

        // Container ist jetzt nicht mehr nur zum Einlesen sondern auch zur
        // Anzeige verwendbar.
        GetCont().SetValid(true);
    }

    @Override
    protected boolean GetChangeParentNode() {
        return true;
    }

    /**
     * Kopie der ClickNode-Methode von CHierarchyModel. Sie wird für die Markierung der selktierten Daten (Knoten) in
     * einem Popup Objekt verwendet.
     * 
     * @param dimNode
     *            Knoten eines Popup Objects
     * @param ySetting
     *            Y-Position
     * @param ctrlDown
     *            Shift-Button gedrückt
     */
    @Override
    public void ClickNode(CDimensionNode dimNode, int ySetting, boolean ctrlDown) {
        // Clearing all marks first makes a click replace the selection rather than extend it; the
        // ctrlDown argument is not consulted in this override.
        DeSelectAllKnots();

        dimNode.GetNode().SetSelect(true, dimNode.GetHosts(), true);

        SetSelectedContent(true);
        SetSelectedNode(dimNode);
        SetSelectedKnotPos(ySetting);
        // The click position is kept both in the model and in the object properties, so readers of
        // either see the same ySetting.
        GetProp().ySetting = ySetting;

        // Observers are notified only after selection, selected node and position have all been
        // updated, so they never see a half-changed state.
        NotifyModelObservers();
    }

    /**
     * liefert die Hintergrundfarbe der Popup-Liste; bei Hintergrundbild oder Transparenz wird transparent verwendet
     * 
     * @return Hintergrundfarbe
     */
    @Override
    public CColor GetBackgroundColor() {
        // A background image or the transparent flag takes precedence over Backcolor; otherwise a
        // new CColor is built from Backcolor on each call.
        if ((GetProp().GetBackgroundImage() != null) || (GetProp().Transparent == true)) {
            return CColor.GetColor(TEStandardColors.EArcTransparent);
        } else {
            return new CColor(GetProp().Backcolor);
        }
    }

    /**
     * Liefert die Textfarbe von Daten in Popup-Listen. Bei Hierarchien wird die Farbe der Basisklasse verwendet,
     * sonst die Popup-Schriftfarbe.
     * 
     * @param Zeile
     *            die Nummer der Zeile
     * @param Zelle
     *            die Nummer der Zelle
     */
    @Override
    public CColor GetTextColor(int Zeile, int Zelle) {
        CColor tc = null;

        // For base type 33751043 the per-cell colour of the base class is used; for every other
        // type all cells share the popup font colour from the properties.
        if (GetProp().BaseType == 33751043) {
            tc = super.GetTextColor(Zeile, Zelle);
        } else {
            tc = m_prop.GetPopupFontColor();
        }

        return tc;

    }

    /**
     * Liefert die Schrift für Daten in Popup-Listen, mit der Popup-Schrift als Rückfallwert.
     * 
     * @param Zeile
     *            die Nummer der Zeile
     * @param Zelle
     *            die Nummer der Zelle
     */
    @Override
    public CFont GetFont(int Zeile, int Zelle) {
        // The row number is shifted down by one before the cell font lookup, so Zeile 1 reads the
        // format of row 0; missing cell formats fall back to the popup font.
        CFont font = GetProp().GetCellFont(Zeile - 1, Zelle, CObjProp.TECellFormatFallback.EFallbackPopupFont);
        // The non-null check only runs when Java assertions are enabled.
        assert (font != null);
        return font;
    }

    /**
     * liefert die selktierten Knoten als String Getrennt durch Semikolon
     * 
     * @return die selektierten Knoten, oder ein leerer String
     */
    public String GetSelectionAsString() {
        // With nothing selected the method returns this empty string.
        String ret = "";
        CArrayList<CDimensionNode> selectedNodeList = GetSelectedNodes();

        CNumberFormat numberFormat = GetProp().GetNumberFormat(0, 0);
        // The ordered list is rebuilt on every call; GetSelectionTextTypeValue reads it, so it
        // reflects the state of the last call to this method.
        m_SelectionNodeInHierarchieOrder = new CArrayList<CHierarchyNode>();

        // For base type 33751043 the selection is reordered by walking the first dimension from
        // its data root; that walk removes each matched entry from the list returned by
        // GetSelectedNodes.
        if (GetProp().BaseType == 33751043) {
            CHierarchy.CHierarchyList dimensionlist = GetDimensionList();
            if (dimensionlist.GetCount() > 0) {
                // Die Selektion wird in der Reihenfolge gereiht, in der sie in der
                // Hierarchie vorgefunden wird

                GetSelectionNodeInHierarchyOrder(dimensionlist.At(0).GetDataRoot(), selectedNodeList);
            }
        } else {
            // Gecached Liste
            for (CDimensionNode dimNode : selectedNodeList) {
                // Other types keep the selection in the order GetSelectedNodes returns it.
                m_SelectionNodeInHierarchieOrder.Add(dimNode.GetNode());
            }
        }

        // Falls etwas selektiert ist
        if (m_SelectionNodeInHierarchieOrder.GetCount() > 0) {
            CStringBuilder sb = new CStringBuilder();
            int selnodesCount = m_SelectionNodeInHierarchieOrder.GetCount();
            for (int i = 0; i < selnodesCount; i++) {
                // Every item is formatted with the number format of cell (0,0); for selected items
                // A, B and C the result is "A; B; C", with no separator after the last.
                sb.Append(m_SelectionNodeInHierarchieOrder.At(i).GetItem().ToString(numberFormat));

                // Alle haben einen Separator dazwischen
                if (i < (selnodesCount - 1)) {
                    sb.Append("; ");
                }
            }
            ret = sb.GetOutputAsString();
        }
        return ret;
    }

    /**
     * Returns the Typ of the first CDMFieldItem in the list built by GetSelectionAsString; it
     * stays 2 (the Typ given to text cells on reading) when that method has not run, nothing is
     * selected or no item is a CDMFieldItem.
     */
    public int GetSelectionTextTypeValue() {
        int ret = 2;

        if (m_SelectionNodeInHierarchieOrder != null) {
            for (CHierarchyNode dimNode : m_SelectionNodeInHierarchieOrder) {
                CHierarchyItem item = dimNode.GetItem();
                if (item instanceof CDMFieldItem) {
                    CDMFieldItem dmitem = (CDMFieldItem) item;
                    ret = dmitem.GetAsDMField().Typ;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * @param node
     * @param selectedNodeList
     *            Liste aller selektierten Elemente
     */
    private void GetSelectionNodeInHierarchyOrder(CHierarchyNode node, CArrayList<CDimensionNode> selectedNodeList) {
        // Depth-first pre-order walk: a node is tested before its children, so parents come before
        // their descendants in the result.
        int index = GetIndexInSelectionList(node, selectedNodeList);

        if (index != -1) {
            m_SelectionNodeInHierarchieOrder.Add(node);
            // Removing the matched entry stops a later node with the same text from matching it
            // again and lets the walk end once every entry is placed.
            selectedNodeList.RemoveAt(index);
        }

        CHierarchyChildIterator it = node.GetChildrenBegin();
        while (!it.IsEnd()) {
            GetSelectionNodeInHierarchyOrder(it.CurrentItem(), selectedNodeList);
            // The check follows each child's subtree, so remaining siblings are skipped as soon as
            // the selection list is empty.
            if (selectedNodeList.GetCount() == 0) {
                break;
            }
            it.Next();
        }
    }

    /**
     * @param node
     * @param selectedNodeList
     * @return index innerhalb der Selektionsliste wo ein übereinstimmendes Element vorgefunden wurde
     */
    private int GetIndexInSelectionList(CHierarchyNode node, CArrayList<CDimensionNode> selectedNodeList) {
        // Linear scan returning the first index whose item text equals the node's item text, or
        // -1; with selected texts ["B", "A"] a node with text "A" yields 1, and two nodes with
        // equal text are indistinguishable.
        for (int i = 0; i < selectedNodeList.GetCount(); i++) {
            String nodestring1 = selectedNodeList.At(i).GetNode().GetItem().ToString();

            // es reicht wenn der Text gleich ist
            if (node.GetItem() != null && (nodestring1 != null) && (nodestring1.equals(node.GetItem().ToString()))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Lesen des Inhalts einer Popup-Liste
     * 
     * @param hierarchyNode
     *            Liste aller Popup Objects
     */
    private void DeserializePopupCont(CIOReadNode hierarchyNode) {
        try {
            CIOReadNode mainContentNode;

            // When a sub-node with id 424 is present the rows inside it are read by
            // DeSerializeSingleDimRows; otherwise the children of hierarchyNode are read directly
            // with DeSerializeRows, which also handles string, link and typed cells.
            mainContentNode = hierarchyNode.GetSubNodeByID(1, 424);
            CObjCont cont = GetCont();

            if (mainContentNode.IsValid()) {
                mainContentNode.Open();
                CIONodeIterator it = mainContentNode.GetNodeIterator(1, -1);
                int id = -1;
                // Invalid child nodes are skipped; valid ones with an id other than 242 or 386 are
                // opened and closed without reading anything.
                for (CIOReadNode contentNode = it.First(); !it.IsEnd(); contentNode = it.Next()) {
                    if (contentNode.IsValid() == true) {
                        id = contentNode.Open();
                        switch (id) {
                        case 242:
                            cont.setDrillDown(contentNode.ReadBool());
                            break;

                        case 386:
                            DeSerializeSingleDimRows(contentNode);
                            break;
                        }
                        contentNode.Close();
                    }
                }
                mainContentNode.Close();
            } else {
                CIONodeIterator it = hierarchyNode.GetNodeIterator(1, -1);
                int id = -1;
                for (CIOReadNode contentNode = it.First(); !it.IsEnd(); contentNode = it.Next()) {
                    if (contentNode.IsValid() == true) {
                        id = contentNode.Open();
                        switch (id) {
                        case 242:
                            cont.setDrillDown(contentNode.ReadBool());
                            break;

                        case 386:
                            DeSerializeRows(contentNode);
                            break;
                        }
                        contentNode.Close();
                    }
                }
            }
        } catch (CIOException e) {
            // Read errors are only traced, so the container can be left partly filled;
            // DeSerializeCont still marks it valid afterwards.
            CTraceManager
                    .TraceMsg("caught CIOException while trying to deserialize content of hierarchy in function CPopupModel.DeserializePopupCont : "
                            + e.getMessage());
        }
    }

    /**
     * Liest die Zeilen einer Popup-Liste in den Container ein.
     * 
     * @param in
     *            Knoten mit den Zeilen
     */
    private void DeSerializeRows(CIOReadNode in) {
        try {
            CIOReadNode rowsNode = in;
            int id = -1;
            CObjCont cont = GetCont();

            if (rowsNode.IsValid()) {
                rowsNode.Open();
                CIONodeIterator rowsIterator = rowsNode.GetNodeIterator(1, 384);
                // The row count is the size of the row iterator; when it is 0 the content array
                // and column count are left as they were.
                cont.setRows(rowsIterator.ListSize());
                if (cont.getRows() > 0) {
                    cont.setContent(new CDMField[cont.getRows()][]);
                    int row = 0;
                    boolean firstCont = true;
                    for (CIOReadNode rowNode = rowsIterator.First(); !rowsIterator.IsEnd(); rowNode = rowsIterator
                            .Next()) {
                        if (!rowNode.IsValid())
                            throw new CIOException("Invalid node in DeSerializeCont of HierObj!");
                        rowNode.Open();
                        CIONodeIterator colsIterator = rowNode.GetNodeIterator(1, -1);
                        // The column count comes from the first row only and every row array is
                        // allocated with that width; a later row with more recognised column nodes
                        // would index past it, so rows must not exceed the first row's width.
                        if (firstCont) {
                            cont.setCols(colsIterator.ListSize());
                            for (int i = 0; i < cont.getRows(); i++) {
                                cont.getContent()[i] = new CDMField[cont.getCols()];
                            }
                            firstCont = false;
                        }
                        // Each cell of the current row gets a fresh CDMField, so cells no column
                        // node writes keep the field's defaults.
                        for (int i = 0; i < cont.getCols(); i++) {
                            cont.getContent()[row][i] = new CDMField();
                        }
                        int col = -1;
                        // cellcol advances only for recognised ids, so unknown column nodes do not
                        // leave gaps in the row.
                        int cellcol = 0;
                        for (CIOReadNode colNode = colsIterator.First(); !colsIterator.IsEnd(); colNode = colsIterator
                                .Next()) {
                            if (colNode.IsValid() == true) {
                                id = colNode.Open();
                                switch (id) {
                                // Text cells are marked with Typ 2 before the string is stored.
                                case 456:
                                    cont.getContent()[row][cellcol].Typ = 2;
                                    cont.getContent()[row][cellcol++].Text = colNode.ReadString();
                                    break;

                                // Integer values are stored as the double Zahl; Typ is left at its
                                // default.
                                case 277:
                                    cont.getContent()[row][cellcol++].Zahl = colNode.ReadInt();
                                    break;

                                // Boolean values are stored as 1.0 for true and 0.0 for false.
                                case 197:
                                    cont.getContent()[row][cellcol++].Zahl = (colNode.ReadBool() == true) ? 1.0 : 0.0;
                                    break;

                                // Read exactly like id 197: a boolean mapped to 1.0 or 0.0.
                                case 244:
                                    cont.getContent()[row][cellcol++].Zahl = (colNode.ReadBool() == true) ? 1.0 : 0.0;
                                    break;

                                // Like id 456, but a null string is replaced by "", so the cell
                                // always has non-null Text.
                                case 488:
                                    cont.getContent()[row][cellcol].Typ = 2;
                                    cont.getContent()[row][cellcol].Text = colNode.ReadString();
                                    if (cont.getContent()[row][cellcol].Text == null) {
                                        cont.getContent()[row][cellcol].Text = "";
                                    }
                                    cellcol++;
                                    break;

                                // Link cells get Typ 4; the hyperlink is built from the string in
                                // sub-node 478 and its display text comes from sub-node 455.
                                case 500: {
                                    cont.getContent()[row][cellcol].Typ = 4;
                                    CIOReadNode linknode = colNode.GetFirstSubNode(1, 478);
                                    linknode.Open();
                                    cont.getContent()[row][cellcol].Link = new CHyperLink(linknode.ReadString());
                                    linknode.Close();
                                    linknode = colNode.GetFirstSubNode(1, 455);
                                    linknode.Open();
                                    cont.getContent()[row][cellcol].Link.setText(linknode.ReadString());
                                    linknode.Close();
                                    cellcol++;
                                    break;
                                }

                                // A cell that carries its own type: the short read from sub-node
                                // 471 becomes Typ; Typ 0 leaves Text as "", Typ 1 reads a double
                                // (e.g. 3.5 gives Zahl 3.5 and Text ""), any other Typ reads a
                                // string into Text.
                                case 511: {
                                    // Feld mit eigener Typangabe und passendem Wert

                                    if (cont.getContent()[row][cellcol].Text == null) {
                                        cont.getContent()[row][cellcol].Text = "";
                                    }
                                    CIOReadNode typenode = colNode.GetFirstSubNode(2, 471);
                                    typenode.Open();
                                    cont.getContent()[row][cellcol].Typ = typenode.ReadShort();
                                    typenode.Close();
                                    if (cont.getContent()[row][cellcol].Typ != 0) {
                                        if (cont.getContent()[row][cellcol].Typ == 1) {
                                            cont.getContent()[row][cellcol].Zahl = colNode.ReadDouble();
                                            cont.getContent()[row][cellcol].Text = "";
                                        } else {
                                            cont.getContent()[row][cellcol].Text = colNode.ReadString();
                                        }
                                    }
                                    cellcol++;

                                    break;
                                }
                                }
                                // Ende der Switch-Anweisung
                                colNode.Close();

                            }
                        } // for(colNode;...
                        rowNode.Close();
                        // The row index advances only per valid row; an invalid row node throws
                        // and ends reading through the catch below.
                        row++;
                    } // for(rowNode;...
                }
                rowsNode.Close();
            }
        } catch (CIOException e) {
            CTraceManager
                    .TraceMsg("caught CIOException while trying to deserialize content of hierarchy in function CPopupModel.DeSerializeRows : "
                            + e.getMessage());
        }
    }

    /**
     * Liest die Zeilen einer einfachen Popup-Liste in den Container ein.
     * 
     * @param in
     *            Knoten mit den Zeilen
     */
    private void DeSerializeSingleDimRows(CIOReadNode in) {

        // Same layout rules as DeSerializeRows, but only ids 456, 197, 277 and 244 are understood;
        // string, link and typed cells of other ids are opened and skipped without moving cellcol.
        try {
            CIOReadNode rowsNode = in;
            int id = -1;
            CObjCont cont = GetCont();

            if (rowsNode.IsValid()) {
                rowsNode.Open();
                CIONodeIterator rowsIterator = rowsNode.GetNodeIterator(1, 384);
                cont.setRows(rowsIterator.ListSize());
                if (cont.getRows() > 0) {
                    cont.setContent(new CDMField[cont.getRows()][]);
                    int row = 0;
                    boolean firstCont = true;
                    for (CIOReadNode rowNode = rowsIterator.First(); !rowsIterator.IsEnd(); rowNode = rowsIterator
                            .Next()) {
                        if (!rowNode.IsValid())
                            throw new CIOException("Invalid node in DeSerializeCont of HierObj!");
                        rowNode.Open();
                        CIONodeIterator colsIterator = rowNode.GetNodeIterator(1, -1);
                        if (firstCont) {
                            cont.setCols(colsIterator.ListSize());
                            for (int i = 0; i < cont.getRows(); i++) {
                                cont.getContent()[i] = new CDMField[cont.getCols()];
                            }
                            firstCont = false;
                        }
                        for (int i = 0; i < cont.getCols(); i++) {
                            cont.getContent()[row][i] = new CDMField();
                        }
                        int col = -1;
                        int cellcol = 0;

                        for (CIOReadNode colNode = colsIterator.First(); !colsIterator.IsEnd(); colNode = colsIterator
                                .Next()) {
                            if (colNode.IsValid() == true) {
                                id = colNode.Open();
                                switch (id) {

                                case 456:
                                    cont.getContent()[row][cellcol].Typ = 2;
                                    cont.getContent()[row][cellcol++].Text = colNode.ReadString();

                                    break;

                                case 197:
                                    cont.getContent()[row][cellcol++].Zahl = (colNode.ReadBool() == true) ? 1.0 : 0.0;

                                    break;

                                case 277:
                                    cont.getContent()[row][cellcol++].Zahl = colNode.ReadInt();

                                    break;

                                case 244:
                                    cont.getContent()[row][cellcol++].Zahl = (colNode.ReadBool() == true) ? 1.0 : 0.0;

                                    break;

                                } // switch

                                // Ende der Switch-Anweisung

                                colNode.Close();

                            } // if (colNode.IsValid()==true)
                        } // for(colNode=colsIterator.First() ...
                        rowNode.Close();
                        row++;
                    } // for(rowNode=rowsIterator.First() ...
                }
                rowsNode.Close();
            }// if
        } // try
        catch (CIOException e) {
            // As in DeSerializeRows, the error is traced and swallowed, leaving any rows read so
            // far in the container.
            CTraceManager
                    .TraceMsg("caught Exception while trying to DeSerialize CPopupModel in function CPopupModel.DeSerializeSingleDimRows :"
                            + e.getMessage());
        }
    }

    /**
     * Auswahl (Selektion) von Knoten in einem Popup Objekt
     * 
     * @param selRow
     *            Reihennummer des Eintrages
     */
    public void ProcessEvent(int selRow) {

        // An installed event processor takes over the selection entirely; no request is sent to
        // the document in that case.
        if (GetEventProcessor() != null) {
            GetEventProcessor().SingleSelectionSelectNode(selRow, 1, 1);
        } else {
            // The key is the decimal row number, e.g. row 7 gives "7"; only the tree event uses
            // it, the list event gets selRow itself.
            String keystr = "" + selRow;

            CDocSheet doc = GetDocument();
            CClientApplet matrix = doc.GetAppNet();

            CIOEventRequest errq = null;
            // Lists send a CSwitchEvent with the row, trees a CSwitchHierPopUpEvent with the key;
            // both pass false where DirectProcessEvent passes true.
            if (GetProp().BaseType == 196611) {

                errq = new CSwitchEvent(matrix.GetSessionID(), doc.getDocName(), GetProp().ID, false, null, selRow,
                        matrix);

            } else {
                errq = new CSwitchHierPopUpEvent(matrix.GetSessionID(), doc.getDocName(), GetProp().ID, false, keystr,
                        matrix);
            }
            // Wenn aktuell Drucken, dann kein asynchrones Senden
            if (matrix.GetMainPanel().IsPrinting()) {
                // While printing the request is processed synchronously, otherwise on a separate
                // thread.
                doc.doProcessEvent(errq);
            } else {
                doc.doThreadProcessEvent(errq);
            }
        }

    }

    /**
     * @return die Eigenschaften des Objekts
     */
    public CObjProp GetMenuProp() {
        return super.GetProp();
    }

    /**
     * Erzeugung der Hierarchie Objekte und Darstellung von ausgewählten (selektierten) Einträgen in Popup-Listen
     */
    public void CreateHierarchyFromPopupCont(CObjCont cont) {
        // The container must be stored before building, since CreateHierarchyFromCont reads it
        // through GetCont.
        SetCont(cont);

        CreateHierarchyFromCont();

        GetProp().SetAllowOpenClose(0, false);
        GetProp().SetHideIcons(0, true);
        GetProp().SetHideLines(0, true);
    }

    public void CreateHierarchyFromCont() {
        // The previous hierarchy is deleted first so that repeated calls do not add further
        // dimensions.
        DeleteHier();

        CHierarchy tmpHier = new CHierarchy(); // Ein Hier Objekt im Popup
        // Listen-Objekt
        int rows = GetCont().getRows();
        for (int row = 0; row < rows; row++) {
            // Only the first column is used, and a row whose first cell has null Text is left out
            // of the hierarchy; rows must hold at least one column.
            if (GetCont().getContent()[row][0].Text != null) {
                tmpHier.GetDataRoot().AppendChild(
                        new CHierarchyNode(tmpHier, new CDMFieldItem(GetCont().getContent()[row][0])));
            }
        }

        // The result is one flat hierarchy whose data root directly holds every kept row.
        GetDimensionList().Add(tmpHier);
    }

    public boolean IsSelectedContent() {
        return m_selectedContent;
    }

    public void SetSelectedContent(boolean selectedContent) {
        this.m_selectedContent = selectedContent;
    }

    /**
     * Verarbeitet das Event direkt (synchron).
     * 
     * @param selRow
     */
    public void DirectProcessEvent(int selRow) {
        // Unlike ProcessEvent, this ignores any event processor and the printing state and always
        // processes synchronously, passing true in the request.
        String keystr = "" + selRow;

        CDocSheet doc = GetDocument();
        CClientApplet matrix = doc.GetAppNet();

        CIOEventRequest errq = null;
        if (GetProp().BaseType == 196611) {

            errq = new CSwitchEvent(matrix.GetSessionID(), doc.getDocName(), GetProp().ID, true, null, selRow, matrix);

        } else {
            errq = new CSwitchHierPopUpEvent(matrix.GetSessionID(), doc.getDocName(), GetProp().ID, true, keystr,
                    matrix);
        }
        doc.doProcessEvent(errq);
    }

    /**
     * Popup background color.
     * 
     * @return Hintergrundfarbe des Popups
     */
    public CColor GetPopupBackgroundColor() {
        return m_prop.GetPopupBackColor();
    }

    /**
     * verarbeitetet Events bei Mehfachselektion
     */
    public void ProcessEventForMultiSelection() {
        if (GetEventProcessor() != null) {
            // The processor receives the whole current selection list in one call.
            GetEventProcessor().MultipleSelectionSelectNodes(GetSelectedNodes());
        } else {
            CDocSheet sheet = GetDocument();
            CClientApplet matrix = sheet.GetAppNet();
            CIOEventRequest errq = null;

            // multiselection ist nur für die hierarchie erlaubt
            if (GetProp().BaseType == 196611) {

                // Multi-selection is refused for the popup list type and reported as an argument
                // error.
                throw new CArgumentException("Multiselection für Menü ist nicht erlaubt");

            } else {
                errq = new CSwitchHierPopUpForMultiSelectionEvent(matrix.GetSessionID(), sheet.getDocName(),
                        GetProp().ID, false, GetSelectedNodes(), matrix);
            }

            // The multi-selection request is always sent on a separate thread, even while
            // printing.
            sheet.doThreadProcessEvent(errq);

        }
    }

    /**
     * klickt einen Knoten
     * 
     * @return true wenn handled
     */
    public boolean ClickNodeByMultiSelectionMode(CDimensionNode dimNode) {
        // The clicked node is classed as 0 (not selected), 1 (selected, not all children selected)
        // or 2 (selected with all children selected), and the matching handler applies the
        // multi-selection option; false is returned when the option rejects the click.
        boolean handled = true;

        // Wird auch für hierarchie aufgerufen

        int selectedCount = -1;
        CHierarchyNode hierNode = dimNode.GetNode();

        if (hierNode.IsSelected(null) == true) {
            if (hierNode.IsAllChildrenSelected()) {
                selectedCount = 2;
            } else {
                selectedCount = 1;
            }
        } else {
            selectedCount = 0;
        }

        switch (selectedCount) {
        case 0:
            // A node whose flag is clear must not be in m_selectedNodes, and in cases 1 and 2 a
            // set flag must have a list entry; either mismatch throws.
            if (m_selectedNodes.Contains(dimNode)) {
                throw new CArgumentException("Logischer Fehler im Programm. Selektion-Liste ist nicht synchronisiert");
            }

            handled = HandleClickNodeByNotSelected(dimNode, hierNode);

            break;
        case 1:
            int index = super.GetIndexOfNodeInSelectionList(dimNode);
            if (index == -1) {
                throw new CArgumentException("Logischer Fehler im Programm. Selektion-Liste ist nicht synchronisiert");
            }

            handled = HandleClickNodeByNodeIsSelected(dimNode, hierNode, index);

            break;
        case 2:
            int index2 = super.GetIndexOfNodeInSelectionList(dimNode);
            if (index2 == -1) {
                throw new CArgumentException("Logischer Fehler im Programm. Selektion-Liste ist nicht synchronisiert");
            }

            handled = HandleClickNodeByNodeAndAllChildrenIsSelected(dimNode, hierNode, index2);

            break;

        }

        return handled;
    }

    /**
     * @param dimNode
     * @param hierNode
     * @param index
     * @return true wenn vearbeitet wurde
     */
    private boolean HandleClickNodeByNodeAndAllChildrenIsSelected(CDimensionNode dimNode, CHierarchyNode hierNode,
            int index) {
        // Reaching state 2 under EOAvoidParentChildSelection is treated as a program error and
        // throws.
        switch (m_prop.GetMultiSelectionOption()) {

        case EOAvoidParentChildSelection:

            throw new CArgumentException(
                    "Logischer Fehler im Programm. Mit der SelektionOption EOAvoidParentChildSelection soll hier nicht erreicht werden.");

        case EOnlyNodeWithoutChildren: {
            if (dimNode.GetNode().HasChildren()) {
                return false;
            }
            RemoveSelect(hierNode, index);

            break;
        }
        // With EAll a fully selected node is toggled off together with its whole subtree.
        case EAll:

            RemoveSelect(hierNode, index);

            // De select all children
            if (dimNode.GetNode().HasChildren()) {
                DeselectAllChildren(dimNode.GetNode());
            }
            break;
        default:
            break;
        }

        return true;
    }

    /**
     * @param dimNode
     * @param hierNode
     * @param index
     * @return true wenn verarbeitet wurde
     */
    private boolean HandleClickNodeByNodeIsSelected(CDimensionNode dimNode, CHierarchyNode hierNode, int index) {
        switch (m_prop.GetMultiSelectionOption()) {

        case EOAvoidParentChildSelection:

            if (dimNode.GetNode().HasChildren()) {
                DeselectAllChildren(dimNode.GetNode());
            }
            RemoveSelect(hierNode, index);

            break;
        case EOnlyNodeWithoutChildren: {
            if (dimNode.GetNode().HasChildren()) {
                return false;
            }
            RemoveSelect(hierNode, index);

            break;
        }
        // With EAll a selected parent with unselected descendants is not deselected; the click
        // selects all its descendants instead, while a leaf is simply removed.
        case EAll:

            if (dimNode.GetNode().HasChildren()) {
                // Select all children
                SelectAllChildren(hierNode);
            } else {
                RemoveSelect(hierNode, index);
            }
            break;
        default:
            break;
        }

        return true;
    }

    /**
     * verarbeitet einen noch nicht selektierten Knoten
     * 
     * @param dimNode
     * @param hierNode
     * @return true wenn verarbeitet wurde
     */
    private boolean HandleClickNodeByNotSelected(CDimensionNode dimNode, CHierarchyNode hierNode) {
        switch (m_prop.GetMultiSelectionOption()) {

        case EOAvoidParentChildSelection:

            // Ancestors and descendants are cleared before the node is added, so under this option
            // no two selected nodes lie on one root-to-leaf path.
            DeselectAllParent(hierNode);
            // De select all children
            if (hierNode.HasChildren()) {
                DeselectAllChildren(hierNode);
            }
            // Index -1 makes RegisterSelect append the node to the selection list.
            RegisterSelect(dimNode, -1);

            SetSelectedContent(true);
            break;

        case EOnlyNodeWithoutChildren: {
            if (hierNode.HasChildren()) {
                return false;
            }
            RegisterSelect(dimNode, -1);

            SetSelectedContent(true);
            break;
        }
        case EAll:

            RegisterSelect(dimNode, -1);

            SetSelectedContent(true);
            break;
        default:
            break;
        }

        return true;
    }

    /**
     * Alle übergeordneten Knoten werden deselektiert.
     * 
     * @param hierNode
     */
    private void DeselectAllParent(CHierarchyNode hierNode) {
        // Walks from the direct parent up to the root, clearing every selected ancestor.
        CHierarchyNode tmpParent = hierNode.GetParent();
        while (tmpParent != null) {

            if (tmpParent.IsSelected(null)) {
                // If a selected ancestor has no list entry the index is -1 and RemoveSelect only
                // clears its flag.
                int index = super.GetIndexOfNodeInSelectionList(tmpParent);
                RemoveSelect(tmpParent, index);
            }

            tmpParent = tmpParent.GetParent();
        }
    }

    /**
     * Alle tiefer liegenden Knoten werden deselektiert.
     * 
     * @param hierNode
     */
    private void DeselectAllChildren(CHierarchyNode hierNode) {

        CHierarchyChildIterator it = hierNode.GetChildrenBegin();

        // The node's children select count is reset before its descendants are cleared.
        hierNode.ResetChildrenSelectCount();

        while (!it.IsEnd()) {

            if (it.CurrentItem().IsSelected(null)) {
                int index = super.GetIndexOfNodeInSelectionList(it.CurrentItem());
                RemoveSelect(it.CurrentItem(), index);
            }

            // Descent happens whether or not the child itself was selected, so selected
            // grandchildren under an unselected child are cleared too.
            if ((it.CurrentItem().HasChildren())) {
                DeselectAllChildren(it.CurrentItem());
            }

            it.Next();
        }

    }

    /**
     * Alle tiefer liegenden Knoten werden selektiert.
     * 
     * @param hierNode
     */
    private void SelectAllChildren(CHierarchyNode hierNode) {

        CHierarchyChildIterator it = hierNode.GetChildrenBegin();

        while (!it.IsEnd()) {

            if (!it.CurrentItem().IsSelected(null)) {
                // The lookup keeps a node that already has a list entry from being added twice;
                // such a node only gets its flag set.
                int index = super.GetIndexOfNodeInSelectionList(it.CurrentItem());
                RegisterSelect(it.CurrentItem(), index);
            }

            if ((it.CurrentItem().HasChildren())) {
                SelectAllChildren(it.CurrentItem());
            }

            it.Next();
        }

    }

    /**
     * Wenn noch nicht in Liste wird eingefügt
     * 
     * @param selectedNode
     * @param index
     */
    private void RegisterSelect(CHierarchyNode selectedNode, int index) {
        if (index == -1) {
            // A raw hierarchy node is wrapped in a new CDimensionNode with null as second argument
            // before it enters the list.
            m_selectedNodes.Add(new CDimensionNode(selectedNode, null));
        }

        // Selektierte Knoten zusätzlich hiliten
        if (selectedNode.IsSelected(null) == false) {
            selectedNode.SetSelect(true, null, true);
        }
    }

    /**
     * Wenn noch nicht in Liste wird eingefügt
     * 
     * @param selectedNode
     * @param index
     */
    private void RegisterSelect(CDimensionNode selectedNode, int index) {
        if (index == -1) {
            m_selectedNodes.Add(selectedNode);
        }

        // Selektierte Knoten zusätzlich hiliten
        if (selectedNode.GetNode().IsSelected(null) == false) {
            selectedNode.GetNode().SetSelect(true, null, true);
        }
    }

    /**
     * Index -1 means the node has no list entry, so only its flag is cleared; indices must be
     * looked up just before the call, since RemoveAt shifts every later entry down.
     */
    private void RemoveSelect(CHierarchyNode removeNode, int index) {
        // wenn -1 dann nicht enthalten
        if (index != -1) {
            m_selectedNodes.RemoveAt(index);
        }
        // Markierung entfernen
        if (removeNode.IsSelected(null) == true) {
            removeNode.SetSelect(false, null, true);
        }
    }

    /**
     * true wenn ein Inhalt selektiert wurde
     */
    private boolean m_selectedContent = false;

}
