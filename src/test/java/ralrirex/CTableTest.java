package ralrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import java.util.zip.Inflater;

import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import standin.CAppletSession;
import standin.CStandInServer;

/** Tables, lists and their edit boxes, driven with the mouse and keyboard as a user would. */
public class CTableTest
{
    static final String TABLES = "src/test/resources/objects/tables.scenario";

    /** The text the table draws in a cell (as DrawCellText formats it). */
    static String CellText(CTableObject i_table, int i_row, int i_col) throws Exception
    {
        // Runs on the event dispatch thread; a type 1 cell is formatted with the number format for
        // its column and row, passed column first to GetNumberFormat, and any other type returns
        // its raw Text.
        return CAppletSession.OnEdt(() -> {
            CDMField cell = i_table.Cont.Content[i_row][i_col];
            return cell.Typ == 1 ? cell.toString(i_table.Prop.GetNumberFormat(i_col, i_row)) : cell.Text;
        });
    }

    @Test
    public void CellsAreDrawnWithTheirFormatsAndClicksSendTheCell() throws Exception
    {
        try (CAppletSession session = new CAppletSession(TABLES))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            CTableObject table = (CTableObject) CAppletSession.GetObject(doc, 10);
            BufferedImage image = CObjectTest.Paint(table);
            assertEquals("1,234.50 EUR", CellText(table, 0, 0));
            // The time cell changes with the clock, so only its hh:mm:ss shape is checked, and the
            // text itself serves as the failure message.
            assertTrue(CellText(table, 0, 1).matches("\\d\\d:\\d\\d:\\d\\d"), CellText(table, 0, 1));
            assertEquals("Site", CellText(table, 0, 3));
            assertEquals(0xFF0000, image.getRGB(250, 12) & 0xFFFFFF, "the image cell");
            // A count of dark pixels above a small threshold shows that text was drawn, without
            // depending on the font's exact pixels.
            assertTrue(CObjectTest.CountDark(image.getSubimage(0, 0, 100, 25)) > 20, "the number is drawn");
            assertTrue(CObjectTest.CountDark(image.getSubimage(300, 0, 100, 25)) > 10, "the link text is drawn");
            // Taking rows as 25 pixels high and columns as 100 wide, as the subimages here do,
            // (250,37) falls in row 1, column 2, the values the awaited request names.
            CObjectTest.Click(table, 250, 37);
            session.WaitForRequest(563, 326, 10, 126, 2, 351, 1, 352, 2);
            // Waits until the client is idle before the header click, so that click is not made
            // while the first one is still being handled.
            CAppletSession.WaitFor(() -> session.m_applet.GetState() == 0, "idle");
            CTableObject header = (CTableObject) CAppletSession.GetObject(doc, 14);
            CObjectTest.Click(header, 150, 12);
            session.WaitForRequest(563, 326, 14, 126, 11, 540, "0");
        }
    }

    @Test
    public void HierarchySymbolInTheFirstColumnAndCellAlignmentBeforeItsRange() throws Exception
    {
        try (CAppletSession session = new CAppletSession(TABLES))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            CTableObject sums = (CTableObject) CAppletSession.GetObject(doc, 15);
            // More than 3 dark pixels in x 100 to 199 of the first row show that the cell beside
            // the hierarchy symbol has its text drawn.
            assertTrue(CObjectTest.CountDark(CObjectTest.Paint(sums).getSubimage(100, 0, 100, 25)) > 3, "the cell beside the symbol is drawn");
            BufferedImage right = CObjectTest.Paint(CAppletSession.GetObject(doc, 16));
            // Right alignment: nothing dark in the first 100 pixels of row 0, and text in the next
            // 100.
            assertTrue(CObjectTest.CountDark(right.getSubimage(0, 0, 100, 25)) == 0 && CObjectTest.CountDark(right.getSubimage(100, 0, 100, 25)) > 10, "right-aligned");
        }
    }

    @Test
    public void CheckBoxListSendsOneForAnEmptyBox() throws Exception
    {
        try (CAppletSession session = new CAppletSession(TABLES))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            CTableObject list = (CTableObject) CAppletSession.GetObject(doc, 11);
            BufferedImage image = CObjectTest.Paint(list);
            // Compares dark pixels row by row: the second row's box has more of them, so it is the
            // ticked one.
            assertTrue(CObjectTest.CountDark(image.getSubimage(0, 25, 100, 25)) > CObjectTest.CountDark(image.getSubimage(0, 0, 100, 25)), "the second box is ticked");
            // The click falls on the first row's box, which is empty, and the awaited request
            // carries the text 1.
            CObjectTest.Click(list, 50, 12);
            session.WaitForRequest(563, 326, 11, 126, 5, 456, "1");
        }
    }

    @Test
    public void LocalInputGoesWithTheNextEvent() throws Exception
    {
        try (CAppletSession session = new CAppletSession(TABLES))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            // The click on list 12 is local input and sends nothing yet; the click on object 13
            // sends the only request, as the count below confirms.
            CObjectTest.Click(CAppletSession.GetObject(doc, 12), 50, 37);
            CObjectTest.Click(CAppletSession.GetObject(doc, 13), 20, 10);
            CStandInServer.CNode blob = session.WaitForRequest(563, 326, 13, 126, 2).Find(765);
            assertEquals(1, session.CountRequests(563));
            // Node 80 holds the deflated bytes and node 426 the uncompressed length, which sizes
            // the buffer that one inflate call fills.
            Inflater inflater = new Inflater();
            inflater.setInput((byte[]) blob.Find(80).Value());
            byte[] list = new byte[(Integer) blob.Find(426).Value()];
            inflater.inflate(list);
            // The inflated bytes decode as a second node tree, whose node 766 holds the input.
            CStandInServer.CNode input = CStandInServer.Decode(list).Find(766);
            // All five values are joined into one string, so a mismatch shows every one of them.
            assertEquals("Start 12 0 1 1", input.Find(637).Value() + " " + input.Find(326).Value() + " " + input.Find(351).Value()
                + " " + input.Find(352).Value() + " " + input.Find(456).Value());
        }
    }

    @Test
    public void LocalInputCheckBoxShowsItsValueAndTogglesFromIt() throws Exception
    {
        try (CAppletSession session = new CAppletSession(TABLES))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            CTableObject list = (CTableObject) CAppletSession.GetObject(doc, 12);
            CObjectTest.Click(list, 50, 37);
            BufferedImage image = CObjectTest.Paint(list);
            // The first click ticks the box; the second click unticks it again before object 13 is
            // clicked.
            assertTrue(CObjectTest.CountDark(image.getSubimage(0, 25, 100, 25)) > CObjectTest.CountDark(image.getSubimage(0, 0, 100, 25)), "the box is ticked");
            CObjectTest.Click(list, 50, 37);
            CObjectTest.Click(CAppletSession.GetObject(doc, 13), 20, 10);
            // Both toggles reach the server in the request of object 13, in the order they were
            // made.
            assertEquals("0,1:1 0,1:0", CClipboardTest.Inputs(session.WaitForRequest(563, 326, 13, 126, 2)));
        }
    }

    static final String EDIT = "src/test/resources/objects/edit.scenario";

    /** Types the text into the component, then presses the key: key pressed, typed and released as a keyboard sends them. */
    static void Type(Component i_component, String i_text, int i_key) throws Exception
    {
        // All events share one timestamp and carry no modifiers; each character goes as pressed,
        // typed and released with its extended key code.
        CAppletSession.OnEdt(() -> {
            long now = System.currentTimeMillis();
            for (char c : i_text.toCharArray())
            {
                int code = KeyEvent.getExtendedKeyCodeForChar(c);
                i_component.dispatchEvent(new KeyEvent(i_component, KeyEvent.KEY_PRESSED, now, 0, code, c));
                i_component.dispatchEvent(new KeyEvent(i_component, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, c));
                i_component.dispatchEvent(new KeyEvent(i_component, KeyEvent.KEY_RELEASED, now, 0, code, c));
            }
            // A key of 0 sends the text only; any other key is sent as a single KEY_PRESSED with
            // no typed or released event.
            if (i_key != 0)
            {
                i_component.dispatchEvent(new KeyEvent(i_component, KeyEvent.KEY_PRESSED, now, 0, i_key, KeyEvent.CHAR_UNDEFINED));
            }
            return null;
        });
    }

    /** Clicks the cell twice, which opens its edit box, and returns the edit box. */
    static JTextComponent OpenEditBox(CAppletSession i_session, CTableObject i_table) throws Exception
    {
        // Two clicks at (30,10) open the edit box; the main panel's edit field is then read on the
        // EDT and may be null if no box opened.
        CObjectTest.Click(i_table, 30, 10);
        CObjectTest.Click(i_table, 30, 10);
        return CAppletSession.OnEdt(() -> i_session.m_applet.GetMainPanel().GetEditField());
    }

    @Test
    public void EditBoxesSendTheTextAndAServerCancelClosesThePasswordField() throws Exception
    {
        try (CAppletSession session = new CAppletSession(EDIT))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            CTableObject field = (CTableObject) CAppletSession.GetObject(doc, 20);
            JTextComponent box = OpenEditBox(session, field);
            // The box itself is the failure message, so a wrong type shows what was opened.
            assertTrue(box instanceof CInputField, String.valueOf(box));
            // Opening the box sends its own request, before any typing.
            session.WaitForRequest(563, 326, 20, 126, 14);
            // Ending with Enter sends the text together with the value 13, where Tab below sends
            // 9.
            Type(box, "xyz", KeyEvent.VK_ENTER);
            session.WaitForRequest(563, 326, 20, 126, 5, 456, "xyz", 254, 13);
            CAppletSession.WaitFor(() -> session.m_applet.GetState() == 0, "idle");

            CTableObject area = (CTableObject) CAppletSession.GetObject(doc, 21);
            box = OpenEditBox(session, area);
            assertTrue(box instanceof CInputArea, String.valueOf(box));
            Type(box, "two", KeyEvent.VK_TAB);
            session.WaitForRequest(563, 326, 21, 126, 5, 456, "two", 254, 9);
            CAppletSession.WaitFor(() -> session.m_applet.GetState() == 0, "idle");

            CTableObject password = (CTableObject) CAppletSession.GetObject(doc, 22);
            box = OpenEditBox(session, password);
            session.WaitForRequest(563, 326, 22, 126, 14);
            // No typing happens here: the field closes without any user action, and no error may
            // be shown.
            CAppletSession.WaitFor(() -> session.m_applet.GetMainPanel().GetEditField() == null, "the password field closed by the server");
            assertTrue(CSessionTest.ShownErrors(session).isEmpty(), CSessionTest.ShownErrors(session).toString());
        }
    }

    @Test
    public void ServerInputBoxSelectsTheCellForTyping() throws Exception
    {
        try (CAppletSession session = new CAppletSession(EDIT))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            // Clicking object 23 sends a request whose answer selects field 20, so the wait needs
            // both the idle state and that selection.
            CObjectTest.Click(CAppletSession.GetObject(doc, 23), 20, 10);
            session.WaitForRequest(563, 326, 23, 126, 2);
            CTableObject field = (CTableObject) CAppletSession.GetObject(doc, 20);
            CAppletSession.WaitFor(() -> session.m_applet.GetState() == 0 && doc.GetSelectedObject() == field, "the field selected by the input box");
            // A VK_Q press with no character on the selected field opens its edit box with Q in
            // it; Enter in that box then sends Q.
            Type(field, "", KeyEvent.VK_Q);
            JTextComponent box = CAppletSession.OnEdt(() -> session.m_applet.GetMainPanel().GetEditField());
            Type(box, "", KeyEvent.VK_ENTER);
            session.WaitForRequest(563, 326, 20, 126, 5, 456, "Q");
        }
    }
}
