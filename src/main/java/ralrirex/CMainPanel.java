/*
 * Hosts the client's open documents as layered panes and coordinates what happens around them:
 * opening, stacking, activating and closing document sheets, applying batched property and content
 * updates, and managing popups, edit fields, printing and local file I/O. docSheetList is the
 * shared ordered stack whose element 0 is the top document; many methods reorder it and then
 * re-add scrollers through add(), which raises each one onto a new, higher layer. Server work goes
 * through the request processor, either directly or on worker threads, and is bracketed by
 * SetState calls that keep a nesting counter driving the cursor and deferred actions. Queued open,
 * close, print and input actions are read from the current entry of a stack of delayed action
 * lists.
 */
package ralrirex;

import lordeRel.business.CDelayedActionList;
import lordeRel.business.CJavaPrintStruct;
import lordeRel.business.CStackOfDelayedActionLists;
import lordeRel.gui.IIImageProvider;

import ralrirex.gui.hierarchy.CFormulaPopUpControl;
import ralrirex.gui.hierarchy.CPopupControl;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.PrintQuality;
import javax.print.attribute.standard.PrinterResolution;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

import ixleTo.collections.CArrayList;
import ixleTo.collections.CFixedArray;
import ixleTo.collections.IIList;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CImage;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.tracer.CTraceManager;
import ixleTo.ui.CControl;
import ixleTo.ui.CPanelBaseWithInvoke;
import ixleTo.ui.IIInvokable;
import ixleTo.util.CFileTools;
import ixleTo.util.CStringTools;

/**
 * Serves images from imageList through IIImageProvider and keeps layout positions in a
 * CAbsoluteLayout, so each component it adds gets its bounds registered both on itself and in
 * absLM.
 */
public class CMainPanel extends JLayeredPane implements IIImageProvider {
  private static final long serialVersionUID = 3644741463626057564L;

  /**
   * Holds one pending table selection (sheet, table, cell) until activateCachedSelObject either
   * applies it or drops it; the three values are set only in the constructor.
   */
  private class CCachedSelectionInformation {

    private CTableObject m_tableObject;
    private CDocSheet m_docSheet;
    private Point m_cell;

    public CCachedSelectionInformation(CDocSheet docSheet, CTableObject tableObject, Point aCell) {
      m_docSheet = docSheet;
      m_tableObject = tableObject;
      m_cell = aCell;
    }

    public CDocSheet GetDocSheet() {
      return m_docSheet;
    }

    public CTableObject GetTableObject() {
      return m_tableObject;
    }

    public Point GetCell() {
      return m_cell;
    }
  }

  /**
   * Looks up the hierarchy menu by ID only when Execute runs, so a menu removed between queuing
   * and execution is reported in the trace instead of being shown.
   */
  class CShowHierMenuPopupInvokable implements IIInvokable {

    private CDocSheet m_doc;
    private int m_hierMenuID;
    private CPoint m_mouseDownPos;

    CShowHierMenuPopupInvokable(CDocSheet aDoc, int aHierMenuID, CPoint mouseDownPos) {
      m_doc = aDoc;
      m_hierMenuID = aHierMenuID;
      m_mouseDownPos = mouseDownPos;
    }

    public void Execute() {
      CMenuObject menuObj = m_doc.GetMenuHierarchyObjectByID(m_hierMenuID);
      if (menuObj != null) {
        menuObj.SetPopupSelectionMode();
        menuObj.GetPopupControl().ShowPopupByPos(m_mouseDownPos);
      }
      else {
        CTraceManager.TraceMsg("Execute ShowHierMenuPopup: ObjectID: " + m_hierMenuID + ". hierarchy menu doest not exist!");
      }
    }
  }

  /**
   * Wraps SetStateImpl so SetState can hand a state change to InvokeAndWait as a job.
   */
  private class CSetStateInvokable implements IIInvokable {

    private CMainPanel m_panel;
    private int m_state;

    public CSetStateInvokable(CMainPanel panel, int state) {
      m_panel = panel;
      m_state = state;
    }

    public void Execute() {
      m_panel.SetStateImpl(m_state);
    }
  }

  /**
   * Absolute layout used by this panel; add, addPopup and ResizeAllDocs register components and
   * bounds here as well as on the components.
   */
  private CAbsoluteLayout absLM;
  protected CClientApplet app;
  /**
   * Stored by setLoading; no other method shown here reads it.
   */
  private boolean loading = true;
  private String FirstDocument;
  private String path;
  private CRTFArea m_rtfField = null;
  private CButtonObject m_oneClickSubmissionButton = null;
  private MouseEvent m_oneClickSubmissionEvent = null;
  private Hashtable imageList = null;
  private Hashtable timeobjList = null;
  private int ntimeobj = 0;
  /**
   * Ordered stack of open sheets: element 0 is the top document (see GetTopDocument), and
   * navigate, ChangeTopDoc and closeDoc reorder or shrink it. The print sheet is kept in printDoc
   * while printing instead of being inserted here.
   */
  private Vector docSheetList;
  /**
   * Sheet that last received a mouse press; add clears its selection and updateCachedEvents and
   * ExecuteShowHierMenu read its mouse positions.
   */
  private CDocSheet mouseDownDocument = null;
  private IIRequestProcessor m_requestProcessor;
  private JPanel topPanel;
  private boolean topPanelAdded = false;
  protected boolean printFromApplet = true;
  private CObject mouseEnterObject = null;
  private CObject mouseExitObject = null;
  private JTextComponent editField = null;
  /**
   * Current panel state as last stored by SetStateImpl; mouseDown, removePopup and
   * DoThreadProcessEventList branch on it.
   */
  private int state = 0;
  private CControl m_popupObject = null;
  private JComponent dialogObject = null;
  /**
   * Nesting counter of open modal phases; SetStateImpl raises it for states 1, 3, 4 and 5 and
   * lowers it for -1 and 7, and the deferred repaint and one-click work only run when it returns
   * to 0.
   */
  private long modalCount = 0;
  private Vector localInputList;
  private boolean toolBarFilled = false;
  private String dynaSightServer = null;
  private int eventSwitcher = 0;
  private boolean allreadyIn = false;
  private Vector repaintObjects = null;
  /**
   * Sheet being printed; while set, getDocumentByName returns it for its name ahead of
   * docSheetList.
   */
  protected CDocSheet printDoc = null;
  protected PrinterJob pj = null;
  private String currentFile = null;
  private FileOutputStream fos = null;
  private FileInputStream fis = null;
  private byte[] fisBytes = null;
  private CThreadSendEvent threadSendEvent = null;
  private boolean delayedRepaint = false;
  private boolean mouseLoop = false;
  private CCachedSelectionInformation m_cachedSelection;
  private String m_CurrentUserPath = null;
  private boolean firstPDFdoc = true;
  private boolean printFlag = false;
  /**
   * Only ever increments, so every component given a layer from it lands above every component
   * layered earlier.
   */
  private int layerNum;
  private ArrayList propList = null;
  private ArrayList docPropList = null;
  private ArrayList contList = null;
  private ArrayList docContList = null;
  private ArrayList hideObjectsID = null;
  private ArrayList hideObjectsDoc = null;
  private CArrayList<Integer> m_showHierMenuList = null;
  private boolean doCheckServerContactState = false;
  private String oldDocName = null;
  /**
   * Last prop entry handled by the repaint phase of DoUpdatePropAndCont, used to skip an immediate
   * repeat; both values are reset after each pass.
   */
  private int oldobjid = -10000;
  private boolean imagePaint = false;
  private PageFormat pf = null;
  private boolean doResizeDocs = false;
  private boolean m_doPaint = true;
  private boolean m_printing = false;
  private boolean m_updateAllowed = true;
  private boolean m_docOpeningAllowed = true;
  private boolean m_repaintFlag = false;
  private boolean m_alreadyOpening = false;
  private boolean m_alreadyClosing = false;
  private boolean m_showStartScreen = true;
  private boolean m_hightlight = false;
  /**
   * ID of the object whose properties or content are being validated; -1000000 means none, and
   * DoUpdatePropAndCont waits while the ID it needs equals this value.
   */
  private int m_currentID = -1000000;
  private boolean m_selectRtfField = false;
  private boolean m_sendUserCancelAllowed = true;

  /**
   * Captured on the first paint; HandleResize ignores resize events until it is set.
   */
  private Dimension m_initialSize;
  /**
   * Name of the document that last sent or was marked for an activate event; navigate skips
   * SendDocActivateEvent when the new top document has this name.
   */
  private String m_lastActivatedDocName = "";

  /**
   * Each call builds a fresh action list bound to the applet and this panel.
   */
  public CActionList CreateActionList() {
    return new CActionList(GetApp(), this);
  }

  public void InvalidateAndRepaint() {

    // Invalidating first makes the following repaint run after layout is marked stale.
    invalidate();
    repaint();
  }

  /**
   * Names of sheets whose layout management is reset and resizing reinitialised in the next
   * DoUpdatePropAndCont; cleared to null at the end of that pass.
   */
  private CArrayList<String> m_docUpdateLayoutList;

  /**
   * The button and its press event are kept until SetStateImpl sees modalCount drop to 0, which
   * then replays mouseUp with this event.
   */
  public void SetOneClickSubmissionButton(CButtonObject button, MouseEvent event) {
    m_oneClickSubmissionButton = button;
    m_oneClickSubmissionEvent = event;
  }

  public CRTFArea GetRTFField() {
    return m_rtfField;
  }

  public void SetRTFField(CRTFArea area) {
    m_rtfField = area;
  }

  /**
   * Sets up the empty document stack, the hidden top panel used for popups and the resize and
   * mouse listeners; the first document is added later through openDoc.
   */
  public CMainPanel(CClientApplet clientApplet) {
    super();

    app = clientApplet;
    absLM = new CAbsoluteLayout();
    setLayout(absLM);
    setBackground(Color.white);
    m_requestProcessor = new CRequestProcessor(app);
    imageList = new Hashtable();
    timeobjList = new Hashtable();
    docSheetList = new Vector();

    topPanel = new JPanel();
    // The top panel starts hidden with placeholder bounds; addPopup sets the real bounds each time
    // a popup is shown.
    topPanel.setBounds(100, 100, 100, 100);
    topPanel.setVisible(false);
    topPanel.setLayout(new CAbsoluteLayout());

    localInputList = new Vector();
    repaintObjects = new Vector();
    m_cachedSelection = null;

    addComponentListener(new ComponentAdapter() {
      // The panel's bounds are moved to origin 0,0 because sheets are laid out in the panel's own
      // coordinates, not its parent's.
      public void componentResized(ComponentEvent event) {
        Rectangle rect = event.getComponent().getBounds();
        rect.x = 0;
        rect.y = 0;

        HandleResize(rect);
      }
    });

    layerNum = 0;

    addMouseListener(new MouseAdapter() {

      // Any exception from mouseDown goes to the applet's main handler, or to the trace when no
      // applet is set, so it never escapes into the event dispatcher.
      public void mousePressed(MouseEvent event) {
        try {
          mouseDown(event);
        }
        catch (Exception ex) {
          if (app != null) {
            app.MainExceptionHandler(ex);
          }
          else {
            CTraceManager.TraceException(ex);
          }
        }
      }
    });

    // Needs the applet's threading mode, so it is created only after app has been assigned.
    m_delayedActionLists = new CStackOfDelayedActionLists(app.IsOldThreadingModelEnabled());
  }

  protected void HandleResize(Rectangle rect) {

    // Until the first paint has recorded m_initialSize, resize events are ignored and sheets keep
    // their bounds.
    if (m_initialSize != null) {
      SetDocSizes(rect);
    }
  }

  private void SetDocSizes(Rectangle rect) {
    // Only sheets that report themselves adjustable in size follow the panel; fixed-size sheets
    // keep their bounds.
    for (CDocSheet sliDoc : (Vector<CDocSheet>) docSheetList) {
      if (sliDoc.IsAdjustableInSize()) {
        AdjustLayoutInSheet(rect, sliDoc);
      }
    }
  }

  /**
   * Gives the scroller the full rectangle, then shrinks the area passed to the sheet's lines by
   * the title bar height when the sheet has one, and stretches the title bar to the new width.
   */
  private void AdjustLayoutInSheet(Rectangle rect, CDocSheet sliDoc) {
    Rectangle visRect = new Rectangle(rect);

    sliDoc.getMyScroller().setBounds(rect);

    if (sliDoc.getTitleBarEnabled()) {
      visRect.y += CConstants.TITLEBARHEIGHT;
      visRect.height -= CConstants.TITLEBARHEIGHT;

      sliDoc.getTitleBar().setSize(visRect.width, sliDoc.getTitleBar().getSize().height);
    }

    sliDoc.MoveResizeLines(visRect);

    OptimizeDocumentScrollbars(sliDoc, visRect);
  }

  /**
   * When content overflows in only one direction, the other direction loses the sheet insets plus
   * 17 pixels. Example: visible 800x600 and content 1000x500 give height 600-top-bottom-17 while
   * width stays 800; lines are moved again only if this differs from visRect.
   */
  private static void OptimizeDocumentScrollbars(CDocSheet sliDoc, Rectangle visRect) {
      Rectangle DocRectangle = sliDoc.GetContentRect();
      // When the content fits in both directions nothing more is done and the earlier
      // MoveResizeLines result stands.
      if (visRect.width < DocRectangle.width || visRect.height < DocRectangle.height) {
      Rectangle VisibleRect = new Rectangle(visRect);

      if (DocRectangle.width > visRect.width && DocRectangle.height <= visRect.height) {
        VisibleRect.height = visRect.height - sliDoc.getInsets().top -
                             sliDoc.getInsets().bottom - 17;
      }
      if (DocRectangle.height > visRect.height && DocRectangle.width <= visRect.width) {
        VisibleRect.width = visRect.width - sliDoc.getInsets().left -
                            sliDoc.getInsets().right - 17;
      }
      if (!visRect.equals(VisibleRect)) {
        sliDoc.MoveResizeLines(VisibleRect);
      }
    }
  }

  /**
   * Shows one popup component at a time inside the shared top panel; the top panel itself is added
   * to the layered pane only on the first call, on a fresh layer above everything added so far.
   */
  public void addPopup(JComponent comp, Rectangle rect) {
    if (!topPanelAdded) {
      layerNum++;
      this.setLayer(topPanel, layerNum);
      add(topPanel);
      topPanelAdded = true;
      absLM.addLayoutComponent(topPanel);
    }
    dialogObject = comp;
    // On platform 2 every sheet's scroller is disabled while the popup is up; removePopup enables
    // them again.
    if (app.getPlatform() == 2) {
      for (int i = 0; i < docSheetList.size(); i++) {
        ((CDocSheet) docSheetList.elementAt(i)).getMyScroller().setEnabled(false);
      }
    }
    // Clearing the top panel first makes a new popup replace any earlier one instead of stacking.
    topPanel.removeAll();
    topPanel.setBounds(rect.x, rect.y, rect.width, rect.height);
    topPanel.add(comp);
    ((CAbsoluteLayout) topPanel.getLayout()).addLayoutComponent(comp);
    // The caller's rectangle is changed in place: the component is placed at 0,0 inside the top
    // panel, which already carries the absolute position.
    rect.x = 0;
    rect.y = 0;
    ((CAbsoluteLayout) topPanel.getLayout()).setComponentBounds(comp, rect);
    topPanel.setVisible(true);
    // When the applet requests it, the top panel is hidden during validation and shown again
    // afterwards.
    if (app.getComponentsInvisibleFlagonAdd()) {
      topPanel.setVisible(false);
    }
    if (!app.doDynaValidate()) {
      validate();
    }
    if (app.getComponentsInvisibleFlagonAdd()) {
      topPanel.setVisible(true);
    }
  }

  /**
   * Places the formula popup inside the first sheet in docSheetList (the top document) rather than
   * in the top panel, and requires at least one open sheet.
   */
  public void AddFormulaPopup(CFormulaPopUpControl formulaBox, int aXPos, int aYPos) {
    m_popupObject = formulaBox;
    CRectangle rcPos = formulaBox.SetSizeAndPosition(aXPos, aYPos, app);

    assert (docSheetList.size() > 0);
    CDocSheet doc = (CDocSheet) docSheetList.elementAt(0);
    Rectangle rect = rcPos.GetPlatformRectangle();
    doc.Add(formulaBox.GetPlatformControl(), rect);


    // Z-order 0 draws the popup in front of every other control of that sheet.
    doc.setComponentZOrder(m_popupObject.GetPlatformControl(), 0);

    m_popupObject.Focus();
  }

  /**
   * Undoes addPopup: re-enables scrollers on platform 2, forgets the popup and dialog, and hides
   * and empties the top panel.
   */
  public void removePopup() {
    if (app.getPlatform() == 2) {
      for (int i = 0; i < docSheetList.size(); i++) {
        ((CDocSheet) docSheetList.elementAt(i)).getMyScroller().setEnabled(true);
      }
    }
    m_popupObject = null;
    dialogObject = null;
    topPanel.setVisible(false);
    topPanel.removeAll();
    // In state 6 a state change to -1 follows, which lets SetStateImpl recompute state and the
    // modal counter now that no popup is set.
    if (state == 6) {
      SetState( -1);
    }
  }

  public void RemoveControl(CControl control) {
    remove(control.GetPlatformControl());
  }

  /**
   * Any lists still pending from an earlier response are applied first, so new lists never
   * silently replace unapplied ones.
   */
  public void setUpdatePropLists(ArrayList propLi, ArrayList propDocLi, ArrayList del, ArrayList delDoc, CArrayList<String> docUpdateLayoutList) {
    EmergencyUpdatePropAndContIfListsAreFilled();
    hideObjectsDoc = delDoc;
    hideObjectsID = del;
    propList = propLi;
    docPropList = propDocLi;
    m_docUpdateLayoutList = docUpdateLayoutList;
  }

  /**
   * DoUpdatePropAndCont sets every list to null, so after the first non-null list triggers a flush
   * the later checks find null and at most one flush and one warning happen per call.
   */
  private void EmergencyUpdatePropAndContIfListsAreFilled() {
    if (hideObjectsDoc != null) {
      DoUpdatePropAndCont();
      CTraceManager.TraceMsg("WARNING: hideObjectsDoc - list has been executed");
    }
    if (hideObjectsID != null) {
      DoUpdatePropAndCont();
      CTraceManager.TraceMsg("WARNING: hideObjectsID - list has been executed");
    }
    if (propList != null) {
      DoUpdatePropAndCont();
      CTraceManager.TraceMsg("WARNING: propList - list has been executed");
    }
    if (docPropList != null) {
      DoUpdatePropAndCont();
      CTraceManager.TraceMsg("WARNING: docPropList - list has been executed");
    }
    if (m_docUpdateLayoutList != null) {
      DoUpdatePropAndCont();
      CTraceManager.TraceMsg("WARNING: docUpdateLayoutList - list has been executed");
    }
  }

  public void setUpdateContLists(ArrayList contLi, ArrayList contDocLi) {
    contList = contLi;
    docContList = contDocLi;
  }

  /**
   * Only null-ness of the content and property lists counts; empty but non-null lists make this
   * return false, and the hide and layout lists are not checked.
   */
  public boolean ArePropAndContListEmpty() {

    boolean ret = false;
    if (contList == null && propList == null) {
      ret = true;
    }

    return ret;
  }

  public void DelegateDoUpdatePropAndCont() {
    DoUpdatePropAndCont();
  }

  /**
   * Applies the pending update lists in a fixed order: hide objects, validate properties, validate
   * content, repaint content objects, repaint property objects not already repainted, reset
   * layouts, then refresh the affected sheets. Each list entry pairs index i of an ID list with
   * index i of a document-name list. Painting may be switched off during the pass and is always
   * switched on at its end, and all lists are consumed.
   */
  public synchronized void DoUpdatePropAndCont() {
    CDocSheet actDoc;
    int objid = 0;
    int i = 0;
    ArrayList docList = new ArrayList();

    CTraceManager.TraceMsg("Start DoUpdatePropAndCont ...");

    // Unless the applet allows painting during updates, painting stays off until SetDoPaint(true)
    // at the end of this method.
    if ( !app.PaintingDuringUpdateAllowed()) {
      SetDoPaint(false);
    }

    // The hide ID and hide document lists are parallel, so both must be present and entry i of one
    // belongs to entry i of the other.
    if ( (hideObjectsID != null) && (hideObjectsDoc != null) &&
        (hideObjectsID.size() > 0)) {
      for (i = 0; i < hideObjectsID.size(); i++) {
        HideObject(((Integer) hideObjectsID.get(i)).intValue(), (String) hideObjectsDoc.get(i));
      }
    }
    if ( (propList != null) && (propList.size() > 0)) {
      actDoc = null;
      i = 0;
      for (i = 0; i < propList.size(); i++) {
        String docName = (String) docPropList.get(i);
        // Entries whose document is no longer open are skipped without error.
        actDoc = getDocumentByName(docName);
        if (actDoc != null) {
          objid = ( (Integer) propList.get(i)).intValue();
          CTraceManager.TraceMsg("DoUpdateProp ID:" + objid);

          // While another validation is running for the same object ID, waits 20 ms on this
          // panel's monitor and retries; SetID marks the ID as busy and -1000000 clears the mark.
          boolean fin = false;
          while (!fin) {
            if (GetID() != objid) {
              SetID(objid);
              actDoc.ValidateObjectProp(objid);
              SetID( -1000000);
              fin = true;
            }
            else {
              try {
                wait(20);
              }
              catch (Exception e) {
                CTraceManager.TraceMsg("Update error" + e.toString());
              }
            }
          }

          CTraceManager.TraceMsg("DoUpdateProp ID:" + objid);
          // Records each document touched by a property update once, so its dependent objects,
          // animations and scroll policy are refreshed once in a later phase.
          docList = Add2UpdateDocList(docName, docList);

        }
      }
    }

    if ( (contList != null) && (contList.size() > 0)) {
      actDoc = null;
      i = 0;

      for (i = 0; i < contList.size(); i++) {
        String docName = (String) docContList.get(i);
        actDoc = getDocumentByName(docName);
        if (actDoc != null) {
          objid = ( (Integer) contList.get(i)).intValue();
          CTraceManager.TraceMsg("DoUpdateCont ID:" + objid);

          boolean fin = false;
          while (!fin) {
            if (GetID() != objid) {
              SetID(objid);
              actDoc.ValidateObjectCont(objid);
              SetID( -1000000);
              fin = true;
            }
            else {
              try {
                wait(20);
              }
              catch (Exception e) {
                CTraceManager.TraceMsg("Update error" + e.toString());
              }
            }
          }

          CTraceManager.TraceMsg("DoUpdateCont ID:" + objid);
        }
      }
    }

    // Content objects are repainted only after all validations have finished.
    if ( (contList != null) && (contList.size() > 0)) {
      for (int j = 0; j < contList.size(); j++) {
        String docName = (String) docContList.get(j);
        CDocSheet docSheet = getDocumentByName(docName);
        if (docSheet != null) {
          objid = ( (Integer) contList.get(j)).intValue();
          docSheet.RepaintObject(objid);
        }
      }
    }

    // A property object is repainted only if it was not already repainted in the content phase and
    // is not the same document and ID as the entry just before. Example: props (A,5),(A,5),(B,7)
    // with content (B,7) repaint only the first (A,5).
    if ( (propList != null) && (propList.size() > 0)) {
      actDoc = null;
      for (int j = 0; j < propList.size(); j++) {
        String docName = (String) docPropList.get(j);
        objid = ( (Integer) propList.get(j)).intValue();
        boolean docContId = true;
        if ( (contList != null) && (contList.size() > 0)) {
          for (i = 0; i < contList.size(); i++) {
            String docConttemp = (String) docContList.get(i);
            int idConttemp = ( (Integer) contList.get(i)).intValue();

            if (docConttemp.equals(docName) && (idConttemp == objid)) {
              docContId = false;
              break;
            }
          }
        }

        if (oldDocName != null && oldDocName.equals(docName) && oldobjid == objid) {
          docContId = false;
        }
        oldDocName = docName;
        oldobjid = objid;

        if (docContId) {
          actDoc = getDocumentByName(docName);
          if (actDoc != null) {
            objid = ( (Integer) propList.get(j)).intValue();
            actDoc.RepaintObject(objid);
          }
        }
      }
    }

    // Sheets listed for layout update get their layout management reset and resizing
    // reinitialised.
    if (m_docUpdateLayoutList != null && m_docUpdateLayoutList.GetCount() > 0) {
      for (int i1 = 0; i1 < m_docUpdateLayoutList.GetCount(); i1++) {
        CDocSheet sliDocToUpdate = getDocumentByName(m_docUpdateLayoutList.At(i1));
        if (sliDocToUpdate != null) {
          sliDocToUpdate.ResetLayoutManagement();
          sliDocToUpdate.InitializeResizing();
        }
      }
    }

    // Sheets touched by property updates refresh dependent objects, restart animations and
    // recompute their scroll bar policy.
    if (docList.size() > 0) {
      for (i = 0; i < docList.size(); i++) {
        actDoc = getDocumentByName( (String) docList.get(i));

        actDoc.UpdateDependingVertObjects();
        actDoc.StartAnimations();
        actDoc.UpdateDocScrollBarPolicy();
      }
    }

    // Sheets touched only by content updates restart animations; sheets already handled through
    // docList are skipped so animations start once.
    if (docContList != null && docContList.size() > 0) {
      for (int j = 0; j < docContList.size(); j++) {
        actDoc = getDocumentByName( (String) docContList.get(j));
        if (actDoc != null && !docList.contains(actDoc.GetDocName())) {
          actDoc.StartAnimations();
        }
      }
    }

    SetDoPaint(true);

    // All lists are consumed here, so a later call without new lists does nothing but toggle
    // painting.
    propList = null;
    contList = null;
    docPropList = null;
    docContList = null;
    hideObjectsID = null;
    hideObjectsDoc = null;
    m_docUpdateLayoutList = null;
    oldDocName = null;
    oldobjid = -10000;

    CTraceManager.TraceMsg("End DoUpdatePropAndCont");
  }

   /**
    * Appends to the input-box list of the delayed action list on top of the stack.
    */
   public void AddToInputBoxList(CArrayList<Object> MovetoList) {
       GetCurrentDelayedActionList().AddToInputBoxList(MovetoList);
  }

   /**
    * Walks a flat list of 4-entry records (document name, object ID, column, row). Example: 8
    * entries give 2 records; 9 entries give 9/4=2 records whose total 8 does not match, so nothing
    * is applied.
    */
   public void ExecuteInputBoxList(CArrayList<Object> MovetoList) {
     final int StructLength = 4;
       CArrayList CurList;
       CurList = MovetoList;
       if (CurList != null) {

           int nMovetoObjects = CurList.GetCount() / StructLength;
           int idx = 0;
           CDocSheet doc = null;

           if (CurList.GetCount() == nMovetoObjects * StructLength) {
               // The record loop is bracketed by StartServerContact(false) and
               // StartServerContact(true).
               app.StartServerContact(false);
               for (int i = 0; i < nMovetoObjects; ++i) {
                   String docname = (String) CurList.At(i * StructLength);
                   doc = app.GetMainPanel().getDocumentByName(docname);

                   idx = ((Integer) CurList.At(i * StructLength + 1)).intValue();
                   int column = ((Integer) CurList.At(i * StructLength + 2)).intValue();
                   int row = ((Integer) CurList.At(i * StructLength + 3)).intValue();
                   if (doc != null) {
                     if (doc.getObject(idx) instanceof CTableObject) {
                           CTableObject obj = (CTableObject) doc.getObject(idx);
                           obj.InvalidateObjectProp();
                           int noOfCols = obj.Prop.NumOfCols;
                           int noOfRows = obj.Prop.NumOfRows;
                           // A row or column equal to the count is pulled back onto the last cell.
                           // Example: 5 rows and row 5 select row 4; lower values pass unchanged.
                           if (row == noOfRows) {
                               row = noOfRows - 1;
                        }
                        if (column == noOfCols) {
                            column = noOfCols - 1;
                        }
                        doc.setSelectedObject(obj, new Point(column, row));
                    }
                    else if (doc.getObject(idx) instanceof CMenuObject) {
                        CMenuObject m_SelObj = (CMenuObject) doc.getObject(idx);
                            app.setState(0);
                            m_SelObj.GetMenuPanel().InvokeSimulateMouseDown();
                        }

                    }
                }
                app.StartServerContact(true);
            }

        // Only the old threading model clears the delayed list's input-box entries here.
        if (app.IsOldThreadingModelEnabled()) {
            GetCurrentDelayedActionList().ResetInputBoxList();
        }
    }
  }

  /**
   * Adds the name only if an equal string is not already present and returns the same list, so
   * each document appears once.
   */
  public ArrayList Add2UpdateDocList( String currname , ArrayList dList ){

    int i =0;
    boolean isIncluded=false;
    for (i=0;i<dList.size();i++) {
      if (dList.get(i).equals(currname)) {isIncluded = true; break;}
    }
    if (! isIncluded) dList.add(currname);
    return(dList);
  }

  /**
   * The first paint records the panel size that enables HandleResize; the splash screen is drawn
   * after the normal component painting.
   */
  public void paintComponent( Graphics gdi ) {

    if (m_initialSize == null) {
      m_initialSize = getSize();
    }

    CGraphics cgraph = new CGraphics(gdi, app.GetTextrenderingHint());
    super.paintComponent(gdi);

    DrawSplashscreen(cgraph);

  }

  private String m_ownerName = null;
  private int m_licenseFlags = 0;
  private int m_licenseType  = -1;

  public void SetLicenseInfos(int licenseFlags, int licenseType, String ownerName) {
    m_licenseFlags = licenseFlags;
    m_licenseType  = licenseType;
    m_ownerName    = ownerName;
  }

  private void DrawSplashscreen(CGraphics g) {
    // Drawn only while no document has been opened by DoNewDoc and the applet's start-logo status
    // is on.
    if (m_showStartScreen && app.GetStartLogoStatus()) {

      CSplashScreenPainter painter = new CSplashScreenPainter(app);
      painter.DrawSplashScreen(g, m_ownerName, m_licenseType, m_licenseFlags);
    }
  }

  /**
   * Brings a component to the front by re-adding it on a new layer together with the top panel;
   * browser, platform and virtual-machine codes decide whether the component is hidden while
   * added, whether all sheet scrollers are re-added as well, and in which order. The return value
   * is always null.
   */
  public JComponent add( JComponent comp, Rectangle r ) {
    boolean paintRecursive = false;
    boolean alreadyInVector = false;
    // -1: the component and the top panel are added on top of all layers
    int    addType = 1;
    boolean vanish = false;
    int browser = app.getBrowser();
    int platform = app.getPlatform();
    int virtualmachine = app.getVirtualMachine();

  if ( r != null ) {
    comp.setBounds( r );
  }

  // Adding a component clears the selection of the sheet that last got a mouse press.
  if (mouseDownDocument != null)
    mouseDownDocument.setSelectedObject(null,null);

  // Finds out whether the component is already a child so it can be removed before being added
  // again.
  for (int icount = 0; icount < getComponentCount(); icount++) {

    JComponent oneComp=null;
    try {
      oneComp = (JComponent) getComponent(icount);
    }
    catch (ArrayIndexOutOfBoundsException arex) {
      CTraceManager.Error("ArrayIndexOutOfBoundsException", arex);
      break;
    }
    if (oneComp == comp) {
      alreadyInVector = true;
      break;
    }
    ;
  }
  ;

  // Browser codes -1 and 1, 3 and 4, 5 and 8 choose the add mode; any other code keeps the
  // defaults of a plain add with no hiding and no re-adding of sheets.
  switch (browser) {
    case -1:
    case 1:
          if (platform == 1) {
            if (! app.OptimizeDisplay()) {
              paintRecursive = true;
              vanish = true;
            }
          }
          else {
            if (virtualmachine == 1)
              paintRecursive = true;
        }
      break;
    case 3:
    case 4:
          if (platform == 1) {
        addType = -1;
      }
      else {
        paintRecursive = true;
      }
      break;
    case 5:
          if (platform != 1 && virtualmachine == 1) {
            paintRecursive = true;
          }
          // For browser code 5 the component is hidden while being added except when printing.
          vanish = !IsPrinting();
      break;
    case 8:
          paintRecursive = true;
      break;
  }

  if (vanish)
    comp.setVisible( false );


  // In recursive mode removeAll below already takes the component out, so it is removed on its own
  // only otherwise.
  if ((alreadyInVector) && (paintRecursive != true))
    remove(comp);

  // Recursive mode empties the pane and re-adds every sheet scroller; otherwise only the top panel
  // is removed so it can be put back above the new component.
  if (paintRecursive == true) {
         removeAll();
      }
  else
    remove(topPanel);


  // In this mode the other sheets are re-added from the bottom of docSheetList upward, then the
  // component, then the top panel, each on a higher layer, so the top panel ends highest.
  if (addType == -1) {

    if (paintRecursive == true) {
         for (int prec = docSheetList.size() - 1; prec >= 0; prec--) {
           CDocSheet doc = (CDocSheet)docSheetList.elementAt(prec);
           if (!doc.getMyScroller().equals(comp)) {
              layerNum++;
              this.setLayer(doc.getMyScroller(), layerNum);
              add(doc.getMyScroller(), "");
           }
         }
      }

      layerNum++;
      this.setLayer(comp, layerNum);
      add(comp, "");
      layerNum++;
      this.setLayer(topPanel, layerNum);
      add(topPanel, "");
    topPanelAdded = true;
   }
  else {
       // With display optimisation the component and top panel go in through addImpl at child
       // index 0 without being registered in absLM.
       if (app.OptimizeDisplay()) {
         layerNum++;
         this.setLayer(comp, layerNum);
         this.addImpl(comp, "", 0);
         layerNum++;
         this.setLayer(topPanel, layerNum);
         this.addImpl(topPanel, "", 0);
      topPanelAdded = true;
    }
    else {
            // Without optimisation the top panel is added before the component, so the component
            // gets the higher layer, and both are registered in absLM.
            layerNum++;
            this.setLayer(topPanel, layerNum);
      super.add(topPanel);
      topPanelAdded = true;
           absLM.addLayoutComponent(topPanel);
      layerNum++;
            this.setLayer(comp, layerNum);
      super.add(comp);
      absLM.addLayoutComponent(comp);
    }

      // In recursive mode the other sheet scrollers are re-added after the component, each on a
      // new layer above it.
      if (paintRecursive == true) {
      for (int itemp = 0; itemp < docSheetList.size(); itemp++) {
        CDocSheet item = (CDocSheet)docSheetList.elementAt(itemp);
            if (!item.getMyScroller().equals(comp)) {

              if (app.OptimizeDisplay()) {
                layerNum++;
                this.setLayer(item.getMyScroller(), layerNum);
                this.addImpl(item.getMyScroller(), "", 0);
                }
              else {
                  layerNum++;
                  this.setLayer(item.getMyScroller(), layerNum);
                  super.add(item.getMyScroller());
                absLM.addLayoutComponent(item.getMyScroller());
              }
          }
      }
    }
  }
  // Registers the requested bounds with the layout so the next layout pass keeps them.
  if ( r != null )
    absLM.setComponentBounds(comp, r);

  if (vanish == true)
     comp.setVisible(true);

  if (! app.doDynaValidate() )
      this.validate();

    // Requests garbage collection, gives the component focus and clears the status text after
    // every add.
    System.gc();
    comp.requestFocus();
    app.setStaticStatus(new String(""));


    return( null );
  }

  /**
   * Opening a document that is already loaded only brings it to the top; otherwise a new sheet is
   * created. The name is remembered as last activated in both cases.
   */
  public void openDoc(String docName) {

    CDocSheet ds = getDocumentByName(docName);
    if (ds != null) {
      int index = docSheetList.indexOf(ds);

      if (ds.getTitleBarEnabled() && ds.getTitleBar() != null) {
        add( ds.getTitleBar(), ds.getTitleBar().getBounds() );
      }

      // navigate treats a negative index as "move this entry to the front". Example: the sheet at
      // index 2 gives navigate(-2) and moves to index 0; a sheet already at index 0 gives
      // navigate(0), which re-adds it only when it is not the current top.
      navigate( -index);
    }
    else {
      // The old threading model builds the sheet synchronously with updates-while-painting off;
      // the other model only registers the sheet and requests its object list, and DoNewDoc later
      // finishes it.
      if (app.IsOldThreadingModelEnabled()) {
        app.GetMainPanel().SetUpdateWhilePaintingAllowed(false);
        DoNewDoc(docName, null, null);
        app.GetMainPanel().SetUpdateWhilePaintingAllowed(true);
      }
      else {
            DoNewDocget(docName);
        }
    }

    m_lastActivatedDocName = docName;
  }

  /**
   * Registers an empty named sheet, as printDoc when printing or at the front of docSheetList
   * otherwise, before requesting its object list.
   */
  private void DoNewDocget(String docName) {
    CDocSheet doc = new CDocSheet(app);
    doc.setDocName(docName);
    doc.setMainPanel(this);

    if (IsPrinting()) {
        printDoc = doc;
    }
    else {
        docSheetList.insertElementAt(doc, 0);
    }

      doc.GetObjectListget();
  }

  /**
   * Builds the scroller, size, title bar and initial state of a sheet. Under the old threading
   * model it creates the sheet here; otherwise it reuses the sheet registered by DoNewDocget (or
   * printDoc), and returns with a warning when no such sheet exists.
   */
  protected void DoNewDoc(String sName, CIODeSerializer aDocDecoder, CIOReadNode aDocNode) {
    int browser = app.getBrowser();
    CDocSheet doc = null;
    JScrollPane docScroller = null;

    if (app.IsOldThreadingModelEnabled()) {
        doc = new CDocSheet(app);

          if (IsPrinting())
        printDoc = doc;
          doc.setDocName(sName);
          doc.setInsets();
          doc.setMainPanel(this);
        }
        else {
          if (IsPrinting() == true) {
          doc = printDoc;
          }
          else {
              doc = getDocumentByName(sName);
        }
        if (doc == null) {
          CTraceManager.Warning("Document is null. This will be ignored!!! docName: " + sName);
          return;
        }
        else {
            doc.setInsets();
        }
    }

    docScroller = new JScrollPane(doc);

    if ( IsPrinting() == false ) {

        // For browser code 8 the previous top sheet is hidden before the new one is shown.
        if (browser == 8) {
        CDocSheet form = GetTopDocument();
        if (form != null) {
          form.getMyScroller().setVisible( false );
        }
      }
      if (app.IsOldThreadingModelEnabled()) {
          docSheetList.insertElementAt(doc, 0);
      }
    }

    // Initialised from the given decoder and node, which may be null as in openDoc and
    // printDocument.
    doc.Init(aDocDecoder, aDocNode);


    if ( !toolBarFilled && app.toolBarFlag == true) {
            app.getBandBox().validateToolbar();
      toolBarFilled = true;
    }

    // Opening any document ends the splash screen for good.
    m_showStartScreen = false;

    // The sheet is at least as large as its visible area and at least its minimum size. Example:
    // visible 800x600 and minimum 1000x400 give 1000x600, so the horizontal bar is always shown
    // and the vertical one never.
    Rectangle maxrectdoc = GetVisibleDocRect(doc);
    Dimension docsize = new Dimension(Math.max(maxrectdoc.width, doc.getMinDocSize().width), Math.max(maxrectdoc.height, doc.getMinDocSize().height));
    Dimension scrollSize = getSize();

    if (app.getDocumentFrameFlag() == false) {
      docScroller.setBorder(BorderFactory.createEmptyBorder());
    }

    docScroller.setPreferredSize(scrollSize);
    docScroller.getVerticalScrollBar().setUnitIncrement(10);
    docScroller.getHorizontalScrollBar().setUnitIncrement(10);

    doc.setDocSize(docsize);
    // The sheet's bounds are one pixel smaller than docsize in each direction.
    doc.setBounds(0, 0, docsize.width - 1, docsize.height - 1);

    SetDocScrollPolicy(maxrectdoc, docsize, docScroller);

    doc.setScroller(docScroller);
    add(docScroller, maxrectdoc);

    CTraceManager.TraceMsg("AddDoc - name: " + sName);

    // A print sheet is added but kept invisible.
    if (IsPrinting())
        docScroller.setVisible(false);

    if (doc.getTitleBarEnabled() == true) {
      CTitleBar tb = new CTitleBar(app, doc);

      tb.setBounds(doc.getBounds().x, doc.getBounds().y, docScroller.getWidth(), CConstants.TITLEBARHEIGHT);
      doc.setTitleBar(tb);
      // A positioned sheet gets its title bar at its document coordinates, 4 pixels narrower than
      // the sheet; otherwise the title bar keeps the bounds set just above.
      if (doc.IsDocPos()) {
        add( tb, new Rectangle(doc.GetDocCoord().x, doc.GetDocCoord().y, doc.getBounds().width - 4, CConstants.TITLEBARHEIGHT) );
      }
      else {
        add( tb, tb.getBounds() );
      }
    }

      // Resizing, animations and a repaint start only for sheets that are shown, not for print
      // sheets.
      if (!IsPrinting()) {
      doc.InitializeResizing();

          doc.StartAnimations();

          repaint();
      }

    doc.requestFocus();

    // Under the new threading model the applet is notified once the sheet is ready.
    if (!app.IsOldThreadingModelEnabled()) {
        app.NotifyDocOpen();
    }

  }


  /**
   * Each bar is forced always on when the sheet exceeds the visible area in that direction and
   * always off otherwise, so no bar is left to automatic policy.
   */
  public void SetDocScrollPolicy(Rectangle maxrectdoc, Dimension docsize, JScrollPane docScroller) {
    if ( docsize.width > maxrectdoc.width )
      docScroller.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS );
      else
      docScroller.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );

    if ( docsize.height > maxrectdoc.height )
      docScroller.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
      else
      docScroller.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_NEVER );
  }

  /**
   * A positioned sheet keeps its coordinates clipped to the panel. Example: coordinates (100,50)
   * size 900x700 in an 800x600 panel give 700x550; a title bar then moves y down and reduces the
   * height by the bar's height.
   */
  public Rectangle GetVisibleDocRect(CDocSheet doc) {
    Rectangle rect = getBounds();
    rect.x = 0; rect.y = 0;

    Rectangle maxrectdoc;
    if ( doc.IsDocPos() ) {
      Rectangle r = doc.GetDocCoord();
      maxrectdoc = new Rectangle(r);
      maxrectdoc.width = Math.min(maxrectdoc.width, rect.width - maxrectdoc.x);
      maxrectdoc.height = Math.min(maxrectdoc.height, rect.height - maxrectdoc.y);
      if (doc.getTitleBarEnabled()) {
        maxrectdoc.y += CConstants.TITLEBARHEIGHT;
        maxrectdoc.height -= CConstants.TITLEBARHEIGHT;
      }
    }
    else
      maxrectdoc = GetVisibleDocRectForFullScreen(doc);

    return( maxrectdoc );
      }

  /**
   * A sheet without fixed coordinates fills the panel from 0,0, minus the title bar strip at the
   * top when enabled.
   */
  public Rectangle GetVisibleDocRectForFullScreen(CDocSheet doc) {
    Rectangle rect = getBounds();
    rect.x = 0; rect.y = 0;
    if (doc.getTitleBarEnabled()) {
      rect.y += CConstants.TITLEBARHEIGHT;
      rect.height -= CConstants.TITLEBARHEIGHT;
    }
    return rect;
  }

  /**
   * These helpers translate an object ID to the sheet's internal index and forward the call;
   * unknown or not yet initialised sheets are ignored.
   */
  void InvalidateObjectCont(int idx, String docName ,boolean UseDynaContent) {
    int index;
    CDocSheet doc = getDocumentByName(docName);
    if (doc != null && doc.IsInit())  {
      index = doc.GetObjectIndex(idx);
      doc.InvalidateObjectCont(index, UseDynaContent);
        }
    }

  void InvalidateObjectProp(String docName, int idx, boolean inValidOnly, int visCol, int visRow) {
    int index;
    CDocSheet doc = getDocumentByName(docName);
    if (doc != null && doc.IsInit()) {
      index = doc.GetObjectIndex(idx);
      doc.InvalidateObjectProp(index, idx, inValidOnly, visCol, visRow);
        }
    }

  void AddObjectsToVisList(String docName, int idx, int visParam) {
    int index;
    CDocSheet doc = getDocumentByName(docName);
    if (doc != null && doc.IsInit()) {
      index = doc.GetObjectIndex(idx);
      doc.AddObjectsToVisList(index, visParam);
        }
    }

  void HideObject(int idx, String docName) {
    int index;
    CDocSheet doc = getDocumentByName(docName);
    if (doc != null && doc.IsInit()) {
      index = doc.GetObjectIndex(idx);
      doc.HideObject(index);
      // Hiding can change the content extent, so the scroll bar policy is recomputed right away.
      doc.UpdateDocScrollBarPolicy();
        }
    }


  /**
   * Names match case-insensitively, and the print sheet is checked before the stack, so during
   * printing a same-named sheet in the stack is shadowed.
   */
  public CDocSheet getDocumentByName(String name) {
    CDocSheet doc = null;

    if ((printDoc != null) && (printDoc.getDocName().equalsIgnoreCase(name)))
      return printDoc;

    for(int i = 0; i < docSheetList.size(); i++) {
      CDocSheet seite2 = (CDocSheet)docSheetList.elementAt(i);
      if (seite2.getDocName().equalsIgnoreCase(name)) {
        doc = seite2;
        break;
      }
    }
    return( doc );
  }


  private boolean HasDocument(String docName) {

    if (getDocumentByName(docName) != null)
      return (true);
    else
      return (false);
  }


  public Vector getDocSheetList() {
      return( docSheetList );
  }

  /**
   * Reorders docSheetList and shows the new top sheet. A negative index moves entry -index to the
   * front, 1 brings FirstDocument (opening it if needed) to the front, 2 rotates the front sheet
   * to the end; afterwards the top scroller is re-added and an activate event sent when the top
   * document changed.
   */
  public void navigate( int index ) {
   CDocSheet doc = null;
   boolean repainted = true;

    int browser = app.getBrowser();
    CDocSheet form = GetTopDocument();

    if (index < 0) {
        doc = (CDocSheet)docSheetList.elementAt(-index);
       docSheetList.removeElementAt(-index);
       docSheetList.insertElementAt(doc, 0);
    }
    else {
     switch (index) {
       // When FirstDocument cannot be found or opened, the bottom sheet of the stack becomes the
       // first document; a repaint follows only if the sheet actually had to move.
       case 1:
         repainted = false;
         doc = getDocumentByName(FirstDocument);
         if (doc == null && FirstDocument != null) {
              openDoc(FirstDocument);
           doc = getDocumentByName(FirstDocument);
         }
         if (doc == null && docSheetList.size() > 0) {
           doc = (CDocSheet)docSheetList.elementAt(docSheetList.size() - 1);
           FirstDocument = doc.getDocName();
         }
         if (doc != null) {
             int docIdx = docSheetList.indexOf(doc);

           if (docIdx > 0) {
               docSheetList.removeElementAt(docIdx);
               docSheetList.insertElementAt(doc, 0);
             repainted = true;
           }
         }
         break;

       // Rotation example: stack A,B,C becomes B,C,A; with fewer than two sheets nothing moves or
       // repaints.
       case 2:
         if (docSheetList.size() > 1) {
          doc = (CDocSheet)docSheetList.elementAt(0);
          docSheetList.removeElementAt(0);
          docSheetList.addElement(doc);
         }
         else {
           repainted = false;
         }
       break;
      }
    }

    if (repainted) {
      // For browser code 8 the previous top sheet's scroller is hidden before the new top is
      // shown.
      if (browser == 8 && form != null) {
        form.getMyScroller().setVisible( false );
      }

      doc = (CDocSheet)docSheetList.elementAt(0);

      if ( doc != null && doc.IsInit() ) {
        if (app.getComponentsInvisibleFlagonAdd()  == true)
          doc.getMyScroller().setVisible(false);
        // With index 0 the scroller is re-added only when the new top differs by name from the top
        // before the call, so activating the current top does not reshuffle layers.
        if (index != 0 ||
            (index == 0 && form != null && doc != null && !form.getDocName().equals( doc.getDocName())))
          add(doc.getMyScroller(), null);
        if (app.getComponentsInvisibleFlagonAdd()  == true)
          doc.getMyScroller().setVisible(true);

        if ( !m_lastActivatedDocName.equals(doc.GetDocName()) )  {
            SendDocActivateEvent();
        }
        else {
          CTraceManager.TraceMsg("Not send ActivateEvent because the document " + m_lastActivatedDocName + " has already send ActivateEvent.");
        }
      }
    }
  }

  /**
   * Records the top document as last activated, then, if that sheet sends activate events, sends
   * one synchronously or on a worker thread; sheets without such events only bring their title bar
   * to the front.
   */
  public void SendDocActivateEvent() {
     CDocSheet doc = null;
    if (docSheetList.size() > 0) {
      doc = (CDocSheet) docSheetList.elementAt(0);

      m_lastActivatedDocName = doc.GetDocName();

      if (doc != null) {
        if (doc.IsActivateEvent()) {
          app.SetDocActivateEventActiveFlag(true);

          // Synchronous sending needs both the synchronous-activate option and the old threading
          // model; isDirect is true when no invoke is required.
          if (app.IsSendDocActivateSynchron() && app.IsOldThreadingModelEnabled() ) {
            boolean isDirect = ! app.IsInvokeRequired();
            CTraceManager.TraceMsg("Send DocActivateEvent to Server synchron DocName=" + doc.GetDocName() + "isDirect=" + isDirect);

            doProcessEvent(new CDocActivateEvent(app.GetSessionID(), doc.GetDocName(), isDirect, app));

          }

          else {
            // On the threaded path the remaining delayed actions are deferred and the processing
            // flag set before the event thread starts.
            m_delayedActionLists.DeferRemainingActions();
            SetIsActivateEventProcessing(true);

            doThreadProcessEvent(new CDocActivateEvent(app.GetSessionID(), doc.GetDocName(), false, app));
          }
        }
        else {
          // Removing and re-adding the title bar, then setting z-order 0, puts it in front of the
          // sheet's content.
          if (doc.getTitleBarEnabled()) {
            remove( doc.getTitleBar() );
            add( doc.getTitleBar() );
            setComponentZOrder(doc.getTitleBar(), 0);
          }
        }
      }
    }
  }

  /**
   * Removes the sheet's title bar and scroller, drops it from docSheetList, optionally releases
   * its controls and tidies it up; unknown names are only traced.
   */
  public void closeDoc( String sName ) {
    int intRemoveFromList = 0;

    int cnt = getComponentCount();
    CTraceManager.TraceMsg("Anzahl Docsheets: " + cnt);

    CTraceManager.TraceMsg("CloseDoc - name: " + sName);
    CDocSheet form = getDocumentByName(sName);

    if (form == null) {
      CTraceManager.TraceMsg("closeDoc: Document not found:" + sName);
    }
    else {

      if (form.getTitleBar() != null) {
        remove( form.getTitleBar() );
        form.setTitleBar(null);
      }

      if (form != null) {

        if (form.getMyScroller() != null) {
          form.getMyScroller().setVisible(false);
          remove( form.getMyScroller() );
        }

        docSheetList.removeElement(form);

        if (app.getBrowser() == CConstants.SAFARI) {

          CDocSheet topDoc = GetTopDocument();
          if (topDoc != null && topDoc.getMyScroller() != null)
            topDoc.getMyScroller().setVisible( true );
        }



        // Controls are released only when the applet is configured to do so on close; TidyUp runs
        // in every case.
        if (app.IsReleaseObjectsOnCloseDoc()) {
          form.RemoveControls();
        }
        form.TidyUp();

        // With more than one sheet left, the new top scroller is removed and added again so it is
        // raised above the others.
        if (getDocSheetList().size() > 1) {

          form = (CDocSheet)docSheetList.elementAt(0);
          if (form != null && form.getMyScroller() != null) {
            remove( form.getMyScroller() );
            add( form.getMyScroller(), null );
          }
          else {
            if (form != null) {
              CTraceManager.TraceMsg("Remove not successful: " + form.getDocName());
            }
            else {
              CTraceManager.TraceMsg("ds ist null");
            }
          }
        }
      }

      System.gc();
      repaint();
    }


    cnt = getComponentCount();
    CTraceManager.TraceMsg("Anzahl Docsheets: " + cnt);

  }


  public CClientApplet GetApp() {
    return( app );
  }


  public void setLoading(boolean bLoading) {
    loading = bLoading;
  }

  public void RepaintInvalObjs() {
    repaintInvalidObjects();
  }

  /**
   * The top sheet repaints all its invalid objects; each lower sheet repaints only its visible
   * invalid objects, and only when CApplications.InsideRect returns false for its rectangle
   * against every sheet above it. Sheets without own coordinates use the whole panel rectangle.
   */
  public void repaintInvalidObjects() {
    Rectangle rectItem1 = getBounds();

    rectItem1.x = 0;
    rectItem1.y = 0;

    for (int i = 0; i < docSheetList.size(); i++) {
      CDocSheet currentDS = (CDocSheet)docSheetList.elementAt(i);

      if (i > 0) {
        boolean allowed = true;
        Rectangle foundRect =  null;

        if ( currentDS.IsDocPos() )
          foundRect = currentDS.GetDocCoord();
        else
          foundRect = rectItem1;

        for (int m = i - 1; m >= 0; m--) {
          CDocSheet previousDS = (CDocSheet)docSheetList.elementAt(m);

          Rectangle previousRect ;
          if ( previousDS.IsDocPos() )
            previousRect = previousDS.GetDocCoord();
          else
            previousRect = rectItem1;

          if (CApplications.InsideRect(foundRect, previousRect)) {
            allowed = false;
            break;
          }
        }

        if (allowed) {
          currentDS.repaintVisibleInvalidObjects();
          currentDS.ObjToVis();
        }
      }

      else {

        currentDS.repaintInvalidObjects();
        currentDS.ObjToVis();
      }
    }
  }

  /**
   * Converts a sheet-relative rectangle to panel coordinates, clips it to the panel, and returns
   * true when CApplications.InsideRect holds against any sheet above this one. Example: rectangle
   * (-10,0,50,20) on a full-panel sheet is clipped to (0,0,40,20).
   */
  public boolean isOverlapped( CDocSheet currentDS, Rectangle foundRect ) {
    Rectangle rectItem1 = getBounds();

    rectItem1.x = 0;
    rectItem1.y = 0;


    int index = docSheetList.indexOf(currentDS);

    Rectangle docRect;
    if (currentDS.IsDocPos())
      docRect = currentDS.GetDocCoord();
    else
      docRect = rectItem1;

    Rectangle absRect = new Rectangle(foundRect.x + docRect.x,
                                      foundRect.y + docRect.y,
                                      foundRect.width, foundRect.height);
    if (absRect.x < rectItem1.x) {
      absRect.width = absRect.width - rectItem1.x + absRect.x;
      absRect.x = rectItem1.x;
    }

    if (absRect.y < rectItem1.y) {
      absRect.height = absRect.height - rectItem1.y + absRect.y;
      absRect.y = rectItem1.y;
    }

    if (absRect.x + absRect.width > rectItem1.x + rectItem1.width)
      absRect.width = rectItem1.x - absRect.x + rectItem1.width;

    if (absRect.y + absRect.height > rectItem1.y + rectItem1.height)
      absRect.height = rectItem1.y - absRect.y + rectItem1.height;

    for (int m = 0; m < index; m++) {
      CDocSheet previousDS = (CDocSheet)docSheetList.elementAt(m);
      Rectangle previousRect;
      if ( previousDS.IsDocPos() )
        previousRect = previousDS.GetDocCoord();
      else
        previousRect = rectItem1;

      if (CApplications.InsideRect(absRect, previousRect) == true) {
        return( true );
      }
    }

    return false;
  }

  public void mouseDown(MouseEvent event) {
    // Presses are ignored while the applet is in state 3 or 4. In panel states 1 and 6 an open
    // popup is cancelled (formula popups also notify the server) and loses focus; in state 3 the
    // selection of the last pressed sheet is cleared.
    if (app.GetState() != 3 && app.GetState() != 4) {
      switch (state) {
       case 1:
       case 6:
         if (m_popupObject instanceof CPopupControl) {
           if (m_popupObject instanceof CFormulaPopUpControl) {

              ( (CFormulaPopUpControl) m_popupObject).SendPopupCancel();
           }

           ( (CPopupControl) m_popupObject).loseFocus();
         }
        break;
       case 3:
         if (mouseDownDocument != null) {
           mouseDownDocument.setSelectedObject(null,null);
         }
        break;
      }
    }
  }

/**
 * If the event thread is blocked waiting it is interrupted first, then joined for at most 1000 ms
 * so the caller never blocks longer than that.
 */
void joinThreadProcessEvent() {
  if ((threadSendEvent != null) && threadSendEvent.isAlive()) {
    try {
      if (threadSendEvent.GetIsWaiting()) {
        CTraceManager.TraceMsg("interrupting threadSendEvent");
        threadSendEvent.interrupt();
      }
      threadSendEvent.join(1000);
      CTraceManager.TraceMsg("threadSendEvent join stop");
    }
    catch (InterruptedException e) {
      CTraceManager.TraceMsg("joinThreadProcessEvent exception: " + e.getMessage());
    }
  }
}

  /**
   * Under the old threading model the close request is processed directly; otherwise the threading
   * validator is disabled and the request runs on its own thread, started and then joined with
   * Join(0).
   */
  void doClosePresentation() {
    CIORequest request = new CClosePresentationRequest(app);

    if (GetApp().IsOldThreadingModelEnabled() == true) {
    doProcessDynaRequest(request);
  }
    else {
      GetApp().GetThreadingModelValidator().Disable();

      CThreadSendRequest threadRequest = new CThreadSendRequest(GetApp(), request);
      threadRequest.Start();
      threadRequest.Join(0);
    }
  }

    /**
     * Wraps a single event in a one-element list for the threaded path.
     */
    void doThreadProcessEvent(CIOEventRequest ioEvent) {
      CFixedArray<CIOEventRequest> eventList = new CFixedArray<CIOEventRequest>(1);
    eventList.SetAt(ioEvent, 0);

    DoThreadProcessEventList(eventList);
    }

    void DoThreadProcessEventList(IIList<CIOEventRequest> eventList) {
    // In states 1 and 6 the events are dropped while the applet's popup is visible; no thread is
    // started for them.
    if ((state == 1) || (state == 6)) {
      CControl popupControl = app.GetPopupObject();

      if ((popupControl != null) && popupControl.IsVisible()) {
          return;
      }
    }

      // Replaces the reference to any earlier event thread, which joinThreadProcessEvent then no
      // longer reaches.
      threadSendEvent = new CThreadSendEvent(app, eventList);
    threadSendEvent.Start();
    }

    /**
     * Events are processed one after another on the calling thread; each is skipped once the
     * applet reports it is closing.
     */
    void DoProcessEventList(IIList<CIOEventRequest> eventList) {
      for (CIOEventRequest request : eventList) {
            if (!GetApp().OnClose()) {
        doProcessEvent(request);
      }
    }
  }

  /**
   * Brackets the request with SetState(4) and SetState(-1), which raises and then lowers
   * modalCount around the server round trip; event ID 104 also clears the applet's activate-event
   * flag.
   */
  void doProcessEvent(CIOEventRequest ioEvent) {

    SetState(4);

    m_requestProcessor.ProcessEventRequest(ioEvent);

    if (ioEvent.eventID == 104) {
       app.SetDocActivateEventActiveFlag(false);
    }

    SetState(-1);

  }

  void doProcessDynaRequest(CIORequest ioRequest) {
    m_requestProcessor.ProcessDynaRequest(ioRequest);
  }

  void DoThreadProcessDynaRequest(CIORequest ioRequest) {
    new CThreadSendRequest(GetApp(), ioRequest).Start();
  }

  public void SetdoCheckServerContactState(boolean set) {
      doCheckServerContactState = set;
  }

     /**
      * The check flag is consumed on each call: it suppresses at most one update and is then reset
      * to false.
      */
     public void updateCachedEventsIfNotCheckServerContactStateSet() {
    if (doCheckServerContactState == false) {
        if (app.isServerContactRunning() == false) {
        updateCachedEvents();
      }
    }
      doCheckServerContactState = false;
  }

  /**
   * Runs pending UI work after server contact: converts a click's mouse-down position to object
   * coordinates, drains queued mouse enter/exit notifications, and re-shows a hidden edit field.
   */
  public void updateCachedEvents() {
    if (GetMouseDownDocument() != null) {
      CDocSheet doc = null;
      JComponent oldSel;

      doc = GetMouseDownDocument();

      if (doc.getMouseUpObject() != null) {
        oldSel = doc.getMouseUpObject();
        // Only a click released on the same object it was pressed on shifts the mouse-down
        // position by that object's location; the mouse-down object is cleared either way.
        if (oldSel == doc.getMouseDownObject()) {
          Point a = doc.GetMouseDownPosition();
          if (oldSel instanceof CObject) {
            CObject cobj = (CObject)oldSel;

            a.x -= cobj.GetProp().GetLocation().GetX();
            a.y -= cobj.GetProp().GetLocation().GetY();
          }

        }

        GetMouseDownDocument().setMouseDownObject(null);
      }
    }
    // mouseLoop keeps a nested call from draining the same queue again; the loop ends when
    // doMouseMoveAction(0, ...) returns null.
    if (mouseLoop == false) {
      int ev[] = new int[1];
      mouseLoop = true;
      if (app.isMouseMoveEventEnabled()) {
        CObject obj = null;

        do {
          obj = doMouseMoveAction(0, null, ev);
          if (obj != null) {
            if (ev[0] == MouseEvent.MOUSE_EXITED) {
              obj.MouseExit(null, 0, 0);
            }
            else {
              obj.MouseEnter(null, 0, 0);
            }
          }
        }
        while (obj != null);
      }
      mouseLoop = false;
    }

    // A hidden edit field is shown again, refreshed for input or password fields, focused, and the
    // panel moves to state 2.
    if ((editField != null) && (!editField.isVisible())) {
      editField.setVisible(true);

      if (editField instanceof CInputField) {
        ( (CInputField) editField).Show();
      }
      if (editField instanceof CPasswordField) {
        ( (CPasswordField) editField).Show();
      }
      editField.requestFocus();

      SetState(2);
    }
  }


    /**
     * Failures to start or wait for the process are only traced; with wait false the method
     * returns right after starting it.
     */
    protected void doExec(String command, boolean wait) {
        try {
            Process child = Runtime.getRuntime().exec(BuildCommandAndArgumentsList(command));

            if (wait == true) {
                child.waitFor();
            }
        }
        catch (IOException ioEx) {
            CTraceManager.TraceMsg("doExec exception 1: " + ioEx.getMessage());
        }
        catch (InterruptedException inEx) {
            CTraceManager.TraceMsg("doExec exception 2: " + inEx.getMessage());
        }
    }

    /**
     * Splits a command line on quotes, or on quotes and spaces when unquoted. Example:
     * "\"C:\\a.exe\" x y" becomes [C:\a.exe, x y]; "prog a b" becomes [prog, a, b]. Trailing empty
     * parts are dropped by split with limit 0, and every part is trimmed.
     */
    private String[] BuildCommandAndArgumentsList(String command) {
        String[] cmdAndArgs = null;

        if ((command.charAt(0) == '"') || (command.charAt(0) == '\'')){
            cmdAndArgs = command.substring(1).split("[\"']", 0);}
        else {
            cmdAndArgs = command.split("[\"' ]", 0);
        }

        // For commands containing ralrirexPivoting, every part after the first is joined back with
        // double quotes between them into a single second argument.
        if (command.indexOf("ralrirexPivoting") != -1) {
            String arguments = "";
            for (int i = 1; i < cmdAndArgs.length; i++) {
                arguments = arguments + cmdAndArgs[i];
                if (i < cmdAndArgs.length - 1) {
                    arguments = arguments + '"';
                }
            }
            String[] tmpCmdAndArgs = new String[2];
            tmpCmdAndArgs[0] = cmdAndArgs[0];
            tmpCmdAndArgs[1] = arguments;
            cmdAndArgs = tmpCmdAndArgs;
        }

        for (int i = 0; i < cmdAndArgs.length; i++) {
            cmdAndArgs[i] = cmdAndArgs[i].trim();
        }
        return cmdAndArgs;
  }

  public void SetResizeDocs(boolean set) {
    doResizeDocs = set;
  }

  public boolean GetResizeDocs() {
    return( doResizeDocs );
  }

  /**
   * Grows a sheet's stored height by diff only when height+diff equals the panel height. Example:
   * panel 600, sheet 580, diff 20 gives 600; a sheet of 500 is left alone.
   */
  public void ResizeDocCoordinates(int diff) {
    Rectangle rectmainpanel = getBounds();
    for (int i = docSheetList.size() - 1; i >= 0; i--) {

      CDocSheet docsheet = (CDocSheet)docSheetList.elementAt(i);
      Rectangle recoord = docsheet.GetDocCoord();
      if (recoord != null) {
        if ((recoord.height + diff) == rectmainpanel.height) {
          recoord.height += diff;
          docsheet.SetDocCoord(recoord);
        }
      }
    }
  }

  /**
   * Recomputes each sheet's visible rectangle and size from the current panel bounds and applies
   * them to its scroller and the layout; sheets without a scroller get only their size updated.
   */
  public void ResizeAllDocs() {
    for (int i = docSheetList.size() - 1; i >= 0; i--) {

      CDocSheet docsheet = (CDocSheet)docSheetList.elementAt(i);
      JScrollPane docscroll = docsheet.getMyScroller();

      Rectangle maxrectdoc;
      if (docsheet.IsDocPos()) {
        Rectangle aktMainP = getBounds();
        Rectangle r = docsheet.GetDocCoord();
        maxrectdoc = new Rectangle(r);
        maxrectdoc.width = Math.min(maxrectdoc.width, aktMainP.width - maxrectdoc.x);
        maxrectdoc.height = Math.min(maxrectdoc.height, aktMainP.height - maxrectdoc.y);
      }
      else {
        maxrectdoc = getBounds();
        maxrectdoc.x = 0;
        maxrectdoc.y = 0;
      }

      if (docsheet.getTitleBarEnabled()) {
        maxrectdoc.y += CConstants.TITLEBARHEIGHT;
        maxrectdoc.height -= CConstants.TITLEBARHEIGHT;
      }
      Dimension docsize =
          new Dimension(Math.max(maxrectdoc.width, docsheet.getMinDocSize().width), Math.max(maxrectdoc.height, docsheet.getMinDocSize().height));

      // When the minimum size exceeds the visible area, 5 extra pixels are added in that
      // direction; otherwise that scroll bar is turned off.
      if (docsheet.getMinDocSize().width > maxrectdoc.width)
        docsize.width += 5;
      else if (docscroll != null)
        docscroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

      if (docsheet.getMinDocSize().height > maxrectdoc.height)
        docsize.height += 5;
      else if (docscroll != null)
        docscroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

      docsheet.setBounds(0, 0, docsheet.getBounds().width, docsheet.getBounds().height);
      docsheet.setDocSize(docsize);


      if (docscroll != null) {
        docscroll.setBounds(maxrectdoc);
        absLM.setComponentBounds(docscroll, maxrectdoc);
      }
    }

    app.doDynaValidate();
  }

  public void InvalidateAllDocs() {
    for (int i = docSheetList.size() - 1; i >= 0; i--) {
      CDocSheet docsheet = (CDocSheet)docSheetList.elementAt(i);
      // Hiding and showing each sheet again makes Swing revalidate and repaint it.
      docsheet.setVisible( false );
      docsheet.setVisible( true );
    }
  }

  /**
   * Formula popups also send a cancel to the server before any popup control loses focus.
   */
  public void closePopup() {
    if (m_popupObject != null) {

      if (m_popupObject instanceof CFormulaPopUpControl) {
        ((CFormulaPopUpControl)m_popupObject).SendPopupCancel();
           }
      if (m_popupObject instanceof CPopupControl) {
         ((CPopupControl)m_popupObject).loseFocus();
         } ;
    }
  }

  public void closeEdit() {

    if (editField != null) {

      // Any edit field that is neither an input area nor an input field is handled as a password
      // field.
      if (editField instanceof CInputArea)
        ((CInputArea) editField).vanish();
      else if (editField instanceof CInputField)
        ((CInputField) editField).vanish();
      else
        ((CPasswordField) editField).vanish();
    }

    if (m_rtfField != null) {
      m_rtfField.Vanish();
  }
  }

  public void putImage(String name, Image im) {
    imageList.put(name, im);
  }

  /**
   * Table objects are keyed "1", "2", ... in insertion order, which repainttimeobj relies on when
   * it walks keys 1 to ntimeobj.
   */
  public void puttimeobjList(CTableObject tableObject) {
    ntimeobj++;

    timeobjList.put( String.valueOf(ntimeobj) , tableObject);

  }

  public void repainttimeobj() {
    int i;
    for (i = 1; i <= ntimeobj; i++ ){
      ( (CTableObject) timeobjList.get( String.valueOf(i) ) ).repaint();
    }

  }

  public Image getImage(String name) {
    return( (Image) imageList.get(name) );
  }


  /**
   * Integer IDs are stored as decimal strings, so getImage(7) and getImage("7") reach the same
   * entry.
   */
  public Image getImage(int idx) {
    return( (Image) imageList.get( Integer.toString(idx) ) );
  }

  public boolean ContainsImage(String imageid) {
    return( imageList.containsKey(imageid) );
  }

    public boolean ContainsImage(int imageid) {
        return (imageList.containsKey(Integer.toString(imageid)));
    }

    public CImage GetImage(int imageid) {
        Image theImage = getImage(imageid);
        return new CImage(theImage);
    }

  public void SetImagePaint(boolean imagPaint) {
    imagePaint = imagPaint;
  }

  /**
   * Image painting counts as printing, so both paths behave like a print run in add, DoNewDoc and
   * getDocumentByName.
   */
  public boolean IsPrinting() {
    if (printFlag || imagePaint)
      return( true );
    return false;
  }

  public boolean IsImagePaint() {
    return( imagePaint );
  }

  public String GetPath() {
    return( path );
  }

  public String getFirstDocument() {
    return( FirstDocument );
  }

  public CAbsoluteLayout getAbsLM() {
    return( absLM );
  }

   public void setFirstDocument( String seite ) {
    FirstDocument = seite;
  }

   public void setPath( String path ) {
    this.path = path;
  }


 public CDocSheet GetTopDocument() {
   if (docSheetList.size() > 0)
     return( (CDocSheet)docSheetList.elementAt(0) );
   else
     return null;
  }

   public void setMouseDownDocument( CDocSheet doc ) {
    mouseDownDocument = doc;
  }

   public CDocSheet GetMouseDownDocument() {
    return( mouseDownDocument );
  }


  public IIRequestProcessor GetRequestProcessor() {
    return( m_requestProcessor );
  }

  public JPanel getTopPanel() {
    return( topPanel );
  }

  /**
   * Only codes 1 and 2 change the flag; any other code leaves the current setting.
   */
  public void changeActivePrinter(int printer) {
    if (printer == 1) {
      printFromApplet = false;
    }
    else if (printer == 2) {
      printFromApplet = true;
    }
  }

  protected String getSystemUserName() {
    try {
      return System.getProperty("user.name");
    }
    catch (Exception e) {
      CTraceManager.TraceMsg("IE UniversalPropertyRead exception" + e.getMessage());
      return "";
    }
  }

  /**
   * Creates the directory if needed, appends to and closes a file named Test inside it, then
   * deletes that file; any exception marks the directory as not writable.
   */
  protected boolean checkWriteAccess(String dirName) {
    boolean writable = true;
    try {
      new File(dirName).mkdir();
      fos = new FileOutputStream(dirName + "\\Test", true);
      if (fos != null) {
        fos.close();
        fos = null;
        deleteFile(new File(dirName + "\\Test"));
      }
    }
    catch (Exception e) {
      CTraceManager.TraceMsg("Exception writing to user.home: " + e.getMessage());
      writable = false;
    }
    if (writable) {
      CTraceManager.TraceMsg("checkWriteAccess successfull for " + dirName);
    }
    return( writable );
  }

  private void releasePrintJob() {
    printFlag = false;
    pj = null;
  }

  /**
   * Prints either through a server-produced file or through a local Java print job. Server-based
   * PDF documents are downloaded, opened locally or linked; other server documents go to a helper
   * program; local printing opens a print dialog and builds a print sheet. A missing print struct
   * is replaced by one for the top document.
   */
  public void printDocument(CJavaPrintStruct printStruct, boolean releasePrint) {
    boolean openedLocally = false;
    CTraceManager.TraceMsg("start printDocument...");
    // Nothing happens without an open document, which also keeps getDefaultJPS from reading a
    // missing top sheet.
    if (GetTopDocument() == null) {
      return;
    }
    if (printStruct == null) {
      printStruct = getDefaultJPS();
    }
    if (printStruct.serverBased) {
      long showDialog = 0;
      if (printStruct.showDialog) {
        showDialog = 1;
      }
      // A document counts as PDF when its name contains "pdf" anywhere.
      if (printStruct.docName.indexOf("pdf") != -1) {
        CHyperLink link;
        // Without local saving, the file is fetched through a URL built from the applet URL, the
        // server name and the document name.
        if (!app.getLocalSave()) {
          String url;
          if (app.getPlatform() != CConstants.MAC && app.getBrowser() != CConstants.NETSCAPE406) {
            String param4 = "0";
            String currentTime = app.getCurrentTime();
            url = new StringBuilder().append(app.GetUrlString()).append("?ISINIT=%22").append(dynaSightServer)
                .append("%22&dyn=Presentation&Param1=").append("0")
                .append("&Param2=DownloadFile&Param3=%22").append(printStruct.docName)
                .append("%22&PARAM4=").append(param4).append("&SPACE=").append(currentTime).append(".pdf")
                .toString();
          }
          else {
            String param4 = new String("0");
            url = new StringBuilder().append(app.GetUrlString()).append("?ISINIT=").append(dynaSightServer)
                .append("&dyn=Presentation&Param1=").append("0")
                .append("&Param2=DownloadFile&Param3=\"").append(printStruct.docName)
                .append("\"&PARAM4=").append(param4).append("&SPACE=1042203643550.pdf ").toString();
          }
          link = new CHyperLink(url);
        }
        else if (app.getLocalOpen()) {
          Runtime runtime = Runtime.getRuntime();
          link = new CHyperLink("file", "", "file://" + CFileTools.GetUserPath() + "/" + printStruct.docName);
          openedLocally = true;
          try {
            if (app.isUnixDir()) {
              Desktop.getDesktop().open(new File(CFileTools.GetUserPath() + "/" + printStruct.docName));
            }
            else {
              String command = "cmd /c \"" + CFileTools.GetUserPath() + "\\" + printStruct.docName + "\"";
              // For virtual machine code 3 the command is written to a batch file that is run,
              // given 500 ms, and then deleted.
              if (app.getVirtualMachine() == 3) {
                // the command is run through a temporary batch file
                String batchFile = CFileTools.GetUserPath() + "\\" + "acrobat.bat";
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(batchFile)));
                writer.write(command);
                writer.newLine();
                writer.close();
                String command2 = "cmd /c \"" + batchFile + "\"";
                CTraceManager.TraceMsg("command2: " + command2);
                doExec(command2, false);
                try {
                  Thread.sleep(500);
                }
                catch (Exception e) {
                  CTraceManager.TraceMsg("wait failed");
                }
                deleteFile(new File(batchFile));
              }
              else {
                runtime.exec(command);
              }
            }
          }
          catch (IOException e) {
            CTraceManager.TraceMsg("Printdocument exception:" + e.getMessage());
          }
        }
        else if (app.isUnixDir()) {
          link = new CHyperLink("file", "", "///" + CFileTools.GetUserPath() + "/" + printStruct.docName);
        }
        else {
          link = new CHyperLink("file", "", "///" + CFileTools.GetUserPath() + "/" + printStruct.docName);
        }
        if (!openedLocally) {
          CTraceManager.TraceMsg("Navigate to " + link.getUrl().toString());
          link.setApplet(app);
          link.Navigate(171);
        }
      }
      else {
        // Runs a helper program from the user path with the document name and 1 or 0 for the
        // dialog flag, waits for it to end, then deletes the document file.
        doExec(new String(CFileTools.GetUserPath() + "\\arcPrinter.exe " + printStruct.docName + " " + showDialog), true);
        deleteFile(new File(CFileTools.GetUserPath() + "/" + printStruct.docName));
      }
    }
    else {
      initPrintJob();
      // The sheet is built only after the user accepts the print dialog; on refusal the print flag
      // and job are released again.
      if (setAppletPrintJob()) {
        if (app.IsOldThreadingModelEnabled()) {
          DoNewDoc(printStruct.docName, null, null);
          ExecutePrintDocument(printStruct, releasePrint);
        }
        else {
          // kept for DoExecutePrintDocument
          m_printStruct = printStruct;
          m_releasePrint = releasePrint;
          DoNewDocget(printStruct.docName);
        }
      }
      else {
        releasePrintJob();
      }
    }
  }

  /**
   * Prints the print sheet, then removes its scroller and clears printDoc; print failures are only
   * traced. When the job is released, the top sheet is re-added on a new layer so it shows again.
   */
  private void ExecutePrintDocument(CJavaPrintStruct printStruct, boolean releasePrint) {
    if (printStruct.dontScroll) {
      printDoc.SyncronizeScrollSettings(GetTopDocument());
    }
    try {
      printDoc.printDocument(printStruct);
    }
    catch (Exception e) {
      CTraceManager.TraceMsg("caught Exception while trying to print: " + e.getMessage());
    }
    remove(printDoc.getMyScroller());
    printDoc = null;
    if (releasePrint) {
      releasePrintJob();
      CDocSheet doc = GetTopDocument();
      if (doc != null) {
        layerNum++;
        this.setLayer(doc.getMyScroller(), layerNum);
        add(doc.getMyScroller(), null);
      }
    }
  }

  /**
   * Completes a print started under the new threading model once the print sheet has been built;
   * the stored struct is cleared first so each one prints once.
   */
  public void DoExecutePrintDocument() {
    if (m_printStruct != null) {
      CJavaPrintStruct printStruct = m_printStruct;
      m_printStruct = null;
      ExecutePrintDocument(printStruct, m_releasePrint);
    }
  }

  /**
   * Configures a job for the default print service with ISO A4 media, a printable area of 7 mm
   * margins, 600 dpi and high quality, and shows the print dialog. Paper sizes are in points (1/72
   * inch), as the Paper class uses.
   */
  public boolean setAppletPrintJob() {
    boolean accepted = false;
    Paper paper = new Paper();
    paper.setImageableArea(20.0, 5.0, 561.0, 820.0);
    paper.setSize(594.0, 841.0);
    PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
    attributes.add(MediaSizeName.ISO_A4);
    attributes.add(new MediaPrintableArea(7, 7, 200, 289, MediaPrintableArea.MM));
    attributes.add(new PrinterResolution(600, 600, PrinterResolution.DPI));
    attributes.add(PrintQuality.HIGH);
    pj = PrinterJob.getPrinterJob();
    pj.setJobName("arcPrint");
    PrintService service = PrintServiceLookup.lookupDefaultPrintService();
    // Without a default print service no dialog is shown and the job is discarded as not accepted.
    if (service != null) {
      try {
        pj.setPrintService(service);
        // The default page format is fetched and given the paper above; the page dialog can
        // replace it when the applet asks for one.
        accepted = pj.printDialog(attributes);
        pf = pj.defaultPage();
        pf.setPaper(paper);
        if (app.GetShowPageFormatDialog()) {
          pf = pj.pageDialog(attributes);
        }
      }
      catch (PrinterException e) {
        CTraceManager.TraceMsg("SetAppletPrintjob exception" + e.getMessage());
      }
    }
    if (!accepted) {
      pj = null;
    }
    return( accepted );
  }

  public void addJavaPrintStruct(CJavaPrintStruct printStruct) {
    GetCurrentDelayedActionList().AddJavaPrintStruct(printStruct);
  }

  /**
   * Prints every queued struct, keeping the job open between structs when the next one shows no
   * dialog. Example: showDialog [true, false, true] gives release flags [false, true, true]; the
   * last struct always releases.
   */
  public void executeprintStructList() {
    SetUpdateWhilePaintingAllowed(true);
    CDelayedActionList actionList = GetCurrentDelayedActionList();
    CArrayList printList = actionList.GetJavaPrintStructList();
    try {
      // m_printing blocks re-entry while a print is running; the queue is cleared only when no
      // print is in progress.
      if (printList != null && printList.GetCount() > 0 && !m_printing) {
        for (int i = 0; i < printList.GetCount(); i++) {
          boolean releasePrint = true;
          CJavaPrintStruct printStruct = (CJavaPrintStruct) printList.At(i);
          // the print job is kept when the next struct does not show a dialog
          if (printList.GetCount() > i + 1) {
            releasePrint = ((CJavaPrintStruct) printList.At(i + 1)).showDialog;
          }
          m_printing = true;
          try {
            printDocument(printStruct, releasePrint);
          }
          finally {
            m_printing = false;
          }
        }
      }
      if (!m_printing) {
        actionList.ResetJavaPrintStructList();
      }
    }
    finally {
      SetUpdateWhilePaintingAllowed(false);
    }
  }

  public void DoExecutePrintStructList() {
    executeprintStructList();
  }

  protected void deleteFile(File file) {
    file.delete();
  }

  public String[] GetFileList(File dir) {
    return dir.list();
  }

  /**
   * Reads the top sheet's name, so it must only run with at least one open sheet.
   */
  private CJavaPrintStruct getDefaultJPS() {
    CJavaPrintStruct printStruct = new CJavaPrintStruct();
    printStruct.dontScroll = true;
    printStruct.numOfSwitchObjects = 0;
    printStruct.docName = GetTopDocument().getDocName();
    printStruct.switchObjects = null;
    return printStruct;
  }

   /**
    * Keeps at most one pending exit and one pending enter object, under the panel monitor. Codes:
    * -1 records an enter, 1 records an exit, 0 hands out the next pending one, alternating exit
    * and enter, -2 and 2 clear enter or exit, 3 writes 1 into mv4[0] if anything is pending, else
    * 0.
    */
   synchronized CObject doMouseMoveAction(int infoEvent, CObject enterExitObject, int[] mv4) {
   CObject returnObj = null;

   while (allreadyIn == true) {
    try {
      wait();
    }
    catch (InterruptedException ex) {
      CTraceManager.TraceMsg("doMouseMoveAction exception: " + ex.getMessage());
    }
   };
   allreadyIn = true;

   // With nothing pending the alternation restarts, and the first event recorded after that
   // decides whether the next handout is an exit or an enter.
   if (mouseExitObject == null && mouseEnterObject == null) {
      eventSwitcher = 0;
   }
   switch (infoEvent) {
    case -2:
                 mouseEnterObject = null;
                 break;

    case -1:
                 if (eventSwitcher == 0)
                   eventSwitcher = MouseEvent.MOUSE_ENTERED;
                 // An enter for an object still waiting to exit cancels that exit instead of
                 // queuing an enter.
                 if (mouseExitObject == enterExitObject)
                     mouseExitObject = null;
                 else
                  mouseEnterObject = enterExitObject;
                 break;

    case 0:
                 // alternately hands out the pending exit and enter objects
                 if (eventSwitcher == MouseEvent.MOUSE_EXITED) {
                   eventSwitcher = MouseEvent.MOUSE_ENTERED;
                   if (mouseExitObject != null) {
                     returnObj = mouseExitObject;
                     mouseExitObject = null;
                     mv4[0] = MouseEvent.MOUSE_EXITED;
                   }
                 }
                 else if (eventSwitcher == MouseEvent.MOUSE_ENTERED) {
                   eventSwitcher = MouseEvent.MOUSE_EXITED;
                   if (mouseEnterObject != null) {
                     returnObj = mouseEnterObject;
                     mouseEnterObject = null;
                     mv4[0] = MouseEvent.MOUSE_ENTERED;
                   }
                 }
                 break;

    case 1:
                 if (eventSwitcher == 0)
                   eventSwitcher = MouseEvent.MOUSE_EXITED;
                 // An exit for an object still waiting to enter cancels the enter; otherwise only
                 // the first pending exit is kept.
                 if (mouseEnterObject == enterExitObject)
                     mouseEnterObject = null;
                 else {
                   if (mouseExitObject == null) {
                           mouseExitObject = enterExitObject;
                       }
                 }
                 break;

    case 2:
                 mouseExitObject = null;
                 break;

    case 3:
                 if (mouseEnterObject != null || mouseExitObject != null ) {
               mv4[0] = 1;
                   }
                 else{
               mv4[0] = 0; }

                 break;

   }

    // Clearing the flag and notifying releases any caller waiting in the loop above.
    allreadyIn = false;
   notifyAll();

   return( returnObj );
  }

  public void sendPrintername2Server(String printerName) {
    if (GetTopDocument() != null) {
    GetTopDocument().doThreadProcessEvent(new CSendPrinterNameEvent(app.GetSessionID(), GetTopDocument().getDocName(), printerName, app));
    }
  }

  /**
   * Under the old threading model the state change runs directly while holding this panel's
   * monitor; otherwise it is handed to InvokeAndWait.
   */
  public void SetState(int myState) {

    CTraceManager.TraceMsg("setState: " + myState);
    IIInvokable updateStateJob = new CSetStateInvokable(this, myState);

   if ( app.IsOldThreadingModelEnabled() ) {
     synchronized (this) {
         updateStateJob.Execute();
       }
    }
   else {
      InvokeAndWait(updateStateJob);
  }
  }

   /**
    * Turns a requested state into the stored state and modalCount. Example: 4, 4 move modalCount 0
    * to 2 (wait cursor on the first); -1 keeps state -1 and lowers it to 1; the next -1 sets state
    * 0, default cursor, modalCount 0, and then the deferred repaint and one-click work run.
    */
   public void SetStateImpl(int myState) {

   CTraceManager.TraceMsg("SetStateImpl: " + myState);

   switch (myState) {
    // -2 finishes only when no modal phase is open; otherwise state -2 is stored and modalCount is
    // left as it is.
    case -2: if ( modalCount <= 0) {
                       modalCount = 0;
                     app.SetCurrentCursorProperty (app.GetAppDefaultCursor());
                     myState = 0;
                     }
              break;

    case 7:  myState = -1;
              // falls through
    case -1: if ( modalCount <= 1) {
                     modalCount = 1;
                     myState = 0;
                     app.SetCurrentCursorProperty (app.GetAppDefaultCursor());
                  }
                  // An open popup, dialog or visible edit field overrides the computed state,
                  // giving 1 for a formula popup, 6 for any other popup, 3 for a dialog and 2 for
                  // an edit field.
                  if (m_popupObject != null) {
                    if (m_popupObject instanceof CFormulaPopUpControl) {
                      myState = 1;
                    }
                    else {
                      myState = 6;
                    }
                    app.SetCurrentCursorProperty (app.GetAppDefaultCursor());
                  }
                  else if (dialogObject != null) {
                    myState = 3;
                    app.SetCurrentCursorProperty (app.GetAppDefaultCursor());
              }
              else if (editField != null && editField.isVisible()) {
                      myState = 2;
                    app.SetCurrentCursorProperty (app.GetAppDefaultCursor());
              }
                  else if (modalCount>1)
                      app.SetCurrentCursorProperty (Cursor.WAIT_CURSOR);
                  // Runs for every -1 or 7 request, after any clamping to 1 above.
                  modalCount--;
              break;

    // States 1 and 3 open a modal phase with the default cursor.
    case 1:
    case 3: modalCount++;
              app.SetCurrentCursorProperty (app.GetAppDefaultCursor());
              break;

    // States 4 and 5 open a modal phase and show the wait cursor only when none was open yet.
    case 4:
    case 5:
        if (modalCount == 0) {
          app.SetCurrentCursorProperty (Cursor.WAIT_CURSOR);
          }
                  modalCount++;
              break;
    }
    state = myState;

    // Work deferred until no modal phase is open: re-enabling user cancel, a requested repaint of
    // invalid objects, and a pending one-click submission.
    if ( modalCount == 0 ) {
        m_sendUserCancelAllowed = true;

        if ( GetRepaintFlag() )
        {
           app.SetCurrentCursorProperty(app.GetAppDefaultCursor());

           SetRepaintFlag(false);

           CTraceManager.TraceMsg("MainPanel: Repaint invalid Objects (Request) modalCount == 0");

           repaintInvalidObjects();
        }

        // The stored button press is replayed as mouseUp unless the current delayed close list
        // contains the button's document; the button is forgotten in both cases.
        if (m_oneClickSubmissionButton != null) {
          Boolean doIt = false;

          if (m_delayedActionLists != null  && !m_delayedActionLists.IsEmpty())  {
            CArrayList execList = GetCurrentDelayedActionList().GetCloseDocList();
            if (execList != null) {
              if (execList.Contains(m_oneClickSubmissionButton.doc.getDocName())) {
                doIt = true;
              }
            }
          }
          if (!doIt) {
            m_oneClickSubmissionButton.mouseUp(m_oneClickSubmissionEvent);
          }

          m_oneClickSubmissionButton = null;
          m_oneClickSubmissionEvent = null;
        }
    }

    CTraceManager.TraceMsg("modalCount: " + modalCount);

    // A requested selection of the RTF field turns the state to 2 once no modal phase is open, and
    // the request is consumed.
    if (m_selectRtfField && modalCount == 0 && m_rtfField != null) {
        state = 2;
        m_selectRtfField = false;
    }

    CTraceManager.TraceMsg("state: " + state);
  }

  public long GetModalCount() {
    return( modalCount );
  }

  public boolean GetSendUserCancelAllowedFlag() {
    return( m_sendUserCancelAllowed );
  }

  public void SetSendUserCancelAllowedFlag(boolean set) {
    m_sendUserCancelAllowed = set;
  }

  /**
   * Applet print code 1 shows the mode dialog, codes 2 and 4 switch to server printing and send
   * the printer name, code 3 switches to applet printing and prints the top document.
   */
  public void showPrintStateDialog() {
    int appletPrint = app.getAppletPrint();
    boolean alert = false;
    switch (appletPrint) {
      case 1: {
        alert = true;
      }
      break;
      case 2:
      case 4: {
        changeActivePrinter(1);
        sendPrintername2Server(app.GetPrinterName());
      }
      break;
      case 3: {
        changeActivePrinter(2);
        if (printFromApplet == true)printDocument(null,true );
      }
      break;
    }
    if (alert) {
      int width = 250;
      int height = 120;
      CPrintStateDialog pdialog = new CPrintStateDialog(app, "Printing Mode");
      int xposition = 250;
      int yposition = 200;
      // The dialog is centred when the panel has a width. Example: panel 800x600 gives
      // x=400-125=275 and y=300-60=240; otherwise 250,200 is used.
      if (getSize().width != 0) {
        xposition = getSize().width / 2 - width / 2;
        yposition = getSize().height / 2 - height / 2;
      }
      addPopup(pdialog, new Rectangle(xposition, yposition, width, height));
      }
  }

  /**
   * Resolves a file for saving (IOType 1) or loading and may show a file chooser. Returns 1 when
   * the file or its directory exists, 2 when it does not, or -1 when the dialog is cancelled, an
   * overwrite is declined, or a chosen load file is missing. The result path is kept in
   * currentFile for the stream methods.
   */
  public int openFile(String fileName, int IOType, boolean showDialog, boolean vanish) {
    int status = -1;
    File path = null;
    String fileExt = null;
    int p = 0;
    boolean catched = false;
    String selectedFile = null;
    File dirs = null;
    if (fileName != null) {
      int pathLength = fileName.length();
      // Surrounding double quotes are stripped. Example: "\"a.txt\"" becomes a.txt; a single quote
      // character is left unchanged.
      if (pathLength > 1) {
        if (fileName.substring(0, 1).equals("\"") &&
            fileName.substring(pathLength - 1, pathLength).equals("\"")) {
          fileName = fileName.substring(1, pathLength - 1);
        }
      }
    }

    path = new File(fileName);
    try {
      if (IOType == 1) {
        // A bare save name with no dialog is placed in the user path, which is created if needed.
        if (path.getParent() == null) {
          if (showDialog == false) {
            String longPath = CFileTools.GetUserPath();
            File userDir = new File(longPath);
            userDir.mkdir();
            if (app.isUnixDir()) {
              path = new File(userDir.getPath() + '/' + fileName);
            }
            else {
              path = new File(userDir.getPath() + '\\' + fileName);
            }

          }
        }
        else {
          try {
            dirs = new File(path.getParent());
            // A save path whose directory does not exist forces the dialog, with the file name
            // preselected.
            if (!dirs.exists()) {
              showDialog = true;
              selectedFile = path.getName();
            }
          }
          catch (Exception e) {
            CTraceManager.TraceMsg("OpenFile exception: " + e.getMessage());
            showDialog = true;
            catched = true;
            selectedFile = path.getName();
          }
        }
      }
      else {
        if (!path.exists()) {
          // A bare load name is looked up in the user path, and the dialog appears only when it is
          // not there; paths with a directory that do not exist always get the dialog.
          if ( (path.getPath().length() > 0) && (path.getParent() == null)) {
            if (app.isUnixDir()) {
              path = new File(CFileTools.GetUserPath() + '/' + fileName);
            }
            else {
              path = new File(CFileTools.GetUserPath() + '\\' + fileName);
            }
            showDialog = !path.exists();
          }
          else {
            showDialog = true;
          }
        }
        else {
          showDialog = false;
        }
      }
      // Save paths with a directory are judged by whether the directory exists; all other paths by
      // whether the file itself exists.
      if (catched == false) {
        if (dirs == null) {
          if (path.exists())
            status = 1;
          else
            status = 2;
        }
        else {
          if (dirs.exists())
            status = 1;
          else
            status = 2;
        }
      }
      else {
        status = 2;
      }
      if (showDialog) {
        JFileChooser chooseFile = new JFileChooser();
        if (IOType == 1) {
          chooseFile.setDialogTitle("Save File");
        }
        else {
          chooseFile.setDialogTitle("Load File");
        }
        chooseFile.setLocation(100, 100);
        if (path.getParent() != null && status == 1 && !catched)
          chooseFile.setCurrentDirectory(path);
        else {
          // The chooser starts in the directory last chosen in this panel, or in the user path
          // before any choice.
          if (m_CurrentUserPath == null) {
            if (app.isUnixDir()) {
              chooseFile.setCurrentDirectory(new File(CFileTools.GetUserPath()));
            }
            else {
              chooseFile.setCurrentDirectory(new File(CFileTools.GetUserPath()));
            }
          }
          else {
            chooseFile.setCurrentDirectory(new File(m_CurrentUserPath));
          }
        }

        if (status == 1 || selectedFile == null) {
          chooseFile.setSelectedFile(new File(fileName));
        }
        else {
          if (selectedFile != null) {
            if (app.isUnixDir()) {
              chooseFile.setSelectedFile(new File(selectedFile));
            }
            else {
              chooseFile.setSelectedFile(new File(selectedFile));
            }
          }
        }


        int returnVal;
        if (IOType == 1) {
          returnVal = chooseFile.showSaveDialog(this);
        }
        else {
          returnVal = chooseFile.showOpenDialog(this);
        }
        if (chooseFile.getSelectedFile() != null &&
            returnVal == JFileChooser.APPROVE_OPTION) {
          m_CurrentUserPath = chooseFile.getCurrentDirectory().getAbsolutePath();
          path = new File(m_CurrentUserPath, chooseFile.getSelectedFile().getName());

          if (path.exists()) {
            if (IOType != 1) {
              status = 1;
            }
            else {
              // Saving over an existing file asks for confirmation, and declining yields -1.
              int n = JOptionPane.showOptionDialog(this,
                app.GetRalrirexStrings().getMessageString(51460),
                "Save Warning",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE,
                null,
                null,
                null);
              if (n == JOptionPane.NO_OPTION) {
                status = -1;
              }
              else {
                status = 1;
              }
            }
          }
          else {
            if (IOType == 1) {
              status = 2;
            }
            else {
              status = -1;
            }
          }
        }
        else {
          status = -1;
        }
      }
      currentFile = path.getPath();
      // A four-character extension starting with a dot is carried over to a chosen name without
      // it. Example: fileName report.csv and a chosen out give currentFile ending in out.csv.
      int len = fileName.length();
      if (len >= 4) {
        fileExt = fileName.substring(len - 4, len);
        if (fileExt.substring(0, 1).equals(".")) {
          p = 1;
        }
      }
      if ( (p == 1) && (currentFile.endsWith(fileExt) == false)) {
        currentFile += fileExt;
      }

      // An accepted save creates or truncates the file right away, unless vanish is set.
      if ( (path != null) && (status != -1) && (IOType == 1) && (vanish == false)) {
        createFileStream(currentFile, 1, false);
        closeFile();
      }
      return( status );
    }
    catch (Exception exc) {
      CTraceManager.TraceMsg("open.file - path.exists() " + exc.getMessage());
    }
    return( status );
  }

     /**
      * Opens currentFile-style paths for writing (iomode 1, optionally appending) or reading into
      * the shared fos or fis stream; an IOException returns false.
      */
     protected boolean createFileStream(String fileName, int iomode, boolean append) {
        boolean result = true;
        try {
            if (iomode == 1) {
          CTraceManager.TraceMsg("createFileStream");
          fos = new FileOutputStream(fileName, append);
          if (fos == null) {
            result = false;
          }
          if (fos == null) {
            CTraceManager.TraceMsg("fos = null");
          }
        }
        else {
          fis = new FileInputStream(fileName);
          if (fis == null) {
            result = false;
          }
        }
      }
      catch (IOException io) {
        result = false;
        CTraceManager.TraceMsg("CreateFileStreamException" + io.getMessage());
      }
      return( result );
    }

    /**
     * Reads at most 100000 bytes per call from the shared input stream, opening currentFile on
     * first use, and returns a right-sized copy. At end of stream read returns -1, so null is
     * returned, as it is on IOException.
     */
    public byte[] ReadFromFile() {
        byte[] fileBytes = null;
      int size = 0;
        try {
            if (fisBytes == null)
          fisBytes = new byte[100000];
            if (fis == null)
          createFileStream(currentFile, 0, false);
        if (fis != null) {
            size = fis.read(fisBytes);
            size = Math.min(100000, size);
          if (size > 0) {
            fileBytes = new byte[size];
            System.arraycopy(fisBytes, 0, fileBytes, 0, size);
          }
        }
      } catch (IOException io) {
        CTraceManager.TraceMsg("ReadFromFile IOException: " + io.getMessage());
        fileBytes = null;
      }
      return( fileBytes );
    }


    /**
     * Opens currentFile for appending on first use and writes the first filechars bytes; counts of
     * 0 or less write nothing.
     */
    public void Write2File(byte[] fileBytes, int filechars) {
      int pos[] = new int[1];
        if (filechars > 0) {
            if (fos == null)
          createFileStream(currentFile , 1, true);
          if (fos != null) {
              try {
              fos.write(fileBytes, pos[0], filechars);
            } catch (IOException io) {
              CTraceManager.TraceMsg("Write2File IOException 2: " + io.getMessage());
          }
          catch (Exception ex) {
              CTraceManager.TraceMsg("Write2File Exception 3: " + ex.getMessage());
          }
        }
      }
    }

    /**
     * Closes and forgets both shared streams, so the next read or write reopens currentFile.
     */
    public void closeFile() {
    try {
        if (fis != null) {
        fis.close();
        fis = null;
      }
      if (fos != null) {
        fos.close();
        fos = null;
      }
    }
    catch (IOException io) {
      CTraceManager.TraceMsg("closeFile IOException: " + io.getMessage());
    }
  }

  public String getCurrentFile() {
    return( currentFile );
  }

   public CControl getPopupObject() {
    return( m_popupObject );
  }

  /**
   * A null control moves the panel to state -1; a looped popup to state 6; any other popup to
   * state 1.
   */
  public void setPopupObject(CControl aControl, boolean looped) {
    m_popupObject = aControl;

    if(m_popupObject == null) {
      SetState(-1);
    }
    else {
      if(looped) {
        SetState(6);
          }
          else {
        SetState(1);
      }

    }
  }

    public void addLocalInput(CInputInfo info) {
    localInputList.addElement(info);
  }

    public Vector getLocalInput() {
    return( localInputList );
  }

    public void clearLocalInput() {
    localInputList.removeAllElements();
  }

  public void SetServer(String server) {
    dynaSightServer = server;
  }

  public void setEditField(JTextComponent editField) {
    this.editField = editField;
  }

  public void addRepaintObject(CPanelBaseWithInvoke obj) {
    repaintObjects.addElement(obj);
  }

  public void drawRepaintObjs() {
    drawRepaintObjects();
  }

  /**
   * Each queued object is repainted once and the queue emptied.
   */
  public void drawRepaintObjects() {
    for (int i = 0; i < repaintObjects.size(); i++) {
        CPanelBaseWithInvoke obj = (CPanelBaseWithInvoke) repaintObjects.elementAt(i);
      obj.repaint();
    }
    repaintObjects.removeAllElements();
  }

  /**
   * A selection is cached only when both the sheet and the table are given; otherwise any earlier
   * cache is dropped.
   */
  public void setCachedSelObject( CDocSheet docSheet, CTableObject tableObject, Point aCell ) {
    m_cachedSelection = null;

    if ((docSheet != null) && (tableObject != null)) {
      m_cachedSelection = new CCachedSelectionInformation( docSheet, tableObject, aCell );
    }
  }

  private boolean m_scrollWithMouseWheel = false;

  public void HasScrollWithMouseWheel() {
    m_scrollWithMouseWheel = true;
  }

  private String m_lastRequestEventType = "";

  public void SetLastRequestEventType( String lastRequestEventType ) {
    m_lastRequestEventType = lastRequestEventType;
  }

  /**
   * Applies (selects the cell) or drops the cached selection and then invalidates the table. While
   * mouse-wheel scrolling is flagged and the last request type contains CIOScrollEvent, nothing
   * happens and the cache is kept.
   */
  public void activateCachedSelObject( boolean activate ) {
    if (m_cachedSelection != null) {
      if (!m_scrollWithMouseWheel || !CStringTools.Contains( m_lastRequestEventType, "CIOScrollEvent" ) ) {
        CCachedSelectionInformation selection = m_cachedSelection;
        CDocSheet docSheet = selection.GetDocSheet();
        CTableObject tableObject = selection.GetTableObject();

        if( activate ) {
          CTraceManager.TraceMsg("Selected obj ID: " + tableObject.Prop.ID);
          tableObject.setState(1);
          docSheet.setSelectedObject( tableObject, selection.GetCell() );
        } else {
          tableObject.setState(0);
        }
        tableObject.InvalidateControl();
        m_cachedSelection = null;

        m_scrollWithMouseWheel = false;
      }
    }
  }


  /**
   * Moves a sheet already in the list but not on top to index 0, raises its scroller on a new
   * layer and sends an activate event; a sheet at index 0 or not in the list is left alone.
   */
  public void ChangeTopDoc(CDocSheet actDoc) {
    int index = docSheetList.indexOf(actDoc);

    if (index > 0) {
      if (app.getBrowser() == CConstants.SAFARI) {
        CDocSheet form = (CDocSheet) docSheetList.elementAt(index);
        if (form != null){
          form.getMyScroller().setVisible( false );
        }
      }

      docSheetList.removeElementAt(index);

      docSheetList.insertElementAt(actDoc, 0);

      layerNum++;
      this.setLayer(actDoc.getMyScroller(), layerNum);
      add(actDoc.getMyScroller(), null);
      SendDocActivateEvent();
    }
  }

  public boolean isPrintDoc( CDocSheet docSheet) {
    if (docSheet == printDoc) {
      return(true);
  }
    return(false);
  }


  /**
   * On the first call only, deletes every .pdf file in the user path except one whose path ends
   * with filename. Example: files a.pdf, b.pdf and filename b.pdf delete a.pdf; later calls do
   * nothing.
   */
  public void DeleteDefaultDir( String filename ) {

    if (firstPDFdoc && CFileTools.GetUserPath() != null) {
      File defPath=new File(CFileTools.GetUserPath());
      if (defPath != null) {
        // User paths of five characters or fewer are never cleaned.
        if (defPath.getPath().length() > 5) {
          String [] files = GetFileList(defPath);
          if (files != null) {
            String longPath ;
            String elementname;
            for (int i = 0;  i < files.length; i++) {
              if (app.isUnixDir() ) {
                longPath = CFileTools.GetUserPath() + '/' + files[i];
              }
              else {
                longPath = CFileTools.GetUserPath() + '\\' + files[i];
              }
              int pathLength = longPath.length();
              if (pathLength > 4) {
                elementname = longPath.substring(pathLength - 4, pathLength);
                if (elementname != null && elementname.equals(".pdf")) {
                  if (filename == null || !longPath.endsWith(filename)) {
                    File currentFile = new File(longPath);
                    if (currentFile != null) {
                      deleteFile(currentFile);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    firstPDFdoc = false;
  }

  /**
   * Sends a keep-alive request only when a session exists, and reports success only when the first
   * result value is -88.
   */
  boolean makeKeepAliveContact() {
    if (app.GetSessionID() != null)
    {
      CKeepAliveRequest request = new CKeepAliveRequest(app);

      m_requestProcessor.ProcessDynaRequest(request);

      int[] result = (int[])request.GetResult();
      if (result[0] == -88) {
        return(true);
      }
      else
        return(false);
    }
    else
      return(false);
  }

    public Image getBorderGraphics(int width, int height) {
    Image bImage = null;
    bImage = createImage(width, height);
    return( bImage );
  }

   public void AddToOpenDocList(String docname) {
      GetCurrentDelayedActionList().AddToOpenDocList(docname);
   }

     /**
      * m_alreadyOpening keeps a nested call from running the list again while it is being opened;
      * the list and the delayed open list are cleared afterwards.
      */
     public void ExecuteOpenDocList(CArrayList<String> OpenList) {
       if (OpenList != null && m_alreadyOpening == false) {
         m_alreadyOpening = true;
       CTraceManager.TraceMsg("OpenDocActionListExecute start. ItemCount=" + OpenList.GetCount());
       for (int i = 0; i < OpenList.GetCount(); i++) {
         String docname   = OpenList.At(i);
           ExecuteOpenDoc(docname);
         }
         OpenList.Clear();
         GetCurrentDelayedActionList().ResetOpenDocList();
         m_alreadyOpening = false;
         CTraceManager.TraceMsg("OpenDocActionListExecute end");
       }
    }

  /**
   * An already loaded sheet is repainted before openDoc brings it to the top.
   */
  public void ExecuteOpenDoc(String docname) {
    CDocSheet doc = getDocumentByName(docname);
    if (doc != null)
      doc.repaint();
    app.SetOpenDocFlag(true);
    openDoc(docname);
  }


  protected Clipboard getClipboardAccess() {
        return Toolkit.getDefaultToolkit().getSystemClipboard();
  }

  protected boolean getReadPrivilege() {
    return( true );
  }

    protected void initPrintJob() {
      printFlag = true;
  }

    public CPanelBaseWithInvoke getMouseEnterObject() {
    return( mouseEnterObject );
  }

    public CPanelBaseWithInvoke getMouseExitObject() {
    return( mouseExitObject );
  }

  public JTextComponent GetEditField() {
    return( editField );
  }

  public int getState() {
    return( state );
  }

  public String GetServer() {
   return( dynaSightServer );
  }

  public PrinterJob getAppletPrintJob() {
    return( pj );
  }

  public PageFormat getPageFormat() {
    return( pf );
  }

  public void SetDelayedRepaint( boolean dRepaint ) {
    delayedRepaint = dRepaint;
  }

  public boolean getDelayedRepaint() {
    return( delayedRepaint );
  }

  public boolean isDelayedRepaint() {
    return( delayedRepaint );
  }

  public void SetDoPaint(boolean set) {
    m_doPaint = set;
  }

  public boolean GetDoPaint() {
    return( m_doPaint );
  }

  public void SetDontHighlight(boolean set) {
    m_hightlight = set;
  }

  public boolean GetDontHighlight() {
    return( m_hightlight );
  }

  public void SetID(int id) {
    m_currentID = id;
  }

  public int GetID() {
    return( m_currentID );
  }

  public void SetUpdateWhilePaintingAllowed(boolean set) {
    m_updateAllowed = set;
  }

  public boolean GetUpdateWhilePaintingAllowed() {
    return( m_updateAllowed );
  }

  public void SetAllowToOpenDocFlag(boolean open) {
    m_docOpeningAllowed = open;
  }

  public boolean GetAllowToOpenDocFlag() {
    return( m_docOpeningAllowed );
  }

  public void SetRepaintFlag(boolean repaint) {
      m_repaintFlag = repaint;
  }

  public boolean GetRepaintFlag() {
          return( m_repaintFlag );
  }

   public void AddToCloseDocList(String docname) {
     GetCurrentDelayedActionList().AddToCloseDocList(docname);
   }

    /**
     * Existence is checked before closing so the applet's close flag is set only for documents
     * that were really open.
     */
    public void ExecuteCloseDocList( CArrayList<String> CloseList) {
       if ( CloseList != null && m_alreadyClosing == false ){
         m_alreadyClosing = true;
         CTraceManager.TraceMsg("CloseDocActionListExecute start");
          for (int i = 0; i < CloseList.GetCount(); i++) {
            String docname = CloseList.At(i);
                boolean executed = HasDocument(docname);
            closeDoc(docname);
            if ( executed == true ){
                       app.SetCloseDocFlag(true);
          }
        }

        CloseList.Clear();
           if (app.IsOldThreadingModelEnabled()) {
            GetCurrentDelayedActionList().ResetCloseDocList();
      }
      m_alreadyClosing = false;
      CTraceManager.TraceMsg("CloseDocActionListExecute end");
     }
  }


    /**
     * Queued menu IDs are shown one per ExecuteShowHierMenu call, oldest first.
     */
    public void AddToShowHierMenuList(int id) {
        if (m_showHierMenuList == null) {
            m_showHierMenuList = new CArrayList<Integer>();
        }
        m_showHierMenuList.Add(Integer.valueOf(id));
    }

    public void ExecuteShowHierMenu() {
        CDocSheet docSheet = GetMouseDownDocument();
        if (docSheet != null) {
            CPoint docPos = new CPoint(docSheet.GetMouseDownPosition());
            ExecuteShowHierMenu(docPos);
        }
    }

    /**
     * The oldest ID is removed even when no sheet has been pressed, so the queue advances either
     * way.
     */
    public void ExecuteShowHierMenu(CPoint popupPos) {
        if ((m_showHierMenuList == null) || (m_showHierMenuList.GetCount() < 1)) {
            return;
        }

        CDocSheet docSheet = GetMouseDownDocument();
        if (docSheet != null) {
            InvokeAndWait(
                    new CShowHierMenuPopupInvokable(docSheet,
                            m_showHierMenuList.At(0).intValue(), popupPos));
        }

        m_showHierMenuList.RemoveAt(0);
    }

  public void LogText( String text ) {
    System.out.println( text );
  }

  public void SetSelectRtfField(boolean select) {
    m_selectRtfField = select;
  }

  public void InvokeAndWait(IIInvokable job) {
    CControl.StaticInvokeAndWait(job);
  }

  public void showAppletError(String errorMessage) {
    app.showAppletError(errorMessage);
  }

   public void StartNewDelayedActionList() {
    m_delayedActionLists.StartActionList();
  }

   public CDelayedActionList GetCurrentDelayedActionList() {
    return m_delayedActionLists.Peek();
  }

   public boolean HasDelayedActionList() {
    return !m_delayedActionLists.IsEmpty();
  }

   public void RemoveDelayedActionList(CDelayedActionList executedActionList) {
    m_delayedActionLists.RemoveActionList(executedActionList);
  }

   public void InitDrop() {
    m_isDropCancelled = false;
  }

   public void CancelDrop() {
    m_isDropCancelled = true;
  }

   public boolean IsDropCancelled() {
    return m_isDropCancelled;
  }

  public CIOEventRequest GetDelayedClickEvent() {
      return m_delayedClickEventRequest;
  }

  public void SetDelayedClickEvent(CIOEventRequest delayedClickEventRequest) {
    if ( delayedClickEventRequest != null && m_delayedClickEventRequest != null )
    {
       CTraceManager.TraceMsg("The ClickEvent will be ignored because the last DelayedClickEvent still not executed");
    }
    m_delayedClickEventRequest = delayedClickEventRequest;
  }

  public boolean IsActivateEventProcessing() {
      return m_isActivateEventProcessing;
  }

  public void SetIsActivateEventProcessing(boolean isActivateEventProcessing) {
    m_isActivateEventProcessing = isActivateEventProcessing;
  }

  /**
   * Same rectangle as GetVisibleDocRectForFullScreen, wrapped as a CRectangle.
   */
  public CRectangle GetClientRect(CDocSheet docSheet) {
    Rectangle rectangle = getBounds();
    rectangle.x = 0;
    rectangle.y = 0;

    if (docSheet.getTitleBarEnabled()) {
      rectangle.y += CConstants.TITLEBARHEIGHT;
      rectangle.height -= CConstants.TITLEBARHEIGHT;
    }
    return new CRectangle(rectangle);
  }

  private boolean m_isDropCancelled = false;

  /**
   * Created in the constructor; the Get/Add/Execute list methods work on the entry returned by
   * Peek.
   */
  private CStackOfDelayedActionLists m_delayedActionLists;

  private CIOEventRequest m_delayedClickEventRequest ;

  private boolean m_isActivateEventProcessing;

  /**
   * Print struct and release flag saved by printDocument under the new threading model until
   * DoExecutePrintDocument runs.
   */
  private CJavaPrintStruct m_printStruct = null;
  private boolean m_releasePrint = false;

}
