/*
 * Abstract Swing applet base that gives subclasses platform helpers. It passes work to the event
 * thread through CControl and reports size and client name. It also loads font metrics on a
 * background thread and sizes a shared tooltip font to the screen resolution. Each constructed
 * instance recomputes that static font.
 */
package ixleTo.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.JApplet;
import javax.swing.SwingUtilities;

import ixleTo.drawing.CFont;
import ixleTo.tracer.CTraceManager;

public abstract class CAppletBase extends JApplet{

	protected CAppletBase() {
		super();
		DetermineOptimalTooltipFont();
	}
	
	
	/**
	 * Calls getFontMetrics on its own named thread and traces when the call starts and ends, so
	 * the thread that asks for it does not wait.
	 */
	class CLoadFontMetricThread extends Thread {
		private CAppletBase m_app;
		
		protected CLoadFontMetricThread(CAppletBase i_app, Font i_font) {
			super("CLoadFontMetricThread");
			m_app = i_app;
			m_font = i_font;
		}
		
		Font m_font;
		public void run() {
			CTraceManager.TraceMsg("Start getFontMetrics");
			m_app.getFontMetrics(m_font);
			CTraceManager.TraceMsg("End getFontMetrics");
		}
	}

	public void InvokeAndWait(IIInvokable i_invokable) {
		CControl.StaticInvokeAndWait(i_invokable);
	}

	public boolean IsInvokeRequired() {
		// True whenever the caller is on any thread other than the Swing event dispatch thread.
		return (SwingUtilities.isEventDispatchThread() == false);
	}

	protected Color GetPlatformSpecificNullColor() {
		return null;
	}

	public String GetPlatformSpecificClientName() {
		return "Java Client";
	}

	public int GetWidth() {
		return this.getWidth();
	}
	
	public int GetHeight() {
		return this.getHeight();
	}

	protected void PreLoadFontMetric(CFont i_font) {
		new CLoadFontMetricThread(this, i_font.GetPlatformFont()).start();
	}
	
	/**
	 * Holds the 11-point default until a constructor replaces it with the resolution-scaled size.
	 */
	private static Font ms_tooltipFont = new Font("Arial Unicode", Font.PLAIN, 11);
	private static void DetermineOptimalTooltipFont() {
		int sysDPI = Toolkit.getDefaultToolkit().getScreenResolution();
		double scalingFactor = sysDPI/96.0;
		// The scale takes 96 DPI as 1.0. At 144 DPI the factor is 1.5 and the size is (int)16.5 =
		// 16; at 96 DPI it stays 11.
		int optimalTipFontSize = (int)(scalingFactor*11);
		ms_tooltipFont = new Font("Arial Unicode", Font.PLAIN, optimalTipFontSize);
	}
	
	public static Font GetOptimalTooltipFont() { return ms_tooltipFont; }
}
