/*
 * Declares what a motion chart view model offers its view: slider dragging, pausing and resuming
 * the animation, duration and settings, tooltips, cursor changes, and registering SVG elements
 * that respond to the running state, the current setting or tooltips.
 */
package lordeRel.animation;

import lordeRel.gui.IIContents;
import lordeRel.svg.CSVGDrawableElement;

import ixleTo.drawing.CPoint;
import ixleTo.ui.IITooltipMap;
import ixleTo.ui.events.CMouseMoveEvent;

public interface IIMotionChartViewModel {

	void HandleMouseMove(CMouseMoveEvent e);

	void PauseUnpauseAnimation();

	void StopDragSlider();

	void StartDragSlider();

	void SetSettings(String settings);

	void SetSliderHandleValues(String svgPointString);

	void SetAnimationDuration(long duration);

	void AddRunningPropertyListener(CSVGDrawableElement element);

	void AddNotRunningPropertyListener(CSVGDrawableElement element);

	void AddCurrentSettingPropertyListener(CSVGDrawableElement element);

	void AddTooltipListener(CSVGDrawableElement element);

	void SetTooltips(IITooltipMap tooltips);

	void SetSliderPosition(CPoint point);

	void SetHandCursor(CSVGDrawableElement element);

	void ResetCursor(CSVGDrawableElement element);

	void SetContents(IIContents contents);

}
