package unnamed;

public final class ValueEvent extends ObjectWrapper {
    /**
     * The string is not kept. Only the object and the int reach the superclass.
     */
    public ValueEvent(Object value, int type, String text) {
        super(value, type);
    }

    /**
     * The object the event was made with.
     */
    public final Object getValue() {
        return getSource();
    }
}
