/*
 * Paints a button face whose colours all come from the owning KeypadScreen. A rounded button gets
 * a filled rounded rectangle and a multi-rect border. Any other button gets a gradient fill framed
 * by a bevel border.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class CancelButtonPainter extends Tile {
    private final KeypadScreen screen;

    protected final void paintFace(Graphics graphics) {
        Drawable drawable;
        if (isRounded()) {
            graphics.setColor(this.screen.getTextColor().getRgb());
            graphics.fillRoundRect(0, 0, getWidth(), getHeight(), 6, 6);
        } else {
            GradientPainter.drawGradient(graphics, this.screen.getBorderColor().getRgb(), this.screen.getShadowColor().getRgb(), 0, 0, getWidth(), getHeight(), 0);
        }
        if (isRounded()) {
            drawable = new MultiRectBorder(this.screen.getFocusColor(), 1);
        } else {
            drawable = new BevelBorder(this.screen.getMediumGray(), this.screen.getDarkGray(), 1);
        }
        // The border is drawn after the fill, so it sits on top of it.
        drawable.paintAt(graphics, getWidth(), getHeight());
    }

    CancelButtonPainter(KeypadScreen keypadScreen) {
        this.screen = keypadScreen;
    }
}
