package unnamed;

/**
 * An RGB colour, 8 bits a channel.
 */
public final class Color {
    public static final Color WHITE = new Color(255, 255, 255);
    public static final Color BLACK = new Color(0, 0, 0);
    /** The root pane's fill. */
    public static final Color BACKGROUND = new Color(32, 32, 36);

    private final int rgb;

    public Color(int r, int g, int b) {
        this(((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF));
    }

    /**
     * Only the low 24 bits are kept.
     */
    public Color(int rgb) {
        this.rgb = rgb & 0xFFFFFF;
    }

    public final int getRgb() {
        return rgb;
    }

    /** Returns {r, g, b}. */
    public static int[] toRgbComponents(int c) {
        return new int[] { (c >> 16) & 0xFF, (c >> 8) & 0xFF, c & 0xFF };
    }

    /** Returns {a, r, g, b}. */
    public static int[] toArgbComponents(int c) {
        return new int[] { (c >>> 24) & 0xFF, (c >> 16) & 0xFF, (c >> 8) & 0xFF, c & 0xFF };
    }

    /** Returns {y, i, q}, each rounded down to an int. */
    public static int[] rgbToYiq(int r, int g, int b) {
        int y = (299 * r + 587 * g + 114 * b) / 1000;
        int i = (596 * r - 274 * g - 322 * b) / 1000;
        int q = (211 * r - 523 * g + 312 * b) / 1000;
        return new int[] { y, i, q };
    }

    /** Packs the four channels, 8 bits each. */
    public static int argb(int a, int r, int g, int b) {
        return ((a & 0xFF) << 24) | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
    }
}
