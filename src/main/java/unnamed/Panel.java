package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A container for the keypad's badges and icons. Its background is painted only when opaque.
 */
public class Panel extends Container {
    /** Side of the square badges, a fifth of the screen's scale. */
    protected int badgeSize;
    protected int originX;
    protected int originY;
    private boolean opaque = true;

    public Panel(KeypadScreen screen, Dimension size) {
        this.badgeSize = ResourceUtil.pickScale(screen.getScreenSize()) / 5;
        setSize(size);
    }

    public final void setOpaque(boolean opaque) {
        this.opaque = opaque;
    }

    public final void place(Component c, int x, int y) {
        c.setLocation(new Point(x, y));
        addItem(c);
    }

    /**
     * Takes the given size; subclasses then place their children in it.
     */
    public void layoutChildren(Dimension size) {
        setSize(size);
    }

    public void paint(Graphics g) {
        Rectangle clip = new Rectangle(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
        setupGraphics(g, true);
        setAltLocation(new Point(g.getTranslateX(), g.getTranslateY()));
        if (opaque) {
            g.setColor(getBackground().getRgb());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        for (int i = 0; i < items.size(); i++) {
            getItem(i).paint(g);
        }
        setupGraphics(g, false);
        g.setClip(clip.x, clip.y, clip.width, clip.height);
    }
}
