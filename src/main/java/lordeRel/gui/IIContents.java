package lordeRel.gui;

import lordeRel.business.IIPatternChecker;

import ixleTo.collections.CArrayList;
import ixleTo.drawing.IIGraphics;

/**
 * Represents the viewing region of an SVG displaying panel/UI component.
 */
public interface IIContents
{
  void Paint(IIGraphics g);

  void SetVPos(int pos);
  void SetHPos(int pos);

  void MouseDown(int x, int y);
  void MouseMove(int x, int y);
  void MouseUp(int x, int y);
  /**
   * Ends hover state, so the hovered element receives its leave.
   */
  void MouseLeave();

  /**
   * CSVGContents ignores null and registers each listener on its root group.
   */
  void SetBindingListeners(CArrayList<IIBindingListener> listeners);

  /**
   * In CSVGContents this unselects the whole tree from the root group.
   */
  void UnselectAll();

  /**
   * Select all elements which the specified pattern checker matches.
   */
  void SelectMatchingElements(IIPatternChecker patternChecker);

  /**
   * Unselect all elements which the specified pattern checker matches.
   */
  void UnSelectMatchingElements(IIPatternChecker patternChecker);

}
