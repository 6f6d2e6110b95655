package unnamed;

/**
 * Receives the result of a dialog or a click on a tile.
 */
public interface DialogListener extends EventListener {
    void onDialogResult(ValueEvent event);
}
