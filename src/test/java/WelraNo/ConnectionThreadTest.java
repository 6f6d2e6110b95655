/*
 * Drives the MIDlet against a StandIn module process, or a bare local socket, to check what the
 * app does when a connection goes wrong. Each case waits for the MessageDialog that asks to retry,
 * reads its labels through the private rootPane, and answers it by dispatching a ValueEvent from
 * MessageDialog.OK or CANCEL. Each test starts from an emulator with no records. Teardown shuts
 * down the ConnectionThread singleton and ends the module process, so no connection or port
 * outlives a test.
 */
package WelraNo;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import unnamed.Container;
import unnamed.KeypadScreen;
import unnamed.MainCanvas;
import unnamed.MessageDialog;
import unnamed.TextLabel;
import unnamed.ValueEvent;

public class ConnectionThreadTest {
    private MobileKpdMidlet midlet;
    private StandIn module;

    @Before
    public void startApp() throws Exception {
        midlet = Emulator.startClean();
    }

    @After
    public void stop() throws Exception {
        // The singleton is null when a test never got as far as connecting, and shutdown is
        // skipped then.
        if (ConnectionThread.getInstance() != null) {
            ConnectionThread.getInstance().shutdown();
        }
        if (module != null) {
            module.close();
        }
    }

    /** The texts that the shown dialog's labels hold: title, message. */
    private static String dialogText(MessageDialog dialog) throws Exception {
        // rootPane is declared on MainCanvas, so the field is looked up there and read from the
        // dialog. Its first item is taken as the container of labels; items that are not a
        // TextLabel are skipped, and each text ends with a newline.
        Field rootPane = MainCanvas.class.getDeclaredField("rootPane");
        rootPane.setAccessible(true);
        Container content = (Container) ((Container) rootPane.get(dialog)).getItem(0);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < content.getItemCount(); i++) {
            if (content.getItem(i) instanceof TextLabel) {
                text.append(((TextLabel) content.getItem(i)).getText()).append('\n');
            }
        }
        return text.toString();
    }

    private static MessageDialog awaitQuestion(String key) throws Exception {
        MessageDialog dialog = (MessageDialog) Emulator.waitFor(MessageDialog.class);
        String text = dialogText(dialog);
        // The whole dialog text is the failure message, so a wrong dialog shows what it said.
        assertTrue(text, text.contains(Strings.get("Czy_sprobowac_ponownie")) && text.contains(Strings.get(key)));
        return dialog;
    }

    @Test
    public void aWrongKeyAsksToRetryAndCancelQuits() throws Exception {
        module = StandIn.start("right");
        StandIn.connect(midlet, module.port, "wrong");
        MessageDialog question = awaitQuestion("Nieprawidlowy_klucz");
        // A ValueEvent whose source is MessageDialog.CANCEL answers the question as the Cancel
        // choice would, after which the MIDlet must have quit.
        question.dispatchEvent(new ValueEvent(MessageDialog.CANCEL, 0, null));
        assertTrue(Emulator.hasQuit(midlet));
    }

    @Test
    public void aModuleServingAnotherKeypadAnswersBusy() throws Exception {
        module = StandIn.start("secret");
        // This raw socket takes the module's client slot first. It stays open for the whole try
        // block, so the app's own connection is the second client and is refused.
        try (Socket otherKeypad = new Socket("127.0.0.1", module.port)) {
            module.await("client connected");
            StandIn.connect(midlet, module.port, "secret");
            module.await("busy: refused a second client");
            awaitQuestion("Serwer_zajety");
        }
    }

    @Test
    public void anUnreachableModuleAsksToRetryAndOkConnectsOnceItRuns() throws Exception {
        int port;
        // Binding port 0 yields a free port, which is released again at once so that nothing
        // listens there when the app connects.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        StandIn.connect(midlet, port, "secret");
        MessageDialog question = awaitQuestion("Polaczenie");
        // The module starts on that same port only after the question is shown, so the retry made
        // by OK finds it running and leads to the ConnectionTask screen.
        module = StandIn.start(port, "secret");
        question.dispatchEvent(new ValueEvent(MessageDialog.OK, 0, null));
        module.await("client connected");
        Emulator.waitFor(ConnectionTask.class);
    }

    @Test
    public void leavingBeforeTheModuleAnswersAsksNothing() throws Exception {
        // A loopback server with a backlog of one that accepts but never writes, so the app is
        // left waiting for the greeting. The ten-second timeouts make accept and read fail rather
        // than hang.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            silent.setSoTimeout(10000);
            StandIn.connect(midlet, silent.getLocalPort(), "secret");
            try (Socket link = silent.accept()) {
                link.setSoTimeout(10000);
                KeypadScreen console = (KeypadScreen) Emulator.waitFor(KeypadScreen.class);
                Thread.sleep(200); // the app is now reading the greeting
                midlet.commandAction(midlet.getBackCommand(), console);
                // read returning -1 is end of stream: Back closed the app's side of the socket.
                // The profile list, not a dialog, is shown afterwards.
                assertEquals(-1, link.getInputStream().read());
                assertSame(midlet.getProfileList(), Emulator.current());
            }
        }
    }
}
