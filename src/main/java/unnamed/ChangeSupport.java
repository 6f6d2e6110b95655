package unnamed;

import java.util.Vector;

public class ChangeSupport {
    private Object source;
    private Vector listeners;

    public ChangeSupport() {
    }

    /**
     * The source must not be null. The no-argument constructor leaves the source null.
     */
    public ChangeSupport(Object obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        this.source = obj;
    }

    /**
     * A null listener is ignored. The same listener added twice is notified twice.
     */
    public synchronized void addPropertyChangeListener(PropertyListener propertyListener) {
        if (propertyListener == null) {
            return;
        }
        if (this.listeners == null) {
            this.listeners = new Vector();
        }
        this.listeners.addElement(propertyListener);
    }

    public void firePropertyChange(String str, Object obj, Object obj2) {
        // Nothing fires when both values are non-null and equal. If either value is null, the
        // event always fires.
        if (obj != null && obj2 != null && obj.equals(obj2)) {
            return;
        }
        firePropertyChangeEvent(new EventData(this.source, str, obj, obj2));
    }

    public void firePropertyChange(String str, int i, int i2) {
        if (i == i2) {
            return;
        }
        firePropertyChange(str, new Integer(i), new Integer(i2));
    }

    public void firePropertyChangeEvent(EventData eventData) {
        Object tag = eventData.getTag();
        Object value = eventData.getValue();
        // The same equality check is repeated for events passed in directly.
        if (tag != null && value != null && tag.equals(value)) {
            return;
        }
        if (this.listeners != null) {
            // Listeners are called in the order they were added.
            for (int i = 0; i < this.listeners.size(); i++) {
                PropertyListener propertyListener = (PropertyListener) this.listeners.elementAt(i);
                propertyListener.propertyChange(eventData);
            }
        }
    }
}
