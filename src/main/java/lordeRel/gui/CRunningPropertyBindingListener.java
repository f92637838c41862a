/*
 * Hands each registered element to the model as a running-property listener; it adds no mouse
 * listener itself.
 */
package lordeRel.gui;

import lordeRel.animation.IIMotionChartViewModel;
import lordeRel.svg.CSVGDrawableElement;

public class CRunningPropertyBindingListener implements IIBindingListener
{
	private IIMotionChartViewModel m_model;

	public CRunningPropertyBindingListener(IIMotionChartViewModel model)
	{
		m_model = model;
	}

	@Override
	public void RegisterListener(CSVGDrawableElement i_element)
	{
		m_model.AddRunningPropertyListener(i_element);
	}

}
