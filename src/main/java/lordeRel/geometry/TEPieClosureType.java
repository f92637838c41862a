/*
 * Lists two closure kinds, EOpenArc and EPie, as a fixed pair of constants.
 */
package lordeRel.geometry;

public enum TEPieClosureType
{
    EOpenArc, EPie,
}
