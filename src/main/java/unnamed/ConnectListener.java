package unnamed;

import WelraNo.MobileKpdMidlet;

/**
 * Listens to the title bar's cancel tile: a click leaves the keypad as its Back command does.
 */
final class ConnectListener implements DialogListener {
    private final KeypadScreen screen;

    ConnectListener(TitleBar titleBar, KeypadScreen screen) {
        this.screen = screen;
    }

    public final void onDialogResult(ValueEvent event) {
        MobileKpdMidlet midlet = MobileKpdMidlet.getDefault();
        midlet.commandAction(midlet.getBackCommand(), screen);
    }
}
