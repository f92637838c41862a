/*
 * Reverts the container's stored highlight animation over 300 ms with a linear time function and
 * ignores the element passed in. A highlight animation must already have been set.
 */
package lordeRel.gui;

import lordeRel.animation.CLinearTimeFunction;
import lordeRel.svg.CSVGDrawableElement;

public class CAnimatedRevertHighlightAction implements IUIAction
{
    public CAnimatedRevertHighlightAction(IIContainer i_container)
    {
        m_container = i_container;
    }

    @Override
    public void Execute(CSVGDrawableElement i_element)
    {
        assert (m_container.GetHighlightAnimation() != null);
        m_container.GetHighlightAnimation().Revert(new CLinearTimeFunction(300));
    }

    private IIContainer m_container;
}
