/*
 * Checks client printing, the printing-mode and printer-choice dialogs, and the server's PDF
 * against the print scenario. Before any test, system properties make AWT use CImagePrinterJob
 * with target/printed-pages as its directory, which is emptied first; tests count the files there
 * before and after a print and read the page images back. Events turns the requests the session's
 * server recorded into "event:value" text, so the order of page events can be compared as a list.
 */
package ralrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.CAppletSession;
import standin.CStandInServer;

/** Printing on the client, the printing mode, the printer choice and the server's PDF. */
public class CPrintTest
{
    private static final String SCENARIO = "src/test/resources/print/print.scenario";
    private static final File PAGES = new File("target/printed-pages");

    @BeforeAll
    public static void ChooseTheStandInPrinter()
    {
        // listFiles returns only the directory's entries; failed deletions are ignored, which the
        // tests tolerate because they count pages relative to a count taken before printing.
        if (PAGES.exists())
        {
            for (File file : PAGES.listFiles())
            {
                file.delete();
            }
        }
        // PrinterJob.getPrinterJob reads java.awt.printerjob to choose its class, so this must be
        // set before the first print job is made.
        System.setProperty("java.awt.printerjob", "standin.CImagePrinterJob");
        System.setProperty("standin.printer.dir", PAGES.getPath());
    }

    private static CAppletSession Open(String... i_words) throws Exception
    {
        // The extra words go to the session, as in "AppletPrint=1".
        CAppletSession session = new CAppletSession(SCENARIO, i_words);
        session.WaitForDocument("Start");
        return session;
    }

    private static int CountPages()
    {
        // Gives 0 until the first page creates the directory; every entry in it counts as a page.
        return PAGES.exists() ? PAGES.list().length : 0;
    }

    /** The events the client sent, as "event:value" (the switch position 484 or the all-done flag 360). */
    private static List<String> Events(CAppletSession i_session)
    {
        List<String> events = new ArrayList<String>();
        synchronized (i_session.m_server.GetRequests())
        {
            for (CStandInServer.CNode request : i_session.m_server.GetRequests())
            {
                // Requests without a 602 node or without 126 in it are skipped.
                CStandInServer.CNode param = request.Find(602);
                if (param != null && param.Find(126) != null)
                {
                    // 484 wins over 360 when both are present; with neither, the event is listed
                    // bare, for instance "2" instead of "1:2".
                    CStandInServer.CNode value = param.Find(484) != null ? param.Find(484) : param.Find(360);
                    events.add(param.Find(126).Value() + (value == null ? "" : ":" + value.Value()));
                }
            }
        }
        return events;
    }

    @Test
    public void PrintsAPageForEachEntryOfTheSwitchObject() throws Exception
    {
        try (CAppletSession session = Open())
        {
            int before = CountPages();
            session.m_browser.CallApplet("acSendClickEvent Start 11 1 1");
            CAppletSession.WaitFor(() -> Events(session).contains("109:true"), "the last page event");
            // The list is compared from just after the first bare "2" event; if none is found,
            // indexOf gives -1 and the list is compared from index 0.
            assertEquals(List.of("1:1", "109:false", "1:2", "109:false", "1:3", "109:false", "1:1", "1:2", "109:true"),
                Events(session).subList(Events(session).indexOf("2") + 1, Events(session).size()));
            // Exactly three new pages are expected for this one click.
            assertEquals(before + 3, CountPages());
            // the frame of the yellow text box, the document's top left, lands 1 cm (28 pt) right and 0.5 cm (14 pt) down of
            // the imageable area's corner 20,5 (plus the 1 pt frame margin): at 49,20, its yellow inside at 50,21
            BufferedImage page = ImageIO.read(new File(PAGES, "page-" + (before + 1) + ".png"));
            // 0xFFFFFF00 is opaque yellow in ARGB; one pixel past the frame on the left (48) and
            // above (19) the page must still be white, so a shift of even one point fails here.
            assertEquals(0xFFFFFF00, page.getRGB(50, 21));
            assertEquals(0xFFFFFFFF, page.getRGB(48, 21));
            assertEquals(0xFFFFFFFF, page.getRGB(50, 19));
        }
    }

    @Test
    public void PrintingModeReachesThePrintingFlag() throws Exception
    {
        try (CAppletSession session = Open("AppletPrint=1"))
        {
            session.m_browser.CallApplet("acSendClickEvent Start 12 1 1");
            CDialogsTest.Press(CDialogsTest.WaitForDialog(session, CPrintStateDialog.class), "Server");
            CDialogsTest.Press(CDialogsTest.WaitForDialog(session, CPrintStateDialog.class), "OK");
            // After choosing Server and OK, the 471 7 request carries 2 under 484, and the applet
            // must not print itself.
            assertEquals(2, session.WaitForRequest(563, 471, 7).Find(484).Value());
            assertFalse(session.m_applet.GetMainPanel().printFromApplet);

            int before = CountPages();
            // The print button is the first CSimpleButton with label id -1; get() throws
            // NoSuchElementException if there is none.
            CSimpleButton print = CAppletSession.OnEdt(() -> CAppletSession.FindComponents(session.m_applet, CSimpleButton.class).stream()
                .filter(button -> button.getLabelID() == -1).findFirst().get());
            CAppletSession.OnEdt(() -> {
                // Only press and release are dispatched, with no click event.
                for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
                {
                    print.dispatchEvent(new MouseEvent(print, id, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
                }
                return null;
            });
            CDialogsTest.Press(CDialogsTest.WaitForDialog(session, CPrintStateDialog.class), "OK");
            CAppletSession.WaitFor(() -> Events(session).contains("109:true"), "the page printed");
            // This time the choice made in the dialog leads to printing in the applet, producing
            // exactly one page.
            assertTrue(session.m_applet.GetMainPanel().printFromApplet);
            assertEquals(before + 1, CountPages());
        }
    }

    @Test
    public void ChosenPrinterGoesToTheServer() throws Exception
    {
        try (CAppletSession session = Open())
        {
            session.m_browser.CallApplet("acSendClickEvent Start 13 1 1");
            CComboDialog dialog = CDialogsTest.WaitForDialog(session, CComboDialog.class);
            CAppletSession.OnEdt(() -> {
                // For a non-editable combo box setSelectedItem changes nothing when the item is
                // not in the list, so "Basement" must be one of the scenario's printers.
                CAppletSession.FindComponents(dialog, JComboBox.class).get(0).setSelectedItem("Basement");
                return null;
            });
            CDialogsTest.Press(dialog, "OK");
            assertEquals("Basement", session.WaitForRequest(563, 471, 8).Find(579).Value());
            assertEquals("Basement", session.m_applet.GetPrinterName());
        }
    }

    @Test
    public void EmptyPrinterListStillAsksForAPrinter() throws Exception
    {
        try (CAppletSession session = Open())
        {
            session.m_browser.CallApplet("acSendClickEvent Start 15 1 1");
            // Even with no printers listed, the dialog appears and OK still sends the 471 8
            // request.
            CDialogsTest.Press(CDialogsTest.WaitForDialog(session, CComboDialog.class), "OK");
            session.WaitForRequest(563, 471, 8);
        }
    }

    @Test
    public void ServerPdfIsShownByTheBrowser() throws Exception
    {
        try (CAppletSession session = Open())
        {
            session.m_browser.CallApplet("acSendClickEvent Start 14 1 1");
            CAppletSession.WaitFor(() -> !session.m_browser.GetShownDocuments().isEmpty(), "the PDF shown");
            String shown = session.m_browser.GetShownDocuments().get(0);
            assertTrue(shown.contains("/arc?ISINIT=%22SRV%22&dyn=Presentation&Param1=0&Param2=DownloadFile&Param3=%22report.pdf%22&PARAM4=0&SPACE="), shown);
            // The shown entry is the document's address followed by a space and the target
            // "_blank".
            assertTrue(shown.endsWith(".pdf _blank"), shown);
        }
    }
}
