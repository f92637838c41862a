/*
 * Names two system colors, one for highlighted areas and one for text on them.
 */
package ixleTo.drawing;

public enum TESystemColors
{
	  EHighlight,
	  EHighlightText;
}
