package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import WelraNo.Binding;
import WelraNo.CommandBuilder;
import WelraNo.ConnectionThread;

/**
 * The keypad: a title bar, the panel's two LCD lines, the LED bar and 16 keys. A key clicked, or
 * pressed with FIRE while focused, is sent to the module; with text mode off the phone's digit,
 * star and hash keys are sent too.
 */
public class KeypadScreen extends MainCanvas implements DialogListener {
    /** The module's code for each key of the grid, row by row. */
    private static final byte[] CODES = { 1, 2, 3, 12, 4, 5, 6, 13, 7, 8, 9, 14, 10, 0, 11, 15 };
    private static final String[] LABELS = { "1", "2", "3", "\u2191", "4", "5", "6", "\u2193",
            "7", "8", "9", "\u2190", "*", "0", "#", "\u2192" };

    private final Color borderColor = new Color(72, 76, 84);
    private final Color shadowColor = new Color(16, 18, 22);
    private final Color lightColor = new Color(240, 240, 240);
    private final Color textColor = new Color(95, 135, 181);
    private final Color focusColor = new Color(255, 204, 0);
    private final Color mediumGray = new Color(128, 128, 128);
    private final Color darkGray = new Color(40, 40, 40);

    private final AnimationThread animationThread;
    private final TitleBar titleBar;
    private final TextLinesItem lines;
    private final IconBar iconBar;
    private final GridLayout keys;
    private boolean textMode = true;

    public KeypadScreen(boolean suppressKeyEvents) {
        super(suppressKeyEvents);
        animationThread = new AnimationThread(this);
        titleBar = new TitleBar(this, "");
        titleBar.setBackground(Color.BACKGROUND);
        lines = new TextLinesItem(this);
        lines.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
        lines.setForeground(lightColor);
        lines.setAlignX(64);
        lines.setAlignY(64);
        iconBar = new IconBar(this, getScreenSize());
        animationThread.start();
        keys = new GridLayout(4, 4);
        for (int i = 0; i < CODES.length; i++) {
            Tile key = new CancelButtonPainter(this);
            key.setText(LABELS[i]);
            key.setForeground(lightColor);
            key.setAlignX(64);
            key.addListener(this);
            keys.addItem(key);
        }
        rootPane.addItem(titleBar);
        rootPane.addItem(lines);
        rootPane.addItem(iconBar);
        rootPane.addItem(keys);
    }

    public final void setTextMode(boolean textMode) {
        this.textMode = textMode;
    }

    public final Dimension getScreenSize() {
        return getCanvasSize();
    }

    /**
     * Lays the parts out from the top: title bar, LCD, LED bar, and the keys in what is left.
     */
    protected void sizeChanged(int w, int h) {
        int y = titleBar.getPreferredSize().height;
        titleBar.setLocation(new Point(0, 0));
        titleBar.setDimensions(w, y);
        Insets p = lines.getPadding();
        int lcdHeight = lines.measurePreferredSize().height + p.top + p.bottom;
        lines.setLocation(new Point(0, y));
        lines.setDimensions(w, lcdHeight);
        y += lcdHeight;
        iconBar.setLocation(new Point(0, y));
        iconBar.layoutChildren(new Dimension(w, iconBar.computePreferredSize().height));
        y += iconBar.getHeight();
        keys.setLocation(new Point(0, y));
        keys.setSize(new Dimension(w, h - y));
        super.sizeChanged(w, h);
    }

    /**
     * A status packet: bytes 0-31 the two lines, byte 32 the cursor, bytes 33-38 the LED patterns.
     */
    public final void processPacket(byte[] status) {
        byte[] text = new byte[32];
        System.arraycopy(status, 0, text, 0, 32);
        lines.setEncryptedData(text, status[32] & 0xFF);
        int[] leds = new int[6];
        for (int i = 0; i < leds.length; i++) {
            leds[i] = status[33 + i] & 0xFF;
        }
        animationThread.update(leds);
        if (isShown()) {
            repaintItem(lines);
        }
    }

    /**
     * Paints one part of the screen and flushes it. A full redraw would show every LED lit until
     * the next animation frame.
     */
    final void repaintItem(Component item) {
        item.paint(getGraphics());
        flushGraphics();
    }

    /**
     * Paints each LED badge where it was last drawn, lit when its pattern has the frame's bit.
     */
    public final void paintItems(GradientPanel[] badges, int frame) throws PaintException {
        if (!isShown()) {
            return;
        }
        Graphics g = getGraphics();
        for (int i = 0; i < badges.length; i++) {
            badges[i].setInverted(true);
            badges[i].paintGradient(g, frame);
            badges[i].setInverted(false);
        }
        flushGraphics();
    }

    /** A click on a key sends its code. */
    public final void onDialogResult(ValueEvent event) {
        for (int i = 0; i < CODES.length; i++) {
            if (keys.getItem(i) == event.getValue()) {
                send(CODES[i]);
            }
        }
    }

    protected void keyPressed(int code) {
        if (!textMode && code >= '0' && code <= '9') {
            send((byte) (code - '0'));
        } else if (!textMode && code == '*') {
            send((byte) 10);
        } else if (!textMode && code == '#') {
            send((byte) 11);
        } else {
            super.keyPressed(code);
        }
    }

    private void send(byte code) {
        ConnectionThread.getInstance().enqueue(new Binding(this, new CommandBuilder(0, new byte[] { code }, 0)));
    }

    final AnimationThread getAnimationThread() {
        return animationThread;
    }

    final Color getBorderColor() {
        return borderColor;
    }

    final Color getShadowColor() {
        return shadowColor;
    }

    final Color getLightColor() {
        return lightColor;
    }

    final Color getTextColor() {
        return textColor;
    }

    final Color getFocusColor() {
        return focusColor;
    }

    final Color getMediumGray() {
        return mediumGray;
    }

    final Color getDarkGray() {
        return darkGray;
    }
}
