package lordeRel.animation;

// Visual invalidator interface.
public interface IIVisualInvalidator {
	// Invalidate the visual display.
	public void VisualInvalidate();
}
