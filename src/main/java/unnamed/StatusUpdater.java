package unnamed;

/**
 * Once a second, while the screen is shown, sets the title bar's label to the screen's title and
 * the bytes received and sent so far, and repaints the bar.
 */
final class StatusUpdater extends Thread {
    private final TitleBar titleBar;
    private final KeypadScreen screen;

    StatusUpdater(TitleBar titleBar, KeypadScreen screen) {
        this.titleBar = titleBar;
        this.screen = screen;
    }

    public final void run() {
        try {
            while (true) {
                if (screen.isShown()) {
                    // The label is the bar's first child.
                    TextLabel label = (TextLabel) titleBar.getItem(0);
                    label.setText(screen.getTitle() + "  " + PacketChannel.getTotalReceived() + "/" + PacketChannel.getTotalSent());
                    screen.repaintItem(titleBar);
                }
                sleep(1000);
            }
        } catch (InterruptedException e) {
        }
    }
}
