/*
 * Runs a background loop that, every 250 ms, advances a single-bit frame value and asks the owning
 * KeypadScreen to repaint the six badge slots with it. Badges are put into slots with setSlot and
 * given modes with update, and the loop reads the same badges array. An interrupt ends the loop
 * silently.
 */
package unnamed;

public final class AnimationThread extends Thread {
    private GradientPanel[] badges;
    private int frame;
    private KeypadScreen owner;

    public AnimationThread(KeypadScreen owner) {
        this.owner = owner;
        this.badges = new GradientPanel[6];
    }

    public final void run() {
        try {
            this.frame = 1;
            while (true) {
                System.gc();
                sleep(250);
                // Shifting walks the set bit through 1, 2, 4 up to 128, and the next shift gives
                // 256, which is over 255 and wraps back to 1, so eight frames repeat.
                this.frame <<= 1;
                if (this.frame > 255) {
                    this.frame = 1;
                }
                this.owner.paintItems(this.badges, this.frame);
            }
        } catch (PaintException e) {
            // A paint failure ends the loop for good, and the alert shows the exception message
            // followed by a fixed code.
            WelraNo.AlertHelper.showAlert(this.owner, "DrawException", e.getMessage() + "\nCODE:PainterLed-1");
        } catch (InterruptedException e) {
        }
    }

    public final void setSlot(int i, GradientPanel badge) {
        this.badges[i] = badge;
    }

    /**
     * All six badges must be set and patterns needs at least six entries, otherwise this throws.
     */
    public final void update(int[] patterns) {
        for (int i = 0; i < this.badges.length; i++) {
            this.badges[i].setMode(patterns[i]);
        }
    }
}
