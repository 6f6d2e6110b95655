/*
 * Shows a message as a black bordered box on a canvas. The constructor picks an icon by type (1
 * error, 2 warning, 3 info, 4 and 5 question, 6 wait), scales icon paths to the canvas, and adds a
 * title, icon, message and OK button, plus a Cancel button for type 5 only. sizeChanged sizes and
 * centres the box and stacks its children. OK presses go to ForwardAction and Cancel presses to
 * BackAction, and dispatchEvent relays ValueEvents to listeners added with addButtonListener.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class MessageDialog extends MainCanvas {
    private static final Color titleColor = new Color(114, 112, 111);
    /**
     * Marker objects that mean something only by reference identity.
     */
    public static final Object OK = new Object();
    public static final Object CANCEL = new Object();
    private String title;
    private String message;
    private int type;
    private PanelContainer content;
    private TextLabel icon;
    private TextLabel titleLabel;
    private TextBlock messageLabel;
    private Tile okButton;
    private Tile cancelButton;
    private boolean closed = false;

    public MessageDialog(int type, String title, String message) {
        super(false);
        this.type = type;
        this.title = title;
        this.message = message;
        this.content = new PanelContainer();
        this.content.setBackground(Color.BLACK);
        this.content.setBorder(new MultiRectBorder(new Color[]{Color.BLACK, Color.WHITE}));
        this.icon = new TextLabel();
        String iconPath = "";
        switch (this.type) {
            case 1:
                iconPath = "/lib/GUI/Icons/Error.png";
                break;
            case 2:
                iconPath = "/lib/GUI/Icons/Warning.png";
                break;
            case 3:
                iconPath = "/lib/GUI/Icons/Info.png";
                break;
            case 4:
            case 5:
                iconPath = "/lib/GUI/Icons/Question.png";
                break;
            case 6:
                iconPath = "/lib/GUI/Icons/Wait.png";
                break;
        }
        // Example: a 240x320 canvas gives min(60, 80) = 60, so scale 50 and a path like
        // "/lib/GUI/Icons/Error_50.png".
        int scale = ResourceUtil.pickScale(getCanvasSize());
        iconPath = ResourceUtil.withSuffix(iconPath, scale);
        this.icon.setIconPath(iconPath);
        this.icon.setBackground(Color.BLACK);
        try {
            // The image is loaded only to read its size; on IOException the icon keeps whatever
            // dimensions it already had.
            Image image = Image.createImage(iconPath);
            this.icon.setDimensions(image.getWidth(), image.getHeight());
        } catch (IOException e) {
        }
        this.icon.setText("");
        this.titleLabel = new TextLabel(this.title);
        this.titleLabel.setBackground(titleColor);
        this.titleLabel.setForeground(Color.WHITE);
        this.titleLabel.setAlignX(64);
        this.titleLabel.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        // The title is the font height plus 10 pixels tall, and its width stays 0 until
        // sizeChanged sets it.
        this.titleLabel.setDimensions(0, this.titleLabel.getFont().getHeight() + (5 + 5));
        this.titleLabel.setLocation(new Point(5 + 5, 5 + 5));
        // The added newline makes countLines see one more, empty line, so the measured height
        // grows by one line plus the gap.
        this.messageLabel = new TextBlock(this.message + "\n");
        this.messageLabel.setBackground(Color.BLACK);
        this.messageLabel.setForeground(Color.WHITE);
        // In TextBlock.layoutLine, alignY 64 centres the lines vertically and alignX 1 sets them
        // at the left padding.
        this.messageLabel.setAlignY(64);
        this.messageLabel.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        this.messageLabel.setAlignX(1);
        // sizeChanged later overwrites this location.
        this.messageLabel.setLocation(new Point(5 + 5, this.titleLabel.getWidth() + 40));
        this.rootPane.setPanel(this.content);
        // Only the title is placed at the border-width offset; the other children are added
        // without coordinates and positioned in sizeChanged.
        this.content.placeChild(this.titleLabel, this.content.getBorderWidth(), this.content.getBorderWidth());
        this.content.placeChild(this.icon);
        this.content.placeChild(this.messageLabel);
        this.content.placeChild(getOkButton());
        if (this.type == 5) {
            this.content.placeChild(getCancelButton());
        }
        getCanvasSize();
    }

    public final void addButtonListener(DialogListener eventTarget) {
        // Listeners are kept as overlays, which is the list dispatchEvent scans.
        addOverlay(eventTarget);
    }

    /**
     * Forwards the event to overlays added through addButtonListener that are DialogListeners.
     */
    public final void dispatchEvent(ValueEvent valueEvent) {
        for (int i = 0; this.overlays != null && i < this.overlays.size(); i++) {
            EventListener listener = (EventListener) this.overlays.elementAt(i);
            if (listener instanceof DialogListener) {
                ((DialogListener) listener).onDialogResult(valueEvent);
            }
        }
    }

    public final boolean isClosable() {
        // Always false.
        return false;
    }

    protected void sizeChanged(int w, int h) {
        // The box is 10 pixels narrower than the canvas, which leaves 5 pixels on each side once
        // it is centred.
        int boxWidth = w - 10;
        Insets padding = this.content.getChildContainer().getPadding();
        int innerWidth = boxWidth - padding.left - padding.right;
        this.titleLabel.setDimensions(innerWidth, this.titleLabel.getHeight());
        // Children stack downward, each 2 pixels below the title.
        int y = this.titleLabel.getLocation().y + this.titleLabel.getHeight() + 2;
        this.icon.setLocation(new Point(5, y));
        Dimension messageSize = this.messageLabel.measurePreferredSize();
        // The message takes the width left after the icon and a 5-pixel gap, and is at least as
        // tall as the icon.
        this.messageLabel.setDimensions(innerWidth - this.icon.getWidth() - 5, Math.max(messageSize.height, this.icon.getHeight()));
        this.messageLabel.setLocation(new Point(5 + this.icon.getWidth(), y));
        y += this.messageLabel.getHeight() + 2;
        int centerX = innerWidth / 2;
        if (this.type != 5) {
            // A single button is centred: with an inner width of 200 and a button 40 wide, it sits
            // at x = 80.
            getOkButton().setLocation(new Point(centerX - this.okButton.getWidth() / 2, y));
        } else {
            // OK ends 5 pixels left of centre and Cancel starts 5 pixels right of it, which leaves
            // a 10-pixel gap between them.
            getOkButton().setLocation(new Point(centerX - (this.okButton.getWidth() + 5), y));
            getCancelButton().setLocation(new Point(centerX + 5, y));
        }
        // The height adds the padding, the title, the taller of icon and message, the button, and
        // 6 pixels of spacing.
        int boxHeight = padding.top + padding.bottom + this.titleLabel.getHeight() + Math.max(this.icon.getHeight(), this.messageLabel.getHeight()) + this.okButton.getHeight() + 2 + 4;
        this.content.setDimensions(boxWidth, boxHeight);
        // Example: a 240x320 canvas with a 230x120 box places it at (5, 100).
        this.content.setLocation(new Point(w / 2 - boxWidth / 2, h / 2 - boxHeight / 2));
        // Runs after the dialog's own layout.
        super.sizeChanged(w, h);
    }

    /**
     * Created once; the constructor and sizeChanged both call this and get the same instance.
     */
    private Tile getOkButton() {
        if (this.okButton == null) {
            this.okButton = new OkButtonPainter(this);
            String iconPath = ResourceUtil.withSuffix("/lib/GUI/Icons/OK.png", ResourceUtil.pickScale(getCanvasSize()));
            this.okButton.setIconPath(iconPath);
            try {
                Image image = Image.createImage(iconPath);
                this.okButton.setDimensions(image.getWidth(), image.getHeight());
            } catch (IOException e) {
            }
            this.okButton.setBackground(Color.BLACK);
            this.okButton.addListener(new ForwardAction(this));
        }
        return this.okButton;
    }

    private Tile getCancelButton() {
        if (this.cancelButton == null) {
            // Cancel uses the same painter class as OK and differs only in its icon, its enabled
            // state and its action.
            this.cancelButton = new OkButtonPainter(this);
            String iconPath = ResourceUtil.withSuffix("/lib/GUI/Icons/Cancel.png", ResourceUtil.pickScale(getCanvasSize()));
            this.cancelButton.setIconPath(iconPath);
            try {
                Image image = Image.createImage(iconPath);
                this.cancelButton.setDimensions(image.getWidth(), image.getHeight());
            } catch (IOException e) {
            }
            this.cancelButton.setBackground(Color.BLACK);
            // Enabled only for type 5, which is also the only type that adds this button.
            this.cancelButton.setEnabled(this.type == 5);
            this.cancelButton.addListener(new BackAction(this));
        }
        return this.cancelButton;
    }
}
