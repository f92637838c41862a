package ralrirex;

import lordeRel.IIStartJavaScript;
import lordeRel.tracer.CThreadingModelValidator;
import lordeRel.widget.CWidgetAreaImageSourceInfo;
import lordeRel.widget.CWidgetSourceInfoBase;
import lordeRel.widget.IICreateBookMarkProcessor;

import ralrirex.business.hierarchy.CPopupModel;
import ralrirex.gui.IICursorSetter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Date;
import java.util.Vector;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import ixleTo.CArgumentException;
import ixleTo.CArgumentNullException;
import ixleTo.CDialogAuthenticator;
import ixleTo.TEVersionType;
import ixleTo.clipboard.CClipboard;
import ixleTo.collections.CArrayList;
import ixleTo.drawing.CColor;
import ixleTo.drawing.CImage;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.TEStandardColors;
import ixleTo.drawing.TETextrenderingHint;
import ixleTo.scripting.CHtmlDocument;
import ixleTo.threading.CAtomicInteger;
import ixleTo.threading.CMonitor;
import ixleTo.tracer.CTraceManager;
import ixleTo.ui.CAppletBase;
import ixleTo.ui.CControl;
import ixleTo.ui.IIInvokable;
import ixleTo.ui.TECursorType;
import ixleTo.ui.TEScrollBarType;
import ixleTo.util.CDeploymentPropertiesHandler;
import ixleTo.util.CStringTools;
import ixleTo.util.CSystem;

/**
 * The <code>CClientApplet</code> class is the basis for the applet
 * display.
 */
public class CClientApplet extends CAppletBase implements IICreateBookMarkProcessor, IIStartJavaScript, IICursorSetter
{
    private static final long serialVersionUID = 7575669829928589540L;

    /**
     * Runs an event under AccessController.doPrivileged so permission checks stop at this code's
     * protection domain, even when the call came in from JavaScript. synchron chooses the calling
     * thread or the panel's event thread.
     */
    class CProcessEventPrivilegedAction implements PrivilegedAction<Object>
    {
        CMainPanel m_mainPanel;
        CIOEventRequest m_eventRequest;
        boolean m_synchron = false;

        public CProcessEventPrivilegedAction(CMainPanel mainPanel, CIOEventRequest eventRequest, boolean synchron)
        {
            super();
            m_mainPanel = mainPanel;
            m_eventRequest = eventRequest;
            m_synchron = synchron;
        }

        @Override
        public Object run()
        {
            if (m_synchron)
            {
                m_mainPanel.doProcessEvent(m_eventRequest);
            }
            else
            {
                m_mainPanel.doThreadProcessEvent(m_eventRequest);
            }
            return null;
        }
    }

    public CClientApplet()
    {
        m_threadingModelValidator = new CThreadingModelValidator(this);
    }

    /**
     * Needs the whole value to equal "enable" ignoring case. readHTMLParameters instead accepts
     * any value containing "enable", such as "enabled".
     */
    public boolean IsParameterEnabled(String paramName)
    {
        boolean isEnabled = false;
        String paramValue = getParameter(paramName);
        if (paramValue != null && CStringTools.AreEqualOrdinalIgnoreCase(paramValue, "enable"))
        {
            isEnabled = true;
        }
        return isEnabled;
    }

    /** flag indicating an OEM version */
    private boolean isOEM = false;
    /** Session ID */
    private String m_sessionID = "-1000";
    /** The client type, always 2 for Applet. */
    private int clientType = 2;
    /** The URL of the ralrirex server to which the applet connects. */
    private URL url = null;

    /**
     * Session Token
     */
    private String m_sessionToken = null;

    /** Status bar of the applet. */
    private CStatusPanel StatusBar;
    /** Toolbar of the applet. */
    private CToolBar bandBox;
    /** Flag for java script commands. Initially false, set by Apptlet parameter "script". */
    private static boolean doScript2 = false;

    /** RalriRex strings */
    private CStrings m_ralrirexString;

    /** Language identifier. */
    private int Language;
    /** Current browser. */
    private int browser;
    /** The Operating system the dynaClient is running on */
    private int platform = -1;
    /** 
     * The Directory type of the dynaClient is running on. <br>
     * True for UNIX and Mac, false for Windows
     */
    private boolean UnixDirType = false;
    /** Type of virtual machine. */
    private int virtualMachine = 3;
    /** Version of the virtual machine. */
    private int virtualMachineVersion = 14;
    /** The Mainpanel which is the base for the layout managers of web, applet and application. */
    private CMainPanel myMainPanel;
    /** The serverContact for the client / server communication. */
    private CServerContact serverContact;
    /** The opendyna sessionthread to create session ID Pool. */
    private COpenSessionThread openDynaSessionThread;
    /** The keepalive thread, which is responsible for pinging the server */
    private CKeepAliveThread m_keepAliveThread = null;
    /** Counter changed by setZ1(). */
    private int paintsInProgress;
    /** Counter incremented by setZ1(true). */
    private int paintsStarted;
    /** The applet start time. */
    private long startTime;
    /** Flag indicating wether the applet has been initialized. */
    private boolean inited = false;
    /** The time of the last applet contact with the ralrirex server. */
    private long previousTime = 0;
    /** The time of the last processing which has to wait for the server (e.g. SendEvent). */
    private long previousProcessTime = 0;
    /** The time of the last contact with the server  */
    private long previousContactTime = 0;
    /** The accumulated processing time measured by the clock. */
    private long clock = 0;
    /** The start time of the current clock measurement */
    private long clockStartTime = 0;
    /** time for requests send by client for keep alive */
    private long keepAliveTime = 300000;
    /** The printer name, set by the user. */
    private String PrinterName = "";
    /** Flag indicating that the applet is closing. */
    private boolean closing = false;
    /** Second flag indicating that the applet is closing. */
    private boolean closing2 = false;
    /** switch for impossibility to send another event until previous event is finished */
    private boolean OnDoUserInput = false;
    /** Switch for MouseMoved Event from the applet (yes or no?). */
    private boolean doMouseMoveEvent = false;
    /** Switch for showing the Change Password dialog (yes or no?). */
    private boolean doChangePassword = false;
    /** Switch for prnting ragged right and left lines (yes or no?). */
    private boolean doPrintSimpleLine = false;
    /** Flag indicating wether the display should be optimized. Initially true. */
    private boolean doOptimizeDisplay = true;
    /** Show Cancel button on progress dialog? */
    private boolean ShowCancelButton = true;
    /** PDF local save flag (parameter PDFLocalSave) */
    private boolean doLocalSave = false;
    /** PDF local open flag (parameter PDFLocalOpen) */
    private boolean doLocalOpen = false;
    /** Hide all components that are added? */
    private boolean setComponentsInvisibleonAdd = false;
    /** Flag indicating wether direct editing is allowed. */
    private boolean directEditing = false;
    /** The mode for printing */
    private int printMode = 0;
    /** toolbar for the applet */
    boolean toolBarFlag = false;
    /** statusbar on (yes or no?) */
    boolean statusBarFlag = false;
    /** StaticText of the statusbar */
    String staticStatusText = new String("");
    /** The language identifier of the applet */
    private int LangID = 0;
    /** maximum possible memory for array */
    private int MaxMallocSize = Integer.MAX_VALUE;
    /** printer option from the web page */
    private int AppletPrint = 0;
    /** version number of javascript interface */
    private String JavaScriptVersion = "1.0.1";
    /** version String */
    private String version = "8.2.0.7059";
    /** version Number */
    private long versionnum = MakeVersionNumber(8, 2, 0, 7059);
    /** Minimum version number of the required server. */
    private long minServerVersNum = MakeVersionNumber(8, 1, 0, 0);
    /**
     * the server version number 
     */
    private long m_serverVersion = 0;
    /**
     * Set by status message 51070 and cleared by every other numbered status message.
     */
    private boolean m_contactServer = false;
    /** controls setting of standard cursors */
    private boolean SetAppCursor = true;
    /** default cursor of the applet */
    private int AppDefaultCursor = 0;

    /** switches title bar on and off */
    private int TitleBar = 0;

    /** Indicates wether the logo at applet loading time should be drawn */
    private boolean showStartLogo = true;
    /** Guards against recursive validation in doDynaValidate() */
    private boolean ValidationActive = false;
    /** clipboard access */
    private CClipboard MyClipboard = null;
    /** check thread to prevent lost requests (blocked session) */
    CCheckServerContact MyCheckServerContact = new CCheckServerContact();
    /** the dyna client which ist currently used */
    private String dynaClient = null;
    /** DecimalPoint */
    private String decimalPoint = "";

    /** flag indicating whether drawing depends on scroll positions or not */
    private boolean drawingDependeningScrolls = false;
    /** flag indicating wether the clients background should be transparent */
    private boolean paintTransparent = false;
    /** Is the Client transparent? */
    private boolean clientTransparency = false;
    /** Document frame flag (parameter DocumentFrame) */
    private boolean documentFrame = false;
    /** Setting for one click submission */
    private boolean oneClickSubmission = true;
    /** Flag indicates enforced direct event processing without opening a new thread */
    private boolean directProcessEvent = false;
    /** Suppress database messages (parameter SuppressDBMessages) */
    private boolean suppressMessages = false;
    /** selects XML ("true") or binary SOAP serialization */
    private String soapCom = "false";
    /** switches from serif (e.g. Times New Roman, Georgia) to sans serif (e.g. Arial, Helvetica) fonts */
    private boolean arialFontSubstitution = false;
    /** Show the page format dialog */
    private boolean showPageFormatDialog = false;
    /** Use the old font assignment */
    private boolean oldFontAssignment = false;
    /** Was opening a document requested? */
    private boolean m_openDocFlag = false;
    /** Was closing a document requested? */
    private boolean m_closeDocFlag = false;
    /** validate the toolbar? */
    private boolean m_validateToolbar = false;
    /** Should certain toolbars be visible or not? */
    private boolean m_showToolbars = false;

    /**
     * Specifies wether the server may transparently delegate user request to a redirect address.
     */
    private boolean m_transparentRedirect = true;

    /**
     * Used for SendEventSync. 
     */
    private boolean m_sessionIsOpen = false;
    /**
     * Name of the javascript function which should be called when the waiting state of the client changes
     */
    private String m_waitingStateChangedJSFunctionName = "";
    /**
     * Send docActivate synchron to the server
     */
    private boolean m_sendDocActivateSynchron = false;
    /**
     * Do not clip if m_transparent = true
     */
    private boolean m_NoSettingClipByPaintTransparent = false;
    private boolean m_releaseObjectsOnCloseDoc = true;
    /**
     * Cursor settings on objects with registered events
     */
    private boolean m_handCursorOnObjectWithEventEnable = true;

    /**
     * The duration time of a tooltip in seconds
     */
    private int m_tooltipDuration = 5;

    private String m_product = "enterprise";

    /**
     * Text rendering hint for screen fonts
     */
    private TETextrenderingHint m_textRenderingHint = TETextrenderingHint.EAuto;
    
    /**
     * Suppression of server contacts on scroll wheel scrolling.
     */
    private boolean m_suppressServerContactOnWheelScroll = false;
    /**
     * Conditionally or always sending of Doc_Activate events.
     */
    private boolean m_activeDocumentActivateEvent = false;
    /**
     * The default font to be used
     */
    private String m_defaultFontName = "Helvetica";
    /**
     * Allow painting during update.
     */
    private boolean m_paintDuringUpdate = false;
    /**
     * Adjusts the selection area for popup menus. The default here is that it is shown.
     */
    private boolean m_ShowMenuSelectionArea = true;
    
    public boolean ShowMenuSelectionArea()
    {
        return m_ShowMenuSelectionArea;
    }
    
    public TETextrenderingHint GetTextrenderingHint()
    {
        return m_textRenderingHint;
    }
    
    
    /**
     * Scroll behavior flag (parameter NetScrollBehavior).
     */
    private boolean m_netScrollBehavior = true;
    /**
     * Holds up to five raw ClientMessage values of the form ID<message id>:<text>.
     */
    private CArrayList<String> m_clientMessage = new CArrayList<String>();

    /**
     * Font name used for client messages
     */
    private String m_messageFontName = "";
    
    /**
     * Set the Java API default Authenticator to a CDialogAuthenticator instance.
     */
    private boolean m_setDefaultAuthenticator = false;
    
    /**
     * Character set fix for text fields (parameter CharSetFixForTextField).
     */
    private boolean m_charSetFixForTextField = false;
    
    private boolean m_bTransParentControlSupport = true;

    @Override
    public void init()
    {
        try
        {
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        }
        catch (InstantiationException e)
        {
            CTraceManager.TraceMsg("InstantiationException: " + e.getMessage());
        }
        catch (ClassNotFoundException e)
        {
            CTraceManager.TraceMsg("ClassNotFoundException: " + e.getMessage());
        }
        catch (UnsupportedLookAndFeelException e)
        {
            CTraceManager.TraceMsg("UnsupportedLookAndFeelException: " + e.getMessage());
        }
        catch (IllegalAccessException e)
        {
            CTraceManager.TraceMsg("IllegalAccessException: " + e.getMessage());
        }

        setFocusTraversalKeysEnabled(false);
        // Only the first init starts the applet. A later init starts it again only for browsers
        // other than 1 and 2.
        if (!inited)
        {
            inited = true;
            startApplet();
        }
        else
        {
            if (browser != 1 && browser != 2)
            {
                startApplet();
            }

        }
    }


    /**
     * Parameter type and value arrays for the reflective calls in disableFocusTraversal.
     */
    private final static Class[] BOOL_PARM = { Boolean.TYPE };
    private final static Object[] PARM_TRUE = { Boolean.TRUE };
    private final static Object[] PARM_FALSE = { Boolean.FALSE };
    
    /**
     * Monitor pulsed by acInitSSOFinish() when the JavaScript InitSSO call has finished.
     */
    private CMonitor m_synchronizationObjectForInitSSO;

    /**
     * Disables the focus traversal keys and makes the component a focus cycle root, invoked via reflection.
     * @param c The component.
     */
    public static void disableFocusTraversal(Component c)
    {
        try
        {
            // Called by reflection so the lookup is done at run time. A VM without these methods
            // only produces a trace entry.
            Method m = c.getClass().getMethod("setFocusTraversalKeysEnabled", BOOL_PARM);
            m.invoke(c, PARM_FALSE);
        }
        catch(Throwable t)
        {
            CTraceManager.TraceMsg("Could not explicitly setFocusTraversalKeysEnabled (requires Java 4+): " + t);
        }
        
        try
        {
            Method m = c.getClass().getMethod("setFocusCycleRoot", BOOL_PARM);
            m.invoke(c, PARM_TRUE);
        }
        catch(Throwable t)
        {
            CTraceManager.TraceMsg("Could not explicitly setFocusCycleRoot (requires Java 4+): " + t);
        }
    }
    
    @Override
    public void start()
    {
        // Starts the applet only if start runs before init; init itself sets inited, so after init
        // this does nothing.
        if (!inited)
        {
            if (browser == CConstants.MSIE4 || browser == CConstants.MSIE3)
            {
                startApplet();
            }
        }
        inited = true;
    }

    @Override
    public void stop()
    {
        CTraceManager.TraceMsg("CClientApplet.stop() start");
        Cleanup();
        CTraceManager.TraceMsg("CClientApplet.stop() stop");
    }

    @Override
    public void destroy()
    {
        CTraceManager.TraceMsg("CClientApplet.destroy() start");
        Cleanup();
        CTraceManager.TraceMsg("CClientApplet.destroy() stop");
    }

    private void Cleanup()
    {
        CTraceManager.TraceMsg("CClientApplet.Cleanup() start");
        // stop() and destroy() both call this; the closing flag makes every call after the first a
        // no-op.
        if (!closing)
        {
            closing2 = true;
            closing = true;
            // The keep-alive thread is stopped first, then the session is closed while the main
            // panel still exists, and only then are the threads joined.
            if (m_keepAliveThread != null)
            {
                m_keepAliveThread.Stop();
            }
            CloseSession();
            releaseAll();
        }
        CTraceManager.TraceMsg("CClientApplet.Cleanup() stop");
    }

    private void releaseAll()
    {
        CTraceManager.TraceMsg("releaseAll Start\n");
        // Wakes every thread waiting on this applet in LetLoopThreadsRun or doWait. Without this,
        // the joins below could wait on a thread that never resumes.
        LetLoopThreadsRun(true, null);
        if (myMainPanel != null && myMainPanel.GetRequestProcessor() != null)
        {
            stopThread(myMainPanel.GetRequestProcessor().GetReplyThread(), "replyThread");
            myMainPanel.joinThreadProcessEvent();
        }
        stopThread(serverContact, "serverContact");
        CTraceManager.TraceMsg("releaseAll stop\n");
    }

    private void stopThread(CThread thread, String threadName)
    {
        try
        {
            CTraceManager.TraceMsg("stopThread: " + threadName + " start");
            if (thread != null)
            {
                if (thread.isAlive())
                {
                    CTraceManager.TraceMsg("stopThread: " + threadName + " isAlive");
                    CTraceManager.TraceMsg("stopThread: " + threadName + " isRunning");
                    // Waits without a timeout, so the caller blocks until the thread ends.
                    thread.join();
                }
            }
            CTraceManager.TraceMsg("stopThread: " + threadName + " is stoped");
        }
        catch (java.lang.InterruptedException er)
        {
            CTraceManager.TraceMsg("releaseAll InterruptedException: " + er.getMessage());
        }
    }

    /**
     * Start of the applet.
     */
    private void startApplet()
    {
        disableFocusTraversal(this);

        startTime = new Date().getTime();

        /** Hiding start Logo at applet loading time */
        String paramValue = null;

        paintsInProgress = 0;
        paintsStarted = 0;
        browser = CConstants.OTHER;
        /** Language of the applet */
        Language = 0;

        paramValue = getParameter("StartProp");
        if (paramValue != null)
        {
            // Any value containing "1" hides the start logo; OEM builds always hide it.
            if (paramValue.indexOf("1") != -1)
            {
                showStartLogo = false;
            }
        }
        if (isOEM)
        {
            showStartLogo = false;
        }

        String UserCountry = System.getProperty("user.language");
        try
        {
            paramValue = getParameter("LanguageIdentifier");
            if (paramValue != null)
            {
                Language = Integer.parseInt(paramValue);

                // LanguageIdentifier 3 becomes 2 for a German user language. After the next step
                // Language is only ever 0 or 1: 2 maps to 1 and everything else to 0.
                if (Language == 3)
                {
                    if (UserCountry.equals("de"))
                    {
                        Language = 2;
                    }
                }

                if (Language == 2)
                {
                    Language = 1;
                }
                else
                {
                    Language = 0;
                }
            }
        }
        catch (java.lang.NumberFormatException er)
        {
            CTraceManager.TraceMsg("NumberFormatException: " + er.getMessage());
        }

        m_ralrirexString = new CStrings(Language);

        getContentPane().setLayout(new BorderLayout());

        CApplications.Init(this);

        getContentPane().setBackground(Color.white);

        StatusBar = new CStatusPanel("starting ralrirex");

        StatusBar.setBackground(CConstants.toolbarGray);
        bandBox = new CToolBar(this);
        bandBox.setSize(0, 30);
        bandBox.setBackground(CConstants.toolbarGray);

        paramValue = getParameter("Browser");

        if (paramValue != null)
        {
            // Values must match exactly, and later checks would override earlier ones. Opera is
            // folded into Netscape 4.06 after the main panel is created.
            if (paramValue.compareTo("MSIE 4.x") == 0)
            {
                browser = CConstants.MSIE4;
            }
            if (paramValue.compareTo("MSIE 3.x") == 0)
            {
                browser = CConstants.MSIE3;
            }
            if (paramValue.compareTo("Netscape 4.x") == 0)
            {
                browser = CConstants.NETSCAPE4;
            }
            if (paramValue.compareTo("Netscape 3.x") == 0)
            {
                browser = CConstants.NETSCAPE3;
            }
            if (paramValue.compareTo("Netscape 4.06") == 0 || paramValue.compareTo("Netscape > 4.06") == 0)
            {
                browser = CConstants.NETSCAPE406;
            }
            if (paramValue.compareTo("Opera 4.02") == 0)
            {
                browser = CConstants.OPERA402;
            }
            if (paramValue.compareTo("Safari") == 0)
            {
                browser = CConstants.SAFARI;
            }
        }

        myMainPanel = new CMainPanel(this);
        // Opera is handled like Netscape > 4.06
        if (browser == CConstants.OPERA402)
        {
            browser = CConstants.NETSCAPE406;
        }
        switch (browser)
        {
            case CConstants.OTHER:
            case CConstants.MSIE4:
            case CConstants.MSIE3:
                MaxMallocSize = Integer.MAX_VALUE;
                break;
            case CConstants.NETSCAPE4:
            case CConstants.NETSCAPE3:
            case CConstants.NETSCAPE406:
                // Netscape browsers limit array allocations to 4,000,000; the others keep
                // Integer.MAX_VALUE.
                MaxMallocSize = 4000000;
                break;
            default:
                break;
        }

        getContentPane().add("Center", myMainPanel);

        // The main panel must exist before these threads start, because they are given this applet
        // and reach the panel through it.
        serverContact = new CServerContact(this);
        serverContact.start();

        openDynaSessionThread = new COpenSessionThread(this);
        openDynaSessionThread.start();

        m_keepAliveThread = new CKeepAliveThread(this);
        m_keepAliveThread.start();
        
        paramValue = getParameter("MaxVMSize");
        if (paramValue != null)
        {
            CDeploymentPropertiesHandler.SetVMHeapSize(paramValue, "-Xmx");
        }

        paramValue = getParameter("InitialVMSize");
        if (paramValue != null)
        {
            CDeploymentPropertiesHandler.SetVMHeapSize(paramValue, "-Xms");
        }
        PreLoadFontMetric(CObjProp.mc_default_PopupFont);
    } // startApplet()

    public void removeBandBox()
    {
        getContentPane().remove(bandBox);
        doDynaValidate();
        toolBarFlag = false;
    }

    public void addBandBox()
    {
        // When components are hidden on add, the toolbar is added hidden and shown afterwards.
        if (getComponentsInvisibleFlagonAdd())
        {
            bandBox.setVisible(false);
        }
        getContentPane().add("North", bandBox);
        if (getComponentsInvisibleFlagonAdd())
        {
            bandBox.setVisible(true);
        }
        doDynaValidate();
        toolBarFlag = true;
        // Marks the toolbar for revalidation after it is re-added.
        getBandBox().ToolbarValid = false;
    }

    public void removeStatusBar()
    {
        getContentPane().remove(StatusBar);
        statusBarFlag = false;
        doDynaValidate();
    }

    public boolean IsToolBarVisible()
    {
        return toolBarFlag;
    }

    public void addStatusBar()
    {
        getContentPane().add("South", StatusBar);
        doDynaValidate();
        statusBarFlag = true;
    }

    public void AdjustToolbar()
    {
        int addHeight = 0;

        if (bandBox.GetToolbarIsBig())
        {
            addHeight = 14;
        }

        Rectangle rect = myMainPanel.getBounds();

        // Height is 26 plus 4 for a normal toolbar (30) and 26 + 14 + 4 = 44 for a big one.
        bandBox.setSize(rect.width, 26 + addHeight + 4); // buttonSize-Hohe+insets-Hohe
        doDynaValidate();
    }

    /**
     * Applet info.
     */
    @Override
    public String getAppletInfo()
    {
        String res = "dynaView Applet \nCopyright (C) 1997 Example Software Ltd\nVersion " + version;
        return new String(res);
    }

    public void StartServerContact(boolean forceCheck)
    {
        if (MyCheckServerContact.newServerContact(this, serverContact))
        {
            LetLoopThreadsRun(true, null);
        }
    }

    boolean OpenSession()
    {
        boolean result = false;
        Vector<String> vParm = new Vector<String>();

        try
        {
            CTraceManager.TraceMsg("openDynaSession Start\n");
            int posDoc0 = -1;
            int posDoc1 = -1;
            String cgiSite = readHTMLParameters(vParm);

            // set cursor
            if (!(platform == CConstants.MAC && browser == CConstants.NETSCAPE406))
            {
                this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }

            if (m_showToolbars)
            {
                this.addBandBox();
                this.addStatusBar();
            }
            
            SetDefaultAuthenticator();

            // cgiSite is null when the Document parameter is missing or the version check failed,
            // so reaching this block means GetPath() is not null.
            if (cgiSite != null)
            {
                // Find the last occurrence of the '\' as it preceedes the document's name
                do
                {
                    posDoc0 = posDoc1;
                    // Walks every backslash. At the end posDoc0 holds the last one, or -1 when
                    // there is none, so the whole path becomes the document name. Example:
                    // "srv\db\Doc" gives "Doc".
                    posDoc1 = myMainPanel.GetPath().indexOf("\\", posDoc0 + 1);
                }
                while (posDoc1 != -1);
                // Extract the document's name
                myMainPanel.setFirstDocument(myMainPanel.GetPath().substring(posDoc0 + 1));

                url = new URL(cgiSite);

                if (IsOldThreadingModelEnabled())
                {
                    m_threadingModelValidator.Disable();
                }

                CInitPresentationRequest initPresentationRequest = new CInitPresentationRequest(this);
                GetMainPanel().doProcessDynaRequest(initPresentationRequest);

                int sessionID = initPresentationRequest.GetSessionID();
                // Passing 0 records the current elapsed time, so keep-alive timing starts from
                // session open.
                SetPreviousTime(0); // reset keep alive time
                
                // Negative ids are refusal codes handled by HandleBadSessionID, so url stays set
                // but no session exists.
                if (sessionID >= 0)
                {
                    m_sessionID = CStringTools.StringFromInt(sessionID);
                    CTraceManager.StartInfo("Received SessionID: " + m_sessionID);
                    m_sessionToken = initPresentationRequest.GetSessionToken();
                    if (CStringTools.IsNullOrEmpty(m_sessionToken))
                    {
                        CTraceManager.TraceMsg("sessionToken null or empty");
                    }
                    else
                    {
                        CTraceManager.TraceMsg("Received SesssionToken");
                    }
                    result = true;
                    // SSO runs before the user parameters and applet properties are sent, and
                    // before the start document is opened.
                    InitSSOWithJavaScript();
                    if (vParm.size() > 0) // user parameters given as applet parameters
                    {
                        myMainPanel.doProcessEvent(new CSendUserParamEvent(m_sessionID, vParm, this));
                    }
                    // The height passed to the server is the panel height minus 50.
                    CSendAppletPropsRequest req = new CSendAppletPropsRequest("", getAppletPrint(), TitleBar,
                            myMainPanel.getSize().width, myMainPanel.getSize().height - 50, doChangePassword,
                            doLocalSave, this);

                    // processed directly while the client is still being initialized
                    myMainPanel.doProcessDynaRequest(req);

                    if (!IsOldThreadingModelEnabled())
                    {
                        if (toolBarFlag)
                        {
                            GetBandBox().validateToolbar();
                        }
                    }

                    COpenStartDocRequest openStartDocRequest = new COpenStartDocRequest(this);
                    myMainPanel.doProcessDynaRequest(openStartDocRequest);

                    if (IsOldThreadingModelEnabled())
                    {
                        NotifyDocOpen();
                    }

                    // Set only after the start document request. Until then the synchronous
                    // acSend*Sync calls return false.
                    m_sessionIsOpen = true;
                }
                else
                { // the server refused the session
                    HandleBadSessionID(sessionID);
                }
            }
        }
        catch (MalformedURLException err)
        {
            showAppletError("cannot find ralrirex server at " + url);
            CTraceManager.TraceMsg("OpenDynaSession: " + err.getMessage());
            String message = "error: cannot launch " + GetPlatformSpecificClientName();
            StatusMsg(message, GetPlatformSpecificNullColor());
        }
        
        return result;
    }

    /**
     * In order to achieve that username and password can be entered in same dialog
     */
    private void SetDefaultAuthenticator()
    {
        // Installs a JVM-wide default Authenticator, which affects every later URL connection in
        // this VM.
        if (m_setDefaultAuthenticator)
        {
            Frame parent = findParentFrame();
            Authenticator.setDefault(new CDialogAuthenticator(parent));
        }
    }

    private Frame findParentFrame()
    {
        Component parentComponent = getParent();
        // Precondition: the applet must be nested in a Frame. If getParent() reaches null first,
        // this loop throws NullPointerException.
        while (!(parentComponent instanceof Frame))
        {
            parentComponent = parentComponent.getParent();
        }
        Frame parentFrame = (Frame)parentComponent;
        return parentFrame;
    }

    private void HandleBadSessionID(int sessionID)
    {
        boolean isHandled = false;
        String message = "error: cannot launch " + GetPlatformSpecificClientName();
        // Codes -1 and -3 to -6 are tested independently, and -111 to -115 form one chain. Any
        // other negative code falls through to the "cannot find server" message below.
        if (sessionID == -1)
        {
            // MAX ACTIVE USERS
            myMainPanel.showAppletError(GetRalrirexStrings().getMessageString(51230L));
            // Only this code and -111 to -115 replace the default "cannot launch" status text.
            message = "error: to many concurrent users";
            StatusMsg(message, GetPlatformSpecificNullColor());
            isHandled = true;
        }
        if (sessionID == -3)
        {
            // CLIENT TOO OLD (SERVER SIDE)
            myMainPanel.showAppletError("The version of the " + GetPlatformSpecificClientName() + " is too old to access the ralrirex server.");
            StatusMsg(message, GetPlatformSpecificNullColor());
            isHandled = true;
        }
        if (sessionID == -4)
        {
            // SERVER TOO OLD (SERVERSIDE)
            myMainPanel.showAppletError("The version of the ralrirex server is too old");
            StatusMsg(message, GetPlatformSpecificNullColor());
            isHandled = true;
        }
        if (sessionID == -5)
        {
            // SERVER SENT NO DATA
            myMainPanel.showAppletError("While connecting to the ralrirex server an error has occured. The server returned no data.");
            StatusMsg(message, GetPlatformSpecificNullColor());
            isHandled = true;
        }
        if (sessionID == -6)
        {
            // NO SERVER FARM
            myMainPanel.showAppletError("No ralrirex server available to run the application.");
            StatusMsg(message, GetPlatformSpecificNullColor());
            isHandled = true;
        }
        if(sessionID == -111)
        {
            SetAndShowAppletError(51420);
            message = "error: The server is currently overloaded.";
            StatusMsg(message, GetPlatformSpecificNullColor());
            isHandled = true;
        }
        else if(sessionID == -112)
        {
            SetAndShowAppletError(51430);
            message = "error: Licensed Server sessions are currently exceeded.";
            StatusMsg(message, GetPlatformSpecificNullColor());
            isHandled = true;
        }
        else if(sessionID == -113)
        {
            SetAndShowAppletError(51440);
            message = "error: The evaluation-license is invalid or has expired.";
            StatusMsg(message, GetPlatformSpecificNullColor());
            isHandled = true;
        }
        else if(sessionID == -114)
        {
            SetAndShowAppletError(51530);
            message = "error: Max number of Server sessions are currently exceeded.";
            StatusMsg(message, GetPlatformSpecificNullColor());
            isHandled = true;
        }
        else if(sessionID == -115)
        {
            myMainPanel.showAppletError(GetRalrirexStrings().getMessageString(51544L));
            message = "error: The current license supports only mobile devices.";
            StatusMsg(message, GetPlatformSpecificNullColor());
            isHandled = true;
        }

        if (!isHandled)
        {
            // end of session ID - we couldn't find the server!
            myMainPanel.showAppletError("cannot find ralrirex server at " + url);
            StatusMsg(message, GetPlatformSpecificNullColor());
        }
    }
    /**
     * Display an error message in a popup window:
     * the client message with the given ID if one was given as applet parameter,
     * otherwise the default message for that ID.
     */
    public void SetAndShowAppletError(int messageID)
    {
        // A ClientMessage parameter with this id takes precedence over the built-in text.
        if(GetClientMessage(messageID) != null)
        {
            myMainPanel.showAppletError(GetClientMessage(messageID));
        }
        else
        {
            //display default error message
            myMainPanel.showAppletError(GetRalrirexStrings().getMessageString(messageID));
        }
    }

    /**
     * Assures the centralized handling for unknown exceptions. 
     * 
     * The exception is shown in a dialog and on the status bar. If both fail,
     * it is rethrown wrapped in a RuntimeException.
     */
    public void MainExceptionHandler(Exception err)
    {
        CTraceManager.TraceException(err);
        //catch it, so a single exception does not crash the entire client!
        //If showAppletError and StatusMsg fail, we again throw.
        
        String displayTxt = "Exception caught. Exception: " + err.getMessage();
        
        // The exception counts as handled if either the dialog or the status bar worked. It is
        // rethrown, with err as the cause, only when both throw.
        boolean handled = false;
        try
        {
            showAppletError(displayTxt);
            handled = true;
        }
        catch(Exception e)
        {
            //ignore
        }
        
        try
        {
            StatusMsg(displayTxt, null);
            handled = true;
        }
        catch(Exception e)
        {
            //ignore
        }
        if(!handled)
        {
            RuntimeException runtimeException = new RuntimeException();
            runtimeException.initCause(err);
            throw runtimeException;
        }
    }

    /**
     * Reading the applet parameters from the HTML page.
     */
    String readHTMLParameters(java.util.Vector vParm)
    {
        String newUrl = null;
        boolean versionOk = true;
        boolean appleOsX = false;
        // Tracing is set up first so the script parameter can enable it before the startup values
        // below are logged.
        CTraceManager.Initialize("");
        String tmpStr = getParameter("script");

        if (tmpStr != null)
        {
            if (tmpStr.indexOf("enable") != -1)
            {
                doScript2 = true;
                CTraceManager.EnableTrace();
            }
        }

        CTraceManager.StartInfo("script=" + tmpStr);
        CTraceManager.StartInfo("applet start date: 5:2:1  time: 11:12:13");
        CTraceManager.StartInfo(getAppletInfo());
        CTraceManager.StartInfo("Document=" + myMainPanel.getFirstDocument());

        newUrl = getParameter("cgiSite");
        CTraceManager.StartInfo("cgiSite=" + newUrl);

        tmpStr = getParameter("dynaClient");

        if (tmpStr != null)
        {
            dynaClient = tmpStr;
        }

        tmpStr = getParameter("MouseMoveEvent");

        if (tmpStr != null)
        {
            if (tmpStr.indexOf("enable") != -1)
            {
                doMouseMoveEvent = true;
            }
        }

        CTraceManager.StartInfo("MouseMoveEvent=" + tmpStr);

        tmpStr = getParameter("Platform");

        if (tmpStr != null)
        {
            if (tmpStr.compareTo("Windows") == 0)
            {
                platform = CConstants.WINDOWS;
            }
            if (tmpStr.compareTo("Mac") == 0)
            {
                platform = CConstants.MAC;
                UnixDirType = true;
            }

            if (tmpStr.compareTo("MacOSX") == 0)
            {
                platform = CConstants.MAC;
                UnixDirType = true;
                appleOsX = true;
            }
        }

        CTraceManager.StartInfo("Platform=" + tmpStr);

        try
        {
            tmpStr = getParameter("AppletPrint");
            if (tmpStr != null)
            {
                AppletPrint = Integer.parseInt(tmpStr);
            }

            tmpStr = getParameter("PrintMode");
            if (tmpStr != null)
            {
                printMode = Integer.parseInt(tmpStr);
            }
        }
        catch (java.lang.NumberFormatException er)
        {
            CTraceManager.TraceMsg("NumberFormatException" + er.getMessage());
        }

        CTraceManager.StartInfo("AppletPrint=" + AppletPrint);
        CTraceManager.StartInfo("PrintMode=" + printMode);

        tmpStr = getParameter("Document");

        myMainPanel.setPath(tmpStr);

        CTraceManager.StartInfo("Document=" + tmpStr);
        // Without a Document parameter no server URL is returned, so OpenSession opens no session.
        if (tmpStr == null) newUrl = null;

        String s = System.getProperty("java.vendor");

        // Apple VMs give 2, or 4 on Mac OS X. Sun or Oracle give 3, and any other vendor keeps the
        // default 3.
        if (s.indexOf("Apple") > -1)
        {
            virtualMachine = 2;
            if (appleOsX)
            {
                virtualMachine = 4;
            }
        }
        if (s.indexOf("Sun") > -1 || s.indexOf("Oracle") > -1)
        {
            virtualMachine = 3;
        }
        CTraceManager.StartInfo("java.vendor=" + s);

        s = System.getProperty("java.version");

        // Any other version keeps the default 14.
        if (s.indexOf("1.3") > -1)
        {
            virtualMachineVersion = 13;
        }
        else
        {
            if (s.startsWith("1.4"))
            {
                virtualMachineVersion = 14;
            }
        }
        CTraceManager.StartInfo("java.version=" + s);

        tmpStr = getParameter("SetCursor");

        if (tmpStr != null)
        {
            if (tmpStr.indexOf("disable") != -1)
            {
                SetAppCursor = false;
            }
        }

        tmpStr = getParameter("SoapCom");
        if (tmpStr != null)
        {
            soapCom = tmpStr.toLowerCase();
        }

        int i = 0;

        // get possible form parameters
        boolean loop = true;
        // Probes UserParam0 to UserParam9 even when some are missing. Past index 9 it goes on only
        // until the first missing parameter, so UserParam12 is read only if UserParam10 and
        // UserParam11 exist.
        while (loop)
        {
            tmpStr = getParameter("UserParam" + String.valueOf(i));
            if (tmpStr != null)
            {
                // Stores index and value as consecutive pairs, so vParm always has an even size,
                // for example ["0", "a", "3", "b"].
                vParm.addElement(String.valueOf(i));
                vParm.addElement(tmpStr);
                CTraceManager.TraceMsg(i + "-UserParam=" + tmpStr);
            }
            i++;
            if (!(i < 10) && tmpStr == null) loop = false;
        }

        tmpStr = getParameter("version");
        if (tmpStr != null)
        {
            // Only a given version that differs from "1.0.1" fails. A missing parameter passes.
            if (tmpStr.compareTo(JavaScriptVersion) != 0)
            {
                versionOk = false;
            }
        }
        if (!versionOk)
        {
            showAppletError(GetRalrirexStrings().getMessageString(51240L) + " " + GetRalrirexStrings().getMessageString(51250L));
            newUrl = null;
        }

        CTraceManager.StartInfo("Version=" + tmpStr);

        try
        {
            tmpStr = getParameter("LanguageIdentifier");
            if (tmpStr != null)
            {
                String UserCountry = System.getProperty("user.language");

                LangID = Integer.parseInt(tmpStr);
                // Unlike Language in startApplet, LangID maps 3 to 2 for German and to 1
                // otherwise, and keeps every other value unchanged.
                if (LangID == 3)
                {
                    if (UserCountry.equals("de"))
                    {
                        LangID = 2;
                    }
                    else
                    {
                        LangID = 1;
                    }
                }
                CTraceManager.StartInfo("LanguageIdentifier=" + tmpStr);
            }
        }
        catch (java.lang.NumberFormatException er)
        {
            CTraceManager.TraceMsg("NumberFormatException: " + er.getMessage());
        }

        m_documentLoadedCallback = getParameter("OnRalrirexStartDocumentLoaded");

        tmpStr = getParameter("TitleBar");

        if (tmpStr != null)
        {
            if (tmpStr.indexOf("enable") != -1)
            {
                TitleBar = 1;
            }
        }

        CTraceManager.StartInfo("TitleBar=" + tmpStr);

        tmpStr = getParameter("ChangePassword");

        if (tmpStr != null)
        {
            if (tmpStr.indexOf("enable") != -1)
            {
                doChangePassword = true;
            }
        }

        CTraceManager.StartInfo("ChangePassword=" + tmpStr);

        tmpStr = getParameter("PrintSimpleLine");

        if (tmpStr != null)
        {
            if (tmpStr.indexOf("enable") != -1)
            {
                doPrintSimpleLine = true;
            }
        }

        CTraceManager.StartInfo("PrintSimpleLine=" + tmpStr);
        tmpStr = getParameter("OptimizeDisplay");

        if (tmpStr != null)
        {
            if (tmpStr.indexOf("disable") != -1)
            {
                doOptimizeDisplay = false;
            }
        }

        CTraceManager.StartInfo("OptimizeDisplay=" + tmpStr);
        tmpStr = getParameter("ShowCancelButton");

        if (tmpStr != null)
        {
            if (tmpStr.indexOf("disable") != -1)
            {
                ShowCancelButton = false;
            }
        }

        CTraceManager.StartInfo("ShowCancelButton=" + tmpStr);
        tmpStr = getParameter("PDFLocalSave");

        if (tmpStr != null)
        {
            if (tmpStr.indexOf("disable") != -1)
            {
                doLocalSave = false;
            }
            // Tested after "disable", so a value containing both words ends up true.
            if (tmpStr.indexOf("enable") != -1)
            {
                doLocalSave = true;
            }
        }

        CTraceManager.StartInfo("LocalSave=" + tmpStr);
        tmpStr = getParameter("PDFLocalOpen");

        if (tmpStr != null)
        {
            if (tmpStr.indexOf("enable") != -1)
            {
                doLocalOpen = true;
            }
        }

        CTraceManager.StartInfo("PDFLocalOpen=" + tmpStr);

        tmpStr = getParameter("AlternativeDisplay");

        if (tmpStr != null)
        {
            if (tmpStr.indexOf("disable") != -1)
            {
                setComponentsInvisibleonAdd = false;
            }
        }

        CTraceManager.StartInfo("AlternativeDisplay=" + tmpStr);

        tmpStr = getParameter("DirectEditing");

        if (tmpStr != null)
        {
            if (tmpStr.indexOf("enable") != -1)
            {
                directEditing = true;
            }
        }

        CTraceManager.StartInfo("DirectEditing=" + tmpStr);

        tmpStr = getParameter("ClientTransparency");

        if (tmpStr != null)
        {
            if (tmpStr.indexOf("enable") != -1)
            {
                clientTransparency = true;
            }
        }

        tmpStr = getParameter("DocumentFrame");

        if (tmpStr != null)
        {
            if (tmpStr.indexOf("enable") != -1)
            {
                documentFrame = true;
            }
        }

        CTraceManager.StartInfo("DocumentFrame=" + tmpStr);

        tmpStr = getParameter("OneClickSubmission");

        if (tmpStr != null)
        {
            if (tmpStr.indexOf("disable") != -1)
            {
                oneClickSubmission = false;
            }
        }

        CTraceManager.StartInfo("OneClickSubmission=" + tmpStr);

        tmpStr = getParameter("SuppressDBMessages");

        if (tmpStr != null)
        {
            if (tmpStr.indexOf("enable") != -1)
            {
                suppressMessages = true;
            }
        }

        CTraceManager.StartInfo("SuppressDBMessages=" + tmpStr);

        tmpStr = getParameter("ArialFontSubstitution");

        if (tmpStr != null)
        {
            if (tmpStr.indexOf("enable") != -1)
            {
                arialFontSubstitution = true;
                m_defaultFontName = "Arial"; 
            }
        }
        CTraceManager.StartInfo("ArialFontSubstitution=" + tmpStr);

        tmpStr = getParameter("ShowPageFormatDialog");

        if (tmpStr != null)
        {
            if (tmpStr.indexOf("enable") != -1)
            {
                showPageFormatDialog = true;
            }
        }

        CTraceManager.StartInfo("ShowPageFormatDialog=" + tmpStr);

        tmpStr = getParameter("OldFontAssignment");

        if (tmpStr != null)
        {
            if (tmpStr.indexOf("enable") != -1)
            {
                oldFontAssignment = true;
            }
        }

        CTraceManager.StartInfo("OldFontAssignment=" + tmpStr);
        
        tmpStr = getParameter("ShowToolbars");

        if (tmpStr != null)
        {
            if (tmpStr.indexOf("enable") != -1)
            {
                m_showToolbars = true;
            }
        }

        CTraceManager.StartInfo("SHOWTOOLBARS=" + tmpStr);
        
        tmpStr = getParameter("ClassicBackground");

        if (tmpStr != null)
        {
            if (tmpStr.indexOf("1") != -1)
            {
                getContentPane().setBackground(CConstants.toolbarGray);
            }
        }

        CTraceManager.StartInfo("ClassicBackground=" + tmpStr);
        
        tmpStr = getParameter("SuppressServerContactOnWheelScroll");
        
        if(tmpStr != null)
        {
            if(tmpStr.indexOf("enable") != -1)
            {
                m_suppressServerContactOnWheelScroll = true;
            }
        }
        
        CTraceManager.StartInfo("SuppressServerContactOnWheelScroll=" + tmpStr);
        
        tmpStr = getParameter("SmoothEdgesOfScreenFonts");
        
        if (tmpStr != null)
        {
            tmpStr = tmpStr.toLowerCase();
                     
            if (tmpStr.indexOf("never") != -1)
            {
                m_textRenderingHint = TETextrenderingHint.ENoAntiAlias;
            }

            // Tested after "never", so a value containing both words gives EAuto.
            if (tmpStr.indexOf("auto") != -1)
            {
                m_textRenderingHint = TETextrenderingHint.EAuto;
            }
       }
        CTraceManager.StartInfo("SmoothEdgesOfScreenFonts=" + tmpStr);
        
        tmpStr = getParameter("PopupMenuSelectionArea");
        
        if(tmpStr != null)
        {
            tmpStr = tmpStr.toLowerCase();
            
            if(tmpStr.indexOf("disable") != -1)
            {
                m_ShowMenuSelectionArea = false;
            }
        }
        CTraceManager.StartInfo("PopupMenuSelectionArea=" + tmpStr);
        
        tmpStr = getParameter("onWaitingStateChanged");
        if (tmpStr != null)
        {
            m_waitingStateChangedJSFunctionName = tmpStr;
        }
        CTraceManager.StartInfo("m_waitingStateChangedJSFunctionName=" + tmpStr);
        
        tmpStr = getParameter("SendDocActivateEventSynchron");

        if (tmpStr != null)
        {
            tmpStr = tmpStr.toLowerCase();
            if (tmpStr.indexOf("enable") != -1)
            {
                m_sendDocActivateSynchron = true;
            }
        }

        CTraceManager.StartInfo("SendDocActivateEventSynchron=" + tmpStr);
        
        tmpStr = getParameter("NoSettingClipByPaintTransparent");

        if (tmpStr != null)
        {
            tmpStr = tmpStr.toLowerCase();
            if (tmpStr.indexOf("enable") != -1)
            {
                m_NoSettingClipByPaintTransparent = true;
            }
        }

        CTraceManager.StartInfo("NoSettingClipByPaintTransparent=" + tmpStr);
        
        tmpStr = getParameter("ReleaseObjectsOnCloseDoc");

        if (tmpStr != null)
        {
            tmpStr = tmpStr.toLowerCase();
            // Default stays true when the value contains neither word.
            if (tmpStr.indexOf("enable") != -1)
            {
                m_releaseObjectsOnCloseDoc = true;
            }
            else if (tmpStr.indexOf("disable") != -1)
            {
                m_releaseObjectsOnCloseDoc = false;
            }
        }

        CTraceManager.StartInfo("ReleaseObjectsOnCloseDoc=" + tmpStr);
        
        tmpStr = getParameter("PaintDuringUpdate");
        
        if (tmpStr != null)
        {
            if(tmpStr.indexOf("enable") != -1)
            {
                m_paintDuringUpdate = true;
            }
        }
        CTraceManager.StartInfo("PaintDuringUpdate=" + tmpStr);
        
        tmpStr = getParameter("NetScrollBehavior");
        if(tmpStr != null)
        {
            if(tmpStr.indexOf("disable") != -1)
            {
                SetNetScrollBehavior(false);
            }
        }

        CTraceManager.StartInfo("NetScrollBehavior=" + tmpStr);
        
        tmpStr = getParameter("TransparentControlSupport");

        if (tmpStr != null)
        {
            if (tmpStr.indexOf("disable") != -1)
            {
                SetTransparentControlSupport(false);
            }
        }

        CTraceManager.StartInfo("TransparentControlSupport=" + tmpStr);
        
        tmpStr = getParameter("HandCursorOnObjectWithEvent");

        if (tmpStr != null)
        {
            if (tmpStr.indexOf("disable") != -1)
            {
                m_handCursorOnObjectWithEventEnable = false;
            }
        }

        CTraceManager.StartInfo("HandCursorOnObjectWithEvent=" + tmpStr);
        
        tmpStr = getParameter("DefaultPopupFont");
        
        if(tmpStr != null)
        {
            CPopupModel.s_popupFontName = tmpStr;
            CObjProp.SetDefaultPopupFont(CPopupModel.s_popupFontName);
        }
        CTraceManager.TraceMsg("DefaultPopupFont=" + CPopupModel.s_popupFontName);
        
        tmpStr = getParameter("TooltipDuration");
        
        if(tmpStr != null && tmpStr != "")
        {
            try
            {
              m_tooltipDuration = CStringTools.IntFromString(tmpStr);
            }
            catch (Exception e)
            {
                CTraceManager.TraceMsg("TooltipDuration parameter has wrong value format." + e.getMessage());
            }
        }
        CTraceManager.TraceMsg("TooltipDuration=" + tmpStr);
        
        tmpStr = getParameter("SetDefaultAuthenticator");
        
        if(tmpStr != null)
        {
            if(tmpStr.indexOf("enable") != -1)
            {
                m_setDefaultAuthenticator = true;
            }
        }
        
        CTraceManager.TraceMsg("SetDefaultAuthenticator=" + tmpStr);
        
        tmpStr = getParameter("CharSetFixForTextField");
        if (tmpStr != null)
        {
            if (tmpStr.indexOf("enable") != -1)
            {
                m_charSetFixForTextField = true;
            }
        }
        CTraceManager.TraceMsg("CharSetFixForTextField=" + tmpStr);
        
        int clientMessageIndex = 1;
        do
        {
            tmpStr = getParameter("ClientMessage" + String.valueOf(clientMessageIndex));

            if (tmpStr != null)
            {
                m_clientMessage.Add(tmpStr);
            }

            CTraceManager.StartInfo("ClientMessage=" + tmpStr);

            clientMessageIndex++;
            // at most 5 client messages, stopping at the first missing one
        }
        while (tmpStr != null && clientMessageIndex < 6);
        
        tmpStr = getParameter("MessageFontName");
        if(tmpStr != null)
        {
            m_messageFontName = tmpStr;
        }
        
        CTraceManager.StartInfo("MessageFontName=" + tmpStr);
        
        tmpStr = getParameter("Product");
        if (tmpStr != null)
        {
            m_product = tmpStr.toLowerCase();
        }
        TraceStartParameter("Product");
        TraceStartParameter("OldThreadingModel");
        TraceStartParameter("NoAntiAliasingOnSVGCharts");

        return newUrl;
    }

    void TraceStartParameter(String parameterName)
    {
        String tmpStr;
        tmpStr = getParameter(parameterName);
        
        CTraceManager.TraceMsg(parameterName + "=" + tmpStr);        
    }

    
    private void SetTransparentControlSupport(boolean TransparentControlSupport)
    {
        m_bTransParentControlSupport = TransparentControlSupport;        
    }

    /**
     * Getter for m_NoSettingClipByPaintTransparent
     * @return
     */
    public boolean GetNoSettingClipByPaintTransparent()
    {
        return m_NoSettingClipByPaintTransparent;
    }

    /**
     * Getter for m_sendDocActivateSynchron
     * @return
     */
    public boolean IsSendDocActivateSynchron()
    {
        return m_sendDocActivateSynchron;
    }

    /**
     * Release objects on CloseDoc
     * @return
     */
    public boolean IsReleaseObjectsOnCloseDoc()
    {
        return m_releaseObjectsOnCloseDoc;
    }

    
    /**
     * Getter for HandCursorOnObjectWithEvent setting
     * @return
     */
    public boolean IsHandCursorOnObjectWithEvent()
    {
        return m_handCursorOnObjectWithEventEnable;
    }
    
    /**
     * Getter for the duration time of a tooltip       
     * @return
     */
    public int GetTooltipDuration()
    {
        return m_tooltipDuration;
    }
    
    /**
     * Script is enabled or not?
     * @return  true if enabled, false if not
     */
    public boolean ScriptIsEnabled()
    {
        return doScript2;
    }

    /**
     * @return the lower-cased SoapCom setting ("true" selects XML serialization)
     */
    public String SoapCom()
    {
        return soapCom;
    }

    public String getLogDirectory()
    {
        return new String("");
    }

    public boolean IsCharSetFixForTextFieldEnabled()
    {
        return m_charSetFixForTextField;
    }

    /**
     * Returns the scroll bar type for text fields, given by the parameter "TextScrollBars".
     */
    public TEScrollBarType GetTextScrollBarType()
    {
        int scrollBarValue = 0;
        String tmpStr = getParameter("TextScrollBars");
        if (tmpStr != null)
        {
            // The parameter is read again on every call. 1 gives vertical, 2 horizontal and 3
            // both; any other value, or a non-number, gives none.
            try
            {
                scrollBarValue = Integer.parseInt(tmpStr);
            }
            catch (java.lang.NumberFormatException er)
            {
                CTraceManager.TraceMsg("NumberFormatException in GetTextScrollBarValue: " + er.getMessage());
                scrollBarValue = 0;
            }
        }

        TEScrollBarType scrollBarType = TEScrollBarType.ENone;
        switch (scrollBarValue)
        {
            case 1:
                scrollBarType = TEScrollBarType.EVertical;
                break;
            case 2:
                scrollBarType = TEScrollBarType.EHorizontal;
                break;
            case 3:
                scrollBarType = TEScrollBarType.EBoth;
                break;
            default:
                break;
        }
        return scrollBarType;
    }

    /**
     * Closes the session.
     */
    private void CloseSession()
    {
        // Closes only after OpenSession got as far as setting the server URL.
        if ((url != null) && (GetSessionID() != null))
        {
            CTraceManager.TraceMsg("closeDynaSession Start\n");
            myMainPanel.doClosePresentation();
            CTraceManager.TraceMsg("closeDynaSession stop\n");
        }
    }

    /**
     * Return the client type, which is always 2 for applet.
     * 
     * @return client type
     */
    public int GetClientType()
    {
        return clientType;
    }

    /**
     * Return the dynaClient.
     * 
     * @return the current dyna client
     */
    public String GetDynaClient()
    {
        return dynaClient;
    }

    /**
     * Return the language identifier of the applet.
     * 
     * @return LangID the language identifier
     */

    public int GetLangID()
    {
        return LangID;
    }

    /**
     * Return the current time of the applet.
     * 
     * @return time the current time of the applet
     */

    public String getCurrentTime()
    {
        long currentTime = (new Date().getTime() - startTime);

        return CApplications.getTimeString(currentTime);

    }

    /**
     * Return the current time of the applet.
     * 
     * @return time the current time of the applet
     */

    public long GetCurrentTimeLong()
    {
        return new Date().getTime() - startTime;
    }

    /**
     * Return the previous time of the applet.
     * 
     * @return time the previous time of the applet
     */

    public String getPreviousTime()
    {
        return String.valueOf(previousTime);
    }

    /**
     * Set the previoud time (the time of the last action)
     */
    public void SetPreviousTime(long keepAliveTime)
    {
        // Only in state 0 is a time recorded: elapsed ms since start minus the argument. Example:
        // 60000 ms after start with argument 0 gives 60000. Any other state stores 0.
        if (GetState() == 0)
        {
            previousTime = (new Date().getTime() - startTime - keepAliveTime);
        }
        else
        {
            previousTime = 0;
        }
    }
    
    /**
     * session time out
     * 
     * @return
     */
    public long getkeepAliveTime()
    {
        return keepAliveTime;
    }

    /**
     * set the time of the last contact to the server
     */
    public void setpreviousContactTime()
    {
        previousContactTime = (new Date().getTime() - startTime);
    }

    /**
     * get the time of the last contact to the server
     * 
     * @return
     */
    public long getpreviousContactTime()
    {
        return previousContactTime;
    }

    /**
     * Return the previous time of the applet.
     * 
     * @return time the previous time of the applet
     */

    public String getPreviousProcessTime()
    {
        // 0 means no processing time was recorded yet, which is returned as null.
        if (previousProcessTime == 0)
        {
            return null;
        }
        return String.valueOf(previousProcessTime);
    }

    /**
     * Set the previoud time (the time of the last action)
     */
    public void setPreviousProcessTime()
    {
        previousProcessTime = (new Date().getTime() - startTime);
        previousContactTime = previousProcessTime;
    }

    /**
     * Start the clock to measure processing time
     */
    public void startClock()
    {
        // A second startClock while the clock runs keeps the first start time.
        if (clockStartTime == 0)
        {
            clockStartTime = (new Date().getTime());
        }
    }

    /**
     * Stop the clock
     */
    public void stopClock()
    {
        Date date = new Date();
        long endTime = date.getTime();
        // Adds the time since startClock to the running total and marks the clock stopped.
        clock += (endTime - clockStartTime);
        clockStartTime = 0;
    }

    /**
     * Reset the clock
     */
    public void resetClock()
    {
        clock = 0;
    }

    /**
     * Return the clock time
     */
    public long getClock()
    {
        return clock;
    }

    public void StatusMsgWrapped(int stringNumber, Color col)
    {
        try
        {
            StatusMsg(stringNumber, col);
        }
        catch(Exception err)
        {
            CTraceManager.TraceException(err);
            CTraceManager.TraceMsg("delegateStatusMsg exception: " + err.getMessage());
        }
    }
    
    public void StatusMsgWrapped(int resourceID, TEStandardColors standardColor)
    {
        StatusMsgWrapped(resourceID, CColor.GetColor(standardColor).GetPlatformColor());
    }
    
    public void StatusMsg(int resourceID, TEStandardColors standardColor)
    {
        StatusMsg(resourceID, CColor.GetColor(standardColor).GetPlatformColor());
    }

    public void StatusMsg(int stringNumber, Color col)
    {
        StatusMsg(GetRalrirexStrings().getMessageString(stringNumber), col);
        // Every numbered status message also sets the cursor: 51070 switches to the wait cursor
        // and marks server contact, and any other number clears the mark and restores the default
        // cursor.
        if (stringNumber == 51070)
        {
            m_contactServer = true;
            SetCurrentCursorProperty(TECursorType.EWaitCursor);
        }
        else
        {
            m_contactServer = false;
            SetCurrentCursorProperty(TECursorType.EDefault);
        }
    }

    /**
     * Shows the passed String message on the status bar with the passed background color.
     * @param statusMsg message to be shown on the status bar
     * @param bgc background color of the message to be shown on the status bar
     */
    public void StatusMsg(String statusMsg, Color bgc)
    {
        boolean statusMsgDone = false;
        if (bgc != null)
        {
            StatusBar.setTextBackground(bgc);
        }
        else
        {
            StatusBar.setTextBackground(CConstants.toolbarGray);
        }

        // A null message is treated as empty.
        if (statusMsg == null)
        {
            statusMsg = new String("");
        }

        // When a static text is set, an empty or "done" message shows the static text on green
        // instead.
        if (staticStatusText.length() > 0
            && (statusMsg.length() == 0 || statusMsg.compareTo("done") == 0))
        {
            StatusBar.setText(staticStatusText);
            StatusBar.setTextBackground(Color.green);
            statusMsgDone = true;
        }
        if (!statusMsgDone)
        {
            // An empty message always falls back to the gray background, even when a colour was
            // passed.
            if (statusMsg.length() == 0)
            {
              StatusBar.setTextBackground(CConstants.toolbarGray);
            }
            StatusBar.setText(statusMsg);
        }

        StatusBar.repaint();
    }

    /**
     * Set the default cursor
     * @param arg the cursor
     */
    public void SetAppDefaultCursor(int arg)
    {
        AppDefaultCursor = arg;
    }

    /**
     * Return the default cursor
     */
    public int GetAppDefaultCursor()
    {
        return AppDefaultCursor;
    }

    /**
     * activates the cursor
     */
    public void SetCurrentCursorProperty(int cursorType)
    {

        // With the SetCursor parameter disabled, wait-cursor requests are dropped completely,
        // including the JavaScript waiting-state notification.
        if (!SetAppCursor && cursorType == Cursor.WAIT_CURSOR)
        {
            return;
        }
        boolean setCursor = true;

        if(cursorType == Cursor.WAIT_CURSOR)
        {
            CallWaitingStateChangedJSFunction(true);
        }
        else
        {
            // These are the scenarios: 
            //  - cursor is handcursor and we really want handcursor
            //  - cursor is default and we really want default.
            //  - cursort is handcursor and want default
            //  - cursor is default and we want handcursor
            //So we call javascript false for all these, except that the cursor is already on "wait" state.
            if (m_contactServer)
            {
                // While status message 51070 marks server contact, a request for any other cursor
                // is ignored if the wait cursor is showing, so the wait cursor stays until contact
                // ends.
                if(getCursor().getType() == Cursor.WAIT_CURSOR)
                {
                    CTraceManager.TraceMsg("request to remove wait cursor ignored during server contact.");
                    setCursor = false;
                }
                else
                {
                    CallWaitingStateChangedJSFunction(false);    
                }
            }
            else
            {
                CallWaitingStateChangedJSFunction(false);
            }
        }
        
        
        // The JavaScript notification above fires on every VM, but the cursor itself changes only
        // on VM 1 or 3, never for Netscape 4.06 on Mac, and only when the type differs.
        if ((virtualMachine == 1 || virtualMachine == 3)
            && !(platform == CConstants.MAC && browser == CConstants.NETSCAPE406))
        {
            if(cursorType != getCursor().getType())
            {
                if(setCursor)
                {
                    setCursor(new Cursor(cursorType));
                }
            }
        }
    }
    
    @Override
    public void SetCurrentCursorProperty(TECursorType cursorType)
    {
        int cursor = Cursor.DEFAULT_CURSOR;
        switch(cursorType)
        {
            case EDefault:
                // The default cursor's type is Cursor.DEFAULT_CURSOR.
                cursor = Cursor.getDefaultCursor().getType();
                break;
            case EHand:
                cursor = Cursor.HAND_CURSOR;
                break;
            case EWaitCursor:
                cursor = Cursor.WAIT_CURSOR;
                break;
        }
        SetCurrentCursorProperty(cursor);
    }
    
    @Override
    public TECursorType GetCurrentCursor()
    {
        TECursorType retCursor;
        int cursor =  getCursor().getType();
        
        if(cursor == Cursor.HAND_CURSOR)
        {
            retCursor = TECursorType.EHand;
        }
        else if(cursor == Cursor.WAIT_CURSOR)
        {
            retCursor = TECursorType.EWaitCursor;
        }
        else
        {
            retCursor = TECursorType.EDefault;            
        }
        
        return retCursor;
    }

    public String GetSessionID()
    {
        return m_sessionID;
    }

    /**
     * @return the m_sessionToken
     */
    public String GetSessionToken()
    {
        return m_sessionToken;
    }

    /**
     * @param sessionToken the m_sessionToken to set
     */
    protected void SetSessionToken(String sessionToken)
    {
        this.m_sessionToken = sessionToken;
    }

    public String GetUrlString()
    {
        // Precondition: OpenSession must have set url; before that this throws
        // NullPointerException.
        return url.toString();
    }

    
    
    public boolean GetFollowRedirectsTransparently()
    {
        return m_transparentRedirect;
    }
    
    public void DontFollowRedirectsTransparently()
    {
        m_transparentRedirect = false;
    }

    public CMainPanel GetMainPanel()
    {
        return myMainPanel;
    }
    
    
    /**
     * Search for a !space! or a !/! in input and a replace it with
     *  "&nbsp;" oder "&slsh;" in output
     */
    public String MaskSlashesAndSpaces(String input)
    {
        // Example: "a b/c" becomes "a&nbsp;b&slsh;c". A null input throws NullPointerException.
        String output = "";

        for (int i = 0; i < input.length(); i++)
        {
            switch(input.charAt(i))
            {
                case '/':
                    output = output + "&slsh;";
                    break;
                case ' ':
                    output = output + "&nbsp;";
                    break;
                default:
                    output = output + input.charAt(i);
            }
        }
        return output;
    }

    /**
     * gives applet message (no error) to the user
     * takes numbers from language table
     */
    public void showAppletMessage(int messageId)
    {
        showAppletMessage(GetRalrirexStrings().getMessageString(messageId));
    }

    public void showAppletMessage(String strMsg)
    {
        if (GetRalrirexStrings().isMessageSuppressed(strMsg))
        {
            return;
        }

        String[] errMsg = new String[1];
        errMsg[0] = strMsg;

        showAppletError(errMsg, 1);
    }

    /**
     * gives error message to the user
     * takes numbers from language table
     */
    public void showServerError(int messageId)
    {
        switch(messageId)
        {
            case 60000:
                showAppletError(GetRalrirexStrings().getMessageString(messageId));
                break;

            case 51300:
                showAppletError(GetRalrirexStrings().getMessageString(messageId));

                break;
            case 51410:
                showAppletError(GetRalrirexStrings().getMessageString(messageId));
                break;
            default:
                break;
        }
    }

    /**
     * Gives error message to the user.
     */
    public void showAppletError(String strErr)
    {
        if (GetRalrirexStrings().isMessageSuppressed(strErr))
        {
            return;
        }

        if (strErr != null)
        {
            CTraceManager.Error("showAppletError: " + strErr);
            CTraceManager.TraceCallStack();
        }

        String[] errMsg = new String[1];
        errMsg[0] = strErr;
        showAppletError(errMsg, 0);
    }
    
    public void showAppletError(String[] msgs, int type)
    {
        String title;
        int breitenanteil[] = new int[1];
        breitenanteil[0] = 0;
        Graphics g;
        g = null;
        Dimension ArcFrameSize = getSize();

        // State 3 is set below once a dialog is shown, so while one dialog is open every further
        // message is dropped, not stacked.
        if (myMainPanel.getState() != 3)
        {
            if (type == 1)
            { // warning
                title = new String(GetRalrirexStrings().getMessageString(51120L));
            }
            else
            { // error
                title = "Applet Error";
            }
            breitenanteil[0] = 0;
            g = getGraphics();
            // Without a Graphics nothing is shown and the state stays unchanged, so a later error
            // can still open a dialog.
            if (g != null)
            { // the Graphics may be null during exit
                // Wraps the first message at a width of 300 and writes the widest line into
                // breitenanteil[0]. Only msgs[0] is ever shown.
                String[] res = CApplications.getStringList(g, msgs[0], 300, breitenanteil);
                if (res != null)
                {
                    int len = res.length;

                    CMessageDialog errScreen = new CMessageDialog(null, title, this);
                    errScreen.setParams(res, breitenanteil[0]);
                    Rectangle bounds = new Rectangle(0, 0, 75 + breitenanteil[0], 100 + len * 15);
                    // The frame size is widened to at least dialog size + 100 so the centred
                    // offset is never below 50. Example: text width 200 and 4 lines give a 275 x
                    // 160 dialog; in an 800 x 600 applet it sits at (262, 220), and in a 200 x 100
                    // applet the size grows to 375 x 260 and the dialog sits at (50, 50).
                    ArcFrameSize.width = Math.max(ArcFrameSize.width, 75 + breitenanteil[0] + 100);
                    ArcFrameSize.height = Math.max(ArcFrameSize.height, 100 + len * 15 + 100);
                    bounds.x = (ArcFrameSize.width - bounds.width) / 2;
                    bounds.y = (ArcFrameSize.height - bounds.height) / 2;

                    myMainPanel.addPopup(errScreen, bounds);

                    setState(3);
                }
                g.dispose();
            }

        }

    }

    /**
     * Error handler for ArcViewer.
     */
    public void setErrorState()
    {
        myMainPanel.removePopup();
        myMainPanel.setLoading(false);

    }

    /**
     * Communicate with the waiting thread
     */
    public void setZ1(boolean mode)
    {
        // paintsStarted only ever grows; paintsInProgress goes up on true and down on false, so
        // calls must pair.
        if (mode)
        {
            paintsInProgress++;
            paintsStarted++;
        }
        else
        {
            paintsInProgress--;
        }
    }

    /**
     * Validate the layout manager.
     */
    public boolean doDynaValidate()
    {
        // Guards against re-entry. Returns false only when the applet was already valid; a nested
        // call returns true without validating.
        if ( !ValidationActive)
        {
            ValidationActive = true;
            // An invalid parent is validated instead of this applet, which also covers this applet
            // as a child.
            if (getParent() != null && !getParent().isValid())
            {
                getParent().validate();
            }
            else if (isValid())
            {
                validate();
                ValidationActive = false;
                return false;
            }
            else
            {
                validate();
            }
            ValidationActive = false;
            return true;
        }
        return true;
    }

    /**
     * Error handler for java script, since these commands might not be interpretable by the applet.
     */
    public void handleError2(Object errObject, String where)
    {
        if (doScript2)
        {
            handleError(errObject, where);
        }
    }

    /**
     * Error handler for ArcViewer.
     */
    public void handleError(Object errObject, String where)
    {
        System.out.println(errObject.toString() + " error caught in " + where);

        if (errObject instanceof Exception)
        {
            ((Exception) errObject).printStackTrace();
        }

    }

    /**
     * Shared wait/notify point for the worker threads. With loop true it wakes all waiters;
     * otherwise the caller waits once on this applet while serverContact is not yet initialized.
     */
    synchronized void LetLoopThreadsRun(boolean loop, CServerContact serverContact)
    {
        if (loop)
        {
            this.notifyAll();
        }
        else
        {
            // Checked once, not in a loop, so any notifyAll on this applet, including the one from
            // StartServerContact, releases the waiter.
            if ( !serverContact.isInited())
            {
                try
                {
                    this.wait();
                }
                catch (InterruptedException er)
                {
                    CTraceManager.TraceMsg("threadPool InterruptedException: " + er.getMessage());
                }
            }
        }

    }

    /**
     * Check if ServerContact is running.
     * 
     * @return flag indicating if server contact is running
     */

    public boolean isServerContactRunning()
    {
        return serverContact.GetIsRunning();
    }

    /**
     * Give the ralrirexStrings base on the Language
     * 
     * @return m_ralrirexString strings based on the language
     */
    public CStrings GetRalrirexStrings()
    {
        return m_ralrirexString;
    }

    /**
     * sets the printer name
     * 
     * @param pN printer name
     */
    public void SetPrinterName(String pN)
    {
        PrinterName = pN;
    }

    /**
     * returns the printer name
     */

    public String GetPrinterName()
    {
        return PrinterName;
    }

    /**
     * Stack trace for Java script.
     */

    public void printStackTrace()
    {
        if (doScript2)
        {
            new Throwable().printStackTrace();
        }
    }

    /**
     * Return appletPrint flag
     */
    public int getAppletPrint()
    {
        return AppletPrint;
    }

    /**
     * Return ShowCancelButton flag
     */
    public boolean getShowCancelButton()
    {
        return ShowCancelButton;
    }

    /**
     * Set ShowCancelButton
     */
    public void setShowCancelButton(boolean f)
    {
        ShowCancelButton = f;
    }

    /**
     * Return the PDF local save flag
     */
    public boolean getLocalSave()
    {
        return doLocalSave;
    }

    /**
     * Return the PDF local open flag
     */
    public boolean getLocalOpen()
    {
        return doLocalOpen;
    }

    /**
     * Set state for state diagram
     */
    public void SetState(int state)
    {
        setState(state);
    }

    public void setState(int state)
    {
        myMainPanel.SetState(state);
    }

    /**
     * Get state
     * 
     * @return State of the thread
     */
    public int GetState()
    {
        return myMainPanel.getState();
    }

    public CControl GetPopupObject()
    {
        return myMainPanel.getPopupObject();
    }

    /**
     * Uses the same monitor as LetLoopThreadsRun, so LetLoopThreadsRun(true, ...) also ends this
     * wait early.
     */
    public synchronized void doWait(int intervall)
    {
        try
        {
            this.wait(intervall);
        }
        catch (InterruptedException e)
        {
            CTraceManager.TraceMsg("DoWait InterruptedException: " + e.getMessage());
        }

    }

    /**
     * Return the browser
     */
    public int getBrowser()
    {
        return browser;
    }

    /**
     * Return the platform
     */
    public int getPlatform()
    {
        return platform;
    }

    /**
     * Return the directory type flag (true for UNIX and Mac)
     */
    public boolean isUnixDir()
    {
        return UnixDirType;
    }

    /**
     * Return the virtual machine
     */
    public int getVirtualMachine()
    {
        return virtualMachine;
    }

    /**
     * Return the virtual machine version
     */
    public int getVirtualMachineVersion()
    {
        return virtualMachineVersion;
    }

    /**
     * Return the paintsInProgress counter.
     */
    public int getZ1()
    {
        return paintsInProgress;
    }

    /**
     * Return the paintsStarted counter.
     */
    public int getZ2()
    {
        return paintsStarted;
    }

    public CMainPanel getMyMainPanel()
    {
        return myMainPanel;
    }

    public CToolBar getBandBox()
    {
        return bandBox;
    }

    public boolean GetToolBarFlag()
    {
        return toolBarFlag;
    }

    public void SetToolBarFlag(boolean flag)
    {
        toolBarFlag = flag;
    }

    public boolean GetStatusBarFlag()
    {
        return statusBarFlag;
    }
    
    public CStatusPanel getStatusBar()
    {
        return StatusBar;
    }

    public String GetVersion()
    {
        return version;
    }

    public long GetServerVersion()
    {
        return this.m_serverVersion;
    }

    public void SetServerVersion(long version)
    {
        this.m_serverVersion = version;
        String versionAsString = MakeVersionString(version, TEVersionType.EEntire);
        CTraceManager.StartInfo("Server version: " + versionAsString);
    }

    /**
     * getter onDoUserInput
     */
    public boolean getOnDoUserInput()
    {
        return OnDoUserInput;
    }

    /**
     * setter onDoUserInput
     */
    public void setOnDoUserInput(boolean flag)
    {
        OnDoUserInput = flag;
    }

    public long GetVersionnum()
    {
        return versionnum;
    }

    public long GetMinServerVersionNumber()
    {
        return minServerVersNum;
    }

    /**
     * Returns the mouse move switch, that is wether MouseMoveEvent is enabled or not
     */
    public boolean isMouseMoveEventEnabled()
    {
        return doMouseMoveEvent;
    }

    /**
     * sets the string of the static text of the statusbar
     * 
     * @param s static status text
     */
    public void setStaticStatus(String s)
    {
        staticStatusText = new String(s);
    }

    public int getPrintMode()
    {
        return printMode;
    }


    /**
     *@return true if components should be hidden while being added
     */
    public boolean getComponentsInvisibleFlagonAdd()
    {
        return setComponentsInvisibleonAdd;
    }

    /**
     *@return true if arcviewer ist an OEM Version
     */
    public boolean getIsOEM()
    {
        return isOEM;
    }

    /**
     * Returns the directEditing flag.
     */
    public boolean getDirectEditing()
    {
        return directEditing;
    }

    /**
     * Set flag indicating that background shall be painted transparent.
     * 
     * @param f Flag
     */
    public void setPaintTransparent(boolean f)
    {
        paintTransparent = f;
    }

    /**
     * Returns a flag indicating wether the background should be painted transparently.
     * 
     * @return Flag
     */
    public boolean getTransparentPainting()
    {
        return paintTransparent;
    }

    /**
     * Returns the clientTransparency flag.
     */
    public boolean getClientTransparency()
    {
        return clientTransparency;
    }
    
    public void setClientTransparency(boolean clientTransparency) 
    {
		this.clientTransparency = clientTransparency;
	}
    
    public boolean getDocumentFrameFlag() 
    {
	return documentFrame;
    }
    
    /**
     * Returns the oneClickSubmission flag.
     */
    public boolean getOneClickSubmission()
    {
        return oneClickSubmission;
    }

    /**
     * Sets the DirectProcessEvent flag.
     */
    public void SetDirectProcessevent(boolean flag)
    {
        directProcessEvent = flag;
    }

    /**
     * Returns the DirectProcessEvent flag.
     */
    public boolean GetDirectProcessevent()
    {
        return directProcessEvent;
    }

    /**
     * Returns the SuppressMessages flag.
     */
    public boolean GetSuppressMessages()
    {
        return suppressMessages;
    }

    /**
     * Returns the arialFontSubstitution flag.
     */
    public boolean GetArialFontSubstitution() 
    {
        return arialFontSubstitution;
    }

    /**
     * Returns the showPageFormatDialog flag.
     */
    public boolean GetShowPageFormatDialog() 
    {
        return showPageFormatDialog;
    }

    /**
     * Returns the oldFontAssignment flag.
     */
    public boolean GetOldFontAssignment() 
    {
        return oldFontAssignment;
    }

    /**
     * sets the flag whether opening a doc was requested.
     */
    public void SetOpenDocFlag(boolean flag)
    {
        m_openDocFlag = flag; 
    }

    /**
     * sets the flag whether doc close was requested.
     */
    public void SetCloseDocFlag(boolean flag)
    {
        m_closeDocFlag = flag;  
    }

    /**
     * Returns the open doc request flag.
     */
    public boolean GetOpenDocFlag()
    {
        return m_openDocFlag; 
    }

    /**
     * Returns the close doc request flag.
     */
    public boolean GetCloseDocFlag()
    {
        return m_closeDocFlag;
    }

    public void SetValidateToolbar(boolean m_validateToolbar)
    {
        this.m_validateToolbar = m_validateToolbar;
    }

    public boolean GetValidateToolbar()
    {
        return m_validateToolbar;
    }
    
    public boolean GetSuppressServerContactOnWheelScroll()
    {
        return m_suppressServerContactOnWheelScroll;
    }
    
    public void SetDocActivateEventActiveFlag(boolean activeDocumentActivateEvent)
    {
        m_activeDocumentActivateEvent = activeDocumentActivateEvent;
    }

    public boolean IsDocActivateEventActive()
    {
        return m_activeDocumentActivateEvent;
    }

    /**
     * Getter for the "default" font
     * @return
     */
    public String GetDefaultFont()
    {
        return m_defaultFontName;
    }

    /**
     * Should painting be allowed during update/print.
     */
    public boolean PaintingDuringUpdateAllowed()
    {
        return m_paintDuringUpdate;
    }

    /**
     * Return the combination of browser and virtual machine on the client.
     * 
     * @return browser and virtual machine
     */
    public int getVMInfo()
    {
        // Browser codes 1 to 5 go into the upper nibble as browser * 16; any other browser gives
        // 240. The VM code is added, and VM 3 is replaced by 13 or 14 for those VM versions.
        // Example: browser 2, VM 3, version 14 gives 32 + 14 = 46.
        int res = 0;
        int browser2 = 240;

        switch (browser)
        {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                browser2 = browser * 16;
                break;
        }

        switch (virtualMachine)
        {
            case 1:
            case 4:
            case 2:
                res = virtualMachine;
                break;
            case 3:
                res = virtualMachine;
                if (virtualMachineVersion == 13)
                {
                    res = 13;
                }
                else
                {
                    if (virtualMachineVersion == 14)
                    {
                        res = 14;
                    }
                }
                break;
        }

        res += browser2;
        return res;
    }


    /**
     * Makes a version number from major, minor, build and revision version components. 
     */
    public long MakeVersionNumber(int major, int minor, int build, int revision)
    {
        long versioninfo;

        versioninfo = (short) major;
        // Major moves up one byte so minor fits below it: 8 becomes 0x0800, and OR with minor 2
        // gives 0x0802.
        versioninfo = versioninfo << 8;
        versioninfo = versioninfo | minor;
        versioninfo = (short) versioninfo;
        // The major/minor pair moves to the upper half of the 32-bit value: 0x0802 becomes
        // 0x08020000.
        versioninfo = versioninfo << 16;

        short value = (short) build;
        value = (short) (value << 8);
        // Integer division drops the last two revision digits, so 7059 / 100 = 70 = 0x46 goes into
        // the low byte.
        value = (short) (value | (revision / 100));

        //convert to long short
        versioninfo = versioninfo | value;

        return versioninfo;
    }

    /**
     * Returns the version string from version number
     */
    public static String MakeVersionString(long inVersNum, TEVersionType component)
    {
        String retStr = "";
        long major = (inVersNum >> 24);
        long minor = ((inVersNum >> 16) - (major << 8));
        long build = ((inVersNum >> 8) - (major << 16) - (minor << 8));
        long revision = (inVersNum - (major << 24) - (minor << 16) - (build << 8));
        switch (component)
        {
            case EEntire:
                retStr = major + "." + minor + "." + build + "." + revision;
                break;
            case EMajor:
                retStr = CStringTools.StringFromLong(major);
                break;
            case EMinor:
                retStr = CStringTools.StringFromLong(minor);
                break;
            case EBuild:
                retStr = CStringTools.StringFromLong(build); 
                break;
            case ERevision:
                retStr = CStringTools.StringFromLong(revision);
                break;
            default:
                break;
        }
        return retStr;
    }

    /**
     * Returns a flag indicating wether the applet is in the process of closing.
     */
    public boolean OnClose()
    {
        return closing;
    }

    /**
     * Returns a flag indicating wether the applet is in the process of closing.
     */
    public boolean OnClose2()
    {
        return closing2;
    }

    /**
     * Returns the max. malloc size on current JVM
     */
    public int GetMaxMallocSize()
    {
        return MaxMallocSize;
    }

    /**
     * Return the flag for ChangePassword dialog
     * 
     * @return flag for ChangePassword dialog to be enabled or not
     */
    public boolean ChangePasswordAllowed()
    {
        return doChangePassword;
    }

    /*****************************************************************************
     * Return the flag for printing lines in form of a raged right/left line
     * 
     * 
     *****************************************************************************/
    public boolean PrintSimpleLine()
    {
        return doPrintSimpleLine;
    }

    /**
     * Return the flag for optimizing the display
     * 
     * @return flag for optimizing the display to be enabled or not
     */
    public boolean OptimizeDisplay()
    {
        // always optimize while printing
        if (!doOptimizeDisplay && GetMainPanel().IsPrinting())
        {
            return true;
        }
        return doOptimizeDisplay;
    }

    /**
     * Returns a flag indicating wether the event handling shall be allowed or not.
     */
    public boolean IsEventHandlingOk(CDocSheet ref)
    {
        boolean allow = true;

        if (GetState() == 3)
        {
            allow = false;
        }
        else if (GetState() == 4)
        {
            allow = false;
        }
        else if (GetState() == 2)
        {
            allow = false;
        }
        else
        {
            // States 2, 3 and 4 refuse events. Other states fall through to the dialog-sheet
            // check, and state 5 refuses last.
            allow = IsDialogSheetEventHandlingOk(ref);
        }
        if (GetState() == 5)
        {
            allow = false;
        }

        return allow;
    }

    public boolean IsDialogSheetEventHandlingOk(CDocSheet ref)
    {
        boolean allow = true;

        // While the top document has type 3, only events for that same document are allowed.
        if (GetMainPanel().GetTopDocument() != null && GetMainPanel().GetTopDocument().getDocType() == 3)
        {
            if (GetMainPanel().GetTopDocument() != ref)
            {
                allow = false;
            }
        }

        return allow;
    }

    /**
     * Activate eventually the status bar
     */
    public void SetStatusbarScriptFlag(boolean startHelpSheet)
    {
        if (StatusBar != null && (startHelpSheet || doScript2))
        {
            StatusBar.SetStatusbarScriptFlag(true, GetRalrirexStrings().getMessageString(51290L));
        }
    }

    public boolean GetStartLogoStatus()
    {
        return showStartLogo;
    }

    public String GetClipBoardData()
    {
        String clpBrd = "";

        // One clipboard object is created lazily and shared by all clipboard methods.
        if (MyClipboard == null)
        {
            MyClipboard = new CClipboard(myMainPanel.getClipboardAccess());
            if (MyClipboard != null)
            {
                CTraceManager.TraceMsg("got ClipBoardAccess");
            }
        }
        if (MyClipboard != null)
        {
            clpBrd = MyClipboard.GetClipBoardData();
        }
        else
        {
            clpBrd = null;
        }

        return clpBrd;
    }

    public void SetClipBoardText(String text)
    {
        if (MyClipboard == null)
        {
            MyClipboard = new CClipboard(myMainPanel.getClipboardAccess());
            if (MyClipboard != null)
            {
                CTraceManager.TraceMsg("got ClipBoardAccess");
            }
        }
        if (MyClipboard != null)
        {
            MyClipboard.SetClipBoardText(text);
        }
    }

    public void SetClipBoardImage(CImage cImage)
    {
        if (MyClipboard == null)
        {
            MyClipboard = new CClipboard(myMainPanel.getClipboardAccess());
            if (MyClipboard != null)
            {
                CTraceManager.TraceMsg("got ClipBoardAccess");
            }
        }
        if (MyClipboard != null)
        {
            MyClipboard.SetClipBoardImage(cImage);
        }
    }

    public void SetClipBoardTextAndImage(String text, CImage cImage)
    {
        if (MyClipboard == null)
        {
            MyClipboard = new CClipboard(myMainPanel.getClipboardAccess());
            if (MyClipboard != null)
            {
                CTraceManager.TraceMsg("got ClipBoardAccess");
            }
        }
        if (MyClipboard != null)
        {
            MyClipboard.SetClipBoardTextAndImage(text, cImage);
        }
    }

    public void SetClipBoardRTFText(String text, String data)
    {
        if (MyClipboard == null)
        {
            MyClipboard = new CClipboard(myMainPanel.getClipboardAccess());
            if (MyClipboard != null)
            {
                CTraceManager.TraceMsg("got ClipBoardAccess");
            }
        }
        if (MyClipboard != null)
        {
            MyClipboard.SetClipBoardRTFText(text, data);
        }
    }

    public CToolBar GetBandBox()
    {
        return bandBox;
    }

    public void SetDecimalPoint(int flag)
    {
        // 0 selects ".", and any other value selects ",".
        if (flag == 0)
        {
            decimalPoint = ".";
        }
        else
        {
            decimalPoint = ",";
        }
    }

    public String GetDecimalPoint()
    {
        return decimalPoint;
    }

    public void DrawingDependingScrollPositions(boolean flag)
    {
        drawingDependeningScrolls = flag;
    }

    public boolean getDrawingDependingScrollPositions()
    {
        return drawingDependeningScrolls;
    }

    public CIOSerializer CreateSerializer(ByteArrayOutputStream zs) throws CIOException
    {
        BufferedOutputStream buffOutStrm = new BufferedOutputStream(zs);
		CIOWriter binWr = null;

        String strURLServer = GetMainPanel().GetServer();
        // Case-insensitive "true" selects the XML writer; any other value, including the default
        // "false", selects the binary writer.
        if (CStringTools.AreEqualOrdinalIgnoreCase(soapCom, "true"))
        {
            binWr = new CIOSoapXMLWriter(buffOutStrm, strURLServer);
        }
        else
        {
            binWr = new CIOSoapBinWriter(buffOutStrm, strURLServer);
        }

        CIOSerializer retValue = new CIOSerializer(binWr, 3);
        return retValue;
    }

    private String m_documentLoadedCallback;
    
    /**
     * Notify end of open document.
     */
    public void NotifyDocOpen()
    {
        // One-shot callback. It receives the client version string, and is cleared even when the
        // JavaScript call failed, so it never fires twice.
        if (m_documentLoadedCallback != null)
        {
            try
            {
                Object[] params = new Object[1];
                params[0] = version;

                StartJS(m_documentLoadedCallback, params);
            }
            catch(Exception err)
            {
                CTraceManager.TraceException(err);
            }
            m_documentLoadedCallback = null;
        }
    }

    @Override
    public Object StartJS(String functionName, Object[] params)
    {
        Object res = null;
        res = CHtmlDocument.Initialize(this).CallJSMethod(functionName, params);
        return res;
    }
    
    public void RefreshClientArea()
    {
        CTraceManager.TraceMsg("Call RefreshClientArea");
        repaint();
    }
    
    /**
     * Invokes via the external interface.
     * @param i_JclProcContext
     * @param i_ObjID
     * @param i_Event
     * @param i_Parameter
     * @param i_ParameterType
     * @param i_Instance Absolute row.
     * @param i_InstanceColumn Absolute column.
     */
    public void acSendEvent(String i_JclProcContext, int i_ObjID, String i_Event, String i_Parameter, String i_ParameterType, int i_Instance, int i_InstanceColumn)
    {
        try
        {
            // check parameter
            if (i_Event == null || i_Event.isEmpty())
            {
                throw new CArgumentNullException("Parameter 'i_Event' darf nicht null oder leer sein.");
            }

            // Event names are compared case-insensitively. Every failure, including an unknown
            // event, goes to MainExceptionHandler instead of propagating to the caller.
            if (CStringTools.AreEqualOrdinalIgnoreCase(i_Event, "CLICK"))
            {
                acSendClickEvent(i_JclProcContext, i_ObjID, i_Instance, i_InstanceColumn);
            }
            else if (CStringTools.AreEqualOrdinalIgnoreCase(i_Event, "SWITCH"))
            {
                // internal switch knot
                if (i_ParameterType == null || !CStringTools.AreEqual(i_ParameterType, "int"))
                {
                    throw new CArgumentException("Parameter 'i_ParameterType' muss fuer SWITCH-Event 'int' sein.");
                }

                // internal switch knot
                int intKnot;
                try
                {
                    intKnot = Integer.parseInt(CStringTools.Trim(i_Parameter));
                }
                catch(Exception err)
                {
                    throw new CArgumentException("Parameter 'i_Parameter=" + i_Parameter + "' fuer SWITCH-Event ist keine zahl");
                }
                
                acSendSwitchEvent(i_JclProcContext, i_ObjID, intKnot);
            }
            else if (CStringTools.AreEqualOrdinalIgnoreCase(i_Event, "INPUT"))
            {
                acSendInputEvent(i_JclProcContext, i_ObjID, i_Parameter, i_Instance, i_InstanceColumn);
            }
            else
            {
                throw new CArgumentException("Event '" + i_Event + "' wird nicht unterstuetzt.");
            }
        }
        catch(Exception err)
        {
            MainExceptionHandler(err);
        }
    }

    /**
     * Asynchronously send a click event.
     * @param i_JclProcContext
     * @param i_ObjID
     * @param i_Instance Absolute row.
     * @param i_InstanceColumn Absolute column.
     */
    public void acSendClickEvent(String i_JclProcContext, int i_ObjID, int i_Instance, int i_InstanceColumn)
    {
        try
        {
            // check parameter
            if (i_JclProcContext == null || i_JclProcContext.isEmpty())
            {
                throw new CArgumentNullException("Parameter 'i_Document' darf nicht null oder leer sein.");
            }
    
            if (i_ObjID <= 0)
            {
                throw new CArgumentException("Parameter 'i_ObjID' muss groesser als 0 sein.");
            }
    
            // Row and column arrive 1-based from the external interface and are passed on 0-based.
            // Unlike the input event, 0 is not rejected here and becomes -1.
            ProcessClickEvent(i_JclProcContext, i_ObjID, i_Instance - 1, i_InstanceColumn - 1, false);
        }
        catch(Exception err)
        {
            MainExceptionHandler(err);
        }
    }
    
    /**
     * Asynchronously send a switch event.
     * @param i_JclProcContext
     * @param i_ObjID
     * @param i_Knot The switch knot.
     */
    public void acSendSwitchEvent(String i_JclProcContext, int i_ObjID, int i_Knot)
    {
        try
        {
            // check parameter
            if (i_JclProcContext == null || i_JclProcContext.isEmpty())
            {
                throw new CArgumentNullException("Parameter 'i_Document' darf nicht null oder leer sein.");
            }

            if (i_ObjID <= 0)
            {
                throw new CArgumentException("Parameter 'i_ObjID' muss groesser als 0 sein.");
            }

            if (i_Knot <= 0)
            {
                throw new CArgumentException("Parameter 'i_knot' muss groesser als 0 sein.");
            }

            ProcessSwitchEvent(i_JclProcContext, i_ObjID, i_Knot, false);
        }
        catch(Exception err)
        {
            MainExceptionHandler(err);
        }
    }
    

    /**
     * Asynchronously send an input event.
     * @param i_JclProcContext
     * @param i_ObjID
     * @param i_Text The new text.
     * @param i_Instance Absolute row.
     * @param i_InstanceColumn Absolute column.
     */
    public void acSendInputEvent(String i_JclProcContext, int i_ObjID, String i_Text, int i_Instance, int i_InstanceColumn)
    {
        try
        {
            // check parameter
            if (i_JclProcContext == null || i_JclProcContext.isEmpty())
            {
                throw new CArgumentNullException("Parameter 'i_Document' darf nicht null oder leer sein.");
            }
    
            if (i_ObjID <= 0)
            {
                throw new CArgumentException("Parameter 'i_ObjID' muss groesser als 0 sein.");
            }

            // Input events require 1-based row and column, so both must be at least 1 before the
            // 0-based conversion.
            if (i_Instance < 1 || i_InstanceColumn < 1)
            {
                throw new CArgumentException("Parameter 'i_Row' oder 'i_Column' muss > 0 sein.");
            }
    
            ProcessInputEvent(i_JclProcContext, i_ObjID, i_Text, i_Instance - 1, i_InstanceColumn - 1, false);
        }
        catch(Exception err)
        {
            MainExceptionHandler(err);
        }
    }

    /**
     * Synchronously send a click event to the server.
     * @param i_JclProcContext
     * @param i_ObjID
     * @param i_Instance Absolute row.
     * @param i_InstanceColumn Absolute column.
     * @return True if sent, false otherwise.
     */
    public boolean acSendClickEventSync(String i_JclProcContext, int i_ObjID, int i_Instance, int i_InstanceColumn)
    {
        try
        {
            // parameter prüfen
            if (i_JclProcContext == null || i_JclProcContext.isEmpty())
            {
                throw new CArgumentNullException("Parameter 'i_Document' should not be null or empty.");
            }

            if (i_ObjID <= 0)
            {
                throw new CArgumentException("'i_ObjID' parameter must be greater than 0.");
            }

            int instance = i_Instance - 1;
            int instanceColumn = i_InstanceColumn - 1;

            // Refused unless the session finished opening and the state is 0 or 6. The caller gets
            // false, and no event is queued.
            if (!m_sessionIsOpen || (this.GetState() != 0 && this.GetState() != 6))
            {
                return false;
            }

            ProcessClickEvent(i_JclProcContext, i_ObjID, instance, instanceColumn, true);

            // The call does not return while the state is -1; it keeps running until another
            // thread moves the state away from -1.
            while (this.GetState() == -1)
            {
                SetState(-1);
            }

            return true;
        }
        catch(Exception err)
        {
            MainExceptionHandler(err);
            return false;
        }
    }

    /**
     * Synchronously send a switch event to the server.
     * @param i_JclProcContext
     * @param i_ObjID
     * @param i_Knot
     * @return True if sent, false otherwise.
     */
    public boolean acSendSwitchEventSync(String i_JclProcContext, int i_ObjID, int i_Knot)
    {
        try
        {
            // check parameter
            if (i_JclProcContext == null || i_JclProcContext.isEmpty())
            {
                throw new CArgumentNullException("Parameter 'i_Document' should not be null or empty.");
            }

            if (i_ObjID <= 0)
            {
                throw new CArgumentException("'i_ObjID' parameter must be greater than 0.");
            }

            if (i_Knot <= 0)
            {
                throw new CArgumentException("'i_knot' parameter must be greater than 0.");
            }

            if (!m_sessionIsOpen || (this.GetState() != 0 && this.GetState() != 6))
            {
                return false;
            }

            ProcessSwitchEvent(i_JclProcContext, i_ObjID, i_Knot, true);

            while (this.GetState() == -1)
            {
                SetState(-1);
            }

            return true;
        }
        catch(Exception err)
        {
            MainExceptionHandler(err);
            return false;
        }
    }

    /**
     * Synchronously send an input event to the server.
     * @param i_JclProcContext
     * @param i_ObjID
     * @param i_Text The new text.
     * @param i_Instance Absolute row.
     * @param i_InstanceColumn Absolute column.
     * @return True if sent, false otherwise.
     */
    public boolean acSendInputEventSync(String i_JclProcContext, int i_ObjID, String i_Text, int i_Instance, int i_InstanceColumn)
    {
        try
        {
            // parameter prüfen
            if (i_JclProcContext == null || i_JclProcContext.isEmpty())
            {
                throw new CArgumentNullException("Parameter 'i_Document' should not be null or empty.");
            }

            if (i_ObjID <= 0)
            {
                throw new CArgumentException("'i_ObjID' parameter must be greater than 0.");
            }

            if (i_Instance < 1 || i_InstanceColumn < 1)
            {
                throw new CArgumentException("'i_Row' or 'i_Column' must be greater than 0.");
            }

            int instance = i_Instance - 1;
            int instanceColumn = i_InstanceColumn - 1;

            if (!m_sessionIsOpen || (this.GetState() != 0 && this.GetState() != 6))
            {
                return false;
            }

            ProcessInputEvent(i_JclProcContext, i_ObjID, i_Text, instance, instanceColumn, true);

            while (this.GetState() == -1)
            {
                SetState(-1);
            }

            return true;
        }
        catch(Exception err)
        {
            MainExceptionHandler(err);
            return false;
        }
    }
    
    /**
     * called from javascript after the InitSSO call has finished
     */
    public void acInitSSOFinish()
    {
        // Only pulses when InitSSOWithJavaScript has created the monitor; otherwise the call has
        // no effect.
        try
        {
            if (m_synchronizationObjectForInitSSO != null)
            {
                m_synchronizationObjectForInitSSO.Pulse();
            }
        }
        catch(Exception err)
        {
            MainExceptionHandler(err);
        }
    }
    
    /**
     * Returns the JavaScript callback function name passed to ActivateWidgetCreationMode; empty if none was given.
     */
    public String GetJSCallBackOnDocNavigated()
    {
    	return m_JSCallBackOnDocNavigated;
    }
    
    
    /**
     * Shows the widget data source objects of the top document.
     */
    public void ActivateWidgetCreationMode(String JSCallBackOnDocNavigated)
    {
    	CTraceManager.TraceMsg("Call ActivateWidgetCreationMode");
    	// An empty name means no JavaScript callback, which
    	// IsActivateWidgetCreationModeCallFromOldEngage reports as true.
    	m_JSCallBackOnDocNavigated = JSCallBackOnDocNavigated; // may be ""
    	CDocSheet topDoc = GetMainPanel().GetTopDocument();
    	if(topDoc != null)
    	{
    		topDoc.ShowWidgetDataSourceObjects(this);
    	}
    }
    
    /**
     * See {@link #ActivateWidgetCreationMode(String)}.
     */
    public void ActivateWidgetCreationMode()
    {
    	ActivateWidgetCreationMode("");
    }
    
    /**
     * Returns true if the creation mode was activated without a JavaScript callback.
     */
    public boolean IsActivateWidgetCreationModeCallFromOldEngage()
    {
    	return CStringTools.IsNullOrEmpty(m_JSCallBackOnDocNavigated);
    }
    
    /**
     * Hides the widget data source objects of the top document.
     */
    public void DeactivateWidgetCreationMode()
    {
    	CTraceManager.TraceMsg("Call DeactivateWidgetCreationMode");
    	m_JSCallBackOnDocNavigated = "";
    	CDocSheet topDoc = GetMainPanel().GetTopDocument();
    	if(topDoc != null)
    	{
    		topDoc.HideWidgetDataSourceObjects();
    	}
    }
    
    /**
     * Sends an event opening the given bookmark for the top document.
     */
    public void OpenBookmarkEvent(String bookmark)
    {
    	// Null or empty bookmarks are ignored. Precondition: a top document must exist, since its
    	// name is read without a null check.
    	if (!CStringTools.IsNullOrEmpty(bookmark))
        {
    		String docName = GetMainPanel().GetTopDocument().GetDocName();

        	COpenBookmarkEvent openBookmarkEvent = new COpenBookmarkEvent(GetSessionID(), docName, bookmark, this);
    		
    		CProcessEventPrivilegedAction bookmarkEventAction = new CProcessEventPrivilegedAction(GetMainPanel(), openBookmarkEvent, false);
    		
    		// processed asynchronously so the calling thread is not blocked
    		AccessController.doPrivileged(bookmarkEventAction);
        }
    }

	public CAtomicInteger GetReplyThreadNum() 
	{
		return m_replyThreadNum;
	}

	public CAtomicInteger GetSendEventThreadNum() 
	{
		return m_sendEventThreadNum;
	}
	
	public CAtomicInteger GetSendRequestThreadNum() 
	{
		return m_sendRequestThreadNum;
	}
	
	private void ProcessClickEvent(String i_JclProcContext, int i_ObjID, int instance, int instanceColumn, boolean synchron)
	{
		
        if (GetMainPanel().GetTopDocument() != null && IsEventHandlingOk(GetMainPanel().GetTopDocument()))
        {
            GetMainPanel().closePopup();

            COnClickEvent clickEvent = new COnClickEvent(GetSessionID(), i_JclProcContext, i_ObjID, false, instance, instanceColumn, this);
            CProcessEventPrivilegedAction clickEventPrivilegedAction = new CProcessEventPrivilegedAction(GetMainPanel(), clickEvent, synchron);
            
            // if not synchron, the event is processed in a new thread so the calling thread is not blocked
            AccessController.doPrivileged(clickEventPrivilegedAction);
        }
        else
        {
        	CTraceManager.TraceMsg(CStringTools.Format("ClickEvent doc={}, id={}, row={}, column={}, synchron ={} could not be executed because client is busy",
        		i_JclProcContext,
        		CStringTools.StringFromInt(i_ObjID),
        		CStringTools.StringFromInt(instance),
        		CStringTools.StringFromInt(instanceColumn),
        		CStringTools.StringFromBool(synchron)));
        }
	}
	
	private void ProcessSwitchEvent(String i_JclProcContext, int i_ObjID, int knot, boolean synchron)
	{
        if (GetMainPanel().GetTopDocument() != null && IsEventHandlingOk(GetMainPanel().GetTopDocument()))
        {

            GetMainPanel().closePopup();

            CSwitchEvent switchEvent = new CSwitchEvent(GetSessionID(), i_JclProcContext, i_ObjID, synchron, null, knot, this);
            CProcessEventPrivilegedAction switchEventPrivilegedAction = new CProcessEventPrivilegedAction(GetMainPanel(), switchEvent, synchron);

            // see comment in ProcessClickEvent
            AccessController.doPrivileged(switchEventPrivilegedAction);
        }
        else
        {
        	CTraceManager.TraceMsg(CStringTools.Format("SwitchEvent doc={}, id={}, synchron={} could not be executed because client is busy",
        			i_JclProcContext,
        			CStringTools.StringFromInt(i_ObjID),
        			CStringTools.StringFromBool(synchron)));
        }
	}
	
	
	private void ProcessInputEvent(String i_JclProcContext, int i_ObjID, String text, int instance, int instanceColumn, boolean synchron)
	{
        if (GetMainPanel().GetTopDocument() != null && IsEventHandlingOk(GetMainPanel().GetTopDocument()))
        {

            GetMainPanel().closePopup();

            CInputEvent inputEvent = new CInputEvent(GetSessionID(), i_JclProcContext, i_ObjID, synchron, text, instanceColumn, instance, 0, this);
            CProcessEventPrivilegedAction inputEventPrivilegedAction = new CProcessEventPrivilegedAction(GetMainPanel(), inputEvent, synchron);

            // see comment in ProcessClickEvent
            AccessController.doPrivileged(inputEventPrivilegedAction);

        }
        else
        {
        	CTraceManager.TraceMsg(CStringTools.Format("InputEvent doc={}, id={}, text={}, row={}, column={}, synchron ={} could not be executed because client is busy",
        			i_JclProcContext,
        			CStringTools.StringFromInt(i_ObjID),
        			text,
        			CStringTools.StringFromInt(instance),
        			CStringTools.StringFromInt(instanceColumn),
        			CStringTools.StringFromBool(synchron)));
        }		
	}
	
	/**
	 * Aborting a running DSP.
	 */
	public void HandleEscape()
	{
		if(GetState() == 4)
		{
			// Only acts in state 4. Clearing the flag before sending means repeated escapes send
			// one cancel until the flag is set again.
			if(GetMainPanel().GetSendUserCancelAllowedFlag())
			{
				GetMainPanel().SetSendUserCancelAllowedFlag(false);
				CUserCancelRequest cancelRequest = new CUserCancelRequest(this);
				GetMainPanel().DoThreadProcessDynaRequest(cancelRequest);
			}
		}
	}
	
    /**
     * Performs the javascript function call to initialize Single Sign On
     */
    private void InitSSOWithJavaScript()
    {
        // Only the exact value "enable" (any case) turns this on, because IsParameterEnabled
        // compares the whole value.
        if (IsParameterEnabled("JavascriptSSO"))
        {
            CTraceManager.TraceMsg("Parameter JavascriptSSO enabled");
            String initParam = "ISINIT=\"" + myMainPanel.GetServer() + "\"&DYN=Presentation" + "&PARAM1=" + GetSessionID();

            if (!CStringTools.IsNullOrEmpty(GetSessionToken()))
            {
                // The token is URL-encoded here and the whole parameter is encoded again below, so
                // inside the final string the token is encoded twice.
                String sessionToken = CStringTools.UrlEncode(GetSessionToken());
                initParam += "&SESSIONTOKEN=" + sessionToken;
            }

            initParam += "&PARAM2=SendEvent&PARAM3=\"\"&PARAM4=0&PARAM5=114&PARAM6=\""
                + CSystem.GetCurrentDateTimeAsString()
                + "\"       ";

            // A new monitor is created for each call, before the first JavaScript call, so
            // acInitSSOFinish has something to pulse. A pulse that arrives while the field is
            // still null is dropped.
            m_synchronizationObjectForInitSSO = new CMonitor();
            String encodedInitParam1 = CStringTools.UrlEncode(initParam);
            String cgiSite = getParameter("cgiSite");
            String initParam2 = cgiSite + "?" + encodedInitParam1;

            Object[] params = new Object[1];
            params[0] = initParam2;
            // the full parameter contains the session token, so only the site is traced
            CTraceManager.TraceMsg("Calling Javascript Function InitSSO mit Parameter: " + cgiSite);
            long tryNo = 0;
            boolean isFinished = false;
            // Up to five JavaScript calls, each followed by a wait of up to 2000 ms for
            // acInitSSOFinish. If the page never answers, session start stalls for about ten
            // seconds.
            do
            {
                tryNo++;
                try
                {
                    StartJS("ralrirexInitSSO", params);
                }
                catch(Exception err)
                {
                    CTraceManager.Error("Exception in StartJS", err);
                }
                isFinished = m_synchronizationObjectForInitSSO.Wait(2000);
            }
            while(!isFinished && tryNo < 5);

            if (!isFinished)
            {
                CTraceManager.TraceMsg("Timeout while waiting for InitSSO answer");
            }

            try
            {
                CTraceManager.TraceMsg("Resetting url for sso iframe");
                // Runs whether or not the answer arrived, and passes an empty string.
                StartJS("ralrirexInitSSO", new Object[] { "" });
            }
            catch(Exception err)
            {
                CTraceManager.Error("Exception in StartJS", err);
            }
        }
        else
        {
            CTraceManager.TraceMsg("Parameter JavascriptSSO not enabled");
        }
    }

    /**
     * Calls the JS function from the Applet Tag to indicate when the client startd/stops waiting
     */
    private void CallWaitingStateChangedJSFunction(boolean isWaiting)
    {

        // Skipped during closing, so no JavaScript is called while the applet shuts down.
        if (m_waitingStateChangedJSFunctionName != null && m_waitingStateChangedJSFunctionName != "")
        {
            if(closing)
            {
            	return;
            }
            try
            {
                Object[] params = new Object[1];
                params[0] = isWaiting;
                StartJS(m_waitingStateChangedJSFunctionName, params);
            }
            catch(CArgumentException err)
            {
                CTraceManager.TraceMsg("Error on CallWaitingStateChangedJSFunction:JS function name="
                        + m_waitingStateChangedJSFunctionName + " error message:" + err.getMessage());
            }
            catch(Exception err)
            {
                CTraceManager.TraceMsg("Error on CallWaitingStateChangedJSFunction:JS function name="
                    + m_waitingStateChangedJSFunctionName);
                CTraceManager.TraceException(err);
            }
        }
    }
    
    /**
     * @param netScrollBehavior the m_netScrollBehavior to set
     */
    private void SetNetScrollBehavior(boolean netScrollBehavior)
    {
        this.m_netScrollBehavior = netScrollBehavior;
    }
    
    public boolean IsNetScrollBehavior()
    {
        return this.m_netScrollBehavior;
    }
    
    public boolean IsTransparentControlSupport()
    {
        return this.m_bTransParentControlSupport;
    }
    
    /**
     * Client messages come from the ClientMessage1..5 parameters in the form ID<message
     * id>:<text>. Returns the text of the first entry whose id equals index, or null when none
     * matches. Example: "ID51420:Busy" with index 51420 returns "Busy".
     */
    public String GetClientMessage(int index)
    {
        // client messages have the form ID<message id>:<message text>
        String ret = null;
        String searchTerm = null;
        
        for (int i = 0; i < m_clientMessage.GetCount(); i++)
        {
            String tmpStr = m_clientMessage.At(i);

            if (CStringTools.StartWith(tmpStr, "ID"))
            {
                // Strips the leading "ID", so "ID51420:Busy" becomes "51420:Busy".
                searchTerm = CStringTools.SubString(tmpStr, 2, tmpStr.length() - 2);

                //search for index in searchTerm
                for (int k = 0; k < searchTerm.length(); k++)
                {
                    // Only the text before a colon is parsed. If that text is not a number,
                    // Integer.valueOf throws NumberFormatException out of this method.
                    if (searchTerm.charAt(k) == ':'
                        && Integer.valueOf(CStringTools.SubString(searchTerm, 0, k)).intValue() == index)
                    {
                        // We have found the right index
                        ret = CStringTools.SubString(searchTerm, k+1, searchTerm.length()-(k+1));
                        return ret;
                    }
                }
            }
        }
        
        return ret;
    }
    
    /**
     * Returns the font name used for client messages.
     */
    public String GetMessageFontName()
    {
        return m_messageFontName;
    }
    
    /**
     * returns the screenshot as base64 encoded string
     */
    public String GetScreenshotAsBase64String()
    {
        return AccessController.doPrivileged(new PrivilegedAction<String>()
        {
            @Override
            public String run()
            {
                // Returns null when there is no main panel or no top document.
                String retVal = null;
                if (GetMainPanel() != null && GetMainPanel().GetTopDocument() != null)
                {
                    retVal = GetMainPanel().GetTopDocument().CreateScreenShotImage().ConvertImageToBase64String();
                }

                return retVal;
            }
        });
    }
    
    
    public String GetScreenshotWithoutLayoutManagment()
    {
        return AccessController.doPrivileged(new PrivilegedAction<String>()
        {
            @Override
            public String run()
            {
                String retVal = null;
                if (GetMainPanel() != null && GetMainPanel().GetTopDocument() != null)
                {
                    retVal = GetMainPanel().GetTopDocument().CreateScreenShotImageWithoutLayoutManagement()
                            .ConvertImageToBase64String();
                }

                return retVal;
            }
        });
    }
    
    
    public void CreateBookmark()
    {
        AccessController.doPrivileged(new PrivilegedAction()
        {
            @Override
            public Object run()
            {
                ProcessCreateBookmark();
                return null;
            }
        });
    }
    
    
    public void CreateWidgetDataSourceForAreaImage(int x, int y, int width, int height)
    {
        // Stored in a field so the privileged action below can read the rectangle.
        m_areaImageRect = new CRectangle(x, y, width, height);
        AccessController.doPrivileged(new PrivilegedAction()
        {
            @Override
            public Object run()
            {
                if (GetMainPanel() != null && GetMainPanel().GetTopDocument() != null)
                {
                    String serverAndDatabase = GetMainPanel().GetPath();
                    // The server is the part of the path before the first backslash, for example
                    // "srv" from "srv\db".
                    String server = CStringTools.SubString(serverAndDatabase, 0, CStringTools.IndexOf(serverAndDatabase, "\\"));
                    String document = GetMainPanel().GetTopDocument().GetDocName();

                    CWidgetAreaImageSourceInfo srcInfo = new CWidgetAreaImageSourceInfo(server, document, m_areaImageRect);

                    ProcessCreateBookmark(srcInfo);
                }
                return null;
            }
        });
    }
    
    private void ProcessCreateBookmark()
    {
        if (GetMainPanel() != null && GetMainPanel().GetTopDocument() != null )
        {
            String document = GetMainPanel().GetTopDocument().GetDocName();

            CCreateBookmarkForUrlStateRequest r = new CCreateBookmarkForUrlStateRequest(this, document);
            
            // The request is sent in a new thread to avoid an InvokeAndWait cycle
            // with the request processing thread.
            CThreadSendRequest worker = new CThreadSendRequest(this, r);
            worker.Start();
        }
    }
    
    /**
     * Returns the product
     * @return
     */
    public String GetProduct()
    {
        return m_product;
    }
    
    /**
     * Returns the threading model validator.
     * @return
     */
    public CThreadingModelValidator GetThreadingModelValidator()
    {
        return m_threadingModelValidator;
    }
    
    public boolean IsOldThreadingModelEnabled()
    {
        return IsParameterEnabled("OldThreadingModel");
    }
    
    public boolean IsAntiAliasingOnChartsEnabled()
    {
        return !IsParameterEnabled("NoAntiAliasingOnSVGCharts");
    }
    
    public void ExecuteAccordingToThreadingModelFlag(IIInvokable r)
    {
        // Under the old threading model the response runs on the calling thread. Otherwise it runs
        // through InvokeAndWait, and is dropped once closing has started.
        if (IsOldThreadingModelEnabled())
        {
            r.Execute();
        }
        else
        {
            if(closing)
            {
                CTraceManager.TraceMsg("Ignoring response while closing");
            }
            else
            {
                InvokeAndWait(r);
            }
        }
    }

    @Override
    public void ProcessCreateBookmark(CWidgetSourceInfoBase dataSrcInfo)
    {        
        CCreateBookmarkForCreateWidgetRequest r = new CCreateBookmarkForCreateWidgetRequest(this, dataSrcInfo);
        // The request is sent in a new thread to avoid an InvokeAndWait cycle
        // with the request processing thread.
        CThreadSendRequest worker = new CThreadSendRequest(this, r);
        worker.Start();
    }

    /**
     * Thread counter: count active threads for replies
     */
    private CAtomicInteger m_replyThreadNum = new CAtomicInteger();

	/**
	 * Thread counter: count active threads for events
	 */
    private CAtomicInteger m_sendEventThreadNum = new CAtomicInteger();

	/**
	 * Thread counter: count active threads for requests
	 */
    private CAtomicInteger m_sendRequestThreadNum = new CAtomicInteger();

    private CThreadingModelValidator m_threadingModelValidator;
    
    private String m_JSCallBackOnDocNavigated = "";

    private CRectangle m_areaImageRect = null;
}
