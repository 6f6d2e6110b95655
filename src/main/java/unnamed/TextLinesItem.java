/*
 * Shows a two-line text block whose content arrives as an encoded byte array, decoded through the
 * connection's charset table from two 16-byte slices. setEncryptedData compares new bytes with the
 * stored ones and re-decodes both lines only on a change, while always updating the cursor index.
 * paintLabel draws a gradient background from the owner's colors, then each character, inverting
 * those whose source byte the table flags and underlining the one at the cursor index.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import WelraNo.Binding;
import WelraNo.CharsetTable;
import WelraNo.ConnectionThread;

final class TextLinesItem extends TextBlock {

    private final KeypadScreen owner;
    private byte[]encryptedData;
    private char[]line1;
    private char[]line2;
    /**
     * Index into the 32-byte layout, computed as line << 4 plus column; -1 matches no character,
     * so no underline is drawn.
     */
    private int cursorIndex;

    /** Create new empty text item for specified screen */
    public TextLinesItem(KeypadScreen owner) {
        this.owner = owner;
        // An empty array lets the length comparison in setEncryptedData and the bounds check in
        // paintLabel work before any data arrives.
        encryptedData = new byte[0];
        line1 = new char[16];
        line2 = new char[16];
        cursorIndex = -1;
    }

    protected final int countLines() {
        return 2;
    }

    protected final void paintLabel(Graphics g) {
        GradientPainter.drawGradient(g, owner.getBorderColor().getRgb(), owner.getShadowColor().getRgb(), 0, 0, getWidth(), getHeight(), 0);

        final int gap = padding.getHorizontalInset();
        final int count = countLines();
        final CharsetTable table = ConnectionThread.getInstance().getCharTable();

        for (int line = 0; line < count; line++) {
            final String s = Binding.truncateToWidth(getLine(line), size.width - gap, font);
            final Point at = layoutLine(s, line);

            g.setFont(font);
            int currentOffset = at.x;
            for (int i = 0; i < s.length(); i++) {
                int d = (line << 4) + i;
                char ch = s.charAt(i);
                int chWidth = font.charWidth(ch);
                // Flagged bytes are drawn inverted, as a foreground box with the character in the
                // background color; the length check skips highlighting for indexes beyond the
                // stored data.
                if (encryptedData.length > d && table.isFlagged(encryptedData[d])) {
                    g.setColor(getForeground().getRgb());
                    g.fillRect(currentOffset, at.y, chWidth, font.getHeight());
                    g.setColor(getBackground().getRgb());
                } else {
                    g.setColor(getForeground().getRgb());
                }
                g.drawChar(ch, currentOffset, at.y, 0);
                if (d == cursorIndex) {
                    g.setColor(owner.getLightColor().getRgb());
                    g.drawLine(currentOffset, at.y+font.getHeight(), currentOffset+chWidth, at.y+font.getHeight());
                }
                currentOffset += chWidth;
            }
        }
    }

    protected final String getLine(int line) {
        if (line == 0) {
            return new String(line1);
        } else if (line == 1) {
            return new String(line2);
        }
        return "error line";
    }

    /** Change content of first line */
    public final void setFirstLine(String line) {
        line1 = line.toCharArray();
    }

    /** Change content of second line */
    public final void setSecondLine(String line) {
        line2 = line.toCharArray();
    }

    /** Set encrypted text and decode it if it changed */
    public final void setEncryptedData(byte[] encrypted, int cursor) {

        // remember current data
        byte[] last = encryptedData;

        // check if data changed
        boolean same = last == encrypted;
        // Arrays of different length count as changed, and equal-length arrays are compared byte
        // by byte; passing the same array reference again counts as unchanged even if its contents
        // were rewritten.
        if (!same && (last.length == encrypted.length)) {
            same = true;
            for (int i = 0; i < last.length; i++) {
                if (last[i] != encrypted[i]) {
                    same = false;
                    break;
                }
            }
        }

        // if changed, save and decode data
        if (!same) {
            // The array is kept by reference, and it needs at least 32 bytes, or the arraycopy
            // calls below throw IndexOutOfBoundsException.
            encryptedData = encrypted;
            CharsetTable charTable = ConnectionThread.getInstance().getCharTable();
            byte[] line1Encrypted = new byte[16];
            byte[] line2Encrypted = new byte[16];
            System.arraycopy(encrypted, 0, line1Encrypted, 0, 16);
            System.arraycopy(encrypted, 16, line2Encrypted, 0, 16);
            line1 = charTable.decodeBytes(line1Encrypted);
            line2 = charTable.decodeBytes(line2Encrypted);
        }
        cursorIndex = cursor;
    }
}
