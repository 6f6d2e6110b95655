package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A button. A pointer press makes it active; a release over it, or the FIRE key while it has the
 * focus, is a click, which every DialogListener child hears with the tile as value. A drag
 * cancels the press.
 */
public abstract class Tile extends FocusableLabel {
    private static final int FIRE = -5;
    private boolean active = false;
    private String pressedIconPath;

    public final boolean isActive() {
        return active;
    }

    /**
     * True while the tile has the focus.
     */
    public final boolean isRounded() {
        return isFocused();
    }

    public final void setPressedIconPath(String path) {
        this.pressedIconPath = path;
    }

    public final void addListener(DialogListener listener) {
        addChild(listener);
    }

    /** The face, painted under everything else. */
    protected void paintFace(Graphics g) {
    }

    /** The icon, the pressed one while active, and the text. */
    protected void paintBody(Graphics g) {
        String path = active && pressedIconPath != null ? pressedIconPath : getIconPath();
        super.drawIconAndText(g, path, getText());
    }

    protected final void drawIconAndText(Graphics g, String path, String str) {
        paintFace(g);
        paintBody(g);
    }

    public void onPress(PointerEvent event) {
        active = true;
    }

    public void onRelease(PointerEvent event) {
        boolean over = containsPoint(new Point(event.getX(), event.getY()));
        boolean click = active && over;
        active = false;
        if (click) {
            click();
        }
    }

    public void onCancel(PointerEvent event) {
        active = false;
    }

    public void onEvent(CodeEvent event) {
        if (event.getCode() == FIRE) {
            click();
        }
    }

    private void click() {
        dispatchEvent(new ValueEvent(this, 0, getText()));
    }
}
