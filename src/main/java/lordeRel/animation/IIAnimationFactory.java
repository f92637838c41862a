package lordeRel.animation;

import ixleTo.collections.CFixedArray;
import ixleTo.drawing.CPoint;

// An animation factory is used to generate animations
public interface IIAnimationFactory {
	// Initiate a slide length animation.
	// setter - the setter that will hold the result
	void CreateAnimation(CFixedArray<CPoint> controlPoints, IITimeFunction timeFunction,
			IIPointSetter setter);
	
	// Initiate a slide length animation.
	// setter - the setter that will hold the result
	void CreateAnimation(CPoint initialPoint, CPoint finalPoint,
			IITimeFunction timeFunction, IIPointSetter setter);

	// Initiate an animation of a double from a start value to a final value.
	public void CreateAnimation(double startValue,
			double finalValue, IITimeFunction timeFunction, IIDoubleSetter setter);

	// Initiate an revertable animation for the value of a double.
	// Applications will call these methods to initiate the animation.
	// fromValue - the value of the double the animation starts with
	// toValue - the final value of the double
	// setter - the setter of the object for which the value is being set
	public IIRevertableAnimation CreateRevertableAnimation(double fromValue,
			double toValue, IITimeFunction timeFunction, IIDoubleSetter setter);

	/**
	 * Initiate an animation of a double whose values are described by animString. Unlike the other
	 * overloads, no separate start and final values are passed; the setter receives the results
	 * and the time function drives the progress.
	 */
	public void CreateAnimation(String animString,
			IITimeFunction timeFunction, IIDoubleSetter setter);
}
