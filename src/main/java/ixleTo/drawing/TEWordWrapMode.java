package ixleTo.drawing;

public enum TEWordWrapMode
//*****************************************************************************************
//^^
//* Beschreibung      : Gibt an, wie der Text umgebrochen werden soll.
//^^
{
  /**
   * ESingleLine never breaks lines; EWrap and EFittingWrap both allow line breaks.
   */
  ESingleLine,
  EWrap,
  EFittingWrap;
}
