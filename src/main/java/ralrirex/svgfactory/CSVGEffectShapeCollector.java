/*
 * Collects the shapes an effect will be clipped to: each pie added is kept in order, while any
 * other shape (asserted to be an ellipse or rect) replaces a single last shape. GetShapesForEffect
 * prefers the pies and otherwise returns a one-element list holding the last shape.
 */
package ralrirex.svgfactory;

import lordeRel.geometry.CEllipse;
import lordeRel.geometry.CPie;
import lordeRel.geometry.CRect;
import lordeRel.geometry.CShapeWithBounds;

import ixleTo.collections.CArrayList;

class CSVGEffectShapeCollector {

	public void AddShapeForEffect(CShapeWithBounds lastShape) {
		assert lastShape != null;
		if (lastShape instanceof CPie) {
			m_pieShapes.Add(lastShape);
		} else {
			assert lastShape instanceof CEllipse || lastShape instanceof CRect;
			m_lastShape = lastShape;
		}
	}

	/**
	 * The pie list itself is returned, so a later ClearEffectShapes also empties a list handed out
	 * earlier.
	 */
	public CArrayList<CShapeWithBounds> GetShapesForEffect() {
		if (m_pieShapes.GetCount() > 0) {
			return m_pieShapes;
		} else {
			assert m_lastShape != null;

			CArrayList<CShapeWithBounds> shapes = new CArrayList<CShapeWithBounds>();
			shapes.Add(m_lastShape);
			return shapes;
		}
	}

	public void ClearEffectShapes() {
		m_pieShapes.Clear();
		m_lastShape = null;
	}

	private CArrayList<CShapeWithBounds> m_pieShapes = new CArrayList<CShapeWithBounds>();
	private CShapeWithBounds m_lastShape = null;
}
