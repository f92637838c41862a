package lordeRel.tracer;

import ixleTo.IIDisposable;
import ixleTo.tracer.CTraceManager;
import ixleTo.ui.CAppletBase;

public class CThreadingModelValidator
{
	public CThreadingModelValidator(CAppletBase app)
	{
		m_app = app;
	}

	public void AssertUIThread()
	{
		if (!m_disabled && m_app.IsInvokeRequired())
		{
			CTraceManager.Warning("ThreadingModelAssertUIThread failed");
			assert !m_app.IsInvokeRequired() : "ThreadingModelAssertUIThread failed";
		}
	}

	public void AssertBackgroundThread()
	{
		if (!m_disabled && !m_app.IsInvokeRequired())
		{
			CTraceManager.Warning("ThreadingModelAssertBackgroundThread failed");
			assert m_app.IsInvokeRequired() : "ThreadingModelAssertBackgroundThread failed";
		}
	}	
	
	public IIDisposable CreateScopedAssertOverrider()
	{
		// You should always be in the UI thread if you are setting this
		AssertUIThread();
		return new CScopedThreadingModelOverrider(this);
	}
	
	// Disables the validator until the returned object is disposed, then restores the previous state
	private class CScopedThreadingModelOverrider implements IIDisposable
	{		
		CScopedThreadingModelOverrider(CThreadingModelValidator validator)
		{
			m_validator = validator;
			m_oldState = m_validator.m_disabled;
			
			m_validator.m_disabled = true;
		}
		
		@Override
		public void Dispose()
		{
			m_validator.m_disabled = m_oldState;
		}

		private CThreadingModelValidator m_validator;
		private boolean m_oldState;
	}
	
	public void Disable()
	{
		m_disabled = true;
	}
	
	private boolean m_disabled;
	private CAppletBase m_app;
}
