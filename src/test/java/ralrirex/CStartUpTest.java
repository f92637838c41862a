package ralrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import standin.CAppletSession;
import standin.CStandInServer;

/** Start screen, session parameters, user parameters and the applet's properties, from the program's start. */
public class CStartUpTest
{
    /** Whether the main panel, painted now, shows this colour anywhere. */
    static boolean Shows(CMainPanel i_panel, int i_rgb) throws Exception
    {
        // Paints on the event dispatch thread into an off-screen image the size of the panel; a
        // panel with zero width or height would make the BufferedImage constructor throw.
        return CAppletSession.OnEdt(() -> {
            BufferedImage image = new BufferedImage(i_panel.getWidth(), i_panel.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            i_panel.paint(g);
            g.dispose();
            // Reads every pixel and masks off the alpha byte, which TYPE_INT_RGB reports as 0xFF,
            // so 0x009ADC matches 0xFF009ADC; the result is true as soon as one pixel has the
            // colour.
            return Arrays.stream(image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth()))
                    .anyMatch(rgb -> (rgb & 0xFFFFFF) == i_rgb);
        });
    }

    @Test
    public void StartScreenInEnglishAndGerman() throws Exception
    {
        // Each row pairs a LanguageIdentifier value with the text expected for message 51565 in
        // that language, and the same scenario runs once per row.
        String[][] languages = { { "1", "Licensed products" }, { "2", "Lizenzierte Produkte" } };
        for (String[] language : languages)
        {
            try (CAppletSession session = new CAppletSession("src/test/resources/startup/start-screen.scenario",
                    "LanguageIdentifier=" + language[0]))
            {
                // The language value is one of the values the awaited request must carry, so the
                // wait only passes for the chosen language.
                session.WaitForRequest(231, 269, language[0]);
                session.WaitForRequest(565);
                assertTrue(Shows(session.m_applet.GetMainPanel(), 0x009ADC), "the start screen's licensed products");
                // Checks that the string table, not only the painted screen, follows the chosen
                // language.
                assertEquals(language[1], session.m_applet.GetRalrirexStrings().getMessageString(51565L));
            }
        }
    }

    @Test
    public void WrongJavaScriptVersionOpensNoSession() throws Exception
    {
        try (CAppletSession session = new CAppletSession("stubs/start.scenario", "version=1.0.0"))
        {
            assertTrue(CSessionTest.WaitForError(session).startsWith("The JavaScript version does not match"));
            // The sleep gives a late request a second to arrive, so a count of zero means none was
            // sent, not just none yet.
            Thread.sleep(1000);
            assertEquals(0, session.m_server.GetRequests().size());
        }
    }

    @Test
    public void UserParametersGoToTheServerAsEvent103() throws Exception
    {
        try (CAppletSession session = new CAppletSession("stubs/start.scenario", "UserParam0=north", "UserParam2=2024"))
        {
            // UserParam0 and UserParam2 are set and UserParam1 is not: the indices read back are 0
            // and 2, so the gap in the numbering is kept and only two values go out.
            CStandInServer.CNode values = session.WaitForRequest(563, 126, 103).Find(644);
            assertEquals(Arrays.asList(0, 2), CLoginTest.Values(values, 221));
            assertEquals(Arrays.asList("north", "2024"), CLoginTest.Values(values, 456));
        }
    }

    @Test
    public void AppletPropertiesStartDocumentAndThePageCallback() throws Exception
    {
        try (CAppletSession session = new CAppletSession("stubs/start.scenario", "AppletPrint=2", "TitleBar=enable",
                "ChangePassword=enable", "PDFLocalSave=enable", "OnRalrirexStartDocumentLoaded=startLoaded"))
        {
            // The wait passes only once the request carries all four applet properties; the size
            // values are then read from the same node.
            CStandInServer.CNode props = session.WaitForRequest(564, 362, 2, 462, 1, 343, 1, 286, 1);
            assertEquals(1000, props.Find(222).Value());
            assertEquals(650, props.Find(223).Value());
            session.WaitForDocument("Start");
            // The callback named by OnRalrirexStartDocumentLoaded is expected after the start
            // document, so this wait follows WaitForDocument.
            CAppletSession.WaitFor(() -> session.m_browser.GetPageCalls().contains("startLoaded(8.2.0.7059)"), "the page callback");
        }
    }
}
