package ralrirex;

import ixleTo.ui.IIInvokable;

/**
 * Deferred task that initialises the applet's band box when executed.
 */
class CInitToolBarInvokeable
    implements IIInvokable {

    /** The applet control to work with. */
    private CClientApplet m_appletControl;

    /**
     * Constructor
     * @param appletControl
     */
    CInitToolBarInvokeable(CClientApplet appletControl) {
        m_appletControl = appletControl;
    }

    public void Execute() {
        m_appletControl.GetBandBox().init();
    }
}
