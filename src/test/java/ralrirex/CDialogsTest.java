package ralrirex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.CAppletSession;
import standin.CStandInServer;

/** Server-driven dialogs, files and client information. */
public class CDialogsTest
{
    private static final String SCENARIO = "src/test/resources/dialogs/dialogs.scenario";
    private static final File FILES = new File("target/client-files");

    @BeforeAll
    public static void CleanFiles() throws Exception
    {
        // Runs once before all tests, so files left by an earlier run cannot satisfy the checks.
        if (FILES.exists())
        {
            for (File file : FILES.listFiles())
            {
                // Only the folder's direct entries are deleted; a subfolder that is not empty
                // would stay.
                file.delete();
            }
        }
        FILES.mkdirs();
    }

    /** Opens the document and makes the server ask the user-information of object i_object. */
    private static CAppletSession Ask(int i_object, String... i_words) throws Exception
    {
        // The extra words are passed on to the session as settings, for example "AppletPrint=1".
        CAppletSession session = new CAppletSession(SCENARIO, i_words);
        session.WaitForDocument("Start");
        // The click goes through the page's call into the applet, not through a mouse event.
        session.m_browser.CallApplet("acSendClickEvent Start " + i_object + " 1 1");
        return session;
    }

    static <T extends Container> T WaitForDialog(CAppletSession i_session, Class<T> i_type) throws Exception
    {
        CAppletSession.WaitFor(() -> !CAppletSession.FindComponents(i_session.m_applet, i_type).isEmpty(), i_type.getSimpleName());
        // The search is run again after the wait, and the first component of the type is returned.
        return CAppletSession.FindComponents(i_session.m_applet, i_type).get(0);
    }

    /** Presses the button with this text, as the user's click would. */
    static void Press(Container i_container, String i_text) throws Exception
    {
        CAppletSession.OnEdt(() -> {
            for (AbstractButton button : CAppletSession.FindComponents(i_container, AbstractButton.class))
            {
                // The button text must match exactly; the first match is pressed, and the test
                // fails if there is none.
                if (i_text.equals(button.getText()))
                {
                    button.doClick();
                    return null;
                }
            }
            throw new AssertionError("no button " + i_text);
        });
    }

    /** The reply the client sent for the dialog: the 678 node of the second SendEvent. */
    private static CStandInServer.CNode Reply(CAppletSession i_session, int i_type) throws Exception
    {
        // This waits for the 563 request whose node 471 holds the given type, and returns its 678
        // node.
        return i_session.WaitForRequest(563, 471, i_type).Find(678);
    }

    /** The reply the client sent that holds node i_id. */
    private static CStandInServer.CNode ReplyWith(CAppletSession i_session, int i_id) throws Exception
    {
        CAppletSession.WaitFor(() -> FindReplyWith(i_session, i_id) != null, "a reply with " + i_id);
        // The lookup is repeated after the wait, because the condition only reports that a match
        // exists.
        return FindReplyWith(i_session, i_id);
    }

    private static CStandInServer.CNode FindReplyWith(CAppletSession i_session, int i_id)
    {
        // The list is read under its own lock, since requests can arrive while it is being
        // iterated.
        synchronized (i_session.m_server.GetRequests())
        {
            for (CStandInServer.CNode request : i_session.m_server.GetRequests())
            {
                CStandInServer.CNode reply = request.Find(678);
                // Requests without a 678 node are skipped, and the first match in arrival order
                // wins.
                if (reply != null && reply.Find(i_id) != null)
                {
                    return reply;
                }
            }
        }
        return null;
    }

    @Test
    public void QuestionDialogAnswersNo() throws Exception
    {
        try (CAppletSession session = Ask(11))
        {
            CQuestDialog dialog = WaitForDialog(session, CQuestDialog.class);
            // The message lines are joined with spaces, so the line wrapping does not affect the
            // comparison.
            assertEquals("Save the changes?", String.join(" ", dialog.message).trim());
            Press(dialog, "No");
            // The answer No is sent as 2, while the message box's OK below is sent as 1.
            assertEquals(2, Reply(session, 2).Find(692).Value());
        }
    }

    @Test
    public void QuestionKeepsTheLastLetterOfAWordWiderThanALine() throws Exception
    {
        try (CAppletSession session = Ask(16))
        {
            CQuestDialog dialog = WaitForDialog(session, CQuestDialog.class);
            // A word wider than a line must keep all of its letters, including the last one.
            assertEquals("Delete Donaudampfschifffahrtsgesellschaftskapitaenswitwenrentenversicherungsanstalt?", String.join(" ", dialog.message).trim());
        }
    }

    @Test
    public void MessageBoxShowsTheTextAndAnswersOk() throws Exception
    {
        try (CAppletSession session = Ask(12))
        {
            CAppletSession.WaitFor(() -> FindDialog("Note") != null, "the message box");
            assertTrue(CAppletSession.FindComponents(FindDialog("Note"), javax.swing.JLabel.class).stream()
                .anyMatch(label -> "Data are old.".equals(label.getText())));
            Press(FindDialog("Note"), "OK");
            assertEquals(1, Reply(session, 2).Find(692).Value());
        }
    }

    private static JDialog FindDialog(String i_title)
    {
        for (Window window : Window.getWindows())
        {
            // Only dialogs that are showing count, the title must match exactly, and the first one
            // in Window.getWindows order is returned.
            if (window instanceof JDialog && window.isShowing() && i_title.equals(((JDialog) window).getTitle()))
            {
                return (JDialog) window;
            }
        }
        return null;
    }

    @Test
    public void InputDialogSendsTheText() throws Exception
    {
        try (CAppletSession session = Ask(13))
        {
            CInputDialog dialog = WaitForDialog(session, CInputDialog.class);
            CAppletSession.OnEdt(() -> {
                CAppletSession.FindComponents(dialog, JTextField.class).get(0).setText("Ada");
                return null;
            });
            Press(dialog, "OK");
            assertEquals("Ada", Reply(session, 6).Find(456).Value());
            session.WaitForDocument("Start");
            // This one-second pause gives any extra reply time to arrive before the count is
            // checked.
            Thread.sleep(1000);
            assertEquals(2, session.CountRequests(563)); // the click and one reply
        }
    }

    @Test
    public void SapVariablesDialogSendsTheDefinitions() throws Exception
    {
        try (CAppletSession session = Ask(14))
        {
            CSAPVarDlg dialog = WaitForDialog(session, CSAPVarDlg.class);
            Press(dialog, "OK");
            CStandInServer.CNode reply = Reply(session, 4);
            assertTrue(reply.toString().contains("\"2026\"") && reply.toString().contains("\"North\""), reply.toString());
        }
    }

    @Test
    public void ServerMessageShowsTheErrorPanelUntilOk() throws Exception
    {
        try (CAppletSession session = Ask(15))
        {
            CMessageDialog dialog = WaitForDialog(session, CMessageDialog.class);
            assertEquals(session.m_applet.GetRalrirexStrings().getMessageString(51300L), String.join(" ", dialog.message).trim());
            Press(dialog, "OK");
            // State 0 is reached only once the error panel has closed.
            CAppletSession.WaitFor(() -> session.m_applet.GetState() == 0, "the panel closed");
            assertTrue(CAppletSession.FindComponents(session.m_applet, CMessageDialog.class).isEmpty());
        }
    }

    @Test
    public void ExportWritesTheServersFile() throws Exception
    {
        try (CAppletSession session = Ask(21))
        {
            // Three 563 requests are expected: the click, the reply to opening the file, and the
            // reply to writing it.
            CAppletSession.WaitFor(() -> session.CountRequests(563) == 3, "the replies to opening and writing");
            assertEquals(1, FindReplyWith(session, 484).Find(484).Value());
            assertEquals("exported by the server", Files.readString(new File(FILES, "export.txt").toPath()));
        }
    }

    @Test
    public void ImportSendsTheClientsFile() throws Exception
    {
        // The file is written before the session starts, so it is already in place when the server
        // asks for it.
        Files.writeString(new File(FILES, "import.txt").toPath(), "from the client");
        try (CAppletSession session = Ask(22))
        {
            CStandInServer.CNode reply = ReplyWith(session, 74);
            assertArrayEquals("from the client".getBytes(), (byte[]) reply.Find(74).Value());
        }
    }

    @Test
    public void FileChosenForAMissingFolderIsMadeInTheChosenOne() throws Exception
    {
        try (CAppletSession session = Ask(26))
        {
            CAppletSession.WaitFor(() -> FindDialog("Save File") != null, "the file chooser");
            CAppletSession.OnEdt(() -> {
                JFileChooser chooser = CAppletSession.FindComponents(FindDialog("Save File"), JFileChooser.class).get(0);
                chooser.setCurrentDirectory(FILES);
                chooser.setSelectedFile(new File(FILES, "picked.txt"));
                // approveSelection stands for the user pressing Save in the chooser.
                chooser.approveSelection();
                return null;
            });
            assertEquals(2, ReplyWith(session, 484).Find(484).Value());
            assertTrue(new File(FILES, "picked.txt").isFile());
        }
    }

    @Test
    public void MakesTheDirectory() throws Exception
    {
        try (CAppletSession session = Ask(23))
        {
            assertEquals(1, ReplyWith(session, 484).Find(484).Value());
            assertTrue(new File(FILES, "made").isDirectory());
        }
    }

    @Test
    public void ClientServicesAnswer() throws Exception
    {
        try (CAppletSession session = Ask(24, "AppletPrint=1"))
        {
            // Node 579 carries the JVM's user.name property.
            assertEquals(System.getProperty("user.name"), ReplyWith(session, 579).Find(579).Value());
        }
        try (CAppletSession session = Ask(25))
        {
            // Each call waits for the reply of that type, and the returned nodes are not checked.
            Reply(session, 14);
            Reply(session, 21);
            Reply(session, 22);
        }
    }
}
