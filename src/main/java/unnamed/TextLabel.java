package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A label with an optional image and a line of text, placed by alignX (1 left, 4 right, 64
 * centre) and alignY (8 top, 32 bottom, 64 centre) inside the padding. It fills itself with the
 * root pane's colour unless given another background.
 */
public class TextLabel extends Component {
    protected String text;
    protected Font font;
    protected int alignX;
    protected int alignY;
    private String iconPath;
    private Image image;
    private String imagePath;

    public TextLabel() {
        this("");
    }

    public TextLabel(String text) {
        this.text = text;
        this.font = Font.getDefaultFont();
        this.alignX = 1;
        this.alignY = 64;
        this.background = Color.BACKGROUND;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public Font getFont() {
        return font;
    }

    /**
     * A null font keeps the current one.
     */
    public void setFont(Font font) {
        if (font != null) {
            this.font = font;
        }
    }

    public final void setAlignX(int alignX) {
        this.alignX = alignX;
    }

    public final void setAlignY(int alignY) {
        this.alignY = alignY;
    }

    public final String getIconPath() {
        return iconPath;
    }

    public final void setIconPath(String path) {
        this.iconPath = path;
    }

    /**
     * The label takes the size of its image. A null size, from an image that did not load, keeps
     * the current one.
     */
    public final void setIcon(Dimension d) {
        if (d != null) {
            setSize(d);
        }
    }

    public final Dimension getTextSize() {
        return new Dimension(font.stringWidth(text), font.getHeight());
    }

    public void paint(Graphics g) {
        Rectangle clip = new Rectangle(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
        setupGraphics(g, true);
        setAltLocation(new Point(g.getTranslateX(), g.getTranslateY()));
        g.setColor(getBackground().getRgb());
        g.fillRect(0, 0, getWidth(), getHeight());
        paintLabel(g);
        setupGraphics(g, false);
        g.setClip(clip.x, clip.y, clip.width, clip.height);
    }

    protected void paintLabel(Graphics g) {
        drawIconAndText(g, iconPath, text);
    }

    /**
     * Draws the image at path, then the text beside it in the foreground colour, the pair placed
     * by the alignment inside the padding. A path that names no image throws DrawException.
     */
    protected void drawIconAndText(Graphics g, String path, String str) {
        Image img = null;
        if (path != null) {
            if (!path.equals(imagePath)) {
                try {
                    image = Image.createImage(path);
                    imagePath = path;
                } catch (IOException e) {
                    throw new DrawException("Cannot load image " + path);
                }
            }
            img = image;
        }
        int imgWidth = img == null ? 0 : img.getWidth();
        int imgHeight = img == null ? 0 : img.getHeight();
        int textWidth = str == null || str.length() == 0 ? 0 : font.stringWidth(str);
        int gap = imgWidth > 0 && textWidth > 0 ? 2 : 0;
        int x = alignedX(imgWidth + gap + textWidth);
        if (img != null) {
            g.drawImage(img, x, alignedY(imgHeight), Graphics.TOP | Graphics.LEFT);
        }
        if (textWidth > 0) {
            g.setColor(getForeground().getRgb());
            g.setFont(font);
            g.drawString(str, x + imgWidth + gap, alignedY(font.getHeight()), Graphics.TOP | Graphics.LEFT);
        }
    }

    private int alignedX(int w) {
        if (alignX == 4) {
            return getWidth() - padding.right - w;
        } else if (alignX == 64) {
            return padding.left + (getWidth() - padding.getHorizontalInset() - w) / 2;
        }
        return padding.left;
    }

    private int alignedY(int h) {
        if (alignY == 8) {
            return padding.top;
        } else if (alignY == 32) {
            return getHeight() - padding.bottom - h;
        }
        return padding.top + (getHeight() - padding.top - padding.bottom - h) / 2;
    }
}
