/*
 * Tests an element id against a pattern; the dim setter uses it to pick which sub-elements stay
 * undimmed.
 */
package lordeRel.business;

public interface IIPatternChecker {
	boolean MatchesPattern(String strId);
}
