/*
 * Once registered on an SVG element, tells the motion chart model that a slider drag starts
 * whenever the mouse is pressed on that element. No position is passed to the model.
 */
package lordeRel.gui;

import lordeRel.animation.IIMotionChartViewModel;
import lordeRel.svg.CSVGDrawableElement;

import ixleTo.ui.events.CMouseDownEvent;
import ixleTo.ui.events.IIMouseDownListener;
import ixleTo.util.CParameterChecker;

public class CStartDragSliderBindingListener implements IIBindingListener, IIMouseDownListener
{
	private IIMotionChartViewModel m_motionChartModel;

	public CStartDragSliderBindingListener(IIMotionChartViewModel i_motionChartModel)
	{
		m_motionChartModel = i_motionChartModel;
	}

	@Override
	public void RegisterListener(CSVGDrawableElement i_element)
	{
		// A null element fails in the parameter check before any listener is added.
		CParameterChecker.CheckNullParameters(
			"RegisterListener(CSVGDrawableElement i_element)",
			i_element,
			"i_element"
			);

		i_element.AddMouseDownListener(this);
	}

	@Override
	public void MouseDown(CMouseDownEvent i_mouseDownEvent)
	{
		// A null event fails in the parameter check, so the model's drag state is left unchanged.
		CParameterChecker.CheckNullParameters(
			"MouseDown(CMouseDownEvent i_mouseDownEvent)",
			i_mouseDownEvent,
			"i_mouseDownEvent"
			);

		m_motionChartModel.StartDragSlider();
	}

}
