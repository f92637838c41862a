/*
 * Holds an SVG drawing under one root group and connects it to a viewing panel. Painting,
 * selection by pattern checkers and size adjustments go to the root group, and scroll positions go
 * to the scroll mediator. Mouse handling keeps two pieces of state: the element under the pointer,
 * which drives leave and enter notices, and the element that got the last mouse down, which
 * receives the mouse up when no element lies under the pointer. The Adjust methods resize named
 * backgrounds, frames, borders, clips and grid-line groups by adding the given amounts to base
 * shapes.
 */
package lordeRel.svg;

import lordeRel.business.IIPatternChecker;
import lordeRel.geometry.CLine;
import lordeRel.geometry.CShapeWithBounds;
import lordeRel.gui.CUIActionList;
import lordeRel.gui.IIBindingListener;
import lordeRel.gui.IIContents;

import ixleTo.collections.CArrayList;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.IIGraphics;
import ixleTo.geometry.CAffineTransform;
import ixleTo.ui.events.CMouseDownEvent;
import ixleTo.ui.events.CMouseMoveEvent;
import ixleTo.ui.events.CMouseUpEvent;
import ixleTo.util.CStringTools;

public class CSVGContents
       implements IIContents,
                  IISVGElementsContainer
{
  @Override
  public void Paint(IIGraphics g)
  {
    assert g != null;

    m_rootGroup.Paint(g);
  }

  @Override
  public void SetVPos(int pos)
  {
    // Goes to the same mediator that GetScrollableRegister returns.
    m_scrollMediator.SetVPos(pos);
  }

  @Override
  public void SetHPos(int pos)
  {
    m_scrollMediator.SetHPos(pos);
  }

  @Override
  public void MouseMove(int x, int y)
  {
    // The hit test runs on every move, so leave and enter follow the pointer even when it passes
    // straight from one element to another.
    CSVGDrawableElement overElement = FindMouseOverElement(new CPoint(x, y));

    // send a mouseleave if possible
    if (overElement != m_mouseOverElement)
    {
      // Leave goes to the old element before enter goes to the new one: moving from A to B sends A
      // MouseLeave, then B MouseEnter, then B MouseMove.
      if (m_mouseOverElement != null)
      {
        m_mouseOverElement.MouseLeave();
      }

      m_mouseOverElement = overElement;

      if (overElement != null)
      {
        overElement.MouseEnter();
      }
    }

    // A move over empty space sends no move event to any element.
    if (overElement != null)
    {
      CMouseMoveEvent mouseMoveEvent = CMouseMoveEvent.CreateEventWithOnlyXandYInformation(x, y);

      overElement.MouseMove(mouseMoveEvent);
    }
  }

  @Override
  public void MouseDown(int x, int y)
  {
    CSVGDrawableElement overElement = FindMouseOverElement(new CPoint(x, y));

    if (overElement != null)
    {
      // Remembered so that a release outside any element still reaches the pressed element; a
      // press over empty space leaves this field unchanged.
      m_mouseDownElement = overElement;

      CMouseDownEvent mouseDownEvent = CMouseDownEvent.CreateEventWithOnlyXandYInformation(x, y);

      overElement.MouseDown(mouseDownEvent);
    }
  }

  @Override
  public void MouseUp(int x, int y)
  {
    CSVGDrawableElement overElement = FindMouseOverElement(new CPoint(x, y));

    boolean handled = false;

    if (overElement != null)
    {
      handled = true;

      // Unlike move and down events, up events are built with this contents object passed in.
      CMouseUpEvent mouseUpEvent = CMouseUpEvent.CreateCMouseUpEvent(this, x, y);

      overElement.MouseUp(mouseUpEvent);
    }

    // Pressing on A and releasing over empty space sends the up to A; releasing over B sends it
    // only to B.
    if ((!handled) && (m_mouseDownElement != null))
    {
      // event not handled: propagate to element that received mouse down
      CMouseUpEvent mouseUpEvent = CMouseUpEvent.CreateCMouseUpEvent(this, x, y);

      m_mouseDownElement.MouseUp(mouseUpEvent);
    }

    // Cleared after every release, handled or not, so a later release is never routed to an
    // earlier pressed element.
    m_mouseDownElement = null;
  }

  @Override
  public void MouseLeave()
  {
    // The hovered element is forgotten, so the next MouseMove over it sends MouseEnter again.
    if (m_mouseOverElement != null)
    {
      m_mouseOverElement.MouseLeave();
      m_mouseOverElement = null;
    }
  }

  /**
   * content_background is looked up by exact ID as a single element, while every element whose ID
   * starts with content_frame is resized.
   */
  public void AdjustContentBackgroundSize(int horiSize, int vertSize)
  {
    // first resize all those items that are named content_background:
    
    AdjustShapeSizeOfElement(horiSize, vertSize, GetElementById("content_background"));

    // then resize all those items that are named content_frame:

    for (CSVGDrawableElement drawableElement : m_rootGroup.GetAllElementsMatchingPattern(new CStartsWithPatternChecker("content_frame")))
    {
      AdjustShapeSizeOfElement(horiSize, vertSize, drawableElement);
    }
  }

  public void AdjustBorderSize(int horiSize, int vertSize)
  {
        // Each element whose ID starts with "border" is handled by its ID: exactly "border"
        // resizes its shape, while the words right, top, bottom and left each move line ends, and
        // an ID holding several of these words gets each matching adjustment.
        for (CSVGDrawableElement drawableElement : m_rootGroup.GetAllElementsMatchingPattern(new CStartsWithPatternChecker("border")))
        {
          String borderType = drawableElement.GetId();

          if (borderType.equals("border"))
          {
              AdjustShapeSizeOfElement(horiSize, vertSize, drawableElement);
          }

          // These branches cast the shape to CLine, so any ID containing one of these words must
          // belong to a line element.
          if (CStringTools.Contains(borderType, "right"))
          {
            AdjustRightBorderLineCoordinates(horiSize, vertSize, drawableElement);
          }

          if (CStringTools.Contains(borderType, "top"))
          {
            AdjustTopBorderLineCoordinates(horiSize, drawableElement);
          }

          if (CStringTools.Contains(borderType, "bottom"))
          {
            AdjustBottomBorderLineCoordinates(horiSize, vertSize, drawableElement);
          }

          if (CStringTools.Contains(borderType, "left"))
          {
            AdjustLeftBorderLineCoordinates(vertSize, drawableElement);
          }
        }
  }

  public void AdjustContentClipSize(int horiSize, int vertSize)
  {
        AdjustClipShapeSizeOfElement(horiSize, vertSize, GetElementById("content_clip"));
  }

  public void AdjustVertAxisClipSize(int horiSize, int vertSize)
  {
        // Vertical axis clips belong to axis groups 0 and 1, and the horizontal ones below to
        // groups 2 and 3; a group that is not found is skipped.
        AdjustClipShapeSizeOfElement(horiSize, vertSize, GetElementById("AxisGroup_0_clip"));
        AdjustClipShapeSizeOfElement(horiSize, vertSize, GetElementById("AxisGroup_1_clip"));
  }

  public void AdjustHoriAxisClipSize(int horiSize, int vertSize)
  {
        AdjustClipShapeSizeOfElement(horiSize, vertSize, GetElementById("AxisGroup_2_clip"));
        AdjustClipShapeSizeOfElement(horiSize, vertSize, GetElementById("AxisGroup_3_clip"));
  }

  public void AdjustHoriGridLines(int horiSize)
  {
    // Horizontal grid lines sit in AxisGroup_0 and only their width grows, so the vertical amount
    // passed on is 0; the element, if found, must be a CSVGGroup or the cast fails.
    CSVGDrawableElement drawableElement = GetElementById("AxisGroup_0");

    if (drawableElement != null)
    {
      CSVGGroup group = (CSVGGroup) drawableElement;
      group.AdjustSizeOfElements(horiSize, 0);
    }
  }

  public void AdjustVertGridLines(int vertSize)
  {
    // Vertical grid lines sit in AxisGroup_2 and only their height grows.
    CSVGDrawableElement drawableElement = GetElementById("AxisGroup_2");

    if (drawableElement != null)
    {
      CSVGGroup group = (CSVGGroup) drawableElement;
      group.AdjustSizeOfElements(0, vertSize);
    }
  }

  @Override
  public void UnselectAll()
  {
    m_rootGroup.UnSelect();
  }

  @Override
  public void SelectMatchingElements(IIPatternChecker patternChecker)
  {
    m_rootGroup.SelectMatchingElements(patternChecker);
  }

  @Override
  public void UnSelectMatchingElements(IIPatternChecker patternChecker)
  {
    m_rootGroup.UnSelectMatchingElements(patternChecker);
  }

  public IIScrollableRegister GetScrollableRegister()
  {
    return m_scrollMediator;
  }

  public CSVGDrawableElement GetElementById(String elementId)
  {
    return m_rootGroup.GetElementById(elementId);
  }

  @Override
  public void AppendElement(CSVGDrawableElement element)
  {
    m_rootGroup.AppendElement(element);
  }

  @Override
  public void SetTransform(CAffineTransform affineTransform)
  {
    m_rootGroup.SetTransform(affineTransform);
  }

  @Override
  public void SetBindingListeners(CArrayList<IIBindingListener> bindingListeners)
  {
    // A null list is ignored; otherwise each listener is registered on the root group, not on
    // individual elements.
    if (bindingListeners == null)
    {
      return;
    }

    for (IIBindingListener bindingListener : bindingListeners)
    {
      bindingListener.RegisterListener(m_rootGroup);
    }
  }

  public void SetMouseOutActions(CUIActionList uiActions)
  {
    m_rootGroup.SetMouseOutActions(uiActions);
  }

  private CSVGDrawableElement FindMouseOverElement(CPoint point)
  {
    return m_rootGroup.FindMouseOverElement(point);
  }

  private void AdjustLeftBorderLineCoordinates(int vertSize,
                                               CSVGDrawableElement drawableElement)
  {
    // Only the end point Y2 changes, to the base copy's Y2 plus vertSize; for example, base Y2 10
    // and vertSize 50 give 60.
    CLine line = (CLine) drawableElement.GetShape();

    CLine originalShape = (CLine) drawableElement.GetOrigShapeCopy();
    line.SetY2(originalShape.GetY2() + vertSize);

  }

  private void AdjustBottomBorderLineCoordinates(int horiSize,
                                                 int vertSize,
                                                 CSVGDrawableElement drawableElement)
  {
    // Both Y values are shifted by vertSize while only X1 grows by horiSize, so the X2 end stays
    // at its base position.
    CLine line = (CLine) drawableElement.GetShape();

    CLine originalShape = (CLine) drawableElement.GetOrigShapeCopy();
    line.SetX1(originalShape.GetX1() + horiSize);
    line.SetY1(originalShape.GetY1() + vertSize);
    line.SetY2(originalShape.GetY2() + vertSize);
  }

  private void AdjustTopBorderLineCoordinates(int horiSize,
                                              CSVGDrawableElement drawableElement)
  {
    // The top line grows only at its X2 end.
    CLine line = (CLine) drawableElement.GetShape();
    CLine originalShape = (CLine) drawableElement.GetOrigShapeCopy();
    line.SetX2(originalShape.GetX2() + horiSize);
  }

  private void AdjustRightBorderLineCoordinates(int horiSize,
                                                int vertSize,
                                                CSVGDrawableElement drawableElement)
  {
    // The right line moves as a whole: both X values grow by horiSize and both Y values by
    // vertSize.
    CLine line = (CLine) drawableElement.GetShape();
    CLine originalShape = (CLine) drawableElement.GetOrigShapeCopy();
    line.SetX1(originalShape.GetX1() + horiSize);
    line.SetX2(originalShape.GetX2() + horiSize);
    line.SetY1(originalShape.GetY1() + vertSize);
    line.SetY2(originalShape.GetY2() + vertSize);
  }

  /**
   * The size is only stored in those drawable elements that have
   * a clip already !
   *
   * Its assumed that a clip-id has already been set, so we are only
   * adjusting the size here.
   *
   */
  private void AdjustClipShapeSizeOfElement(int horiSize,
                                               int vertSize,
                                               CSVGDrawableElement drawableElement)
  {
      // A missing element, clip or base bounds leaves everything unchanged.
      if (drawableElement == null)
        return;

      CShapeWithBounds clipShape = drawableElement.GetClip();

      CRectangle orig = drawableElement.GetOrigClipShapeBounds();
      if ((clipShape != null) && (orig != null))
      {
        // The new size is the base clip size plus the amounts; for example, base 300 by 200 with
        // amounts 40 and 10 gives 340 by 210.
        clipShape.SetWidth(orig.GetWidth() + horiSize);
        clipShape.SetHeight(orig.GetHeight() + vertSize);
      }
  }

  private void AdjustShapeSizeOfElement(int horiSize,
                                                int vertSize,
                                                CSVGDrawableElement drawableElement)
  {
      // Only elements whose current shape has bounds are resized; other shapes are left alone.
      if ((drawableElement != null) &&  (drawableElement.GetShape() instanceof CShapeWithBounds))
      {
        CShapeWithBounds currentShape = (CShapeWithBounds) drawableElement.GetShape();
        CShapeWithBounds orig = (CShapeWithBounds) drawableElement.GetOrigShapeCopy();
        if ((currentShape != null) && (orig != null))
        {
          // Size comes from the base copy's bounds, not the current shape: base width 100 with
          // horiSize 40 gives 140, and with an unchanged base a second call with 60 gives 160
          // rather than 200.
          currentShape.SetWidth(orig.GetBounds().GetWidth() + horiSize);
          currentShape.SetHeight(orig.GetBounds().GetHeight() + vertSize);
        }
      }
  }

  public void SetThumbnailPaint(boolean isThumbnailPaint)
  {
    m_rootGroup.SetThumbnailPaint(isThumbnailPaint);
  }

  /**
   * Root of all elements; paint, lookup, selection, hit testing and binding registration are all
   * delegated to it.
   */
  private CSVGGroup                m_rootGroup = new CSVGGroup();
  private CScrollMediator          m_scrollMediator = new CScrollMediator();
  /**
   * Element under the pointer at the last move; null when there is none or after MouseLeave.
   */
  private CSVGDrawableElement      m_mouseOverElement = null;
  /**
   * Element that received the last mouse down; every MouseUp resets it to null.
   */
  private CSVGDrawableElement      m_mouseDownElement = null;
}
