/*
 * Routes trace text through two static tracers. m_tracer serves TraceMsg, Warning and TraceInvoke,
 * and it starts as a CNullTracer that drops everything. m_errorTracer is created as a CTracer on
 * first use by StartInfo, Error, TraceCallStack and TraceException, so errors are printed even
 * while ordinary tracing is off. EnableTrace points m_tracer at that same CTracer. If a forwarded
 * call throws, both fields become one CNullTracer, and output stays off until Initialize clears
 * m_errorTracer.
 */
package ixleTo.tracer;

import ixleTo.ui.IIInvokable;

public class CTraceManager {
	private static IITracer m_tracer         = null;
	private static IITracer m_errorTracer = null;
	static {
		 m_errorTracer = null; 
		 m_tracer  = new CNullTracer();
	}
	
    /**
     * Returns to the startup state: the error tracer is unset, so the next error call creates a
     * fresh CTracer, and ordinary tracing is silenced again.
     */
    public static void Initialize(String i_filename) {
    	m_errorTracer = null; 
		m_tracer  = new CNullTracer();
	}
    
    public static void EnableTrace() {
    	InitErrorTracerIfNeeded();
        // Both fields now share one CTracer. After DisableAllTracers the error field is a non-null
        // CNullTracer, so this call does not bring output back.
        m_tracer         = m_errorTracer;
    }

	private static void InitErrorTracerIfNeeded() {
		if (m_errorTracer == null) {
			m_errorTracer = new CTracer();
		}
	}
    
    public static void StartInfo(String i_text) {
    	InitErrorTracerIfNeeded();
        TraceMsg("StartInfo " + i_text, m_errorTracer);
    }

    public static void Error(String i_text) {
    	InitErrorTracerIfNeeded();
    	TraceMsg("ERROR " + i_text, m_errorTracer);
    }
    
    public static void Error(String i_text, Exception i_exception) {
    	// The ERROR line is written before the exception text, so the two appear together in that
    	// order.
    	Error(i_text);
    	TraceException(i_exception);
    }
    
    public static void Warning(String i_text) {
    	TraceMsg("WARNING " + i_text);
    }
    
    private static void TraceMsg(String i_text, IITracer i_tracer) {
        try {
        	i_tracer.TraceMsg(i_text);
        } catch (Exception ex) {
            // A tracer that throws is not retried. From then on, every message on either path is
            // dropped.
            DisableAllTracers();
        }
    }

    private static void DisableAllTracers() {
    	m_errorTracer = new CNullTracer();
        m_tracer         = m_errorTracer;
    }

    public static void TraceMsg(String i_text) {
    	TraceMsg(i_text, m_tracer);
    }

    public static void TraceMsg(String i_text, long i_i) {
        try {
            m_tracer.TraceMsg(i_text, i_i);
        } catch (Exception ex) {
            DisableAllTracers();
        }
    }

    public static void TraceMsg(String i_text, byte i_b) {
        try {
            m_tracer.TraceMsg(i_text, i_b);
        } catch (Exception ex) {
            DisableAllTracers();
        }
    }

    public static void TraceCallStack() {
        try {
        	InitErrorTracerIfNeeded();
            m_errorTracer.TraceCallStack();
        } catch (Exception ex) {
            DisableAllTracers();
        }
    }
    
    public static void TraceException(Exception i_e) {
    	if (i_e != null) {
    		InitErrorTracerIfNeeded();
    		TraceMsg("Exception caught. Exception: " + i_e.getMessage(), m_errorTracer);
    		// The stack trace goes straight to standard error rather than through a tracer, so it
    		// still prints after the tracers were disabled.
    		i_e.printStackTrace();
    	}
    }

    public static void TraceInvoke(IIInvokable i_invokable) {
        try {
            m_tracer.TraceInvoke(i_invokable);
        } catch (Exception ex) {
            DisableAllTracers();
        }
    }
}
