/*
 * Applies a dim factor to an SVG element while holding the sub-elements that match a pattern at
 * full strength. The matches are collected once, at construction, and reset to 1.0 after every
 * dim.
 */
package lordeRel.animation;

import lordeRel.business.IIPatternChecker;
import lordeRel.svg.CSVGDrawableElement;

import ixleTo.collections.CArrayList;
import ixleTo.math.CMath;

public class CSvgElementDimSetterWithExcludePattern implements IIDoubleSetter {
	public CSvgElementDimSetterWithExcludePattern(IIPatternChecker pattern,
			CSVGDrawableElement element) {
		assert pattern != null;
		m_excludedElements = element.GetAllElementsMatchingPattern(pattern);
		m_element = element;
	}

	@Override
	public void SetValue(double value) {
		// Clamp the dim factor to [0, 1]
		value = CMath.Max(value, 0.0);
		value = CMath.Min(value, 1.0);

		m_element.SetDimFactor(value);
		// Excluded sub-elements go back to 1.0 after the parent is set, whatever value was passed
		// in.
		for (CSVGDrawableElement subElement : m_excludedElements) {
			subElement.SetDimFactor(1.0);
		}
	}

	private CArrayList<CSVGDrawableElement> m_excludedElements;
	private CSVGDrawableElement m_element;
}
