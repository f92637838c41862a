package ixleTo.drawing;

//*******************************************************************************************
public enum TEStringAlignment
//*****************************************************************************************
//^^
//* Beschreibung      : Legt fest, welche Ausrichtung anzuwenden ist.
//^^
{
  /**
   * Three alignment choices: the near edge, the far edge, or centered.
   */
  ENear,
  EFar,
  ECenter;
}
