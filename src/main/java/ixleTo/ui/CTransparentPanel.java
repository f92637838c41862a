package ixleTo.ui;

import ixleTo.drawing.CGraphics;

/**
 * Panel whose platform control is not opaque, so that the controls below it remain visible.
 */
public class CTransparentPanel extends CPanel
{
	public CTransparentPanel()
	{
		// Not opaque, so Swing paints whatever lies beneath this panel first.
		GetPlatformControl().setOpaque(false);
	}

	@Override
	public void NotifyModelDataChanged()
	{
	}

	/**
	 * Paints nothing itself, so only the children and the controls below show.
	 */
	@Override
	protected void PaintControl(CGraphics i_g, int i_xOffset, int i_yOffset)
	{
	}
}
