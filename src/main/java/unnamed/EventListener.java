package unnamed;

/**
 * Marker for everything that listens to a component: children, overlays and observers.
 */
public interface EventListener {
}
