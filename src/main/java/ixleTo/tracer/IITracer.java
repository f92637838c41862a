/*
 * Contract that CTraceManager forwards to. Every method may throw, and CTraceManager replaces any
 * tracer that throws with CNullTracer.
 */
package ixleTo.tracer;

import ixleTo.ui.IIInvokable;

public interface IITracer {
    public void TraceMsg(String i_txt) throws Exception;
    public void TraceMsg(String i_txt, long i_i ) throws Exception;
    public void TraceMsg(String i_txt, byte i_b) throws Exception;
    public void TraceInvoke(IIInvokable i_invokable) throws Exception;
    public void TraceCallStack() throws Exception;
}
