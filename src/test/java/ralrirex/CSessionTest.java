package ralrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.CAppletSession;

/** The session opens against the stand-in server, or is refused as the client's own checks say. */
public class CSessionTest
{
    /** The texts of the applet's error dialogs now shown. */
    static List<String> ShownErrors(CAppletSession i_session) throws Exception
    {
        return CAppletSession.OnEdt(() -> {
            List<String> texts = new ArrayList<String>();
            for (CQuestDialog dialog : CAppletSession.FindComponents(i_session.m_applet, CQuestDialog.class))
            {
                // A dialog's message lines are joined with single spaces into one text.
                texts.add(String.join(" ", dialog.message));
            }
            return texts;
        });
    }

    static String WaitForError(CAppletSession i_session) throws Exception
    {
        CAppletSession.WaitFor(() -> {
            try
            {
                return !ShownErrors(i_session).isEmpty();
            }
            catch (Exception e)
            {
                // An exception while looking counts as no dialog yet, so polling goes on.
                return false;
            }
        }, "an error dialog");
        return ShownErrors(i_session).get(0);
    }

    @Test
    public void OpensTheSessionAndShowsTheStartDocument() throws Exception
    {
        try (CAppletSession session = new CAppletSession("stubs/start.scenario"))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            assertEquals(1, session.WaitForRequest(564, 411, 1).Find(411).Value());
            session.WaitForRequest(565, 520, "Server\\App\\Start");
            session.WaitForRequest(567, 520, "Start");
            assertEquals("1", session.m_applet.GetSessionID());
            // Index 0 is null because object ids start at 1, which is where the loop starts.
            Class<?>[] types = { null, CButtonObject.class, CTableObject.class, CButtonObject.class, CRadioButtonObject.class,
                CTableObject.class, CTableObject.class, CTableObject.class, CTableObject.class, CTableObject.class,
                CPictureObject.class, CChartObject.class, CContainer.class, CHierObject.class, CHierObject.class,
                CMenuObject.class, CMenuObject.class };
            for (int id = 1; id < types.length; id++)
            {
                assertEquals(types[id], CAppletSession.GetObject(doc, id).getClass(), "object " + id);
            }
            // Object 2 must be shown on screen, not merely created.
            assertTrue(CAppletSession.GetObject(doc, 2).isShowing());
        }
    }

    @Test
    public void ObjectOfUnknownTypeIsLeftOut() throws Exception
    {
        try (CAppletSession session = new CAppletSession("src/test/resources/session/unknown-type.scenario"))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            CObject button = CAppletSession.GetObject(doc, 1);
            CObject text = CAppletSession.GetObject(doc, 2);
            // The button keeps its text even though the answer also held an object of unknown
            // type.
            assertEquals("Click me", button.GetCont().Content[0][0].Text);
            assertEquals(new java.awt.Rectangle(10, 10, 200, 30), CAppletSession.OnEdt(() -> text.getBounds()));
            // Only two objects are non-null, so the unknown one left no entry.
            assertEquals(2, CAppletSession.OnEdt(() -> java.util.Arrays.stream(doc.GetObjectList()).filter(o -> o != null).count()));
        }
    }

    @Test
    public void TooManyUsersShowsTheClientsOwnText() throws Exception
    {
        try (CAppletSession session = new CAppletSession("src/test/resources/session/too-many-users.scenario"))
        {
            // The text is message 51230 from the client's own strings.
            assertEquals(session.m_applet.GetRalrirexStrings().getMessageString(51230L), WaitForError(session).trim());
            // No 565 goes out after the refusal.
            assertEquals(0, session.CountRequests(565));
        }
        try (CAppletSession session = new CAppletSession("src/test/resources/session/max-sessions.scenario"))
        {
            // A second scenario: here the dialog shows a text about the session limit.
            assertTrue(WaitForError(session).contains("maximum number of concurrent sessions"));
            assertEquals(0, session.CountRequests(565));
        }
    }

    @Test
    public void ServerOlderThan81IsRefused() throws Exception
    {
        try (CAppletSession session = new CAppletSession("src/test/resources/session/old-server.scenario"))
        {
            // The client refuses an old server itself, so no 565 follows.
            assertTrue(WaitForError(session).contains("server is too old"));
            assertEquals(0, session.CountRequests(565));
        }
    }
}
