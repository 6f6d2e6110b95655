/*
 * Callback contract for pointer presses, releases and cancellations on a button.
 */
package unnamed;

public interface ButtonListener extends EventListener {
    void onPress(PointerEvent event);

    void onRelease(PointerEvent event);

    void onCancel(PointerEvent event);
}
