/*
 * Lays out items in a fixed grid of rows by columns. setSize takes the area left after padding,
 * icon padding and gaps, splits it into equal cells, and places each item row by row. paint draws
 * only the first rows*columns items, over a background fill when scrollable, and then restores the
 * caller's clip.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GridLayout extends Container {
    private int rows;
    private int columns;
    private int verticalGap;
    private int horizontalGap;

    public GridLayout(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        // Gaps default to 1 pixel between cells.
        this.verticalGap = 1;
        this.horizontalGap = 1;
        disableScroll(false);
    }

    public final void paint(Graphics graphics) {
        Rectangle clip = new Rectangle(graphics.getClipX(), graphics.getClipY(), graphics.getClipWidth(), graphics.getClipHeight());
        setupGraphics(graphics, true);
        setAltLocation(new Point(graphics.getTranslateX(), graphics.getTranslateY()));
        if (isScrollable()) {
            graphics.setColor(this.background.getRgb());
            graphics.fillRect(0, 0, this.size.width, this.size.height);
        }
        // Items beyond rows*columns are still sized and placed by setSize but are never painted.
        for (int i = 0; i < this.rows * this.columns && i < this.items.size(); i++) {
            Component item = getItem(i);
            item.paint(graphics);
        }
        if (this.icon != null) {
            this.icon.paint(graphics);
        }
        setupGraphics(graphics, false);
        graphics.setClip(clip.x, clip.y, clip.width, clip.height);
    }

    public final void setSize(Dimension dimension) {
        // This is a reference check: passing the same Dimension object skips the layout, while an
        // equal but new object lays out again.
        if (this.size == dimension) {
            return;
        }
        super.setSize(dimension);
        // A copy, so that adding the icon padding below leaves the stored padding unchanged.
        Insets insets = new Insets(this.padding.top, this.padding.left, this.padding.bottom, this.padding.right);
        if (this.icon != null) {
            Insets padding = this.icon.getPadding();
            insets.top += padding.top;
            insets.left += padding.left;
            insets.bottom += padding.bottom;
            insets.right += padding.right;
        }
        // Example: width 100, no insets, gap 1, three columns gives (100 - 2) / 3 = 32.67 per
        // cell.
        double cellWidth = dimension.width - insets.right - insets.left;
        cellWidth -= this.horizontalGap * (this.columns - 1);
        cellWidth /= this.columns;
        double cellHeight = dimension.height - insets.top - insets.bottom;
        cellHeight -= this.verticalGap * (this.rows - 1);
        cellHeight /= this.rows;
        for (int i = 0; i < this.items.size(); i++) {
            // Items fill row-major: with 3 columns, item 4 goes to row 1, column 1.
            int row = i / this.columns;
            int column = i % this.columns;
            Component item = getItem(i);
            int width = (int) cellWidth;
            if (width != cellWidth) {
                // With a cell of 32.67, column 0 gives (int)(32.67 - 32) = 0 and stays 32 wide;
                // columns 1 and 2 give 1 and 2 and widen to 33, which absorbs the truncation.
                int extra = (int) ((column + 1) * cellWidth - (column + 1) * width);
                if (extra > 0) {
                    width++;
                    extra = 0;
                }
                if (column == this.columns && extra != 0) {
                    width++;
                }
            }
            int height = (int) cellHeight;
            if (height != cellHeight) {
                int extra = (int) ((row + 1) * cellHeight - (row + 1) * height);
                if (extra > 0) {
                    height++;
                    extra = 0;
                }
                if (row == this.rows && extra != 0) {
                    height++;
                }
            }
            item.setSize(new Dimension(width, height));
            // The position uses the unrounded cell width: column 1 lands at (int)(32.67 + 1) = 33
            // and column 2 at (int)(65.33 + 2) = 67.
            int x = (int) (cellWidth * column + insets.left + this.horizontalGap * column);
            int y = (int) (cellHeight * row + insets.top + this.verticalGap * row);
            item.setLocation(new Point(x, y));
        }
    }

    /**
     * No relayout happens here; the new gap applies on the next setSize with a different Dimension
     * object.
     */
    public final void setHorizontalGap(int gap) {
        this.horizontalGap = gap;
    }

    public final void setVerticalGap(int gap) {
        this.verticalGap = gap;
    }
}
