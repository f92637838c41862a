package lordeRel.animation;

// The interface for a time function, that is a one to one function mapping time
// in the range [0,duration] to fraction in the range [0, 1] (both
// inclusive).
public interface IITimeFunction {

	// Given the present time, return the animation state.
	// presentTime - the present time since the animation started
	// Return – a fraction in the range [0, 1]
	double GetAnimationFraction(long presentTime);

	/**
	 * Return true if the function has finished at presentTime.
	 */
	boolean IsFinished(long presentTime);

	/**
	 * Return the duration, in the same units as presentTime.
	 */
	long GetDuration();
}
