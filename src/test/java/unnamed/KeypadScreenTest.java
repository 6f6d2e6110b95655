/*
 * Drives a freshly started keypad MIDlet in the emulator against a `StandIn` module and checks the
 * keypad screen end to end. Phone keys and key tiles should reach the module, and the title bar
 * should lead back to the profile list. Raw 44-byte status packets are split into two LCD lines, a
 * cursor underline and six LED badge patterns. Results are read by polling LCD text or by painting
 * items into offscreen images and sampling single pixels.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import WelraNo.ConnectionThread;
import WelraNo.Emulator;
import WelraNo.MobileKpdMidlet;
import WelraNo.Profile;
import WelraNo.StandIn;

public class KeypadScreenTest {
    /**
     * The two badge colours are chosen so that a sampled pixel must match exactly one of them.
     */
    private static final int LIT = 0xFF0000;
    private static final int DARK = 0x0000FF;

    /**
     * Each test gets a new instance from `Emulator.startClean()`.
     */
    private MobileKpdMidlet midlet;
    /**
     * Stays null in tests that never call `connect`, which is why `stop` checks it.
     */
    private StandIn module;

    @Before
    public void startApp() throws Exception {
        midlet = Emulator.startClean();
    }

    @After
    public void stop() throws Exception {
        // The connection thread is shut down before the module is closed, and only if one was
        // started.
        if (ConnectionThread.getInstance() != null) {
            ConnectionThread.getInstance().shutdown();
        }
        if (module != null) {
            module.close();
        }
    }

    /** Connects to a new stand-in and answers the economy question with OK or Cancel. */
    private KeypadScreen connect(String line1, Object answer) throws Exception {
        module = StandIn.start("secret", line1);
        StandIn.connect(midlet, module.port, "secret");
        // The keypad screen appears only after this dialog gets its `ValueEvent`.
        MessageDialog question = (MessageDialog) Emulator.waitFor(MessageDialog.class);
        question.dispatchEvent(new ValueEvent(answer, 0, null));
        return (KeypadScreen) Emulator.waitFor(KeypadScreen.class);
    }

    private static TextLinesItem lcd(KeypadScreen screen) {
        // Item 1 of the root pane is the LCD; item 0 is the title bar and item 3 is the key grid.
        return (TextLinesItem) screen.rootPane.getItem(1);
    }

    private static void awaitLine(TextLinesItem lcd, int line, String text) throws InterruptedException {
        // Polls at most 100 times, 100 ms apart, for about 10 seconds, because module replies
        // arrive asynchronously.
        for (int i = 0; i < 100 && !lcd.getLine(line).trim().equals(text); i++) {
            Thread.sleep(100);
        }
        // Asserting after the loop makes a timeout report the text actually shown.
        assertEquals(text, lcd.getLine(line).trim());
    }

    @Test
    public void connectingShowsTheModulesFirstLine() throws Exception {
        KeypadScreen console = connect("Hello keypad", MessageDialog.OK);
        awaitLine(lcd(console), 0, "Hello keypad");
    }

    private static void click(KeypadScreen screen, Component tile) {
        // Press and release use the same point, so the pair counts as a click on that tile.
        Point at = tile.getAltLocation();
        screen.pointerPressed(at.x, at.y);
        screen.pointerReleased(at.x, at.y);
    }

    @Test
    public void phoneKeysAndKeyTilesReachTheModule() throws Exception {
        KeypadScreen console = connect("Keys", MessageDialog.OK);
        console.keyPressed('5');
        module.await("key 5 (code 5)");
        awaitLine(lcd(console), 1, "5");
        GridLayout keys = (GridLayout) console.rootPane.getItem(3);
        click(console, keys.getItem(0));
        module.await("key 1 (code 1)");
        awaitLine(lcd(console), 1, "51");
    }

    @Test
    public void theTitleBarsCancelTileLeavesTheKeypad() throws Exception {
        KeypadScreen console = connect("Leave", MessageDialog.CANCEL);
        TitleBar titleBar = (TitleBar) console.rootPane.getItem(0);
        // Tile 1 of the title bar leaves the keypad; the question was answered with Cancel here.
        click(console, titleBar.getItem(1));
        module.await("client closed");
        assertSame(midlet.getProfileList(), Emulator.current());
        // Starting again from the profile list must open a new connection, which `client
        // connected` confirms.
        midlet.commandAction(midlet.getStartCommand(), midlet.getProfileList());
        module.await("client connected");
    }

    private static boolean lit(GradientPanel badge, int frame) {
        Image image = Image.createImage(badge.getWidth(), badge.getHeight());
        badge.paintGradient(image.getGraphics(), frame);
        int[] rgb = new int[1];
        // Samples the single centre pixel of the painted badge.
        image.getRGB(rgb, 0, 1, badge.getWidth() / 2, badge.getHeight() / 2, 1, 1);
        int colour = rgb[0] & 0xFFFFFF;
        // Any colour other than `LIT` or `DARK` fails the test, with the colour in hex as the
        // message.
        assertTrue(Integer.toHexString(colour), colour == LIT || colour == DARK);
        return colour == LIT;
    }

    /** True when the LCD, painted alone at 0,0, underlines the character at the given index 0-31. */
    private static boolean underlined(KeypadScreen screen, int index) {
        TextLinesItem lcd = lcd(screen);
        Image image = Image.createImage(lcd.getWidth(), lcd.getHeight());
        lcd.paint(image.getGraphics());
        Font font = lcd.getFont();
        String line = lcd.getLine(index / 16);
        Point at = lcd.layoutLine(line, index / 16);
        // x is the line's start plus the width of the first two characters plus half of the third,
        // so the centre of that character.
        int x = at.x + font.stringWidth(line.substring(0, index % 16)) + font.charWidth(line.charAt(index % 16)) / 2;
        int[] rgb = new int[1];
        // The pixel just below the glyph row, at font height under the line's top, is where the
        // underline should be.
        image.getRGB(rgb, 0, 1, x, at.y + font.getHeight(), 1, 1);
        return (rgb[0] & 0xFFFFFF) == screen.getLightColor().getRgb();
    }

    @Test
    public void aStatusSplitsIntoLinesCursorAndLedPatterns() throws Exception {
        KeypadScreen screen = midlet.getConsole();
        // No module is involved; packets are fed straight to `processPacket`.
        ConnectionThread.start(new Profile(), screen);
        GradientPanel[] badges = new GradientPanel[6];
        for (int i = 0; i < badges.length; i++) {
            badges[i] = new GradientPanel(new Color[] { new Color(LIT) }, new Color[] { new Color(DARK) });
            screen.getAnimationThread().setSlot(i, badges[i]);
        }
        byte[] status = new byte[44];
        Arrays.fill(status, 0, 32, (byte) ' ');
        System.arraycopy("Zone 1".getBytes(), 0, status, 0, 6);
        // The assertion below expects this byte to show as an up arrow after "Zone 1".
        status[6] = (byte) 0xC1;
        System.arraycopy("Armed".getBytes(), 0, status, 16, 5);
        status[32] = 18;
        for (int i = 0; i < 6; i++) {
            // Slot i gets pattern 1 << i, so slot 2 is lit only in frame 4.
            status[33 + i] = (byte) (1 << i);
        }
        screen.processPacket(status);

        TextLinesItem lcd = lcd(screen);
        assertEquals("Zone 1\u2191", lcd.getLine(0).trim());
        assertEquals("Armed", lcd.getLine(1).trim());
        // `underlined` paints the LCD alone at 0,0, so the item is moved there with a known size.
        lcd.setLocation(new Point(0, 0));
        lcd.setDimensions(240, 60);
        assertTrue(underlined(screen, 18));
        assertFalse(underlined(screen, 17));
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 6; j++) {
                assertEquals("slot " + i + " frame " + (1 << j), i == j, lit(badges[i], 1 << j));
            }
        }

        // Only the cursor byte changes, so a change in the underline must come from byte 32.
        status[32] = (byte) 0xFF;
        screen.processPacket(status);
        assertFalse("the cursor follows byte 32 when the lines stay the same", underlined(screen, 18));
    }

    @Test
    public void aBadgeIsLitInTheFramesItsPatternHas() {
        GradientPanel badge = new GradientPanel(new Color[] { new Color(LIT) }, new Color[] { new Color(DARK) });
        int[] patterns = { 0, 0x55, 0xFF };
        for (int p = 0; p < patterns.length; p++) {
            badge.setMode(patterns[p]);
            // Frames run 1, 2, 4 … 128, one per pattern bit; for example, 0x55 is lit in frames 1,
            // 4, 16 and 64.
            for (int frame = 1; frame < 256; frame <<= 1) {
                assertEquals("pattern " + patterns[p] + " frame " + frame, (patterns[p] & frame) != 0, lit(badge, frame));
            }
        }
    }
}
