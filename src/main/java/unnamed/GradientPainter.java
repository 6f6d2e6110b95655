package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GradientPainter {

	/**
     * Draw a gradient from color c1 to color c2 within the rectangle at x, y
     * of size w by h.
     * 
     * @param g
     *            The graphics context to use.
     * @param c1
     *            The start color.
     * @param c2
     *            The end color.
     * @param direction
     *            0 draws horizontal lines from top to bottom; any other value
     *            draws vertical lines from left to right.
     */
    public static void drawGradient(Graphics g, int c1, int c2, int x, int y, int w, int h, int direction) {
        int length = (direction == 0) ? h : w;
        for (int s = 0; s < length; s++) {
            int r1 = length == 1 ? length : length * (length-1-s) / (length-1);
            int r2 = length - r1;
            int c = ((c1 >> 16 & 0xFF) * r1 + (c2 >> 16 & 0xFF) * r2) / length << 16 | ((c1 >> 8 & 0xFF) * r1 + (c2 >> 8 & 0xFF) * r2) / length << 8 | ((c1 & 0xFF) * r1 + (c2 & 0xFF) * r2) / length;
            g.setColor(c);
            if (direction == 0) {
                g.drawLine(x, y + s, x + w - 1, y + s);
            } else {
                g.drawLine(x + s, y, x + s, y + h - 1);
            }
        }
    }
}
