/*
 * Pauses or resumes the motion chart when an SVG element is clicked. Registering adds this object
 * as the element's mouse-down listener, and each mouse down calls the model's
 * PauseUnpauseAnimation.
 */
package lordeRel.gui;

import lordeRel.animation.IIMotionChartViewModel;
import lordeRel.svg.CSVGDrawableElement;

import ixleTo.ui.events.CMouseDownEvent;
import ixleTo.ui.events.IIMouseDownListener;
import ixleTo.util.CParameterChecker;

public class CPauseUnpauseBindingListener implements IIBindingListener, IIMouseDownListener
{
    public CPauseUnpauseBindingListener(IIMotionChartViewModel i_motionChartModel)
    {
        m_motionChartModel = i_motionChartModel;
    }

    public void RegisterListener(CSVGDrawableElement i_element)
    {
        CParameterChecker.CheckNullParameters("RegisterListener(CSVGDrawableElement i_element)", i_element, "i_element");
        i_element.AddMouseDownListener(this);
    }

    public void MouseDown(CMouseDownEvent i_mouseDownEvent)
    {
        CParameterChecker.CheckNullParameters("MouseDown(CMouseDownEvent i_mouseDownEvent)", i_mouseDownEvent, "i_mouseDownEvent");
        // The event is only checked for null; button and position are not consulted, so every
        // press reaches the model.
        m_motionChartModel.PauseUnpauseAnimation();
    }
    
    private IIMotionChartViewModel m_motionChartModel;
}
