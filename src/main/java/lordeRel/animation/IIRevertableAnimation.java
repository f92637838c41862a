package lordeRel.animation;

// An interface for a revertable animation
public interface IIRevertableAnimation extends IIAnimation {
	//Revert an animation to a previous state.
	public void Revert(IITimeFunction newFunction);
	
	//Return true if the animation is still running.
	@Override
	public boolean IsRunning();
}
