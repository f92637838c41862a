/*
 * Narrows a Graphics2D clip to a rectangle clamped to non-negative coordinates and keeps the
 * previous clip so Dispose can restore it. It also records whether nothing can be drawn, so
 * Dispose should follow any drawing done under this clip.
 */
package ixleTo.drawing;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

import ixleTo.IIDisposable;

/**
 * parent: ixleTo.IIDisposable
 */
public final class CApplyAndReleaseClipping implements IIDisposable
{
	public CApplyAndReleaseClipping(CGraphics i_graphics, CRectangle i_clipRectangle)
	{
		CParameterChecker.CheckNullParameters("CApplyAndReleaseClipping..ctor()", i_graphics, "i_graphics", i_clipRectangle, "i_clipRectangle");

		m_platformGraphics = i_graphics.m_platformGraphics;
		Rectangle rect = i_clipRectangle.GetPlatformRectangle();

		// negative Koordinaten und Ausdehnungen auf 0 begrenzen
		m_oldRegion = m_platformGraphics.getClip();
		if (rect.y + rect.height < 0)
		{
			rect.height = 0;
		}

		// A negative top edge moves to 0 and the height shrinks by the overhang, e.g. y=-5,
		// height=20 becomes y=0, height=15; Math.max stops it going negative.
		if (rect.y < 0)
		{
			rect.height = Math.max(0, rect.height + rect.y);
			rect.y = 0;
		}

		if (rect.x < 0)
		{
			rect.width = Math.max(0, rect.width + rect.x);
			rect.x = 0;
		}

		if (rect.x + rect.width < 0)
		{
			rect.width = 0;
		}

		// Graphics2D.clip intersects with the existing clip instead of replacing it.
		m_platformGraphics.clip(rect);
		m_isEmpty = rect.isEmpty() || (m_oldRegion != null && m_oldRegion.getBounds().isEmpty());
	}

	// ---------------------------- IIDisposable -------------------------//

	@Override
	public void Dispose()
	{
		// A null old region brings back the unclipped state.
		m_platformGraphics.setClip(m_oldRegion);
	}

	// ------------------------- public methods -------------------------//

	public boolean IsEmpty()
	{
		return m_isEmpty;
	}

	// ------------------- properties & iv ------------------//
	private Graphics2D m_platformGraphics;
	private Shape m_oldRegion;
	private boolean m_isEmpty;
}
