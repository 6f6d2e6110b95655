package unnamed;

/**
 * Receives press, release and click notifications from a button.
 */
public interface ButtonListener extends EventListener {
    void buttonPressed(ButtonEvent buttonEvent);

    void buttonReleased(ButtonEvent buttonEvent);

    void buttonClicked(ButtonEvent buttonEvent);
}
