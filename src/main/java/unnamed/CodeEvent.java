package unnamed;

/**
 * A key event: the type (40 for a key press) and the key code.
 */
public final class CodeEvent extends ObjectWrapper {
    private int code;

    public CodeEvent(Object source, int type, int code) {
        super(source, type);
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
