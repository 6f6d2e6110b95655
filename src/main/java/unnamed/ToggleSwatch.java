package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A simple piece of UI that toggles between color A and B
 * based on {@link #isActive()}.
 */
final class ToggleSwatch extends Tile {
  private Color activeColor = Color.WHITE;
  private Color inactiveColor = Color.BLACK;


  protected final void paintBody(Graphics g) {
    // Colour is chosen on every paint, so a change in isActive shows on the next repaint. Corners
    // use 6-pixel arcs.
    Color color = this.isActive() ? this.activeColor : this.inactiveColor;
    g.setColor(color.getRgb());
    g.fillRoundRect(
      0,
      0,
      this.getWidth(),
      this.getHeight(),
      6,
      6
    );
  }

  ToggleSwatch(KeypadScreen scr) {
  }
}
