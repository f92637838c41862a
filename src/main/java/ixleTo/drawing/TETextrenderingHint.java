package ixleTo.drawing;

//*******************************************************************************************
public enum TETextrenderingHint
//*****************************************************************************************
//^^
//* Beschreibung      : Angabe, ob die Schrift in Graustufen gerendert werden soll.
//^^
{
  /**
   * ENoAntiAlias turns off grayscale smoothing; EAuto leaves that choice open.
   */
  EAuto,
  ENoAntiAlias;
}
