package ralrirex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ixleTo.tracer.CTraceManager;

class CInfoDialog
    extends CDialog {

    /** the serial version uid */
    private static final long serialVersionUID = 5723508779488149343L;
    private Image image;

    public CInfoDialog(String title, CClientApplet applet) {
        super(applet, title);
        insets = CApplications.getFrameInsets(myFrame);
        // The preferred area is 245 by 160 pixels.
        absLM.setSize(new Dimension(245, 160));
        // Exceptions from either button go to the application's main handler when an application
        // is attached, and otherwise only to the trace.
        ActionListener ao = new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                try {
                    action(event);
                }
                catch (Exception e) {
                    if (app != null) {
                        app.MainExceptionHandler(e);
                    }
                    else {
                        CTraceManager.TraceException(e);
                    }
                }
            }
        };
        BOk.addActionListener(ao);
        BCancel.addActionListener(ao);
    }

    public void action(ActionEvent event) {
        app.getMyMainPanel().removePopup();
        app.setState(-1);
        super.setVisible(false);
        image = null;
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        // mySize is set only by init, so nothing extra is drawn before layout has run.
        if (mySize != null) {
            int x = 150;
            int y = 40;
            g.drawImage(image, 25, 50, 100, 100, null);
            g.setColor(Color.black);
            g.setFont(new Font(app.GetDefaultFont(), java.awt.Font.PLAIN, 38));
            g.drawString("dynaSight", x, y + 45);
            g.setFont(new Font(app.GetDefaultFont(), java.awt.Font.BOLD, 12));
            g.drawString("\u00ae", x + 170, y + 25);
            g.drawString("\u00a9 1998 ralrirex Information Services", x, y + 70);
            g.setFont(new Font(app.GetDefaultFont(), java.awt.Font.PLAIN, 12));
            g.drawString("Version: " + app.GetVersion(), x, y + 90);
        }
    }

    public int setimage(Image image, int a, int b) {
        return 1;
    }

    protected void init() {
        CTraceManager.TraceMsg("CInfoDialog.Init: " + StatusText.getText());
        mySize = new Dimension(this.getSize());
        StatusBar.setSize(mySize.width, 20);
        add(StatusBar, new Rectangle(3, 3, mySize.width - 6, 18));
        // The buttons are 42 wide with a 6 pixel gap around the centre. For a width of 245, OK
        // spans 77 to 119 and Cancel spans 125 to 167, both 35 pixels above the bottom.
        add(BOk, new Rectangle(mySize.width / 2 - 45, mySize.height - 35, 42, 23));
        add(BCancel, new Rectangle(mySize.width / 2 + 3, mySize.height - 35, 42, 23));
    }
}
