/*
 * Maps elapsed time to an animation fraction by linear interpolation over a table of samples
 * spread evenly across the duration. The constructor requires the first sample to be 0 and the
 * last to be 1, so the curve meets the fixed results returned at time zero and at the end.
 */
package lordeRel.animation;

import ixleTo.collections.CFixedArray;

public class CSamplesTimeFunction extends CBaseTimeFunction {
	// Constructor.
	// samples - the samples of the function
	public CSamplesTimeFunction(int duration, CFixedArray<Double> samples) {
		super(duration);
		assert samples != null;
		assert samples.GetCount() >= 2;
		assert samples.At(0).doubleValue() == 0.0;
		assert samples.At(samples.GetCount() - 1).doubleValue() == 1.0;
		m_samples = samples;
	}

	@Override
	public double GetAnimationFraction(long presentTime) {
		assert presentTime >= 0;
		if (presentTime == 0) {
			return 0.0;
		} else if (presentTime >= m_durationInMS) {
			return 1.0;
		} else {
			double trueT = ((double) presentTime) / m_durationInMS;
			// For example, with 5 samples and trueT 0.6, fPos is 4 * 0.6 = 2.4, so pos is 2,
			// nextPos is 3, and the result is samples[2] + 0.4 * (samples[3] - samples[2]).
			double fPos = (m_samples.GetCount() - 1) * trueT; // relative to
																// sampling
			// interval
			int pos = (int) fPos;
			int nextPos = pos + 1;
			fPos = fPos - pos;
			Double initialValue = m_samples.At(pos);
			Double finalValue = m_samples.At(nextPos);
			return initialValue + fPos * (finalValue - initialValue);
		}
	}

	private CFixedArray<Double> m_samples;
}
