/*
 * Writes each trace line to standard output, prefixed by time, thread id and thread name,
 * separated by tabs. If the write fails, it shows an error dialog and throws to the caller. The
 * number overloads, TraceInvoke and TraceCallStack all build a text and pass it to the
 * single-string TraceMsg.
 */
package ixleTo.tracer;

import ixleTo.CInvalidOperationException;
import ixleTo.ui.IIInvokable;

public class CTracer implements IITracer {

	public void TraceMsg(String i_txt) throws Exception {
		try { // writing to the log stream may fail; the user is notified and the exception is passed on
		  	java.util.Date date = java.util.Calendar.getInstance().getTime();
		  	long threadID = Thread.currentThread().getId();
		  	String threadName = Thread.currentThread().getName();
		  	// Gives hours:minutes:seconds.millis, then the thread id, for example
		  	// "14:05:09.042\t17\t" before the thread name and text.
		  	java.lang.String outputString = String.format("%1$tH:%1$tM:%1$tS.%1$tL\t%2$d\t", date, threadID);
		  	outputString += threadName + "\t" + i_txt;
		  	
		   	System.out.println(outputString);
		   	// checkError flushes System.out and reports whether the stream has ever failed. The
		   	// exception thrown here passes through the catch below and out to the caller.
		   	if (System.out.checkError()) {
		  		javax.swing.JOptionPane.showMessageDialog(null, "Error writing Log-Text. Logging disabled.", "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
		  		throw new CInvalidOperationException();
		  	}
		}
		catch (Exception e) {
			javax.swing.JOptionPane.showMessageDialog(null, "Error writing Log-Text. Logging disabled.", "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
			throw e;
		}

	}

	public void TraceMsg(String i_txt, long i_i) throws Exception {
		// For example, "count" and 5 give "count 5".
		java.lang.String outputString = i_txt + " " + i_i;
		try {
			TraceMsg(outputString);
		} catch (Exception e) {
			throw e;
		}
	}

	public void TraceMsg(String i_txt, byte i_b) throws Exception {
		java.lang.String outputString = i_txt + " " + i_b;
		try {
			TraceMsg(outputString);
		} catch (Exception e) {
			throw e;
		}
	}

	public void TraceInvoke(IIInvokable i_invokable) throws Exception {
		TraceMsg("Invoking " + i_invokable.getClass().getName());
	}

	// Print a stack trace 
	public void TraceCallStack() throws Exception {
	    // Captured before any output, so the first element is this method's own frame.
	    StackTraceElement str[] = new Throwable().getStackTrace();
		try {
			TraceMsg("Callstack:"); 
			for (StackTraceElement item: str) {
				TraceMsg(item.toString());
			}
		} catch(Exception ex)  {
		     throw ex;
		 }
	}

}
