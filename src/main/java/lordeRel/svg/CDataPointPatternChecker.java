/*
 * Matches data point IDs that share both group and data set with a reference data point ID. Both
 * parts are extracted once in the constructor and compared as strings with the parts of each
 * tested ID, so textual equality decides.
 */
package lordeRel.svg;

import lordeRel.CIDToGroupAndDataSetHelper;
import lordeRel.business.IIPatternChecker;

import ixleTo.CArgumentException;

public class CDataPointPatternChecker
             implements IIPatternChecker
{
  public CDataPointPatternChecker(String pointIndicatorID)
  {
    // An ID that the helper does not accept as a data point ID is refused with CArgumentException
    // instead of producing a checker.
    if (CIDToGroupAndDataSetHelper.IsDataPointID(pointIndicatorID) == true)
    {
      m_dataSet = CIDToGroupAndDataSetHelper.ExtractDataSetFromID(pointIndicatorID);
      m_group = CIDToGroupAndDataSetHelper.ExtractGroupFromID(pointIndicatorID);
    }
    else
      throw new CArgumentException("wrong ID passed to CDataPointPatternChecker: Not a data point ID: "+ pointIndicatorID);
  }

  @Override
  public boolean MatchesPattern(String elementID)
  {
    // IDs of other elements are rejected before extraction, so the helper only ever parses data
    // point IDs here.
    if (!CIDToGroupAndDataSetHelper.IsDataPointID(elementID))
    {
      return false;
    }

    if ((CIDToGroupAndDataSetHelper.ExtractGroupFromID(elementID).equals(m_group))
        && (CIDToGroupAndDataSetHelper.ExtractDataSetFromID(elementID).equals(m_dataSet)))
      return true;

    return false;
  }

  private String m_dataSet;
  private String m_group;
}
