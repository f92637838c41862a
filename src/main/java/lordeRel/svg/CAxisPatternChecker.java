/*
 * Matches element IDs that contain the axis label marker at any position; for axis 2 the searched
 * text is "Label_A2_Lbl".
 */
package lordeRel.svg;

import lordeRel.business.IIPatternChecker;

import ixleTo.util.CStringTools;

public class CAxisPatternChecker
             implements IIPatternChecker
{
  public CAxisPatternChecker(int axis)
  {
    m_axis = axis;
  }

  @Override
  public boolean MatchesPattern(String elementID)
  {
    if (CStringTools.IndexOf(elementID, "Label_A"+ m_axis + "_Lbl") != -1)
      return true;

    return false;
  }

  private int m_axis;
}
