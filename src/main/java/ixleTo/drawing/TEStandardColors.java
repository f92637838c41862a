/*
 * Enumerates the named standard colors the drawing code can refer to, including four numbered
 * hierarchy symbol color entries.
 */
package ixleTo.drawing;

public enum TEStandardColors
{
  EArcToolbarGray,
  EArcLightRed,
  EArcLightBrown,
  EArcLightGreen,
  EArcTransparent,
  ELightGreen,
  EYellow,
  EGreen,
  EBlue,
  ERed,
  EBlack,
  EGray,
  EWhite,
  EBisque,
  ELightYellow,
  ELightCyan,
  EDarkGray,
  EOffice2003Blue,
  EOrange,
  EHierarchySymbolColorDim1,
  EHierarchySymbolColorDim2,
  EHierarchySymbolColorDim3,
  EHierarchySymbolColorDim4
}
