package unnamed;

public final class AesCipher {

    private Object key;
    private int keySize;

    /** Constructor. Leaves cipher in unusable state. */
    private AesCipher(int keySize, int ignored) throws KeySizeException {
        if (keySize != 128 && keySize != 192 && keySize != 256) {
            throw new KeySizeException("Invalid keysize");
        }
        this.keySize = keySize;
    }

    /** Constructor. Leaves cipher in unusable state. */
    private AesCipher(int ignored) throws KeySizeException {
        this(192, 128);
    }

    /** Default constructor. Leaves cipher in unusable state. */
    public AesCipher() {
        keySize = 128;
    }

    /** Expand key. */
    private void setKey(byte[] newKey) {
        try {
            byte[] k = new byte[keySize >> 3];
            System.arraycopy(newKey, 0, k, 0, k.length);
            key = AesEngine.expandKey(k);
        } catch (CryptoException e) {
            e.printStackTrace();
        }
    }

    /** Encrypt single block */
    private void encryptBlock(byte[] in, byte[] out) {
        AesEngine.encryptBlock(in, out, 0, key);
    }

    /** Encrypt text using chunked encryption algorithm with given key (must be 24 bytes) */
    public static void encryptCbc(byte[] text, int ptr, int len, byte[] key) {
        try {
            AesCipher aes = new AesCipher(192);
            byte[] input = new byte[16];
            byte[] prev = new byte[16];
            byte[] aesKey = new byte[24];
            for (int i = 0; i < 24; i++) {
                aesKey[i] = key[i];
            }
            aes.setKey(aesKey);
            aes.encryptBlock(prev, prev);

            do {
                if (len > 15) {
                    len -= 16;
                } else {
                    // last block is shorter than 16 bytes - xor with encrypted previous block
                    System.arraycopy(text, ptr, input, 0, len);
                    aes.encryptBlock(prev, prev);
                    for (int i = 0; i < 16; i++) {
                        input[i] ^= prev[i];
                    }
                    // update buffer with result
                    System.arraycopy(input, 0, text, ptr, len);
                    len = 0;
                    return; // done
                }

                // copy text to be encrypted from given array
                System.arraycopy(text, ptr, input, 0, input.length);
                for (int i = 0; i < 16; i++) {
                    input[i] ^= prev[i];
                }
                aes.encryptBlock(input, input);
                System.arraycopy(input, 0, prev, 0, prev.length); // save for next xor
                // update buffer with result
                System.arraycopy(input, 0, text, ptr, input.length);
                ptr += 16;
            } while (len > 0);
        } catch (KeySizeException e) {
            e.printStackTrace();
        }
    }

    /** Decrypt text using chunked encryption algorithm with given key (must be 24 bytes) */
    public static void decryptCbc(byte[] text, int ptr, int len, byte[] key) {
        try {
            AesCipher aes = new AesCipher(192);
            byte[] input = new byte[16];
            byte[] save = new byte[16];
            byte[] prev = new byte[16];
            byte[] aesKey = new byte[24];
            for (int i = 0; i < 24; i++) {
                aesKey[i] = key[i];
            }
            aes.setKey(aesKey);
            aes.encryptBlock(prev, prev);

            do {
                if (len > 15) {
                    len -= 16;
                } else {
                    // last block is shorter than 16 bytes - xor with encrypted previous block
                    System.arraycopy(text, ptr, input, 0, len);
                    aes.encryptBlock(prev, prev);
                    for (int i = 0; i < 16; i++) {
                        input[i] ^= prev[i];
                    }
                    // update buffer with result
                    System.arraycopy(input, 0, text, ptr, len);
                    len = 0;
                    return; // done
                }

                // copy text to be decrypted from given array
                System.arraycopy(text, ptr, input, 0, input.length);
                System.arraycopy(text, ptr, save, 0, save.length);
                AesEngine.decryptBlock(input, input, 0, aes.key);
                for (int i = 0; i < 16; i++) {
                    input[i] ^= prev[i];
                    prev[i] = save[i];
                }
                // update buffer with result
                System.arraycopy(input, 0, text, ptr, input.length);
                ptr += 16;
            } while (len > 0);
        } catch (KeySizeException e) {
            e.printStackTrace();
        }
    }
}
