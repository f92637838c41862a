package ixleTo;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.Authenticator;
import java.net.PasswordAuthentication;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import ixleTo.tracer.CTraceManager;

/**
 * Asks for credentials in one modal Swing dialog that is built once and reused for every request
 * to this instance.
 */
public class CDialogAuthenticator extends Authenticator
{

	/**
	* The button response.  Cancel hides the dialog and clears the response.
	* OK sets the response to a PasswordAuthentication.
	*/
	class CancelResponse implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Hiding the modal dialog lets the waiting show() call return. A null response tells
			// the caller that no credentials were given.
			m_passwordDialog.setVisible(false);
			m_passwordField.setText("");
			m_response = null;
		}
	}

	class OKResponse implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			char[] password = m_passwordField.getPassword();
			String user = m_usernameField.getText();
			m_passwordField.setText(""); // clear the field for security.
			m_response = new PasswordAuthentication(user, password);
			m_passwordDialog.setVisible(false);
		}
	}

	/**
	 * Never reset, so after three dialog prompts this instance returns null for every later
	 * non-negotiate request.
	 */
	private int m_getAuthenticationCount = 0;

	/** The password response. */
	private PasswordAuthentication m_response = null;

	/** Dialog components */
	private String m_title     = "Authentication required";
	private String m_loginText = "Enter login details to access on:";

	private JDialog     m_passwordDialog;
	private JLabel      m_mainLabel      = new JLabel(m_loginText);
	private JLabel      m_promptLabel    = new JLabel("");
	private JLabel      m_userLabel      = new JLabel("Username: ");
	private JLabel      m_passwordLabel  = new JLabel("Password: ");
	private JTextField  m_usernameField  = new JTextField(30);
	private JPasswordField m_passwordField = new JPasswordField(30);
	private JButton        m_okButton      = new JButton("OK");
	private JButton        m_cancelButton  = new JButton("Cancel");

	/** Construct a new Dialog Authenticator with the given parent frame. */
	public CDialogAuthenticator(Frame parent)
	{
		if (parent == null)
		{
			// With no parent, a new JFrame serves as the owner so the dialog can still be created.
			parent = new JFrame();
		}

		// The dialog is modal, so setVisible(true) in show() blocks until OK, Cancel or closing
		// hides it. Only then is m_response read.
		m_passwordDialog = new JDialog(parent, true);

		m_passwordDialog.setTitle(m_title);
		m_passwordDialog.setSize(400,300);
		// layout

		Container content = m_passwordDialog.getContentPane();
		content.setLayout(new GridLayout(4,1));

		JPanel panel1 = new JPanel();
		panel1.setSize(300,40);
		panel1.setLayout(new GridLayout(2,1));
		panel1.add(m_mainLabel);
		panel1.add(m_promptLabel);

		content.add(panel1);

		JPanel panel2 = new JPanel();
		panel2.add(m_userLabel);
		panel2.add(m_usernameField);
		content.add(panel2);

		JPanel panel3 = new JPanel();
		panel3.add(m_passwordLabel);
		panel3.add(m_passwordField);
		content.add(panel3);

		JPanel panel4 = new JPanel();
		panel4.add(m_okButton);
		panel4.add(m_cancelButton);
		content.add(panel4);

		OKResponse okResponse = new OKResponse();
		m_okButton.addActionListener(okResponse);
		m_okButton.setPreferredSize(new Dimension(80,23));

		m_cancelButton.addActionListener(new CancelResponse());
		m_cancelButton.setPreferredSize(new Dimension(80,23));

		// Pressing Enter in either text field submits like the OK button.
		m_usernameField.addActionListener(okResponse);
		m_passwordField.addActionListener(okResponse);

		m_passwordDialog.pack();
		// that default button only seems to work while the focus is in the
		// user / password fields
		m_passwordDialog.getRootPane().setDefaultButton(m_okButton);
		
		panel3.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("enter"), "submit");
		panel3.getActionMap().put("submit", m_okButton.getAction());		
	}


	/**
	 * Unhelpfully map show onto the Swing JDialog methods being used.
	 */
	private void show()
	{
		String prompt = getRequestingPrompt();

		// generate the prompt from the url.
		if (getRequestingURL() != null)
		{
			// When a URL is known, it replaces the requesting prompt as the label text.
			prompt = getRequestingURL().toString();
		}

		// A null argument centres the dialog on the screen.
		m_passwordDialog.setLocationRelativeTo(null);
		m_promptLabel.setText(prompt);
		m_passwordDialog.pack(); // relayout the dialog

		m_passwordDialog.setVisible(true);
	}

	/**
	 * For the negotiate scheme dummy credentials are returned, otherwise the
	 * user is asked via the dialog at most three times.
	 */
	@Override
	public PasswordAuthentication getPasswordAuthentication()
	{
		// Lower-casing makes the negotiate check case-insensitive.
		String authSchema = getRequestingScheme().toLowerCase();
		CTraceManager.TraceMsg("Authentication schema:" + authSchema);
		
		if (authSchema.equals("negotiate"))
		{
			CTraceManager.TraceMsg("Return Dummy username und password");
			// use username = irgendeinerUser and password = test
			return new PasswordAuthentication("irgendeinerUser", "test".toCharArray()); 
			
		}
		m_getAuthenticationCount++;
			
		CTraceManager.TraceMsg("m_getAuthenticationCount:" + m_getAuthenticationCount);
		// The counter reaches 1, 2 or 3 here, so the dialog appears at most three times. The
		// fourth and later calls return null without showing it.
		if (m_getAuthenticationCount < 4)
		{
			// Cleared first, so a dialog closed by the window button returns null rather than the
			// previous credentials.
			m_response = null;
			show();
			return m_response;
		}
		else
		{
			return null;
		}
	}
	
}
