/*
 * Matches element ids that begin with the given prefix; a null id never matches.
 */
package lordeRel.svg;

import lordeRel.business.IIPatternChecker;

import ixleTo.util.CStringTools;

public class CStartsWithPatternChecker implements IIPatternChecker
{
	public CStartsWithPatternChecker(String startsWithString)
	{
		m_startsWithString = startsWithString;
	}
	
	public boolean  MatchesPattern(String elementId )
	{
		boolean rc = false;
		if (elementId != null)
		{
			rc = CStringTools.StartWith(elementId, m_startsWithString);	
		}
		return rc;
	}
	
	private String m_startsWithString;
}
