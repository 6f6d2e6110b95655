package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MultiRectBorder extends Drawable {

  private Color[] colors;
  private int count;

  /**
   * Draws the one colour as a band of pixels nested rectangles. A value of 0 draws nothing and
   * gives zero insets.
   */
  public MultiRectBorder(Color color, int pixels) {
    this.colors = new Color[1];
    this.colors[0] = color;
    this.count = pixels;
  }

  public MultiRectBorder(Color[] colors) {
    this.colors = colors;
    this.count = colors.length;
  }

  /**
   * Paint the border inside (0, 0) to (width, height), one rectangle per pixel of thickness.
   *
   * @param g      Graphics to draw onto.
   * @param width  Width of the drawable.
   * @param height Height of the drawable.
   */
  public final void paintAt(Graphics g, int width, int height) {
    if (this.colors.length == 1) {
      g.setColor(this.colors[0].getRgb());
      for (int i = 0; i < this.count; ++i) {
        // Ring i is inset i pixels per side. The -1 is needed because drawRect covers width + 1
        // pixels. For width 20, ring 1 has x 1 and w 17, covering columns 1 to 18.
        g.drawRect(
          /* x */ i,
          /* y */ i,
          /* w */ width - (i << 1) - 1,
          /* h */ height - (i << 1) - 1
        );
      }
    } else {
      for (int i = 0; i < this.count; ++i) {
        // The outermost ring takes colors[0], and each later colour moves one pixel inward.
        g.setColor(this.colors[i].getRgb());
        g.drawRect(
          /* x */ i,
          /* y */ i,
          /* w */ width - (i << 1) - 1,
          /* h */ height - (i << 1) - 1
        );
      }
    }
  }

  /**
   * Returns the insets taken up by the border on each side.
   */
  public final Insets getStyle() {
    return new Insets(this.count, this.count, this.count, this.count);
  }

  /**
   * Returns the border thickness in pixels.
   *
   * @return The border thickness in pixels
   */
  public final int getPreferredWidth() {
    return this.count;
  }
}
