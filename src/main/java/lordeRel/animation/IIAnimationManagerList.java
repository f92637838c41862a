package lordeRel.animation;

// Mixin interface.
public interface IIAnimationManagerList {
	// Add an animation manager to the list of animation managers.
	// mgr - the animation manager
	public void AddAnimationManager(IIAnimationManager mgr);
}
