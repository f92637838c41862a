/*
 * Base panel for small dialogs placed with absolute coordinates. It builds a dark blue title bar,
 * OK and Cancel buttons, the fonts and a one-pixel bevelled border, and leaves the placing of
 * controls to the subclass's init. init runs lazily from doLayout while mySize is null, so a
 * subclass must set mySize inside init, or init repeats on every layout pass.
 */
package ralrirex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

abstract class CDialog extends JPanel {
    public final static int c_LoginDialogWidth = 335;
    public final static int c_ChangePasswordDialogWidth = 355;
    public final static int c_LoginDialogHeight = 126;
    public final static int c_ButtonWidth = 85;
    public final static int c_ButtonHeight = 22;
    public final static int c_TextBoxLeftPadding = 85;
    public final static int c_TextBoxTopPadding = 40;
    public final static int c_ButtonTopPadding = 35;
    public final static int c_TextboxWidth = 130;
    public final static int c_TextboxHeight = 20;
    public final static int c_HorDistanceBetweenControls = 13;
    /**
     * Vertical spacing reuses the button top padding, 35.
     */
    public final static int c_VerDistanceBetweenControls = c_ButtonTopPadding;

    protected CClientApplet app;
    protected boolean bOk;
    protected boolean bCancel;
    protected JButton BOk, BCancel, BYes, BNo;
    protected IIRequestProcessor req = null;
    protected JPanel StatusBar;
    protected JLabel StatusText;
    protected CFrameFormat myFrame;
    protected Insets insets;
    protected CAbsoluteLayout absLM;
    /**
     * Stays null until the subclass's init sets it; doLayout treats null as not yet initialised.
     */
    protected Dimension mySize = null; 
    protected Insets ins;
    /**
     * Replaced by the app's default font only when the request processor yields an app.
     */
    protected String m_defaultFont = "Arial";

    /**
     * The app comes from the request processor. With a null processor, app stays null, the font
     * stays Arial and Cancel gets a fixed English label.
     */
    public CDialog(IIRequestProcessor _req, String _title) {
        if (_req != null) {
        	app = _req.GetApp();
        }
        req = _req;
        if (app != null) 
        	m_defaultFont = app.GetDefaultFont();
        // Init must run after the font is chosen, because every label and button font is built
        // from m_defaultFont.
        Init(_title);   
    }

    /**
     * This constructor never asks the app for a font, so these dialogs use Arial.
     */
    public CDialog(CClientApplet _app, String _title) {
        app = _app;
        Init(_title);
    }

    private void Init(String _title) {
        absLM = new CAbsoluteLayout();
        setLayout(absLM);
        StatusBar = new JPanel();
        StatusBar.setBackground(new Color(0, 0, 132));
        StatusBar.setLayout(new BorderLayout());
        StatusText = new JLabel(" " + _title);
        StatusText.setForeground(Color.white);
        StatusText.setFont(new Font(m_defaultFont, Font.BOLD, 11));
        StatusBar.add("Center", StatusText);
        setFont(new Font(m_defaultFont, Font.PLAIN , 11));
        myFrame = new CFrameFormat();
        myFrame.left = 1;
        myFrame.top = 1;
        myFrame.right = 1;
        myFrame.bottom = 1;
        myFrame.type = 9;
        BOk = new JButton("OK");
        ins = new Insets(1, 1, 1, 1);
        BOk.setMargin(ins);
        BOk.setForeground(Color.black);
        BOk.setFont(new Font(m_defaultFont, Font.PLAIN , 11));
        if (app != null) {
      	// The Cancel text is message 51050 from the app strings; the frame insets are computed
      	// only when an app exists.
      	BCancel = new JButton(app.GetRalrirexStrings().getMessageString(51050L));
           	insets = CApplications.getFrameInsets(myFrame);
        }
        else
        {
        	BCancel = new JButton("Cancel");
        }
        BOk.setMargin(ins);
        setBorder(myFrame);
    }

    /**
     * Sets the component's bounds and also records the rectangle in the absolute layout, so later
     * layout passes keep it in place.
     */
    public void add(JComponent Comp, Rectangle Rect) {
        Comp.setBounds(Rect);
        add("", Comp);
        absLM.setComponentBounds(Comp, Rect);
    }
    
    public void doLayout() {
        if (mySize == null) {
        	init();
        	repaint();
        }
        super.doLayout();
    }
    
    protected abstract void init();

    /**
     * Builds a raised look with light gray outside white on the top and left, and gray outside
     * black on the other two sides. Each line is 1 pixel when the matching frame side is 1 and 0
     * otherwise.
     */
    protected void setBorder(CFrameFormat _format) {
        int right = 0, bottom = 0, top = 0, left = 0;
        Border b = null, bl1 = null, bl2 = null, bo = null, bc = null;
        if (_format.left == 1){
        	left = 1;
        }
        if (_format.top == 1){
        	top = 1;
        }
		b = BorderFactory.createMatteBorder(top, left, 0, 0, Color.white);
		bl1 = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(top, left, 0, 0, Color.lightGray), b);
		if (_format.right == 1){
			right = 1;
		}
		if (_format.bottom == 1){
			bottom = 1;
		}
		bl2 = BorderFactory.createMatteBorder(0, 0, right, bottom, Color.gray);
		bo = BorderFactory.createMatteBorder(0, 0, right, bottom, Color.black);
		bc = BorderFactory.createCompoundBorder(bl1, BorderFactory.createCompoundBorder(bl2, bo));
		setBorder(bc);
    }
}
