/*
 * Builds a Swing login dialog where the user picks a Windows or ralrirex account, with an optional
 * Windows-integrated mode that fills the user name from the current Windows session. The
 * constructor uses userType to decide which radio buttons are enabled, and wires key and action
 * listeners. init then places the components top to bottom, each one positioned from the location
 * of the component above it. OK, Enter, Cancel and Escape are routed to OnOK or OnCancel, which
 * build a reply object and pass it to req.serialThreadReply. The three OnCheck handlers share the
 * checkbox selection and m_isWindowsIntegratedOptionEnabled to keep the text fields' enabled state
 * and contents in step.
 */
package ralrirex;

import com.sun.security.auth.module.NTSystem;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import ixleTo.tracer.CTraceManager;
import ixleTo.util.CStringTools;

class CLoginMixedDialog extends CDialog
{
	// UI ELEMENTS
	private JLabel m_lblUserName = new JLabel();
	private JLabel m_lblPassword = new JLabel();
	private JTextField m_editUserName = new JTextField();
	private JPasswordField m_editPassword = new JPasswordField();
	private JRadioButton m_radioArcUser = new JRadioButton("");
	private JRadioButton m_radioWinUser = new JRadioButton("");
	private ButtonGroup m_userButtonGroup = new ButtonGroup();
	private JCheckBox m_chkWindowIntegrated = new JCheckBox("");
	/**
	 * True only for WindowsWithIntegratedOptionOrRalrirexUser; OnCheckWinUser reads it to decide
	 * whether the checkbox reappears when the user switches back to Windows.
	 */
	private boolean m_isWindowsIntegratedOptionEnabled = false;
			
	/*
	 * userType is one of the CLoginUserTypes values
	 */
	public CLoginMixedDialog(IIRequestProcessor r, String title, int userType)
	{
		super(r,title);	// create CDialog
		
		m_editPassword.setEchoChar('*');
		// Disabling focus traversal keys lets Tab reach keyListener instead of being consumed by
		// Swing's focus manager, so OnKeyDown can impose its own Tab order.
		m_editUserName.setFocusTraversalKeysEnabled(false);		
		m_editPassword.setFocusTraversalKeysEnabled(false);				
		BCancel.setFocusTraversalKeysEnabled(false);
		BOk.setFocusTraversalKeysEnabled(false);

		String userLabel = app.GetRalrirexStrings().getMessageString(51531L);
		m_radioWinUser.setText("Windows " + userLabel);
		m_radioArcUser.setText("ralrirex " + userLabel);
		
		this.m_userButtonGroup.add(m_radioArcUser);
		this.m_userButtonGroup.add(m_radioWinUser);
		
		this.m_chkWindowIntegrated.setText(this.app.GetRalrirexStrings().getMessageString(51570L));
		// Hidden by default; the checkbox becomes visible only in the integrated-option case
		// below.
		this.m_chkWindowIntegrated.setVisible(false);
		this.m_chkWindowIntegrated.setSelected(false);

		//Default User
		if (userType == CLoginUserTypes.WindowsUserOnly)
		{
			this.m_radioWinUser.setSelected(true);
			this.m_radioArcUser.setEnabled(false);
		}
		else if (userType == CLoginUserTypes.RalrirexUserOnly)
		{
			this.m_radioArcUser.setSelected(true);
			this.m_radioWinUser.setEnabled(false);

		}
		else
		{
			// Any other userType value enables both radios and preselects Windows.
			this.m_radioWinUser.setSelected(true);
			this.m_radioArcUser.setEnabled(true);
			this.m_radioWinUser.setEnabled(true);
		
			if (userType == CLoginUserTypes.WindowsWithIntegratedOptionOrRalrirexUser)
			{
				this.m_isWindowsIntegratedOptionEnabled = true;
				this.m_chkWindowIntegrated.setVisible(this.m_isWindowsIntegratedOptionEnabled);
				this.m_chkWindowIntegrated.setSelected(true);
				// setSelected does not fire an ActionEvent, so the field state is applied by hand
				// here: the user name is disabled and filled with the current Windows user.
				this.OnCheckWinUser();
			}
		}
		
		KeyAdapter keyListener = new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				OnKeyDown(e);
			}
		};
		
		ActionListener actionListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
			   OnClick(e);					
			}
		};
		

		m_chkWindowIntegrated.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						 OnCheckWindowIntegrated();
					}
				});
		
		m_radioArcUser.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						 OnCheckArcUser();
					}
				});
		
		m_radioWinUser.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						 OnCheckWinUser();
					}
				});
		
		m_editUserName.addKeyListener(keyListener);
		m_editPassword.addKeyListener(keyListener);
		this.BOk.addKeyListener(keyListener);
		this.BCancel.addKeyListener(keyListener);
		this.m_radioArcUser.addKeyListener(keyListener);
		this.m_radioWinUser.addKeyListener(keyListener);
		
		BOk.addActionListener(actionListener);
		BCancel.addActionListener(actionListener);

		
		this.setBorder(this.myFrame);
		
	
	}

	private String GetCurrentWindowUser()
	{
		String user = "";
		NTSystem ntSystem = new NTSystem ();
		String domain = ntSystem.getDomain();
        
		if(domain!=null)
			user += domain + "\\"; //short domain name
            user += ntSystem.getName();
            
        return user;
	}

	/**
	 * Checked disables both fields and fills in the Windows user name; unchecked re-enables them
	 * and clears the name. The password is cleared either way.
	 */
	private void OnCheckWindowIntegrated()
	{
		this.m_editUserName.setEnabled(!this.m_chkWindowIntegrated.isSelected());
		this.m_editPassword.setEnabled(!this.m_chkWindowIntegrated.isSelected());
		this.m_editPassword.setText("");
		
		if (this.m_chkWindowIntegrated.isSelected())
		{
			this.m_editUserName.setText(this.GetCurrentWindowUser());
		}
		else
		{
			this.m_editUserName.setText("");
		}
	}
	
	/**
	 * Re-shows the checkbox only when the integrated option is enabled. If the checkbox is still
	 * selected, the user name is refilled, because OnCheckArcUser cleared it.
	 */
	private void OnCheckWinUser()
	{
		this.m_chkWindowIntegrated.setEnabled(m_isWindowsIntegratedOptionEnabled);
		this.m_chkWindowIntegrated.setVisible(m_isWindowsIntegratedOptionEnabled);
		this.m_editUserName.setEnabled(!this.m_chkWindowIntegrated.isSelected());
		this.m_editPassword.setEnabled(!this.m_chkWindowIntegrated.isSelected());
		
		if (this.m_chkWindowIntegrated.isSelected())
		{
			this.m_editUserName.setText(this.GetCurrentWindowUser());
			this.m_editPassword.setText("");
		}
	}

	/**
	 * Hides the checkbox but keeps its selected state, so switching back to Windows restores
	 * integrated mode. The fields are cleared only when the checkbox is selected, since they then
	 * hold auto-filled values.
	 */
	private void OnCheckArcUser()
	{
		this.m_chkWindowIntegrated.setEnabled(false);
		this.m_chkWindowIntegrated.setVisible(false);
		this.m_editUserName.setEnabled(true);
		this.m_editPassword.setEnabled(true);
		
		if (this.m_chkWindowIntegrated.isSelected())
		{
			this.m_editUserName.setText("");
			this.m_editPassword.setText("");
		}
	}

	/*
	 *  (non-Javadoc)
	 * @see ralrirex.CDialog#init()
	 */
	
	protected void init()
	{
		int top = 30;
		int nLeft = 20;
		int lblHeight = 20;
		int fieldWidth = 280;
		int fieldHeight = 25;
		
		this.mySize = this.getSize();
		StatusBar.setSize(mySize.width, 20);

		StatusText.setFont(new Font(m_defaultFont, Font.BOLD, 13));
		add(StatusBar, new Rectangle(2, 1, mySize.width - 5, top));
		
		//select user type (ArcUser, WindowsUser)
		add(m_radioWinUser, new Rectangle(nLeft-4, top+10, 140, 20));
		add(m_radioArcUser, new Rectangle(170, top+10, 130, 20));
		
		//User name
		m_lblUserName.setText(this.app.GetRalrirexStrings().getMessageString(51531L));
		// Each y value is read back from the component placed just before it. With top 30 this
		// gives: radios at 40, user name label at 63, user name field at 83, password label at
		// 113, password field at 133 and checkbox at 163.
		add(m_lblUserName, new Rectangle(nLeft, m_radioArcUser.getLocation().y + lblHeight + 3, 150, lblHeight));
		add(m_editUserName, new Rectangle(nLeft, m_lblUserName.getLocation().y + lblHeight, fieldWidth, fieldHeight));
		
		//Password
		m_lblPassword.setText(this.app.GetRalrirexStrings().getMessageString(51060L));
		add(m_lblPassword, new Rectangle(nLeft, m_editUserName.getLocation().y + fieldHeight + 5, 150, lblHeight));
		add(m_editPassword, new Rectangle(nLeft, m_lblPassword.getLocation().y + lblHeight, fieldWidth, fieldHeight));
		
		//Checkbox
		add(this.m_chkWindowIntegrated, new Rectangle(nLeft, m_editPassword.getLocation().y + lblHeight + 10,  220, lblHeight));
		
		
		int btnWidth = 85;
		// btnLeft is 20 + 280 - 85 = 215, so Cancel's right edge lines up with the fields' right
		// edge at 300, and OK sits at 125, 5 pixels to its left.
		int btnLeft = nLeft + fieldWidth - btnWidth;
		
		add(BOk,new Rectangle(btnLeft - btnWidth - 5, (this.m_chkWindowIntegrated.getLocation().y + fieldHeight + 5), btnWidth, 22));
		// OK keeps its position whether or not Cancel is shown.
		if (app.getShowCancelButton()) 
		{
			BCancel.setMargin(new Insets(0,0,0,0));
			add(BCancel, new Rectangle(btnLeft, (this.m_chkWindowIntegrated.getLocation().y + fieldHeight + 5), btnWidth, 22));
		}
	}

	public void OnClick(ActionEvent e)
	{
		if (e.getSource().equals(BOk))
		{
			OnOK();
		}
		else if (e.getSource().equals(BCancel))
		{
			OnCancel();
		}
	}
		
	/**
	 * @param e
	 */
	public void OnKeyDown(KeyEvent e)
	{
		switch (e.getKeyCode())
		{
			case KeyEvent.VK_ESCAPE:{		// ESCAPE:
				OnCancel();
				break;
			}
			case KeyEvent.VK_ENTER: // RETURN
				{
					// Enter submits from any listened component except the Cancel button.
					if (!this.BCancel.hasFocus())
					{
						OnOK();
					}
					
					break;
				}
			case KeyEvent.VK_TAB:
			{
				// Tab cycle: Windows radio, user name, password, OK, Cancel, then the first
				// enabled radio. No modifier check is made, so Shift+Tab moves the same way.
				if (e.getSource().equals(m_radioWinUser)) // if selection is at windows user
				{											// go to user name
					m_editUserName.requestFocus();
				}
				if (e.getSource().equals(m_editUserName)) // if selection is at user name
				{											// go to password
					m_editPassword.requestFocus();
				}
				if (e.getSource().equals(m_editPassword)) // if selection is at pwd
				{											// go to OK button
					BOk.requestFocus();
				}
				if (e.getSource().equals(BOk)) // if selection is at OK
				{											// go to Cancel
					BCancel.requestFocus();
				}
				if (e.getSource().equals(BCancel)) // if selection is at CANCEL
				{											//selection goes to the user type
					if(m_radioWinUser.isEnabled())
						m_radioWinUser.requestFocus();
					else
						m_radioArcUser.requestFocus();
				}
				break;
			}				
			case KeyEvent.VK_LEFT:
			{
				// Left selects Windows when pressed on the ralrirex radio, or on the Windows radio
				// while ralrirex is selected, but only if Windows is enabled.
				if ((e.getSource().equals(m_radioArcUser) || (e.getSource().equals(m_radioWinUser) && this.m_radioArcUser.isSelected())))
				{
					if (this.m_radioWinUser.isEnabled())
					{
						this.m_radioWinUser.setSelected(true);
						m_radioWinUser.requestFocus();
					}
				}
				break;
			}
			case KeyEvent.VK_RIGHT:
			{
				if (e.getSource().equals(m_radioWinUser) && this.m_radioArcUser.isEnabled())
				{
					this.m_radioArcUser.setSelected(true);
					m_radioArcUser.requestFocus();
				}
				break;
			}

		}
	}

	protected void OnOK()
	{
		try
		{
			String sUser = m_editUserName.getText();
			String sPwd = m_editPassword.getText();
			
			boolean IsArcUser = m_radioArcUser.isSelected();

		    // The password is encoded before the emptiness check, so the check below tests the
		    // encoded value.
		    String sEncodedPwd = CApplications.EncodePassword(sPwd);

			boolean isSSO = false;

			if (!IsArcUser)
			{
				//is windows user
				isSSO = this.m_chkWindowIntegrated.isSelected();
			}
					
			//only if it is a SSO user we do not need username and password
			boolean bUserNamePwdAvailable = false;
			// Both the user name and the encoded password must be non-empty, unless the login is a
			// Windows integrated one. For example, integrated mode with an empty password still
			// proceeds with isSSO true.
			bUserNamePwdAvailable = !CStringTools.IsNullOrEmpty(sUser);
			bUserNamePwdAvailable &= !CStringTools.IsNullOrEmpty(sEncodedPwd);
			
			if ((!isSSO) && (!bUserNamePwdAvailable))
			{
				// Returns silently with no message, and the dialog stays open.
				return;
			}
			
			CUserLoginMixedReply loginReply = null;
			
			loginReply = new CUserLoginMixedReply(sUser, sEncodedPwd, IsArcUser, isSSO, req, app);
			
			req.serialThreadReply(this, loginReply);
		}
		catch (Exception ex)
		{
			// Falls back to the tracer when no application object is available to handle the
			// exception.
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

	protected void OnCancel()
	{
		try
		{
			CUserLoginReply loginReply = null;
			// Builds a plain CUserLoginReply flagged with true, unlike the mixed reply built in
			// OnOK, and sends it along the same serialThreadReply path.
			loginReply = new CUserLoginReply(true, req, app);
			
			req.serialThreadReply(this, loginReply);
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
	
	//----------------------------------------------------------------
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		
	}

	/**
	 * Public hook that lets callers put the caret in the user name field.
	 */
	public void SetUserEditFocus() {
		this.m_editUserName.requestFocus();
	}
}
