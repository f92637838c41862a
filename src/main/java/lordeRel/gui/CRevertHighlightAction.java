/*
 * Restores full brightness by setting the dim factor of the SVG group with id "content" to 1, then
 * repaints the container. The element passed in is not used.
 */
package lordeRel.gui;

import lordeRel.svg.CSVGContents;
import lordeRel.svg.CSVGDrawableElement;
import lordeRel.svg.CSVGGroup;

public class CRevertHighlightAction implements IUIAction
{
	private IIContainer m_container;

	public CRevertHighlightAction(IIContainer i_container)
	{
		m_container = i_container;
	}

	@Override
	public void Execute(CSVGDrawableElement i_element)
	{
		IIContents contents = m_container.GetContents();
		assert contents instanceof CSVGContents;
		
		CSVGDrawableElement element = ((CSVGContents) contents).GetElementById("content");
		// If there is no such element, or it is not a group, nothing changes and there is no
		// repaint.
		if( (element != null) && (element instanceof CSVGGroup) )
		{
			((CSVGGroup) element).SetDimFactor(1.d);
			
			m_container.VisualInvalidate();
		}
	}
}
