package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base for decorators painted within the client area of an owner
 * {@link Component}. Call {@link Drawable#setOwner} before painting.
 */
public abstract class Drawable {

    private Component owner;

    /**
     * Paint decorator use owner's client area.
     */
    public final void paint(Graphics graphics) {
        paintAt(graphics, owner.getWidth(), owner.getHeight());
    }

    /**
     * Paint decorator within the specified client area.
     * 
     * @param graphics
     *            the {@link Graphics} object
     * @param width
     *            the client area width
     * @param height
     *            the client area height
     */
    public abstract void paintAt(Graphics graphics, int width, int height);

    /**
     * Get prefered width.
     * 
     * @return prefered width
     */
    public abstract int getPreferredWidth();

    /**
     * Get style insets.
     * 
     * @return style insets
     */
    public abstract Insets getStyle();

    /**
     * Set bordered component as owner.
     * 
     * @param c
     *            other component
     */
    public final void setOwner(Component c) {
        owner = c;
    }
}
