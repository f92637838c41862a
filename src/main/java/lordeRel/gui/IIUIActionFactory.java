/*
 * Produces UI actions for highlighting and tooltips, which run on an element when executed. It
 * also produces binding listeners for mouse moves, pause, slider dragging and position, running
 * state, current setting and cursor changes, which are registered on an element.
 */
package lordeRel.gui;

public interface IIUIActionFactory
{
  IUIAction CreateHighlightAction();
  IUIAction CreateRevertHighlightAction();

  IUIAction CreateShowTooltipAction();
  IUIAction CreateHideTooltipAction();

  IIBindingListener CreateMouseMoveBindingListener();
  IIBindingListener CreatePauseUnpauseBindingListener();
  IIBindingListener CreateStartDragSliderBindingListener();
  IIBindingListener CreateStopDragSliderBindingListener();
  IIBindingListener CreateRunningPropertyBindingListener();
  IIBindingListener CreateNotRunningPropertyBindingListener();
  IIBindingListener CreateCurrentSettingPropertyBindingListener();
  IIBindingListener CreateSetSliderPositionBindingListener();
  IIBindingListener CreateSetHandCursorBindingListener();
  IIBindingListener CreateResetCursorBindingListener();
}
