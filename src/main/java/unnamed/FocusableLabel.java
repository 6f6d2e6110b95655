/*
 * Draws a focusable label. While focusable it registers with FocusManager, fills its background,
 * adds edge lines and a translucent dark overlay for border style 2, draws its icon and text and a
 * focus mark, then restores the caller's clip. A label that is not focusable unregisters and draws
 * nothing. It also relays ValueEvents to those children that are DialogListeners.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class FocusableLabel extends TextLabel {
    /**
     * Style 2 turns on both the edge lines and the dark overlay in paint; other values draw
     * neither.
     */
    protected int borderStyle = 1;
    private boolean selected = false;


    /**
     * Forwards the event to every child that is a DialogListener. Other children are skipped.
     */
    public final void dispatchEvent(ValueEvent valueEvent) {
        for (int i = 0; i < this.children.size(); i++) {
            EventListener child = getChild(i);
            if (child instanceof DialogListener) {
                ((DialogListener) child).onDialogResult(valueEvent);
            }
        }
    }

    public void paint(Graphics graphics) {
        if (!isFocusable()) {
            FocusManager.unregister(this);
            return;
        }
        // Saved so the caller's clip can be restored at the end, whatever the painting steps did
        // to it.
        Rectangle clip = new Rectangle(graphics.getClipX(), graphics.getClipY(), graphics.getClipWidth(), graphics.getClipHeight());
        FocusManager.register(this);
        setupGraphics(graphics, true);
        setAltLocation(new Point(graphics.getTranslateX(), graphics.getTranslateY()));
        graphics.setColor(getBackground().getRgb());
        graphics.fillRect(0, 0, getWidth(), getHeight());
        if (this.borderStyle == 2) {
            // getMode is the colour count, 2, so the bottom band covers rows height-2 and
            // height-1, and the right band covers columns width-2 and width-1.
            GradientLines lightLines = new GradientLines(new Color[]{new Color(220, 220, 220), new Color(255, 255, 255)});
            lightLines.markDirty(1);
            lightLines.setLevel(1);
            int mode = lightLines.getMode();
            lightLines.paint(graphics, new Point(0, getHeight() - mode), new Point(getWidth() - mode, getHeight() - mode), 0);
            lightLines.paint(graphics, new Point(getWidth() - mode, 0), new Point(getWidth() - mode, getHeight() - mode), 1);
            // Three colours give bands at rows 0 to 2 along the top edge and columns 0 to 2 along
            // the left edge.
            GradientLines greyLines = new GradientLines(new Color[]{new Color(152, 152, 152), new Color(152, 152, 152), new Color(152, 152, 152)});
            greyLines.markDirty(1);
            greyLines.setLevel(-1);
            greyLines.paint(graphics, new Point(0, 0), new Point(getWidth() - 1, 0), 0);
            greyLines.paint(graphics, new Point(0, 0), new Point(0, getHeight() - 1), 1);
        }
        drawIconAndText(graphics, getIconPath(), getText());
        if (this.borderStyle == 2) {
            // A black image the size of the label is turned into a semi-transparent layer that
            // dims everything drawn so far.
            Image image = Image.createImage(getWidth(), getHeight());
            Graphics imageGraphics = image.getGraphics();
            imageGraphics.setColor(Color.BLACK.getRgb());
            imageGraphics.fillRect(0, 0, image.getWidth(), image.getHeight());
            int alpha = 50;
            int[] pixels = new int[image.getWidth() * image.getHeight()];
            image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
            int transparentColor = -1;
            int opaqueColor = -1;
            int i = 0;
            // Each masked rgb lies between 0 and 0xFFFFFF and never equals -1, so every pixel
            // takes alpha 50, which is black at about 20% opacity.
            while (i < pixels.length) {
                int pixelAlpha = 0;
                int rgb = pixels[i] & 0xFFFFFF;
                if (transparentColor == rgb) {
                    pixelAlpha = 0;
                } else if (opaqueColor == rgb) {
                    pixelAlpha = 255;
                } else if (alpha > 0) {
                    pixelAlpha = alpha;
                }
                // Puts the alpha in the top byte above the 24-bit colour, the packed form
                // createRGBImage expects when processAlpha is true.
                pixels[i] = rgb + (pixelAlpha << 24);
                i++;
            }
            graphics.drawImage(Image.createRGBImage(pixels, image.getWidth(), image.getHeight(), true), 0, 0, 0);
        }
        // Drawn after the overlay, so the icon is not dimmed.
        if (this.icon != null) {
            this.icon.paint(graphics);
        }
        // The focus mark is drawn only while this label has focus and FocusManager is enabled.
        if (isFocused() && FocusManager.isEnabled()) {
            FocusManager.paint(graphics);
        }
        setupGraphics(graphics, false);
        graphics.setClip(clip.x, clip.y, clip.width, clip.height);
    }

    public final int getBorderStyle() {
        return this.borderStyle;
    }

    public final void setBorderStyle(int borderStyle) {
        this.borderStyle = borderStyle;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    /**
     * Only stored here; paint does not read it.
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
