/*
 * Draws a multi-line label. The text is split at newline characters, and each line is truncated to
 * the inner width and placed according to alignX and alignY. setFont derives the gap between lines
 * from the font and also uses it as the padding on every side. measurePreferredSize reports the
 * unpadded size of the text block using the same font height and gap.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextBlock extends TextLabel {
    private int lineHeight;

    public TextBlock() {
        this("");
    }

    public TextBlock(String str) {
        super(str);
        // The gap is 2 until setFont replaces it.
        this.lineHeight = 2;
    }

    protected int countLines() {
        // Lines are the newline count plus one, so "a\n" counts 2 and empty text counts 1.
        int count = 1;
        for (int i = 0; i < this.text.length(); i++) {
            if (this.text.charAt(i) == '\n') {
                count++;
            }
        }
        return count;
    }

    /**
     * Each call scans from the start, and an index past the last line returns the last line.
     */
    protected String getLine(int index) {
        int line = 0;
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < this.text.length(); i++) {
            char ch = this.text.charAt(i);
            if (ch == '\n') {
                if (line == index) {
                    break;
                }
                line++;
                buffer = new StringBuffer();
            } else {
                buffer.append(ch);
            }
        }
        return buffer.toString();
    }

    public final void setFont(Font font) {
        super.setFont(font);
        // Example: a font 16 high with baseline 13 gives a gap of 3.
        this.lineHeight = font.getHeight() - font.getBaselinePosition();
        // Every setFont replaces any padding set earlier.
        this.padding = new Insets(this.lineHeight, this.lineHeight, this.lineHeight, this.lineHeight);
    }

    protected final Point layoutLine(String str, int index) {
        double x = 0.0d;
        int height = this.font.getHeight();
        int gap = this.lineHeight;
        double y = 0;
        int countLines = countLines();
        if (this.alignY == 8) {
            y = this.padding.top;
        } else if (this.alignY == 32) {
            // Bottom alignment starts at the lower padding edge and steps each line upward from
            // there.
            y = getHeight() - this.padding.bottom;
        } else if (this.alignY == 64) {
            y = (getHeight() - (this.padding.top + this.padding.bottom)) / 2.0d - (height + gap) * countLines / 2.0d + gap;
        }
        if (this.alignX == 64) {
            // Integer division happens before the result is stored in the double.
            x = (getWidth() - this.padding.getHorizontalInset()) / 2;
            x = x - this.font.stringWidth(str) / 2 + this.padding.left;
        } else if (this.alignX == 1) {
            x = this.padding.left;
        } else if (this.alignX == 4) {
            x = getWidth() - this.padding.right - this.font.stringWidth(str);
        }
        if (this.alignY == 8) {
            y += (height + gap) * index;
        } else if (this.alignY == 32) {
            // Line index sits (countLines - index) line steps above the bottom edge.
            y -= (height + gap) * (countLines - index);
        } else if (this.alignY == 64) {
            y += (height + gap) * index;
        }
        return new Point((int) x, (int) y);
    }

    protected void paintLabel(Graphics graphics) {
        int horizontalInset = this.padding.getHorizontalInset();
        int countLines = countLines();
        // Colour and font are set again before each line is drawn.
        for (int i = 0; i < countLines; i++) {
            String line = getLine(i);
            line = WelraNo.Binding.truncateToWidth(line, this.size.width - horizontalInset, this.font);
            Point at = layoutLine(line, i);
            graphics.setColor(getForeground().getRgb());
            graphics.setFont(this.font);
            // In MIDP an anchor of 0 is treated as TOP | LEFT, so the point is the line's top-left
            // corner.
            graphics.drawString(line, at.x, at.y, 0);
        }
    }

    public final Dimension measurePreferredSize() {
        int countLines = countLines();
        // Example: 2 lines with font height 16 and gap 3 give 35. Padding is not included.
        int height = (countLines * getFont().getHeight()) + (this.lineHeight * (countLines - 1));
        int width = 0;
        for (int i = 0; i < countLines; i++) {
            char[] chars = getLine(i).toCharArray();
            // The width is the widest line before any truncation.
            width = Math.max(width, this.font.charsWidth(chars, 0, chars.length));
        }
        return new Dimension(width, height);
    }

    public final int getLineHeight() {
        return this.lineHeight;
    }
}
