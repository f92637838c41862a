/*
 * Opens the applet on different start documents and checks each login dialog the server asks for,
 * and the reply the client sends back. Tests find the dialog in the applet's component tree, fill
 * its text fields top to bottom with Type, and press buttons by their text with Press. They then
 * wait with WaitForReply until a recorded request holds the reply under id 664 and read its fields
 * by id. Passwords typed into a dialog are compared after DecodePassword, while the implicit
 * login's password is compared as sent. The last two tests answer an HTTP authentication prompt
 * instead, a JDialog found by its title among all windows.
 */
package ralrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import standin.CAppletSession;
import standin.CStandInServer;

/** Login dialogs the server asks for while the start document opens, and the replies they send. */
public class CLoginTest
{
    /**
     * Relative path from the project root; every test but the two HTTP ones uses it and picks the
     * start document with the Document parameter.
     */
    private static final String SCENARIO = "src/test/resources/login/login.scenario";

    /** Waits until the applet's popup layer shows a dialog of this type, and returns it. */
    static <T extends Container> T WaitForDialog(CAppletSession i_session, Class<T> i_type) throws Exception
    {
        // Found and showing are checked in one condition, so the dialog is returned only once it
        // is on screen; with several of the type, the first one found is taken.
        CAppletSession.WaitFor(() -> !CAppletSession.FindComponents(i_session.m_applet, i_type).isEmpty()
                && CAppletSession.FindComponents(i_session.m_applet, i_type).get(0).isShowing(), i_type.getSimpleName());
        return CAppletSession.FindComponents(i_session.m_applet, i_type).get(0);
    }

    /** Types the texts into the dialog's text fields (password fields included), in their order on the screen. */
    static void Type(Container i_dialog, String... i_texts) throws Exception
    {
        CAppletSession.OnEdt(() -> {
            // JPasswordField is a JTextField, so password fields are found too; sorting by y maps
            // the texts to fields from top to bottom.
            List<JTextField> fields = CAppletSession.FindComponents(i_dialog, JTextField.class);
            fields.sort((a, b) -> a.getY() - b.getY());
            for (int i = 0; i < i_texts.length; i++)
            {
                // A null text leaves that field as it is, so Type(dialog, null, "x") fills only
                // the second field.
                if (i_texts[i] != null)
                {
                    fields.get(i).setText(i_texts[i]);
                }
            }
            return null;
        });
    }

    /** Presses the dialog's button (or check box, radio button) with this text. */
    static void Press(Container i_dialog, String i_text) throws Exception
    {
        CAppletSession.OnEdt(() -> {
            for (AbstractButton button : CAppletSession.FindComponents(i_dialog, AbstractButton.class))
            {
                // The button's text is trimmed before comparison, and buttons not on screen are
                // skipped.
                if (button.getText().trim().equals(i_text) && button.isShowing())
                {
                    button.doClick();
                    return null;
                }
            }
            // Reached only when no showing button has the text.
            throw new AssertionError("no button " + i_text);
        });
    }

    /** The values of the reply's fields with this id, in order. */
    static List<Object> Values(CStandInServer.CNode i_reply, int i_id)
    {
        List<Object> values = new ArrayList<Object>();
        // Only the reply's direct children are scanned, in m_items order, so the two 342 fields of
        // a password change come back as old first, then new.
        for (Object item : i_reply.m_items)
        {
            if (item instanceof CStandInServer.CNode && ((CStandInServer.CNode) item).m_id == i_id)
            {
                values.add(((CStandInServer.CNode) item).Value());
            }
        }
        return values;
    }

    /** The dialog reply the server got for the start document (op 565, param/664/<i_reply>). */
    static CStandInServer.CNode WaitForReply(CAppletSession i_session, int i_reply) throws Exception
    {
        // This first pass only waits; the list is walked while holding its monitor, like every
        // walk of it in this class.
        CAppletSession.WaitFor(() -> {
            synchronized (i_session.m_server.GetRequests())
            {
                for (CStandInServer.CNode request : i_session.m_server.GetRequests())
                {
                    CStandInServer.CNode info = request.Find(664);
                    if (info != null && info.Find(i_reply) != null)
                    {
                        return true;
                    }
                }
            }
            return false;
        }, "dialog reply " + i_reply);
        // A second pass finds the same request to return its reply, and checks that the first
        // element under 736 is operation 565.
        synchronized (i_session.m_server.GetRequests())
        {
            for (CStandInServer.CNode request : i_session.m_server.GetRequests())
            {
                CStandInServer.CNode info = request.Find(664);
                if (info != null && info.Find(i_reply) != null)
                {
                    assertEquals(565, request.Find(736).FirstElement().m_id);
                    return info.Find(i_reply);
                }
            }
        }
        return null;
    }

    @Test
    public void StandardLoginWithTheNtSecurityBoxSendsUserAndPassword() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO, "Document=Server\\App\\Standard"))
        {
            CLoginDialog dialog = WaitForDialog(session, CLoginDialog.class);
            // The expected status text starts with a space, and the comparison keeps it.
            assertEquals(" Arc login", dialog.StatusText.getText());
            Press(dialog, "NT Security");
            // Only the second field is typed; the user name the reply carries was not typed by the
            // test.
            Type(dialog, null, "s3cret");
            Press(dialog, "OK");
            CStandInServer.CNode reply = WaitForReply(session, 627);
            assertEquals("anna", reply.Find(482).Value());
            assertEquals("s3cret", CApplications.DecodePassword((String) reply.Find(342).Value()));
            assertEquals(false, reply.Find(666).Value());
            session.WaitForDocument("Start");
            // By the time the Start document is shown, the dialog is no longer showing.
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void EscapeInTheLoginDialogSendsCancel() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO, "Document=Server\\App\\Plain"))
        {
            CLoginDialog dialog = WaitForDialog(session, CLoginDialog.class);
            // The Plain document's login dialog shows no check box.
            assertTrue(CAppletSession.FindComponents(dialog, JCheckBox.class).isEmpty());
            CAppletSession.OnEdt(() -> {
                JPasswordField field = CAppletSession.FindComponents(dialog, JPasswordField.class).get(0);
                // The key is dispatched straight to the password field on the event thread, so no
                // real keyboard focus is needed.
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                        KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
                return null;
            });
            CStandInServer.CNode reply = WaitForReply(session, 627);
            assertEquals(true, reply.Find(667).Value());
            // A canceled reply has no user field, so Find returns null.
            assertEquals(null, reply.Find(482));
            CAppletSession.WaitFor(() -> !dialog.isShowing(), "the dialog to close");
        }
    }

    @Test
    public void EnterOnTheCancelButtonSendsCancel() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO, "Document=Server\\App\\Plain"))
        {
            CLoginDialog dialog = WaitForDialog(session, CLoginDialog.class);
            CAppletSession.OnEdt(() -> {
                // Enter is dispatched to the Cancel button itself, and the reply must be a cancel
                // rather than a login.
                dialog.BCancel.dispatchEvent(new KeyEvent(dialog.BCancel, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                        KeyEvent.VK_ENTER, '\n'));
                return null;
            });
            assertEquals(true, WaitForReply(session, 627).Find(667).Value());
        }
    }

    @Test
    public void ImplicitLoginTakesTheCredentialsFromThePage() throws Exception
    {
        // The page's GetLoginData answer is the Base64 form of user;password in UTF-8, handed to
        // the session as a js. parameter.
        String loginData = Base64.getEncoder().encodeToString("carl;pa55".getBytes("UTF-8"));
        try (CAppletSession session = new CAppletSession(SCENARIO, "Document=Server\\App\\Implicit",
                "js.GetLoginData=" + loginData))
        {
            CStandInServer.CNode reply = WaitForReply(session, 627);
            assertEquals("carl", reply.Find(482).Value());
            assertEquals("pa55", reply.Find(342).Value());
            session.WaitForDocument("Start");
            // The page function was called and no CDialog exists in the applet, so this login
            // needed no dialog.
            assertTrue(session.m_browser.GetPageCalls().contains("GetLoginData()"));
            assertTrue(CAppletSession.FindComponents(session.m_applet, CDialog.class).isEmpty());
        }
    }

    @Test
    public void SapLoginSendsClientAndLanguage() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO, "Document=Server\\App\\Sap"))
        {
            CSAPLoginDialog dialog = WaitForDialog(session, CSAPLoginDialog.class);
            assertEquals(" SAP system P01", dialog.StatusText.getText());
            // Fields from top to bottom: the first gets 200, the second keeps its value, the third
            // gets the password; the reply's user name was not typed.
            Type(dialog, "200", null, "sap!pw");
            Press(dialog, "OK");
            CStandInServer.CNode reply = WaitForReply(session, 627);
            assertEquals("sapuser", reply.Find(482).Value());
            assertEquals("sap!pw", CApplications.DecodePassword((String) reply.Find(342).Value()));
            assertEquals("200", reply.Find(628).Value());
            // The language under id 631 was not typed either.
            assertEquals("EN", reply.Find(631).Value());
            session.WaitForDocument("Start");
        }
    }

    @Test
    public void SapAuthenticationTypeOpensTheSapLoginDialog() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO, "Document=Server\\App\\SapAuth", "ChangePassword=enable"))
        {
            // OK is pressed with nothing typed, and the reply still carries a user name, taken
            // from what the dialog already holds.
            Press(WaitForDialog(session, CSAPLoginDialog.class), "OK");
            assertEquals("sapuser", WaitForReply(session, 627).Find(482).Value());
            session.WaitForDocument("Start");
        }
    }

    @Test
    public void DomainLoginSendsDomainAndUser() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO, "Document=Server\\App\\Domain"))
        {
            CDomainLoginDialog dialog = WaitForDialog(session, CDomainLoginDialog.class);
            assertEquals(" Domain login", dialog.StatusText.getText());
            Type(dialog, null, "d0main");
            Press(dialog, "OK");
            CStandInServer.CNode reply = WaitForReply(session, 627);
            // The user field joins domain and user with a single backslash; the doubled one is the
            // Java escape.
            assertEquals("CORP\\bob", reply.Find(482).Value());
            assertEquals("d0main", CApplications.DecodePassword((String) reply.Find(342).Value()));
            assertEquals(false, reply.Find(666).Value());
            session.WaitForDocument("Start");
        }
    }

    @Test
    public void MixedLoginAsRalrirexUserSendsTheUserType() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO, "Document=Server\\App\\Mixed"))
        {
            CLoginMixedDialog dialog = WaitForDialog(session, CLoginMixedDialog.class);
            // With this option chosen, the reply comes under id 1135 instead of 627 and carries
            // 244 under id 1136.
            Press(dialog, "ralrirex User");
            Type(dialog, "dora", "m1xed");
            Press(dialog, "OK");
            CStandInServer.CNode reply = WaitForReply(session, 1135);
            assertEquals(244, reply.Find(1136).Value());
            assertEquals("dora", reply.Find(482).Value());
            assertEquals("m1xed", CApplications.DecodePassword((String) reply.Find(342).Value()));
            session.WaitForDocument("Start");
        }
    }

    @Test
    public void SapChangePasswordAfterAMistypedRepeatSendsOldAndNewPassword() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO, "Document=Server\\App\\Sap", "ChangePassword=enable"))
        {
            CSAPLoginDialog login = WaitForDialog(session, CSAPLoginDialog.class);
            Type(login, null, null, "old");
            // The button is found by the applet's message string 51330, so the test follows the
            // text the applet shows rather than a fixed label.
            Press(login, session.m_applet.GetRalrirexStrings().getMessageString(51330L));
            CChangePasswordDialog change = WaitForDialog(session, CChangePasswordDialog.class);
            // The two new-password fields get different texts, so OK brings the mismatch message
            // (string 51380) instead of a reply.
            Type(change, null, "new1", "newl");
            Press(change, "OK");
            CMessageDialog mismatch = WaitForDialog(session, CMessageDialog.class);
            assertEquals(session.m_applet.GetRalrirexStrings().getMessageString(51380L), mismatch.message[0]);
            Press(mismatch, "OK");
            // After the message is dismissed the change dialog shows again, and only its third
            // field is retyped to match the second.
            WaitForDialog(session, CChangePasswordDialog.class);
            Type(change, null, null, "new1");
            Press(change, "OK");
            CStandInServer.CNode reply = WaitForReply(session, 627);
            assertEquals("sapuser", reply.Find(482).Value());
            // The reply carries two 342 fields: the old password first, the new one second.
            List<Object> passwords = Values(reply, 342);
            assertEquals("old", CApplications.DecodePassword((String) passwords.get(0)));
            assertEquals("new1", CApplications.DecodePassword((String) passwords.get(1)));
            // The client 100 was not typed in this test, where the plain SAP login typed 200.
            assertEquals("100", reply.Find(628).Value());
            assertEquals("EN", reply.Find(631).Value());
            session.WaitForDocument("Start");
        }
    }

    @Test
    public void HttpAuthenticationPromptAnswersTheServersChallenge() throws Exception
    {
        // Another scenario and a parameter that enables the default authenticator; the prompt
        // appears as a JDialog of its own.
        try (CAppletSession session = new CAppletSession("src/test/resources/login/http-auth.scenario", "SetDefaultAuthenticator=enable"))
        {
            CAppletSession.WaitFor(() -> FindPrompt() != null, "the authentication prompt");
            JDialog prompt = FindPrompt();
            // No request is recorded while the prompt waits, so the first one after answering is
            // operation 231.
            assertEquals(0, session.m_server.GetRequests().size());
            Type(prompt.getContentPane(), "alice", "wonder");
            Press(prompt.getContentPane(), "OK");
            session.WaitForDocument("Start");
            assertEquals(231, session.m_server.GetRequests().get(0).Find(736).FirstElement().m_id);
            assertFalse(prompt.isShowing());
        }
    }

    @Test
    public void ClosedHttpAuthenticationPromptSendsNoCredentials() throws Exception
    {
        try (CAppletSession session = new CAppletSession("src/test/resources/login/http-auth.scenario", "SetDefaultAuthenticator=enable"))
        {
            CAppletSession.WaitFor(() -> FindPrompt() != null, "the authentication prompt");
            JDialog prompt = FindPrompt();
            Type(prompt.getContentPane(), "alice", "wrong");
            Press(prompt.getContentPane(), "OK");
            // After the wrong password the same prompt shows again.
            CAppletSession.WaitFor(prompt::isShowing, "the prompt asking again");
            CAppletSession.OnEdt(() -> {
                prompt.dispatchEvent(new WindowEvent(prompt, WindowEvent.WINDOW_CLOSING));
                return null;
            });
            // the wrong password sent again would be refused at once; without it the client asks on its next try, 2 s on
            Thread.sleep(1000);
            // Sampled before the next try can come, but asserted only at the end, so the test
            // still answers the prompt and reaches the document first.
            boolean askedAtOnce = prompt.isShowing();
            CAppletSession.WaitFor(prompt::isShowing, "the prompt on the next try");
            Type(prompt.getContentPane(), "alice", "wonder");
            Press(prompt.getContentPane(), "OK");
            session.WaitForDocument("Start");
            assertFalse(askedAtOnce, "the closed prompt's credentials were sent again");
        }
    }

    /**
     * Scans every window of the JVM and matches the prompt by title, taking it only while it is
     * showing.
     */
    private static JDialog FindPrompt()
    {
        for (Window window : Window.getWindows())
        {
            if (window instanceof JDialog && window.isShowing() && "Authentication required".equals(((JDialog) window).getTitle()))
            {
                return (JDialog) window;
            }
        }
        return null;
    }
}
