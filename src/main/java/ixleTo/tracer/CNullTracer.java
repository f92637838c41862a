package ixleTo.tracer;

import ixleTo.ui.IIInvokable;

/**
 * Tracer that discards every message; it is the default and replaces any tracer that throws.
 */
public class CNullTracer implements IITracer {
	@Override
	public void TraceMsg(String i_text) {
		// do nothing
	}

	@Override
	public void TraceMsg(String i_text, long i_i) {
		// do nothing
	}

	@Override
	public void TraceMsg(String i_text, byte i_b) {
		// do nothing
	}

	@Override
	public void TraceInvoke(IIInvokable i_invokable) {
		// do nothing
	}

	@Override
	public void TraceCallStack() {
		// do nothing
	}
}
