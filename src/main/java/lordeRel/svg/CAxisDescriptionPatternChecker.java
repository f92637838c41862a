/*
 * Matches element IDs that contain the text "Description_" directly followed by the axis number,
 * at any position; for axis 3 the searched text is "Description_3".
 */
package lordeRel.svg;

import lordeRel.business.IIPatternChecker;

import ixleTo.util.CStringTools;

public class CAxisDescriptionPatternChecker
             implements IIPatternChecker
{
  public CAxisDescriptionPatternChecker(int axis)
  {
    m_axis = axis;
  }

  @Override
  public boolean MatchesPattern(String elementID)
  {
    if (CStringTools.IndexOf(elementID, "Description_"+ m_axis) != -1)
      return true;

    return false;
  }

  private int m_axis;
}
