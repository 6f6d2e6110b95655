/*
 * Keeps a lazily created list of PropertyListeners and notifies them, in registration order, of
 * property changes that carry the configured source. A change whose old and new values are equal
 * is dropped before any listener is called. The int overload returns early on equal ints and
 * otherwise boxes both values.
 */
package unnamed;

import java.util.Vector;

public class ChangeSupport {
    private Object source;
    private Vector listeners;

    /**
     * With this constructor the source stays null, so every event built by firePropertyChange
     * carries a null source.
     */
    public ChangeSupport() {
    }

    public ChangeSupport(Object source) {
        if (source == null) {
            throw new NullPointerException();
        }
        this.source = source;
    }

    public synchronized void addPropertyChangeListener(PropertyListener propertyListener) {
        // Null listeners are ignored. A listener registered twice is stored twice and notified
        // once per registration.
        if (propertyListener == null) {
            return;
        }
        if (this.listeners == null) {
            this.listeners = new Vector();
        }
        this.listeners.addElement(propertyListener);
    }

    public void firePropertyChange(String name, Object oldValue, Object newValue) {
        // A null on either side skips this equality test, so the change is passed on.
        if (oldValue != null && newValue != null && oldValue.equals(newValue)) {
            return;
        }
        firePropertyChangeEvent(new EventData(this.source, name, oldValue, newValue));
    }

    public void firePropertyChange(String name, int oldValue, int newValue) {
        if (oldValue == newValue) {
            return;
        }
        firePropertyChange(name, new Integer(oldValue), new Integer(newValue));
    }

    public void firePropertyChangeEvent(EventData eventData) {
        Object tag = eventData.getTag();
        Object value = eventData.getValue();
        // The same equality filter is applied here, so events passed in directly are screened as
        // well.
        if (tag != null && value != null && tag.equals(value)) {
            return;
        }
        if (this.listeners != null) {
            for (int i = 0; i < this.listeners.size(); i++) {
                ((PropertyListener) this.listeners.elementAt(i)).propertyChange(eventData);
            }
        }
    }
}
