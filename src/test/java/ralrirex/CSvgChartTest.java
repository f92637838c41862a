package ralrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Set;

import org.junit.jupiter.api.Test;

import lordeRel.animation.CMotionChartViewModel;
import standin.CAppletSession;
import standin.CStandInServer;

/** SVG chart containers (type 944): drawing, highlight, tooltips, clicks, animations, the motion-chart player. */
public class CSvgChartTest
{
    /** What the container draws, as an image of its size. */
    static BufferedImage Draw(CContainer i_chart) throws Exception
    {
        // The image is filled grey first, so a pixel the chart leaves untouched reads as 0x808080
        // and can be told apart from the chart's own colours.
        return CAppletSession.OnEdt(() -> {
            BufferedImage image = new BufferedImage(i_chart.getWidth(), i_chart.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = image.createGraphics();
            graphics.setColor(Color.GRAY);
            graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
            // A Graphics2D from createGraphics starts with no clip, so this hands bufferPaint the
            // whole image as its clip.
            graphics.setClip(0, 0, image.getWidth(), image.getHeight());
            i_chart.bufferPaint(graphics);
            return image;
        });
    }

    static int Pixel(CContainer i_chart, int i_x, int i_y) throws Exception
    {
        // Masks off the alpha byte; each call renders a whole new image, so repeated calls each
        // cost a full paint.
        return Draw(i_chart).getRGB(i_x, i_y) & 0xFFFFFF;
    }

    /** The user's mouse on the chart, as Swing hands it to the component. */
    static void Mouse(CContainer i_chart, int i_id, int i_x, int i_y) throws Exception
    {
        CAppletSession.OnEdt(() -> {
            // Moves carry no button mask, while every other id carries button 1 held, with click
            // count 1; dispatchEvent delivers the event to the chart's listeners at once, without
            // going through the system event queue.
            i_chart.dispatchEvent(new MouseEvent(i_chart, i_id, System.currentTimeMillis(),
                    i_id == MouseEvent.MOUSE_MOVED ? 0 : MouseEvent.BUTTON1_DOWN_MASK, i_x, i_y, 1, false, MouseEvent.BUTTON1));
            return null;
        });
    }

    static void Click(CContainer i_chart, int i_x, int i_y) throws Exception
    {
        // Sends a press and then a release at the same point, with no MOUSE_CLICKED, so only code
        // that reacts to press or release sees it.
        Mouse(i_chart, MouseEvent.MOUSE_PRESSED, i_x, i_y);
        Mouse(i_chart, MouseEvent.MOUSE_RELEASED, i_x, i_y);
    }

    static void WaitForPixel(CContainer i_chart, int i_x, int i_y, int i_rgb) throws Exception
    {
        CAppletSession.WaitFor(() -> {
            try
            {
                // An exception while drawing counts as "not yet", so the wait keeps polling
                // instead of failing at once.
                return Pixel(i_chart, i_x, i_y) == i_rgb;
            }
            catch (Exception e)
            {
                return false;
            }
        }, "colour " + Integer.toHexString(i_rgb) + " at " + i_x + "," + i_y);
    }

    @Test
    public void ChartIsDrawnHighlightsShowsTooltipsAndSendsClicks() throws Exception
    {
        // NoAntiAliasingOnSVGCharts=enable gives hard edges, which the pixel loop below checks.
        try (CAppletSession session = new CAppletSession("src/test/resources/svg/chart.scenario", "NoAntiAliasingOnSVGCharts=enable"))
        {
            CContainer chart = (CContainer) CAppletSession.GetObject(session.WaitForDocument("Start"), 3);
            BufferedImage drawn = Draw(chart);
            assertEquals(0x000000, drawn.getRGB(100, 298) & 0xFFFFFF, "base line from (20,300) to (230,300)");
            assertEquals(0xE04040, drawn.getRGB(360, 110) & 0xFFFFFF, "pie slice 0..120 degrees");
            assertEquals(0x40A040, drawn.getRGB(320, 70) & 0xFFFFFF, "pie slice 120..360 degrees");
            assertEquals(0xFFD000, drawn.getRGB(340, 230) & 0xFFFFFF, "ellipse");
            assertEquals(0xF0F0F0, drawn.getRGB(420, 40) & 0xFFFFFF, "transparent ellipse draws nothing");
            // Around the pie's edge only the background, the slice colour and white may appear; a
            // blended shade from anti-aliasing fails the check.
            for (int x = 266; x < 280; x++)
            {
                for (int y = 84; y < 96; y++)
                {
                    assertTrue(Set.of(0xF0F0F0, 0x40A040, 0xFFFFFF).contains(drawn.getRGB(x, y) & 0xFFFFFF), "no anti-aliasing at the pie's edge");
                }
            }
            // Both bar colours are taken before any hover, so they can be compared once the
            // highlight changes them.
            int southBar = drawn.getRGB(110, 250) & 0xFFFFFF;
            int northBar = drawn.getRGB(50, 250) & 0xFFFFFF;

            // Hovering over the north bar dims the south bar's colour, while the north bar keeps
            // its own.
            Mouse(chart, MouseEvent.MOUSE_MOVED, 50, 200);
            CAppletSession.WaitFor(() -> {
                try
                {
                    return Pixel(chart, 110, 250) != southBar;
                }
                catch (Exception e)
                {
                    return false;
                }
            }, "the other bars dimmed");
            assertEquals(northBar, Pixel(chart, 50, 250));
            assertEquals("North: 200", chart.getToolTipText());

            // (230,150) is off the bars, so the highlight ends, the south bar returns to its first
            // colour and the tooltip is cleared.
            Mouse(chart, MouseEvent.MOUSE_MOVED, 230, 150);
            WaitForPixel(chart, 110, 250, southBar);
            assertNull(chart.getToolTipText());

            // Only a press is sent here; the request is expected before any release.
            Mouse(chart, MouseEvent.MOUSE_PRESSED, 110, 240);
            // The matched values include 240, the press's y, and the x of 110 is read back from
            // the node: the request carries the press point.
            CStandInServer.CNode click = session.WaitForRequest(563, 326, 3, 126, 2, 351, 240);
            assertEquals(110, click.Find(352).Value());
            // the click went out on mouse-down: the release, once the client is idle again, sends no second one
            CAppletSession.WaitFor(() -> session.m_applet.GetState() == 0, "idle");
            Mouse(chart, MouseEvent.MOUSE_RELEASED, 110, 240);
            // Half a second gives a second request time to arrive if one were sent; the count then
            // stays at one.
            Thread.sleep(500);
            assertEquals(1, session.CountRequests(563));
        }
    }

    @Test
    public void AnimationsMoveToTheirEndValues() throws Exception
    {
        try (CAppletSession session = new CAppletSession("src/test/resources/svg/animation.scenario"))
        {
            CContainer chart = (CContainer) CAppletSession.GetObject(session.WaitForDocument("Start"), 3);
            // This is checked right after the document loads, before the animations can have
            // finished; the WaitForPixel calls below then wait for the end values.
            assertNotEquals(0x000000, Pixel(chart, 220, 300), "the line has not reached its end yet");
            assertNotEquals(0xFFD000, Pixel(chart, 340, 230), "the ellipse is not opaque yet");

            WaitForPixel(chart, 220, 300, 0x000000);
            WaitForPixel(chart, 340, 230, 0xFFD000);
            // Once both end colours have been seen, one drawing checks the remaining end states
            // together.
            BufferedImage drawn = Draw(chart);
            assertEquals(0x4060E0, drawn.getRGB(50, 110) & 0xFFFFFF, "bar grown to y 100");
            assertEquals(0x4060E0, drawn.getRGB(110, 190) & 0xFFFFFF, "bar grown to y 180 on its time function");
            assertEquals(0xE04040, drawn.getRGB(360, 110) & 0xFFFFFF, "pie swept to 120 degrees");
            assertEquals(0x00C0C0, drawn.getRGB(340, 285) & 0xFFFFFF, "polygon point moved up");
        }
    }

    @Test
    public void MotionChartPlaysPausesAndFollowsTheSlider() throws Exception
    {
        try (CAppletSession session = new CAppletSession("src/test/resources/svg/motion.scenario"))
        {
            CContainer chart = (CContainer) CAppletSession.GetObject(session.WaitForDocument("Start"), 3);
            // The model shows which step is current; the chart changes it in response to the mouse
            // events below.
            CMotionChartViewModel player = (CMotionChartViewModel) chart.GetMotionChartModel();
            assertEquals(0x3060E0, Pixel(chart, 60, 150));

            // The play control at (22,305) is not in its lit colour until the mouse is over it.
            assertNotEquals(0x20A020, Pixel(chart, 22, 305), "play symbol darkened");
            Mouse(chart, MouseEvent.MOUSE_MOVED, 25, 305);
            assertEquals(0x20A020, Pixel(chart, 22, 305), "play symbol lit under the mouse");
            Thread.sleep(200); // a user's click comes after the first ticks of the 40 ms timer

            // The first click starts playback; reaching 2020 proves at least one step was taken,
            // and the second click pauses.
            Click(chart, 25, 305);
            CAppletSession.WaitFor(() -> "2020".equals(player.GetCurrentSetting()), "the second step");
            Click(chart, 25, 305);
            assertEquals(0x20A020, Pixel(chart, 22, 305), "play symbol shown while paused");

            // A click at x 250 on the slider jumps straight to the step 2021, and the chart
            // redraws the colour at (260,150) for that step.
            Click(chart, 250, 305);
            assertEquals("2021", player.GetCurrentSetting());
            assertEquals(0x3060E0, Pixel(chart, 260, 150));

            // Pressing, dragging through x 150 and releasing at x 62 moves the slider back to
            // 2019; the colour at (60,150) then shows that step.
            Mouse(chart, MouseEvent.MOUSE_PRESSED, 260, 305);
            Mouse(chart, MouseEvent.MOUSE_DRAGGED, 150, 305);
            Mouse(chart, MouseEvent.MOUSE_DRAGGED, 62, 305);
            Mouse(chart, MouseEvent.MOUSE_RELEASED, 62, 305);
            assertEquals("2019", player.GetCurrentSetting());
            assertEquals(0x3060E0, Pixel(chart, 60, 150));

            Mouse(chart, MouseEvent.MOUSE_MOVED, 60, 150);
            assertEquals("North 2019: 10", chart.getToolTipText());
            // A bar click in the first test sends a request counted under 563; here none of the
            // play, pause or slider actions sends one.
            assertEquals(0, session.CountRequests(563));
        }
    }
}
