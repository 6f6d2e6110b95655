package unnamed;

public interface Listener {

    /** Callback to notify observer about event. */
    void onEvent(CodeEvent e);
}
