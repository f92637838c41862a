package ralrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.Inflater;

import org.junit.jupiter.api.Test;

import standin.CAppletSession;
import standin.CStandInServer;

/** Objects copied to the system clipboard with Ctrl+C and action 805, a text pasted into a table with Ctrl+V. */
public class CClipboardTest
{
    static final String SCENARIO = "src/test/resources/dnd/dnd.scenario";

    /** The cells of the input list (765) an event carries, as "col,row:text" separated by blanks. */
    static String Inputs(CStandInServer.CNode i_param) throws Exception
    {
        Inflater inflater = new Inflater();
        // The input list arrives deflated in node 80 of node 765 and is fully inflated before
        // decoding.
        inflater.setInput((byte[]) i_param.Find(765).Find(80).Value());
        ByteArrayOutputStream list = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!inflater.finished())
        {
            list.write(buffer, 0, inflater.inflate(buffer));
        }
        StringBuilder cells = new StringBuilder();
        for (Object item : CStandInServer.Decode(list.toByteArray()).Find(765).m_items)
        {
            // Only child nodes are cells; other items of the list are skipped.
            if (item instanceof CStandInServer.CNode)
            {
                CStandInServer.CNode cell = (CStandInServer.CNode) item;
                // One entry per cell, joined by single blanks. For example, column 1, row 0 with
                // text y gives "1,0:y".
                cells.append(cells.length() == 0 ? "" : " ").append(cell.Find(351).Value()).append(',').append(cell.Find(352).Value())
                        .append(':').append(cell.Find(456).Value());
            }
        }
        return cells.toString();
    }

    /**
     * The real system clipboard is used, so these tests need a desktop.
     */
    static final Clipboard CLIPBOARD = Toolkit.getDefaultToolkit().getSystemClipboard();

    /** Waits until the clipboard holds an image of this size, and returns the colour of its centre. */
    static int WaitForImage(int i_width, int i_height) throws Exception
    {
        // While the client is still copying, a read may fail or have the wrong size, so errors
        // count as "not yet".
        CAppletSession.WaitFor(() -> {
            try
            {
                BufferedImage image = (BufferedImage) CLIPBOARD.getData(DataFlavor.imageFlavor);
                return image.getWidth() == i_width && image.getHeight() == i_height;
            }
            catch (Exception e)
            {
                return false;
            }
        }, "an image of " + i_width + "x" + i_height);
        // The centre pixel, for example (20,20) of a 40x40 image, tells which object was copied.
        return ((BufferedImage) CLIPBOARD.getData(DataFlavor.imageFlavor)).getRGB(i_width / 2, i_height / 2);
    }

    @Test
    public void ObjectsCopiedWithCtrlCAndTheServersAction() throws Exception
    {
        // try-with-resources closes the session even when an assertion fails.
        try (CAppletSession session = new CAppletSession(SCENARIO))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            CDndHand hand = new CDndHand();
            // Text is put in first, so an image left from earlier runs cannot satisfy the wait.
            CLIPBOARD.setContents(new StringSelection("before"), null);
            // the table with Ctrl+C: the selected cell as text, the table as image
            hand.Click(CDndHand.OnScreen(doc, 60, 72));
            hand.Ctrl(KeyEvent.VK_C);
            WaitForImage(200, 50);
            // Ctrl+C puts both the table image and the selected cell's text on the clipboard.
            assertEquals("a", CLIPBOARD.getData(DataFlavor.stringFlavor));
            // clicks on the picture, the chart and the SVG chart make the server send 805 for them
            hand.Click(CDndHand.OnScreen(doc, 440, 30));
            // 0xFFFF0000 is opaque red in ARGB.
            assertEquals(0xFFFF0000, WaitForImage(40, 40));
            // Lets the previous copy finish before the next click.
            CDndHand.WaitIdle(session);
            hand.Click(CDndHand.OnScreen(doc, 440, 80));
            // Picture and chart are both 40x40, so this retries until the centre turns opaque
            // blue.
            CAppletSession.WaitFor(() -> {
                try
                {
                    return WaitForImage(40, 40) == 0xFF0000FF;
                }
                catch (Exception e)
                {
                    return false;
                }
            }, "the blue chart");
            CDndHand.WaitIdle(session);
            hand.Click(CDndHand.OnScreen(doc, 440, 120));
            WaitForImage(60, 40);
            CDndHand.WaitIdle(session);
            // a click on the button: 805 for the rich text object, as RTF and text
            hand.Click(CDndHand.OnScreen(doc, 540, 20));
            // RTF is looked up by MIME type and read as a byte stream.
            CAppletSession.WaitFor(() -> CLIPBOARD.isDataFlavorAvailable(new DataFlavor("text/rtf; class=java.io.InputStream", null)), "RTF");
            String rtf = new String(((InputStream) CLIPBOARD.getData(new DataFlavor("text/rtf; class=java.io.InputStream", null))).readAllBytes());
            assertTrue(rtf.startsWith("{\\rtf1") && rtf.contains("Hello"), rtf);
            // trim ignores whitespace around the text flavour.
            assertEquals("Hello", String.valueOf(CLIPBOARD.getData(DataFlavor.stringFlavor)).trim());
        }
    }

    @Test
    public void TextPastedIntoATableWithCtrlV() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            CDndHand hand = new CDndHand();
            // A tab separates columns and a newline separates rows, so "x\ty\nz" fills two columns
            // by two rows.
            CLIPBOARD.setContents(new StringSelection("x\ty\nz"), null);
            hand.Click(CDndHand.OnScreen(doc, 60, 142));
            hand.Ctrl(KeyEvent.VK_V);
            CStandInServer.CNode input = session.WaitForRequest(563, 326, 9, 126, 5);
            // Cells are listed row by row. Cell 1,1 got no text, and append writes its null value
            // as "null".
            assertEquals("0,0:x 1,0:y 0,1:z 1,1:null", Inputs(input));
            assertEquals(27, input.Find(254).Value());
            // the paste turned local input on for its input event only: a second paste goes out too
            CDndHand.WaitIdle(session);
            hand.Ctrl(KeyEvent.VK_V);
            // All 563 requests are counted, so each of the two pastes must have sent one.
            CAppletSession.WaitFor(() -> session.CountRequests(563) == 2, "the second paste's input event");
        }
    }
}
