package lordeRel.animation;

public interface IIAnimation {
	// Notify the animation of the present time.
	// presentTime - the present time since the animation started
	// return - true if the animation is still running
	public boolean SetAnimationTime(long presentTime);

	// Return true if the animation is still running.
	public boolean IsRunning();

	/**
	 * Jump the animation to the given share of its duration instead of to a time.
	 */
	public void SetAnimationToPercentageOfDuration(double state);
}
