/*
 * Contract for a document sheet shown in the client. It gives the colour, size, shift and scroll
 * state used for painting, and handles mouse, popup and focus. It covers layout, refresh and
 * invalidation, and event request dispatch. It also gives access to the sheet's objects, its name
 * and its client application.
 */
package ralrirex;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import ixleTo.drawing.CColor;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CSize;
import ixleTo.ui.CControl;

public interface IIDocSheet {

  public CColor                 GetDocColor                           ();
  public CSize                  GetDocSize                            ();
  public CPoint                 GetShift                              ();
  public boolean                IsVerticalScrollBarVisible            ();
  public boolean                IsHorizontalScrollBarVisible          ();
  public void                   mouseDown                             (MouseEvent e);
  /**
   * PerformLayout comes in two overloads, one taking a CObjProp and one taking no argument.
   */
  public void                   PerformLayout                         (CObjProp objProp);
  public void                   PerformLayout                         ();
  public void                   Refresh                               ();
  /**
   * There are two ways to process an event request, DoProcessEvent and doThreadProcessEvent;
   * IsEventHandlingOk is queried separately.
   */
  public void                   DoProcessEvent                        (CIOEventRequest oRequest);
  public void                   doThreadProcessEvent                  (CIOEventRequest oRequest);
  public boolean                IsEventHandlingOk                     ();
  public void                   SetMouseDownPosition                  (int x, int y);
  public void                   SetMouseDownObject                    (CControl o);
  public void                   SetPopupObject                        (CControl o, boolean activate);
  public void                   RemovePopup                           ();
  public boolean                GetHorizontalScrollVisible            ();
  public boolean                GetVerticalScrollVisible              ();
  public int                    GetHorizontalScrollValue              ();
  public int                    GetVerticalScrollValue                ();
  public void                   SetObjectButtonLocation               (JComponent o, java.awt.Rectangle p);
  public String                 GetDocName                            ();
  public CClientApplet          GetAppNet                             ();
  public void                   PaintPageRect                         (CGraphics g, CRectangle area);
  public void                   SetFocus                              ();
  public void                   InvalidateDoc                         ();
  /**
   * Returns the objects of the sheet as a CObject array.
   */
  public CObject[]              GetObjectList                         ();
  public boolean                IsSizeAdjustToContentAllowed          ();
  public void                   AddToListOfToAdjustHierarchies        (CControl control);
  public boolean                IsLayoutManagementEnabled             ();

}
