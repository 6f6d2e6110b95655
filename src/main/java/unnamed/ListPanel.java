/*
 * A container that shows one panel at a time. setPanel replaces all items with the given panel,
 * and paint fills the background, then paints each item in order.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ListPanel extends Container {
    private boolean dirty = false;
    private String title2 = null;

    /**
     * The canvas argument is not kept.
     */
    public ListPanel(MainCanvas mainCanvas) {
    }

    /**
     * Makes the given panel the one item of this pane.
     */
    public final void setPanel(Component panel) {
        clearItems();
        addItem(panel);
    }

    public final void paint(Graphics graphics) {
        graphics.setColor(getBackground().getRgb());
        graphics.fillRect(0, 0, getWidth(), getHeight());
        for (int i = 0; i < this.items.size(); i++) {
            Component item = getItem(i);
            item.paint(graphics);
        }
    }
}
