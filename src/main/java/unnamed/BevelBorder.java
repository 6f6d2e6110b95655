package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A raised border: the light colour along the top and left, the dark one along the bottom and
 * right, width pixels thick.
 */
public final class BevelBorder extends Drawable {
    private Color light;
    private Color dark;
    private int width;

    public BevelBorder(Color light, Color dark, int width) {
        this.light = light;
        this.dark = dark;
        this.width = width;
    }

    public final void paintAt(Graphics g, int w, int h) {
        for (int i = 0; i < width; i++) {
            g.setColor(light.getRgb());
            g.drawLine(i, i, w - 1 - i, i);
            g.drawLine(i, i, i, h - 1 - i);
            g.setColor(dark.getRgb());
            g.drawLine(i, h - 1 - i, w - 1 - i, h - 1 - i);
            g.drawLine(w - 1 - i, i, w - 1 - i, h - 1 - i);
        }
    }

    public final int getPreferredWidth() {
        return width;
    }

    public final Insets getStyle() {
        return new Insets(width, width, width, width);
    }
}
