package lordeRel.animation;

// Animation manager interface.
public interface IIAnimationManager extends IIAnimationFactory {
	// Update all animations to the present time.
	// presentTime - the present time since the animations started
	public void UpdateAnimations(long presentTime);
	
	/**
	 * Set every managed animation to the given share of its duration.
	 */
	public void SetAnimationsToPercentageOfDuration(double timePercentage);
}
