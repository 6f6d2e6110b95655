/*
 * Checked exception that AesEngine.expandKey throws when BouncyCastle rejects the key.
 */
package unnamed;

public class CryptoException extends Exception {
    public CryptoException(String message) {
        super(message);
    }
}
