package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws one line per colour, each shifted one pixel across the direction. dirty and level shift
 * the start and end of each step.
 */
public final class GradientLines extends Widget {
    private int[] colors;

    public GradientLines(Color[] colorArr) {
        this.colors = new int[colorArr.length];
        for (int i = 0; i < colorArr.length; i++) {
            this.colors[i] = colorArr[i].getRgb();
        }
    }

    public final void paint(Graphics graphics, Point point, Point point2, int i) {
        for (int i2 = 0; i2 < this.colors.length; i2++) {
            graphics.setColor(this.colors[i2]);
            // Direction 1 draws vertical lines and 0 draws horizontal ones. Any other value draws
            // nothing.
            if (i == 1) {
                graphics.drawLine(point.x + i2, point.y + (this.dirty * i2), point2.x + i2, point2.y + (this.level * i2));
            } else if (i == 0) {
                graphics.drawLine(point.x + (this.dirty * i2), point.y + i2, point2.x + (this.level * i2), point2.y + i2);
            }
        }
    }

    /**
     * The colour count, which is also the thickness in pixels.
     */
    public final int getMode() {
        return this.colors.length;
    }
}
