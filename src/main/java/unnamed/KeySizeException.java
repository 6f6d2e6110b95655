/*
 * Checked exception that carries only a message, passed to Exception.
 */
package unnamed;

public class KeySizeException extends Exception {
    public KeySizeException(String message) {
        super(message);
    }
}
