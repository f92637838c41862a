/*
 * Background loop that keeps the server session alive while the main panel is in state 0, 2 or 6.
 * It wakes every tenth of the keep-alive interval. It contacts the server only once the interval
 * has passed since the last recorded contact and since its own scheduled time. A failed contact or
 * a call to Stop ends the loop.
 */
package ralrirex;

import ixleTo.tracer.CTraceManager;

class CKeepAliveThread
    extends CThread {

    private CMainPanel      main;

    private boolean         m_stopped = false;

    //**** Construction/Destruction ****//
    public CKeepAliveThread(CClientApplet app) {
        super(app, "KeepAlive");
        main = app.GetMainPanel();
    }

    //**** Overrides of CThread ****//
    public void Stop() {
        m_stopped = true;
    }

    public void Run() {

        long firstContact = 0;
        boolean fertig = true;
        long keepAliveTime;
        long now;
        long next = 0;
        long previous = 0;

        keepAliveTime = GetApp().getkeepAliveTime();

        now = GetApp().GetCurrentTimeLong();
        next = now + keepAliveTime;

        CTraceManager.TraceMsg("thread start: CKeepAliveThread");

        do {
            try {
                if (main.getState() == 0 || main.getState() == 2
                        || main.getState() == 6) {

                    // Three checks must all hold: more than keepAliveTime since the previous
                    // contact, a non-negative previous contact time, and a time past next. With an
                    // interval of 60000 starting at time 0, nothing is sent before 60000.
                    if ((previous = GetApp().GetCurrentTimeLong())
                            > (firstContact = GetApp().getpreviousContactTime()) + keepAliveTime
                            && firstContact >= 0 && previous > next) {

                        next = previous + keepAliveTime;

                        fertig = main.makeKeepAliveContact();
                    }
                }
                if (fertig) {
                    // For an interval of 60000 the loop polls every 6000.
                    sleep(keepAliveTime / 10);
                }
                else {
                    // A false result from makeKeepAliveContact ends the loop after this pass.
                    Stop();
                }
            }
            catch (InterruptedException e) {
                // An interrupt that arrives after Stop stays silent; any other interrupt is traced
                // and the loop carries on.
                if (!m_stopped) {
                    CTraceManager.TraceMsg("Thread run exception 2: " + e.getMessage());
                }
            }
        }
        while (!m_stopped);

        CTraceManager.TraceMsg("thread stop: CKeepAliveThread - ");
    }
}
