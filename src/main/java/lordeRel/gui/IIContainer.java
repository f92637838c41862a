/*
 * Describes the host that drawing and UI code ask for shared services. These are the text
 * rendering hint, the animation and UI action factories, the image provider, the contents, the
 * current highlight animation, tooltip display and the motion chart model, on top of visual
 * invalidation.
 */
package lordeRel.gui;

import lordeRel.animation.IIAnimationFactory;
import lordeRel.animation.IIMotionChartViewModel;
import lordeRel.animation.IIRevertableAnimation;
import lordeRel.animation.IIVisualInvalidator;

import ixleTo.drawing.TETextrenderingHint;

public interface IIContainer
       extends IIVisualInvalidator
{
  TETextrenderingHint GetTextrenderingHint();
  IIAnimationFactory GetAnimationFactory();
  IIImageProvider GetImageProvider();
  IIUIActionFactory GetUIActionFactory();
  IIContents GetContents();

  void SetHighlightAnimation(IIRevertableAnimation highlightAnimation);
  IIRevertableAnimation GetHighlightAnimation();

  void HideTooltip();
  void ShowTooltip(String text);

  IIAnimationFactory GetMotionChartAnimationFactory();
  IIMotionChartViewModel GetMotionChartModel();
}
