package lordeRel.gui;

import lordeRel.animation.IIMotionChartViewModel;
import lordeRel.svg.CSVGDrawableElement;

import ixleTo.ui.events.CMouseEnterEvent;
import ixleTo.ui.events.IIMouseEnterListener;

/**
 * Once registered on an SVG element, listens for the mouse entering it and asks the motion chart
 * model to set the hand cursor for that element.
 */
public class CSetHandCursorBindingListener implements IIBindingListener, IIMouseEnterListener
{
	private IIMotionChartViewModel m_model;

	public CSetHandCursorBindingListener(IIMotionChartViewModel i_model)
	{
		m_model = i_model;
	}

	@Override
	public void RegisterListener(CSVGDrawableElement i_element)
	{
		i_element.AddMouseEnterListener(this);
	}

	@Override
	public void MouseEntered(CMouseEnterEvent i_event)
	{
		// The cast relies on RegisterListener attaching this only to CSVGDrawableElement
		// instances.
		m_model.SetHandCursor((CSVGDrawableElement) i_event.GetSender());
	}
}
