/*
 * Binds an SVG element to the motion chart view model by registering it as a listener for the
 * model's current-setting property.
 */
package lordeRel.gui;

import lordeRel.animation.IIMotionChartViewModel;
import lordeRel.svg.CSVGDrawableElement;

public class CCurrentSettingPropertyBindingListener implements IIBindingListener
{
    public CCurrentSettingPropertyBindingListener(IIMotionChartViewModel i_model)
    {
        m_model = i_model;
    }

    public void RegisterListener(CSVGDrawableElement i_element)
    {
        m_model.AddCurrentSettingPropertyListener(i_element);
    }

    private IIMotionChartViewModel m_model;
}
