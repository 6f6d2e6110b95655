/*
 * Runs the module program stubs/ModuleStandIn.java in a JVM process of its own and hands tests its
 * output line by line. A daemon thread collects every line into a shared list, and await blocks
 * until a line with a given start arrives after the last line it matched. Construction waits for
 * the "listening on" line and reads the port from it. connect points the MIDlet at that port, and
 * close ends the process, forcibly if it has not stopped within five seconds.
 */
package WelraNo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The module stand-in (stubs/ModuleStandIn.java) as a process of its own, with its output lines.
 */
public final class StandIn implements AutoCloseable {
    /**
     * Each await gives up ten seconds after it was called.
     */
    private static final long WAIT_MILLIS = 10000;

    public final int port;
    private final Process process;
    private final List<String> lines = new ArrayList<String>();
    /**
     * Index of the next line await will examine. Lines before it are used up, so each line is
     * matched at most once; it is read and changed only while holding the lines lock.
     */
    private int seen;

    /** Starts the stand-in on a free port: KEY, then LINE1 and/or the six LED patterns if given. */
    public static StandIn start(String key, String... more) throws Exception {
        // Port 0 is passed on as given; the port actually used is read back from the "listening
        // on" line.
        return start(0, key, more);
    }

    public static StandIn start(int port, String key, String... more) throws Exception {
        // This JVM's own java runs the source file directly, from the working directory so that
        // the relative path resolves. TieredStopAtLevel=1 limits JIT compilation to the first
        // tier, which shortens startup.
        List<String> command = new ArrayList<String>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(), "-XX:TieredStopAtLevel=1",
                "stubs/ModuleStandIn.java", String.valueOf(port), key));
        command.addAll(Arrays.asList(more));
        // stderr is merged into stdout, so error output also reaches the collected lines and
        // await's failure message.
        Process process = new ProcessBuilder(command).directory(new File(System.getProperty("user.dir")))
                .redirectErrorStream(true).start();
        return new StandIn(process);
    }

    private StandIn(Process process) throws Exception {
        this.process = process;
        Thread reader = new Thread(this::collect, "stand-in output");
        // A daemon thread, so a reader left blocked never keeps the test JVM alive.
        reader.setDaemon(true);
        reader.start();
        String listening;
        try {
            // If the program never reports that it listens, the process is ended before the error
            // is rethrown, so a failed start leaves no process behind.
            listening = await("listening on ");
        } catch (AssertionError e) {
            close();
            throw e;
        }
        // The port is whatever follows the last colon; for example, a line ending in ":40123"
        // gives 40123.
        port = Integer.parseInt(listening.substring(listening.lastIndexOf(':') + 1));
    }

    private void collect() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            for (String line; (line = in.readLine()) != null;) {
                synchronized (lines) {
                    lines.add(line);
                    // notifyAll wakes any await blocked on the list so it can rescan.
                    lines.notifyAll();
                }
            }
        } catch (IOException e) {
            // the process is gone
        }
    }

    /**
     * Waits for the next line, after the one the last wait found, that starts with the given
     * text, and returns it.
     */
    public String await(String start) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        synchronized (lines) {
            while (true) {
                // Non-matching lines are skipped for good. With lines "a", "client connected", "b"
                // and seen at 0, await("client") returns the second line and leaves seen at 2.
                for (; seen < lines.size(); seen++) {
                    if (lines.get(seen).startsWith(start)) {
                        return lines.get(seen++);
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    // The failure shows at most the last 20 lines the program printed.
                    throw new AssertionError("the stand-in did not print '" + start + "' but:\n"
                            + String.join("\n", lines.subList(Math.max(0, lines.size() - 20), lines.size())));
                }
                // wait releases the lock so collect can add lines, and never waits past the
                // deadline.
                lines.wait(left);
            }
        }
    }

    /** Saves a profile for 127.0.0.1:PORT with KEY, selects it and gives the Connect command. */
    public static void connect(MobileKpdMidlet midlet, int port, String key) throws Exception {
        Profile profile = new Profile();
        profile.setHost("127.0.0.1");
        profile.setPort(String.valueOf(port));
        profile.setPassword(key);
        ProfileStore.getInstance().saveProfile(profile);
        javax.microedition.lcdui.List list = midlet.getProfileList();
        midlet.refreshProfileList();
        // Selects the last entry of the refreshed list, where the newly saved profile is expected,
        // before giving Connect.
        list.setSelectedIndex(list.size() - 1, true);
        midlet.commandAction(midlet.getStartCommand(), list);
    }

    @Override
    public void close() throws InterruptedException {
        process.destroy();
        // destroy asks the process to end; only if it is still running after five seconds is it
        // killed forcibly.
        if (!process.waitFor(5, TimeUnit.SECONDS)) {
            process.destroyForcibly().waitFor(5, TimeUnit.SECONDS);
        }
    }
}
