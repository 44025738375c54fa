/*
 * Starts the MIDlet once in a headless emulator, then checks that its canvas is shown, that the
 * arrow steps right and wraps, and that red text appears while the arrow overlaps two ranges.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import org.junit.BeforeClass;
import org.junit.Test;

public class MyCanvasTest {
    static Displayable current;

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("java.awt.headless", "true");
        org.microemu.app.Headless.main(new String[] {"--appclassloader", "system",
            "--device", "org/microemu/device/large/device.xml", "MyMIDlet"});
        // Polls up to 100 times, 50 ms apart, until the MIDlet's static reference and current
        // displayable both exist.
        for (int i = 0; i < 100 && current == null; i++, Thread.sleep(50)) {
            current = MyCanvas.midlet == null ? null : Display.getDisplay(MyCanvas.midlet).getCurrent();
        }
    }

    @Test
    public void startShowsTheCanvas() {
        assertTrue(MyCanvas.midlet instanceof MyMIDlet);
        assertTrue(current instanceof MyCanvas);
    }

    @Test
    public void arrowFliesRightAndWraps() throws Exception {
        MyCanvas canvas = (MyCanvas) current;
        int x = canvas.s_arrow.getX();
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(1)) {
            int now = canvas.s_arrow.getX();
            if (now == 0 && x != 0) {
                // The last x before wrapping must be 296 to 305, so that its next 5-pixel step
                // passes 300.
                assertTrue("wrapped from " + x, x + 5 > 300 && x <= 305);
                assertEquals(80, canvas.s_arrow.getY());
                return;
            }
            if (now != x) {
                assertEquals(x + 5, now);
                x = now;
            }
        }
        fail("never wrapped");
    }

    @Test
    public void messagesShowWhileTheArrowOverlaps() throws Exception {
        MyCanvas canvas = (MyCanvas) current;
        // Reads GameCanvas's private offscreen buffer by reflection to inspect the drawn pixels.
        Field field = GameCanvas.class.getDeclaredField("offscreenBuffer");
        field.setAccessible(true);
        Image image = (Image) field.get(canvas);
        int shown = 0;
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; ) {
            int x = canvas.s_arrow.getX();
            Thread.sleep(30);
            boolean girl = red(image, 180), tree = red(image, 200);
            // Compares only when x held across the sleep, so the pixels match a known arrow
            // position.
            if (x == canvas.s_arrow.getX()) {
                // Treats the arrow as 48 pixels wide: at x 50, 98 > 90 and 50 < 122, so the girl
                // text must show.
                assertEquals("girl, arrow at " + x, x + 48 > 90 && x < 122, girl);
                assertEquals("tree, arrow at " + x, x + 48 > 180 && x < 212, tree);
                // Bits 1 and 2 record each message; the final 3 proves both appeared.
                shown |= (girl ? 1 : 0) | (tree ? 2 : 0);
            }
        }
        assertEquals(3, shown);
    }

    static boolean red(Image image, int baseline) {
        int[] rgb = new int[240 * 14];
        // Reads a 240 by 14 strip ending at the baseline; red means R above 150 with G and B under
        // 100.
        image.getRGB(rgb, 0, 240, 0, baseline - 14, 240, 14);
        for (int p : rgb) {
            if ((p >> 16 & 255) > 150 && (p >> 8 & 255) < 100 && (p & 255) < 100) {
                return true;
            }
        }
        return false;
    }
}
