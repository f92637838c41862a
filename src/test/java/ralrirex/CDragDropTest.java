/*
 * Drags with the real mouse through CDndHand onto tables of the start document, from the document
 * itself or from a separate Swing window, and checks the requests the session records. Each test
 * opens its own session on the same scenario and waits for the "Start" document. After each drag
 * the test waits for the request it expects, then calls WaitIdle, so the next drag starts only
 * once the client has settled. WaitForDrop returns the drop request of an object, matched on the
 * dropped text, and the tests read values from it by id.
 */
package ralrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import standin.CAppletSession;
import standin.CStandInServer;

/** Objects and text dragged with the real mouse onto objects of the document. */
public class CDragDropTest
{
    /**
     * Relative path, so the tests expect the project root as working directory; every test opens a
     * fresh session on it.
     */
    static final String SCENARIO = "src/test/resources/dnd/dnd.scenario";

    /** Waits for the drop event (115) on the object whose text is this, and returns its Param. */
    static CStandInServer.CNode WaitForDrop(CAppletSession i_session, int i_object, String i_text) throws Exception
    {
        // The object's number sits between the fixed ids 563, 326 and 126, 115, 456, and the
        // dropped text ends the path, so two drops on the same table are told apart only by their
        // text.
        return i_session.WaitForRequest(563, 326, i_object, 126, 115, 456, i_text);
    }

    @Test
    public void ObjectReferencesDroppedOnAnObjectWithDropEvent() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            CDndHand hand = new CDndHand();
            // a table row, a hierarchy and a drop-down (pressed beside their datatips) onto the first and second row of table 9
            hand.Drag(CDndHand.OnScreen(doc, 60, 97), CDndHand.OnScreen(doc, 60, 142));
            CStandInServer.CNode drop = WaitForDrop(session, 9, "[Start;OBJ3]");
            // The values under ids 351 and 352 are both 1 for the drop ending at 60,142 and both 2
            // for the one ending at 160,167, tying each pair to its target point.
            assertEquals(1, drop.Find(351).Value());
            assertEquals(1, drop.Find(352).Value());
            // Lets the client finish the first drop before the second drag starts, so the next
            // request is not mixed up with work still running.
            CDndHand.WaitIdle(session);
            hand.Drag(CDndHand.OnScreen(doc, 280, 70), CDndHand.OnScreen(doc, 160, 167));
            drop = WaitForDrop(session, 9, "[Start;OBJ4]");
            assertEquals(2, drop.Find(351).Value());
            assertEquals(2, drop.Find(352).Value());
            CDndHand.WaitIdle(session);
            // The third drag ends on the same point as the first; only its text is checked.
            hand.Drag(CDndHand.OnScreen(doc, 345, 130), CDndHand.OnScreen(doc, 60, 142));
            WaitForDrop(session, 9, "[Start;OBJ5]");
        }
    }

    @Test
    public void ObjectReferenceDroppedOnATextObjectGoesToTheServer() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            // Starts from the same point as the first test's first drag and ends at 60,25, on text
            // object 2.
            new CDndHand().Drag(CDndHand.OnScreen(doc, 60, 97), CDndHand.OnScreen(doc, 60, 25));
            WaitForDrop(session, 2, "[Start;OBJ3]");
            CRTFArea text = ((CTableObject) CAppletSession.GetObject(doc, 2)).GetRTFField();
            // The Swing document is read through OnEdt so it is only touched on the event thread;
            // trim ignores whitespace around the field's content.
            assertEquals("Hello", CAppletSession.OnEdt(() -> text.getDocument().getText(0, text.getDocument().getLength())).trim());
        }
    }

    @Test
    public void TextDroppedIsPastedAsInputUnlessTheServerCancels() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            // another program's window with a text to drag
            JFrame other = CAppletSession.OnEdt(() -> {
                JFrame frame = new JFrame("other");
                JLabel label = new JLabel("dragged");
                // The label starts a copy drag carrying its own text as a StringSelection, so the
                // applet receives a plain string from another window.
                DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(label, DnDConstants.ACTION_COPY,
                        i_gesture -> i_gesture.startDrag(null, new StringSelection(label.getText())));
                // JFrame.add puts the label in the center of the content pane's BorderLayout, so
                // it fills the pane and point 20,20 of the pane lies on it.
                frame.add(label);
                frame.setBounds(1050, 100, 150, 60);
                frame.setVisible(true);
                return frame;
            });
            try
            {
                CDndHand hand = new CDndHand();
                Point text = CDndHand.OnScreen(other.getContentPane(), 20, 20);
                // Drags start only once the other window is on screen, or the press would miss the
                // label.
                CAppletSession.WaitFor(() -> other.isShowing(), "the other window");
                // table 3 has no drop event: the text becomes the input of the cell
                hand.Drag(text, CDndHand.OnScreen(doc, 60, 97));
                // Without a drop event, the only request expected is the one ending in 5 on table
                // 3.
                CStandInServer.CNode input = session.WaitForRequest(563, 326, 3, 126, 5);
                assertEquals("0,1:dragged", CClipboardTest.Inputs(input));
                CDndHand.WaitIdle(session);
                // table 9 has one: the drop event first, the input once the server has answered
                hand.Drag(text, CDndHand.OnScreen(doc, 160, 167));
                // The drop request of a text carries an empty string in place of an object
                // reference.
                WaitForDrop(session, 9, "");
                input = session.WaitForRequest(563, 326, 9, 126, 5);
                assertEquals("1,1:dragged", CClipboardTest.Inputs(input));
                CDndHand.WaitIdle(session);
                // the server cancels the second drop: no input follows
                int events = session.CountRequests(563);
                hand.Drag(text, CDndHand.OnScreen(doc, 60, 142));
                // The canceled drop is recognized only by the request count under 563 rising by
                // exactly one.
                CAppletSession.WaitFor(() -> session.CountRequests(563) == events + 1, "the second drop");
                CDndHand.WaitIdle(session);
                // The half-second pause gives a late input request time to arrive; the count
                // staying at events + 1 shows that none followed.
                Thread.sleep(500);
                assertEquals(events + 1, session.CountRequests(563));
            }
            finally
            {
                // Disposed in finally and on the event thread, so even a failed assertion removes
                // the window before later tests drag across the screen.
                CAppletSession.OnEdt(() -> {
                    other.dispose();
                    return null;
                });
            }
        }
    }
}
