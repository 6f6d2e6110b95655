/*
 * Mutable width and height pair whose toString gives both values in a bracketed debug form.
 */
package unnamed;

public final class Dimension {

    public int width;
    public int height;

    public Dimension(int w, int h) {
        width = w;
        height = h;
    }

    /**
     * For new Dimension(3, 4) this yields Dimension[width:3 height:4].
     */
    public String toString() {
        StringBuffer sbuf = new StringBuffer();
        sbuf.append("Dimension[width:");
        sbuf.append(width);
        sbuf.append(" height:");
        sbuf.append(height);
        sbuf.append("]");
        return sbuf.toString();
    }
}
