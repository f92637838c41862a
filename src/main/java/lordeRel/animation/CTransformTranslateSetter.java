/*
 * Moves a figure by turning each animated point into a pure translation of the figure's transform.
 */
package lordeRel.animation;

import ixleTo.drawing.CPoint;
import ixleTo.geometry.CAffineTransform;

public class CTransformTranslateSetter implements IIPointSetter {
	// Constructor.
	// transform - a figure's transformation
	public CTransformTranslateSetter(CAffineTransform transform) {
		assert transform != null;
		m_transform = transform;
	}

	// IIPointSetter
	@Override
	public void SetPoint(CPoint p) {
		// Resetting first makes each point an absolute offset rather than adding to the last one;
		// any other part of the transform is dropped as well.
		m_transform.Reset();
		m_transform.Translate(p.GetX(), p.GetY());
	}

	private CAffineTransform m_transform; // the figure's transform
}
