/*
 * Modal choice between printing on the server or in the applet. The constructors build two radio
 * buttons, with Applet preselected, and route the OK and Cancel buttons to action. action then
 * either prints directly or, when a request processor is waiting, sends a reply with the chosen
 * state. init lays out the controls and records the size that paintComponent needs before it draws
 * the prompt.
 */
package ralrirex;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import ixleTo.tracer.CTraceManager;

class CPrintStateDialog extends CDialog
{
	// serialVersionUID
	private static final long serialVersionUID = -2852863193803839650L;

	/**
	 * Keeps the two radio buttons mutually exclusive, so exactly one mode is selected.
	 */
	private ButtonGroup Printmode;
	private JRadioButton CServer, CApplet;

	public CPrintStateDialog(IIRequestProcessor srv, String resnum)
    {
    	super(srv, resnum);
		Init();
    }

    public CPrintStateDialog(CClientApplet app, String resnum)
    {
        super(app, resnum);
		Init();
    }

    public void Init()
    {
		Printmode = new ButtonGroup();
    	CServer = new JRadioButton("Server", false);
    	CApplet = new JRadioButton("Applet", true);
		Printmode.add(CServer);
		Printmode.add(CApplet);
		// One shared listener serves both buttons; action tells them apart by source, and any
		// exception goes to the applet's handler, or to the tracer when there is no applet.
		ActionListener al = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try
				{
						action(evt);
				}
				catch (Exception e)
				{
                    if (app != null)
                        app.MainExceptionHandler(e);
                    else
                        CTraceManager.TraceException(e);
				}
			}
		};
		BOk.addActionListener(al);
		BCancel.addActionListener(al);
    }

/******************************************************************************/

    public void action(ActionEvent evt)
    {
        // Stays 0 for Cancel; OK sets it to 2 for server printing and 3 for applet printing.
        int state = 0;

        if (evt.getSource().equals(BOk)) {
	        state = (CServer.isSelected() ? 2 : 3);
	        app.getMyMainPanel().changeActivePrinter(CServer.isSelected() ? 1 : 2);
        	app.getMyMainPanel().removePopup();
        	// With no pending request the choice is carried out here: server mode sends the
        	// printer name, applet mode prints locally; otherwise the state goes back as a reply.
        	if (req == null)
                    if (state == 2)
                        app.getMyMainPanel().sendPrintername2Server(app.GetPrinterName());
                    else
                        app.getMyMainPanel().printDocument(null, true);
        	else
        		req.serialThreadReply(this, new CPrintStateDialogReply(state, (CRequestProcessor)req, app));
        } else if (evt.getSource().equals(BCancel)) {
        	app.getMyMainPanel().removePopup();
        	if (req != null)
        		req.serialThreadReply(this, new CPrintStateDialogReply(0, (CRequestProcessor)req, app));
        }
		// Reset for every event that reaches action, including sources other than OK or Cancel.
		app.setState(-1);
    }

	// paint the prompt manually
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		// mySize is set only by init, so nothing is drawn before the layout has run.
		if (mySize != null)
			g.drawString("Please select the printing mode:",10, 55);
	}

    /**
     * Fixed pixel layout: OK at x 100 and Cancel at x 175 share row 92, the radio buttons sit at
     * rows 30 and 55, and the status bar spans the width minus 6.
     */
    protected void init()
    {
        mySize = getSize();
		StatusBar.setSize(mySize.width,20);
        add(StatusBar,new Rectangle(3,3, mySize.width-6, 18));
        add(BCancel,new Rectangle(175, 92, 70, 22));
        add(BOk,	new Rectangle(100, 92, 70, 22));
        add(CServer,new Rectangle(170, 30, 70, 20));
        add(CApplet,new Rectangle(170, 55, 70, 20));
		BCancel.requestFocus();
    }
}
