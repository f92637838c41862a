/*
 * Binds an SVG element to the motion chart view model by registering it as a listener for the
 * model's not-running property.
 */
package lordeRel.gui;

import lordeRel.animation.IIMotionChartViewModel;
import lordeRel.svg.CSVGDrawableElement;

public class CNotRunningPropertyBindingListener implements IIBindingListener
{
    public CNotRunningPropertyBindingListener(IIMotionChartViewModel i_model)
    {
        m_model = i_model;
    }

    public void RegisterListener(CSVGDrawableElement i_element)
    {
        m_model.AddNotRunningPropertyListener(i_element);
    }

    private IIMotionChartViewModel m_model;
}
