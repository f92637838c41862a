package ralrirex;

import ixleTo.CArgumentException;
import ixleTo.drawing.CColor;
import ixleTo.ui.CFrame;

/**
 * In der Klasse FrameFormat werden die Eigenschaften des Rahmens, der um ein
 * Objekt herum gelegt wird, vereinigt.
 */
public class CFrameFormat
{
	public CFrameFormat()
	{
		left = 0;
		top = 0;
		right = 0;
		bottom = 0;
		type = 0;
		horigrid = 0;
		vertgrid = 0;
		state = 0;
		color = 0;
		// gridcolor starts at -2, while every other field starts at 0.
		gridcolor = -2;
		size = 0;
	}

	/**
	 * Any nonzero side value counts as drawn, e.g. left = 3 gives left = true.
	 */
	static public CFrame GetFrame(CFrameFormat frame)
	{
		CFrame result = new CFrame();
		result.bottom = (frame.bottom != 0);
		result.top = (frame.top != 0);
		result.left = (frame.left != 0);
		result.right = (frame.right != 0);

		switch (frame.type)
		{
			case 0:
				result.m_style = CFrame.TEFrameStyle.EFF_3D1;
				break;
			case 1:
				result.m_style = CFrame.TEFrameStyle.EFF_1Point;
				break;
			case 2:
				result.m_style = CFrame.TEFrameStyle.EFF_2Point;
				break;
			case 3:
				result.m_style = CFrame.TEFrameStyle.EFF_1PointDot;
				break;
			case 4:
				result.m_style = CFrame.TEFrameStyle.EFF_3D2;
				break;
			case 5:
				result.m_style = CFrame.TEFrameStyle.EFF_3D3;
				break;
			case 6:
				result.m_style = CFrame.TEFrameStyle.EFF_3D4;
				break;
			case 10:
				result.m_style = CFrame.TEFrameStyle.EFF_OPENGL;
				break;
			case 11:
				result.m_style = CFrame.TEFrameStyle.EFF_OPENGL_PLAIN;
				break;
			// Types 7 to 9, and values below 0 or above 11, throw instead of falling back to a
			// style.
			default :
				throw new CArgumentException("CFrame.GetFrame - Unerwartete argument.");
		}

		// Only size and color are carried over; state, grids and gridcolor are ignored here.
		result.m_size = frame.size;
		result.m_color = new CColor(frame.color);
		return result;
	}

	// Linke, Obere, Rechte und Untere Seite anzeigen
	public short left, top, right, bottom;
	// 0 = 3D-Effekt, 1 = einfache Linie, 2 = doppelte Linie, 3 = Punktiert
	public byte type;
	// 0 = kein gitter, 1 = feines Gitter, 2 = grosses Gitter
	public byte horigrid, vertgrid;
	// 0=versenkt, 1 = aufgehaellt
	public byte state;
	// Farbsettings dafuer
	public int color;
	public int gridcolor;
	// Die Breite des einzelnen Rahmens in Pixel (ohne Gitter !)
	public int size;
}
