/*
 * Starts an animated highlight of one element by dimming the SVG group with id "content". It
 * stores the animation in the container so that a later revert action can undo it. When the
 * container has no such group, nothing happens and any earlier animation stays in place.
 */
package lordeRel.gui;

import lordeRel.animation.CDirectTargetTimeFunction;
import lordeRel.animation.CLinearTimeFunction;
import lordeRel.animation.CSvgElementDimSetterWithExcludePattern;
import lordeRel.animation.IIRevertableAnimation;
import lordeRel.svg.CDataPointPatternChecker;
import lordeRel.svg.CSVGContents;
import lordeRel.svg.CSVGDrawableElement;
import lordeRel.svg.CSVGGroup;

public class CAnimatedHighlightAction implements IUIAction
{
    public CAnimatedHighlightAction(IIContainer i_container)
    {
        m_container = i_container;
    }

    @Override
    public void Execute(CSVGDrawableElement i_element)
    {
        IIContents contents = m_container.GetContents();
        
        assert (contents instanceof CSVGContents);
        
        CSVGDrawableElement contentsElement = ((CSVGContents)contents).GetElementById("content");
        
        if (contentsElement != null && contentsElement instanceof CSVGGroup)
        {
            CSVGGroup contentGroup = (CSVGGroup)contentsElement;
            // The pattern is built from the triggering element's id and is handed, together with
            // the group, to the setter that the animation drives.
            CDataPointPatternChecker patternChecker = new CDataPointPatternChecker(i_element.GetId());
            CSvgElementDimSetterWithExcludePattern setter = new CSvgElementDimSetterWithExcludePattern(patternChecker,
                    contentGroup);
            IIRevertableAnimation animation = null;
            int animationDurationInMs = 300;
            // If a previous highlight is still running, a direct-target time function replaces the
            // linear one. Both last 300 ms and run between 1 and 0.3, the same factor that
            // CHighlightAction dims to.
            if (m_container.GetHighlightAnimation() != null && m_container.GetHighlightAnimation().IsRunning())
            {
                animation = m_container.GetAnimationFactory().CreateRevertableAnimation(
                        1, 0.3, new CDirectTargetTimeFunction(animationDurationInMs), setter);
            } else
            {
                animation = m_container.GetAnimationFactory().CreateRevertableAnimation(
                        1, 0.3, new CLinearTimeFunction(animationDurationInMs), setter);
            }
            m_container.SetHighlightAnimation(animation);
        }
    }

    private IIContainer m_container;
}
