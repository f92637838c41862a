/*
 * Builds the UI actions and binding listeners that the container hands out, creating a new object
 * on every call. The four actions receive the container itself. The ten binding listeners receive
 * only the motion chart model, which is read from the container at the moment each listener is
 * created.
 */
package lordeRel.gui;

public class CUIActionFactory
             implements IIUIActionFactory
{
  /**
   * The container is stored without a check. Every binding listener method calls into it, so it
   * must be non-null before any of those methods is used.
   */
  public CUIActionFactory(IIContainer container)
  {
    m_container = container;
  }

  @Override
  public IUIAction CreateHighlightAction()
  {
    return new CAnimatedHighlightAction(m_container);
  }

  @Override
  public IUIAction CreateRevertHighlightAction()
  {
    return new CAnimatedRevertHighlightAction(m_container);
  }

  @Override
  public IUIAction CreateShowTooltipAction()
  {
    return new CShowTooltipAction(m_container);
  }

  @Override
  public IUIAction CreateHideTooltipAction()
  {
    return new CHideTooltipAction(m_container);
  }

  @Override
  public IIBindingListener CreateMouseMoveBindingListener()
  {
    // Each listener gets whatever model the container returns at this moment; later changes to the
    // container's model are not looked up again here.
    return new CMouseMoveBindingListener(m_container.GetMotionChartModel());
  }

  @Override
  public IIBindingListener CreatePauseUnpauseBindingListener()
  {
    return new CPauseUnpauseBindingListener(m_container.GetMotionChartModel());
  }

  @Override
  public IIBindingListener CreateStartDragSliderBindingListener()
  {
    return new CStartDragSliderBindingListener(m_container.GetMotionChartModel());
  }

  @Override
  public IIBindingListener CreateStopDragSliderBindingListener()
  {
    return new CStopDragSliderBindingListener(m_container.GetMotionChartModel());
  }

  @Override
  public IIBindingListener CreateRunningPropertyBindingListener()
  {
    return new CRunningPropertyBindingListener(m_container.GetMotionChartModel());
  }

  @Override
  public IIBindingListener CreateNotRunningPropertyBindingListener()
  {
    return new CNotRunningPropertyBindingListener(m_container.GetMotionChartModel());
  }

  @Override
  public IIBindingListener CreateCurrentSettingPropertyBindingListener()
  {
    return new CCurrentSettingPropertyBindingListener(m_container.GetMotionChartModel());
  }

  @Override
  public IIBindingListener CreateSetSliderPositionBindingListener()
  {
    return new CSetSliderPositionBindingListener(m_container.GetMotionChartModel());
  }

  @Override
  public IIBindingListener CreateSetHandCursorBindingListener()
  {
    return new CSetHandCursorBindingListener(m_container.GetMotionChartModel());
  }

  @Override
  public IIBindingListener CreateResetCursorBindingListener()
  {
    return new CResetCursorBindingListener(m_container.GetMotionChartModel());
  }

  private IIContainer m_container;
}
