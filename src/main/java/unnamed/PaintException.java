package unnamed;

/**
 * Thrown when the screen cannot paint its animated items.
 */
public class PaintException extends Exception {
    public PaintException(String message) {
        super(message);
    }
}
