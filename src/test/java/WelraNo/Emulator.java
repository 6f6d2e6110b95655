package WelraNo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts MobileKpdMidlet in MicroEmulator's Headless, with its record stores in files under a
 * home folder of this JVM's own, so that a restart reads what the last run saved.
 */
public final class Emulator {
    private static final File HOME;

    static {
        try {
            HOME = Files.createTempDirectory("emulator-home").toFile();
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("user.home", HOME.getPath());
        System.setProperty("java.awt.headless", "true");
    }

    /** Starts the MIDlet as on a new phone: no records. */
    public static MobileKpdMidlet startClean() throws Exception {
        delete(new File(HOME, ".microemulator"));
        return restart();
    }

    /**
     * Starts the MIDlet again on the records that the last run left, as a new process would: the
     * stores are opened anew.
     */
    public static MobileKpdMidlet restart() throws Exception {
        if (ConnectionThread.getInstance() != null) {
            ConnectionThread.getInstance().shutdown();
        }
        reset(SettingsStore.class);
        reset(ProfileStore.class);
        Headless.main(new String[] { "--rms", "file", "--appclassloader", "system", "WelraNo.MobileKpdMidlet" });
        return MobileKpdMidlet.getDefault();
    }

    /** The screen shown once a switch has settled. */
    public static Displayable current() throws InterruptedException {
        Thread.sleep(200);
        return Display.getDisplay(MobileKpdMidlet.getDefault()).getCurrent();
    }

    /** Waits up to ten seconds for a screen of the given type. */
    public static Object waitFor(Class type) throws InterruptedException {
        Displayable shown = null;
        for (int i = 0; i < 100; i++) {
            shown = Display.getDisplay(MobileKpdMidlet.getDefault()).getCurrent();
            if (type.isInstance(shown)) {
                return shown;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("expected a " + type.getName() + " but " + shown + " is shown");
    }

    /** True once the MIDlet has quit. */
    public static boolean hasQuit(MobileKpdMidlet midlet) {
        return MIDletBridge.getMIDletContext(midlet) == null;
    }

    private static void reset(Class store) throws Exception {
        Field instance = store.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        f.delete();
    }
}
