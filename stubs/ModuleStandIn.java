// A stand-in for the alarm panel's Ethernet module, for trying and testing the app here.
// It is not the real device: it only speaks enough of the wire protocol to drive the keypad.
//
// Run: java stubs/ModuleStandIn.java PORT KEY [LINE1] [L0 L1 L2 L3 L4 L5]
//   PORT 0 picks a free port; KEY is the module key the app is set up with (at most 12 bytes);
//   LINE1 is the first LCD line; L0..L5 are the LED blink patterns (decimal 0-255) for
//   alarm, failure, service, arm, group, group count.

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ModuleStandIn {
    // The text the app checks for at byte 1 of the greeting.
    static final String GREETING_TEXT = "G_ETHM-1";

    // Key codes 10-15 and their labels; 0-9 are the digits.
    static final String[] LABELS = {"*", "#", "up", "down", "left", "right"};
    // Arrows in the base character table: up, down, left, right.
    static final byte[] ARROWS = {(byte) 0x90, (byte) 0xC2, (byte) 0xB4, (byte) 0xC3};

    static byte[] key = new byte[24];
    static String line1 = "Stand-in module";
    static int[] leds = {0, 85, 0, 0, 255, 15};
    static volatile boolean busy;

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: java ModuleStandIn.java PORT KEY [LINE1] [L0 L1 L2 L3 L4 L5]");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        Arrays.fill(key, (byte) ' ');
        byte[] k = args[1].getBytes();
        int n = Math.min(k.length, 12);
        System.arraycopy(k, 0, key, 0, n);
        System.arraycopy(k, 0, key, 12, n);
        // LINE1 is there when 3 or 9 arguments are given; the six LED values close the list.
        int next = 2;
        if (args.length == 3 || args.length == 9) {
            line1 = args[2];
            next = 3;
        }
        if (args.length == next + 6) {
            for (int i = 0; i < 6; i++) {
                leds[i] = Integer.parseInt(args[next + i]) & 0xFF;
            }
        }
        ServerSocket server = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
        say("listening on 127.0.0.1:" + server.getLocalPort());
        while (true) {
            Socket s = server.accept();
            if (busy) {
                byte[] g = new byte[16];
                System.arraycopy("Busy".getBytes(StandardCharsets.US_ASCII), 0, g, 0, 4);
                try (s) {
                    s.getOutputStream().write(crypt(g, true));
                } catch (IOException e) {
                    // the refused client went away first; nothing to do
                }
                say("busy: refused a second client");
                continue;
            }
            busy = true;
            new Thread(() -> serve(s)).start();
        }
    }

    static synchronized void say(String line) {
        System.out.println(line);
        System.out.flush();
    }

    static void serve(Socket s) {
        say("client connected");
        byte seq = 1;
        byte[] typed = new byte[0];
        try (s) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            byte[] g = new byte[16];
            g[0] = seq;
            byte[] text = GREETING_TEXT.getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(text, 0, g, 1, text.length);
            out.write(crypt(g, true));
            out.flush();
            while (true) {
                int len = in.readInt();
                if (len <= 0 || len > 65535) {
                    throw new IOException("bad frame length " + len);
                }
                byte[] frame = new byte[len];
                in.readFully(frame);
                frame = crypt(frame, false);
                if (frame.length > 6 && frame[4] == 2 && frame[5] == 15) {
                    int code = frame[6] & 0xFF;
                    String label = code < 10 ? String.valueOf(code) : code < 16 ? LABELS[code - 10] : "?";
                    say("key " + label + " (code " + code + ")");
                    if (code < 10) {
                        typed = append(typed, (byte) ('0' + code));
                    } else if (code == 10) {
                        typed = new byte[0];
                    } else if (code == 11) {
                        typed = new byte[0];
                        leds[3] = leds[3] == 0 ? 0xFF : 0;
                    } else if (code < 16) {
                        typed = append(typed, ARROWS[code - 12]);
                    }
                } else {
                    say("poll");
                }
                seq++;
                byte[] reply = status(seq, typed);
                out.writeInt(reply.length);
                out.write(crypt(reply, true));
                out.flush();
            }
        } catch (Exception e) {
            // EOF or error: the link is gone, let the next client in
        } finally {
            busy = false;
            say("client closed");
        }
    }

    static byte[] append(byte[] typed, byte b) {
        byte[] t = Arrays.copyOf(typed, typed.length + 1);
        t[typed.length] = b;
        return t.length > 16 ? Arrays.copyOfRange(t, t.length - 16, t.length) : t;
    }

    // Reply payload: sequence, 109, 0, then 44 status bytes.
    static byte[] status(byte seq, byte[] typed) {
        byte[] p = new byte[47];
        p[0] = seq;
        p[1] = 109;
        p[2] = 0;
        Arrays.fill(p, 3, 3 + 32, (byte) ' ');
        byte[] l1 = line1.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(l1, 0, p, 3, Math.min(l1.length, 16));
        System.arraycopy(typed, 0, p, 3 + 16, typed.length);
        int cursor = 16 + typed.length;
        p[3 + 32] = (byte) (cursor < 32 ? cursor : 0xFF);
        for (int i = 0; i < 6; i++) {
            p[3 + 33 + i] = (byte) leds[i];
        }
        return p;
    }

    // The chunk mode: CBC-like over full blocks starting from E(0), and the short tail
    // XORed with E(prev). Returns a new array.
    static byte[] crypt(byte[] data, boolean encrypt) throws Exception {
        Cipher enc = Cipher.getInstance("AES/ECB/NoPadding");
        enc.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        Cipher dec = Cipher.getInstance("AES/ECB/NoPadding");
        dec.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] out = data.clone();
        byte[] prev = enc.doFinal(new byte[16]);
        int full = data.length / 16 * 16;
        for (int i = 0; i < full; i += 16) {
            byte[] block = Arrays.copyOfRange(data, i, i + 16);
            byte[] res;
            if (encrypt) {
                for (int j = 0; j < 16; j++) {
                    block[j] ^= prev[j];
                }
                res = enc.doFinal(block);
                prev = res;
            } else {
                res = dec.doFinal(block);
                for (int j = 0; j < 16; j++) {
                    res[j] ^= prev[j];
                }
                prev = block;
            }
            System.arraycopy(res, 0, out, i, 16);
        }
        if (full < data.length) {
            prev = enc.doFinal(prev);
            for (int i = full; i < data.length; i++) {
                out[i] ^= prev[i - full];
            }
        }
        return out;
    }
}
