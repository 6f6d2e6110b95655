package unnamed;

/**
 * A pointer event: the type (10 pressed, 11 released, 12 dragged) and the screen coordinates.
 */
public final class PointerEvent extends ObjectWrapper {
    private int x;
    private int y;

    public PointerEvent(Object source, int type, int x, int y) {
        super(source, type);
        this.x = x;
        this.y = y;
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }
}
