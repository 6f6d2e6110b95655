/*
 * Callback for each change event that ChangeSupport fires to its registered listeners.
 */
package unnamed;

public interface PropertyListener extends EventListener {
    void propertyChange(EventData eventData);
}
