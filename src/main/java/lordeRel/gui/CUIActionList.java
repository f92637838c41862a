/*
 * Collects UI actions and runs each of them, in list order, against one SVG element when Execute
 * is called; an empty list does nothing.
 */
package lordeRel.gui;

import lordeRel.svg.CSVGDrawableElement;

import ixleTo.collections.CArrayList;

public class CUIActionList
{
  public void Execute(CSVGDrawableElement elem)
  {
      for (IUIAction action : m_actions)
      {
          action.Execute(elem);
      }
  }

  public void Add(IUIAction action)
  {
    m_actions.Add(action);
  }

  private CArrayList<IUIAction> m_actions = new CArrayList<IUIAction>();
}
