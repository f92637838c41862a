/*
 * Once registered on an SVG element, tells the motion chart model to end the slider drag when the
 * mouse is released over that element.
 */
package lordeRel.gui;

import lordeRel.animation.IIMotionChartViewModel;
import lordeRel.svg.CSVGDrawableElement;

import ixleTo.ui.events.CMouseUpEvent;
import ixleTo.ui.events.IIMouseUpListener;
import ixleTo.util.CParameterChecker;

public class CStopDragSliderBindingListener implements IIBindingListener, IIMouseUpListener
{
	private IIMotionChartViewModel m_motionChartModel;

	public CStopDragSliderBindingListener(IIMotionChartViewModel i_motionChartModel)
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

		i_element.AddMouseUpListener(this);
	}

	@Override
	public void MouseUp(CMouseUpEvent i_event)
	{
		// A null event fails in the parameter check, so the drag is not stopped.
		CParameterChecker.CheckNullParameters(
			"MouseUp(CMouseUpEvent i_event)",
			i_event,
			"i_event"
			);

		m_motionChartModel.StopDragSlider();
	}
}
