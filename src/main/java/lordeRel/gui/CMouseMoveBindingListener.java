/*
 * Connects SVG elements to the motion chart view model for mouse movement. Registering adds this
 * object as the element's motion listener, and each move event is then forwarded to the model's
 * HandleMouseMove. One instance can be registered on several elements, all feeding the same model.
 */
package lordeRel.gui;

import lordeRel.animation.IIMotionChartViewModel;
import lordeRel.svg.CSVGDrawableElement;

import ixleTo.ui.events.CMouseMoveEvent;
import ixleTo.ui.events.IIMouseMoveListener;
import ixleTo.util.CParameterChecker;

public class CMouseMoveBindingListener implements IIBindingListener, IIMouseMoveListener
{
    public CMouseMoveBindingListener(IIMotionChartViewModel i_model)
    {
        m_model = i_model;
    }

    public void RegisterListener(CSVGDrawableElement i_element)
    {
        CParameterChecker.CheckNullParameters("RegisterListener(CSVGDrawableElement i_element)", i_element, "i_element");
        i_element.AddMouseMotionListener(this);
    }

    public void MouseMoved(CMouseMoveEvent i_mouseMoveEvent)
    {
        CParameterChecker.CheckNullParameters("MouseMoved(CMouseMoveEvent i_mouseMoveEvent)", i_mouseMoveEvent, "i_mouseMoveEvent");
        m_model.HandleMouseMove(i_mouseMoveEvent);
    }
    
    private IIMotionChartViewModel m_model;
}
