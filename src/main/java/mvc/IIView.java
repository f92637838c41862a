package mvc;

import ixleTo.drawing.CGraphics;

/**
 * IIView: Schnittstele, die von der View implementiert werden muss
 */
public interface IIView
{
	/**
	 * Diese Methode wird aufgerufen, wenn das View neu gezeichnet werden soll
	 * @param theGraphics
	 * @param theViewPositionX X Koordinate der View Position
	 * @param theViewPositionY Y Koordinate der View Position
	 */
	void DoPaint(CGraphics theGraphics, int theViewPositionX, int theViewPositionY);
}
