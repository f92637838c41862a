/*
 * Clicks members of two hierarchy objects of the start document with the real mouse, then checks
 * the client's requests and the model's selection. Find locates a member by scanning every pixel
 * of the control and asking its private view, reached by reflection, what a click there would do.
 * Click waits for the client to go idle, finds the point, then clicks it with the given modifiers.
 * The single test works in order: box style open, select, Ctrl-select and Ctrl-deselect, then tree
 * style open, Shift-select and close. Each step waits for its request before the next one.
 */
package ralrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.event.InputEvent;

import javax.swing.JComponent;

import org.junit.jupiter.api.Test;

import ralrirex.business.hierarchy.CDimensionNode;
import ralrirex.gui.hierarchy.CHierarchyLikeView;
import ralrirex.gui.hierarchy.CScrollableHierarchyControl;

import ixleTo.COutParam;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;

import standin.CAppletSession;

/** Hierarchies (215 box style, 494 tree style) driven with the mouse against the stand-in server. */
public class CHierarchyTest
{
    /**
     * Relative path, read with the project root as working directory.
     */
    static final String SCENARIO = "src/test/resources/hierarchy/hierarchy.scenario";

    /**
     * Where on the control the member with this text answers the hit test with this click result (2 select, 3 open,
     * 4 close): scans the control's own painted geometry, as the eye finds the member on screen.
     */
    static Point Find(CScrollableHierarchyControl i_control, String i_text, int i_result) throws Exception
    {
        // m_view is private to CScrollableHierarchyControl, so it is read by reflection; renaming
        // that field makes this line throw NoSuchFieldException.
        java.lang.reflect.Field field = CScrollableHierarchyControl.class.getDeclaredField("m_view");
        field.setAccessible(true);
        CHierarchyLikeView view = (CHierarchyLikeView) field.get(i_control);
        // The scan runs on the event thread because it reads the component's size and calls into
        // the view.
        Point found = CAppletSession.OnEdt(() -> {
            JComponent platform = i_control.GetPlatformControl();
            // Rows are scanned top to bottom and each row left to right, so the first match is the
            // topmost, then leftmost point; a control of 200 by 300 pixels means up to 60000 hit
            // tests.
            for (int y = 0; y < platform.getHeight(); y++)
            {
                for (int x = 0; x < platform.getWidth(); x++)
                {
                    // New out-parameters for each pixel, so no value left over from an earlier hit
                    // test is ever read.
                    COutParam<CDimensionNode> node = new COutParam<CDimensionNode>();
                    COutParam<Integer> row = new COutParam<Integer>();
                    // The rectangle out-parameter is filled but not used; only the returned click
                    // result and the node count here.
                    int result = view.GetClickEventAndNode(new CPoint(x, y), node, new COutParam<CRectangle>(), row);
                    // The result is compared first, and the item is compared through
                    // String.valueOf, so any item type is matched by its text.
                    if (result == i_result && i_text.equals(String.valueOf(node.GetValue().GetNode().GetItem())))
                    {
                        return new Point(x, y);
                    }
                }
            }
            // Null when no pixel matches; the assertion below turns that into a failure that names
            // the member and the result.
            return null;
        });
        assertTrue(found != null, i_text + " with click result " + i_result);
        return found;
    }

    static void Click(CAppletSession i_session, CScrollableHierarchyControl i_control, String i_text, int i_result, int i_modifiers) throws Exception
    {
        // Waiting first lets the scan see the layout after the previous click's answer, such as
        // children the server has just sent.
        CUserHand.WaitIdle(i_session);
        Point at = Find(i_control, i_text, i_result);
        // The point is in the platform control's own coordinates; a mask of 0 is a plain click.
        CUserHand.Click(i_control.GetPlatformControl(), at.x, at.y, i_modifiers);
    }

    @Test
    public void OpenSelectAndCloseMembersInBoxAndTreeStyle() throws Exception
    {
        try (CAppletSession session = new CAppletSession(SCENARIO))
        {
            CDocSheet doc = session.WaitForDocument("Start");
            CHierObject boxObject = (CHierObject) CAppletSession.GetObject(doc, 3);
            CScrollableHierarchyControl box = (CScrollableHierarchyControl) boxObject.GetControler();
            CScrollableHierarchyControl tree = (CScrollableHierarchyControl) ((CHierObject) CAppletSession.GetObject(doc, 4)).GetControler();
            // Taken before any click, so the check below can show that opening Europe made the box
            // taller.
            int heightBefore = boxObject.GetProp().GetSize().GetHeight();

            // box style: open Europe; the server sends its children; the box grows to its content
            Click(session, box, "Europe", 3, 0);
            // Waiting here before the next click makes sure the box holds Europe's children before
            // France is searched for.
            assertEquals(1, session.WaitForRequest(563, 326, 3, 126, 3).Find(384).Value());
            Click(session, box, "France", 2, 0);
            // The last value, under id 646, is false after a plain click and true after a Ctrl or
            // Shift click.
            session.WaitForRequest(563, 326, 3, 126, 11, 646, false);
            Click(session, box, "Spain", 2, InputEvent.CTRL_DOWN_MASK);
            session.WaitForRequest(563, 326, 3, 126, 11, 646, true);
            // Two selected nodes after the Ctrl click show that Spain was added next to France
            // rather than replacing it.
            assertEquals(2, (int) CAppletSession.OnEdt(() -> boxObject.m_model.GetSelectedNodesCount()));
            assertTrue(boxObject.GetProp().GetSize().GetHeight() > heightBefore, "sized to content");
            // Ctrl on a selected member takes it out of the selection
            Click(session, box, "Spain", 2, InputEvent.CTRL_DOWN_MASK);
            // No request is waited for after the deselect; the count alone shows that Spain left
            // the selection.
            assertEquals(1, (int) CAppletSession.OnEdt(() -> boxObject.m_model.GetSelectedNodesCount()));

            // tree style: open Europe, select Asia with Shift, close Europe
            Click(session, tree, "Europe", 3, 0);
            session.WaitForRequest(563, 326, 4, 126, 3);
            Click(session, tree, "Asia", 2, InputEvent.SHIFT_DOWN_MASK);
            session.WaitForRequest(563, 326, 4, 126, 11, 646, true);
            // Result 4 exists for Europe only because it was opened above; the search would fail
            // on a closed member.
            Click(session, tree, "Europe", 4, 0);
            session.WaitForRequest(563, 326, 4, 126, 4);
        }
    }
}
