/*
 * Matches data point IDs whose group part, converted to an integer, equals the given group number;
 * any ID that is not a data point ID is rejected first.
 */
package lordeRel.svg;

import lordeRel.CIDToGroupAndDataSetHelper;
import lordeRel.business.IIPatternChecker;

import ixleTo.util.CStringTools;

public class CGroupPatternChecker
             implements IIPatternChecker
{
  public CGroupPatternChecker(int group)
  {
    m_group = group;
  }

  @Override
  public boolean MatchesPattern(String elementID)
  {
    if (!CIDToGroupAndDataSetHelper.IsDataPointID(elementID))
    {
      return false;
    }

    if (CStringTools.IntFromString(CIDToGroupAndDataSetHelper.ExtractGroupFromID(elementID)) == m_group)
      return true;

    return false;
  }

  private int m_group;
}
