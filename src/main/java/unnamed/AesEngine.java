package unnamed;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * One 16-byte AES block at a time, handed on to BouncyCastle's AES engine. The expanded key is a
 * pair of engines set up for encryption and decryption.
 */
public final class AesEngine {

    /**
     * Accepts 16, 24 or 32 key bytes.
     */
    public static Object expandKey(byte[] key) throws CryptoException {
        try {
            BlockCipher encrypt = AESEngine.newInstance();
            encrypt.init(true, new KeyParameter(key));
            BlockCipher decrypt = AESEngine.newInstance();
            decrypt.init(false, new KeyParameter(key));
            return new BlockCipher[] { encrypt, decrypt };
        } catch (IllegalArgumentException e) {
            throw new CryptoException(e.getMessage());
        }
    }

    /** Encrypts the block at off in into out at off. in and out may be the same array. */
    public static void encryptBlock(byte[] in, byte[] out, int off, Object key) {
        ((BlockCipher[]) key)[0].processBlock(in, off, out, off);
    }

    /** Decrypts the block at off in into out at off. in and out may be the same array. */
    public static void decryptBlock(byte[] in, byte[] out, int off, Object key) {
        ((BlockCipher[]) key)[1].processBlock(in, off, out, off);
    }
}
