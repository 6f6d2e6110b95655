package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GridLayout extends Container {
    private int rows;
    private int columns;
    private int verticalGap;
    private int horizontalGap;

    public GridLayout(int i, int i2) {
        this.verticalGap = 0;
        this.horizontalGap = 0;
        this.rows = i;
        this.columns = i2;
        this.verticalGap = 1;
        this.horizontalGap = 1;
        disableScroll(false);
    }

    public final void paint(Graphics graphics) {
        Rectangle rectangle = new Rectangle(graphics.getClipX(), graphics.getClipY(), graphics.getClipWidth(), graphics.getClipHeight());
        setupGraphics(graphics, true);
        setAltLocation(new Point(graphics.getTranslateX(), graphics.getTranslateY()));
        if (isScrollable()) {
            graphics.setColor(this.background.getRgb());
            graphics.fillRect(0, 0, this.size.width, this.size.height);
        }
        // Only the first rows*columns items are painted. Any further items are still sized and
        // placed.
        for (int i = 0; i < this.rows * this.columns && i < this.items.size(); i++) {
            Component item = getItem(i);
            item.paint(graphics);
        }
        if (this.icon != null) {
            this.icon.paint(graphics);
        }
        setupGraphics(graphics, false);
        graphics.setClip(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
    }

    public final void setSize(Dimension dimension) {
        // Reference comparison: passing the same Dimension object skips layout, but an equal copy
        // does not.
        if (this.size == dimension) {
            return;
        }
        super.setSize(dimension);
        Insets insets = new Insets(this.padding.top, this.padding.left, this.padding.bottom, this.padding.right);
        if (this.icon != null) {
            Insets padding = this.icon.getPadding();
            insets.top += padding.top;
            insets.left += padding.left;
            insets.bottom += padding.bottom;
            insets.right += padding.right;
        }
        // Cell width stays fractional here. For example, width 100, no insets, gap 1 and 4 columns
        // give (100-3)/4 = 24.25.
        double d = (double) ((dimension.width - insets.right) - insets.left);
        d -= (double) (this.horizontalGap * (this.columns - 1));
        d /= (double) this.columns;
        double d2 = (double) (dimension.height - insets.top) - insets.bottom;
        d2 -= (double) (this.verticalGap * (this.rows - 1));
        d2 /= (double) this.rows;
        for (int i = 0; i < this.items.size(); i++) {
            int i2 = i / this.columns;
            int i3 = i % this.columns;
            Component item = getItem(i);
            // A cell gains one pixel only where the accumulated fraction reaches a whole pixel.
            // With 24.25, columns 0-2 get 24 and column 3 gets 25.
            int i4 = (int) d;
            if (((double) i4) != d) {
                int i5 = (int) ((((double) (i3 + 1)) * d) - ((double) ((i3 + 1) * i4)));
                if (i5 > 0) {
                    i4++;
                    i5 = 0;
                }
                if (i3 == this.columns && i5 != 0) {
                    i4++;
                }
            }
            int i5 = (int) d2;
            if (((double) i5) != d2) {
                int i6 = (int) ((((double) (i2 + 1)) * d2) - ((double) ((i2 + 1) * i5)));
                if (i6 > 0) {
                    i5++;
                    i6 = 0;
                }
                if (i2 == this.rows && i6 != 0) {
                    i5++;
                }
            }
            item.setSize(new Dimension(i4, i5));
            // Positions use the unrounded size. With 24.25 and gap 1, columns start at 0, 25, 50
            // and 75, so the last cell ends at 100.
            int i7 = (int) (((d * ((double) i3)) + ((double) insets.left)) + ((double) (this.horizontalGap * i3)));
            int i8 = (int) (((d2 * ((double) i2)) + ((double) insets.top)) + ((double) (this.verticalGap * i2)));
            item.setLocation(new Point(i7, i8));
        }
    }

    public final void setHorizontalGap(int i) {
        this.horizontalGap = i;
    }

    public final void setVerticalGap(int i) {
        this.verticalGap = i;
    }
}
