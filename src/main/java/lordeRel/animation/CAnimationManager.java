package lordeRel.animation;

import ixleTo.collections.CArrayList;
import ixleTo.collections.CFixedArray;
import ixleTo.collections.IIIterator;
import ixleTo.drawing.CPoint;
import ixleTo.util.CStringTools;

/**
 * An implementation to manage a list of animations.
 *
 * @note This class is platform independent.
 *
 */
public class CAnimationManager implements IIAnimationManager
{	
	/**
	 * Constructor.
	 * 
	 *
	 * @param invalidator Interface to call to change the surface.
	 *
	 */
	public CAnimationManager(IIVisualInvalidator invalidator)
	{
		// Checked only when assertions are enabled.
		assert(invalidator != null);
		m_invalidator = invalidator;
	}
	
	/** 
	 * {@inheritDoc} 
	 * 
	 */
	public void CreateAnimation(double fromValue, double toValue, IITimeFunction timeFunction, IIDoubleSetter setter)
	{
		// set the initial value, the animation starts with
		setter.SetValue(fromValue);

		// The animation's start time is taken from the first UpdateAnimations call after it is
		// added.
		m_animations.Add(new CDoubleValueFromToAnimation(fromValue, toValue, timeFunction, setter));
	}
	
	/**
	 * {@inheritDoc} 
	 * 
	 */
	public void CreateAnimation(String values, IITimeFunction timeFunction, IIDoubleSetter setter)
	{
		// set the initial value, the animation starts with
		setter.SetValue(GetFirstDoubleValueFromString(values));

		// The animation parses the same string again, so both readings must agree on the ';'
		// separator.
		m_animations.Add(new CDoubleValueValuesAnimation(values, timeFunction, setter));
	}
	
	/** 
	 * {@inheritDoc} 
	 * 
	 */
	public void CreateAnimation(CFixedArray<CPoint> points, IITimeFunction timeFunction, IIPointSetter setter)
	{
		// has to be at least from an origin point to a destination point
		assert(points.GetCount() > 1);
		// set the initial value, the animation starts with
		setter.SetPoint(points.At(0));

		// The manager keeps the animation until it reports itself finished.
		m_animations.Add(new CPointValuesAnimation(points, timeFunction, setter));
	}
	
	/**
	 * {@inheritDoc} 
	 * 
	 */
	public void CreateAnimation(final CPoint fromPoint, final CPoint toPoint, IITimeFunction timeFunction, IIPointSetter setter)
	{
		// set the initial value, the animation starts with
		setter.SetPoint(fromPoint);

		m_animations.Add(new CPointFromToAnimation(fromPoint, toPoint, timeFunction, setter));
	}
	
	/** 
	 * {@inheritDoc} 
	 * 
	 */
	public IIRevertableAnimation CreateRevertableAnimation(double fromValue, double toValue, IITimeFunction timeFunction, IIDoubleSetter setter)
	{
		// set the initial value, the animation starts with
		setter.SetValue(fromValue);

		// this way a clients of the animations might have better control of the animation
		CRevertableDoubleValueAnimation animation = new CRevertableDoubleValueAnimation(fromValue, toValue, timeFunction, setter);
		m_animations.Add(animation);
		
		// The caller gets a handle to an animation the manager still owns and removes once it is
		// finished.
		return animation;
	}
	
	/** 
	 * {@inheritDoc} 
	 * 
	 */
	public void SetAnimationsToPercentageOfDuration(double percentage)
	{
		// Animations that finish here stay in the list; only UpdateAnimations removes them.
		for (IIAnimation animation : m_animations)
		{
			animation.SetAnimationToPercentageOfDuration(percentage);
		}

		m_invalidator.VisualInvalidate();
	}
	
	/** 
	 * {@inheritDoc} 
	 * 
	 */
	public void UpdateAnimations(long currentTimeInMS)
	{
		boolean invalidate = false;

		// list of animation which have reached their end time
		CArrayList<IIAnimation> finishedAnimations = new CArrayList<IIAnimation>();

		IIIterator<IIAnimation> iterator = m_animations.GetIterator();
		for (iterator.First(); !iterator.IsEnd(); iterator.Next())
		{
			IIAnimation curAnimation = iterator.CurrentItem();
			// Captured before the update, so an animation that finishes on this tick still
			// triggers a repaint for its final frame.
			boolean wasRunning = curAnimation.IsRunning();

			// Finished animations are only collected here. Removing them inside the loop would
			// change the list under the iterator.
			if (curAnimation.SetAnimationTime(currentTimeInMS))
			{
				// animation is finished
				finishedAnimations.Add(curAnimation);
			}

			// invalidate if any animation was running before this update
			invalidate = invalidate || wasRunning;
		}

		// -------------------------------------------------------------------------------
		// remove all animations which have reached their end times, to avoid unncessary
		// iterations over animations in future ticks
		for (IIAnimation curAnimation : finishedAnimations)
		{
			int index = m_animations.IndexOf(curAnimation);
			m_animations.RemoveAt(index);
		}
		// -------------------------------------------------------------------------------

		if (invalidate)
		{
			// No repaint when nothing was running, so idle ticks cost no drawing.
			m_invalidator.VisualInvalidate();
		}
	}
	
	/**
	 * Extracts the double value from a value string, containing multiple double values.
	 *
	 * @param values The values to split and from which the first value shall be extracted. Values must be separated by a semikolon.
	 *
	 * @retval The first value.
	 */
	private double GetFirstDoubleValueFromString(String values)
	{
		// For "1;2;3" the start value is 1.0.
		CFixedArray<String> splittedValues = CStringTools.SplitString(values, new char[] {';'});
		assert(splittedValues.GetCount() > 0);
		
		return CStringTools.DoubleFromString(splittedValues.At(0));
	}
	
	private CArrayList<IIAnimation> m_animations = new CArrayList<IIAnimation>();
	private IIVisualInvalidator m_invalidator; 
}
