/*
 * Checks the emulator's message dialog through clicks, arrow-key focus and Fire, and checks the
 * error alert's layout and that it quits the app. Each input is run on the display's event thread
 * through `onEventThread`, which also waits for paints so that tile positions are laid out before
 * they are read. Button answers go into `answers` in the order the listener receives them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;

import org.junit.Before;
import org.junit.Test;

import WelraNo.AlertHelper;
import WelraNo.Emulator;
import WelraNo.MobileKpdMidlet;

public class MessageDialogTest {
    /**
     * Key codes passed to `keyPressed` for left, right and fire.
     */
    private static final int LEFT = -3, RIGHT = -4, FIRE = -5;

    private MobileKpdMidlet midlet;
    /**
     * Filled by the listener added in `showQuestion`, one value per answered button.
     */
    private final List<Object> answers = new ArrayList<Object>();

    @Before
    public void start() throws Exception {
        midlet = Emulator.startClean();
    }

    @Test
    public void questionIsAnsweredByClickingItsButtons() throws Exception {
        MessageDialog dialog = showQuestion();
        Tile ok = tile(dialog, "OK");
        Tile cancel = tile(dialog, "Cancel");

        click(dialog, ok);
        click(dialog, cancel);
        // One click on each button gives exactly OK then Cancel.
        assertEquals(Arrays.asList(MessageDialog.OK, MessageDialog.CANCEL), answers);

        onEventThread(() -> {
            dialog.pointerPressed(centreX(ok), centreY(ok));
            dialog.pointerReleased(centreX(cancel), centreY(cancel));
        });
        // Pressing on OK and releasing over Cancel must add nothing, so the count stays at 2.
        assertEquals("a press on OK released over Cancel is no click", 2, answers.size());
    }

    @Test
    public void arrowsMoveTheFocusAndFireAnswersWithTheFocusedButton() throws Exception {
        MessageDialog dialog = showQuestion();
        Tile ok = tile(dialog, "OK");
        Tile cancel = tile(dialog, "Cancel");

        // The first Right moves focus to OK and the second to Cancel; moving focus alone answers
        // nothing.
        key(dialog, RIGHT);
        assertSame(ok, FocusManager.getFocus());
        key(dialog, RIGHT);
        assertSame(cancel, FocusManager.getFocus());
        assertTrue(answers.isEmpty());
        key(dialog, FIRE);
        key(dialog, LEFT);
        assertSame(ok, FocusManager.getFocus());
        // Fire on Cancel, then Left and Fire on OK, gives the order Cancel, OK.
        key(dialog, FIRE);
        assertEquals(Arrays.asList(MessageDialog.CANCEL, MessageDialog.OK), answers);
    }

    @Test
    public void errorAlertIsCentredWithOnlyOkWhichQuitsTheApp() throws Exception {
        AlertHelper.showAlert(null, "title", "message");
        MessageDialog alert = (MessageDialog) Emulator.waitFor(MessageDialog.class);
        // An empty task waits for pending paints, so the content is laid out before it is
        // measured.
        onEventThread(() -> { });
        Container content = (Container) alert.rootPane.getItem(0);

        assertTrue(((TextLabel) content.getItem(1)).getIconPath().contains("/Error"));
        assertEquals(1, tiles(alert).size());
        // On a 176-wide screen, width 166 at x 5 leaves a 5-pixel margin on each side.
        assertEquals(176 - 10, content.getWidth());
        assertEquals(5, content.getAltLocation().x);
        int top = content.getAltLocation().y;
        int bottom = 220 - top - content.getHeight();
        // Centred vertically in 220 pixels; an odd leftover allows top and bottom to differ by 1.
        assertTrue("top " + top + ", bottom " + bottom, top >= 0 && Math.abs(top - bottom) <= 1);

        click(alert, tile(alert, "OK"));
        // Quitting is asynchronous, so it is polled up to 50 times, 100 ms apart.
        for (int i = 0; i < 50 && !Emulator.hasQuit(midlet); i++) {
            Thread.sleep(100);
        }
        assertTrue(Emulator.hasQuit(midlet));
    }

    private MessageDialog showQuestion() throws Exception {
        MessageDialog dialog = new MessageDialog(5, "Question", "Go on?");
        dialog.addButtonListener(event -> answers.add(event.getValue()));
        midlet.switchDisplayable(null, dialog);
        Emulator.waitFor(MessageDialog.class);
        // Waits for the first paint so that tile locations are valid before the test clicks.
        onEventThread(() -> { });
        return dialog;
    }

    /** Runs input where MicroEmulator delivers it, on its event thread after the pending paints. */
    private void onEventThread(Runnable input) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(() -> {
            try {
                input.run();
            } finally {
                done.countDown();
            }
        });
        // Fails the test instead of hanging if the task does not run within 5 seconds.
        assertTrue("event thread stuck", done.await(5, TimeUnit.SECONDS));
    }

    private void click(MessageDialog dialog, Tile t) throws InterruptedException {
        onEventThread(() -> {
            dialog.pointerPressed(centreX(t), centreY(t));
            dialog.pointerReleased(centreX(t), centreY(t));
        });
    }

    private void key(MessageDialog dialog, int code) throws InterruptedException {
        onEventThread(() -> dialog.keyPressed(code));
    }

    /**
     * Only `Tile` children of the content container are collected, in container order.
     */
    private static List<Tile> tiles(MessageDialog dialog) {
        Container content = (Container) dialog.rootPane.getItem(0);
        List<Tile> tiles = new ArrayList<Tile>();
        for (int i = 0; i < content.getItemCount(); i++) {
            if (content.getItem(i) instanceof Tile) {
                tiles.add((Tile) content.getItem(i));
            }
        }
        return tiles;
    }

    private static Tile tile(MessageDialog dialog, String icon) {
        for (Tile t : tiles(dialog)) {
            // Buttons are found by the icon name in their path, such as "/OK".
            if (t.getIconPath().contains("/" + icon)) {
                return t;
            }
        }
        throw new AssertionError("no " + icon + " button");
    }

    private static int centreX(Tile t) {
        // Clicks aim at the tile's centre, computed from its alternate location plus half its
        // size.
        return t.getAltLocation().x + t.getWidth() / 2;
    }

    private static int centreY(Tile t) {
        return t.getAltLocation().y + t.getHeight() / 2;
    }
}
