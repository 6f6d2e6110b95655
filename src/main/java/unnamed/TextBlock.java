package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Multi-line label split on '\n'. lineHeight is both the gap between lines and the padding on
 * every side once a font is set.
 */
public class TextBlock extends TextLabel {
    private int lineHeight;

    public TextBlock() {
        this("");
    }

    public TextBlock(String str) {
        super(str);
        this.lineHeight = 2;
    }

    /**
     * Line count is the number of newlines plus one. Empty text gives one line, and a trailing
     * newline adds an empty last line.
     */
    protected int countLines() {
        int i2 = 1;
        for (int i3 = 0; i3 < this.text.length(); i3++) {
            if (this.text.charAt(i3) == '\n') {
                i2++;
            }
        }
        return i2;
    }

    /**
     * Returns the segment before the i-th newline. An index past the end returns the text after
     * the last newline.
     */
    protected String getLine(int i) {
        int i2 = 0;
        StringBuffer stringBuffer = new StringBuffer();
        for (int i3 = 0; i3 < this.text.length(); i3++) {
            char charAt = this.text.charAt(i3);
            if (charAt == '\n') {
                if (i2 == i) {
                    break;
                }
                i2++;
                stringBuffer = new StringBuffer();
            } else {
                stringBuffer.append(charAt);
            }
        }
        return stringBuffer.toString();
    }

    public final void setFont(Font font) {
        super.setFont(font);
        // The line gap is the part of the font below the baseline (height minus baseline
        // position).
        this.lineHeight = font.getHeight() - font.getBaselinePosition();
        this.padding = new Insets(this.lineHeight, this.lineHeight, this.lineHeight, this.lineHeight);
    }

    /**
     * alignY 8 stacks lines from the top padding, 32 from the bottom and 64 around the centre.
     * alignX 1, 4 and 64 are left, right and centred. Any other value leaves that coordinate at 0.
     */
    protected final Point layoutLine(String str, int i) {
        double d = 0.0d;
        int height = this.font.getHeight();
        int i2 = this.lineHeight;
        double d2 = 0;
        int countLines = countLines();
        if (this.alignY == 8) {
            d2 = (double) this.padding.top;
        } else if (this.alignY == 32) {
            d2 = (double) (getHeight() - this.padding.bottom);
        } else if (this.alignY == 64) {
            // Example: height 100, padding 2+2, font 12, gap 2, three lines gives 96/2 - 14*3/2 +
            // 2 = 29.
            d2 = ((((double) (getHeight() - (this.padding.top + this.padding.bottom))) / 2.0d) - (((double) ((height + i2) * countLines)) / 2.0d)) + ((double) i2);
        }
        if (this.alignX == 64) {
            d = (double) ((getWidth() - this.padding.getHorizontalInset()) / 2);
            d = (double) ((d - ((double) (this.font.stringWidth(str) / 2))) + ((double) this.padding.left));
        } else if (this.alignX == 1) {
            d = (double) this.padding.left;
        } else if (this.alignX == 4) {
            d = (double) ((getWidth() - this.padding.right) - this.font.stringWidth(str));
        }
        if (this.alignY == 8) {
            d2 += (double) ((height + i2) * i);
        } else if (this.alignY == 32) {
            // Line i sits (countLines - i) line steps above the bottom edge.
            d2 -= (double) ((height + i2) * (countLines - i));
        } else if (this.alignY == 64) {
            d2 += (double) ((height + i2) * i);
        }
        return new Point((int) d, (int) d2);
    }

    protected void paintLabel(Graphics graphics) {
        int horizontalInset = this.padding.getHorizontalInset();
        int countLines = countLines();
        for (int i = 0; i < countLines; i++) {
            String line = getLine(i);
            // Each line is cut to the width inside the horizontal padding before it is positioned.
            line = WelraNo.Binding.truncateToWidth(line, this.size.width - horizontalInset, this.font);
            Point layoutLine = layoutLine(line, i);
            graphics.setColor(getForeground().getRgb());
            graphics.setFont(this.font);
            graphics.drawString(line, layoutLine.x, layoutLine.y, 0);
        }
    }

    public final Dimension measurePreferredSize() {
        int countLines = countLines();
        // n font heights plus n-1 gaps, without padding. The width is that of the widest line.
        int height = (countLines * getFont().getHeight()) + (this.lineHeight * (countLines - 1));
        int i = 0;
        for (int i2 = 0; i2 < countLines; i2++) {
            char[] toCharArray = getLine(i2).toCharArray();
            i = Math.max(i, this.font.charsWidth(toCharArray, 0, toCharArray.length));
        }
        return new Dimension(i, height);
    }

    public final int getLineHeight() {
        return this.lineHeight;
    }
}
