/*
 * Shows a small popup with fields for the old password and the new one typed twice, and sends a
 * change-password reply through the request processor. setParams supplies user, domain, client,
 * language and the current password; init lays out the controls and sets focus; action and keyDown
 * both handle submission. When the two new entries match, both passwords are encoded with
 * CApplications.EncodePassword and sent. When they differ, a message dialog appears whose action
 * reopens this dialog at its earlier bounds. Cancel sends a reply carrying only the cancel flag.
 */
package ralrirex;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPasswordField;

class CChangePasswordDialog extends CDialog
{
  boolean ShowCheckBox = false;

  private JPasswordField PwdEdit;
  private JPasswordField NewPwdEdit1;
  private JPasswordField NewPwdEdit2;
  /**
   * Compared with 1 to set the single-sign-on flag in the reply.
   */
  private int singleSignOn = 0;

  private String sPwd    = null;
  private String sUser   = null;
  private String sDomain = null;
  private String sPwd1 = null; // new password
  private String sPwd2 = null; // repeated new password

  private String sClient = null;
  private String sLanguage = null;

  public CChangePasswordDialog( IIRequestProcessor preq, String str, int singleSignOn )
  {
    super( preq, str );
    absLM.setSize( new Dimension( 245, 160 ) );

    PwdEdit = new JPasswordField();
    PwdEdit.setEchoChar('*');
    NewPwdEdit1 = new JPasswordField();
    NewPwdEdit1.setEchoChar('*');
    NewPwdEdit2 = new JPasswordField();
    NewPwdEdit2.setEchoChar('*');
    this.singleSignOn = singleSignOn;

    // Focus traversal is turned off so that Tab reaches keyDown as a key event, which then moves
    // focus in a fixed cycle.
    PwdEdit.setFocusTraversalKeysEnabled(false);
    NewPwdEdit1.setFocusTraversalKeysEnabled(false);
    NewPwdEdit2.setFocusTraversalKeysEnabled(false);
    BOk.setFocusTraversalKeysEnabled(false);
    BCancel.setFocusTraversalKeysEnabled(false);
    KeyAdapter ke = new KeyAdapter()
    {
      public void keyPressed( KeyEvent e )
      {
        keyDown( e );
      }
    };
    ActionListener al = new ActionListener()
    {
      public void actionPerformed(ActionEvent e )
      {
        action( e );
      }
    };

    PwdEdit.addKeyListener( ke );
    NewPwdEdit1.addKeyListener( ke );
    NewPwdEdit2.addKeyListener( ke );
    BOk.addKeyListener( ke );
    BCancel.addKeyListener( ke );

    BOk.addActionListener( al );
    BCancel.addActionListener( al );

    setBorder( myFrame );
  }

  public void action( ActionEvent e )
  {
    Rectangle rc = null;
 
    if ( e.getSource().equals( BOk ))
    {
       sPwd  = PwdEdit.getText(); // old Pwd
       sPwd1 = NewPwdEdit1.getText();
       sPwd2 = NewPwdEdit2.getText();
       // compareTo returns 0 only for exactly equal strings, so case and spaces matter.
       if( sPwd1.compareTo(sPwd2) == 0)
       {
          // The repeated password is dropped once it has served its check.
          sPwd2 = null;
          String sEncPwd  = CApplications.EncodePassword( sPwd ); // old Pwd
          String sEncPwd1 = CApplications.EncodePassword( sPwd1 ); // new Pwd
 
          CChangePasswordDialogReply rep = new CChangePasswordDialogReply( sDomain, sUser, sEncPwd, singleSignOn == 1, sClient, sLanguage, sEncPwd1, req, app );
          req.serialThreadReply(this, rep);
       }
       else 
       {
          // The parent's bounds are copied now so the message dialog's action can put this dialog
          // back in the same place.
          final Rectangle back = new Rectangle( getParent().getBounds() );
          CMessageDialog md = new CMessageDialog( null, app.GetRalrirexStrings().getMessageString(CConstants.message), app)
          {
            public void action( ActionEvent evt )
            {
              app.getMyMainPanel().addPopup( CChangePasswordDialog.this, back ); // back to the change-password dialog
            }
          };
          String msgs[] = new String[1];
          msgs[0] = app.GetRalrirexStrings().getMessageString(CConstants.ChangePasswordError);
          int maxlength = msgs[0].length();
          md.setParams( msgs, maxlength );
          // The message popup is centred on the main panel using a nominal 320 by 126 box: a panel
          // of 800 by 600 gives x 240 and y 237. A panel of zero width falls back to 250, 200.
          int x = 320;
          int y = 126;

          rc = app.getMyMainPanel().getBounds();

          if (rc.width != 0)
          {
             x = ( rc.width / 2 ) - ( x / 2 );
             y = ( rc.height / 2 ) - ( y / 2 );
          }

          else
          {
             x = 250;
             y = 200;
          }

          // Width grows with the message: 30 characters give 150 + 150 = 300 pixels.
          app.getMyMainPanel().addPopup( md, new Rectangle( x, y, 150 + (maxlength * 5), 95 ));
       }
    }
    else if ( e.getSource().equals( BCancel ))
    {
        // Cancel sends only the cancel flag.
        CChangePasswordDialogReply rep = new CChangePasswordDialogReply( true, req, app );
        req.serialThreadReply(this, rep);
    }
  }

  public void keyDown( KeyEvent e )
  {
    int c;
    // Enter on Cancel acts as a Cancel click; Enter anywhere else submits.
    if (( c = e.getKeyCode()) == KeyEvent.VK_ENTER && e.getSource().equals( BCancel ))
       action( new ActionEvent( BCancel, ActionEvent.ACTION_PERFORMED, null ) );
    else if ( c == KeyEvent.VK_ENTER )
    {
       sPwd  = PwdEdit.getText();
       sPwd1 = NewPwdEdit1.getText();
       sPwd2 = NewPwdEdit2.getText();
       if( sPwd1.compareTo(sPwd2) == 0)
       {
          sPwd2 = null;
          String sEncPwd  = CApplications.EncodePassword( sPwd ); // old Pwd
          String sEncPwd1 = CApplications.EncodePassword( sPwd1 ); // new Pwd
 
          CChangePasswordDialogReply rep = new CChangePasswordDialogReply( sDomain, sUser, sEncPwd, singleSignOn == 1, sClient, sLanguage, sEncPwd1, req, app );
          req.serialThreadReply(this, rep);
       }
       else
          action( new ActionEvent( BOk, ActionEvent.ACTION_PERFORMED, null ) );
    }

    // Tab cycles through old password, new password, confirmation, OK, Cancel and back. Each test
    // uses the event's original source, so one press moves focus exactly one step.
    if( c == KeyEvent.VK_TAB )
    {
       if( e.getSource().equals( PwdEdit ) )
          NewPwdEdit1.requestFocus();

       if( e.getSource().equals( NewPwdEdit1 ) )
          NewPwdEdit2.requestFocus();

       if( e.getSource().equals( NewPwdEdit2 ) )
          BOk.requestFocus();

       if( e.getSource().equals( BOk ) )
          BCancel.requestFocus();

       if( e.getSource().equals( BCancel ) )
          PwdEdit.requestFocus();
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
  public void paintComponent( Graphics g )
  {
    super.paintComponent( g );
    if ( mySize == null )
       return;  // don't paint before init
    String sMsg=null;
    sMsg = app.GetRalrirexStrings().getMessageString( CConstants.old_Password );
    g.drawString( sMsg, 10, 45 ); 

    sMsg = app.GetRalrirexStrings().getMessageString( CConstants.new_Password );
    g.drawString( sMsg, 10, 80 ); 

    sMsg = app.GetRalrirexStrings().getMessageString( CConstants.confirmation );
    g.drawString( sMsg, 10, 104 ); 
  }
  /**
   * init reads the length of sPwd, so this is expected to run first with a non-null pwd. The
   * current password is pre-filled into the old-password field.
   */
  public void setParams( String user, String pwd, String domain, String client, String lang )
  {
     sDomain = domain;
     sPwd = pwd;
     sUser = user;
     sClient = client;
     sLanguage = lang;
     PwdEdit.setText( sPwd );
  }

  /**
   * Places the controls at fixed positions; Cancel is added only when the applet allows it.
   */
  protected void init()
  {

    // box size
    mySize = getSize();

    // title bar
    StatusBar.setSize( mySize.width,20 );
    add( StatusBar, new Rectangle( 3, 3, mySize.width-6, 18 ));

    // ok button
    add( BOk, new Rectangle( 240, 35, 70, 22 ));

    // cancel button
    if( app.getShowCancelButton() )
    {
      BCancel.setMargin( new Insets( 0, 0, 0, 0 ));
      add( BCancel, new Rectangle( 240, 68, 70, 22 ));
    }

    add( PwdEdit, new Rectangle( 100, 30 , 130, 20 ));
      add( NewPwdEdit1, new Rectangle( 100, 65, 130, 20 ));
      add( NewPwdEdit2, new Rectangle( 100, 90, 130, 20 ));
    {
       // When the old password is already known, focus goes straight to the first new-password
       // field.
       if( sPwd.length() > 0 )
          NewPwdEdit1.requestFocus();
       else
          PwdEdit.requestFocus();
       
    }  
  }
}
