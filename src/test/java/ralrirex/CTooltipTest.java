/*
 * Hovers over objects of a drag-and-drop scenario with CDndHand and checks the tooltips that
 * appear, found by searching JToolTip components for one that is showing. ShownTip reads them on
 * the event dispatch thread, and WaitForTip polls it until the expected text appears. One test
 * times how long a tip stays up under TooltipDuration. The other hovers over a table cell marked
 * as having a tip, a cut-off cell and two further points of the document.
 */
package ralrirex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.List;

import javax.swing.JToolTip;

import org.junit.jupiter.api.Test;

import standin.CAppletSession;

/** Object tooltips, cell tooltips with markers and datatips, shown as the mouse rests on the objects. */
public class CTooltipTest
{
    static final String SCENARIO = "src/test/resources/dnd/dnd.scenario";

    /** The text of the tooltip on screen, or null. */
    static String ShownTip() throws Exception
    {
        return CAppletSession.OnEdt(() -> {
            List<JToolTip> tips = CAppletSession.FindComponents(null, JToolTip.class);
            for (JToolTip tip : tips)
            {
                // Only a showing tip counts, and the first one found wins; null means no tip is
                // showing.
                if (tip.isShowing())
                {
                    return tip.getTipText();
                }
            }
            return null;
        });
    }

    static void WaitForTip(String i_text) throws Exception
    {
        CAppletSession.WaitFor(() -> {
            try
            {
                // equals is called on the expected text, so a null from ShownTip simply does not
                // match.
                return i_text.equals(ShownTip());
            }
            catch (Exception e)
            {
                return false;
            }
        }, "the tip " + i_text);
    }

    @Test
    public void ObjectTooltipShownForTheDurationThePageSets() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO, "TooltipDuration=2"))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            new CDndHand().Hover(CDndHand.OnScreen(CAppletSession.GetObject(doc, 2), 60, 15));
            WaitForTip("Text tip");
            // Timing runs from the poll that first sees the tip to the poll that sees it gone, so
            // the wide 1500 to 3000 ms window leaves room for polling delay around the 2-second
            // setting.
            long shown = System.currentTimeMillis();
            CAppletSession.WaitFor(() -> {
                try
                {
                    return ShownTip() == null;
                }
                catch (Exception e)
                {
                    return false;
                }
            }, "the tip to go");
            long duration = System.currentTimeMillis() - shown;
            assertTrue(duration > 1500 && duration < 3000, "shown for " + duration + " ms");
        }
    }

    @Test
    public void CellTooltipsAndDatatipsOfTablesHierarchiesAndDropDowns() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            CDndHand hand = new CDndHand();
            CObject table = CAppletSession.GetObject(doc, 3);
            // the marker: a red corner at the top right of each cell with a tooltip
            java.awt.Point marker = CDndHand.OnScreen(table, 99, 2);
            // The red marker is checked on screen pixels before any hover.
            CAppletSession.WaitFor(() -> Color.RED.equals(hand.Pixel(marker)), "the marker of cell a");
            hand.Hover(CDndHand.OnScreen(table, 50, 12));
            WaitForTip("tip a");
            // the cut cell beside it: its datatip, not the cell tooltip's empty control
            hand.Hover(CDndHand.OnScreen(table, 150, 12));
            WaitForTip("A very long text that is cut off");
            // These points are given relative to the document, not the table.
            hand.Hover(CDndHand.OnScreen(doc, 262, 20));
            WaitForTip("Europe and all the lands around it");
            hand.Hover(CDndHand.OnScreen(doc, 280, 130));
            WaitForTip("Green, a colour with a long name");
        }
    }
}
