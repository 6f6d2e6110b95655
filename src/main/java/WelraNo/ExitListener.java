package WelraNo;

final class ExitListener implements unnamed.DialogListener {


    /**
     * Only the OK result exits the MIDlet; other values leave it running.
     */
    public final void onDialogResult(unnamed.ValueEvent event) {
        if (event.getValue() == unnamed.MessageDialog.OK) {
            MobileKpdMidlet.getDefault().exitMIDlet();
        }
    }
}
