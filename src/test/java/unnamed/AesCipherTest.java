/*
 * Checks AesCipher's in-place encryptCbc and decryptCbc against a reference built from the JDK's
 * raw AES block cipher. It uses one length of whole blocks and one with a 5-byte tail, and checks
 * that decrypting restores the plaintext.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class AesCipherTest {
    /**
     * 24 bytes, so the reference runs AES with a 192-bit key.
     */
    private static final byte[] KEY = bytes(24, 7);

    @Test
    public void encryptsInChunkModeAndDecryptsBack() throws Exception {
        for (int len : new int[] { 32, 37 }) {
            byte[] plain = bytes(len, 3);
            byte[] text = plain.clone();

            AesCipher.encryptCbc(text, 0, len, KEY);
            assertArrayEquals("encrypted, length " + len, chunkMode(plain), text);

            AesCipher.decryptCbc(text, 0, len, KEY);
            assertArrayEquals("decrypted, length " + len, plain, text);
        }
    }

    private static byte[] chunkMode(byte[] plain) throws Exception {
        Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        byte[] out = new byte[plain.length];
        // The first chaining value is the encryption of a zero block, and each whole block is
        // XORed with the previous output and then encrypted. A tail shorter than 16 bytes is XORed
        // with the encryption of the last chaining value: for 37 bytes, p stops at 32 and five
        // bytes remain.
        byte[] prev = aes.doFinal(new byte[16]);
        int p = 0;
        for (; p + 16 <= plain.length; p += 16) {
            byte[] block = Arrays.copyOfRange(plain, p, p + 16);
            for (int i = 0; i < 16; i++) {
                block[i] ^= prev[i];
            }
            prev = aes.doFinal(block);
            System.arraycopy(prev, 0, out, p, 16);
        }
        prev = aes.doFinal(prev);
        for (int i = p; i < plain.length; i++) {
            out[i] = (byte) (plain[i] ^ prev[i - p]);
        }
        return out;
    }

    private static byte[] bytes(int n, int step) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            // The value wraps to a byte; for example, bytes(37, 3) ends with 36 * 3 + 1 = 109.
            b[i] = (byte) (i * step + 1);
        }
        return b;
    }
}
