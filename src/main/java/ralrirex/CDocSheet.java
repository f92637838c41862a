/*
 * Shows one document as a Swing sheet and keeps its objects in ObjectList, an array with
 * NumOfObjects slots that every ID lookup searches in order. Objects are read from a node tree by
 * Init and DeSerialize, or requested through GetObjectListget under the old threading model. Each
 * control is then placed at absolute bounds shifted by the insets. Scroll changes are gathered in
 * CachedScrollEvents and turned into scroll requests ahead of any property, content or event
 * request. printDocument uses this sheet as the Printable of the print job and steps scroll panes
 * and switch objects through every view, while print draws each page at xPrintOff and yPrintOff.
 * Layout management keeps resize lines per object in m_resizeLineMap and moves them against
 * m_initialSize when the visible area changes.
 */
package ralrirex;

import lordeRel.animation.CAnimationManagerList;
import lordeRel.animation.IIAnimationManagerList;
import lordeRel.animation.IIVisualInvalidator;
import lordeRel.business.CJavaPrintStruct;
import lordeRel.gui.CBackgroundImage;
import lordeRel.widget.CWidgetDataSourceOverlayPanel;
import lordeRel.widget.CWidgetObjectContentSourceInfo;
import lordeRel.widget.IICreateBookMarkProcessor;
import lordeRel.widget.IIObjectInvalidator;

import ralrirex.business.hierarchy.CHierarchyBuilder;
import ralrirex.business.hierarchy.CPopupBuilder;
import ralrirex.gui.CMultiselectionPanel;
import ralrirex.gui.hierarchy.CHierarchyControl;
import ralrirex.gui.hierarchy.CPopupControl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.RepaintManager;

import ixleTo.IIDisposable;
import ixleTo.collections.CArrayList;
import ixleTo.collections.CDictionary;
import ixleTo.collections.CKeyValuePair;
import ixleTo.collections.IIList;
import ixleTo.drawing.CColor;
import ixleTo.drawing.CFont;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CImage;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CSize;
import ixleTo.drawing.TETextrenderingHint;
import ixleTo.math.CMath;
import ixleTo.tracer.CTraceManager;
import ixleTo.ui.CAppletBase;
import ixleTo.ui.CControl;
import ixleTo.ui.CDocSheetBase;
import ixleTo.ui.CPanelBaseWithInvoke;
import ixleTo.ui.TEDatatipSizeMode;
import ixleTo.ui.uitimer.CUITimer;
import ixleTo.ui.uitimer.IIUITimer;
import ixleTo.util.CStringBuilder;
import ixleTo.util.CStringTools;

public class CDocSheet extends CDocSheetBase implements IIDocSheet, Printable, IIVisualInvalidator
{
   private static final long serialVersionUID = 6236621476855144612L;

      /** <code>TitleBar</code>. */
   private CTitleBar m_TitleBar = null;

   /**
    * Held for callers through getEnterExitNumber and setEnterExitNumber; no other code in this
    * class reads or changes it.
    */
   protected int enterExitNumber = 0;

   /**
    * Starts at -100000 and changes only through setEnterExitID; no other code in this class reads
    * it.
    */
   protected int enterExitID = -100000;
   /**
    * Content size recorded by InitializeResizing. While it is still empty, MoveResizeLines returns
    * at once, so resize lines only move after that call.
    */
   private CSize m_initialSize = new CSize();

   /**
    * ID of the object named by settings node 1061, parsed by GetObjectIDFromOBJString. The value
    * -1 means MakeResizableTableResizable makes no object resizable.
    */
   private int m_resizeObjID = -1;
   /**
    * Read from settings node 1068. IsLayoutManagementEnabled also needs DocPos to be false before
    * layout management counts as on.
    */
   private boolean m_layoutManagementEnabled = false;
   /**
    * Created in Init with argument 40 and handed to the animation manager list.
    * CreateScreenShotImage pauses it while painting, and TidyUp releases it and sets the field to
    * null.
    */
   private CUITimer m_animationTimer;
   private CAnimationManagerList m_animationManagerList;

   /**
    * contains all overlay panels which where created from
    * a specific widget wizard
    */
   private CArrayList<CWidgetDataSourceOverlayPanel>
      m_widgetDataSourceOverlayPanelList;
   /**
    * Maps each resizable object to its resize lines. MakeResizable clears the map first, so after
    * that call one object holds lines: one of orientation 0 and one of orientation 1.
    */
   private CDictionary<CObject, CArrayList<CResizeLine>>
      m_resizeLineMap =
         new CDictionary<CObject, CArrayList<CResizeLine>>();

/** constructor and destructor */

      /**
    * <code>CDocSheet</code>.
    *
    * @param a_app a <code>CClientApplet</code> value
    */
   public CDocSheet(CClientApplet a_app)
   {
      super();

      // The applet supplies the tooltip duration before setApplet stores it, so a_app must not be
      // null.
      SetTooltipDuration(a_app.GetTooltipDuration());
      setApplet(a_app);
      MouseDownObject = null;
      MouseUpObject = null;
      NumOfObjects = 0;
      NumOfObjectButtons = 0;
      // The sheet starts as a 1750 by 1520 absolute layout. setDocSize later replaces that size
      // with the document size minus the frame, and getSize reports whatever size the layout
      // holds.
      absLM = new CAbsoluteLayout();
      absLM.setSize(new Dimension(1750, 1520));
      setLayout(absLM);
      m_DocPatternFormat = 0;
      ObjectList = null;
      // Default grey background. It is replaced when the background node supplies a colour, or
      // when printing asks for white.
      docBackColor = new Color(128, 128, 128);
      oldShift = new Point(0, 0);
      DocPos = false;
      // Default frame of 1 on every side with type 1. DeSerializeDocumentProperties sets the same
      // values again when the document has no frame format node.
      ff = new CFrameFormat();
      ff.left = 1;
      ff.top = 1;
      ff.right = 1;
      ff.bottom = 1;
      ff.type = 1;
      // ObjToVis gathers hidden components so that ObjToVis() can show them in one pass.
      // CachedScrollEvents starts empty, which GetObjectListget asserts before its flush.
      ObjToVis = new Vector();
      CachedScrollEvents = new CArrayList<CObjectInfo>();
      TitleBarEnabled = false;
      depthNum = 0;

      // Mouse presses go to mouseDown. Any exception goes to the applet's main handler, or to the
      // trace when no applet is set, so no exception leaves the AWT listener.
      addMouseListener(new MouseAdapter()
         {
            public void mousePressed(MouseEvent event)
            {
               try
               {
                  mouseDown(event);
               }
               catch (Exception ex)
               {
                  if (app != null)
                  {
                     app.MainExceptionHandler(ex);
                  }
                  else
                  {
                     CTraceManager.TraceException(ex);
                  }
               }
            }
         });

      // Key presses go to keyDown with the same exception routing as the mouse listener: the
      // applet handler if present, otherwise the trace.
      addKeyListener(new KeyAdapter()
         {
            public void keyPressed(KeyEvent event)
            {
               try
               {
                  keyDown(event);
               }
               catch (Exception ex)
               {
                  if (app != null)
                  {
                     app.MainExceptionHandler(ex);
                  }
                  else
                  {
                     CTraceManager.TraceException(ex);
                  }
               }
            }
         });

      setOpaque(true);
      // Focus traversal keys are switched off so that TAB reaches keyDown, where it moves the
      // selection between input tables instead of moving focus out of the sheet.
      setFocusTraversalKeysEnabled(false);

   }

   /**
    * Takes the applet's text rendering hint so the sheet renders text with the applet's setting.
    * Without an applet it uses the hint of the base class.
    */
   public TETextrenderingHint GetTextrenderingHint()
   {
      if (app != null)
      {
         return app.GetTextrenderingHint();
      }
      else
      {
         return super.GetTextrenderingHint();
      }
   }

   public void SetFocus()
   {
      requestFocus();
   }

   private void setApplet(CClientApplet a_app)
   {
      app = a_app;
   }

   /**
    * With a document frame the insets follow the frame format ff; without one they are zero. Add
    * reads these insets for every child, so this must run before any object is added.
    */
   public void setInsets()
   {
      if (app.getDocumentFrameFlag())
      {
         insets = CApplications.getFrameInsets(ff);
      }
      else
      {
         insets = new Insets(0, 0, 0, 0);
      }
   }

   /**
       * <code>getInsets</code>.
       *
      * @return an <code>Insets</code> value
    */
   public Insets getInsets()
   {
      // Returns the stored insets, which stay null until setInsets has run.
      return insets;
   }

   /**
    * <code>ShowDatatip</code>.
    *
    * @param obj a <code>CObject</code> value
    * @param p a <code>CPoint</code> value
    * @param text a <code>String</code> value
    * @param sizemode a <code>TEDatatipSizeMode</code> value
    * @param size an <code>int</code> value
    * @param font a <code>CFont</code> value
    */
   public void ShowDatatip(CObject obj, CPoint p, String text, TEDatatipSizeMode sizemode, int size, CFont font)
   {
      // Font, size mode and size are applied to the object's control before the position is
      // calculated. The resulting point goes both to the object and to the sheet's datatip, and
      // only then is the text set.
      this.SetToolTipProperties(obj.GetControl(), font, sizemode, size);
      p =  this.CalculateTooltipSizeAndPosition(obj.GetControl(), p, text);
      obj.NA_SetTooltipPosition(p.getPlatformPoint());
      this.SetDatatipPosition(p);
      this.SetDataTipText(text, obj);
   }

   /**
    * <code>GetObjectListget</code>.
    *
    * @return an <code>boolean</code> value
    */
   public boolean GetObjectListget()
   {
      // Result never changes, so the method returns false in every case. The document content
      // arrives through the request it sends, not through the return value.
      boolean Result = false;
      // The document is requested at the main panel's size unless the printing branch below
      // replaces that size.
      Dimension dim = new Dimension(myMainPanel.getSize());
      boolean IsPrinting = false;
      // Expects no scroll event to be pending. The flush that follows still sends any that are.
      assert(CachedScrollEvents.GetCount() == 0);
      processCachedScrollEvents();

      // When printing in a print mode other than 1, the document is requested at the page's
      // imageable size, rounded to whole pixels. For example, 451.3 by 697.9 becomes 451 by 698.
      if (myMainPanel.IsPrinting() && app.getPrintMode() != 1)
      {
         IsPrinting = true;
         if (myMainPanel.getAppletPrintJob() != null)
         {
            PageFormat pf = null;
            pf = app.GetMainPanel().getPageFormat();
            dim = new Dimension((int) (pf.getImageableWidth() + 0.5), (int) (pf.getImageableHeight() + 0.5));
            CTraceManager.TraceMsg("availablesize width: " + dim.width);
            // For this browser the width is scaled by 818/842 and the height by 595/570 in integer
            // arithmetic. For example, 842 by 570 becomes 818 by 595.
            if (app.getBrowser() == CConstants.NETSCAPE406)
            {
               dim.width = (dim.width * 818) / 842;
               dim.height = (dim.height * 595) / 570;
            }
         }
      }
      try
      {
         CTraceManager.TraceMsg("GetObjectListget Start");
         COpenDocRequest request = new COpenDocRequest(app, docName, dim.width, dim.height, IsPrinting);

         // The old model processes the request directly. The newer one first defers the remaining
         // actions of the current delayed action list and then hands the request to the threaded
         // path.
         if (app.IsOldThreadingModelEnabled())
         {
            myMainPanel.doProcessDynaRequest(request);
         }
         else
         {
            if (myMainPanel.HasDelayedActionList())
            {
               myMainPanel.GetCurrentDelayedActionList().DeferRemainingActions();
            }
            myMainPanel.DoThreadProcessDynaRequest(request);
         }

         // When a JavaScript callback is configured, it receives the document name after the
         // request. A failure in the callback is traced and does not abort the load.
         if (! CStringTools.IsNullOrEmpty(app.GetJSCallBackOnDocNavigated()))
         {
            try
            {
               Object[] args = new Object[] {docName };
               app.StartJS(app.GetJSCallBackOnDocNavigated(), args);
            }
            catch (Exception ex)
            {
               CTraceManager.TraceMsg("Error on JSCallBackOnDocNavigated. JS function: " + app.GetJSCallBackOnDocNavigated());
               CTraceManager.TraceException(ex);
            }
         }
      }
      catch (Exception ex)
      {
         CTraceManager.TraceMsg("GetObjectListget exception: " + ex.getMessage());
         CTraceManager.TraceException(ex);
      }
      return Result;
   }

   /**
       * <code>setButtonImage</code>.
       *
    * @param numOfJComp an <code>int</code> value
    */
   public void setButtonImage(int numOfJComp)
   {
      // Gives the image stored under key 999999 to each button among the first numOfJComp slots
      // that sends event 12 first, has base type 327683 and ID 0, and has no image yet.
      // DeSerializeAdditionalImages calls this when that image arrives, so buttons built earlier
      // receive it.
      for (int i = 0; i < numOfJComp; i++)
      {
         if (ObjectList[i] != null
            && ObjectList[i].GetProp() != null
            && ObjectList[i].GetProp().IDEvents != null
            && ObjectList[i].GetProp().IDEvents[0] == (short) 12
            && ObjectList[i].getBaseType() == 327683
            && ((CSimpleButton) ObjectList[i]).getButtonImage() == null && ObjectList[i].GetID() == 0)
         {
            Image img = myMainPanel.getImage(String.valueOf(999999));
            if (img != null)
            {
               ((CSimpleButton) ObjectList[i]).setButtonImage(img);
            }
         }
      }
   }

   /**
    * <code>addButtonobject</code>.
    *
    * @param objectProp a <code>CObjProp</code> value
    * @param onDocVectorJComp an <code>ArrayList</code> value
    */
   public void addButtonobject(CObjProp objectProp, ArrayList onDocVectorJComp)
   {
      // Grows ObjectList by one slot and puts a 10 by 10 button for objectProp's object into it.
      // The caller must advance its own index past that slot, as DeSerializeObjects does.
      NumOfObjectButtons++;
      int i = -1;
      /* expand Array */
      int num = onDocVectorJComp.size();
      // The new array has room for NumOfObjects plus all buttons so far. Only the first num
      // entries are copied, where num is the count of components already collected in
      // onDocVectorJComp, and the button goes into slot num.
      CObject[] tmp = new CObject[NumOfObjects + NumOfObjectButtons];
      System.arraycopy(ObjectList, 0, tmp, 0, num);
      ObjectList = tmp;
      /* Array size expanded */
      CSimpleButton obj = new CSimpleButton(this, null);
      CObjProp prop = obj.GetProp();

      // A non-negative location places the button 3 left of the object and 7 above its bottom
      // edge: x 100, y 50, height 20 gives 97, 63. Otherwise the negated coordinates are used: x
      // -100, y -50, height 20 gives 97, 23.
      if (objectProp.GetLocation().GetX() >= 0 && objectProp.GetSize().GetHeight() >= 0)
      {
         prop.GetLocation().SetX(objectProp.GetLocation().GetX() - 3);
         prop.GetLocation().SetY(objectProp.GetLocation().GetY() + objectProp.GetSize().GetHeight() - 7);
      }
      else
      {
         prop.GetLocation().SetX(-objectProp.GetLocation().GetX() - 3);
         prop.GetLocation().SetY(-objectProp.GetLocation().GetY() - objectProp.GetSize().GetHeight() - 7);
      }

      // An object whose frame has a bottom line and type 6 gets its button lifted 6 pixels more.
      // GetObjectProp applies the same shift when the frame type changes later.
      if (objectProp.MyFrameFormat.bottom == 1 && objectProp.MyFrameFormat.type == 6)
      {
         prop.GetLocation().SetY(prop.GetLocation().GetY() - 6);
      }

      // Objects of base type 65540 get their button moved 1 pixel right and 2 pixels up.
      if (objectProp.BaseType == 65540)
      {
         prop.GetLocation().SetX(prop.GetLocation().GetX() + 1);
         prop.GetLocation().SetY(prop.GetLocation().GetY() - 2);
      }

      prop.GetSize().SetHeight(10);
      prop.GetSize().SetWidth(10);
      // The button carries one event, 12. Its owner is ObjectList[num - 1], the slot just before
      // the button, where DeSerializeObjects stores the object right before this call.
      prop.NumOfIDEvents = 1;
      prop.IDEvents = new short[1];
      prop.IDEvents[0] = (short) 12;
      prop.EventOwner = ObjectList[num - 1];
      prop.MyFrameFormat.left = 0;
      prop.MyFrameFormat.bottom = 0;
      prop.MyFrameFormat.top = 0;
      prop.MyFrameFormat.right = 0;
      // The owner's frame type is copied so that GetObjectProp can detect a changed type later by
      // comparing the two values.
      prop.MyFrameFormat.type = objectProp.MyFrameFormat.type;
      Image img = myMainPanel.getImage(String.valueOf(999999));
      if (img != null)
      {
         obj.setButtonImage(img);
      }
      // The button fills the new slot and is also appended to the component list, so the slot
      // index and the list position stay equal.
      ObjectList[num] = obj;
      /* add object to global list and local list */
      if (onDocVectorJComp != null)
      {
         onDocVectorJComp.add(ObjectList[num]);
      }
      // The owner keeps a link to its button, which HideObject, ValidateObjectProp,
      // ValidateObjectCont and GetObjectProp use to hide, show or drop it.
      objectProp.ObjectButton = ObjectList[num];
   }

   /**
       * <code>GetdynaProp</code>.
       *
    * @param objProp a <code>CObjProp</code> value
    * @return an <code>boolean</code> value
    */
   public boolean GetdynaProp(CObjProp objProp)
   {
      // Returns true only when the properties request ran without an exception. While the applet
      // is handling user input it does nothing and returns false.
      boolean Result = false;

      if (!app.getOnDoUserInput())
      {
         // Threading assertions are suspended for this synchronous request and restored in
         // finally, even when the request throws.
         IIDisposable scopedAssertOverrider = app.GetThreadingModelValidator().CreateScopedAssertOverrider();
         try
         {
            // Pending scroll events are sent first so they are processed before the properties
            // request.
            processCachedScrollEvents();

            // A null argument reuses the properties of the previous call, kept in actualProp. If
            // there was no previous call, the trace line throws and the catch turns that into a
            // false result.
            CObjProp actualProp = null;
            if (objProp != null)
            {
               actualProp = objProp;
            }
            else
            {
               actualProp = this.actualProp;
            }

            try
            {
               CTraceManager.TraceMsg("GetProp for Object: " + docName + "  " + actualProp.ID);
               // The target is stored before the request is processed, so a later call with null
               // targets the same object.
               this.actualProp = actualProp;
               myMainPanel.doProcessDynaRequest(new CGetObjectPropertiesRequest(docName, actualProp.ID, app));

               Result = true;
            }
            catch (Exception ex)
            {
               CTraceManager.TraceMsg("GetProp: " + ex.getMessage());
            }
         }
         finally
         {
            scopedAssertOverrider.Dispose();
         }
      }
      return Result;
   }

   /**
       * <code>GetdynaCont</code>.
       *
    * @param objCont a <code>CObjCont</code> value
    * @return an <code>boolean</code> value
    */
   public boolean GetdynaCont(CObjCont objCont)
   {
      // Mirrors GetdynaProp for contents: it returns false during user input or when the request
      // throws, and a null argument reuses the content of the previous call.
      boolean Result = false;
      CObjCont actualCont = null;

      if (!app.getOnDoUserInput())
      {
         IIDisposable scopedAssertOverrider = app.GetThreadingModelValidator().CreateScopedAssertOverrider();
         try
         {
            // Cached scroll events go out before the content request so they are processed first.
            processCachedScrollEvents();

            if (objCont != null)
            {
               actualCont = objCont;
            }
            else
            {
               actualCont = this.actualCont;
            }

            try
            {
               CTraceManager.TraceMsg("GetdynaCont for Object: " + docName + "  " + actualCont.ID);
               // The target is stored so that a later call with null fetches the same object's
               // content.
               this.actualCont = actualCont;
               myMainPanel.doProcessDynaRequest(new CGetObjectDataRequest(docName, actualCont.ID, app));
               Result = true;
            }
            catch (Exception ex)
            {
               CTraceManager.TraceMsg("GetdynaCont exception: " + ex.getMessage());
            }
         }
         finally
         {
            scopedAssertOverrider.Dispose();
         }
      }
      CTraceManager.TraceMsg("GetdynaCont stop");
      return Result;
   }

   /**
       * <code>doThreadProcessEvent</code>.
       *
    * @param e a <code>CIOEventRequest</code> value
    */
   public void doThreadProcessEvent(CIOEventRequest e)
   {
      // In the old model, pending scroll events are sent synchronously before the event goes to
      // the thread path. In the new model they become requests placed ahead of e in a single list,
      // so one hand-off keeps their order.
      if (app.IsOldThreadingModelEnabled())
      {
         processCachedScrollEvents();
         myMainPanel.doThreadProcessEvent(e);
      }
      else
      {
         IIList<CIOEventRequest> listOfEventRequests = ExtractCachedScrollEventsToRequests();
         listOfEventRequests.Add(e);

         myMainPanel.DoThreadProcessEventList(listOfEventRequests);
      }
   }

   /**
       * <code>doProcessEvent</code>.
       *
    * @param e a <code>CIOEventRequest</code> value
    */
   public void doProcessEvent(CIOEventRequest e)
   {
      // The applet's direct-process flag is raised around this synchronous event. Threading
      // assertions are suspended as in GetdynaProp, and cached scroll events are sent before the
      // event.
      app.SetDirectProcessevent(true);
      // synchronous on the UI thread, as GetdynaProp/GetdynaCont
      IIDisposable scopedAssertOverrider = app.GetThreadingModelValidator().CreateScopedAssertOverrider();
      try
      {
         processCachedScrollEvents();
         this.myMainPanel.doProcessEvent(e);
      }
      finally
      {
         scopedAssertOverrider.Dispose();
      }
      app.SetDirectProcessevent(false);
   }

   /**
       * <code>Add</code>.
       *
    * @param comp a <code>JComponent</code> value
    * @param bounds a <code>Rectangle</code> value
    */
   public void Add(JComponent comp, Rectangle bounds)
   {
      /* Border */
      bounds.x += insets.left;
      // Bounds arrive in document coordinates and are shifted by the insets in place, so the
      // caller's rectangle changes too. With insets left 1 and top 1, (10,20) becomes (11,21).
      bounds.y += insets.top;

      comp.setBounds(bounds);
      // Each added component gets a layer one higher than the previous one, so popups and overlay
      // panels added after the objects lie above them.
      depthNum++;
      setLayer(comp, depthNum);
      this.add("", comp);
      // The same bounds are also registered with the absolute layout manager set in the
      // constructor.
      absLM.setComponentBounds(comp, bounds);
   }

   /**
       * <code>repaintInvalidObjects</code>.
       *
    */
   public void repaintInvalidObjects()
   {
      // An object counts as invalid when either its properties or its content are not valid. Empty
      // slots, such as those left by removed buttons, are skipped.
      for (int i = 0; i < NumOfObjects; i++)
      {
         if (ObjectList[i] != null && (!ObjectList[i].GetProp().IsValid() || !ObjectList[i].GetCont().IsValid()))
         {
            ObjectList[i].InvalidateControl();
         }
      }
   }

   /**
    * <code>repaintObjectIfVisible</code>.
    *
    * @param obj a <code>CObject</code> value
    */
   public void repaintObjectIfVisible(CObject obj)
   {
      Rectangle visibleRect = null;
      int horValue = 0;
      int verValue = 0;
      CMenuObject myMenuObj = null;

      // Without a scroller, visibleRect stays null and no object is repainted.
      if (myScroller != null)
      {
         horValue = myScroller.getHorizontalScrollBar().getValue();
      }
      if (myScroller != null)
      {
         verValue = myScroller.getVerticalScrollBar().getValue();
      }
      if (myScroller != null)
      {
         visibleRect =
            new Rectangle(horValue,
                      verValue,
                      myScroller.getViewport().getWidth(),
                      myScroller.getViewport().getHeight());
      }
      // Menu objects take the same path as other objects, only through the menu type's paint
      // border and repaint.
      if (obj instanceof CMenuObject)
      {
         myMenuObj = (CMenuObject) obj;
      }
      if (myMenuObj == null)
      {
         // The paint border is moved from document to viewport coordinates by subtracting the
         // scroll values before the overlap test. A border at x 400 with horizontal scroll 300 is
         // tested at x 100. An object covered by another part of the main panel is not repainted.
         if (visibleRect != null && CApplications.IntersectRect(visibleRect, obj.GetPaintBorder()))
         {
            Rectangle tmp = new Rectangle(obj.GetPaintBorder().x - horValue,
                                            obj.GetPaintBorder().y - verValue,
                                            obj.GetPaintBorder().width,
                                            obj.GetPaintBorder().height);
            if (!this.myMainPanel.isOverlapped(this, tmp))
            {
               obj.repaint();
            }
         }
      }
      else
      {
         if (visibleRect != null && CApplications.IntersectRect(visibleRect, myMenuObj.GetPaintBorder()))
         { /* Invalidate if Part is visible */
            Rectangle tmp = new Rectangle(myMenuObj.GetPaintBorder().x - horValue,
                                            myMenuObj.GetPaintBorder().y - verValue,
                                            myMenuObj.GetPaintBorder().width,
                                            myMenuObj.GetPaintBorder().height);
            if (!this.myMainPanel.isOverlapped(this, tmp))
            {
               myMenuObj.repaint();
            }
         }
      }
   }

   /**
       * <code>repaintVisibleInvalidObjects</code>.
       *
    */
   public void repaintVisibleInvalidObjects()
   {
      // Same invalid test as repaintInvalidObjects, but only objects inside the scrolled viewport
      // and not covered are repainted.
      for (int i = 0; i < NumOfObjects; i++)
      {
         if (ObjectList[i] != null && (! ObjectList[i].GetProp().IsValid() || ! ObjectList[i].GetCont().IsValid()))
         {
            this.repaintObjectIfVisible(ObjectList[i]);
         }
      }
   }

   /**
       * <code>GetObjectIndex</code>.
       *
    * @param ID an <code>int</code> value
    * @return an <code>int</code> value
    */
   public int GetObjectIndex(int ID)
   {
      // Linear search by ID over the first NumOfObjects slots. The first match wins, -1 means not
      // found, and each lookup in this class costs one pass over the list.
      for (int i = 0; i < NumOfObjects; i++)
      {
         if (ObjectList[i] != null && ObjectList[i].GetProp().ID == ID)
         {
            return i;
         }
      }
      return -1;
   }

   /**
    * <code>GetObjectID</code>.
    *
    * @param index an <code>int</code> value
    * @return an <code>int</code> value
    */
   public int GetObjectID(int index)
   {
      // Returns -1 for index -1, for an index at or beyond NumOfObjects, and for an empty slot.
      if (index < NumOfObjects && index != -1 && ObjectList[index] != null)
      {
         return ObjectList[index].GetProp().ID;
      }
      return -1;
   }

   /**
       * <code>getDocName</code>.
       *
    * @return a <code>String</code> value
    */
   public String getDocName()
   {
      return docName;
   }

   /**
    * <code>getDocTitle</code>.
    *
    * @return a <code>String</code> value
    */
   public String getDocTitle()
   {
      return DocTitle;
   }

   /**
    * <code>getFrameFormat</code>.
    *
    * @return a <code>CFrameFormat</code> value
    */
   public CFrameFormat getFrameFormat()
   {
      return ff;
   }

   /**
       * <code>setDocName</code>.
       *
    * @param name a <code>String</code> value
    */
   public void setDocName(String name)
   {
      docName = name;
   }

   /**
       * <code>setScroller</code>.
       *
    * @param scroller a <code>JScrollPane</code> value
    */
   public void setScroller(JScrollPane scroller)
   {
      myScroller = scroller;
   }

   /**
       * <code>getDocColor</code>.
       *
    * @return a <code>Color</code> value
    */
   public Color getDocColor()
   {
      return docBackColor;
   }

   /**
       * <code>InvalidateObjectCont</code>.
       *
    * @param index an <code>int</code> value
    * @param appfocushack a <code>boolean</code> value
    */
   public void InvalidateObjectCont(int index, boolean appfocushack)
   {
      // appfocushack chooses the object's second content-invalidation variant. A negative index or
      // an empty slot is ignored.
      if (index >= 0 && ObjectList[index] != null)
      {
         if (appfocushack)
         {
            ObjectList[index].InvalidateObjectCont2();
         }
         else
         {
            ObjectList[index].InvalidateObjectCont();
         }
      }
   }

   /**
    * <code>GetObjectContent</code>.
    *
    * @param id an <code>int</code> value
    */
   public void GetObjectContent(int id)
   {
      // The ID must exist, since its index goes into ObjectList without a check.
      GetdynaCont(ObjectList[GetObjectIndex(id)].GetCont());
   }

   /**
    * <code>GetObjectProp</code>.
    *
    * @param id an <code>int</code> value
    * @param eventID an <code>int</code> value
    * @param formulaID an <code>int</code> value
    */
   public void GetObjectProp(int id, int eventID, int formulaID)
   {
      CObjProp prop = null;
      JComponent obj = null;
      JScrollPane scrollObj = null;
      CSimpleButton ImageButton;
      int i = 0;
      boolean found = false;

      // Fresh properties are requested first. The ID must name an existing object, since each
      // lookup below indexes ObjectList unchecked.
      GetdynaProp(ObjectList[GetObjectIndex(id)].GetProp());
      // A non-positive eventID means a plain update. Hidden components are queued at the front of
      // ObjToVis, then the sign is flipped. So -5 goes on to synchronize with event 5, while 0
      // only clears the click event. A positive eventID skips the queueing.
      if (eventID <= 0)
      {
         scrollObj = ObjectList[GetObjectIndex(id)].getScrollObject();
         if (scrollObj == null)
         {
            obj = ObjectList[GetObjectIndex(id)].getObject();
         }
         if (scrollObj != null && !scrollObj.isVisible())
         {
            ObjToVis.insertElementAt(scrollObj, 0);
         }
         if (obj != null && !obj.isVisible())
         {
            ObjToVis.insertElementAt(obj, 0);
         }
         /* add Objects to VisibiltyList */
         eventID = eventID * -1;
      }
      if (eventID > 0)
      {
         ObjectList[GetObjectIndex(id)].SynchronizeFormulaHierObj(eventID, formulaID);
      }
      else
      {
         ObjectList[GetObjectIndex(id)].SetClickEvent(false);
      }

      prop = ObjectList[GetObjectIndex(id)].GetProp();

      // For an object with a button, event 12 still being in its event list keeps the button and
      // may move it. Once event 12 is gone, the button is hidden, its images are dropped and its
      // slot in ObjectList is cleared.
      if (prop.ObjectButton != null)
      {
         for (i = 0; i < prop.NumOfIDEvents; i++)
         {
            if (prop.IDEvents[i] == (short) 12)
            {
               found = true;
               // If the object's frame type has changed to 6 with a bottom line, the button is
               // lifted 6 pixels as in addButtonobject. Its recorded type is then synced so the
               // shift happens only once.
               if (prop.MyFrameFormat.type != prop.ObjectButton.Prop.MyFrameFormat.type
                   && prop.MyFrameFormat.bottom == 1 && prop.MyFrameFormat.type == 6)
               {
                  prop.ObjectButton.Prop.GetLocation().SetY(prop.ObjectButton.Prop.GetLocation().GetY() - 6);
                  Rectangle prec = new Rectangle(prop.ObjectButton.Prop.GetLocation().GetX(),
                                                   prop.ObjectButton.Prop.GetLocation().GetY(),
                                                   prop.ObjectButton.Prop.GetSize().GetWidth(),
                                                   prop.ObjectButton.Prop.GetSize().GetHeight());
                  setObjectButtonLocation((CSimpleButton) prop.ObjectButton, prec);
                  prop.ObjectButton.Prop.MyFrameFormat.type = prop.MyFrameFormat.type;
               }

               break;
            }
         }
         if (!found)
         {
            ImageButton = (CSimpleButton) prop.ObjectButton;
            // Searches for the button's own slot. Once it is found the method returns, leaving the
            // slot null so later loops skip it.
            for (int j = 0; j < NumOfObjects; j++)
            {
               if (ObjectList[j] != null)
               {
                  if (ObjectList[j] == ImageButton)
                  {
                     ImageButton.setVisible(false);
                     ImageButton.ButtonImage = null;
                     ImageButton.myImage = null;
                     ObjectList[j].myScroller = null;
                     ObjectList[j] = null;
                     prop.ObjectButton = null;
                     return;
                  }
               }
            }
         }
      }
   }

   /**
       * <code>ValidateObjectCont</code>.
       *
    * @param id an <code>int</code> value
    */
   public void ValidateObjectCont(int id)
   {
      // After the content is validated, a button hidden earlier by HideObject or GetObjectProp is
      // shown again.
      ObjectList[GetObjectIndex(id)].ValidateCont(false, false);
      CObjProp prop = ObjectList[GetObjectIndex(id)].GetProp();
      if (prop.ObjectButton != null)
      {
         prop.ObjectButton.setVisible(true);
      }
   }

   /**
       * <code>ValidateObjectProp</code>.
       *
    * @param id an <code>int</code> value
    */
   public void ValidateObjectProp(int id)
   {
      // Size and location are applied before the properties are validated, and any button is shown
      // again afterwards.
      ObjectList[GetObjectIndex(id)].ApplySizeAndLocation();
      ObjectList[GetObjectIndex(id)].ValidateProp(false, false);
      CObjProp prop = ObjectList[GetObjectIndex(id)].GetProp();
      if (prop.ObjectButton != null)
      {
         prop.ObjectButton.setVisible(true);
      }
   }

   /**
       * <code>RepaintObject</code>.
       *
    * @param id an <code>int</code> value
    */
   public void RepaintObject(int id)
   {
      ObjectList[GetObjectIndex(id)].repaint();
   }

   /**
       * <code>InvalidateObjectProp</code>.
       *
    * @param index an <code>int</code> value
    * @param id an <code>int</code> value
    * @param appfocushack a <code>boolean</code> value
    * @param eventID an <code>int</code> value
    * @param formulaID an <code>int</code> value
    */
   public void InvalidateObjectProp(int index, int id, boolean appfocushack, int eventID, int formulaID)
   {
      JComponent obj = null;
      JScrollPane scrollObj = null;
      CTraceManager.TraceMsg("InvalidateObjectProp objid: " + id + "   HierEventID: " + eventID);

      // A non-negative index must name a filled slot. A non-positive eventID queues hidden
      // components and invalidates the properties, with appfocushack choosing the second variant.
      // The negated eventID then chooses between synchronizing and clearing the click event, as in
      // GetObjectProp.
      if (index >= 0)
      {
         scrollObj = ObjectList[index].getScrollObject();
         if (scrollObj == null)
         {
            obj = ObjectList[index].getObject();
         }
         if (eventID <= 0)
         {
            if (scrollObj != null && !scrollObj.isVisible())
            {
               ObjToVis.insertElementAt(scrollObj, 0);
            }
            if (obj != null && !obj.isVisible())
            {
               ObjToVis.insertElementAt(obj, 0);
            }
            if (appfocushack)
            {
               ObjectList[index].InvalidateObjectProp2();
            }
            else
            {
               ObjectList[index].InvalidateObjectProp();
            }
            /* add Objects to VisibiltyList */
            eventID = eventID * -1;
         }
         if (eventID > 0)
         {
            ObjectList[index].SynchronizeFormulaHierObj(eventID, formulaID);
         }
         else
         {
            ObjectList[index].SetClickEvent(false);
         }
      }
   }

   /**
       * <code>AddObjectsToVisList</code>.
       *
    * @param index an <code>int</code> value
    * @param eventID an <code>int</code> value
    */
   public void AddObjectsToVisList(int index, int eventID)
   {
      JComponent obj = null;
      JScrollPane scrollObj = null;

      // Only queues hidden components, and only for a non-positive eventID. It neither invalidates
      // the object nor touches its events.
      if (index >= 0)
      {
         scrollObj = ObjectList[index].getScrollObject();
         if (scrollObj == null)
         {
            obj = ObjectList[index].getObject();
         }
         if (eventID <= 0)
         {
            if (scrollObj != null && !scrollObj.isVisible())
            {
               ObjToVis.insertElementAt(scrollObj, 0);
            }
            if (obj != null && !obj.isVisible())
            {
               ObjToVis.insertElementAt(obj, 0);
            }
         }
      }
   }

   /**
    * <code>ObjToVis</code>.
    *
    */
   public void ObjToVis()
   {
      boolean visible = false;
      // Each queued component is invalidated and shown. A scroll pane is invalidated itself; any
      // other entry is treated as a CObject and its control is invalidated.
      for (int i = 0; i < ObjToVis.size(); i++)
      {
         visible = true;
         JComponent obj = (JComponent) ObjToVis.elementAt(i);
         if (obj instanceof JScrollPane)
         {
            obj.invalidate();
         }
         else
         {
            ((CObject) obj).GetControl().invalidate();
         }
         obj.setVisible(true);
      }
      // Only when something was shown is the sheet validated (if the main panel is valid) and
      // repainted, and the queue emptied. Clearing after the loop prevents entries from being
      // shown twice.
      if (visible == true)
      {
         if (this.myMainPanel.isValid())
         {
            this.validate();
         }
         this.repaint();
         ObjToVis.removeAllElements();
      }
   }

   /**
       * <code>HideObject</code>.
       *
    * @param index an <code>int</code> value
    */
   public void HideObject(int index)
   {
      JComponent comp = null;
      CObjProp prop = null;
      JScrollPane scroller = null;
      // A scrolled object hides its scroll pane, any other object hides its control. Either way
      // Invisible is set, which makes isPrintable, GetContentRect and PaintPageRect skip the
      // object, and any button is hidden too.
      if (index >= 0)
      {
         scroller = ObjectList[index].getScrollObject();
         prop = ObjectList[index].GetProp();
         if (scroller == null)
         {
            comp = ObjectList[index].GetControl();
         }
         if (scroller != null)
         {
            scroller.setVisible(false);
            prop.Invisible = true;
         }
         if (comp != null)
         {
            comp.setVisible(false);
            prop.Invisible = true;
         }
         if (prop.ObjectButton != null)
         {
            /* hide button */
            prop.ObjectButton.setVisible(false);
         }
      }
   }

/*---------------------------------------------------------------------------+
|  Name:      getPrintRect                                                    |
|  Function:  calculate doc dimensions, limited by printable objects          |
|  Parameter: none                                                            |
|  Return:    max rectangle containing all printable objects                  |
+---------------------------------------------------------------------------*/
   /**
    * <code>getPrintRect</code>.
    *
    * @return a <code>Rectangle</code> value
    */
   public Rectangle getPrintRect()
   {
   boolean firstRect = true;
   Rectangle Result = null;
   int min_x = 0, min_y = 0, max_x = 0, max_y = 0;

      // Builds the union of the borders of printable objects. Borders (10,10,100,50) and
      // (50,80,40,40) give a minimum of 10,10 and a maximum of 110,120.
      for (int x = 0; x < NumOfObjects; x++)
      {
         if ((ObjectList[x] != null) && (isPrintable(ObjectList[x])))
         {
            Rectangle rect = ObjectList[x].GetProp().getBorder();
            if (firstRect)
            {
               firstRect = false;
               min_x = rect.x;
               min_y = rect.y;
               max_x = min_x + rect.width;
               max_y = min_y + rect.height;
            }
            else
            {
               min_x = Math.min(min_x, rect.x);
               min_y = Math.min(min_y, rect.y);
               max_x = Math.max(max_x, rect.x + rect.width);
               max_y = Math.max(max_y, rect.y + rect.height);
            }
         }
      }
   /* correct Framewidth */
      min_x = min_x - ff.left;
      // The frame widths widen the box on each side. With 1 on every side, the example becomes
      // (9,9) to (111,121), which is 102 by 112.
      min_y = min_y - ff.top;
      max_x = max_x + ff.right;
      max_y = max_y + ff.bottom;

      // With no printable object the result is null, and printDocument then prints nothing but the
      // final after-print event.
      if (!firstRect)
      {
         Result = new Rectangle(min_x, min_y, max_x - min_x, max_y - min_y);
      }
      return Result;
   }

   /**
    * <code>printComponents</code>.
    *
    * @param g a <code>Graphics</code> value
    */
   public void printComponents(Graphics g)
   {
   /* save frame format */
      CFrameFormat ff = this.ff;
      // Unless the frame type is 11, ff is cleared while the background is painted, so
      // paintComponent draws the pattern through its shifted branch. The saved frame is restored
      // before any object is drawn.
      if (this.ff.type != 11)
      {
         this.ff = null;
      }

      this.update(g);

      /* restore frame format */
      this.ff = ff;
      // Each printable object is drawn into a graphics clipped and translated to its own
      // rectangle. Double buffering is switched off around the drawing so painting goes directly
      // to the given graphics.
      for (int x = 0; x < NumOfObjects; x++)
      {
         if ((ObjectList[x] != null) && (isPrintable(ObjectList[x])))
         {
            CRectangle rect = ObjectList[x].GetProp().GetObjectRect();

            this.disableDoubleBuffering(ObjectList[x]);

            Graphics g1 = g.create(rect.GetX(), rect.GetY(), rect.GetWidth(), rect.GetHeight());
            // Objects of base types 83886083, 50331651, 33751043 and 196611 print through update.
            // Other objects paint themselves, or their scroll pane when they have one.
            try
            {
               /* print/update objects */
               if ((ObjectList[x].Prop.BaseType == 83886083)
                       ||  (ObjectList[x].Prop.BaseType == 50331651)
                       ||  (ObjectList[x].Prop.BaseType == 33751043)
                       ||  (ObjectList[x].Prop.BaseType == 196611))
               {
                  ObjectList[x].update(g1);
               }
               else
               {
                  if (ObjectList[x].myScroller == null)
                  {
                     ObjectList[x].paint(g1);
                     // Base type 1 also paints its RTF field, moved one pixel right and down, on
                     // top of the object's own painting.
                     if (ObjectList[x].Prop.BaseType == 1)
                     {
                        g1.translate(1, 1);
                        if (((CTableObject) ObjectList[x]).GetRTFField() != null)
                        {
                           ((CTableObject) ObjectList[x]).GetRTFField().paint(g1);
                        }
                     }
                  }
                  else
                  {
                     ObjectList[x].myScroller.paint(g1);
                  }
               }
            }
            finally
            {
               // The clipped graphics is disposed even when painting throws. Double buffering is
               // switched back on only after that.
               g1.dispose();
            }
            this.enableDoubleBuffering(ObjectList[x]);

         }
      }
   }

   /**
    * <code>disableDoubleBuffering</code>.
    *
    * @param c a <code>Component</code> value
    */
   public static void disableDoubleBuffering(Component c)
   {
      // The repaint manager found for c serves other components as well, so each call must be
      // paired with enableDoubleBuffering, as printComponents does.
      RepaintManager currentManager = RepaintManager.currentManager(c);
      currentManager.setDoubleBufferingEnabled(false);
   }

   /**
    * <code>enableDoubleBuffering</code>.
    *
    * @param c a <code>Component</code> value
    */
   public static void enableDoubleBuffering(Component c)
   {
      RepaintManager currentManager = RepaintManager.currentManager(c);
      currentManager.setDoubleBufferingEnabled(true);
   }

/*---------------------------------------------------------------------------+
|  Name:      isPrintable(JComponent obj)                                     |
|  Function:  returns true or false, depending on whether the Object is       |
|             printable or not, also depending on whether it is visible or not |
+---------------------------------------------------------------------------*/

   /**
    * <code>isPrintable</code>.
    *
    * @param obj a <code>JComponent</code> value
    * @return a <code>boolean</code> value
    */
   private boolean isPrintable(JComponent obj)
   {
      // A hidden component never prints. A CObject prints unless it is marked Invisible, is a
      // popup control, or has noPrint set. A scroll pane is judged by the CObject in its viewport,
      // and anything else is not printable.
      if (obj.isVisible())
      {
         if (obj instanceof CObject)
         {
            if (((CObject) obj).GetProp().Invisible)
            {
               return false;
            }
            if (obj.getClass().equals(CPopupControl.class))
            {
               return false;
            }
            if (!((CObject) obj).GetProp().noPrint)
            {
               return true;
            }
         }
         if ((obj instanceof JScrollPane) && (((JScrollPane) obj).getViewport().getComponent(0) instanceof CObject))
         {
            if (((CObject) ((JScrollPane) obj).getViewport().getComponent(0)).GetProp().Invisible)
            {
               return false;
            }
            if (!((CObject) ((JScrollPane) obj).getViewport().getComponent(0)).GetProp().noPrint)
            {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * <code>hasPrintablevScroll</code>.
    *
    * @param obj a <code>CObject</code> value
    * @return a <code>boolean</code> value
    */
   private boolean hasPrintablevScroll(CObject obj)
   {
      CObjProp prop = obj.GetProp();
      CPanelBaseWithInvoke baseObj = null;
      // An object counts when it is printable itself or when any object it scrolls vertically is
      // printable. IDs that no longer resolve are skipped.
      if (this.isPrintable(obj))
      {
         return true;
      }
      for (int i = prop.NumOfVertScrObj - 1; i >= 0; i--)
      {
         baseObj = (CPanelBaseWithInvoke) this.getObject(prop.IDVertScrObj[i]);
         if (baseObj != null && this.isPrintable(baseObj))
         {
            return true;
         }
      }
      return false;
   }

   /**
    * <code>hasPrintablehScroll</code>.
    *
    * @param obj a <code>CObject</code> value
    * @return a <code>boolean</code> value
    */
   private boolean hasPrintablehScroll(CObject obj)
   {
      CObjProp prop = obj.GetProp();
      CPanelBaseWithInvoke baseObj = null;

      // Same rule as hasPrintablevScroll, applied to the objects this one scrolls horizontally.
      if (this.isPrintable(obj))
      {
         return true;
      }
      for (int i = prop.NumOfHoriScrObj - 1; i >= 0; i--)
      {
         baseObj = (CPanelBaseWithInvoke) this.getObject(prop.IDHoriScrObj[i]);
         if (baseObj != null && this.isPrintable(baseObj))
         {
            return true;
         }
      }
      return false;
   }

   /**
       * <code>update</code>.
       *
    * @param g a <code>Graphics</code> value
    */
   public void update(Graphics g)
   {
      // Draws only the sheet's own background, not its children. printComponents and PaintPageRect
      // rely on this before they draw the objects one by one.
      this.paintComponent(g);
   }

   /**
       * <code>paintComponent</code>.
       *
    * @param g a <code>Graphics</code> value
    */
   public void paintComponent(Graphics g)
   {
      // The fill extends 1 pixel past the size with a document frame and 2 pixels without one.
      // getSize returns the layout size, so 800 by 600 without a frame fills 802 by 602.
      int graphadd = 1;
      super.paintComponent(g);
      app.setZ1(true);
      g.setColor(docBackColor);
      if (!app.getDocumentFrameFlag())
      {
         graphadd = 2;
      }
      g.fillRect(0, 0, this.getSize().width + graphadd, this.getSize().height + graphadd);
      if (m_backgroundImage != null)
      {
         // The pattern covers the document size plus the same extra pixels as the fill.
         Dimension docSize = new Dimension(m_DocSize);
         docSize.width += graphadd;
         docSize.height += graphadd;
         Point pt = new Point(0, 0);
         // With frame type 11, the pattern starts at minus the frame's left and top widths.
         // Otherwise the graphics is shifted by oldShift times 30 for the pattern and shifted
         // back, so later drawing is not affected.
         if (ff != null && ff.type == 11)
         {
            pt.x -= ff.left;
            pt.y -= ff.top;
            CApplications.PaintPattern(g, m_backgroundImage, m_DocPatternFormat, docSize, pt, app.GetTextrenderingHint());
         }
         else
         {
            g.translate(-oldShift.x * 30, -oldShift.y * 30);
            CApplications.PaintPattern(g, m_backgroundImage, m_DocPatternFormat, docSize, pt, app.GetTextrenderingHint());
            g.translate(oldShift.x * 30, oldShift.y * 30);
         }
      }
      app.setZ1(false);
   }

   /**
       * <code>Init</code>.
       *
    * @param deserializer a <code>CIODeSerializer</code> value
    * @param parentNode a <code>CIOReadNode</code> value
    */
   public void Init(CIODeSerializer deserializer, CIOReadNode parentNode)
   {
      // Sizing to content is refused until the objects are loaded and validated and the resizable
      // object is set up. It is allowed again at the end of Init.
      m_isSizeAdjustToContentAllowed = false;
      // The animation timer and manager list are created before any object is read, so objects
      // built during loading can reach them.
      m_animationTimer = new CUITimer(40);
      m_animationManagerList = new CAnimationManagerList(m_animationTimer);

      boolean success = false;
      int retryCount = 0;
      // The old model loads through GetObjectListget and polls every 100 ms while the main panel
      // forbids opening documents. After more than 100 blocked polls (over 10 s) the flag is
      // forced open; after such an override it is set back to false once the document has loaded.
      if (app.IsOldThreadingModelEnabled())
      {
         while (!success)
         {
            if (app.GetMainPanel().GetAllowToOpenDocFlag())
            {
               GetObjectListget();
               success = true;
               if (retryCount > 100)
               {
                  app.GetMainPanel().SetAllowToOpenDocFlag(false);
               }
            }
            else
            {
               try
               {
                  Thread.sleep(100);
                  CTraceManager.TraceMsg("Initialization currently blocked");
                  retryCount += 1;
                  if (retryCount > 100)
                  {
                     app.GetMainPanel().SetAllowToOpenDocFlag(true);
                  }
               }
               catch (Exception ex)
               {
                  // A failed sleep is traced without counting a retry, so the loop simply polls
                  // again.
                  CTraceManager.TraceMsg("Sleep failed: " + ex.toString());
               }
            }
         }
      }
      else // new threading model is enabled
      {
         // The new model reads the document from the given node tree. The old model ignores
         // deserializer and parentNode.
         DeSerialize(deserializer, parentNode);
      }

      validateObjects();
      MakeResizableTableResizable();
      m_isSizeAdjustToContentAllowed = true;
   }

   private void MakeResizableTableResizable()
   {
      // Makes the object whose ID came from settings node 1061 resizable; with m_resizeObjID -1
      // nothing happens. Each call runs MakeResizable again, which first discards all existing
      // resize lines.
      for (int i = 0; i < NumOfObjects; i++)
      {
         if (m_resizeObjID != -1 && ObjectList[i] != null && ObjectList[i].Prop.ID == m_resizeObjID)
         {
            this.MakeResizable(ObjectList[i]);
         }
      }
   }

   /**
    * Validates the visible objects one by one after initialization and then
    * updates the vertically depending objects.
    *
    **/
   void validateObjects()
   {
      // Only objects whose scroll pane is visible, or whose own component is visible when they
      // have no scroll pane, get their properties and content validated, here with the second flag
      // true.
      for (int i = 0; i < NumOfObjects; i++)
      {
         if (ObjectList[i] != null)
         {
            JScrollPane scrollObj = null;
            scrollObj = ObjectList[i].getScrollObject();
            if (scrollObj != null)
            {
               if (scrollObj.isVisible())
               {
                  ObjectList[i].ValidateProp(false, true);
                  ObjectList[i].ValidateCont(false, true);
               }
            }
            else
            {
               JComponent obj = null;
               if (ObjectList[i].getObject().isVisible())
               {
                  ObjectList[i].ValidateProp(false, true);
                  ObjectList[i].ValidateCont(false, true);
               }
            }
         }
      }
      // Runs once after the loop, so every object has been validated before the depending scroll
      // objects are updated.
      UpdateDependingVertObjects();
   }

   public void UpdateDocScrollBarPolicy()
   {
      // Runs only after an object's visibility has changed. The document then grows to at least
      // the visible area, with the title bar height added to the content, and the scroll policy is
      // recomputed. Visible 800 by 600 and content 500 by 900 give 800 by 900. The flag is cleared
      // in both cases.
      if(m_hasVisibilityChangedObject)
      {
         Rectangle visibleDocRect = this.GetMainPanel().GetVisibleDocRect(this);
         Dimension contentRectDim = this.GetContentRect().getSize();

         if (this.getTitleBarEnabled())
         {
            contentRectDim.height += CConstants.TITLEBARHEIGHT;
         }

         contentRectDim.width = CMath.Max(visibleDocRect.width, contentRectDim.width);
         contentRectDim.height = CMath.Max(visibleDocRect.height, contentRectDim.height);

         this.setDocSize(contentRectDim);
         this.setSize(contentRectDim);
         this.SetDocScrollBarPolicy(visibleDocRect, contentRectDim);

      }

      m_hasVisibilityChangedObject = false;
   }

   private void SetDocScrollBarPolicy(Rectangle a_visibleDocRect, Dimension a_ContentSize)
   {
      // Without a scroller the scroll policy is left as it is.
      JScrollPane docScrollPane = this.getMyScroller();
      if (docScrollPane != null)
      {
         this.GetMainPanel().SetDocScrollPolicy(a_visibleDocRect, a_ContentSize, docScrollPane);
      }
   }

   /** Updates the vertical scroll maximum of tables and hierarchies after all objects have been created and validated. */
   public void UpdateDependingVertObjects()
   {
      boolean HasHorScrollBar = false;

      // First pass: tables of base types 3 and 65539 update their vertical scroll maximum with
      // true. Every other object initialises its vertical scroll bar flags.
      for (int i = 0; i < NumOfObjects; i++)
      {
         if (ObjectList[i] != null)
         {
            if (ObjectList[i].Prop.BaseType == 3 || ObjectList[i].Prop.BaseType == 65539)
            {
               ((CTableObject) ObjectList[i]).UpdateVertScrollMax(true);
            }
            if (ObjectList[i].Prop.BaseType != 3 && ObjectList[i].Prop.BaseType != 65539)
            {
               ObjectList[i].InitVertSBFlags();
            }
         }
      }
      // Second pass: an object counts as having a horizontal bar when it has one itself or when a
      // visible object it scrolls vertically has one. Its tables and hierarchies, and those of the
      // objects it scrolls vertically, then recompute their vertical maximum.
      for (int i = 0; i < NumOfObjects; i++)
      {
         if (ObjectList[i] != null)
         {
            if (ObjectList[i].HasHoriScrollBar())
            {
               HasHorScrollBar = true;
            }
            else
            {
               for (int j = 0; j < ObjectList[i].GetProp().NumOfVertScrObj; j++)
               {
                  CObject obj = (CObject) this.getObject(ObjectList[i].GetProp().IDVertScrObj[j]);
                  if (obj != null)
                  {
                     if (!obj.Prop.Invisible)
                     {
                        // The inner loop stops at the first visible dependent object that has a
                        // horizontal bar.
                        HasHorScrollBar = obj.HasHoriScrollBar();

                        if (HasHorScrollBar)
                        {
                           break;
                        }
                     }
                  }
               }
            }
         }

         if (HasHorScrollBar)
         {
            if (ObjectList[i].Prop.BaseType == 3 || ObjectList[i].Prop.BaseType == 65539)
            {
               CTableObject tab = (CTableObject) ObjectList[i];
               tab.UpdateVertScrollMax(false);
               // A table without a visible bar of its own, but with a dependent hierarchy that has
               // one, gets a depending horizontal scroll size of 17.
               if (tab.IsHScrollBarVisible() == false && HasDependingVerHierHoriScrollBar(tab))
               {
                  tab.SetDependingHoriScrollSize(17);
               }
            }
            if (ObjectList[i].Prop.BaseType == 50331651)
            {
               ((CHierObject) ObjectList[i]).UpdateVertScrollMax();
            }
            for (int j = 0; j < ObjectList[i].GetProp().NumOfVertScrObj; j++)
            {
               if (this.getObject(ObjectList[i].GetProp().IDVertScrObj[j]) != null)
               {
                  if (((CObject) this.getObject(ObjectList[i].GetProp().IDVertScrObj[j])).GetProp().BaseType == 3
                      || ((CObject) this.getObject(ObjectList[i].GetProp().IDVertScrObj[j])).GetProp().BaseType == 65539)
                  {
                     CTableObject tab = (CTableObject) this.getObject(ObjectList[i].GetProp().IDVertScrObj[j]);
                     tab.UpdateVertScrollMax(false);
                     if (HasDependingVerHierHoriScrollBar(tab))
                     {
                        tab.SetDependingHoriScrollSize(17);
                     }
                  }
                  if (((CObject) this.getObject(ObjectList[i].GetProp().IDVertScrObj[j])).GetProp().BaseType == 50331651)
                  {
                     ((CHierObject) this.getObject(ObjectList[i].GetProp().IDVertScrObj[j])).UpdateVertScrollMax();
                     ((CHierObject) this.getObject(ObjectList[i].GetProp().IDVertScrObj[j])).UpdateVertScrollMax();
                  }
               }
            }
         }
         // The flag is reset for each object, so one object's bar does not carry over to the next.
         HasHorScrollBar = false;
      }
   }

   private boolean HasDependingVerHierHoriScrollBar(CObject obj)
   {
      CObject currObj;

      // True when any object this one scrolls vertically has base type 50331651 and a horizontal
      // scroll bar.
      for (int i = 0; i < obj.GetProp().NumOfVertScrObj; i++)
      {
         currObj = (CObject) this.getObject(obj.GetProp().IDVertScrObj[i]);
         if (currObj != null && currObj.HasHoriScrollBar() && currObj.Prop.BaseType == 50331651)
         {
            return true;
         }
      }
      return false;
   }

   /**
       * <code>GetMenuHierarchyObjectByID</code>.
       *
    * @param objectId an <code>int</code> value
    * @return a <code>CMenuObject</code> value
    */
   public CMenuObject GetMenuHierarchyObjectByID(int objectId)
   {
      // Returns null when the ID is unknown or when the object found is not a menu object.
      JComponent object = this.getObject(objectId);
      if (object instanceof CMenuObject)
      {
         return (CMenuObject) object;
      }
      return null;
   }

   /**
       * <code>setMouseDownPosition</code>.
       *
    * @param x an <code>int</code> value
    * @param y an <code>int</code> value
    */
   public void setMouseDownPosition(int x, int y)
   {
      // Also registers this sheet with the main panel as the sheet that received the mouse down.
      MouseDownPosition = new Point(x, y);
      myMainPanel.setMouseDownDocument(this);
   }

   /**
       * <code>GetMouseDownPosition</code>.
       *
    * @return a <code>Point</code> value
    */
   public Point GetMouseDownPosition()
   {
      return MouseDownPosition;
   }

   /**
       * <code>IsInit</code>.
       *
    * @return a <code>boolean</code> value
    */
   public boolean IsInit()
   {
      return (ObjectList != null);
   }

   /**
       * <code>setMouseDownObject</code>.
       *
    * @param obj a <code>JComponent</code> value
    */
   public void setMouseDownObject(JComponent obj)
   {
      // Setting a new mouse-down object clears the previous mouse-up object, so the stored pair
      // always belongs to one press.
      MouseDownObject = obj;
      MouseUpObject = null;
   }

   /**
       * <code>setMouseUpObject</code>.
       *
    * @param obj a <code>JComponent</code> value
    */
   public void setMouseUpObject(JComponent obj)
   {
      MouseUpObject = obj;
   }

   /**
       * <code>getMouseDownObject</code>.
       *
    * @return a <code>JComponent</code> value
    */
   public JComponent getMouseDownObject()
   {
      return MouseDownObject;
   }

   /**
       * <code>getMouseUpObject</code>.
       *
    * @return a <code>JComponent</code> value
    */
   public JComponent getMouseUpObject()
   {
      return MouseUpObject;
   }

   public void SetPopupObject(CControl Control, boolean Old)
   {
      GetMainPanel().setPopupObject(Control, Old);
   }

   /**
    * <code>AddMultiSelectionPanel</code>.
    *
    * @param panel a <code>CMultiselectionPanel</code> value
    * @param X an <code>int</code> value
    * @param Y an <code>int</code> value
    */
   public void AddMultiSelectionPanel(CMultiselectionPanel panel, int X, int Y)
   {
      // The panel keeps its current size and is placed at X,Y in document coordinates. Add shifts
      // it by the insets, and z-order 0 puts it in front of every other child.
      Rectangle rect = new Rectangle(X,
                                       Y,
                                       panel.GetPlatformControl().getWidth(),
                                       panel.GetPlatformControl().getHeight());

      Add(panel.GetPlatformControl(), rect);
      this.setComponentZOrder(panel.GetPlatformControl(), 0);
   }

   /**
       * <code>getSize</code>.
       *
    * @return a <code>Dimension</code> value
    */
   public Dimension getSize()
   {
      // Returns the absolute layout's size instead of the component bounds, so painting and the
      // paint-border checks see the size set through setDocSize.
      return absLM.getSize();
   }

   /**
       * <code>setDependingVPos</code>.
       *
    * @param id an <code>int</code> value
    * @param pos an <code>int</code> value
    */
   public void setDependingVPos(int id, int pos)
   {
      // Unknown IDs are ignored. Objects that invalidate their content when scrolling are reloaded
      // instead of moved; every other object takes the new vertical position. Both kinds are
      // repainted.
      int index = GetObjectIndex(id);
      if (index >= 0)
      {
         CObject object = ObjectList[index];
         if (object.InvalidateObjectContentsWhenScrolling())
         {
            object.InvalidateObjectCont();
            object.repaint();
         }
         else
         {
            object.SetVPos(pos);
            object.repaint();
         }
      }
   }

   /**
    * <code>setDependingHPos</code>.
    *
    * @param id an <code>int</code> value
    * @param pos an <code>int</code> value
    */
   public void setDependingHPos(int id, int pos)
   {
      // Horizontal counterpart of setDependingVPos, with the same choice between reloading the
      // content and setting the position.
      int index = GetObjectIndex(id);
      if (index >= 0)
      {
         CObject object = ObjectList[index];
         if (!object.InvalidateObjectContentsWhenScrolling())
         {
            object.SetHPos(pos);
            object.repaint();
         }
         else
         {
            object.InvalidateObjectCont();
            object.repaint();
         }
      }
   }

   /**
    * <code>InvalidateOverlappingTransparentObjects</code>.
    *
    * @param id an <code>int</code> value
    * @return an <code>int</code> value
    */
   public int InvalidateOverlappingTransparentObjects(int id)
   {
      // Only objects after the given one in the list are checked. Each transparent one whose paint
      // border intersects the given object's border is repainted. Unless the client handles
      // transparency itself, its properties are also invalidated and counted. Returns that count,
      // which is 0 for an unknown ID.
      int invalidCount = 0;
      int index = GetObjectIndex(id);
      if (index >= 0)
      {
         Rectangle rect = ObjectList[index].GetPaintBorder();

         for (int i = index + 1; i < NumOfObjects; i++)
         {
            CObject object = ObjectList[i];
            if (object != null)
            {
               if (object.GetProp().Transparent)
               {
                  if (CApplications.IntersectRect(object.GetPaintBorder(), rect))
                  {
                     if (!app.getClientTransparency())
                     {
                        object.InvalidateObjectProp();
                        invalidCount += 1;
                     }
                     object.repaint();
                  }
               }
            }
         }
      }
      return invalidCount;
   }

   /**
    * <code>getObject</code>.
    *
    * @param objectId an <code>int</code> value
    * @return a <code>JComponent</code> value
    */
   public JComponent getObject(int objectId)
   {
      // Returns null for an unknown ID.
      int index = GetObjectIndex(objectId);
      if (index != -1)
      {
         return ObjectList[index];
      }
      return null;
   }

   /**
       * <code>setMainPanel</code>.
       *
    * @param pane a <code>CMainPanel</code> value
    */
   public void setMainPanel(CMainPanel pane)
   {
      myMainPanel = pane;
   }

   /**
       * <code>setDocSize</code>.
       *
    * @param size a <code>Dimension</code> value
    */
   public void setDocSize(Dimension size)
   {
      // The stored size excludes the frame widths: 800 by 600 with a frame of 1 on every side
      // stores 798 by 598, which also becomes the layout size that getSize returns.
      m_DocSize = new Dimension(size.width - ff.left - ff.right, size.height - ff.top - ff.bottom);
      absLM.setSize(m_DocSize);
   }

   public CClientApplet GetAppNet()
   {
      return this.app;
   }

   public CAppletBase GetBaseAppNet()
   {
      return this.app;
   }

   public void mouseDown(MouseEvent event)
   {
      int eventX = -1, eventY = -1;
      // Ignored in applet states 3 and 4, or when dialog event handling refuses this sheet.
      if ((app.GetState() != 3) &&
           (app.GetState() != 4) &&
           (app.IsDialogSheetEventHandlingOk(this) == true))
      {
         if (event != null)
         {
            eventX = event.getX();
            eventY = event.getY();
         }

         // Pressing on a sheet that is not on top brings it to the top, unless this sheet is of
         // type 4 or the top sheet is of type 3.
         if (this != app.GetMainPanel().GetTopDocument() &&
                 this.getDocType() != 4 &&
                 app.GetMainPanel().GetTopDocument().getDocType() != 3)
         {
            app.GetMainPanel().ChangeTopDoc(this);
         }
         // With a popup open, the press is not attributed to any object. The popup is closed in
         // both cases.
         if (app.GetPopupObject() != null)
         {
            MouseDownObject = null;
         }
         this.myMainPanel.closePopup();
         // When an RTF field is open, the sheet takes focus first. Then any edit is closed and the
         // table selection is cleared.
         if (myMainPanel.GetRTFField() != null)
         {
            this.requestFocus();
         }
         this.myMainPanel.closeEdit();
         this.setSelectedObject(null, null);
         // The press position is only recorded when no object has already registered itself as the
         // mouse-down object.
         if ((event != null) && (MouseDownObject == null))
         {
            this.setMouseDownPosition(eventX, eventY);
         }
      }
   }

   public boolean keyDown(KeyEvent event)
   {
      // Key chars above 65000, such as the undefined char of action keys, switch to the key code,
      // and the arrows are mapped to 1004 to 1007. The right arrow, code 39, becomes 1007.
      int keyCode = event.getKeyChar();
      if (keyCode > 65000)
      {
         keyCode = event.getKeyCode();
         if (keyCode == 39) /* arrow right */
         {
            keyCode = 1007;
         }
         if (keyCode == 37) /* arrow left */
         {
            keyCode = 1006;
         }
         if (keyCode == 38) /* arrow up */
         {
            keyCode = 1004;
         }
         if (keyCode == 40) /* arrow down */
         {
            keyCode = 1005;
         }
      }
      // Ctrl+Shift with char 16 (Ctrl+P) traces the call stack and consumes the key. Ctrl+Shift
      // with char 12 (Ctrl+L) lists the applet and lets the key continue.
      if (keyCode == (int) '\020' && event.isControlDown() && event.isShiftDown())
      {
         CTraceManager.TraceCallStack();
         return true;
      }
      if (keyCode == (int) '\014' && event.isControlDown() && event.isShiftDown())
      {
         app.list();
      }
      // Escape reaches the applet even when no table is selected.
      if (keyCode == '\033')
      {
         app.HandleEscape();
      }
      CTableObject tableObj = null;
      if (selectedObject != null)
      {
         // Navigation keys go to the selected table first. Only if it does not handle them does
         // the selection move to the nearest input table in the key's direction. When there is
         // none, the table gets the key again with the second flag true.
         switch (keyCode)
         {
            case 10: /* RETURN */
            case 9: /* TAB */
            case 1006: /* arrow left */
            case 1007: /* arrow right */
            case 1004: /* arrow up */
            case 1005: /* arrow down */
            case 8: /* BACK */
               if (!selectedObject.doKeyDown(event, false))
               {
                  selectedObject.repaint();
                  tableObj = this.getNextInputObject(selectedObject, keyCode);
                  if (tableObj == null)
                  {
                     selectedObject.doKeyDown(keyCode, true);
                  }
                  else
                  {
                     if (tableObj.GetID() != selectedObject.GetID())
                     {
                        tableObj.repaint();
                     }
                     setSelectedObject(tableObj, new Point(0, 0));

               /* scroll to left and top */
                     CObject vObj = tableObj.Prop.NumOfVertScrObj > 0 ? tableObj : this.GetDependingOnVObject(tableObj.Prop.ID, tableObj.doc.getDocName());
                     // The new table, or the object that drives its vertical scrolling, is
                     // scrolled back to position 0, and the same is done horizontally, so the
                     // newly selected table is shown from its top-left.
                     if (vObj != null && vObj.getScroller() != null && vObj.getScroller().getVerticalScrollBar() != null)
                     {
                        short id = (short) vObj.Prop.ID;
                        this.setDependingVPos(id, 0);
                        vObj.getScroller().getVerticalScrollBar().setValue(0);
                        vObj.getScroller().repaint();
                        vObj.setvScrollValueChanged(0, true);
                     }
                     CObject hObj = tableObj.Prop.NumOfHoriScrObj > 0 ? tableObj : this.GetDependingOnHObject(tableObj.Prop.ID, tableObj.doc.getDocName());
                     if (hObj != null && hObj.getScroller() != null && hObj.getScroller().getHorizontalScrollBar() != null)
                     {
                        short id = (short) hObj.Prop.ID;
                        this.setDependingHPos(id, 0);
                        hObj.getScroller().getHorizontalScrollBar().setValue(0);
                        hObj.getScroller().repaint();
                        hObj.sethScrollValueChanged(0, true);
                     }
                     // A target of base type 1 with an RTF field enters edit state with its text
                     // selected. RETURN and TAB also tell the main panel to select that field.
                     if (tableObj.Prop.BaseType == 1)
                     {
                        CRTFArea rtf = tableObj.GetRTFField();
                        if (rtf != null)
                        {
                           rtf.SetEditStateAndSelectAll();
                           if (keyCode == 10 /* RETURN */ || keyCode == 9 /* TAB */)
                           {
                              this.GetMainPanel().SetSelectRtfField(true);
                           }
                        }
                     }
                  }
               }
               break;
            // Char 3 with Control (Ctrl+C) copies when the table allows selection, and char 22
            // with Control (Ctrl+V) pastes. Any other key goes to the table unchanged.
            case 3: /* Copy */
               if (event.isControlDown() && selectedObject.Prop.selectionEnabled)
               {
                  selectedObject.SetClipBoardData();
               }
               break;
            case 22: /* Paste */
               if (event.isControlDown())
               {
                  selectedObject.GetClipBoardData();
               }
               break;
            default:
               selectedObject.doKeyDown(keyCode, false);
               break;
         }
      }
      // Returns false except for the call-stack shortcut above.
      return false;
   }

   public CTableObject getNextInputObject(CObject currentObject, int keyCode)
   {
      CTableObject nextObject = null;
      boolean found = false; /* candidate lies in key direction */
      boolean foundPrevious = true; /* chosen candidate lies in key direction */
      double offsetSquared = 0;
      double MaxoffsetSquared = 0;
      Point dim = null;
      Point cursorPos = null;
      Point topLeftPos = null;
      CTableObject tableObj = null;

      // Distances are measured between rectangle centres; a border of (0,0,100,20) has its centre
      // at (50,10).
      Rectangle rect = currentObject.GetProp().getBorder();
      dim = new Point(rect.x + rect.width / 2, rect.y + rect.height / 2);

      cursorPos = new Point(0, 0);
      topLeftPos = new Point(0, 0);

      topLeftPos.x = dim.x;
      topLeftPos.y = dim.y;
      // tableObj starts as the current object and ends as the highest qualifying candidate, which
      // RETURN uses for wraparound. The cast requires the current object to be a table.
      tableObj = (CTableObject) currentObject;
      for (int i = 0; i < NumOfObjects; i++)
      {
         CObject currentControl = this.ObjectList[i];
         if (currentControl != null && currentControl != currentObject)
         {
            boolean isInputObject = false;
            // Only visible, edit-enabled tables of base types 1, 3, 65539, 131075 and 262147 are
            // candidates.
            if (currentControl instanceof CTableObject)
            {
               switch (currentControl.getBaseType())
               {
                  case 1:
                  case 3:
                  case 65539:
                  case 131075:
                  case 262147:
                     isInputObject = true;
                     break;
                  default:
                     break;
               }
            }
            if (isInputObject && currentControl.GetProp().editEnabled && currentControl.isVisible())
            {
               Rectangle r = currentControl.GetProp().getBorder();
               cursorPos.x = r.x + r.width / 2;
               cursorPos.y = r.y + r.height / 2;
               // The squared distance avoids a square root; centres (50,10) and (50,40) give 900.
               offsetSquared = Math.pow(cursorPos.x - dim.x, 2) + Math.pow(cursorPos.y - dim.y, 2);
               found = false;
               // found marks a candidate on the key's side of the current centre: to the right for
               // TAB and the right arrow, below for RETURN and the down arrow, above for up, and
               // to the left for left.
               switch (keyCode)
               {
                  case 9: /* TAB */
                  case 1007: /* arrow right */
                     if (cursorPos.x > dim.x)
                     {
                        found = true;
                     }
                     break;
                  case 10: /* RETURN */
                  case 1005: /* arrow down */
                     if (cursorPos.y > dim.y)
                     {
                        found = true;
                     }
                     break;
                  case 1004: /* arrow up */
                     if (cursorPos.y < dim.y)
                     {
                        found = true;
                     }
                     break;
                  case 1006: /* arrow left */
                     if (cursorPos.x < dim.x)
                     {
                        found = true;
                     }
                     break;
                  default:
                     break;
               }
               /* prefer controls in key direction, then the nearest one */
               boolean take = false;
               // The first candidate is always taken. An off-direction choice gives way to any
               // in-direction candidate. Otherwise a candidate replaces the choice only if it is
               // nearer and either lies in the direction or the current choice does not. So
               // in-direction candidates beat off-direction ones, and among the same kind the
               // nearest wins.
               if (nextObject == null)
               {
                  take = true;
               }
               else if (foundPrevious == false && found == true)
               {
                  take = true;
               }
               else if ((foundPrevious == false || found == true) && offsetSquared < MaxoffsetSquared)
               {
                  take = true;
               }
               if (take)
               {
                  nextObject = (CTableObject) currentControl;
                  MaxoffsetSquared = offsetSquared;
                  foundPrevious = found;
               }
               /* remember the top most control */
               if (topLeftPos.y >= cursorPos.y && offsetSquared <= MaxoffsetSquared)
               {
                  topLeftPos.x = cursorPos.x;
                  topLeftPos.y = cursorPos.y;
                  tableObj = (CTableObject) currentControl;
               }
            }
         }
      }
      // With no candidate in the key's direction the selection wraps. TAB, or the right arrow on
      // types 262147 and 65539, retries as RETURN to move down. RETURN, or the down arrow on types
      // 262147 and 131075, takes the highest candidate. With no candidate at all, foundPrevious
      // stays true and null is returned.
      if (foundPrevious == false)
      { /* wraparound */
         if (keyCode == 9
             || (keyCode == 1007 && (currentObject.getBaseType() == 262147 || currentObject.getBaseType() == 65539)))
         {
            nextObject = this.getNextInputObject(currentObject, 10); /* RETURN */
         }
         else if (keyCode == 10
             || (keyCode == 1005 && (currentObject.getBaseType() == 262147 || currentObject.getBaseType() == 131075)))
         {
            nextObject = tableObj;
         }
         // Wrapping back onto the current object counts as no move.
         if (nextObject == currentObject)
         {
            nextObject = null;
         }
      }
      return nextObject;
   }

    /**
         * <code>setSelectedObject</code>.
         *
      * @param object a <code>CTableObject</code> value
      * @param cell a <code>Point</code> value
      */
   public void setSelectedObject(CTableObject object, Point cell)
   {
      // An open RTF field vanishes unless it belongs to the new selection.
      if (app.GetMainPanel().GetRTFField() != null &&
              (object == null || !(object.equals(app.GetMainPanel().GetRTFField().GetOwner()))))
      {
         app.GetMainPanel().GetRTFField().Vanish();
      }
      // The previous table returns to state 0. The new one moves from state 0 to 1, and any other
      // state it has is kept.
      if (selectedObject != null && selectedObject != object)
      {
         selectedObject.setState(0);
      }

      selectedObject = object;
      if (selectedObject != null)
      {
         if (selectedObject.getState() == 0)
         {
            selectedObject.setState(1);
         }
         // Focus goes to the RTF field of a base-type-1 table when it has one, otherwise to the
         // table. A null cell leaves the selected cell unchanged.
         if (selectedObject.getBaseType() == 1 && selectedObject.GetRTFField() != null)
         {
            selectedObject.GetRTFField().requestFocus();
         }
         else
         {
            selectedObject.InvokeFocus();
         }
         if (cell != null)
         {
            selectedObject.setSelectedCell(cell);
         }
      }
   }

   public void setTitleBar(CTitleBar titlebar)
   {
      m_TitleBar = titlebar;
   }

   public CTitleBar getTitleBar()
   {
      return m_TitleBar;
   }

   public CPrintDef getPrintDef()
   {
      return printDef;
   }

   /**
    * <code>IsActivateEvent</code>.
    *
    * @return a <code>boolean</code> value
    */
   public boolean IsActivateEvent()
   {
      // ActionEvent is 1 only when document property 584 was read as true.
      if (ActionEvent == 1)
      {
         return true;
      }
      else
      {
         return false;
      }
   }

   /**
    * <code>setObjectButtonLocation</code>.
    *
    * @param obj a <code>JComponent</code> value
    * @param prec a <code>Rectangle</code> value
    */
   public void setObjectButtonLocation(JComponent obj, Rectangle prec)
   {
      // Moves the component through the layout manager, then invalidates the sheet and asks the
      // applet to validate.
      absLM.setComponentBounds(obj, prec);
      this.invalidate();
      app.doDynaValidate();
   }

   /**
    * <code>SyncronizeScrollSettings</code>.
    *
    * @param argSheet a <code>CDocSheet</code> value
    */
   public void SyncronizeScrollSettings(CDocSheet argSheet)
   {
      // Only sheets with the same document name are synchronised.
      if (argSheet.getDocName().compareTo(this.getDocName()) != 0)
      {
         return;
      }
      // For each scrolled object, the scroll values of the object with the same ID in argSheet are
      // copied, horizontal and vertical. Every pair of slots is compared, so the work grows with
      // the product of both object counts.
      for (int i = NumOfObjects - 1; i >= 0; i--)
      {
         if (ObjectList[i] != null)
         {
            JScrollPane scroller = ObjectList[i].getScroller();
            if (scroller != null)
            {
               for (int k = argSheet.NumOfObjects - 1; k >= 0; k--)
               {
                  if (argSheet.ObjectList[k] != null)
                  {
                     JScrollPane scroller1 = argSheet.ObjectList[k].getScroller();
                     if (scroller1 != null && ObjectList[i].GetProp().ID == argSheet.ObjectList[k].GetProp().ID)
                     {
                        scroller.getHorizontalScrollBar().setValue(scroller1.getHorizontalScrollBar().getValue());
                        scroller.getVerticalScrollBar().setValue(scroller1.getVerticalScrollBar().getValue());
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * <code>printDocument</code>.
    *
    * @param javaPrintStruct a <code>CJavaPrintStruct</code> value
    */
   public synchronized void printDocument(CJavaPrintStruct javaPrintStruct)
   {
      boolean printDone = false;
      boolean switchDone = true;
      boolean resetScrollers = true;
      boolean printPages = false;
      PageFormat pf = null;

      // Printing happens only when the main panel has a print job. This sheet becomes its
      // Printable, so each pJob.print() call below ends up in print.
      PrinterJob pJob = app.GetMainPanel().getAppletPrintJob();
      if (pJob != null)
      {
         pf = app.GetMainPanel().getPageFormat();
         pJob.setPrintable(this, pf);
         printPages = true;
      }
      if (printPages == true)
      {
         // Page size in whole pixels, using the same rounding as GetObjectListget.
         pageDim = new Dimension((int) (pf.getImageableWidth() + 0.5), (int) (pf.getImageableHeight() + 0.5));
         docRect = getPrintRect();
         if (docRect != null)
         {
            /* white background */
            if ((printDef.states & 0x20L) != 0L)
            {
               // State bit 0x20 switches the document background to white for printing.
               docBackColor = Color.white;
               this.setBackground(Color.white);
            }

            int xOffset;
            // State bit 4 centres horizontally when the page is at least as wide as the print
            // rectangle. Page 500, rectangle x 10 and width 300 give -(500 - 320)/2 = -90; print
            // then translates by 90, placing the content from 100 to 400.
            if ((printDef.states & 4L) != 0L && (pageDim.width >= docRect.width))
            {
               /* center horizontally */
               xOffset = (-(pageDim.width - (docRect.width + 2 * docRect.x)) / 2);
            }
            else
            {
               xOffset = docRect.x;
            }

            int yOffset;
            // State bit 8 centres vertically by the same rule.
            if ((printDef.states & 8L) != 0L && (pageDim.height >= docRect.height))
            {
               /* center vertically */
               yOffset = (-(pageDim.height - (docRect.height + 2 * docRect.y)) / 2);
            }
            else
            {
               yOffset = docRect.y;
            }

            // Unless state bit 0x100 is set, the margins toLeft and toTop are taken as
            // centimetres, converted at 72 dots per inch (96 in print mode 1) and subtracted from
            // the offsets. toLeft 1.0 at 72 is about 28.3, so xOffset drops by about 28.
            if ((printDef.states & 0x100L) == 0L)
            {
               /* page shift correction */
               int factor = 72;
               if (app.getPrintMode() == 1)
               {
                  factor = 96;
               }
               xOffset = (int) (xOffset - printDef.toLeft * factor / 2.54f);
               yOffset = (int) (yOffset - printDef.toTop * factor / 2.54f);
            }
            else
            {
               CTraceManager.TraceMsg("printDef set to Size2PrintSize");
            }

            Vector VScroll = new Vector();
            Vector HScroll = new Vector();

            /* set all hierarchies to last entry */
            if (javaPrintStruct.switchObjects != null)
            {
               // Switch objects of the menu types 196611 and 33751043 keep their last entry and
               // start from their default position before the first page.
               for (int k = 0; k < javaPrintStruct.numOfSwitchObjects; k++)
               {
                  CObject obj = (CObject) getObject(javaPrintStruct.switchObjects.At(k).intValue());
                  if (obj != null)
                  {
                     switch (obj.GetProp().BaseType)
                     {
                        case 196611:
                        case 33751043:
                           ((CMenuObject) obj).keepLastEntry();
                           ((CMenuObject) obj).setDefaultPosition();
                           obj.repaint();
                        break;
                        default:
                        break;
                     }
                  }
               }
            }

            // One pass per combination of switch object positions. Each pass may rewind the scroll
            // panes, prints every page for every horizontal and vertical scroll view, then
            // advances the switch objects like an odometer, starting with the last one.
            while (printDone == false)
            {
               // For a new combination, every visible scrolled object with a visible bar and
               // printable content is rewound to 0 and its pane remembered in VScroll or HScroll,
               // unless the print struct forbids scrolling. Hierarchies are resized first.
               if (resetScrollers)
               {
                  /* set all scroll bars back to the top left position and remember the scrolled panes */
                  for (int i = this.NumOfObjects - 1; i >= 0; i--)
                  {
                     if (this.ObjectList[i] != null && !this.ObjectList[i].Prop.Invisible)
                     {
                        JScrollPane scrollPane = ObjectList[i].getScroller();
                        if (scrollPane != null && !javaPrintStruct.dontScroll)
                        {
                           if (this.ObjectList[i] instanceof CHierObject)
                           {
                              ((CHierarchyControl) ((CHierObject) this.ObjectList[i]).GetControler()).ResizeHierarchy();
                           }

                           if (scrollPane.getVerticalScrollBar() != null && scrollPane.getVerticalScrollBar().isVisible()
                               && hasPrintablevScroll(ObjectList[i]))
                           {
                              scrollPane.getVerticalScrollBar().setValue(0);
                              CObject scrollObj = null;
                              if (scrollPane.getComponent(0) instanceof JViewport)
                              {
                                 // The scrolled CObject is the viewport's child, or the pane's
                                 // first child when that child is not a viewport.
                                 scrollObj = (CObject) ((JViewport) scrollPane.getComponent(0)).getComponent(0);
                              }
                              else
                              {
                                 scrollObj = (CObject) scrollPane.getComponent(0);
                              }
                              scrollObj.setvScrollValueChanged(0, true);
                              scrollObj.drawDependingObjects();

                              if (!VScroll.contains(scrollPane))
                              {
                                 VScroll.addElement(scrollPane);
                              }
                           }
                           if (scrollPane.getHorizontalScrollBar() != null && scrollPane.getHorizontalScrollBar().isVisible()
                               && hasPrintablehScroll(ObjectList[i]))
                           {
                              int type = 0;
                              if (scrollPane.getComponent(0) instanceof JViewport)
                              {
                                 type = ((CObject) ((JViewport) scrollPane.getComponent(0)).getComponent(0)).GetProp().BaseType;
                              }
                              else
                              {
                                 type = ((CObject) scrollPane.getComponent(0)).GetProp().BaseType;
                              }
                              // Panes holding base type 50331651 are never scrolled horizontally
                              // for printing.
                              if (type != 50331651)
                              {
                                 scrollPane.getHorizontalScrollBar().setValue(0);
                                 CObject scrollObj = null;
                                 if (scrollPane.getComponent(0) instanceof JViewport)
                                 {
                                    scrollObj = (CObject) ((JViewport) scrollPane.getComponent(0)).getComponent(0);
                                 }
                                 else
                                 {
                                    scrollObj = (CObject) scrollPane.getComponent(0);
                                 }
                                 scrollObj.sethScrollValueChanged(0, true);
                                 scrollObj.drawDependingObjects();

                                 if (!HScroll.contains(scrollPane))
                                 {
                                    HScroll.addElement(scrollPane);
                                 }
                              }
                           }
                        }
                     }
                  }
               }

               boolean vertDone = false;
               // setPageDims makes print recompute the page size and offsets for the first page of
               // each pass; it is cleared after that first job.
               setPageDims = true;
               while (vertDone == false)
               {
                  boolean horDone = false;
                  // Pages tile the print rectangle row by row. yPrintOff and xPrintOff step by the
                  // page size from the offsets until they pass the rectangle, so a width of 1100
                  // with page width 500 from offset 0 prints at 0, 500 and 1000.
                  while (horDone == false)
                  {
                     /* print all pages of the current scroll positions */
                     for (yPrintOff = yOffset; yPrintOff < (yOffset + docRect.height); yPrintOff += pageDim.height)
                     {
                        for (xPrintOff = xOffset; xPrintOff < (xOffset + docRect.width); xPrintOff += pageDim.width)
                        {
                           try
                           {
                              // plots is reset after each job, so the 400-call limit in print
                              // applies to each job on its own.
                              pJob.print();
                              plots = 0;
                           }
                           catch (PrinterException e)
                           {
                              CTraceManager.TraceMsg("Printer exception 1: " + e.getMessage());
                           }
                           catch (Exception e)
                           {
                              CTraceManager.TraceMsg("Printer exception 2: " + e.getMessage());
                           }
                           setPageDims = false;

                           // After each page, an after-print event is processed synchronously with
                           // the fourth argument false. The call after all passes uses true for
                           // the finished document.
                           this.doProcessEvent(new CAfterPrintPageEvent(app.GetSessionID(),
                                                                           getDocName(),
                                                                           true,
                                                                           false,
                                                                           app));
                        }
                     }

                     /* scroll the horizontal panes one view further */
                     horDone = true;
                     // Horizontal step: each remembered pane's new value is its current value in
                     // units plus the object width in units; value 0, unit 10 and width 200 give
                     // 20. Column widths are stored times 100 and are divided back before summing.
                     for (int i = 0; i < HScroll.size(); i++)
                     {
                        JScrollPane scrollPane = (JScrollPane) HScroll.elementAt(i);
                        CObject scrollObj = null;
                        if (scrollPane.getComponent(0) instanceof JViewport)
                        {
                           scrollObj = (CObject) ((JViewport) scrollPane.getComponent(0)).getComponent(0);
                        }
                        else
                        {
                           scrollObj = (CObject) scrollPane.getComponent(0);
                        }

                        int currScrollValue = scrollPane.getHorizontalScrollBar().getValue();
                        int newScrollValue = currScrollValue / scrollPane.getHorizontalScrollBar().getUnitIncrement() + scrollObj.GetProp().GetSize().GetWidth() / scrollPane.getHorizontalScrollBar().getUnitIncrement();

                        int fixedColumnsWidth = 0;
                        for (int col = 1; col <= newScrollValue; col++)
                        {
                           if (col < scrollObj.Prop.NumOfCols)
                           {
                              fixedColumnsWidth += scrollObj.Prop.ColWidth[col - 1] / 100;
                           }
                        }
                        int visibleObjectWidth = fixedColumnsWidth + scrollObj.GetProp().GetSize().GetWidth();
                        int totalObjectWidth = 0;
                        for (int j = 1; j <= scrollObj.Prop.NumOfCols; j++)
                        {
                           totalObjectWidth += (scrollObj.Prop.ColWidth[j - 1] / 100);
                        }
                        // Another horizontal view is printed while the total column width exceeds
                        // the width of the scrolled-past columns plus the view, and the position
                        // actually advances. horDone stays false and the pages repeat at the new
                        // position.
                        if (totalObjectWidth > visibleObjectWidth && newScrollValue > currScrollValue)
                        {
                           scrollObj.SetHPos(newScrollValue);
                           scrollObj.sethScrollValueChanged(newScrollValue, true);
                           horDone = false;
                           scrollObj.drawDependingObjects();
                        }
                     }
                  }

                  // After the horizontal sweep, every pane returns to 0 before the vertical step.
                  for (int i = 0; i < HScroll.size(); i++)
                  {
                     JScrollPane scrollPane = (JScrollPane) HScroll.elementAt(i);
                     CObject scrollObj = null;
                     if (scrollPane.getComponent(0) instanceof JViewport)
                     {
                        scrollObj = (CObject) ((JViewport) scrollPane.getComponent(0)).getComponent(0);
                     }
                     else
                     {
                        scrollObj = (CObject) scrollPane.getComponent(0);
                     }

                     scrollPane.getHorizontalScrollBar().setValue(0);
                     scrollObj.sethScrollValueChanged(0, true);
                     scrollObj.drawDependingObjects();
                  }

                  /* scroll the vertical panes one view further */
                  vertDone = true;
                  for (int i = 0; i < VScroll.size(); i++)
                  {
                     JScrollPane scrollPane = (JScrollPane) VScroll.elementAt(i);
                     CObject scrollObj = null;
                     if (scrollPane.getComponent(0) instanceof JViewport)
                     {
                        scrollObj = (CObject) ((JViewport) scrollPane.getComponent(0)).getComponent(0);
                     }
                     else
                     {
                        scrollObj = (CObject) scrollPane.getComponent(0);
                     }

                     // Vertical step in rows: view height times 100 divided by RowHeight, which is
                     // stored times 100, gives rows per view. Height 200 and RowHeight 2000 give
                     // 10, so row 0 moves to row 10 if that row exists.
                     int currVPosScrollValue = scrollPane.getVerticalScrollBar().getValue() / scrollPane.getVerticalScrollBar().getUnitIncrement();
                     int newVPosScrollValue = currVPosScrollValue + (scrollObj.GetProp().GetSize().GetHeight() * 100) / scrollObj.GetProp().RowHeight;

                     if (newVPosScrollValue <= (scrollObj.Prop.NumOfRows - 1))
                     {
                        scrollObj.SetVPos(newVPosScrollValue);
                        // Only a move confirmed by reading the scroll bar back counts. If the bar
                        // did not move, the pane is treated as done.
                        int scrolledVPosValue = scrollPane.getVerticalScrollBar().getValue() / scrollPane.getVerticalScrollBar().getUnitIncrement();
                        if (scrolledVPosValue > currVPosScrollValue)
                        {
                           scrollObj.setvScrollValueChanged(scrolledVPosValue, true);
                           scrollObj.drawDependingObjects();
                           vertDone = false;
                        }
                     }
                  }
               }

               // After the vertical sweep, every pane returns to the top for the next combination.
               for (int i = 0; i < VScroll.size(); i++)
               {
                  JScrollPane scrollPane = (JScrollPane) VScroll.elementAt(i);
                  CObject scrollObj = null;
                  if (scrollPane.getComponent(0) instanceof JViewport)
                  {
                     scrollObj = (CObject) ((JViewport) scrollPane.getComponent(0)).getComponent(0);
                  }
                  else
                  {
                     scrollObj = (CObject) scrollPane.getComponent(0);
                  }

                  scrollPane.getVerticalScrollBar().setValue(0);
                  scrollObj.setvScrollValueChanged(0, true);
                  scrollObj.drawDependingObjects();
               }

               /* advance the switch objects, starting with the last one */
               int k;
               // The last switch object is tried first: a menu moves to its next position, any
               // other object scrolls its vertical bar by one block. If it can advance, a new pass
               // starts with rewound scrollers. Otherwise it is reset and the previous one is
               // tried. When the first one also wraps, or there is none, printing ends.
               if (javaPrintStruct.numOfSwitchObjects > 0)
               {
                  k = javaPrintStruct.numOfSwitchObjects - 1;
               }
               else
               {
                  k = -1;
               }
               if (k >= 0)
               {
                  switchDone = false;
               }
               else
               {
                  printDone = true;
               }
               resetScrollers = false;
               while (switchDone == false)
               {
                  CObject obj = (CObject) getObject(javaPrintStruct.switchObjects.At(k).intValue());
                  if (obj != null)
                  {
                     switch (obj.GetProp().BaseType)
                     {
                        case 196611:
                        case 33751043:
                           if (((CMenuObject) obj).incPosition())
                           {
                              switchDone = true;
                              resetScrollers = true;
                              continue;
                           }
                           ((CMenuObject) obj).setDefaultPosition();
                           break;
                        default:
                           if (obj.getScroller() != null)
                           {
                              int nextValue = obj.getScroller().getVerticalScrollBar().getValue()
                                 + obj.getScroller().getVerticalScrollBar().getBlockIncrement();
                              if (nextValue < obj.getScroller().getVerticalScrollBar().getMaximum())
                              {
                                 obj.getScroller().getVerticalScrollBar().setValue(nextValue);
                                 switchDone = true;
                                 resetScrollers = true;
                                 continue;
                              }
                              obj.getScroller().getVerticalScrollBar().setValue(0);
                           }
                           break;
                     }
                  }

                  k--;
                  if (k == -1)
                  {
                     printDone = true;
                     switchDone = true;
                  }
               }
            }

            for (int l = 0; l < VScroll.size(); l++)
            {
               JScrollPane scrollPane = (JScrollPane) VScroll.elementAt(l);
               CObject scrollObj = null;
               if (scrollPane.getComponent(0) instanceof JViewport)
               {
                  scrollObj = (CObject) ((JViewport) scrollPane.getComponent(0)).getComponent(0);
               }
               else
               {
                  scrollObj = (CObject) scrollPane.getComponent(0);
               }
            }

            for (int l = 0; l < HScroll.size(); l++)
            {
               JScrollPane scrollPane = (JScrollPane) HScroll.elementAt(l);
               CObject scrollObj = null;
               if (scrollPane.getComponent(0) instanceof JViewport)
               {
                  scrollObj = (CObject) ((JViewport) scrollPane.getComponent(0)).getComponent(0);
               }
               else
               {
                  scrollObj = (CObject) scrollPane.getComponent(0);
               }
            }

            /* set all hierarchies back to last entry */
            for (int i = 0; i < javaPrintStruct.numOfSwitchObjects; i++)
            {
               // Each menu is set back by processing its last position as an event, which returns
               // it to the entry kept before printing.
               CObject obj = (CObject) getObject(javaPrintStruct.switchObjects.At(i).intValue());
               if (obj != null)
               {
                  switch (obj.GetProp().BaseType)
                  {
                     case 196611:
                     case 33751043:
                        ((CMenuObject) obj).GetModel().DirectProcessEvent(((CMenuObject) obj).GetLastPos());
                        break;
                     default:
                        break;
                  }
               }
            }
         } /* docRect != null */

         /* complete document finished */
         this.doProcessEvent(new CAfterPrintPageEvent(app.GetSessionID(),
                                                         getDocName(),
                                                         true,
                                                         true,
                                                         app));
      }
   }

   /**
       * <code>print</code>.
       *
    * @param g a <code>Graphics</code> value
    * @param pf a <code>PageFormat</code> value
    * @param pageIndex an <code>int</code> value
    * @return an <code>int</code> value
    */
   public int print(Graphics g, PageFormat pf, int pageIndex)
   {
      // Answers page 0 only, and only while plots is below 400, so the 401st call since the last
      // reset gets NO_SUCH_PAGE. printDocument sets the offsets for every page before each job.
      if (pageIndex == 0 && plots < 400)
      {
         plots += 1;
         // On the first job of a pass, the offsets are recomputed from the printer's page format
         // with the same centring and margin rules as printDocument.
         if (setPageDims == true)
         {
            setPageDims = false;
            pageDim = new Dimension((int) (pf.getImageableWidth() + 0.5), (int) (pf.getImageableHeight() + 0.5));

            if ((printDef.states & 4L) != 0L && (pageDim.width >= docRect.width))
            { /* center horizontally */
               xPrintOff = (-(pageDim.width - (docRect.width + 2 * docRect.x)) / 2);
            }
            else
            {
               xPrintOff = docRect.x;
            }

            if ((printDef.states & 8L) != 0L && (pageDim.height >= docRect.height))
            { /* center vertically */
               yPrintOff = (-(pageDim.height - (docRect.height + 2 * docRect.y)) / 2);
            }
            else
            {
               yPrintOff = docRect.y;
            }

            if ((printDef.states & 0x100L) == 0L)
            {
               /* page shift correction */
               int factor = 72;
               if (app.getPrintMode() == 1)
               {
                  factor = 96;
               }
               xPrintOff = (int) (xPrintOff - printDef.toLeft * factor / 2.54f);
               yPrintOff = (int) (yPrintOff - printDef.toTop * factor / 2.54f);
            }
         }

         // Shifting the origin by the imageable origin minus the offsets puts document point
         // (xPrintOff, yPrintOff) at the top-left of the printable area. Imageable x 36 with
         // xPrintOff 500 draws document x 500 at page x 36.
         g.translate((int) pf.getImageableX() - xPrintOff, (int) pf.getImageableY() - yPrintOff);
         this.printComponents(g);

         return Printable.PAGE_EXISTS;
      }
      else
      {
         return Printable.NO_SUCH_PAGE;
      }
   }

      /**
           * <code>PaintPageRect</code>.
           *
        * @param g a <code>Graphics</code> value
        * @param rect a <code>Rectangle</code> value
        */
   void PaintPageRect(Graphics g, Rectangle rect)
   {
      // The background is painted shifted so that rect's top-left lands at the graphics origin.
      // Only visible objects that are available in view and intersect rect are drawn, each
      // translated to its place relative to rect and translated back afterwards.
      g.translate(-rect.x, -rect.y);
      this.update(g);
      g.translate(rect.x, rect.y);

      for (int i = 0; i < NumOfObjects; i++)
      {
         CObject obj = ObjectList[i];
         if (
                             obj != null &&
                             obj.Prop.Invisible == false &&
                             obj.Prop.IsAvailableInView()
                       )
         {
            Rectangle r1 = obj.GetProp().getBorder();
            if (r1.intersects(rect))
            {
               obj.drawBorder = true;

               g.translate(r1.x - rect.x, r1.y - rect.y);

               // Types 33751043, 196611, 83886083 and 50331651 paint through update. The others
               // paint through their scroll pane's update or their own paint, with drawBorder set
               // to true beforehand.
               if ((obj.GetProp().BaseType == 33751043) ||
                                (obj.GetProp().BaseType == 196611) ||
                                (obj.GetProp().BaseType == 83886083) ||
                                (obj.GetProp().BaseType == 50331651)
               )
               {
                  obj.update(g);
               }
               else
               {
                  if (obj.myScroller != null)
                  {
                     obj.myScroller.update(g);
                  }
                  else
                  {
                     obj.paint(g);
                  }
               }

               g.translate(-(r1.x - rect.x), -(r1.y - rect.y));
            }
         }
      }
   }

   public void PaintPageRect(CGraphics aGraphics, CRectangle aRectangle)
   {
      // Unwraps the platform graphics and rectangle and delegates to the AWT variant.
      PaintPageRect(aGraphics.GetPlatformGraphics(), aRectangle.GetPlatformRectangle());
   }

   /** Register a scroll change to the cache. This gets send at the next event (This improves the performance)
    * @param obj Scrollobject where the change occurs
    * @param vScroll >= 0 size of new scrollvalue, if -1 it takes the current value
    * @param hScroll >= 0 size of new scrollvalue, if -1 it takes the current value
    */
   public void updateCachedScrollEvents(CObject obj, int vScroll, int hScroll)
   {
      // Must run on the UI thread. At most one record is kept per object ID and document name, and
      // a later change overwrites the earlier values, so only the latest position is sent.
      app.GetThreadingModelValidator().AssertUIThread();

      boolean found = false;
      int id = obj.GetID();
      CObjectInfo info;

      for (int i = 0; i < CachedScrollEvents.GetCount() ; i++)
      {
         info = CachedScrollEvents.At(i);
         if (info.ID == id && CStringTools.AreEqual(info.DocName, obj.GetDoc().GetDocName()))
         {
            // -1 takes the object's last reported scroll value instead of an explicit one.
            if (vScroll == -1)
            {
               info.vScroll = obj.getvScrollValueChanged();
            }
            else
            {
               info.vScroll = vScroll;
            }
            if (hScroll == -1)
            {
               info.hScroll = obj.gethScrollValueChanged();
            }
            else
            {
               info.hScroll = hScroll;
            }
            found = true;
            break;
         }
      }
      if (!found)
      {
  /* create a new record */
         info = new CObjectInfo();
         info.ID = id;
         if (vScroll == -1)
         {
            info.vScroll = obj.getvScrollValueChanged();
         }
         else
         {
            info.vScroll = vScroll;
         }
         if (hScroll == -1)
         {
            info.hScroll = obj.gethScrollValueChanged();
         }
         else
         {
            info.hScroll = hScroll;
         }
         info.DocName = obj.GetDoc().GetDocName();
         CachedScrollEvents.Add(info);
      }
   }

   public void processCachedScrollEvents()
   {
      app.GetThreadingModelValidator().AssertUIThread();

      // Nothing is sent while the cache is empty. Otherwise all cached records go out as one
      // synchronous event list.
      if (CachedScrollEvents.GetCount() != 0)
      {
         app.GetThreadingModelValidator().AssertUIThread();
         IIList<CIOEventRequest> listOfEventRequests = ExtractCachedScrollEventsToRequests();

         myMainPanel.DoProcessEventList(listOfEventRequests);
      }
   }

   public IIList<CIOEventRequest> ExtractCachedScrollEventsToRequests()
   {
      app.GetThreadingModelValidator().AssertUIThread();

      IIList<CIOEventRequest> listOfEventRequests = new CArrayList<CIOEventRequest>();

      // The cache is swapped for a fresh list before the requests are built, so the returned
      // requests and the live cache never share records.
      if (CachedScrollEvents.GetCount() > 0)
      {
         CArrayList<CObjectInfo> currentCache = CachedScrollEvents;
         CachedScrollEvents = new CArrayList<CObjectInfo>();

         for (CObjectInfo info : currentCache)
         {
            // Records with a non-positive ID are dropped. Each remaining record produces a
            // vertical event (argument 12) and a horizontal event (argument 13) for every axis
            // with a value of 0 or more, sent one higher: vScroll 4 is sent as 5, while hScroll -1
            // sends nothing.
            if (info.ID > 0)
            {
               if (info.vScroll >= 0)
               {
                  CIOScrollEvent sEVert =
                     new CIOScrollEvent(app.GetSessionID(),
                                           docName,
                                           info.ID,
                                           true,
                                           12,
                                           info.vScroll + 1,
                                           app);
                  listOfEventRequests.Add(sEVert);
               }
               if (info.hScroll >= 0)
               {
                  CIOScrollEvent sEHor =
                     new CIOScrollEvent(app.GetSessionID(),
                                           docName,
                                           info.ID,
                                           true,
                                           13,
                                           info.hScroll + 1,
                                           app);
                  listOfEventRequests.Add(sEHor);
               }
            }
         }
      }

      return listOfEventRequests;
   }

   public CMainPanel GetMainPanel()
   {
      return myMainPanel;
   }

   public CClientApplet getDynaApplet()
   {
      return app;
   }

   public JScrollPane getMyScroller()
   {
      return myScroller;
   }

   public boolean IsDocPos()
   {
      return DocPos;
   }

   /**
    * <code>GetDocCoord</code>.
    *
    * @return a <code>Rectangle</code> value
    */
   public Rectangle GetDocCoord()
   {
      return DocCoord;
   }

   public void SetDocCoord(Rectangle mDocCoord)
   {
      // Copies the fields into the existing rectangle, so DeSerializeLayout must have created
      // DocCoord already, and the caller keeps its own object.
      DocCoord.x = mDocCoord.x;
      DocCoord.y = mDocCoord.y;
      DocCoord.width = mDocCoord.width;
      DocCoord.height = mDocCoord.height;

   }

   /**
    * <code>getAbsLM</code>.
    *
    * @return a <code>CAbsoluteLayout</code> value
    */
   public CAbsoluteLayout getAbsLM()
   {
      return absLM;
   }

   /**
    * <code>getMinDocSize</code>.
    *
    * @return a <code>Dimension</code> value
    */
   public Dimension getMinDocSize()
   {
      return minSize;
   }

    /**
         * <code>GetSelectedObject</code>.
         *
      * @return a <code>CTableObject</code> value
      */
   public CTableObject GetSelectedObject()
   {
      return selectedObject;
   }

   /**
       * <code>GetActZoom</code>.
       *
    * @return an <code>int</code> value
    */
   public int GetActZoom()
   {
      return actZoom;
   }

   /**
    * <code>GetObjectList</code>.
    *
    * @return a <code>CObject[]</code> value
    */
   public CObject[] GetObjectList()
   {
      return ObjectList;
   }

    /**
         * <code>getEnterExitNumber</code>.
         *
      * @return an <code>int</code> value
      */
   public int getEnterExitNumber()
   {
      return enterExitNumber;
   }

   /**
    * <code>setEnterExitNumber</code>.
    *
    * @param number an <code>int</code> value
    */
   public void setEnterExitNumber(int number)
   {
      enterExitNumber = number;
   }

   /**
       * <code>getEnterExitID</code>.
       *
    * @return an <code>int</code> value
    */
   public int getEnterExitID()
   {
      return enterExitID;
   }

   /**
    * <code>setEnterExitID</code>.
    *
    * @param ID an <code>int</code> value
    */
   public void setEnterExitID(int ID)
   {
      enterExitID = ID;
   }

   /**
       * <code>SetPattern</code>.
       *
    * @param img an <code>Image</code> value
    */
   public void SetPattern(Image img)
   {
      // The existing background holder is reused when there is one. The sheet and its scroller are
      // repainted to show the new pattern.
      if (m_backgroundImage != null)
      {
         m_backgroundImage.SetSource(new CImage(img));
      }
      else
      {
         m_backgroundImage = new CBackgroundImage(new CImage(img));
      }
      repaint();
      if (myScroller != null)
      {
         myScroller.repaint();
      }
   }

   public int getDocType()
   {
       return WorksheetType;
   }

   public boolean getTitleBarEnabled()
   {
      boolean titleBarOnDoc = false;
      // The title bar counts only when it is enabled and the worksheet type is not 2, the default
      // type.
      if ((this.TitleBarEnabled == true) && (this.WorksheetType != 2))
      {
         titleBarOnDoc = true;
      }
      return titleBarOnDoc;
   }

   public CObject GetDependingOnVObject(long propID, String docName)
   {
      // Returns the first object of the named document that lists propID among the IDs it scrolls
      // vertically, which is the object that drives propID's vertical scrolling.
      for (int i = 0; i < this.NumOfObjects; i++)
      {
         if (ObjectList[i] != null && ObjectList[i].Prop.NumOfVertScrObj > 0
             && ObjectList[i].doc.getDocName() == docName)
         {
            for (int j = 0; j < ObjectList[i].Prop.NumOfVertScrObj; j++)
            {
               if (ObjectList[i].Prop.IDVertScrObj[j] == propID)
               {
                  return ObjectList[i];
               }
            }
         }
      }

      return null;
   }

   public CObjProp GetDependingOnVertObject(String DocName, long propID, int offset)
   {
      for (int i = 0; i < this.NumOfObjects; i++)
      {
         if (ObjectList[i] != null && ObjectList[i].Prop.NumOfVertScrObj > 0
             && ObjectList[i].doc.getDocName() == DocName)
                {
            for (int j = 0; j < ObjectList[i].Prop.NumOfVertScrObj; j++)
            {
               if (ObjectList[i].Prop.IDVertScrObj[j] == propID)
               {
                  // Driving objects of types 1, 2, 262147, 327683 and 458755 are passed over and
                  // the search continues. Any other is moved to row offset, its bar is set to
                  // offset times the unit increment (offset 3 with unit 16 gives 48), and its
                  // properties are returned.
                  switch (ObjectList[i].Prop.BaseType)
                  {
                     case 1:
                     case 2:
                     case 262147:
                     case 327683:
                     case 458755:
                     break;
                     default:
                        this.setDependingVPos((short) ObjectList[i].Prop.ID, offset);
                        if (ObjectList[i].getScroller() != null
                            && ObjectList[i].getScroller().getVerticalScrollBar() != null)
                         {
                           ObjectList[i].getScroller().getVerticalScrollBar().setValue(offset * ObjectList[i].getScroller().getVerticalScrollBar().getUnitIncrement());
                           ObjectList[i].getScroller().repaint();
                        }
                        return ObjectList[i].Prop;
                  }
               }
            }
         }
      }

      return null;
   }

   /**
    * Horizontal counterpart of GetDependingOnVObject.
    */
   public CObject GetDependingOnHObject(long propID, String docName)
   {
      for (int i = 0; i < this.NumOfObjects; i++)
      {
         if (ObjectList[i] != null && ObjectList[i].Prop.NumOfHoriScrObj > 0
             && ObjectList[i].doc.getDocName() == docName)
         {
            for (int j = 0; j < ObjectList[i].Prop.NumOfHoriScrObj; j++)
            {
               if (ObjectList[i].Prop.IDHoriScrObj[j] == propID)
               {
                  return ObjectList[i];
               }
            }
         }
      }

      return null;
   }

   public CObjProp GetDependingOnHoriObject(String DocName, long propID, int offset)
   {
      for (int i = 0; i < this.NumOfObjects; i++)
      {
         if (this.ObjectList[i] != null && this.ObjectList[i].Prop.NumOfHoriScrObj > 0
             && this.ObjectList[i].doc.getDocName() == DocName)
         {
            for (int j = 0; j < this.ObjectList[i].Prop.NumOfHoriScrObj; j++)
            {
               if (this.ObjectList[i].Prop.IDHoriScrObj[j] == propID)
               {
                  // Unlike the vertical variant, every type of driving object is scrolled here.
                  this.setDependingHPos((short) this.ObjectList[i].Prop.ID, offset);
                  if (this.ObjectList[i].getScroller() != null
                      && this.ObjectList[i].getScroller().getHorizontalScrollBar() != null)
                   {
                     this.ObjectList[i].getScroller().getHorizontalScrollBar().setValue(offset * this.ObjectList[i].getScroller().getHorizontalScrollBar().getUnitIncrement());
                     this.ObjectList[i].getScroller().repaint();

                  }
                  return this.ObjectList[i].Prop;
               }
            }
         }
      }

      return null;
   }

   public CNumberFormat GetNumberFormat(int format, String prefix, String suffix)
   {
      int num = format;
      int digits;

      Integer tmp = null;
      CNumberFormat NF = new CNumberFormat();

      // The format packs decimal digits: hundred-thousands give the scale, ten-thousands positive,
      // thousands negative, hundreds grouping, and the remainder decimal places. 213402 gives
      // scale 2, positive 1, negative 3, grouping 4 and 2 decimal places. A negative format sets
      // none of these fields.
      if (num >= 100000)
      {
         /*scale*/
         digits = num / 100000;
         NF.scale = (byte) digits;
         num -= 100000 * digits;
      }

      if (num >= 10000)
      {
         /*positive*/
         digits = num / 10000;
         NF.positive = (byte) digits;
         num -= 10000 * digits;
      }

      if (num >= 1000)
      {
         /*negative*/
         digits = num / 1000;
         NF.negative = (byte) digits;
         num -= 1000 * digits;
      }

      if (num >= 100)
      {
         /*grouping*/
         digits = num / 100;
         NF.grouping = (byte) digits;
         num -= 100 * digits;
      }

      if (num >= 0)
      {
         /* Numbers after Comma*/
         NF.decimalPlaces = (byte) num;
      }

      NF.prefix = prefix; /* Prefix */
      NF.postfix = suffix; /* Suffix */
      return NF;
   }

   protected void setBorder(CFrameFormat ff)
   {
      // Each frame side whose value is 1 gets a one-pixel black matte line; any other value gives
      // no line on that side.
      int top = 0, left = 0, bottom = 0, right = 0;

      if (ff.left == 1)
      {
         left = 1;
      }
      if (ff.top == 1)
      {
         top = 1;
      }
      if (ff.right == 1)
      {
         right = 1;
      }
      if (ff.bottom == 1)
      {
         bottom = 1;
      }

      setBorder(BorderFactory.createMatteBorder(top, left, bottom, right, Color.black));
   }

   public Rectangle GetDocClipRect()
   {
      return m_docClipRect;
   }

   public void SetDocClipRect(Rectangle argDocClipRect)
   {
      // Stores a copy, so later changes to the argument do not move the clip. null clears it.
      if (argDocClipRect != null)
      {
         m_docClipRect = new Rectangle(argDocClipRect);
      }
      else
      {
         m_docClipRect = null;
      }
   }

   public void SetDocBackColor(Color docBackColor)
   {
      this.docBackColor = docBackColor;
   }

   public boolean DeSerialize(CIODeSerializer deSerializer, CIOReadNode inReadNode)
   {
      try
      {
         // The first scan, with iterator argument 2, reads single values: title bar flag,
         // worksheet type and title. The second, with argument 1, dispatches layers, objects,
         // settings and document properties in the order they appear in the stream.
         CIONodeIterator iter = inReadNode.GetNodeIterator(2, -1);
         CIOReadNode subReadNode = null;

         subReadNode = iter.First();
         while (iter.IsEnd() == false)
         {
            if (subReadNode.IsValid())
            {
               switch (subReadNode.Open())
               {
                  case 462:
                     this.TitleBarEnabled = subReadNode.ReadBool();
                     break;
                  case 522:
                     this.WorksheetType = subReadNode.ReadWorksheetType();
                     break;
                  case 585:
                     this.DocTitle = subReadNode.ReadString();
                     break;
                  default:
                     break;
               }
               // Every opened node is closed before moving on, including nodes whose code is
               // ignored.
               subReadNode.Close();
            }
            subReadNode = iter.Next();
         }

         // Read other nodes
         iter = inReadNode.GetNodeIterator(1, -1);
         subReadNode = null;

         subReadNode = iter.First();
         while (iter.IsEnd() == false)
         {
            if (subReadNode.IsValid())
            {
               switch (subReadNode.Open())
               {
                  case 271:
                     this.DeSerializeLayers(deSerializer, subReadNode);
                     break;
                  case 324:
                     this.DeSerializeObjects(deSerializer, subReadNode);
                     break;
                  case 412:
                     this.DeSerializeSettings(deSerializer, subReadNode);
                     break;
                  case 572:
                     this.DeSerializeDocumentProperties(deSerializer, subReadNode);
                     break;
                  default:
                     break;
               }
               subReadNode.Close();
            }
            subReadNode = iter.Next();
         }
      }
      catch (CIOException ioe)
      {
         // A read error ends the remaining scans, but the pattern lookup and frame shift below
         // still run.
         CTraceManager.TraceMsg("caught CIOException while trying to DeSerialize document: " + ioe.getMessage());
      }

      // A referenced pattern is fetched from the main panel's image store by its number as text.
      // DeSerializeImageReferences and DeSerializeAdditionalImages fill that store.
      if (m_DocPatternRef != -1)
      {
         Image img = myMainPanel.getImage(new Integer(m_DocPatternRef).toString());
         if (m_backgroundImage != null)
         {
            m_backgroundImage.SetSource(new CImage(img));
         }
         else
         {
            m_backgroundImage = new CBackgroundImage(new CImage(img));
         }
      }

      // With frame type 11, every object border moves in by the frame's left and top widths (x 10
      // with left 1 becomes 11), and the component bounds follow.
      if (this.ff.type == 11 && ObjectList != null)
      {
         for (int i = ObjectList.length - 1; i >= 0; i--)
         {
            if (ObjectList[i] != null)
            {
               Rectangle r = ObjectList[i].GetProp().getBorder();
            /* shift by the frame width */
               r.x = r.x + ff.left;
               r.y = r.y + ff.top;
               ObjectList[i].GetProp().setBorder(r);
               ObjectList[i].setBounds(r.x, r.y, r.width, r.height);
            }
         }

      }
      // Returns false in every case.
      return false;
   }

   protected void DeSerializeSettings(CIODeSerializer a_deserializer, CIOReadNode a_docPropertiesReadNode)
   {
      try
      {
         CIONodeIterator docPropertiesNodeIt = a_docPropertiesReadNode.GetNodeIterator(1, -1);
         CIOReadNode subReadNode = null;
         subReadNode = docPropertiesNodeIt.First();
         while (docPropertiesNodeIt.IsEnd() == false)
         {
            if (subReadNode.IsValid())
            {
               // Settings may hold the printer definition, the resizable object's name and the
               // layout management flag; other codes are skipped.
               switch (subReadNode.Open())
               {
                  case 359:
                     this.DeSerializePrinterDefinition(a_deserializer, subReadNode);
                     break;
                  case 1061:
                     this.m_resizeObjID = this.GetObjectIDFromOBJString(subReadNode.ReadString());
                     break;
                  case 1068:
                     this.m_layoutManagementEnabled = subReadNode.ReadBool();
                     break;
                  default:
                     break;
               }
               subReadNode.Close();
            }
            subReadNode = docPropertiesNodeIt.Next();
         }
      }
      catch (CIOException ioe)
      {
         CTraceManager.TraceMsg("caught CIOException while trying to DeSerialize document settings: " + ioe.getMessage());
      }
   }

   private int GetObjectIDFromOBJString(String a_objString)
   {
      int objID = -1;
      if ( CStringTools.IsNullOrEmpty(a_objString))
      {
         return objID;
      }

      // Takes the text between the first 'J' and the first ']': "OBJ42]" yields 42. A missing
      // marker gives -1, and non-numeric text between them makes parseInt throw
      // NumberFormatException.
      int startIndex = a_objString.indexOf('J');
      int endIndex = a_objString.indexOf(']');
      if( startIndex == -1 || endIndex == -1)
      {
         CTraceManager.TraceMsg("Wrong text in ResizeObject String: " + a_objString);
         return objID;
      }
      String subString = CStringTools.SubString(a_objString, startIndex+1, endIndex - startIndex - 1);
      objID = Integer.parseInt(subString);
      return objID;
   }

   protected void DeSerializeLayers(CIODeSerializer a_deserializer, CIOReadNode a_objReadNode)
   {
     try
     {
       CIONodeIterator layerNodesIt = a_objReadNode.GetNodeIterator(1, -1);
       CIOReadNode layerSubReadNode = null;
       layerSubReadNode = layerNodesIt.First();
       while (!layerNodesIt.IsEnd())
       {
         if (layerSubReadNode.IsValid())
         {
           // Each layer node is opened, and its children are scanned for background (22) and
           // layout (272) entries.
           layerSubReadNode.Open();
           CIONodeIterator objectLayersIt = layerSubReadNode.GetNodeIterator(1, -1);
           CIOReadNode objectLayerSubReadNode = null;
           objectLayerSubReadNode = objectLayersIt.First();
           while (!objectLayersIt.IsEnd())
           {
             if (objectLayerSubReadNode.IsValid())
             {
               switch (objectLayerSubReadNode.Open())
               {
                 case 22:
                   this.DeSerializeBackground(a_deserializer, objectLayerSubReadNode);
                   break;
                 case 272:
                   this.DeSerializeLayout(a_deserializer, objectLayerSubReadNode);
                   break;
                 default:
                   break;
               }
               objectLayerSubReadNode.Close();
             }

             objectLayerSubReadNode = objectLayersIt.Next();
           }
           layerSubReadNode.Close();
         }
         layerSubReadNode = layerNodesIt.Next();
       }
     }
     catch (CIOException ioe)
     {
       CTraceManager.TraceMsg("caught CIOException while trying to DeSerialize document layers: " + ioe.getMessage());
     }
   }

   protected void DeSerializePrinterDefinition(CIODeSerializer a_deserializer, CIOReadNode a_printerDefinitionReadNode)
   {
     try
     {

       CIOReadNode subReadNode = null;
       // The select value comes from sub node 396, read as a short and narrowed to a byte.
       subReadNode = a_printerDefinitionReadNode.GetFirstSubNode(2, 396);
       if (subReadNode.IsValid())
       {
         subReadNode.Open();
         this.printDef.select = (byte)subReadNode.ReadShort();
         subReadNode.Close();
       }


       CIONodeIterator docPropertiesNodeIt = a_printerDefinitionReadNode.GetNodeIterator(1, -1);
       subReadNode = null;
       subReadNode = docPropertiesNodeIt.First();
       while (docPropertiesNodeIt.IsEnd() == false)
       {
         if (subReadNode.IsValid())
         {
           switch (subReadNode.Open())
           {
             case 360:
               // Printer states are ORed in, so bits from several nodes add up. The margins read
               // next are used by the offset correction when printing.
               this.printDef.states |= subReadNode.ReadPrinterState();
               break;
             case 463:
               this.printDef.toLeft = subReadNode.ReadFloat();
               break;
             case 465:
               this.printDef.toTop = subReadNode.ReadFloat();
               break;
             default:
               break;
           }
           subReadNode.Close();
         }
         subReadNode = docPropertiesNodeIt.Next();
       }
     }
     catch (CIOException ioe)
     {
       CTraceManager.TraceMsg("caught CIOException while trying to DeSerialize document printerdefinition: " +
                               ioe.getMessage());
     }
   }

   protected void DeSerializeBackground(CIODeSerializer a_deserializer, CIOReadNode a_docBackgroundReadNode)
   {
     try
     {
       CIONodeIterator docPropertiesNodeIt = a_docBackgroundReadNode.GetNodeIterator(1, -1);
       CIOReadNode subReadNode = null;
       subReadNode = docPropertiesNodeIt.First();
       while (docPropertiesNodeIt.IsEnd() == false)
       {
         if (subReadNode.IsValid())
         {
           switch (subReadNode.Open())
           {
             // An embedded picture replaces the background image. A pattern reference from node
             // 693 is resolved later in DeSerialize.
             case 224:
               m_backgroundImage = new CBackgroundImage(new CImage(subReadNode.ReadPict(null)));
               break;
             case 345:
               this.m_DocPatternFormat = (byte)(subReadNode.ReadPatternFormat().GetFormat());
               break;
             case 468:
               this.docBackColor = subReadNode.ReadColor();
               break;
             case 693:
               this.m_DocPatternRef = subReadNode.ReadInt();
               break;
             default:
               break;
           }
           subReadNode.Close();
         }
         subReadNode = docPropertiesNodeIt.Next();
       }
     }
     catch (CIOException ioe)
     {
       CTraceManager.TraceMsg("caught CIOException while trying to DeSerialize document background: " + ioe.getMessage());
     }
   }

   protected void DeSerializeLayout(CIODeSerializer a_deserializer, CIOReadNode a_docLayoutReadNode)
   {
     try
     {
       CIONodeIterator docPropertiesNodeIt = a_docLayoutReadNode.GetNodeIterator(1, -1);
       CIOReadNode subReadNode = null;
       // DocCoord is recreated at zero for each layout node, so any field the node omits stays 0.
       this.DocCoord = new Rectangle(0, 0, 0, 0);
       subReadNode = docPropertiesNodeIt.First();
       while (docPropertiesNodeIt.IsEnd() == false)
       {
         if (subReadNode.IsValid())
         {
           switch (subReadNode.Open())
           {
             case 201:
               this.DocCoord.height = subReadNode.ReadInt();
               break;
             case 351:
               this.DocCoord.x = subReadNode.ReadInt();
               break;
             case 352:
               this.DocCoord.y = subReadNode.ReadInt();
               break;
             case 515:
               this.DocCoord.width = subReadNode.ReadInt();
               break;
             case 534:
               this.actZoom = subReadNode.ReadShort();
               break;
             default:
               break;
           }
           subReadNode.Close();
         }
         subReadNode = docPropertiesNodeIt.Next();
       }
     }
     catch (CIOException ioe)
     {
       CTraceManager.TraceMsg("caught CIOException while trying to DeSerialize document layout: " + ioe.getMessage());
     }

     // A positive width and height mark the document as positioned (DocPos), which turns layout
     // management off.
     if (this.DocCoord.width > 0 && this.DocCoord.height > 0)
     {
       this.DocPos = true;
     }

   }

   protected boolean DeSerializeObjects(CIODeSerializer a_deserializer, CIOReadNode a_objectsReadNode)
   {
     try
     {
       // Painting updates are suspended while objects are built and restored in finally.
       this.app.GetMainPanel().SetUpdateWhilePaintingAllowed(false);
       CIONodeIterator objectsNodeIt = a_objectsReadNode.GetNodeIterator(1, -1);
       CObject obj = null;
       CIOReadNode subReadNode = null;
       ArrayList arr = new ArrayList();
       CArrayList<Integer> number = new CArrayList<Integer>();
       CArrayList<CPopupControl> popups = new CArrayList<CPopupControl>();
       boolean invisible = false;
       boolean hier = false;
       JComponent jcomp = null;
       // ObjectList is sized from the node count, but addButtonobject grows it as buttons are
       // appended. At the end NumOfObjects becomes the number of collected components.
       this.NumOfObjects = objectsNodeIt.ListSize();
       CTraceManager.TraceMsg("Number of Objects: " + this.NumOfObjects);
       JScrollPane scPane = null;
       int objectId = -1;

       if (this.NumOfObjects > 0)
       {
         this.ObjectList = new CObject[this.NumOfObjects];
       }
       objectId = 0;
       int idx = 0;

       subReadNode = objectsNodeIt.First();

       while (objectsNodeIt.IsEnd() == false)
       {
         boolean popup = false;

         try
         {
            if (subReadNode.IsValid())
            {
              int code = subReadNode.Open();
              CObjProp prop = new CObjProp();

              // The object ID and name come from sub nodes 326 and 589 before the type switch.
              CIOReadNode ioReadNode = subReadNode.GetSubNodeByID(2, 326);
              if (ioReadNode.IsValid())
              {
                ioReadNode.Open();
                objectId = ioReadNode.ReadInt();
                ioReadNode.Close();
              }

              ioReadNode = subReadNode.GetSubNodeByID(2, 589);
              if (ioReadNode.IsValid())
              {
                ioReadNode.Open();
                prop.ObjectName = ioReadNode.ReadString();
                ioReadNode.Close();
              }

              /* invisible objects have a negative ID */
              if (objectId < 0)
              {
                // A negative stored ID marks an invisible object: -17 becomes ID 17 and later gets
                // a hidden button.
                prop.ID = objectId * -1;
                invisible = true;
              }
              else
              {
                prop.ID = objectId;
              }

              // The node code chooses the class and base type. Scrolled tables are wrapped in a
              // JScrollPane, which goes into the component list in place of the table. Codes 59,
              // 384 and 449 turn both scroll bars off.
              switch (code)
              {
                case 33:
                  prop.BaseType = 327683;
                  obj = new CButtonObject(this, prop);
                  arr.add(obj);
                  break;
                case 44:
                  prop.BaseType = 393219;
                  obj = new CTableObject(this, prop);
                  scPane = new JScrollPane(obj);
                  /* Table in scrollpane */
                  ((CTableObject) obj).setScroller(scPane);
                  arr.add(scPane);
                  jcomp = obj;
                  obj.setDrawBorder(false);
                  break;
                case 59:
                  prop.BaseType = 65539;
                  obj = new CTableObject(this, prop);
                  scPane = new JScrollPane(obj);
                  ((CTableObject) obj).setScroller(scPane);
                  arr.add(scPane);
                  scPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
                  scPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
                  jcomp = obj;
                  obj.setDrawBorder(false);
                  break;
                case 133:
                  prop.BaseType = 262147;
                  obj = new CTableObject(this, prop);
                  arr.add(obj);
                  break;
                case 215:
                  hier = true;
                  // Hierarchies and popups are built completely by their builders from the node,
                  // so the property scan below is skipped for them.
                  obj = new CHierarchyBuilder().BuildObject(this, subReadNode, prop, 83886083);
                  arr.add(obj);
                  break;
                case 220:
                  prop.BaseType = 2;
                  obj = new CPictureObject(this, prop);
                  arr.add(obj);
                  break;
                case 297:
                  popup = true;
                  obj = new CPopupBuilder().BuildObject(this, subReadNode, prop, 196611);
                  // The popup control is kept aside, and the object's index is recorded below, so
                  // the popup can be added at its owner's border after all objects.
                  popups.Add(((CMenuObject) obj).GetPopupControl());
                  arr.add(obj);
                  break;
                case 298:
                  popup = true;
                  obj = new CPopupBuilder().BuildObject(this, subReadNode, prop, 33751043);
                  popups.Add(((CMenuObject) obj).GetPopupControl());
                  arr.add(obj);
                  break;
                case 346:
                  prop.BaseType = 2;
                  obj = new CPictureObject(this, prop);
                  arr.add(obj);
                  break;
                case 370:
                  prop.BaseType = 458755;
                  obj = new CRadioButtonObject(this, prop);
                  arr.add(obj);
                  break;
                case 384:
                  prop.BaseType = 131075;
                  obj = new CTableObject(this, prop);
                  scPane = new JScrollPane(obj);
                  scPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
                  scPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
                  ((CTableObject) obj).setScroller(scPane);
                  arr.add(scPane);
                  jcomp = obj;
                  obj.setDrawBorder(false);
                  break;
                case 448:
                  prop.BaseType = 589827;
                  obj = new CButtonObject(this, prop);
                  arr.add(obj);
                  break;
                case 449:
                  prop.BaseType = 3;
                  obj = new CTableObject(this, prop);
                  scPane = new JScrollPane(obj);
                  scPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
                  scPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
                  ((CTableObject) obj).setScroller(scPane);
                  arr.add(scPane);
                  jcomp = obj;
                  obj.setDrawBorder(false);
                  break;
                case 456:
                  prop.BaseType = 1;
                  obj = new CTableObject(this, prop);
                  arr.add(obj);
                  break;
                case 494:
                  hier = true;
                  obj = new CHierarchyBuilder().BuildObject(this, subReadNode, prop, 50331651);
                  arr.add(obj);
                  break;
                case 526:
                  prop.BaseType = 65540;
                  obj = new CChartObject(this, prop);
                  arr.add(obj);
                  break;
                case 944:
                  obj = new CContainer(this, prop);
                  arr.add(obj);
                  break;
                // Unknown codes take no slot. The node is closed, the invisible flag reset, and
                // the loop moves to the next node.
                default:
                  invisible = false;
                  subReadNode.Close();
                  subReadNode = objectsNodeIt.Next();
                  continue;
              }

              if (!hier && !popup)
              {
                // Ordinary objects read base properties, content and properties from sub nodes 26,
                // 322 and 550.
                CIONodeIterator iteratorObjectPropertiesNode = subReadNode.GetNodeIterator(1, -1);

                CIOReadNode subReadNodeCont = iteratorObjectPropertiesNode.First();
                while (iteratorObjectPropertiesNode.IsEnd() == false)
                {
                  if (subReadNodeCont.IsValid())
                  {
                    switch (subReadNodeCont.Open())
                    {
                      case 26:
                        prop.DeSerializeBaseProperties(a_deserializer, subReadNodeCont);
                        break;
                      case 322:
                        obj.DeSerializeCont(a_deserializer, subReadNodeCont);
                        break;
                      case 550:
                        prop.DeSerialize(a_deserializer, subReadNodeCont);
                        break;
                      default:
                        break;
                    }
                    subReadNodeCont.Close();
                  }
                  subReadNodeCont = iteratorObjectPropertiesNode.Next();
                }
              }
              else
              {
                // For builder-made objects, the properties come from the built object.
                hier = false;
                prop = obj.GetProp();
              }

              if (jcomp != null)
              {
                // A table inside a scroll pane sits 1 pixel in and 3 pixels smaller than its
                // object: 200 by 100 gives (1,1,197,97).
                jcomp.setBounds(1, 1, prop.GetSize().GetWidth() - 3, prop.GetSize().GetHeight() - 3);
                jcomp = null;
              }
              if (prop.Invisible == true)
              {
                obj.HideControl();
              }

              CTraceManager.TraceMsg("ID: " + prop.ID);
              CTraceManager.TraceMsg("BaseType: " + prop.BaseType);
              subReadNode.Close();
              if (popup)
              {
                number.Add(new Integer(idx));
              }
              // prop.index records the slot, which equals the object's position in the component
              // list arr.
              obj.SetControlTransparency();
              prop.index = idx;
              this.ObjectList[idx++] = obj;

              /* add a button to an object which sends event 12 */
              for (int i = 0; i < prop.NumOfIDEvents; i++)
              {
                // An object that sends event 12 gets a button in the next slot, so idx skips that
                // slot. An invisible object gets another, hidden, button the same way.
                if (prop.IDEvents[i] == 12)
                {
                  this.addButtonobject(prop, arr);
                  idx++;
                  break;
                }
              }

              if (invisible)
              {
                this.addButtonobject(prop, arr);
                prop.ObjectButton.setVisible(false);
                invisible = false;
                idx++;
              }
            }
          }
          catch (Exception e)
          {
             // A failure in one object is logged and the loop moves on to the next node.
             CTraceManager.Error("Exception caught in DeSerializeObjects", e);
          }
          subReadNode = objectsNodeIt.Next();
       }
       // From here on, NumOfObjects counts objects plus buttons.
       NumOfObjects = arr.size();
       try
       {
          // For most browsers every component is added. For the listed browsers, for Mac and for
          // Firefox only objects available in view are added. Plain objects also grow the document
          // size through PerformLayout; scroll panes do not.
          if (app.getBrowser() != CConstants.MSIE4
                  && app.getBrowser() != CConstants.MSIE3
                  && app.getBrowser() != CConstants.OTHER
                  && app.getPlatform() != CConstants.MAC
                  && app.getBrowser() != CConstants.NETSCAPE406
                  && app.getBrowser() != CConstants.FIREFOX)
          {
            for (int i = 0; i < arr.size(); i++)
            {
              if (ObjectList[i] != null)
              {
                if (arr.get(i) instanceof JScrollPane)
                {
                  this.Add((JComponent) arr.get(i), ObjectList[i].GetProp().getBorder());
                }
                else
                {
                  this.Add(((CObject) arr.get(i)).GetControl(), ObjectList[i].GetProp().getBorder());
                  PerformLayout(ObjectList[i].GetProp());
                }
                ObjectList[i].setBaseType(ObjectList[i].GetProp().BaseType);
              }
            }
            /* add popups to Document */
            for (int i = 0; i < popups.GetCount(); i++)
            {
              // Popups are added last, and so above the objects, at their owner's border.
              if (popups.At(i) != null)
              {
                this.Add(popups.At(i).GetPlatformControl(), ObjectList[number.At(i).intValue()].GetProp().getBorder());
              }
            }
          }
          else
          {
            for (int i = 0; i < arr.size(); i++)
            {
              if (ObjectList[i] != null && ObjectList[i].GetProp().IsAvailableInView())
              {
                if (arr.get(i) instanceof JScrollPane)
                {
                  this.Add((JComponent) arr.get(i), ObjectList[i].GetProp().getBorder());
                }
                else
                {
                  this.Add(((CObject) arr.get(i)).GetControl(), ObjectList[i].GetProp().getBorder());
                  PerformLayout(ObjectList[i].GetProp());
                }
                ObjectList[i].setBaseType(ObjectList[i].GetProp().BaseType);
              }
            }
            /* add popups to Document */
            for (int i = 0; i < popups.GetCount(); i++)
            {
              if (popups.At(i) != null && ObjectList[number.At(i).intValue()].GetProp().IsAvailableInView())
              {
                this.Add(popups.At(i).GetPlatformControl(), ObjectList[number.At(i).intValue()].GetProp().getBorder());
              }
            }
          }
        }
        catch (ClassCastException ex)
        {
          CTraceManager.TraceMsg("caught ClassCastException while trying to DeSerializeObjects: " +
                                  ex.getMessage());

          CTraceManager.TraceException(ex);
        }
      }
      catch (CIOException ioe)
      {
        CTraceManager.TraceMsg("caught CIOException while trying to DeSerialize document Objects: " +
                                ioe.getMessage());
        CTraceManager.TraceException(ioe);
        return false;
      }
      finally
      {
        app.GetMainPanel().SetUpdateWhilePaintingAllowed(true);
      }
      // Returns false in both paths.
      return false;
   }

   protected boolean DeSerializeDocumentProperties(CIODeSerializer a_deserializer, CIOReadNode a_docPropertiesReadNode)
   {
      try
      {
         CIONodeIterator docPropertiesNodeIt = a_docPropertiesReadNode.GetNodeIterator(1, -1);

         CIOReadNode subReadNode = null;
         boolean readFrameFormat = false;
         subReadNode = docPropertiesNodeIt.First();
         while (docPropertiesNodeIt.IsEnd() == false)
         {
            if (subReadNode.IsValid())
            {
               switch (subReadNode.Open())
               {
                  case 150:
                     this.DeSerializeFrameFormat(a_deserializer, subReadNode);
                     readFrameFormat = true;
                     break;
                  // Here the printer definition reads only its select value, as a byte. Its other
                  // sub nodes are opened and closed without use.
                  case 359:
                     CIOReadNode ioReadNode = subReadNode.GetSubNodeByID(2, 396);
                     if (ioReadNode.IsValid())
                     {
                        ioReadNode.Open();
                        this.printDef.select = ioReadNode.ReadByte();
                        ioReadNode.Close();
                     }
                     CIONodeIterator docPrinterDefinitionPropertiesNodeIt = subReadNode.GetNodeIterator(1, -1);

                     CIOReadNode subReadNode2 = null;
                     subReadNode2 = docPrinterDefinitionPropertiesNodeIt.First();
                     while (docPrinterDefinitionPropertiesNodeIt.IsEnd() == false)
                     {
                        if (subReadNode2.IsValid())
                        {
                           switch (subReadNode2.Open())
                           {
                              default:
                                 break;
                           }
                           subReadNode2.Close();
                        }
                        subReadNode2 = docPrinterDefinitionPropertiesNodeIt.Next();
                     }
                     break;
                  case 574:
                     this.DeSerializeAdditionalImages(a_deserializer, subReadNode);
                     break;
                  case 581:
                     this.DeSerializeImageReferences(a_deserializer, subReadNode);
                     break;
                  case 582:
                     // Minimum document size, returned by getMinDocSize.
                     this.minSize.width = subReadNode.ReadInt();
                     break;
                  case 583:
                     this.minSize.height = subReadNode.ReadInt();
                     break;
                  case 584:
                     this.ActionEvent = (subReadNode.ReadBool()) ? 1 : 0;
                     break;
                  default:
                     break;
               }
               subReadNode.Close();
            }
            subReadNode = docPropertiesNodeIt.Next();
         }
         // Without a frame format node, the default frame of 1 on every side with type 1 is
         // restored.
         if (readFrameFormat == false)
         { /* default value  without frameformat */
            this.ff.top = 1;
            this.ff.left = 1;
            this.ff.bottom = 1;
            this.ff.right = 1;
            this.ff.type = 1;
         }
      }
      catch (CIOException ioe)
      {
         CTraceManager.TraceMsg("caught CIOException while trying to DeSerialize document properties: " +
                                 ioe.getMessage());
      }
      return false;
   }

   protected void DeSerializeFrameFormat(CIODeSerializer a_deserializer, CIOReadNode a_docFrameformatReadNode)
   {
     try
     {
       CIONodeIterator docPropertiesNodeIt = a_docFrameformatReadNode.GetNodeIterator(1, -1);
       CIOReadNode subReadNode = null;
       subReadNode = docPropertiesNodeIt.First();
       while (docPropertiesNodeIt.IsEnd() == false)
       {
         if (subReadNode.IsValid())
         {
           switch (subReadNode.Open())
           {
             // Each side flag becomes 1 or 0. The colour sits in a sub node, and the frame type is
             // read directly.
             case 32:
               this.ff.bottom = (subReadNode.ReadBool()) ? (short)1 : (short)0;
               break;
             case 151:
               CIOReadNode ioReadNode = subReadNode.GetSubNodeByID(1, 468);
               if (ioReadNode.IsValid())
               {
                 ioReadNode.Open();
                 this.ff.color = ioReadNode.ReadRGBColor();
                 ioReadNode.Close();
               }
               break;
             case 273:
               this.ff.left = (subReadNode.ReadBool()) ? (short)1 : (short)0;
               break;
             case 383:
               this.ff.right = (subReadNode.ReadBool()) ? (short)1 : (short)0;
               break;
             case 464:
               this.ff.top = (subReadNode.ReadBool()) ? (short)1 : (short)0;
               break;
             case 471:
               this.ff.type = subReadNode.ReadFrameType(null);
               break;
             default:
               break;
           }
           subReadNode.Close();
         }
         subReadNode = docPropertiesNodeIt.Next();
       }
     }
     catch (CIOException ioe)
     {
       CTraceManager.TraceMsg("caught CIOException while trying to DeSerialize document frameformat: " +
                               ioe.getMessage());
     }
   }

   protected void DeSerializeImageReferences(CIODeSerializer a_deserializer, CIOReadNode a_docImagesReadNode)
   {
     try
     {
       CIONodeIterator docImagesNodeIt = a_docImagesReadNode.GetNodeIterator(1);
       CIOReadNode subReadNode = null;
       int imageRef = 0;
       Image imgNew = null;
       subReadNode = docImagesNodeIt.First();
       while (docImagesNodeIt.IsEnd() == false)
       {
         if (subReadNode.IsValid())
         {
           switch (subReadNode.Open())
           {
             // Each picture is stored in the main panel under the number from its sub node 221, as
             // text.
             case 224:
               CIOReadNode ioReadNode = subReadNode.GetSubNodeByID(2, 221);
               if (ioReadNode.IsValid())
               {
                 ioReadNode.Open();
                 imageRef = ioReadNode.ReadInt();
                 ioReadNode.Close();
               }

               imgNew = subReadNode.ReadPict(null);
               myMainPanel.putImage(new Integer(imageRef).toString(), imgNew);
               break;
             default:
               break;
           }
           subReadNode.Close();
         }
         subReadNode = docImagesNodeIt.Next();
       }
     }
     catch (CIOException ioe)
     {
       CTraceManager.TraceMsg("caught CIOException while trying to DeSerialize document imagereferences: " +
                               ioe.getMessage());
     }
   }

   protected void DeSerializeAdditionalImages(CIODeSerializer a_deserializer, CIOReadNode a_docImagesAdditionalReadNode)
   {
      try
      {
         CIONodeIterator docImagesAdditionalNodeIt = a_docImagesAdditionalReadNode.GetNodeIterator(1);
         CIOReadNode subReadNode = null;
         int imageRef = 0;
         Image imgNew = null;
         subReadNode = docImagesAdditionalNodeIt.First();
         while (docImagesAdditionalNodeIt.IsEnd() == false)
         {
            if (subReadNode.IsValid())
            {
               switch (subReadNode.Open())
               {
                  case 224:
                     CIOReadNode ioReadNode = subReadNode.GetSubNodeByID(2, 221);
                     if (ioReadNode.IsValid())
                     {
                        ioReadNode.Open();
                        imageRef = ioReadNode.ReadInt();
                        ioReadNode.Close();
                     }

                     /* convert array to Image */
                     imgNew = subReadNode.ReadPict(null);
                     // A picture that cannot be read throws, and the catch below ends the scan of
                     // the remaining images.
                     if (imgNew != null)
                     {
                        myMainPanel.putImage(new Integer(imageRef).toString(), imgNew);

                        // When image 999999 arrives, it is handed at once to buttons that were
                        // created before it and still have no image.
                        if (imageRef == 999999)
                        {
                           if (ObjectList != null)
                           {
                              setButtonImage(ObjectList.length);
                           }
                           else
                           {
                              setButtonImage(0);
                           }
                        }
                     }
                     else
                     {
                        throw new CIOException("AdditionalImage with ID: " + imageRef + " could not be loaded");
                     }
                     break;
                  default:
                     break;
               }
               subReadNode.Close();
            }
            subReadNode = docImagesAdditionalNodeIt.Next();
         }
      }
      catch (CIOException ioe)
      {
         CTraceManager.TraceMsg("caught CIOException while trying to DeSerialize document additional images: " +
                                 ioe.getMessage());
      }
   }

   public void DoProcessEvent(CIOEventRequest a_requestToProcess)
   {
      this.doProcessEvent(a_requestToProcess);
   }

   public CColor GetDocColor()
   {
       return new CColor(getDocColor());
   }

   public String GetDocName()
   {
      return this.getDocName();
   }

   public CSize GetDocSize()
   {
      return new CSize(m_DocSize);
   }

   public CPoint GetShift()
   {
      int hPos = 0, vPos = 0;

      // Returns the negated scroll values: a view scrolled 120 to the right gives x -120.
      if (myScroller != null)
      {
         hPos = -myScroller.getHorizontalScrollBar().getValue();
      }
      if (myScroller != null)
      {
         vPos = -myScroller.getVerticalScrollBar().getValue();
      }

      return new CPoint(hPos, vPos);
   }

   public boolean IsVerticalScrollBarVisible()
   {
      if (myScroller != null)
      {
         return myScroller.getVerticalScrollBar().isVisible();
      }

      return false;
   }

   public boolean IsHorizontalScrollBarVisible()
   {
      if (myScroller != null)
      {
         return myScroller.getHorizontalScrollBar().isVisible();
      }

      return false;
   }

   public boolean IsEventHandlingOk()
   {
      return app.IsEventHandlingOk(this);
   }

   public void PerformLayout(CObjProp objProp)
   {
      // Grows m_DocSize in each axis to cover the object's border and never shrinks it. Doc 800 by
      // 600 and border (700,500,200,50) give 900 by 600.
      if (objProp.IsAvailableInView())
      {
         int height = 0;
         int width = 0;
         if ((objProp.getBorder().y + objProp.getBorder().height) > this.m_DocSize.getHeight())
         {
            height = objProp.getBorder().y + objProp.getBorder().height;
         }
         else
         {
            height = (int) CMath.Round(this.m_DocSize.getHeight());
         }
         if ((objProp.getBorder().x + objProp.getBorder().width) > this.m_DocSize.getWidth())
         {
            width = objProp.getBorder().x + objProp.getBorder().width;
         }
         else
         {
            width = (int) CMath.Round(this.m_DocSize.getWidth());
         }
         this.m_DocSize = new Dimension(width, height);
      }
   }

   public void PerformLayout()
   {
      invalidate();
   }

   public void Refresh()
   {
      // Runs the refresh invokeable and waits for it to finish.
      this.InvokeAndWait(new CRefreshDocSheetInvokeable(this));
   }

/****************************************************************************************************************************/
// for popup event handling
/****************************************************************************************************************************/

   public void RemovePopup()
   {
     GetMainPanel().removePopup();
     // Applet state 1 is reset to -1 once the popup is removed.
     if (app.GetState() == 1)
     {
        app.setState(-1);
     }
   }

   public boolean GetHorizontalScrollVisible()
   {
      JScrollBar sb = this.myScroller.getHorizontalScrollBar();

      if (sb != null)
      {
         return sb.isVisible();
      }
      else
      {
         return false;
      }
   }

   public boolean GetVerticalScrollVisible()
   {
      JScrollBar sb = this.myScroller.getVerticalScrollBar();

      if (sb != null)
      {
         return sb.isVisible();
      }
      else
      {
         return false;
      }
   }

   public int GetHorizontalScrollValue()
   {
      if (myScroller != null)
      {
         return this.myScroller.getHorizontalScrollBar().getValue();
      }
      else
      {
         return 0;
      }
   }

   public int GetVerticalScrollValue()
   {
      if (myScroller != null)
      {
         return this.myScroller.getVerticalScrollBar().getValue();
      }
      else
      {
         return 0;
      }
   }

   public void SetMouseDownObject(CControl control)
   {
      setMouseDownObject(control.GetPlatformControl());
   }

   public void SetMouseDownPosition(int x, int y)
   {
      setMouseDownPosition(x, y);
   }

   public void SetObjectButtonLocation(JComponent component, Rectangle rect)
   {
      setObjectButtonLocation(component, rect);
   }

   public void RemoveControls()
   {
     // Leaves an empty list rather than null, so IsInit reports true afterwards.
     if (ObjectList != null)
     {
       removeAll();
     }
     NumOfObjects = 0;
     ObjectList = new CObject[0];
   }

   public IIAnimationManagerList GetAnimationManagerList()
   {
      return m_animationManagerList;
   }

   public void ShowWidgetDataSourceObjects(IICreateBookMarkProcessor a_createBookMarkProcessor)
   {
      // When overlays already exist they are only repainted and raised. Otherwise one overlay is
      // built for each object usable as a widget data source.
      if (m_widgetDataSourceOverlayPanelList != null)
      {
         this.RepaintWidgetDataSourceOverlayPanelList();
         return;
      }

      CArrayList<CWidgetDataSourceOverlayPanel> newOverlayPanelList = new CArrayList<CWidgetDataSourceOverlayPanel>();

      CObject[] objects = GetObjectList();

      if (objects == null)
      {
         return;
      }

      for (CObject obj : objects)
      {
         if (obj != null && obj.CanBeUsedAsWidgetDataSource())
         {
            newOverlayPanelList.Add(
               CreateOverlayPanel(
                  (int)obj.GetProp().ID,
                  new CRectangle(new CPoint(obj.GetProp().GetLocation()), obj.GetProp().GetSize()),
                  a_createBookMarkProcessor,
                  obj));
         }
      }

      // increase z-index of overlay panels to top
      for (int i = 0; i < newOverlayPanelList.GetCount(); i++)
      {
         // Overlays are added after all objects, so Add gives them higher layers, and each is then
         // brought to the front.
         Add(
            newOverlayPanelList.At(i).GetPlatformControl(),
            newOverlayPanelList.At(i).GetBounds().GetPlatformRectangle());
         newOverlayPanelList.At(i).BringToFront();
      }

      // The list is stored only after all overlays are added; its null check above tells whether
      // overlays are showing.
      this.m_widgetDataSourceOverlayPanelList = newOverlayPanelList;
      this.Refresh();
   }

   public void HideWidgetDataSourceObjects()
   {
      // Removes each overlay from the sheet, then clears the list so the next
      // ShowWidgetDataSourceObjects builds new ones.
      if (this.m_widgetDataSourceOverlayPanelList != null)
      {
         for (int i = 0; i < m_widgetDataSourceOverlayPanelList.GetCount(); i++)
         {
            this.remove(this.m_widgetDataSourceOverlayPanelList.At(i).GetPlatformControl());
         }
      }

      this.m_widgetDataSourceOverlayPanelList = null;
      this.InvalidateDoc();
   }

   public String CreateObjectInfosforWidgetWizard()
   {
      CStringBuilder objectInfosBuilder = new CStringBuilder();

      objectInfosBuilder.Append("<doc>");

      // The document bound comes first, so DocCoord must already be set, as DeSerializeLayout
      // does.
      objectInfosBuilder.Append(
         CStringTools.Format(
            "<bound x=\"{}\" y=\"{}\" width=\"{}\" height=\"{}\"/>",
            CStringTools.StringFromInt(this.GetDocCoord().x),
            CStringTools.StringFromInt(this.GetDocCoord().y),
            CStringTools.StringFromInt(this.GetDocCoord().width),
            CStringTools.StringFromInt(this.GetDocCoord().height)));

      CObject[] objects = GetObjectList();

      // Without an object list the result is null, and the text already built is dropped.
      if (objects == null)
      {
         return null;
      }

      int objectCount = objects.length;

      objectInfosBuilder.Append("<objects>");
      // Every non-empty slot, buttons included, becomes an object element with its type, ID,
      // location and size.
      for (int i = 0; i < objectCount; i++)
      {
         CObject obj = objects[i];
         if (obj != null)
         {
            objectInfosBuilder.Append(
               CStringTools.Format(
                  "<object type=\"{}\" id=\"{}\">",
                  CStringTools.StringFromInt((int)obj.GetProp().BaseType),
                  CStringTools.StringFromInt((int)obj.GetProp().ID)));
            objectInfosBuilder.Append(
               CStringTools.Format(
                  "<bound x=\"{}\" y=\"{}\" width=\"{}\" height=\"{}\"/>",
                  CStringTools.StringFromInt(obj.GetProp().GetLocation().GetX()),
                  CStringTools.StringFromInt(obj.GetProp().GetLocation().GetY()),
                  CStringTools.StringFromInt(obj.GetProp().GetSize().GetWidth()),
                  CStringTools.StringFromInt(obj.GetProp().GetSize().GetHeight())));
            objectInfosBuilder.Append("</object>");
         }
      }
      objectInfosBuilder.Append("</objects>");
      objectInfosBuilder.Append("</doc>");

      return objectInfosBuilder.GetOutputAsString();
   }

   public String CreateFilterXmlForWidgetWizard(CArrayList<Integer> a_filterIDList)
   {
      assert (a_filterIDList != null);
      CStringBuilder filterXmlBuilder = new CStringBuilder();

      filterXmlBuilder.Append("<filters>");
      int countFilter = a_filterIDList.GetCount();
      // Each known ID produces a filter with the object's label attribute and its escaped label
      // and content texts. Unknown IDs are traced and left out.
      for (int i = 0; i < countFilter; i++)
      {
         int objID = a_filterIDList.At(i).intValue();
         CObject object = (CObject)this.getObject(objID);
         if (object != null)
         {
            String content = object.GetSelectedContentAsString();
            String label = object.GetLabeledByObjectContent();

            filterXmlBuilder.Append(
               CStringTools.Format(
                  "<filter objID=\"{}\" labeledByID=\"{}\">",
                  CStringTools.StringFromInt(objID),
                  object.GetProp().m_Label));
            filterXmlBuilder.Append("<label>");
            filterXmlBuilder.Append(EscapeXmlText(label));
            filterXmlBuilder.Append("</label>");
            filterXmlBuilder.Append("<content>");
            filterXmlBuilder.Append(EscapeXmlText(content));
            filterXmlBuilder.Append("</content>");
            filterXmlBuilder.Append("</filter>");
         }
         else
         {
            CTraceManager.TraceMsg("Filter object in bookmark with ID "
               + objID
               + " does not exist in document.");
         }
      }

      filterXmlBuilder.Append("</filters>");

      CTraceManager.TraceMsg("i_filterIDList output="
         + filterXmlBuilder.GetOutputAsString());

      return filterXmlBuilder.GetOutputAsString();
   }

   private static String EscapeXmlText(String i_text)
   {
      // & is replaced first, so the entities added for < and > are not escaped again: "a<b&c"
      // becomes "a&lt;b&amp;c". Quotes are left unchanged.
      return i_text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
   }

   public CImage CreateScreenShotImage()
   {
      // Animation ticking is paused for the capture and resumed in finally, even if painting
      // throws.
      if (this.m_animationTimer != null)
      {
         this.m_animationTimer.StopTicking();
      }

      CSize docSize = this.GetDocSize();
      CImage img = CImage.GetImageFromRectangle(docSize.GetWidth(), docSize.GetHeight());

      CGraphics g =
         CGraphics.GetGraphicFromImage(img, TETextrenderingHint.EAuto);
      try
      {
         this.app.GetMainPanel().SetImagePaint(true);
         // The whole document, from the origin to its size, is drawn through PaintPageRect while
         // the main panel is in image-paint mode.
         this.PaintPageRect(g, new CRectangle(new CPoint(), docSize));
         this.app.GetMainPanel().SetImagePaint(false);
      }
      finally
      {
         g.Dispose();
         if (this.m_animationTimer != null)
         {
            this.m_animationTimer.StartTicking();
         }
      }

      return img;
   }

   public CImage CreateScreenShotImageWithoutLayoutManagement()
   {
      Rectangle visibleRect = null;
      CImage img = null;

      // With layout management on, ResetLayoutManagement readjusts every object's size and
      // location with null arguments. The method waits 200 ms, captures the image, then moves the
      // resize lines back for the visible area and resizes the registered hierarchies.
      if (this.IsLayoutManagementEnabled())
      {
         visibleRect = this.GetMainPanel().GetVisibleDocRectForFullScreen(this);
         this.ResetLayoutManagement();

         CThread.Sleep(200, "Wait until document resize finished");
         img = this.CreateScreenShotImage();

         this.MoveResizeLines(visibleRect);

         // Update the hierarchies
         for (CControl ctrl : this.m_listOfHiersToUpdate)
         {
            if (ctrl instanceof CHierarchyControl)
            {
               ((CHierarchyControl)ctrl).SetSize();
            }
         }
      }
      else
      {
         img = this.CreateScreenShotImage();
      }
      return img;
   }

   public void ResetLayoutManagement()
   {
      for( int i = 0; i < this.NumOfObjects; i++)
      {
         if (ObjectList[i] != null)
         {
            ObjectList[i].AdjustSize(null);
            ObjectList[i].AdjustLocation(null);
         }
      }
   }

   public void StartAnimations()
   {
      this.m_animationManagerList.StartAnimations();
   }

   private CWidgetDataSourceOverlayPanel CreateOverlayPanel(
      int a_objectID,
      CRectangle i_rectangle,
      IICreateBookMarkProcessor a_createBookMarkProcessor,
      IIObjectInvalidator a_objectInvalidator)
   {
      String clientPath = GetMainPanel().GetPath();
      String dataRoot = CStringTools.SubString(clientPath, 0, CStringTools.IndexOf(clientPath, "\\"));

      CWidgetObjectContentSourceInfo
         contentSourceInfo =
            new CWidgetObjectContentSourceInfo(
               dataRoot,
               this.GetDocName(),
               a_objectID);
      return new CWidgetDataSourceOverlayPanel(
         i_rectangle,
         contentSourceInfo,
         a_createBookMarkProcessor,
         a_objectInvalidator);
   }

   private void RepaintWidgetDataSourceOverlayPanelList()
   {
      if (this.m_widgetDataSourceOverlayPanelList != null)
      {
         for (int i = 0; i < this.m_widgetDataSourceOverlayPanelList.GetCount(); i++)
         {
            this.m_widgetDataSourceOverlayPanelList.At(i).Invalidate();

            // increase z-index
            this.m_widgetDataSourceOverlayPanelList.At(i).BringToFront();
         }
      }
   }

  /******************************************************************************/
  //                          Layout management
  /******************************************************************************/

   public void MakeNonResizable(CObject argObj)
   {
      // Drops the object's resize lines and invalidates the document so it repaints.
      argObj.SetResizeObject(false);

      RemoveResizeLinesForObject(argObj);

      VisualInvalidate();
   }

   public void MakeResizable(CObject argObj)
   {
      // Inside a lock shared by all sheets, every previously resizable object loses that role and
      // the map is cleared. The object then gets a line of orientation 0 at its bottom and one of
      // orientation 1 at its right edge, each with minimum and maximum equal to that position; y
      // 40 with height 100 gives 140.
      synchronized (_syncMutex)
      {
         if (m_resizeLineMap.GetCount() > 0)
         {
            for (CKeyValuePair<CObject, CArrayList<CResizeLine>>
                  pair : m_resizeLineMap)
            {
               pair.GetKey().SetResizeObject(false);
            }
            m_resizeLineMap.Clear();
         }

         argObj.SetResizeObject(true);

         CreateAndAddResizeLine(
            argObj,
            0,
            argObj.GetProp().GetLocation().GetY() + argObj.GetProp().GetSize().GetHeight(),
            argObj.GetProp().location.GetY() + argObj.GetProp().size.GetHeight(),
            argObj.GetProp().GetLocation().GetY() + argObj.GetProp().size.GetHeight());

         CreateAndAddResizeLine(
            argObj,
            1,
            argObj.GetProp().GetLocation().GetX() + argObj.GetProp().GetSize().GetWidth(),
            argObj.GetProp().location.GetX() + argObj.GetProp().size.GetWidth(),
            argObj.GetProp().GetLocation().GetX() + argObj.GetProp().size.GetWidth());
      }
   }

   /**
    * Static, so MakeResizable calls on different sheets also exclude each other.
    */
   private static Object _syncMutex = new Object();

   private void CreateAndAddResizeLine(
      CObject a_obj,
      int a_orientation,
      int a_firstPostion,
      int a_minPos,
      int a_maxPos)
   {
      // create resize line
      CResizeLine resLine = new CResizeLine(this,
                                                 a_orientation,
                                                 a_firstPostion,
                                                 a_minPos,
                                                 a_maxPos);

      // add resize line to resize line map

      CArrayList<CResizeLine> resLineList;

      // A new line is appended to the object's existing list, or to a new list that is registered
      // first.
      if (this.m_resizeLineMap.ContainsKey(a_obj))
      {
         resLineList = m_resizeLineMap.GetValue(a_obj);
      }
      else
      {
         resLineList = new CArrayList<CResizeLine>();
         m_resizeLineMap.Add(a_obj, resLineList);
      }

      resLineList.Add(resLine);
   }

   public boolean IsLayoutManagementEnabled()
   {
      return this.m_layoutManagementEnabled && !this.IsDocPos();
   }

   public float getOrigWidth()
   {
      return this.m_initialSize.GetWidth();
   }

   public float getOrigHeight()
   {
      return this.m_initialSize.GetHeight();
   }

   public void AdjustObjectHeight(CHierObject a_hierObj, CSize a_contentSize)
   {
      if (!this.IsLayoutManagementEnabled())
      {
         return;
      }

      // The hierarchy only grows: the new height is the larger of its content height and its
      // current height, so content 300 and object 200 give 300.
      int newHeight = CMath.Max(a_contentSize.GetHeight(), a_hierObj.GetProp().size.GetHeight());

      boolean isResizableBefore = false;
      // An object that is not resizable is made resizable to obtain its lines and made
      // non-resizable again afterwards. Because MakeResizable clears the map, the configured
      // resizable object is set up again before the lines are moved for the visible area.
      if (!a_hierObj.IsResizeObject())
      {
         isResizableBefore = true;
         this.MakeResizable(a_hierObj);
      }
      CArrayList<CResizeLine> resizeLineList = this.m_resizeLineMap.GetValue(a_hierObj);
      for (CResizeLine resizeLine : resizeLineList)
      {
         // Only horizontal lines move, to the object's top plus the new height, and each line then
         // adjusts the sizes and positions of objects.
         if (resizeLine.IsHorizontal())
         {
            resizeLine.SetLocation(
               resizeLine.GetLocation().GetX(),
               a_hierObj.GetProp().GetLocation().GetY() + newHeight);

            resizeLine.AdjustObjectSizesAndPositions();
         }
      }

      if (isResizableBefore)
      {
         MakeNonResizable(a_hierObj);
      }
      this.MakeResizableTableResizable();
      this.MoveResizeLines(this.GetMainPanel().GetVisibleDocRectForFullScreen(this));
   }

   private void AdjustDocSize()
   {
      // The document size becomes the content rectangle plus the insets. The scroller is then
      // fitted to the visible area, shows scroll bars as needed, and takes the document colour as
      // its background.
      Rectangle docContentRect = this.GetContentRect();

      Dimension newDocSize =
         new Dimension(docContentRect.width + this.getInsets().left + this.getInsets().right,
                           docContentRect.height + this.getInsets().top + this.getInsets().bottom);

      this.setDocSize(newDocSize);
      this.setSize(newDocSize);

      if (this.myScroller != null)
      {
         Rectangle scrollerBounds = this.GetMainPanel().GetVisibleDocRectForFullScreen(this);
         this.myScroller.setBounds(scrollerBounds);
         this.myScroller.setBackground(this.getDocColor());
         this.myScroller.getViewport().setBackground(this.getDocColor());
         this.myScroller.setOpaque(true);
         this.myScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
         this.myScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

         this.myScroller.doLayout();
         this.myScroller.repaint();
      }
   }

   public void AdjustObjectWidth(CHierObject a_hierObj, CSize a_contentSize)
   {
      if (!this.IsLayoutManagementEnabled())
      {
         return;
      }

      // Width counterpart of AdjustObjectHeight: only the non-horizontal lines move, to the
      // object's left plus the larger of content width and current width.
      int newWidth = CMath.Max(a_contentSize.GetWidth(), a_hierObj.GetProp().size.GetWidth());

      boolean isResizableBefore = false;
      if (!a_hierObj.IsResizeObject())
      {
         isResizableBefore = true;
         this.MakeResizable(a_hierObj);
      }

      CArrayList<CResizeLine> resizeLineList = this.m_resizeLineMap.GetValue(a_hierObj);
      for (CResizeLine resizeLine : resizeLineList)
      {
         if (resizeLine.IsHorizontal())
         {
            continue;
         }
         else
         {
            resizeLine.SetLocation(
               a_hierObj.GetProp().GetLocation().GetX() + newWidth,
               resizeLine.GetLocation().GetY());
            resizeLine.AdjustObjectSizesAndPositions();
         }
      }

      a_hierObj.GetControl().repaint();

      if (isResizableBefore)
      {
         MakeNonResizable(a_hierObj);
      }
      this.MakeResizableTableResizable();
      this.MoveResizeLines(this.GetMainPanel().GetVisibleDocRectForFullScreen(this));
   }

   public void TidyUp()
   {
      // Releases the animations before their timer; both fields end as null.
      if (this.m_animationManagerList != null)
      {
         this.m_animationManagerList.TidyUp();
      }
      this.m_animationManagerList  = null;

      if (this.m_animationTimer != null)
      {
         this.m_animationTimer.TidyUp();
      }
      this.m_animationTimer = null;
   }

   public void VisualInvalidate()
   {
      InvalidateDoc();
   }

   public void MoveResizeLines(Rectangle a_rect)
   {
      // Does nothing while layout management is off, or until InitializeResizing has recorded a
      // non-empty initial size. Otherwise every line is moved for a_rect, and the document size is
      // refitted afterwards.
      if (!this.IsLayoutManagementEnabled() || m_initialSize.IsEmpty())
      {
         return;
      }

      for (CKeyValuePair<CObject, CArrayList<CResizeLine>>
            pair : m_resizeLineMap)
      {
         for (CResizeLine resizeLine : pair.GetValue())
         {
            this.MoveResizeLine(a_rect, resizeLine);
         }
      }

      this.AdjustDocSize();
   }

   public boolean IsAdjustableInSize()
   {
      return this.IsLayoutManagementEnabled();
   }

   public void InitializeResizing()
   {
      // The content rectangle at this moment becomes the reference size for all later line moves.
      // The configured object's lines are created first so the first move includes them.
      Rectangle contentRect = this.GetContentRect();

      this.MakeResizableTableResizable();

      this.m_initialSize = new CSize(contentRect.width, contentRect.height);
      this.MoveResizeLines(this.GetMainPanel().GetVisibleDocRectForFullScreen(this));

      // Update hierarchies
      for (CControl ctrl : this.m_listOfHiersToUpdate)
      {
         if (ctrl instanceof CHierarchyControl)
         {
            ((CHierarchyControl)ctrl).SetSize();
         }
      }
   }

   private void MoveResizeLine(Rectangle a_rect, CResizeLine a_resLine)
   {
      // Moves the line relative to the initial size, then lets it resize and move the objects it
      // governs.
      a_resLine.MoveLine(new CRectangle(a_rect), this.m_initialSize);

      a_resLine.AdjustObjectSizesAndPositions();
   }

   /**
    * Gets the content area rect. (Bounds of the object, that is a the most
    * left, top, right and bottom)
    *
    * @return The content area rect. (Bounds of the object, that is a the most
    * left, top, right and bottom)
    */
   public Rectangle GetContentRect()
   {
      Rectangle rect = new Rectangle();

      int leftPos = 0;
      int topPos = 0;
      int rightPos = 0;
      int bottomPos = 0;

      // The first slot seeds the edges. Each visible, in-view object widens the right and bottom
      // edges and sets left and top to 0. With such objects ending at most at x 500 and y 300, and
      // a first slot not beyond them, the result is (0,0,500,300). With no objects the rectangle
      // is empty.
      if (NumOfObjects > 0)
      {
         Rectangle objRect = ObjectList[0].GetProp().getBorder();

         leftPos = objRect.x;
         topPos = objRect.y;
         rightPos = objRect.x + objRect.width;
         bottomPos = objRect.y + objRect.height;

         for (int i = 0; i < NumOfObjects; i++)
         {
            if (ObjectList[i] == null || !(ObjectList[i].GetProp().IsAvailableInView()))
            {
               continue;
            }
            if (ObjectList[i].GetProp().Invisible)
            {
               continue;
            }
            objRect = ObjectList[i].GetProp().getBorder();

            leftPos = Math.min(leftPos, objRect.x);
            topPos = Math.min(topPos, objRect.y);
            rightPos = Math.max(rightPos, objRect.x + objRect.width);
            bottomPos = Math.max(bottomPos, objRect.y + objRect.height);

            leftPos = 0;
            topPos = 0;
         }

         rect =
            new Rectangle(
               leftPos,
               topPos,
               rightPos - leftPos,
               bottomPos - topPos);
      }

      return rect;
   }

   public boolean IsSizeAdjustToContentAllowed()
   {
      return this.m_isSizeAdjustToContentAllowed;
   }

   public void AddToListOfToAdjustHierarchies(CControl a_hierarchyToAdd)
   {
      // Duplicates are ignored. The listed hierarchies are resized after InitializeResizing and
      // after a screenshot taken with layout management on.
      if (!this.m_listOfHiersToUpdate.Contains(a_hierarchyToAdd))
      {
         this.m_listOfHiersToUpdate.Add(a_hierarchyToAdd);
      }
   }

   public IIUITimer GetUITimer()
   {
      return this.m_animationTimer;
   }

   private void RemoveResizeLinesForObject(CObject a_obj)
   {
      if (this.m_resizeLineMap.ContainsKey(a_obj))
      {
         this.m_resizeLineMap.Remove(a_obj);
      }
   }

   public void SetHasVisibilityChangedObject(boolean m_hasVisibilityChangedObject)
   {
      this.m_hasVisibilityChangedObject = m_hasVisibilityChangedObject;
   }

   private CArrayList<CControl> m_listOfHiersToUpdate =
      new CArrayList<CControl>();

   /**
    * False during Init until objects are loaded and set up; read through
    * IsSizeAdjustToContentAllowed.
    */
   private boolean m_isSizeAdjustToContentAllowed;

   /**
    * Set through SetHasVisibilityChangedObject and cleared by UpdateDocScrollBarPolicy after it
    * has been used.
    */
   private boolean m_hasVisibilityChangedObject = false;

/** member variables */

   private CClientApplet app;
   /**
    * Layout manager installed by the constructor; its size is the document size that getSize
    * reports.
    */
   CAbsoluteLayout absLM;
   private String docName;
   private CBackgroundImage m_backgroundImage = null;
   /**
    * Pattern format passed to PaintPattern, read from background node 345.
    */
   private byte m_DocPatternFormat;
   private int m_DocPatternRef = -1; /* no image reference */
   private Color docBackColor;
   /**
    * Set to (0,0) by the constructor; paintComponent shifts the background pattern by 30 times its
    * coordinates.
    */
   private Point oldShift;
   private boolean DocPos;
   /**
    * Null until DeSerializeLayout creates it.
    */
   private Rectangle DocCoord;

   private Dimension minSize = new Dimension(0, 0);
   private Dimension m_DocSize = new Dimension(0, 0);
   /**
    * Frame format of the document. printComponents sets it to null while painting the background,
    * so code reached from that paint must accept null, as paintComponent does.
    */
   private CFrameFormat ff;
   private Insets insets;

   /**
    * Last targets of GetdynaProp and GetdynaCont, reused when those methods are called with null.
    */
   private CObjProp actualProp = null;
   private CObjCont actualCont = null;
   /**
    * The table receiving key input. Assigned only in setSelectedObject, which keeps its state and
    * focus consistent.
    */
   private CTableObject selectedObject = null;
   private Point MouseDownPosition;
   private CMainPanel myMainPanel = null;
   private JScrollPane myScroller;
   private JComponent MouseDownObject;
   private JComponent MouseUpObject;
   /* includes the added object buttons after deserialization */
   private int NumOfObjects;
   private int NumOfObjectButtons;
   /**
    * Slots may be null, for example after a button is removed, so most loops test each entry
    * before using it.
    */
   private CObject[] ObjectList;
   private Vector ObjToVis;
   private String DocTitle = null;
   /**
    * 1 when property 584 was true, otherwise 0; read by IsActivateEvent.
    */
   private int ActionEvent = 0;
   /**
    * Zoom in percent, 100 unless layout node 534 supplies another value.
    */
   private int actZoom = 100;
   private CPrintDef printDef = new CPrintDef();

   /**
    * Read from node 522. With the default 2, getTitleBarEnabled reports no title bar.
    */
   private int WorksheetType = 2;

   /**
    * Page origin in document coordinates. printDocument's page loops write it, print rewrites it
    * on the first job of a pass, and print translates the graphics by it.
    */
   private int xPrintOff, yPrintOff;
   private Dimension pageDim = null;
   private CArrayList<CObjectInfo> CachedScrollEvents;
   /**
    * When true, the next print call recomputes the page size and offsets from the printer's page
    * format.
    */
   private boolean setPageDims = false;
   private Rectangle docRect;

   private boolean TitleBarEnabled;
   private int depthNum;
   private Rectangle m_docClipRect = null;
   /**
    * Counts print calls since the last completed pJob.print(); print refuses pages once it reaches
    * 400.
    */
   private int plots = 0;

   /**
    * One cached scroll change per object and document. -1 in a scroll field means nothing is sent
    * for that axis.
    */
   private class CObjectInfo
   {
      public int ID;
      public int vScroll = -1;
      public int hScroll = -1;
      public String DocName = null;
   }

}
