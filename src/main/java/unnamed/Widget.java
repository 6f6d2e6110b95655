package unnamed;

import javax.microedition.lcdui.Graphics;

public class Widget {

    protected int dirty;
    protected int level;
    private Color color;

    public Widget() {
        dirty = 0;
        this.level = 0;
        this.color = new Color(0);
    }

    /**
     * Paint self. Sets the drawing color.
     * 
     * @param g
     *            the graphics object to use for painting
     */
    public void paint(Graphics g, Point from, Point to, int zoom) {
        g.setColor(color.getRgb());
    }

    /**
     * Get current mode.
     * 
     * @see #paint(Graphics,Point,Point,int)
     */
    public int getMode() {
        return STYLE_NONE;
    }

    /**
     * Mark content as dirty. The argument is ignored.
     */
    public final void markDirty(int x) {
        dirty = 1;
    }

    /**
     * Set current level, with 0 being the root level.
     */
    public final void setLevel(int level) {
        this.level = level;
    }

    /** Mode value returned by {@link #getMode}. */
    public static final int STYLE_NONE = 0;
}
