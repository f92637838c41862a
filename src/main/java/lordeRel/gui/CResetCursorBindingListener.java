/*
 * Once registered on an SVG element, listens for the mouse leaving it and asks the motion chart
 * model to reset the cursor for that element.
 */
package lordeRel.gui;

import lordeRel.animation.IIMotionChartViewModel;
import lordeRel.svg.CSVGDrawableElement;

import ixleTo.ui.events.CMouseLeaveEvent;
import ixleTo.ui.events.IIMouseLeaveListener;

public class CResetCursorBindingListener implements IIBindingListener, IIMouseLeaveListener
{
	private IIMotionChartViewModel m_model;

	public CResetCursorBindingListener(IIMotionChartViewModel i_model)
	{
		m_model = i_model;
	}

	@Override
	public void RegisterListener(CSVGDrawableElement i_element)
	{
		i_element.AddMouseLeaveListener(this);
	}

	@Override
	public void MouseLeave(CMouseLeaveEvent i_event)
	{
		// RegisterListener attaches this only to CSVGDrawableElement instances, and this cast
		// relies on that.
		m_model.ResetCursor((CSVGDrawableElement) i_event.GetSender());
	}
}
