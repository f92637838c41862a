package ixleTo.drawing;

import java.awt.Shape;

/**
 * Eine Datenstruktur, die ausschließlich innerhalb des Paketes ixleTo deklariert  wird und 
 * sich den internen Status eines Graphics-Objektes merkt, um ihn später wieder zu restaurieren.
 *  
 * <parent: IIClipState>
 */
class CClipState implements IIClipState
{
	private Shape m_clipShape;

	/**
	 * The assertion only runs with -ea.
	 */
	public CClipState(Shape i_clip)
	{
		// assert:
		assert i_clip != null;
		m_clipShape = i_clip;
	}

	@Override
	public void SetGraphicsClip(CGraphics io_Graphics)
	{
		// assert:
		assert io_Graphics != null;
		// Replaces the clip outright instead of intersecting, so exactly the saved shape comes
		// back.
		io_Graphics.GetPlatformGraphics().setClip(m_clipShape);
	}

}
