/*
 * Shows the tooltip of the element it is run on through the container.
 */
package lordeRel.gui;

import lordeRel.svg.CSVGDrawableElement;

public class CShowTooltipAction implements IUIAction
{
	private IIContainer m_container;

	public CShowTooltipAction(IIContainer i_container)
	{
		m_container = i_container;
	}

	@Override
	public void Execute(CSVGDrawableElement i_element)
	{
		m_container.ShowTooltip(i_element.GetTooltip());
	}
}
