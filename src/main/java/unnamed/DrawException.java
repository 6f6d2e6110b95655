package unnamed;

/**
 * Thrown while painting when a component cannot be drawn, such as a label whose image is missing.
 */
public class DrawException extends RuntimeException {
    public DrawException(String message) {
        super(message);
    }
}
