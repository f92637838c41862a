/*
 * Highlights one element without animation: it dims the SVG group with id "content" to 0.3, sets
 * the triggering element to full strength, and then asks the container to repaint.
 */
package lordeRel.gui;

import lordeRel.svg.CSVGContents;
import lordeRel.svg.CSVGDrawableElement;
import lordeRel.svg.CSVGGroup;

public class CHighlightAction implements IUIAction
{
    public CHighlightAction(IIContainer i_container)
    {
        m_container = i_container;
    }

    @Override
    public void Execute(CSVGDrawableElement i_element)
    {
        IIContents contents = m_container.GetContents();
        
        assert (contents instanceof CSVGContents);
        
        CSVGDrawableElement contentsElement = ((CSVGContents)contents).GetElementById("content");
        
        if (contentsElement != null && contentsElement instanceof CSVGGroup)
        {
            ((CSVGGroup)contentsElement).SetDimFactor(0.3);
            i_element.SetDimFactor(1.0);
            // Without this invalidation, the new dim factors would not show until something else
            // triggers a repaint.
            m_container.VisualInvalidate();
        }
    }

    private IIContainer m_container;
}
