/*
 * Declares three parameterless hooks for tracing an object's paint, mouse-down and mouse-up
 * messages.
 */
package ixleTo.tracer;

public interface IIObjectTracer {

	public void TraceObjectPaintMessage();
	public void TraceMouseDownMessage();
	public void TraceMouseUpMessage();


}
