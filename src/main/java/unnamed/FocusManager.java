package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class FocusManager {

    private static Hashtable registry;
    private static Component focus;
    private static Container panel;
    private static boolean enabled;
    private static Displayable display;

    /** Initialize the focus manager. */
    static {
        registry = new Hashtable();
        enabled = false;
    }

    public static Displayable getDisplay() {
        return display;
    }

    public static void setDisplay(Displayable d) {
        display = d;
    }

    /** Clear the list of components that can be focused. */
    public static void clearRegistry() {
        registry.clear();
    }

    /**
     * Add component to the pool of focusable items, if it is enabled.
     * 
     * @param item item to be focused
     */
    public static void register(Component item) {
        if (item.isEnabled()) {
            registry.put(item, item);
        }
    }

    /**
     * Remove component from pool of focusable items.
     * 
     * @param item item to be unregistered
     */
    public static void unregister(Component item) {
        registry.remove(item);
    }

    /**
     * Set the panel in which the navigation is active.
     */
    public static void setPanel(Container container) {
        panel = container;
    }

    /** Get currently focused component. */
    public static Component getFocus() {
        return focus;
    }

    /**
     * Set focus to given component, only if it is enabled and visible. A null
     * item clears the focus.
     * 
     * @param item item to be focused
     */
    public static void setFocus(Component item) {
        if (item == null || (item.isEnabled() && item.isVisible())) {
            focus = item;
        }
    }

    /**
     * Navigate to neighbouring widget based on specified keyCode.
     * 
     * @param keyCode the key code of the navigation
     * 
     * @return true if navigation was possible, and false otherwise
     */
    public static boolean navigate(int keyCode) {
        Component dest = null;
        Point eol = new Point(0, 0);
        Point newpos = eol;
        Point pos;
        Enumeration e;
        Component c;

        if (focus == null) {
            e = registry.elements();
            while (e.hasMoreElements()) {
                c = (Component) e.nextElement();
                pos = c.getAltLocation();
                if (dest == null || isCloser(newpos, dest.getAltLocation(), pos)) {
                    dest = c;
                }
            }
        } else {
            switch (keyCode) {
                case -1:
                case -57377: // up
                    pos = focus.getAltLocation();
                    e = registry.elements();
                    while (e.hasMoreElements()) {
                        c = (Component) e.nextElement();
                        newpos = c.getAltLocation();
                        if (c != focus) {
                            if (newpos.y + c.getHeight() <= pos.y
                                && (dest == null 
                                    || isCloser(pos, dest.getAltLocation(), newpos))) {
                                dest = c;
                            }
                        }
                    }
                    break;
                case -2:
                case -57378: // down
                    pos = focus.getAltLocation();
                    e = registry.elements();
                    while (e.hasMoreElements()) {
                        c = (Component) e.nextElement();
                        newpos = c.getAltLocation();
                        if (c != focus) {
                            if (newpos.y >= pos.y + focus.getHeight()
                                && (dest == null 
                                    || isCloser(focus.getAltLocation(), dest.getAltLocation(), c.getAltLocation()))) {
                                dest = c;
                            }
                        }
                    }
                    break;
                case -3:
                case -57379: // left
                    pos = focus.getAltLocation();
                    e = registry.elements();
                    while (e.hasMoreElements()) {
                        c = (Component) e.nextElement();
                        newpos = c.getAltLocation();
                        if (c != focus) {
                            if (newpos.x + c.getWidth() <= pos.x && newpos.y < pos.y + focus.getHeight() 
                                    && (dest == null 
                                    || isCloser(pos, dest.getAltLocation(), newpos))) {
                                    dest = c;
                            }
                        }
                    }
                    break;
                case -4:
                case -57380: // right
                    pos = focus.getAltLocation();
                    e = registry.elements();
                    while (e.hasMoreElements()) {
                        c = (Component) e.nextElement();
                        newpos = c.getAltLocation();
                        if (c != focus) {
                            if (newpos.x >= pos.x + focus.getWidth() 
                                    && newpos.y < pos.y + focus.getHeight() 
                                    && (dest == null 
                                        || isCloser(pos, dest.getAltLocation(), newpos))) {
                                dest = c;
                            }
                        }
                    }
                    break;
                default:
                    // no navigation: ignore key code
                    break;
            }
        }

        // change focus
        if (dest != null) {
            setFocus(dest);
        }
        return (dest != null);
    }

    /** Helper to determine whether c is closer to a than b is */
    private static boolean isCloser(final Point a, final Point b, final Point c) {
        double distb_a = Math.sqrt((a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y));
        double distc_a = Math.sqrt((a.x - c.x) * (a.x - c.x) + (a.y - c.y) * (a.y - c.y));
        return distb_a > distc_a;
    }

    /**
     * Whether the focus manager is enabled; always false.
     */
    public static boolean isEnabled() {
        return false;
    }

    /** Paint border around the focused component; with none focused nothing is painted */
    public static void paint(Graphics graphics) {
        if (focus == null) {
            return;
        }
        Drawable d = new MultiRectBorder(new Color(0, 0, 0), 2);
        d.setOwner(focus);
        d.paint(graphics);
    }

    /** Call requestFocus on all components in the given vector. */
    public static void refreshAll(Vector v) {
        Component c;
        for (int i = 0; i < v.size(); i++) {
            c = (Component) v.elementAt(i);
            c.requestFocus();
        }
    }
}
