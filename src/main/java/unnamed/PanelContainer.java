package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A container with an optional border. The border is its drawable parent, so getBorderWidth is
 * the border width, and its padding is the border's insets. Children are placed at coordinates
 * inside the box.
 */
public class PanelContainer extends Container {

    public final void setBorder(Drawable border) {
        setParent(border);
        setPadding(border.getStyle());
    }

    /**
     * The container that holds the children.
     */
    public final Container getChildContainer() {
        return this;
    }

    public final void placeChild(Component c, int x, int y) {
        c.setLocation(new Point(x, y));
        addItem(c);
    }

    public final void placeChild(Component c) {
        addItem(c);
    }

    /**
     * Background, children, then the border on top.
     */
    public void paint(Graphics g) {
        Rectangle clip = new Rectangle(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
        setupGraphics(g, true);
        setAltLocation(new Point(g.getTranslateX(), g.getTranslateY()));
        g.setColor(getBackground().getRgb());
        g.fillRect(0, 0, getWidth(), getHeight());
        for (int i = 0; i < items.size(); i++) {
            getItem(i).paint(g);
        }
        if (parent != null) {
            parent.paint(g);
        }
        setupGraphics(g, false);
        g.setClip(clip.x, clip.y, clip.width, clip.height);
    }
}
