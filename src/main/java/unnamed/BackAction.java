package unnamed;

/**
 * Listens to a dialog's Cancel tile: a click answers the dialog with CANCEL.
 */
final class BackAction implements DialogListener {
    private final MessageDialog dialog;

    BackAction(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void onDialogResult(ValueEvent event) {
        dialog.dispatchEvent(new ValueEvent(MessageDialog.CANCEL, 0, null));
    }
}
