package ixleTo.drawing;

//*******************************************************************************************
public enum TEStringTrimming
//*****************************************************************************************
//^^
//* Beschreibung      : Gibt an, wie der Text des Rechtecks gekürzt werden soll.
//^^
{
	/**
	 * ENone leaves text uncut; EEllipsisCharacter marks cut-off text with an ellipsis.
	 */
	ENone,
	EEllipsisCharacter;
}
