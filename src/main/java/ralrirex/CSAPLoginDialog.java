/*
 * Swing login panel that asks for client, user, password and language. OK or Enter encodes the
 * password and sends a CSapLoginReply through req.serialThreadReply, and Cancel sends a cancel
 * reply. The change-password button opens a CChangePasswordDialog popup. setParams fills the
 * fields and sets the flag that init reads to decide whether the change-password button is placed,
 * so it must be called before init. Tab order is handled by keyDown, because focus traversal is
 * disabled on the controls.
 */
package ralrirex;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import ixleTo.tracer.CTraceManager;

class CSAPLoginDialog extends CDialog {
	/**
	 * Set by setParams; when true, init widens the buttons and places the change-password button.
	 */
	private boolean ChangePWD=false;
	private String m_changePwdString=null;
	protected javax.swing.JButton bCHANGEPWD;

	private static final long serialVersionUID = 2745952545254955817L;

	public CSAPLoginDialog(IIRequestProcessor req, String title)
	{		
		super(req, title);
		absLM.setSize(new Dimension (260,160));

		ClientEdit = new javax.swing.JTextField();
		UserEdit = new javax.swing.JTextField();
		PwdEdit = new javax.swing.JPasswordField();
	    PwdEdit.setEchoChar('*');	

		LanguageEdit = new javax.swing.JTextField();
		m_changePwdString = app.GetRalrirexStrings().getMessageString(CConstants.Change_Password);
		bCHANGEPWD = new javax.swing.JButton(m_changePwdString);
		
		Insets insets = new Insets(2, 2, 2, 2);
		bCHANGEPWD.setMargin(insets);
		// With traversal keys disabled, Tab arrives as a key event and keyDown supplies the focus
		// order instead of Swing.
		ClientEdit.setFocusTraversalKeysEnabled(false);
		UserEdit.setFocusTraversalKeysEnabled(false);
		PwdEdit.setFocusTraversalKeysEnabled(false);
		LanguageEdit.setFocusTraversalKeysEnabled(false);
		BOk.setFocusTraversalKeysEnabled(false);
		BCancel.setFocusTraversalKeysEnabled(false);
		
		// One adapter serves all controls; exceptions go to the application handler, or to the
		// tracer when there is no application.
		KeyAdapter keyAdapter = new KeyAdapter() {
			public void keyPressed(KeyEvent event)
			{
				try
				{
					keyDown(event);
				}
				catch(Exception e)
				{
					if(app!=null)
						app.MainExceptionHandler(e);
					else
						CTraceManager.TraceException(e);
				}
			}
		};
		
		ActionListener actListener = new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				try
				{
					action(event);
				}
				catch(Exception e)
				{
					if(app!=null)
						app.MainExceptionHandler(e);
					else
						CTraceManager.TraceException(e);
				}
			}
		};

		ClientEdit.addKeyListener(keyAdapter);
		UserEdit.addKeyListener(keyAdapter);
		PwdEdit.addKeyListener(keyAdapter);
		LanguageEdit.addKeyListener(keyAdapter);
		bCHANGEPWD.addKeyListener(keyAdapter);
		BOk.addKeyListener(keyAdapter);
		BCancel.addKeyListener(keyAdapter);
		bCHANGEPWD.addActionListener(actListener);
		BOk.addActionListener(actListener);
		BCancel.addActionListener(actListener);
		
	}

	protected void init()
	{
		mySize = getSize();
		int offsetX = 0;
		int width = 220;
		int height = 90;

		// Here width is used as the x position and height as the button width: buttons sit at x
		// 220 and are 90 wide, or 120 wide with ChangePWD.
		if (ChangePWD)
			height += 30;
		if (m_changePwdString != null)
		{
			Insets insets = bCHANGEPWD.getInsets();		
			FontMetrics fontMetrics = getFontMetrics(getFont());
			// Each side gets half of what is left of 100 pixels after the text: an 80-pixel
			// caption gives margins of 10.
			insets.left = ((100 - fontMetrics.stringWidth(m_changePwdString)) / 2);
			insets.right = ((100 - fontMetrics.stringWidth(m_changePwdString)) / 2);
			bCHANGEPWD.setMargin(insets);
		}

		// The status bar spans the dialog width, inset 3 pixels on each side.
		StatusBar.setSize(mySize.width, 20);
		add(StatusBar, new Rectangle(3, 3, mySize.width - 6, 18));		

		add(BOk, new Rectangle(width,35,height,22));
		if (app.getShowCancelButton())
			add(BCancel, new Rectangle(width,68,height,22));
		if (ChangePWD)
			add(bCHANGEPWD, new Rectangle(width + offsetX,100,height,22));

		add(ClientEdit, new Rectangle(85,40,60,20));
		add(UserEdit, new Rectangle(85,75,120,20));
		add(PwdEdit, new Rectangle(85,110,120,20));
		add(LanguageEdit, new Rectangle(85,145,30,20));

		UserEdit.requestFocus();
	}

	public void action(ActionEvent event)
	{
		String password = null;
		Rectangle rect = null;
		boolean bpopupCancel = false;

		if (event.getSource().equals(BOk))
		 {
			sClient = ClientEdit.getText();
			sUser = UserEdit.getText();
			sPwd = PwdEdit.getText();
			sLanguage = LanguageEdit.getText();
			// Only the encoded password goes into the reply; sPwd keeps the text as typed.
			password= CApplications.EncodePassword(sPwd);
			req.serialThreadReply(this, new CSapLoginReply(sUser,password,sClient, sLanguage, req,app));
		} else if ( event.getSource().equals(BCancel)) {
			bOk=false;
			req.serialThreadReply(this, new CSapLoginReply(true,req,app));
		} else if (event.getSource().equals(bCHANGEPWD))
		{
			sUser = UserEdit.getText();
			// With an empty user name no popup opens and focus returns to the user field.
			if (sUser.length() > 0)
			{
				sClient = ClientEdit.getText();
				sPwd = PwdEdit.getText();
				sLanguage = LanguageEdit.getText();
				rect = app.getMyMainPanel().getBounds();
				int xPos = 320;
				int yPos = 126;
				// Centers a 320×126 popup: a panel of 800×600 gives x 240 and y 237. A width of 0
				// falls back to 250, 200.
				if (rect.width != 0)
				{
					xPos = rect.width / 2 - xPos / 2;
					yPos = rect.height / 2 - yPos / 2;
				} else {
					xPos = 250;
					yPos = 200;
				}
				// The cancel button is forced on while the popup is built, and bpopupCancel
				// restores the earlier off state afterwards.
				if (!app.getShowCancelButton())
				{
					bpopupCancel = true;
					app.setShowCancelButton(true);
				}
				app.setShowCancelButton(true);
				CChangePasswordDialog cpd = new CChangePasswordDialog(req, app.GetRalrirexStrings().getMessageString(CConstants.Change_PasswordHdr), 0);

				cpd.setParams(sUser,sPwd,null,sClient, sLanguage);
				app.getMyMainPanel().addPopup(cpd,new Rectangle(xPos,yPos,320,126));
				if (bpopupCancel)
					app.setShowCancelButton(false);
			} else
			{
				UserEdit.requestFocus();
			}
		}
	}

	/**
	 * Enter on Cancel or the change-password button clicks it. Enter anywhere else, including OK,
	 * submits the login like OK. Tab cycles user, password, language, OK, Cancel, and back to
	 * user. The client field and change-password button are outside the cycle.
	 */
	public void keyDown(KeyEvent event)
	{
		String pass = null;

		int keyPressed = event.getKeyCode();
		if (keyPressed == KeyEvent.VK_ENTER && event.getSource().equals(BCancel))
			BCancel.doClick();
		else if (keyPressed == KeyEvent.VK_ENTER && event.getSource().equals(bCHANGEPWD))
			bCHANGEPWD.doClick();
		else if (keyPressed == KeyEvent.VK_ENTER)
		{
			sClient = ClientEdit.getText();
			sUser = UserEdit.getText();
			sPwd = PwdEdit.getText();
			sLanguage = LanguageEdit.getText();
			pass = CApplications.EncodePassword(sPwd);
			req.serialThreadReply(this, new CSapLoginReply(sUser,pass,sClient, sLanguage, req,app));
		}
		// This check is separate from the Enter chain; only one Tab branch matches, since the
		// source is a single control.
		if (keyPressed == KeyEvent.VK_TAB)
		{
			if (event.getSource().equals(UserEdit))
			{
				PwdEdit.requestFocus();
			}
			if (event.getSource().equals(PwdEdit))
			{
				LanguageEdit.requestFocus();
			}
			if (event.getSource().equals(LanguageEdit))
			{
				BOk.requestFocus();
			}
			if (event.getSource().equals(BOk))
			{
				BCancel.requestFocus();
			}
			if (event.getSource().equals(BCancel))
			{
				UserEdit.requestFocus();
			}
		}
	}

	public String getsUser()
	{
		return sUser;
	}

	public String getsPwd()
	{
		return sPwd;
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		// mySize is set in init, so the labels are drawn only once the layout exists; each label
		// baseline sits 15 pixels below its field's top.
		if (mySize != null)
		{
			g.drawString(app.GetRalrirexStrings().getMessageString(CConstants.client),10,55);
			g.drawString(app.GetRalrirexStrings().getMessageString(CConstants.user_name),10,90);
			g.drawString(app.GetRalrirexStrings().getMessageString(CConstants.password),10,125);
			g.drawString(app.GetRalrirexStrings().getMessageString(CConstants.language),10,160);
		}
	}

	/**
	 * clnt goes to the client field; bchangePwd takes effect at the next init.
	 */
	public void setParams(String user, String pwd, String clnt, String language, boolean bchangePwd)
	{
		ClientEdit.setText(clnt);
		PwdEdit.setText(pwd);
		UserEdit.setText(user);
		LanguageEdit.setText(language);
		ChangePWD=bchangePwd;
	}

	private javax.swing.JTextField ClientEdit;
	private javax.swing.JTextField UserEdit;
	private javax.swing.JPasswordField PwdEdit;
	private javax.swing.JTextField LanguageEdit;
	/**
	 * These public fields hold the values last read from the fields by OK, Enter or the
	 * change-password button.
	 */
	public String sPwd = null;
	public String sUser = null;
	public String sClient = null;
	public String sLanguage = null;
}
