package ralrirex;

import java.awt.Checkbox;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

class CDomainLoginDialog extends CDialog
{

	boolean ShowCheckBox = false;
	private JTextField UserEdit;
	private JPasswordField PwdEdit;
	private JTextField DomainEdit;
	private Checkbox ChkSingleSignOn = null;

	public String sPwd = null;
	public String sUser = null;
	public String sDomain = null;
	boolean ChangePWD = false;

	public CDomainLoginDialog(IIRequestProcessor Req, String title,
			boolean ShowCheckBox) {
		super(Req, title);
		absLM.setSize(new Dimension(245, 160));

		DomainEdit = new JTextField();
		UserEdit = new JTextField();
		PwdEdit = new JPasswordField();
		PwdEdit.setEchoChar('*');

		// With traversal keys off, Tab reaches keyDown as key code 9, where focus is moved
		// explicitly.
		DomainEdit.setFocusTraversalKeysEnabled(false);
		UserEdit.setFocusTraversalKeysEnabled(false);
		PwdEdit.setFocusTraversalKeysEnabled(false);
		BCancel.setFocusTraversalKeysEnabled(false);
		BOk.setFocusTraversalKeysEnabled(false);

		this.ShowCheckBox = ShowCheckBox;
		// The checkbox exists only when requested, so later code checks both the flag and null.
		if (this.ShowCheckBox)
			ChkSingleSignOn = new Checkbox("NT Security", null, false);

		KeyAdapter keyListener = new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				keyDown(evt);
			}
		};

		ActionListener actionListener = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				action(evt);
			}
		};

		DomainEdit.addKeyListener(keyListener);
		UserEdit.addKeyListener(keyListener);
		PwdEdit.addKeyListener(keyListener);
		BOk.addKeyListener(keyListener);
		BCancel.addKeyListener(keyListener);
		BOk.addActionListener(actionListener);
		BCancel.addActionListener(actionListener);
		setBorder(myFrame);
	}

	/**
	 * The OK branch builds the same reply as Enter in keyDown, so a change to one must be made in
	 * both. An empty domain with user bob still gives the name \bob.
	 */
	public void action(ActionEvent evt) {
		if (evt.getSource().equals(BOk)) {
			sDomain = DomainEdit.getText();
			sUser = UserEdit.getText();
			sPwd = PwdEdit.getText();
			boolean ntSec = false;
	                if (ShowCheckBox && ChkSingleSignOn != null
					&& ChkSingleSignOn.getState()) {
				ntSec = true;
			}
			String encodedPwd = CApplications.EncodePassword(sPwd);
			CUserLoginReply UserRep = new CUserLoginReply(sDomain + "\\"
					+ sUser, encodedPwd, ntSec, req, app);
                        req.serialThreadReply(this, UserRep);
		} else if (evt.getSource().equals(BCancel)) {
			bOk = false;
			// The cancel reply is built without credentials.
			req.serialThreadReply(this, new CUserLoginReply(true, req, app));
		}
	}

	public void keyDown(KeyEvent evt) {
		int i = evt.getKeyCode();
		// Enter (10) on Cancel clicks it and runs the cancel branch of action; Enter on any other
		// control submits the fields as OK does.
		if (i == 10 && evt.getSource().equals(BCancel)) {
			BCancel.doClick();
		} else if (i == 10) {
			sDomain = DomainEdit.getText();
			sUser = UserEdit.getText();
			sPwd = PwdEdit.getText();
			boolean ntSec = false;
                        if (ShowCheckBox && ChkSingleSignOn != null
					&& ChkSingleSignOn.getState()) {
				ntSec = true;
			}
			String encodedPwd = CApplications.EncodePassword(sPwd);
			CUserLoginReply UserRep = new CUserLoginReply(sDomain + "\\"
					+ sUser, encodedPwd, ntSec, req, app);
			req.serialThreadReply(this, UserRep);
		}

		// Tab (9) cycles user, password, domain, OK, Cancel and back to user; the checkbox is not
		// in the cycle.
		if (i == 9) {
			if (evt.getSource().equals(UserEdit))
				PwdEdit.requestFocus();
			if (evt.getSource().equals(PwdEdit))
				DomainEdit.requestFocus();
			if (evt.getSource().equals(DomainEdit))
				BOk.requestFocus();
			if (evt.getSource().equals(BOk))
				BCancel.requestFocus();
			if (evt.getSource().equals(BCancel))
				UserEdit.requestFocus();
		}
		return;
	}

	public String getsUser() {
		return sUser;
	}

	public String getsPwd() {
		return sPwd;
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Labels are drawn only after init has set mySize. Their baselines 55, 90 and 125 sit 15
		// pixels below the tops of the text fields at 40, 75 and 110.
		if (mySize != null) {
		g.drawString(app.GetRalrirexStrings().getMessageString(CConstants.user_name), 10, 55);
		g.drawString(app.GetRalrirexStrings().getMessageString(CConstants.password), 10, 90);
		g.drawString(app.GetRalrirexStrings().getMessageString(CConstants.domain), 10, 125);
		}
	}

	/**
	 * Prefills the three fields; FocusOn is only stored in ChangePWD.
	 */
	public void setParams(String User, String Pw, String Domain, boolean FocusOn) {
		DomainEdit.setText(Domain);
		PwdEdit.setText(Pw);
		UserEdit.setText(User);
		ChangePWD = FocusOn;
	}

	/* (non-Javadoc)
	 * @see ralrirex.CDialog#init()
	 */
	protected void init() {
	    // Buttons go in a column at x 228 and text fields at x 85, with rows 35 apart from y 40.
	    // So OK and user share y 40, Cancel and password y 75, domain y 110, and the checkbox y
	    // 145 when shown.
	    int startX = 228;
	    int startY = 40;
	    int curY = startY;
	    int controlDist = 35;
	    
	    // Setting mySize here keeps doLayout from calling init again.
	    mySize = getSize();
	    StatusBar.setSize(mySize.width, 20);
	    add(StatusBar, new Rectangle(3, 3,
	    	mySize.width - 6, 18));
	    add(BOk, new Rectangle(startX, curY,
	    	c_ButtonWidth, c_ButtonHeight));
	    curY += controlDist;
	    // A hidden Cancel still uses up its row, so the password field stays at y 75.
	    if (app.getShowCancelButton()) {
		BCancel.setMargin(new Insets(0, 0, 0, 0));
	    	add(BCancel, new Rectangle(startX, curY,
	    	    c_ButtonWidth, c_ButtonHeight));
	    }
	    add(UserEdit, new Rectangle(c_TextBoxLeftPadding, startY,
	    	c_TextboxWidth, c_TextboxHeight));
	    add(PwdEdit, new Rectangle(c_TextBoxLeftPadding, curY,
	    	c_TextboxWidth, c_TextboxHeight));
	    curY += controlDist;
	    add(DomainEdit, new Rectangle(c_TextBoxLeftPadding, curY,
	    	c_TextboxWidth, c_TextboxHeight));
	    if (ShowCheckBox && ChkSingleSignOn != null) {
	    	curY += controlDist;
	    	add(ChkSingleSignOn, new Rectangle(c_TextBoxLeftPadding, curY,
                c_TextboxWidth, c_TextboxHeight));
	    }
	    UserEdit.requestFocus();
	}
}
