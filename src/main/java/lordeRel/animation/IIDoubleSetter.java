package lordeRel.animation;

// Interface for setting the value of a double.
public interface IIDoubleSetter {
	// Set a value
	public void SetValue(double newValue);
}
