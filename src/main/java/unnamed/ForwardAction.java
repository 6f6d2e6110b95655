package unnamed;

/**
 * Listens to a dialog's OK tile: a click answers the dialog with OK.
 */
final class ForwardAction implements DialogListener {
    private final MessageDialog dialog;

    ForwardAction(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void onDialogResult(ValueEvent event) {
        dialog.dispatchEvent(new ValueEvent(MessageDialog.OK, 0, null));
    }
}
