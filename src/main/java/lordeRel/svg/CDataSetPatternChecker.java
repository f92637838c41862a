/*
 * Matches data point IDs whose data set part, converted to an integer, equals the given number;
 * any ID that is not a data point ID never matches.
 */
package lordeRel.svg;

import lordeRel.CIDToGroupAndDataSetHelper;
import lordeRel.business.IIPatternChecker;

import ixleTo.util.CStringTools;

public class CDataSetPatternChecker
             implements IIPatternChecker
{
  public CDataSetPatternChecker(int dataSet)
  {
    m_dataSet = dataSet;
  }

  @Override
  public boolean MatchesPattern(String elementID)
  {
    if (!CIDToGroupAndDataSetHelper.IsDataPointID(elementID))
    {
      return false;
    }

    if (CStringTools.IntFromString(CIDToGroupAndDataSetHelper.ExtractDataSetFromID(elementID)) == m_dataSet)
      return true;

    return false;
  }

  private int m_dataSet;
}
