/*
 * Hides the container's tooltip whenever executed; the element passed in is not used.
 */
package lordeRel.gui;

import lordeRel.svg.CSVGDrawableElement;

public class CHideTooltipAction implements IUIAction
{
    public CHideTooltipAction(IIContainer i_container)
    {
        m_container = i_container;
    }

    @Override
    public void Execute(CSVGDrawableElement i_element)
    {
        m_container.HideTooltip();
    }

    private IIContainer m_container;
}
