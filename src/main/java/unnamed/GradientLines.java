/*
 * Draws a band of parallel lines, one per colour, each one pixel further along than the last.
 * Direction 0 draws horizontal lines stacked downward, direction 1 draws vertical lines stacked
 * rightward, and any other value draws nothing. getMode returns the colour count, which is the
 * thickness of the band.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GradientLines extends Widget {
    private int[] colors;

    public GradientLines(Color[] colors) {
        this.colors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            this.colors[i] = colors[i].getRgb();
        }
    }

    public final void paint(Graphics graphics, Point from, Point to, int direction) {
        for (int i = 0; i < this.colors.length; i++) {
            graphics.setColor(this.colors[i]);
            if (direction == 1) {
                // The inherited dirty and level fields shift the start and end of line i along its
                // length by that field times i, which slants the band.
                graphics.drawLine(from.x + i, from.y + (this.dirty * i), to.x + i, to.y + (this.level * i));
            } else if (direction == 0) {
                graphics.drawLine(from.x + (this.dirty * i), from.y + i, to.x + (this.level * i), to.y + i);
            }
        }
    }

    public final int getMode() {
        return this.colors.length;
    }
}
