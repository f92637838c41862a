package ixleTo.drawing;

import java.awt.Paint;

import ixleTo.IIDisposable;

/**
 * parent: ixleTo.IIDisposable Diese Klasse beinhaltet einen Pinsel,
 * der Flaechen fuellen kann.
 */
public abstract class CBrush implements IIDisposable
{
	// -------------------------- constructor ---------------------------//

	public CBrush()
	{
	}

	// --- Override: IDisposable ---//

	@Override
	public void Dispose()
	{
		// nothing to do while wrapping platformspecific Graphics Brush
	}

	abstract Paint GetPlatformBrush();

	/**
	 * Changes this brush in place.
	 */
	public abstract void SetOpacity(float i_opacity);

	/**
	 * Returns a separate brush with the given opacity and leaves this one unchanged.
	 */
	public abstract CBrush GetDimmedBrush(float i_opacity);
}
