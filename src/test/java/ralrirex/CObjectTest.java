/*
 * Drives the applet's object controls through CAppletSession. Each test opens a session on a
 * scenario file, waits for the Start document, looks up an object by its id, then clicks or paints
 * it and waits for the request the session's server records. Click builds the mouse events of a
 * real click, and Paint renders a component into an RGB image so that pixels and CountDark's count
 * of dark pixels can be checked. Mouse and painting work runs through CAppletSession.OnEdt on the
 * event dispatch thread, while the waits poll from the test thread.
 */
package ralrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.Test;

import standin.CAppletSession;

/** Buttons, radio buttons, the object button, rich text, pictures and charts, driven with mouse and keyboard as a user would. */
public class CObjectTest
{
    /**
     * Each of the four button tests starts its own session from this scenario, so no state carries
     * over between them.
     */
    static final String BUTTONS = "src/test/resources/objects/buttons.scenario";

    /** Presses and releases the mouse at (x, y) of the component, on the Swing thread. */
    static void Click(Component i_component, int i_x, int i_y) throws Exception
    {
        // Left button, one click: in the full overload this picks the BUTTON1 down mask and leaves
        // the popup-trigger flag off.
        Click(i_component, i_x, i_y, MouseEvent.BUTTON1, 1);
    }

    /**
     * Sends press, release and click with one timestamp and position, as a real click produces
     * them. Any button other than BUTTON1 gets the BUTTON3 down mask, and only a BUTTON3 release
     * is flagged as popup trigger, so code that checks isPopupTrigger on release treats a right
     * click as a menu request.
     */
    static void Click(Component i_component, int i_x, int i_y, int i_button, int i_count) throws Exception
    {
        CAppletSession.OnEdt(() -> {
            long now = System.currentTimeMillis();
            int mask = i_button == MouseEvent.BUTTON1 ? MouseEvent.BUTTON1_DOWN_MASK : MouseEvent.BUTTON3_DOWN_MASK;
            i_component.dispatchEvent(new MouseEvent(i_component, MouseEvent.MOUSE_PRESSED, now, mask, i_x, i_y, i_count, false, i_button));
            // The release carries no modifiers because no button is held any more once it is up.
            i_component.dispatchEvent(new MouseEvent(i_component, MouseEvent.MOUSE_RELEASED, now, 0, i_x, i_y, i_count, i_button == MouseEvent.BUTTON3, i_button));
            i_component.dispatchEvent(new MouseEvent(i_component, MouseEvent.MOUSE_CLICKED, now, 0, i_x, i_y, i_count, false, i_button));
            // OnEdt expects a result from the lambda; null is returned as there is none.
            return null;
        });
    }

    /** The component painted into an image. */
    static BufferedImage Paint(Component i_component) throws Exception
    {
        // The image takes the component's current size; a component not yet laid out has width or
        // height 0, and BufferedImage rejects that with an IllegalArgumentException.
        return CAppletSession.OnEdt(() -> {
            BufferedImage image = new BufferedImage(i_component.getWidth(), i_component.getHeight(), BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            i_component.paint(g);
            g.dispose();
            return image;
        });
    }

    @Test
    public void PushButtonClickIsSentAndAClickWhileBusyIsReplayed() throws Exception
    {
        try (CAppletSession session = new CAppletSession(BUTTONS))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            CObject button = CAppletSession.GetObject(doc, 1);
            // More than 20 dark pixels is taken as proof that some text was drawn.
            assertTrue(CountDark(Paint(button)) > 20, "the label is drawn");
            // The second click is made while the applet reports state 4 and the test holds the
            // server's monitor. One recorded request inside the block and two after it show the
            // click was held back and sent later rather than dropped or sent at once.
            synchronized (session.m_server)
            {
                Click(button, 20, 10);
                session.WaitForRequest(563, 326, 1, 126, 2);
                // Waiting for state 4 makes sure the second click really falls into the busy
                // period.
                CAppletSession.WaitFor(() -> session.m_applet.GetState() == 4, "busy");
                Click(button, 20, 10);
                assertEquals(1, session.CountRequests(563));
            }
            CAppletSession.WaitFor(() -> session.CountRequests(563) == 2, "the replayed click");
        }
    }

    @Test
    public void ToggleButtonSwitchesOneThenZero() throws Exception
    {
        try (CAppletSession session = new CAppletSession(BUTTONS))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            CObject toggle = CAppletSession.GetObject(doc, 2);
            Click(toggle, 20, 10);
            session.WaitForRequest(563, 326, 2, 126, 1, 484, 1);
            // Waiting for idle keeps the second click from being held back behind the first, so
            // each click yields its own request: 1, then 0.
            CAppletSession.WaitFor(() -> session.m_applet.GetState() == 0, "idle");
            Click(toggle, 20, 10);
            session.WaitForRequest(563, 326, 2, 126, 1, 484, 0);
        }
    }

    @Test
    public void ObjectButtonSendsEvent110ForItsOwner() throws Exception
    {
        try (CAppletSession session = new CAppletSession(BUTTONS))
        {
            session.WaitForDocument("Start");
            // The object button is the first CSimpleButton in the applet's component tree; the
            // search walks Swing components and so runs on the event dispatch thread.
            CSimpleButton button = CAppletSession.OnEdt(() -> CAppletSession.FindComponents(session.m_applet, CSimpleButton.class).get(0));
            Click(button, 3, 3);
            session.WaitForRequest(563, 326, 4, 126, 110);
        }
    }

    @Test
    public void RadioButtonSendsItsPositionAndDrawsTheDot() throws Exception
    {
        try (CAppletSession session = new CAppletSession(BUTTONS))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            CObject radio = CAppletSession.GetObject(doc, 3);
            assertTrue(CountDark(Paint(radio)) > 20, "the labels are drawn");
            // The click lands on the lower entry, which arrives as 2 under 484.
            Click(radio, 10, 33);
            session.WaitForRequest(563, 326, 3, 126, 1, 484, 2);
            BufferedImage image = Paint(radio);
            // Near the clicked entry the pixel is black, while a higher spot in the same column
            // stays white, so only the clicked entry shows a dot.
            assertEquals(0, image.getRGB(9, 34) & 0xFFFFFF);
            assertEquals(0xFFFFFF, image.getRGB(9, 12) & 0xFFFFFF);
        }
    }

    static final String PICTURES = "src/test/resources/objects/pictures.scenario";

    @Test
    public void PicturesInlineAndByReferenceAreDrawn() throws Exception
    {
        try (CAppletSession session = new CAppletSession(PICTURES))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            // Object 30's picture is red at once, with no waiting, as its data is in the scenario
            // itself.
            assertEquals(0xFF0000, Paint(CAppletSession.GetObject(doc, 30)).getRGB(20, 20) & 0xFFFFFF);
            CObject referenced = CAppletSession.GetObject(doc, 31);
            // Object 31's picture arrives later from the server, so painting is retried; an
            // exception, for instance from painting before layout, counts as not yet.
            CAppletSession.WaitFor(() -> {
                try
                {
                    return (Paint(referenced).getRGB(20, 20) & 0xFFFFFF) == 0x0000FF;
                }
                catch (Exception e)
                {
                    return false;
                }
            }, "the picture fetched from the server");
            // The server log is passed as the failure message so a mismatch in the GETPICTURE
            // request can be read directly.
            assertTrue(session.ServerLog().contains("dyn=GETPICTURE&Param1=-42&Param2=GetPictFile()&Param3=%22blue.png%22&Param4=31&"), session.ServerLog());
        }
    }

    @Test
    public void ChartIsDrawnAndAClickSendsThePixel() throws Exception
    {
        try (CAppletSession session = new CAppletSession(PICTURES))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            CObject chart = CAppletSession.GetObject(doc, 32);
            assertEquals(0x00FF00, Paint(chart).getRGB(100, 50) & 0xFFFFFF);
            Click(chart, 120, 30);
            // The click at x 120, y 30 shows up as 30 under 351 and 120 under 352.
            session.WaitForRequest(563, 326, 32, 126, 2, 351, 30, 352, 120);
        }
    }

    static final String RTF = "src/test/resources/objects/rtf.scenario";

    /** The text object's rich text box, once the object has been painted. */
    static CRTFArea RichTextBox(CAppletSession i_session, CDocSheet i_doc, int i_id) throws Exception
    {
        // The box exists only once the object has been painted; the image made here is thrown
        // away.
        CTableObject text = (CTableObject) CAppletSession.GetObject(i_doc, i_id);
        Paint(text);
        return text.GetRTFField();
    }

    @Test
    public void RichTextWrapsIsMadeBoldFromItsMenuAndIsSentAsRtf() throws Exception
    {
        try (CAppletSession session = new CAppletSession(RTF, "TextScrollBars=1"))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            CRTFArea box = RichTextBox(session, doc, 40);
            // If the last character's view lies lower than the first's, the text runs over more
            // than one line.
            assertTrue(CAppletSession.OnEdt(() -> box.modelToView(box.getDocument().getLength() - 1).y > box.modelToView(0).y), "the words wrap");
            // With TextScrollBars=1 given to the session, the box's scroll pane must show its
            // vertical bar only as needed.
            assertEquals(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, box.GetScrollPane().getVerticalScrollBarPolicy());
            Click(box, 10, 10);
            // the window manager gives the clicked window the focus, and the window its text box
            CAppletSession.OnEdt(() -> {
                SwingUtilities.getWindowAncestor(box).toFront();
                box.requestFocus();
                return null;
            });
            // Focus moves asynchronously after requestFocus, so the test polls for it.
            CAppletSession.WaitFor(() -> box.isFocusOwner(), "the focus in the text box");
            CAppletSession.OnEdt(() -> {
                box.dispatchEvent(new KeyEvent(box, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_A, 'a'));
                return null;
            });
            // The whole document, from 0 to its length, must be selected, which the bold step
            // below relies on.
            assertEquals(box.getDocument().getLength(), (int) CAppletSession.OnEdt(() -> box.getSelectionEnd() - box.getSelectionStart()), "Ctrl+A selects the text");
            // The right click's release carries the popup-trigger flag from Click, which opens the
            // box's context menu.
            Click(box, 10, 10, MouseEvent.BUTTON3, 1);
            JPopupMenu menu = CAppletSession.OnEdt(() -> CAppletSession.FindComponents(null, JPopupMenu.class).get(0));
            List<String> entries = new ArrayList<String>();
            // The expected entries are read from the applet's message strings, in this order, so
            // the compare follows whatever texts those ids hold.
            for (long id : new long[] { 51470L, 51480L, 51490L })
            {
                entries.add(session.m_applet.GetRalrirexStrings().getMessageString(id));
            }
            assertEquals(entries, CAppletSession.OnEdt(() -> {
                List<String> texts = new ArrayList<String>();
                for (java.awt.Component item : menu.getComponents())
                {
                    texts.add(((JMenuItem) item).getText());
                }
                return texts;
            }));
            CAppletSession.OnEdt(() -> {
                ((JMenuItem) menu.getComponent(0)).doClick();
                return null;
            });
            assertTrue(CAppletSession.OnEdt(() -> StyleConstants.isBold(box.getStyledDocument().getCharacterElement(2).getAttributes())), "bold");
            // A click on the document away from the box ends the editing and sends the text, which
            // arrives as RTF under 456.
            Click(doc, 350, 250);
            String rtf = (String) session.WaitForRequest(563, 326, 40, 126, 5).Find(456).Value();
            assertTrue(rtf.startsWith("{\\rtf1") && rtf.contains("\\b") && rtf.contains("alpha beta gamma delta"), rtf);
            // Waiting for idle keeps the next object's click from being held back behind this
            // request.
            CAppletSession.WaitFor(() -> session.m_applet.GetState() == 0, "idle");

            // Object 41 sends its content as the plain string "plain" rather than as RTF.
            CRTFArea plain = RichTextBox(session, doc, 41);
            Click(plain, 10, 10);
            Click(doc, 350, 250);
            session.WaitForRequest(563, 326, 41, 126, 5, 456, "plain");
            CAppletSession.WaitFor(() -> session.m_applet.GetState() == 0, "idle");

            // Leaving object 42 sends no request of its own that is awaited; its text "local"
            // instead appears among the inputs of the request that clicking object 43 sends, as
            // CClipboardTest.Inputs formats them.
            CRTFArea local = RichTextBox(session, doc, 42);
            Click(local, 10, 10);
            Click(doc, 350, 250);
            Click(CAppletSession.GetObject(doc, 43), 20, 10);
            assertEquals("0,0:local", CClipboardTest.Inputs(session.WaitForRequest(563, 326, 43, 126, 2)));
        }
    }

    /** The number of pixels darker than mid grey. */
    static int CountDark(BufferedImage i_image)
    {
        // Only the lowest byte, the blue channel, is compared with 0x60 (96 of 255); a pure red
        // pixel 0xFF0000 thus counts as dark, since 0xFF0000 & 0xFF is 0.
        int count = 0;
        for (int y = 0; y < i_image.getHeight(); y++)
        {
            for (int x = 0; x < i_image.getWidth(); x++)
            {
                count += (i_image.getRGB(x, y) & 0xFF) < 0x60 ? 1 : 0;
            }
        }
        return count;
    }
}
