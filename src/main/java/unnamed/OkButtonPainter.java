/*
 * Paints a button face from fixed colours. A rounded button gets a white rounded fill and a black
 * multi-rect border. Any other button gets a dark gradient fill with a grey bevel border. The
 * drawing steps match CancelButtonPainter, but no colour comes from a screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class OkButtonPainter extends Tile {
    /**
     * A fixed palette; nothing here changes these fields after construction.
     */
    private Color fillColor = Color.WHITE;
    private Color borderColor = new Color(64, 64, 64);
    private Color highlightColor = new Color(144, 144, 144);
    private Color shadowColor = Color.BLACK;
    private Color darkColor = new Color(7, 7, 7);
    private Color lightColor = new Color(59, 59, 59);

    protected final void paintFace(Graphics graphics) {
        Drawable drawable;
        if (isRounded()) {
            graphics.setColor(this.fillColor.getRgb());
            graphics.fillRoundRect(0, 0, getWidth(), getHeight(), 6, 6);
        } else {
            GradientPainter.drawGradient(graphics, this.lightColor.getRgb(), this.darkColor.getRgb(), 0, 0, getWidth(), getHeight(), 0);
        }
        if (isRounded()) {
            drawable = new MultiRectBorder(this.shadowColor, 1);
        } else {
            drawable = new BevelBorder(this.highlightColor, this.borderColor, 1);
        }
        drawable.paintAt(graphics, getWidth(), getHeight());
    }

    /**
     * The dialog is not kept.
     */
    OkButtonPainter(MessageDialog messageDialog) {
    }
}
