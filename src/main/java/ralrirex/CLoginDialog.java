/*
 * Shows a login form with user name and password fields, OK and Cancel buttons, an optional
 * change-password button and, when asked for, a single sign-on checkbox, and turns the user's
 * choice into a login reply. The constructor builds the widgets and sends key presses to keyDown
 * and button clicks to action. Both of these end in OnOK, in OnCancel or in opening a
 * CChangePasswordDialog. OnOK and OnCancel each hand a CUserLoginReply to the request processor
 * through serialThreadReply. init reads the flag set by setParams to size and place the buttons,
 * so setParams has to run before init for that flag to count.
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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import ixleTo.tracer.CTraceManager;

class CLoginDialog extends CDialog
{
	/**
	 * Filled from the text fields by OnOK and by the change-password branch of action; null until
	 * one of them runs.
	 */
	public String sPwd=null;
	public String sUser=null;
	protected JButton bCHANGEPWD;

	/**
	 * Mirrors the constructor argument; OnOK, action and init consult ChkSingleSignOn only when
	 * this is true.
	 */
	boolean ShowCheckBox=false;
	private String m_changePwdString = null;
	/**
	 * Created only when ShowCheckBox is true, so every use checks it for null first.
	 */
	private JCheckBox ChkSingleSignOn = null;

	/**
	 * Set by setParams; init widens the buttons and adds bCHANGEPWD only when it is true.
	 */
	private boolean ChangePWD = false;
	
	// UI ELEMENTS
	private JTextField UserEdit;
	private JPasswordField PwdEdit;
	/**
	 * Holds the last CChangePasswordDialog opened by action and is replaced each time that button
	 * is used.
	 */
	CDialog dlg=	null;
	
	/*
	 * ShowCheckBox enable the checkbox for single signon
	 */
	public CLoginDialog(IIRequestProcessor r, String Title,boolean ShowCheckBox)
	{
		super(r,Title);	// create CDialog
		
		absLM.setSize(new Dimension(260,160));
		UserEdit=new JTextField();
		PwdEdit=new JPasswordField();
		PwdEdit.setEchoChar('*');
		m_changePwdString = app.GetRalrirexStrings().getMessageString(CConstants.Change_Password);
		bCHANGEPWD= new JButton(this.m_changePwdString);
		
		// Turning off the focus traversal keys lets Tab reach keyDown, which runs its own focus
		// cycle; otherwise Swing would consume Tab before the listener sees it.
		UserEdit.setFocusTraversalKeysEnabled(false);		
		// The checkbox is created already checked, so the fields start disabled whenever it exists
		// and enabled otherwise.
		UserEdit.setEnabled(!ShowCheckBox);		
		
		PwdEdit.setFocusTraversalKeysEnabled(false);				
		PwdEdit.setEnabled(!ShowCheckBox);
		
		BCancel.setFocusTraversalKeysEnabled(false);
		BOk.setFocusTraversalKeysEnabled(false);

		
		this.ShowCheckBox = ShowCheckBox;
		
	    if (this.ShowCheckBox)
		{
	      ChkSingleSignOn = new JCheckBox("NT Security", null, true);
	      ChkSingleSignOn.addActionListener( new ActionListener(){
	        public void actionPerformed(ActionEvent event) {

	        	ChkSingleSignOn_CheckedChanged(event);
	        }
	    });
		}
		    
		
		KeyAdapter keyListener = new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
					keyDown(e);
			}
		};
		
		ActionListener actionListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Exceptions from action go to the application handler when app exists and to the
				// tracer otherwise, so a failing click is reported rather than thrown out of the
				// listener.
				try
				{
				   action(e);	
				}
				catch (Exception ex)
				{
					if (app != null)
					{
						app.MainExceptionHandler(ex);
					}
					else
					{
						CTraceManager.TraceException(ex);
					}	
				}
			}
		};
		

		// The single sign-on checkbox gets no key listener, so Escape, Enter and Tab pressed on it
		// are not handled here.
		UserEdit.addKeyListener(keyListener);
		PwdEdit.addKeyListener(keyListener);
		this.bCHANGEPWD.addKeyListener(keyListener);
		this.BOk.addKeyListener(keyListener);
		this.BCancel.addKeyListener(keyListener);
		this.bCHANGEPWD.addActionListener(actionListener);
		BOk.addActionListener(actionListener);
		BCancel.addActionListener(actionListener);

	}

	  private void ChkSingleSignOn_CheckedChanged(ActionEvent e)
	  {
	    // Enables both fields only while single sign-on is unchecked, the same rule the
	    // constructor applies at start.
	    this.UserEdit.setEnabled(!this.ChkSingleSignOn.isSelected());
	    this.PwdEdit.setEnabled(!this.ChkSingleSignOn.isSelected());
	  }
	
	  
	
	protected void OnOK()
	{
		sUser=UserEdit.getText();
		sPwd=PwdEdit.getText();
		
		CUserLoginReply loginReply = null;
		
		boolean isSSO = false;
		
	    // Single sign-on counts only if the checkbox was created and is checked; in every other
	    // case the reply carries false.
	    if ((this.ShowCheckBox) && (this.ChkSingleSignOn != null) && this.ChkSingleSignOn.isSelected())
	    {
	      isSSO = true;
	    }

	    
	    // Only the encoded password goes into the reply, while sPwd keeps the plain text.
	    String sEncodedPwd = CApplications.EncodePassword(sPwd);
	    
		loginReply = new CUserLoginReply(sUser, sEncodedPwd, isSSO, this.req,app);
		
		req.serialThreadReply(this, loginReply);
	}

	protected void OnCancel()
	{
		// A cancel reply is built with the boolean-first constructor and true, with no user name
		// or password.
		bOk = false;
		
		CUserLoginReply loginReply = null;
		loginReply = new CUserLoginReply(true, this.req, app);
		
		req.serialThreadReply(this, loginReply);
	}
	
	/**
	 * @param e
	 */
	public void action(ActionEvent e)
	{
		 
		
		if (e.getSource().equals(BOk))
		{
			OnOK();
		}
		else if (e.getSource().equals(BCancel))
		{
			OnCancel();
		}
		else if (e.getSource().equals(bCHANGEPWD))
		//if event is thrown by CHANGE PASSWORD BTN
		{
            sUser=UserEdit.getText();
            // With an empty user name no dialog opens and focus returns to the user field instead.
            if (sUser.length()>0) 
            {
            	// get TextEntries back
            	sPwd=PwdEdit.getText();
            	
        		// Passed to CChangePasswordDialog as an int: 1 when single sign-on is checked,
        		// else 0.
        		int isSSO = 0;
        	    if ((this.ShowCheckBox) && (this.ChkSingleSignOn != null) && this.ChkSingleSignOn.isSelected())
        	    {
        	      isSSO = 1;
        	    }
        	    
            	//calculate (center)position of dialog
            	int DlgWidth=335;
            	int DlgHeight=126;
            	Rectangle r=this.app.getMyMainPanel().getBounds();
            	int PosX;
            	int PosY;
          
                	if (r.width!=0) 
                	{
                	// Centres the dialog in the main panel; for example, an 800x600 panel gives
                	// 400-167=233 and 300-63=237, using the integer halves of 335 and 126.
                	PosX=(r.width/2) - (DlgWidth/2);
                	PosY=(r.height/2) - (DlgHeight/2);
                	}
                	else // fallback position if the main panel has no size
                	{
                		PosX=250;
                		PosY=200;	
                	}
                	
                	// The dialog starts with the current user and password; its other three
                	// parameters are passed as null.
                	dlg=new CChangePasswordDialog(req,app.GetRalrirexStrings().getMessageString(CConstants.Change_PasswordHdr),isSSO);
                	((CChangePasswordDialog)dlg).setParams(sUser,sPwd,null, null, null);
					// add dialog to pane
					this.app.getMyMainPanel().addPopup(dlg,new Rectangle(PosX, PosY, DlgWidth, DlgHeight));
					
            }
            else 
            	UserEdit.requestFocus();
		}
	}
	
	/**
	 * @param e
	 */
	public void keyDown(KeyEvent e)
	{
		// Escape cancels from any listened component. Enter cancels on Cancel, clicks the
		// change-password button when that button has the event so action handles it, and confirms
		// everywhere else.
		switch (e.getKeyCode())
		{
			case KeyEvent.VK_ESCAPE:{		// ESCAPE:
				OnCancel();
				break;
			}
			case KeyEvent.VK_ENTER: // RETURN
				{
					if (e.getSource().equals(BCancel))
						OnCancel();
					else if (e.getSource().equals(bCHANGEPWD))
						bCHANGEPWD.doClick();
					else
						OnOK();
					break;
				}
			case KeyEvent.VK_TAB:{
			{
				// Tab cycles user field, password, OK, Cancel and back to the user field; the
				// change-password button is not in the cycle, and only one test can match a given
				// source.
				if (e.getSource().equals(UserEdit)) // if selected user edit
				{											//selection goes to Pwd Edit
					PwdEdit.requestFocus();
				}
				if (e.getSource().equals(PwdEdit)) // if selection is at pwd
				{											// go to OK button
					BOk.requestFocus();
				}
				if (e.getSource().equals(BOk)) // if selection is at OK
				{											// go to Cancel
					BCancel.requestFocus();
				}
				if (e.getSource().equals(BCancel)) // if selection is at CANCEL
				{											//selection goes to user edit
					UserEdit.requestFocus();
				}
			}				
			}
		}
	}

	//Access Methods
	//----------------------------------------------------------------
	
	public String getsUser()
	{
		return sUser;
	}

	public String getsPwd()
	{
		return sPwd;
	}

	//----------------------------------------------------------------
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		// mySize is assigned in init, so the labels are drawn only after init has run; y values 55
		// and 90 line them up beside the fields at 41 and 76.
		if (mySize != null)
		{
			g.drawString(app.GetRalrirexStrings().getMessageString(CConstants.user_name), 8, 55);
			g.drawString(app.GetRalrirexStrings().getMessageString(CConstants.password), 8, 90);	
		}			
	}

	public void setParams(String sUser, String sPwd,boolean bChangePWD)
	{
		// init reads bChangePWD, so this must be called before init for the flag to affect the
		// layout.
		PwdEdit.setText(sPwd);
		UserEdit.setText(sUser);
		this.ChangePWD=bChangePWD;
	}

	/*
	 *  (non-Javadoc)
	 * @see ralrirex.CDialog#init()
	 */
	
	protected void init()
	{
		int WithBtns= 35;
		int Height=40;
		int HeightText1=0;		// left side
		int HeightText2=0;		// left side
		int WidthLeftText=85;
		int BtnHeight=22;
		int BtnWidth=85;
		
		int btnleft=228;
		
		// calc all positions
		int TextHeight= Height;
		// With Height 40 and WithBtns 35 the user field sits at y 41 and the password field at y
		// 76.
		int EditHeight= TextHeight + WithBtns;	
		
		
		// Widens every button from 85 to 117 pixels when the change-password button is shown.
		if(ChangePWD)
			BtnWidth+=32;
		
		if (this.m_changePwdString != null)
		{
	      Insets insets = this.bCHANGEPWD.getInsets();

	      FontMetrics fontMetrics = getFontMetrics(getFont());

	      // Splits the width left over from 100 pixels across both margins, so a string 60 pixels
	      // wide gets 20 on each side.
	      insets.left = ((100 - fontMetrics.stringWidth(this.m_changePwdString)) / 2);
	      insets.right = ((100 - fontMetrics.stringWidth(this.m_changePwdString)) / 2);

	      this.bCHANGEPWD.setMargin(insets);
		}

		
		
		mySize = this.getSize();
		StatusBar.setSize(mySize.width, 20);
		add(StatusBar, new Rectangle(3, 3, mySize.width - 6, 18));
		
		add(UserEdit,new Rectangle(WidthLeftText, TextHeight + 1, 130, 20));
		add(PwdEdit,new Rectangle(WidthLeftText, EditHeight + 1, 130, 20));
		if ((this.ShowCheckBox) && (this.ChkSingleSignOn != null))
		{
		      add(this.ChkSingleSignOn, new Rectangle(78,  100, 130, 20));
		}
		int BtnPos=Height;
		int CancelPos;
		int ChangePos;
		// With Cancel and change-password both shown, the buttons sit at 30, 60 and 90. Otherwise
		// OK sits at 40 and Cancel at 75, and when Cancel is hidden the change-password button
		// takes the 75 slot.
		if (app.getShowCancelButton() && ChangePWD) 
		{
			// three buttons: move up and use a smaller gap
			BtnPos=BtnPos-10;
			CancelPos=BtnPos+(WithBtns-5);
			ChangePos=CancelPos+(WithBtns-5);
		}
		else 
		{
			CancelPos=BtnPos+WithBtns;
			ChangePos=CancelPos;
		}
		add(BOk,new Rectangle(btnleft,BtnPos,BtnWidth,BtnHeight));
		if (app.getShowCancelButton()) 
		{
			add(BCancel,new Rectangle(btnleft,CancelPos,BtnWidth,BtnHeight));
		}
		if (ChangePWD)
		{
			add(bCHANGEPWD, new Rectangle(btnleft, ChangePos, BtnWidth, BtnHeight));
		}
		// Initial focus goes to the user name field.
		UserEdit.requestFocus();
	}

}
