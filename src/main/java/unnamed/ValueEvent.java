package unnamed;

public final class ValueEvent extends ObjectWrapper {
    /**
     * The string is not kept. Only the object and the int reach the superclass.
     */
    public ValueEvent(Object obj, int i, String str) {
        super(obj, i);
    }

    /**
     * The object the event was made with.
     */
    public final Object getValue() {
        return getSource();
    }
}
