package lordeRel.gui;

import lordeRel.svg.CSVGDrawableElement;

/**
 * Interface for all UI actions
 */
public interface IUIAction
{
  /**
   * CUIActionList runs several of these in insertion order.
   */
  void Execute(CSVGDrawableElement elem);
}
