package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Same face as OkButtonPainter, but every colour is read from the screen at each paint.
 */
final class CancelButtonPainter extends Tile {
    private final KeypadScreen screen;

    protected final void paintFace(Graphics graphics) {
        Drawable drawable;
        if (isRounded()) {
            graphics.setColor(KeypadScreen.getTextColor(this.screen).getRgb());
            graphics.fillRoundRect(0, 0, getWidth(), getHeight(), 6, 6);
        } else {
            GradientPainter.drawGradient(graphics, KeypadScreen.getBorderColor(this.screen).getRgb(), KeypadScreen.getShadowColor(this.screen).getRgb(), 0, 0, getWidth(), getHeight(), 0);
        }
        if (isRounded()) {
            drawable = new MultiRectBorder(KeypadScreen.getFocusColor(this.screen), 1);
        } else {
            drawable = new BevelBorder(KeypadScreen.getMediumGray(this.screen), KeypadScreen.getDarkGray(this.screen), 1);
        }
        drawable.paintAt(graphics, getWidth(), getHeight());
    }

    /**
     * The byte only gives this constructor a separate signature.
     */
    private CancelButtonPainter(KeypadScreen keypadScreen, byte b) {
        this.screen = keypadScreen;
    }

    CancelButtonPainter(KeypadScreen keypadScreen) {
        this(keypadScreen, (byte) 0);
    }
}
